/*
 * Shows the user's orders as five swipeable tabs, each an AllOrderFragment built from a status
 * code and linked to a TabLayout. The intent extra "reqCode" picks the starting tab by index. A
 * PAGE_NUM_CHANGE event carrying "succeed" jumps to the third tab. The activity registers with
 * EventBus in initData and unregisters in onDestroy. In between, it forwards every
 * onActivityResult as an UPDATA_PaymentSession event instead of handling the result itself.
 */
package com.sybenex.ecommerce.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.bean.ActivityResultEvent;
import com.sybenex.ecommerce.bean.EventBean;
import com.sybenex.ecommerce.fragment.AllOrderFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单：全部 / 待付款 / 待发货 / 待收货 / 已完成，extra "reqCode" 选中对应的页
 */
public class OrderActivity extends BaseActivity {

    /**
     * Parallel to TITLES: index i gives both the code passed to the fragment and the tab's title,
     * so the two arrays must keep the same length and order.
     */
    private static final String[] CODES = {"all", "1", "2", "3", "5"};
    private static final int[] TITLES = {R.string.choose_all, R.string.order_unpaid, R.string.order_to_ship,
            R.string.order_to_receive, R.string.order_done};
    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.my_orders);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager = findViewById(R.id.view_pager);
        // A limit of four with five pages keeps every page's fragment alive, so switching tabs
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(CODES.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return AllOrderFragment.newInstance(CODES[position]);
            }

            @Override
            public int getCount() {
                return CODES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
        // reqCode is a page index from 0 to 4, not a value from CODES; for example, 3 opens the
        // page built with code "3". With no extra, the first page opens.
        viewPager.setCurrentItem(getIntent().getIntExtra("reqCode", 0));
        EventBus.getDefault().register(this);
    }

    @Override
    protected View getStatusBarView() {
        return findViewById(R.id.view_status_bar);
    }

    //支付成功后转到待发货
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageNumChange(EventBean eventBean) {
        if (eventBean.getEventTag() == EventBean.PAGE_NUM_CHANGE && "succeed".equals(eventBean.getInfo())) {
            // Index 2 is the page built with code "2" and titled order_to_ship.
            viewPager.setCurrentItem(2);
        }
    }

    //Stripe 的结果交给待付款页
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode, resultCode and data are wrapped unchanged, and this activity does not look
        // at them.
        EventBean<ActivityResultEvent> eventBean = new EventBean<>();
        eventBean.setEventTag(EventBean.UPDATA_PaymentSession);
        eventBean.setInfo(new ActivityResultEvent(requestCode, resultCode, data));
        EventBus.getDefault().post(eventBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
