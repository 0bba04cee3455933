/*
 * Fills CategoryFragment's view fields from a root view by id and wires its two click handlers; a
 * missing required id makes the constructor throw. unbind nulls those fields and detaches the
 * listeners. It may run only once: a second call throws IllegalStateException.
 */
package com.sybenex.ecommerce.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.widget.SegmentedGroup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  /**
   * Kept so unbind can remove the listener from the sort icon; the next field does the same for
   * the sort layout.
   */
  private View view2131296550;

  private View view2131296783;

  @UiThread
  public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
    this.target = target;

    View view;
    target.rcvCategoryName = Utils.findRequiredViewAsType(source, R.id.rcv_category_name, "field 'rcvCategoryName'", RecyclerView.class);
    target.rcvCategoryInfo = Utils.findRequiredViewAsType(source, R.id.rcv_category_info, "field 'rcvCategoryInfo'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.failView = Utils.findRequiredViewAsType(source, R.id.fail_view, "field 'failView'", LinearLayout.class);
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    target.segmented = Utils.findRequiredViewAsType(source, R.id.segmented, "field 'segmented'", SegmentedGroup.class);
    // One lookup serves both the ivSortBy field and its click handler; castView checks that the
    // view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_sort_by, "field 'ivSortBy' and method 'onClickSort'");
    target.ivSortBy = Utils.castView(view, R.id.iv_sort_by, "field 'ivSortBy'", ImageView.class);
    view2131296550 = view;
    // The debouncing listener filters repeated clicks that arrive in quick succession before they
    // reach onClickSort.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSort();
      }
    });
    // The sort layout has no field in the fragment; only its click handler is wired.
    view = Utils.findRequiredView(source, R.id.rl_sort_layout, "method 'onClickSortLayout'");
    view2131296783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSortLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeat call reaches the exception above.
    this.target = null;

    target.rcvCategoryName = null;
    target.rcvCategoryInfo = null;
    target.refreshLayout = null;
    target.failView = null;
    target.viewStatusBar = null;
    target.segmented = null;
    target.ivSortBy = null;

    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131296783.setOnClickListener(null);
    view2131296783 = null;
  }
}
