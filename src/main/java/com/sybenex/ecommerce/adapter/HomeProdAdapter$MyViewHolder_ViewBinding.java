/*
 * Connects the product cell's name, unit price, bargain price, image and percent views to the
 * holder's fields, and clears them later. Each lookup in the constructor searches the item view
 * and throws if the id is absent or the view has a different type. unbind sets the fields to null
 * and works only once; a repeat call throws IllegalStateException.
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

public class HomeProdAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HomeProdAdapter.MyViewHolder target;

  @UiThread
  public HomeProdAdapter$MyViewHolder_ViewBinding(HomeProdAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_prodname, "field 'tvName'", TextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unitPrice, "field 'tvUnitPrice'", TextView.class);
    target.tvBargainPrice = Utils.findRequiredViewAsType(source, R.id.tv_bargainPrice, "field 'tvBargainPrice'", TextView.class);
    target.ivProdimg1 = Utils.findRequiredViewAsType(source, R.id.iv_prodimg1, "field 'ivProdimg1'", ImageView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeProdAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes a second call fail.
    this.target = null;

    target.tvName = null;
    target.tvUnitPrice = null;
    target.tvBargainPrice = null;
    target.ivProdimg1 = null;
    target.tvPercent = null;
  }
}
