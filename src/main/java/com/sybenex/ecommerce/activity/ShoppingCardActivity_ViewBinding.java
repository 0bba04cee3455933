/*
 * Binds ShoppingCardActivity's status bar, back icon, card list, no-data panel, refresh layout and
 * exchange button, and nulls them on unbind. Every lookup is required, so a missing id or a
 * mismatched view type makes ButterKnife throw during binding. Unbind works once, and a repeat
 * call throws.
 */
package com.sybenex.ecommerce.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybenex.ecommerce.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShoppingCardActivity_ViewBinding implements Unbinder {

    private ShoppingCardActivity target;

    @UiThread
    public ShoppingCardActivity_ViewBinding(ShoppingCardActivity target) {
        // The one-argument form searches from the window's decor view, so the activity's content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShoppingCardActivity_ViewBinding(ShoppingCardActivity target, View source) {
        this.target = target;

        target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.rcvCard = Utils.findRequiredViewAsType(source, R.id.rcv_card, "field 'rcvCard'", RecyclerView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShoppingCardActivity target = this.target;
        // The null check guards against double unbinding, because target is cleared on the next
        // line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewStatusBar = null;
        target.ivBack = null;
        target.rcvCard = null;
        target.llNoData = null;
        target.refreshLayout = null;
        target.tvExchange = null;
    }
}
