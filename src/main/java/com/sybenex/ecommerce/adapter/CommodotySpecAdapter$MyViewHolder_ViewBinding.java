/*
 * Binds the single spec-name TextView of a CommodotySpecAdapter.MyViewHolder by resource id and
 * releases it on unbind, which may run only once.
 */
package com.sybenex.ecommerce.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybenex.ecommerce.R;

public class CommodotySpecAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CommodotySpecAdapter.MyViewHolder target;

  @UiThread
  public CommodotySpecAdapter$MyViewHolder_ViewBinding(CommodotySpecAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvSpecName = Utils.findRequiredViewAsType(source, R.id.tv_spec_name, "field 'tvSpecName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodotySpecAdapter.MyViewHolder target = this.target;
    // A null target means unbind already ran, and throwing here makes a double release visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSpecName = null;
  }
}
