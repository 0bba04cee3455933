/*
 * Connects the view fields of MessageAdapter.MyViewHolder to the views in a message row, and later
 * disconnects them. The constructor finds each view by id under source and stores it on the
 * holder. unbind nulls those same fields and may run only once per binding.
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

public class MessageAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.MyViewHolder target;

  @UiThread
  public MessageAdapter$MyViewHolder_ViewBinding(MessageAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is of another
    // class. The quoted text names the field in that error.
    target.ivIcom = Utils.findRequiredViewAsType(source, R.id.iv_icom, "field 'ivIcom'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_createTime, "field 'tvCreateTime'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.viewRed = Utils.findRequiredView(source, R.id.view_red, "field 'viewRed'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.MyViewHolder target = this.target;
    // A second unbind reaches this throw, because the first unbind already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcom = null;
    target.tvTitle = null;
    target.tvCreateTime = null;
    target.tvText = null;
    target.viewRed = null;
  }
}
