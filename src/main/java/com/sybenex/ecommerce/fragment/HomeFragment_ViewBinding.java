/*
 * Attaches HomeFragment's eleven view fields to a layout by id and clears them again on unbind. No
 * click listeners are set, so the fields are all that has to be undone. Each lookup throws an
 * exception naming the field when the id is missing from the layout, and the typed lookups also
 * check the view's class, so a layout without one of these ids fails at bind time and never later
 * as a null field.
 */
package com.sybenex.ecommerce.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.sybenex.ecommerce.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Must run on the UI thread, because it reads views from the inflated layout passed in as
   * source.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvSearchTips = Utils.findRequiredViewAsType(source, R.id.tv_search_tips, "field 'tvSearchTips'", TextView.class);
    target.countdownview = Utils.findRequiredViewAsType(source, R.id.countdownview, "field 'countdownview'", CountdownView.class);
    target.rcvBargain = Utils.findRequiredViewAsType(source, R.id.rcv_bargain, "field 'rcvBargain'", RecyclerView.class);
    target.rcvRecommendProd = Utils.findRequiredViewAsType(source, R.id.rcv_recommend_prod, "field 'rcvRecommendProd'", RecyclerView.class);
    target.rcvClassify = Utils.findRequiredViewAsType(source, R.id.rcv_classify, "field 'rcvClassify'", RecyclerView.class);
    // viewStatusBar is the only untyped lookup, since the field is a plain View.
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    // The same iv_msg id that HomeFragmentNew binds as ivMsg is bound here as ivMessageView.
    target.ivMessageView = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMessageView'", ImageView.class);
    target.cardviewBargin = Utils.findRequiredViewAsType(source, R.id.cardview_bargin, "field 'cardviewBargin'", CardView.class);
    target.tvBarginTitle = Utils.findRequiredViewAsType(source, R.id.tv_bargin_title, "field 'tvBarginTitle'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled, so the fragment keeps no reference to the old
    // layout.
    target.banner = null;
    target.tvSearchTips = null;
    target.countdownview = null;
    target.rcvBargain = null;
    target.rcvRecommendProd = null;
    target.rcvClassify = null;
    target.viewStatusBar = null;
    target.ivMessageView = null;
    target.cardviewBargin = null;
    target.tvBarginTitle = null;
    target.swipeRefreshLayout = null;
  }
}
