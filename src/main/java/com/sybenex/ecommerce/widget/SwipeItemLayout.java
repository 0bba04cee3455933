/*
 * A row container that lays its children side by side. Child 0, the content, takes the row's
 * width; the remaining children form the menu and sit beyond the content's right edge, out of view
 * until the row scrolls. open and close scroll by the summed menu width. The nested
 * OnSwipeItemTouchListener, added to the RecyclerView, finds the SwipeItemLayout under a touch,
 * drags it and remembers the open row. onMeasure reads child 0 unconditionally, so the row needs
 * at least one child.
 */
package com.sybenex.ecommerce.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child is the content, as wide as the row, and whose other children are
 * menu buttons lying to its right. Swiping left (through OnSwipeItemTouchListener on the list)
 * scrolls the menu into view.
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        // The first pass only learns the content's preferred size. The row's own size is resolved
        // from it, and then the content is measured again at exactly that size.
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exactHeight);
        // Each menu button may be at most as wide as the row and takes its width from its layout
        // params. It gets exactly the row's height, so the buttons fill the row vertically.
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0,
                    menu.getLayoutParams().width), exactHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are placed left to right from x = 0, so the menu starts at the content's
            // right edge. Example: content 1080 wide and buttons 200 and 240 wide are placed at 0,
            // 1080 and 1280.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    /**
     * Sums the measured widths of all children after the first. The result is 0 before the first
     * measure pass or when the row has no menu.
     */
    public int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    public void open() {
        // Scrolling the row by the menu width slides the whole strip left and brings the menu
        // fully into view.
        scrollTo(getMenuWidth(), 0);
    }

    public void close() {
        scrollTo(0, 0);
    }

    /**
     * Added to a RecyclerView: a horizontal drag on a row holding a SwipeItemLayout moves its
     * menu, which on release snaps open (more than half shown) or shut. A touch on another row
     * and the end of a tap shut the open row.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        /**
         * The distance a finger must move before the movement counts as a drag, scaled for the
         * device.
         */
        private final int touchSlop;
        /**
         * The row left open by the last release. It is shut by the next touch down on anything
         * else, or by the end of a tap.
         */
        private SwipeItemLayout openItem;
        private SwipeItemLayout touchItem;
        private float downX, downY, lastX;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // findChildViewUnder returns the list's row, which may hold the
                    // SwipeItemLayout deeper inside, hence the search through its children.
                    View row = rv.findChildViewUnder(e.getX(), e.getY());
                    touchItem = row == null ? null : find(row);
                    // A touch down on another row, or on empty space, shuts the open row at once.
                    if (openItem != null && openItem != touchItem) {
                        openItem.close();
                        openItem = null;
                    }
                    downX = lastX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = Math.abs(e.getX() - downX);
                    // A drag starts only when horizontal travel exceeds both the slop and the
                    // vertical travel, so vertical list scrolling keeps working. Example: with a
                    // slop of 8, dx 12 and dy 5 start a drag, while dx 12 and dy 20 do not.
                    if (touchItem != null && dx > touchSlop && dx > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        lastX = e.getX();
                        // Stops the list's ancestors from intercepting the rest of the gesture
                        // once the drag has started.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // shut after the tap's own click has been handled
                    final SwipeItemLayout tapped = openItem;
                    // Reached only for an UP that arrives without a drag, because once
                    // interception starts, the later events go to onTouchEvent. A plain tap
                    // therefore shuts the open row, even when the tap is on that row.
                    if (tapped != null) {
                        openItem = null;
                        rv.post(new Runnable() {
                            @Override
                            public void run() {
                                tapped.close();
                            }
                        });
                    }
                    break;
            }
            // Returning true hands the rest of the gesture to onTouchEvent below.
            return dragging;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // lastX - x is positive when the finger moves left, which scrolls further and
                    // reveals more of the menu. The result is clamped to the range 0 to the menu
                    // width. Example: with a menu of 200, a scroll of 150 and a 70-pixel move left
                    // gives 220, which is clamped to 200.
                    int x = touchItem.getScrollX() + (int) (lastX - e.getX());
                    touchItem.scrollTo(Math.max(0, Math.min(x, touchItem.getMenuWidth())), 0);
                    lastX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The snap point is half the menu width, using integer division. Example: a
                    // menu 201 wide gives 100, so a scroll of 101 opens the row and a scroll of
                    // 100 shuts it.
                    if (touchItem.getScrollX() > touchItem.getMenuWidth() / 2) {
                        touchItem.open();
                        openItem = touchItem;
                    } else {
                        touchItem.close();
                    }
                    dragging = false;
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * Searches depth-first and returns the first SwipeItemLayout in child order, or null when
         * the row holds none. With null, the drag and release handling skips that touch.
         */
        private static SwipeItemLayout find(View view) {
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    SwipeItemLayout found = find(((ViewGroup) view).getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
