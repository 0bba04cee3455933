/*
 * Links a category cell's name text and image views to the holder's fields, and clears them again.
 * The constructor looks up each view by id in the item view and fails if one is missing or has
 * another type. unbind nulls the fields and may run only once.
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

public class HomeClassifyAdapter$MyViewHodle_ViewBinding implements Unbinder {
  private HomeClassifyAdapter.MyViewHodle target;

  @UiThread
  public HomeClassifyAdapter$MyViewHodle_ViewBinding(HomeClassifyAdapter.MyViewHodle target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_classily_name, "field 'tvName'", TextView.class);
    target.ivClassify = Utils.findRequiredViewAsType(source, R.id.iv_classify, "field 'ivClassify'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeClassifyAdapter.MyViewHodle target = this.target;
    // Because target is cleared first, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivClassify = null;
  }
}
