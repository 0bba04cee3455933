/*
 * A plain Dialog, not a fragment, that shows one image loaded from a URL by Glide and has a close
 * button. All setup happens in the constructor, so the dialog is ready for show() as soon as it is
 * built.
 */
package com.sybenex.ecommerce.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sybenex.ecommerce.R;

/**
 * Shows the picture at url (invite poster, service hotline) with a close button. outCancel: a
 * touch outside closes it too.
 */
public class InviteDialog extends Dialog {

    public InviteDialog(Context context, String url) {
        this(context, true, url);
    }

    public InviteDialog(Context context, boolean outCancel, String url) {
        super(context);
        // This call has to come before setContentView, because window features can only be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_invite);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(outCancel);
        // The image load starts here in the constructor, before the dialog is shown.
        Glide.with(context).load(url).into((ImageView) findViewById(R.id.iv_image));
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
