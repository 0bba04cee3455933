/*
 * A two-button confirmation dialog whose texts travel in the fragment arguments, so it has to be
 * built with newInstance; convertView reads the texts back when the view is created. Each button
 * dismisses the dialog before it calls its listener. With no listener set, a button only closes
 * the dialog.
 */
package com.sybenex.ecommerce.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sybenex.ecommerce.R;

/**
 * A title, a message and two buttons; the button labels default to cancel / confirm.
 */
public class ConfirmDialog extends BaseDialog {

    private OnSureClickListener onSureClickListener;
    private OnCancleClickListener onCancleClickListener;

    /**
     * Both labels are null, so the layout's own button texts stay.
     */
    public static ConfirmDialog newInstance(String title, String msg) {
        return newInstance(title, msg, null, null);
    }

    public static ConfirmDialog newInstance(String title, String msg, String cancel, String sure) {
        ConfirmDialog dialog = new ConfirmDialog();
        // The texts go into the arguments Bundle rather than into fields, because the fragment
        // keeps its arguments when it is recreated.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", msg);
        args.putString("cancel", cancel);
        args.putString("sure", sure);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    @Override
    protected void convertView(View view) {
        // Precondition: the dialog comes from newInstance, because getArguments() holds a Bundle
        // only when newInstance has set one.
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.tv_title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.tv_message)).setText(args.getString("msg"));
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        // A null or empty label leaves the layout's text in place. This lets a caller replace just
        // one of the two buttons.
        if (!TextUtils.isEmpty(args.getString("cancel"))) {
            tvCancel.setText(args.getString("cancel"));
        }
        if (!TextUtils.isEmpty(args.getString("sure"))) {
            tvSure.setText(args.getString("sure"));
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onCancleClickListener != null) {
                    onCancleClickListener.onCancel();
                }
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSureClickListener != null) {
                    onSureClickListener.onSureClik();
                }
            }
        });
    }

    /**
     * The listeners are plain fields and are not stored in the arguments, so they have to be set
     * again on a recreated fragment.
     */
    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    public void setOnCancleClickListener(OnCancleClickListener onCancleClickListener) {
        this.onCancleClickListener = onCancleClickListener;
    }

    public interface OnSureClickListener {
        void onSureClik();
    }

    public interface OnCancleClickListener {
        void onCancel();
    }
}
