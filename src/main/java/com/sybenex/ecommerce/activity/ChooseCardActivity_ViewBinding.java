/*
 * Looks up the status bar, back button, OK label, card list, empty-state layout and refresh layout
 * by id and assigns them to ChooseCardActivity's fields. unbind clears those fields and fails if
 * called twice.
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

/**
 * 选择卡
 */
public class ChooseCardActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind.
     */
    private ChooseCardActivity target;

    @UiThread
    public ChooseCardActivity_ViewBinding(ChooseCardActivity target) {
        // Searches from the window's decor view, so any view in the activity's window can be
        // matched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseCardActivity_ViewBinding(ChooseCardActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is missing or the view's type does not
        // match.
        target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
        target.rcvCard = Utils.findRequiredViewAsType(source, R.id.rcv_card, "field 'rcvCard'", RecyclerView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseCardActivity target = this.target;
        // A repeated unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the activity's hold on its views.
        target.viewStatusBar = null;
        target.ivBack = null;
        target.tvOk = null;
        target.rcvCard = null;
        target.llNoData = null;
        target.refreshLayout = null;
    }
}
