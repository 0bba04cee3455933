// Stand-in for the SwipeBackLayout library's layout: holds the activity's content; a drag that
// starts within edgeSize px of the tracked (left) edge slides it right, and letting go past a third
// of the width finishes the activity.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = 1;

    private final Activity activity;
    private final int touchSlop;
    private int edgeFlags = EDGE_LEFT;
    private int edgeSize;
    private boolean tracking;
    private float downX;
    private float downY;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        edgeSize = (int) (20 * activity.getResources().getDisplayMetrics().density);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only the left-edge flag starts a drag in this stub, whereas the SwipeBackLayout
            // library also tracks right and bottom edges; with any other flags set through
            // setEdgeTrackingEnabled, no swipe is ever tracked here.
            tracking = (edgeFlags & EDGE_LEFT) != 0 && ev.getX() <= edgeSize;
            downX = ev.getRawX();
            downY = ev.getRawY();
            return false;
        }
        float dx = ev.getRawX() - downX;
        return tracking && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && dx > touchSlop && dx > Math.abs(ev.getRawY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return tracking;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    setTranslationX(Math.max(0, ev.getRawX() - downX));
                }
                return tracking;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking && ev.getActionMasked() == MotionEvent.ACTION_UP && getTranslationX() > getWidth() / 3f) {
                    activity.finish();
                } else {
                    setTranslationX(0);
                }
                tracking = false;
                return true;
            default:
                return tracking;
        }
    }
}
