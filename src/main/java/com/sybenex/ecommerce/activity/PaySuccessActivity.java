/*
 * Confirmation screen that closes itself on any of its three clicks. The orders link opens
 * OrderActivity on its first tab, clearing activities above an existing OrderActivity. The home
 * link posts a TRUN_TO_MAIN event and brings MainActivity forward. The back arrow only finishes.
 */
package com.sybenex.ecommerce.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.bean.EventBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付成功（或货到银行卡付款下单成功）：去看订单或回首页
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.pay_success_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_to_order).setOnClickListener(this);
        findViewById(R.id.tv_to_home).setOnClickListener(this);
    }

    /**
     * Nothing to load; the screen has no data of its own.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected View getStatusBarView() {
        return findViewById(R.id.view_status_bar);
    }

    @Override
    public void onClick(View v) {
        // Only the two navigation cases fill this intent; for the back arrow it stays unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_to_order:
                intent.setClass(this, OrderActivity.class);
                // 0 selects the first tab of OrderActivity, the one built with code "all".
                intent.putExtra("reqCode", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.tv_to_home:
                EventBean eventBean = new EventBean();
                eventBean.setEventTag(EventBean.TRUN_TO_MAIN);
                EventBus.getDefault().post(eventBean);
                intent.setClass(this, MainActivity.class);
                // CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity instead of
                // creating a new one, closing everything above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
        }
        // Runs for every click, including the back arrow, so this screen never stays behind the
        // one it opened.
        finish();
    }
}
