/*
 * Base for the app's fragment dialogs: a subclass supplies a layout id and wires its views in
 * convertView, and this class sets up the window each time the dialog starts. onCreate drops the
 * title bar, onCreateView inflates getLayoutId() and hands the view to convertView, and onStart
 * applies the outside-touch rule, a transparent background, the width and the gravity. The three
 * setters only store fields that onStart reads, so they take effect the next time the dialog
 * starts; calling them before show() covers the first display.
 */
package com.sybenex.ecommerce.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * The app's dialogs: a layout, a side margin in dp (the dialog spans the rest of the width),
 * cancel on a touch outside or not, centred or at the bottom.
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * Side margin in dp. It defaults to zero, which gives the dialog the full screen width.
     */
    private int margin;
    private boolean outCancel = true;
    private boolean showBottom;

    protected abstract int getLayoutId();

    protected abstract void convertView(View view);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; theme 0 keeps the default theme for that style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view to its window
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        convertView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(outCancel);
        Window window = getDialog().getWindow();
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dp margin is scaled to pixels and truncated to int before doubling. Example: margin
        // 16 at density 3 on a 1080-pixel-wide screen gives 1080 - 2 * 48 = 984 pixels.
        lp.width = getResources().getDisplayMetrics().widthPixels
                - 2 * (int) (margin * getResources().getDisplayMetrics().density);
        lp.gravity = showBottom ? Gravity.BOTTOM : Gravity.CENTER;
        window.setAttributes(lp);
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }
}
