/*
 * Finds the four views of one card row by resource id and stores them in a
 * CardAdapter.MyViewHolder, then clears them again on unbind. The target reference also records
 * whether the bindings are still live.
 */
package com.sybenex.ecommerce.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybenex.ecommerce.R;

public class CardAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CardAdapter.MyViewHolder target;

  @UiThread
  public CardAdapter$MyViewHolder_ViewBinding(CardAdapter.MyViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another class, fails here with an exception that names the quoted
    // field.
    target.tvParValue = Utils.findRequiredViewAsType(source, R.id.tv_parValue, "field 'tvParValue'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvUseNow = Utils.findRequiredViewAsType(source, R.id.tv_use_now, "field 'tvUseNow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardAdapter.MyViewHolder target = this.target;
    // A repeated unbind throws rather than silently doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvParValue = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvUseNow = null;
  }
}
