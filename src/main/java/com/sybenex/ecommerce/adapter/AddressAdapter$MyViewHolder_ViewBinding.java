/*
 * Looks up each view of one address row by its resource id and stores it in the matching field of
 * an AddressAdapter.MyViewHolder, then clears those fields again on unbind.
 * AddressAdapter.MyViewHolder's constructor calls ButterKnife.bind, which leads to this
 * constructor, so the holder's fields are usable only after that constructor returns. The target
 * reference is the only state kept, and it records whether the bindings are still live.
 */
package com.sybenex.ecommerce.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybenex.ecommerce.R;

public class AddressAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object filled. unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private AddressAdapter.MyViewHolder target;

  @UiThread
  public AddressAdapter$MyViewHolder_ViewBinding(AddressAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not of the given
    // class. The quoted text names the field in that error message.
    target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // This field is typed as plain View, so only the view's presence is checked, not its class.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.cbChoose = Utils.findRequiredViewAsType(source, R.id.cb_choose, "field 'cbChoose'", CheckBox.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvModify = Utils.findRequiredViewAsType(source, R.id.tv_modify, "field 'tvModify'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.rl, "field 'layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressAdapter.MyViewHolder target = this.target;
    // A second call finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the row's views be garbage-collected even if the holder
    // object lives on.
    target.tvReceiver = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.view = null;
    target.cbChoose = null;
    target.tvDelete = null;
    target.tvModify = null;
    target.layout = null;
  }
}
