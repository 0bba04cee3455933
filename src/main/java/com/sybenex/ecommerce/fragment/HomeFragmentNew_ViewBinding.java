/*
 * Connects HomeFragmentNew to its layout: the constructor fills the fragment's four view fields by
 * id and sends clicks on the message icon and the search hint to onClickView, and unbind undoes
 * all of it. The two clickable views are kept in fields so that unbind can remove their listeners.
 */
package com.sybenex.ecommerce.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybenex.ecommerce.R;

public class HomeFragmentNew_ViewBinding implements Unbinder {
  private HomeFragmentNew target;

  private View ivMsgView;

  private View tvSearchTipsView;

  @UiThread
  public HomeFragmentNew_ViewBinding(final HomeFragmentNew target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The message icon is looked up once and serves both as the ivMsg field and as a click source.
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onClickView'");
    target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    ivMsgView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    // The search hint has no field in the fragment and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.tv_search_tips, "method 'onClickView'");
    tvSearchTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw rather than clear the fields twice.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.ivMsg = null;
    target.viewStatusBar = null;

    ivMsgView.setOnClickListener(null);
    ivMsgView = null;
    tvSearchTipsView.setOnClickListener(null);
    tvSearchTipsView = null;
  }
}
