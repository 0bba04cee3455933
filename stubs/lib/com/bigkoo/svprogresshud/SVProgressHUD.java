// Stand-in for the SVProgressHUD library: a progress / status box laid over the activity's content.
// Success and error boxes go away by themselves after a second.
package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SVProgressHUD {

    /** None lets touches through; GradientCancel dims the screen and a tap dismisses. */
    public enum SVProgressHUDMaskType {
        /**
         * Only two mask types are defined here. The library also has Clear, Black, Gradient,
         * ClearCancel and BlackCancel.
         */
        None, GradientCancel
    }

    private final Activity activity;
    private final FrameLayout overlay;
    private final ProgressBar progressBar;
    private final TextView statusView;
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public SVProgressHUD(Context context) {
        activity = (Activity) context;
        float density = context.getResources().getDisplayMetrics().density;
        overlay = new FrameLayout(context);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        progressBar = new ProgressBar(context);
        box.addView(progressBar);
        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setTextSize(14);
        box.addView(statusView);
        overlay.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showWithMaskType(SVProgressHUDMaskType maskType) {
        show(maskType, true, null);
    }

    public void showWithStatus(String status) {
        show(SVProgressHUDMaskType.None, true, status);
    }

    public void showSuccessWithStatus(String status) {
        show(SVProgressHUDMaskType.None, false, status);
        overlay.postDelayed(dismissTask, 1000);
    }

    public void showErrorWithStatus(String status, SVProgressHUDMaskType maskType) {
        show(maskType, false, status);
        overlay.postDelayed(dismissTask, 1000);
    }

    /**
     * The overlay is removed at once, without the fade-out animation the library plays on dismiss.
     */
    public void dismiss() {
        overlay.removeCallbacks(dismissTask);
        if (overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    private void show(SVProgressHUDMaskType maskType, boolean progress, String status) {
        overlay.removeCallbacks(dismissTask);
        overlay.setClickable(maskType != SVProgressHUDMaskType.None);
        overlay.setBackgroundColor(maskType == SVProgressHUDMaskType.GradientCancel ? 0x66000000 : Color.TRANSPARENT);
        progressBar.setVisibility(progress ? View.VISIBLE : View.GONE);
        statusView.setText(status);
        statusView.setVisibility(status == null ? View.GONE : View.VISIBLE);
        if (overlay.getParent() == null) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(overlay,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
