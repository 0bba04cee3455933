/*
 * Binds the three views of a cart group row into the holder's fields by id, and unbind later
 * clears them. Each lookup throws an exception naming the field if its id is missing from the row
 * or points to another view type.
 */
package com.sybenex.ecommerce.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybenex.ecommerce.R;

public class ShopingCartAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ShopingCartAdapter.MyViewHolder target;

  @UiThread
  public ShopingCartAdapter$MyViewHolder_ViewBinding(ShopingCartAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.rcvChild = Utils.findRequiredViewAsType(source, R.id.rcv_shopping_card_child, "field 'rcvChild'", RecyclerView.class);
    target.tvClassifyName = Utils.findRequiredViewAsType(source, R.id.tv_classifyName, "field 'tvClassifyName'", TextView.class);
    target.tvSubtotal = Utils.findRequiredViewAsType(source, R.id.tv_subtotal, "field 'tvSubtotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopingCartAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a second unbind throw instead of passing
    // silently.
    this.target = null;

    // Every field set in the constructor is cleared here, so a new binding there needs a matching
    // line here.
    target.rcvChild = null;
    target.tvClassifyName = null;
    target.tvSubtotal = null;
  }
}
