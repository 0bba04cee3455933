/*
 * Connects UserFragment's view fields to the views of its layout, and later breaks that link. The
 * constructor, which ButterKnife.bind runs with the fragment and its root view, finds each id,
 * casts it to the field's type and assigns it; a missing view makes binding fail. It also puts a
 * debounced click listener on iv_message that calls goToMessageActivity. unbind nulls every field
 * and removes that listener, and a second call throws.
 */
package com.sybenex.ecommerce.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybenex.ecommerce.R;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private UserFragment target;

  /**
   * Holds the iv_message view so unbind can detach the click listener set on it.
   */
  private View view2131296540;

  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: if the id is absent from source, the lookup throws with the field
    // name in its message.
    target.relAddress = Utils.findRequiredViewAsType(source, R.id.rel_address, "field 'relAddress'", RelativeLayout.class);
    target.relFeedback = Utils.findRequiredViewAsType(source, R.id.rel_feedback, "field 'relFeedback'", RelativeLayout.class);
    target.relMessage = Utils.findRequiredViewAsType(source, R.id.rel_message, "field 'relMessage'", RelativeLayout.class);
    target.relShoppingCart = Utils.findRequiredViewAsType(source, R.id.rel_shopping_cart, "field 'relShoppingCart'", RelativeLayout.class);
    target.relChangePassword = Utils.findRequiredViewAsType(source, R.id.rel_change_password, "field 'relChangePassword'", RelativeLayout.class);
    target.relLogOut = Utils.findRequiredViewAsType(source, R.id.rel_log_out, "field 'relLogOut'", RelativeLayout.class);
    target.tvAllOrder = Utils.findRequiredViewAsType(source, R.id.tv_all_order, "field 'tvAllOrder'", TextView.class);
    target.relPayment = Utils.findRequiredViewAsType(source, R.id.rel_payment, "field 'relPayment'", RelativeLayout.class);
    target.relSend = Utils.findRequiredViewAsType(source, R.id.rel_send, "field 'relSend'", RelativeLayout.class);
    target.relDelivery = Utils.findRequiredViewAsType(source, R.id.rel_delivery, "field 'relDelivery'", RelativeLayout.class);
    target.relComplete = Utils.findRequiredViewAsType(source, R.id.rel_complete, "field 'relComplete'", RelativeLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvIntegration = Utils.findRequiredViewAsType(source, R.id.tv_Integration, "field 'tvIntegration'", TextView.class);
    target.relInvite = Utils.findRequiredViewAsType(source, R.id.rel_invite, "field 'relInvite'", RelativeLayout.class);
    target.relService = Utils.findRequiredViewAsType(source, R.id.rel_service, "field 'relService'", RelativeLayout.class);
    // viewMsgRed is a plain View, so no cast is needed.
    target.viewMsgRed = Utils.findRequiredView(source, R.id.view_msg_red, "field 'viewMsgRed'");
    // Looked up once as a View, so the same object serves both the ivMessage field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'goToMessageActivity'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    view2131296540 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the message
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMessageActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    // Rejects a second unbind once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relAddress = null;
    target.relFeedback = null;
    target.relMessage = null;
    target.relShoppingCart = null;
    target.relChangePassword = null;
    target.relLogOut = null;
    target.tvAllOrder = null;
    target.relPayment = null;
    target.relSend = null;
    target.relDelivery = null;
    target.relComplete = null;
    target.tvUserName = null;
    target.tvIntegration = null;
    target.relInvite = null;
    target.relService = null;
    target.viewMsgRed = null;
    target.ivMessage = null;

    // The listener is removed before the reference is dropped, so the view no longer calls back
    // into the fragment.
    view2131296540.setOnClickListener(null);
    view2131296540 = null;
  }
}
