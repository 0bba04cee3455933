package com.sybenex.ecommerce.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.sybenex.ecommerce.R;

/**
 * A RadioGroup drawn as one segmented bar. Buttons added without an id are numbered by their
 * position from 1 (the third button's id is 3) and fill the group's height.
 */
public class SegmentedGroup extends RadioGroup {

    public SegmentedGroup(Context context) {
        super(context);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        if (child.getId() == View.NO_ID) {
            child.setId(getChildCount());
        }
        child.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        super.onViewAdded(child);
    }

    /** The id of the checked button, -1 when none is. */
    public int getmLastCheckId() {
        return getCheckedRadioButtonId();
    }

    /** Rounds the outer corners of the first and last button, call after adding buttons. */
    public void updateBackground() {
        int count = getChildCount();
        float r = 4 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            float left = i == 0 ? r : 0, right = i == count - 1 ? r : 0;
            float[] radii = {left, left, right, right, right, right, left, left};
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_checked}, segment(radii, true));
            background.addState(new int[]{}, segment(radii, false));
            getChildAt(i).setBackground(background);
        }
    }

    private GradientDrawable segment(float[] radii, boolean checked) {
        int color = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(checked ? color : Color.WHITE);
        drawable.setStroke((int) Math.max(1, getResources().getDisplayMetrics().density), color);
        return drawable;
    }
}
