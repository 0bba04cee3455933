/*
 * Connects the six view fields of PlaceOrderAdapter.MyViewHolder to the views in an order item
 * row, and releases them on unbind. Each field gets the view found by id under source, checked
 * against the field's declared type.
 */
package com.sybenex.ecommerce.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybenex.ecommerce.R;

public class PlaceOrderAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PlaceOrderAdapter.MyViewHolder target;

  @UiThread
  public PlaceOrderAdapter$MyViewHolder_ViewBinding(PlaceOrderAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSpecName = Utils.findRequiredViewAsType(source, R.id.tv_specName, "field 'tvSpecName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // UnitPrice and tvPrice use the ids R.id.UnitPrice and R.id.price, which break the tv_ pattern
    // of the other ids. They must still match the holder's @BindView values.
    target.UnitPrice = Utils.findRequiredViewAsType(source, R.id.UnitPrice, "field 'UnitPrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceOrderAdapter.MyViewHolder target = this.target;
    // unbind works once, so a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvSpecName = null;
    target.tvNum = null;
    target.UnitPrice = null;
    target.tvPrice = null;
  }
}
