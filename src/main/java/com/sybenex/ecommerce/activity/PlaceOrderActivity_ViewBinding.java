/*
 * Binds the place-order screen's views to PlaceOrderActivity fields and wires two layouts to its
 * click methods. The constructor looks up each required view under the root, failing at once if
 * one is missing or mistyped, and keeps the two clickable layouts in fields. unbind() nulls the
 * bound fields, removes both click listeners and drops those layouts; it may run only once.
 */
package com.sybenex.ecommerce.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybenex.ecommerce.R;

public class PlaceOrderActivity_ViewBinding implements Unbinder {
  private PlaceOrderActivity target;

  /**
   * Keeps the shopping-card layout so unbind() can remove the listener set on it.
   */
  private View view2131296580;

  /**
   * Keeps the time layout for the same reason.
   */
  private View view2131296582;

  @UiThread
  public PlaceOrderActivity_ViewBinding(PlaceOrderActivity target) {
    // The root is the decor view, so the layout must be in the window before this call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceOrderActivity_ViewBinding(final PlaceOrderActivity target, View source) {
    this.target = target;

    // Reused for each clickable layout: the layout is looked up, stored in its field, then given a
    // listener.
    View view;
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvGST = Utils.findRequiredViewAsType(source, R.id.tv_GST, "field 'tvGST'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.rcvOrder = Utils.findRequiredViewAsType(source, R.id.rcv_order, "field 'rcvOrder'", RecyclerView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.tvChoseCard = Utils.findRequiredViewAsType(source, R.id.tv_chose_card, "field 'tvChoseCard'", TextView.class);
    // The quoted text names the target method and appears only in the error raised if the layout
    // is missing.
    view = Utils.findRequiredView(source, R.id.layout_shopping_card, "method 'onClickShoppingCardLayout'");
    view2131296580 = view;
    // DebouncingOnClickListener ignores repeated clicks arriving in quick succession, so a double
    // tap calls onClickShoppingCardLayout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShoppingCardLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_time, "method 'onClickTimeLayout'");
    view2131296582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTimeLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceOrderActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalPrice = null;
    target.tvGST = null;
    target.tvFreight = null;
    target.tvTotal = null;
    target.tvTime = null;
    target.tvRemark = null;
    target.rcvOrder = null;
    target.tvAddress = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.viewStatusBar = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.tvOrderCode = null;
    target.tvChoseCard = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer reference the activity.
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
    view2131296582.setOnClickListener(null);
    view2131296582 = null;
  }
}
