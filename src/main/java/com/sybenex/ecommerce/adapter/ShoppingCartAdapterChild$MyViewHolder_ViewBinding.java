/*
 * Looks up the ten views of one commodity row by id and stores them in the holder's fields, and
 * unbind clears them. Each lookup throws, naming the field, when its id is missing or belongs to
 * another view type.
 */
package com.sybenex.ecommerce.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybenex.ecommerce.R;

public class ShoppingCartAdapterChild$MyViewHolder_ViewBinding implements Unbinder {
  private ShoppingCartAdapterChild.MyViewHolder target;

  @UiThread
  public ShoppingCartAdapterChild$MyViewHolder_ViewBinding(ShoppingCartAdapterChild.MyViewHolder target,
      View source) {
    this.target = target;

    target.cbAllChoose = Utils.findRequiredViewAsType(source, R.id.cb_all_choose, "field 'cbAllChoose'", CheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAttribute = Utils.findRequiredViewAsType(source, R.id.tv_attribute, "field 'tvAttribute'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.relayChild = Utils.findRequiredViewAsType(source, R.id.relay_child, "field 'relayChild'", LinearLayout.class);
    target.tvDelet = Utils.findRequiredViewAsType(source, R.id.tv_delet, "field 'tvDelet'", TextView.class);
    // Field names and ids do not match one to one here: imageView comes from iv_prodimg, and tvSum
    // comes from tv_num.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_prodimg, "field 'imageView'", ImageView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvSum'", TextView.class);
    target.tvReduce = Utils.findRequiredViewAsType(source, R.id.tv_reduce, "field 'tvReduce'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartAdapterChild.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind throw rather than pass silently.
    this.target = null;

    // Every field set in the constructor is cleared here, so a new binding there needs a matching
    // line here.
    target.cbAllChoose = null;
    target.tvName = null;
    target.tvAttribute = null;
    target.tvPrice = null;
    target.relayChild = null;
    target.tvDelet = null;
    target.imageView = null;
    target.tvSum = null;
    target.tvReduce = null;
    target.tvAdd = null;
  }
}
