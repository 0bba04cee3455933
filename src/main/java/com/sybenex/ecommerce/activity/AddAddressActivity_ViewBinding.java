/*
 * Looks up each view by id under a root view and assigns it to the matching package-visible field
 * of AddAddressActivity. unbind later clears those fields and refuses to run twice.
 */
package com.sybenex.ecommerce.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.widget.ClearEditText;

/**
 * 添加收货地址
 */
public class AddAddressActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so a second unbind can be detected.
     */
    private AddAddressActivity target;

    @UiThread
    public AddAddressActivity_ViewBinding(AddAddressActivity target) {
        // Uses the window's decor view as the root, so ids anywhere in the activity's window are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
        this.target = target;

        // Required lookups throw an exception naming the field if the id is absent or the view has
        // the wrong type.
        target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.edtConsignee = Utils.findRequiredViewAsType(source, R.id.edt_consignee, "field 'edtConsignee'", ClearEditText.class);
        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", ClearEditText.class);
        target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edtAddress'", TextView.class);
        target.llChoseLocation = Utils.findRequiredViewAsType(source, R.id.ll_chose_location, "field 'llChoseLocation'", LinearLayout.class);
        target.edtDetauledAddress = Utils.findRequiredViewAsType(source, R.id.edt_detauled_address, "field 'edtDetauledAddress'", ClearEditText.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddAddressActivity target = this.target;
        // A second call throws because the target reference was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the view references so the activity no longer holds its views after unbinding.
        target.viewStatusBar = null;
        target.ivBack = null;
        target.edtConsignee = null;
        target.edtPhone = null;
        target.edtAddress = null;
        target.llChoseLocation = null;
        target.edtDetauledAddress = null;
        target.btnSave = null;
    }
}
