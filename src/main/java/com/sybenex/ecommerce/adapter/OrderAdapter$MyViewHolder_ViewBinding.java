/*
 * Connects the eight view fields of OrderAdapter.MyViewHolder to the views in an order row, and
 * later disconnects them. The constructor finds each view by id under source and stores it, typed,
 * on the holder. unbind clears the same fields and can run only once per binding.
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

public class OrderAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OrderAdapter.MyViewHolder target;

  @UiThread
  public OrderAdapter$MyViewHolder_ViewBinding(OrderAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view is not of the requested
    // class, and the quoted field name appears in that error. These ids must match the ones in the
    // holder's @BindView annotations.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvClassifyName = Utils.findRequiredViewAsType(source, R.id.tv_classifyName, "field 'tvClassifyName'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_CreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvCommodityName = Utils.findRequiredViewAsType(source, R.id.tv_CommodityName, "field 'tvCommodityName'", TextView.class);
    target.tvCommodityNum = Utils.findRequiredViewAsType(source, R.id.tv_CommodityNum, "field 'tvCommodityNum'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_Total, "field 'tvTotal'", TextView.class);
    target.tvStaus = Utils.findRequiredViewAsType(source, R.id.tv_staus, "field 'tvStaus'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.MyViewHolder target = this.target;
    // Catches a repeated unbind, after target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvClassifyName = null;
    target.tvCreateTime = null;
    target.tvCommodityName = null;
    target.tvCommodityNum = null;
    target.tvTotal = null;
    target.tvStaus = null;
    target.tvBtn = null;
  }
}
