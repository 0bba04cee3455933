/*
 * A dialog with a title and a free-text box, built through newInstance, which stores the title and
 * the hint in the arguments. Cancel only dismisses. Confirm dismisses and then passes the box's
 * text to the listener, if one is set. The text is passed untrimmed and can be empty.
 */
package com.sybenex.ecommerce.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sybenex.ecommerce.R;

/**
 * A title and a text box; confirm hands the entered text, as typed, to the sure listener.
 */
public class FeedbackDialog extends BaseDialog {

    private OnSureClickListener onSureClickListener;

    public static FeedbackDialog newInstance(String title, String hint) {
        FeedbackDialog dialog = new FeedbackDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("hint", hint);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_feedback;
    }

    @Override
    protected void convertView(View view) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(getArguments().getString("title"));
        // Final so the confirm handler can read the box at click time, not at the moment the view
        // is created.
        final EditText edtContent = view.findViewById(R.id.edt_content);
        edtContent.setHint(getArguments().getString("hint"));
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSureClickListener != null) {
                    // The text is read from the captured view after dismiss(), so whatever was
                    // typed up to the tap is passed on, including an empty string.
                    onSureClickListener.onSureClik(edtContent.getText().toString());
                }
            }
        });
    }

    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    public interface OnSureClickListener {
        void onSureClik(String msg);
    }
}
