/*
 * Ties the product cell's name, unit price, bargain price, percent and image views to the holder's
 * fields, and releases them. The constructor finds each one by id inside the item view and throws
 * if an id is missing or the view is not the expected type. unbind is single-use: it nulls target
 * first, so a second call throws IllegalStateException, and then clears each field.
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

public class HomeProdNewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HomeProdNewAdapter.MyViewHolder target;

  @UiThread
  public HomeProdNewAdapter$MyViewHolder_ViewBinding(HomeProdNewAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_prodname, "field 'tvName'", TextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unitPrice, "field 'tvUnitPrice'", TextView.class);
    target.tvBargainPrice = Utils.findRequiredViewAsType(source, R.id.tv_bargainPrice, "field 'tvBargainPrice'", TextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    // ivProdimg takes the view with id iv_prodimg1.
    target.ivProdimg = Utils.findRequiredViewAsType(source, R.id.iv_prodimg1, "field 'ivProdimg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeProdNewAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvUnitPrice = null;
    target.tvBargainPrice = null;
    target.tvPercent = null;
    target.ivProdimg = null;
  }
}
