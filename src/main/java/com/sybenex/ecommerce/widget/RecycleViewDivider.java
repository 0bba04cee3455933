/*
 * An item decoration for LinearLayoutManager lists. getItemOffsets reserves a strip after each
 * item, and onDraw paints the divider drawable into that strip for each child currently attached.
 * Both use mSize, which the constructor derives from the drawable's size along the chosen
 * orientation.
 */
package com.sybenex.ecommerce.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the divider drawable under each item (VERTICAL) or on each item's right (HORIZONTAL),
 * as thick as the drawable's size (at least one pixel).
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mOrientation;
    private final int mSize;

    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        mOrientation = orientation;
        mDivider = ContextCompat.getDrawable(context, drawableId);
        // Drawables without an intrinsic size report -1, so the floor of 1 still leaves a
        // one-pixel line. Example: a shape 2 pixels high in a VERTICAL list gives mSize 2.
        mSize = Math.max(1, orientation == LinearLayoutManager.VERTICAL
                ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Any orientation other than VERTICAL is treated as horizontal. The last item gets the
            // offset too, because no position is skipped.
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The strip starts at the child's bottom edge and is mSize high, matching the
                // bottom offset reserved in getItemOffsets.
                mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mSize);
            } else {
                mDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + mSize, child.getBottom());
            }
            mDivider.draw(c);
        }
    }
}
