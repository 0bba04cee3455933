/*
 * Draws a count badge as a TextView with a red rounded background sized in density pixels. It
 * attaches the badge beside a target view inside that view's parent and shows or hides it by the
 * count given. setTargetView needs the target already in a parent, since it reads getParent.
 */
package com.sybenex.ecommerce.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A red count at the top right corner of a target view; hidden while the count is 0.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        float dp = getResources().getDisplayMetrics().density;
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (16 * dp));
        setHeight((int) (16 * dp));
        setPadding((int) (4 * dp), 0, (int) (4 * dp), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // A corner radius of half the 16 dp height rounds the ends fully, giving a circle for one
        // digit and a pill for wider text.
        background.setCornerRadius(8 * dp);
        setBackground(background);
        setVisibility(GONE);
    }

    /**
     * In a RelativeLayout the badge is aligned to the target (which needs an id); elsewhere the
     * target is wrapped, in its place, in a FrameLayout that also holds the badge.
     */
    public void setTargetView(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof RelativeLayout && target.getId() != View.NO_ID) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_TOP, target.getId());
            lp.addRule(RelativeLayout.ALIGN_RIGHT, target.getId());
            parent.addView(this, lp);
            return;
        }
        // The new FrameLayout takes the target's position and layout params, so it fills the
        // target's place and size. The target then fills the frame, and the badge sits over it at
        // the top end.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        parent.addView(container, index, targetParams);
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        // Zero and negative counts hide the badge, and the text is set either way.
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
