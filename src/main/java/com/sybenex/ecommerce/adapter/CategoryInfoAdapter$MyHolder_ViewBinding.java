/*
 * Looks up the name, image, unit price, bargain price and percent views of one product row by
 * resource id and stores them in a CategoryInfoAdapter.MyHolder. unbind nulls those fields and the
 * stored target, so the views are no longer held.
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

public class CategoryInfoAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. A second unbind finds null here and throws.
   */
  private CategoryInfoAdapter.MyHolder target;

  @UiThread
  public CategoryInfoAdapter$MyHolder_ViewBinding(CategoryInfoAdapter.MyHolder target,
      View source) {
    this.target = target;

    // The layout id tv_prodname maps to the field tvName. The quoted text is what the error for a
    // missing or mistyped view reports.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_prodname, "field 'tvName'", TextView.class);
    target.ivProdimg = Utils.findRequiredViewAsType(source, R.id.iv_prodimg, "field 'ivProdimg'", ImageView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unitPrice, "field 'tvUnitPrice'", TextView.class);
    target.tvBargainPrice = Utils.findRequiredViewAsType(source, R.id.tv_bargainPrice, "field 'tvBargainPrice'", TextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryInfoAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivProdimg = null;
    target.tvUnitPrice = null;
    target.tvBargainPrice = null;
    target.tvPercent = null;
  }
}
