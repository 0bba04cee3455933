/*
 * Connects the views of the product details layout to the fields of DetailsActivity, and later
 * clears those fields. The one-argument constructor looks up views under the window's decor view
 * and passes it to the two-argument constructor. That constructor finds each id with a required
 * lookup and assigns the result to the matching activity field. unbind() drops the stored target
 * first and then sets every bound field to null, so a second call throws IllegalStateException.
 */
package com.sybenex.ecommerce.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybenex.ecommerce.R;
import com.youth.banner.Banner;

public class DetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; it is set to null by unbind(), which is how a
   * repeated unbind is detected.
   */
  private DetailsActivity target;

  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target) {
    // The whole window's decor view is the lookup root, so the activity's content view must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is not found under source or the view is not of the
    // given class; the quoted string names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBargainPrice = Utils.findRequiredViewAsType(source, R.id.tv_bargainPrice, "field 'tvBargainPrice'", TextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unitPrice, "field 'tvUnitPrice'", TextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.llChose = Utils.findRequiredViewAsType(source, R.id.ll_chose, "field 'llChose'", CardView.class);
    // A plain View lookup with no cast, so any view type under this id is accepted.
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    // Bound as a TextView, so the view under iv_add must be a TextView or this lookup throws.
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", TextView.class);
    target.rcvCommoditySpec = Utils.findRequiredViewAsType(source, R.id.rcv_commodity_spec, "field 'rcvCommoditySpec'", RecyclerView.class);
    target.settlement = Utils.findRequiredViewAsType(source, R.id.settlement, "field 'settlement'", TextView.class);
    target.ivShopingcart = Utils.findRequiredViewAsType(source, R.id.iv_shopingcart, "field 'ivShopingcart'", ImageView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvSales = Utils.findRequiredViewAsType(source, R.id.tv_Sales, "field 'tvSales'", TextView.class);
    target.tvDetailsHint1 = Utils.findRequiredViewAsType(source, R.id.tv_details_hint1, "field 'tvDetailsHint1'", TextView.class);
    target.tvDetailsHint2 = Utils.findRequiredViewAsType(source, R.id.tv_details_hint2, "field 'tvDetailsHint2'", TextView.class);
    target.tvDetailsHint3 = Utils.findRequiredViewAsType(source, R.id.tv_details_hint3, "field 'tvDetailsHint3'", TextView.class);
    target.tvCheckStock = Utils.findRequiredViewAsType(source, R.id.tv_CheckStock, "field 'tvCheckStock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind() fails at the guard above.
    this.target = null;

    target.ivBack = null;
    target.banner = null;
    target.tvName = null;
    target.tvBargainPrice = null;
    target.tvUnitPrice = null;
    target.tvPercent = null;
    target.llChose = null;
    target.viewStatusBar = null;
    target.ivAdd = null;
    target.rcvCommoditySpec = null;
    target.settlement = null;
    target.ivShopingcart = null;
    target.tvTotal = null;
    target.tvSales = null;
    target.tvDetailsHint1 = null;
    target.tvDetailsHint2 = null;
    target.tvDetailsHint3 = null;
    target.tvCheckStock = null;
  }
}
