/*
 * Hosts the four tab fragments in one container and keeps exactly one of them visible at a time.
 * tabs and fragments are parallel arrays indexed by the TAB_ constants. showTab is the single
 * place that changes visibility and tab colours. A tab switch can come from the launch intent, a
 * later intent through onNewIntent, a tap on a tab, or an EventBus event. The cart tab also
 * carries a badge whose count comes from NOTIFY_NUM events.
 */
package com.sybenex.ecommerce.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.bean.EventBean;
import com.sybenex.ecommerce.fragment.CategoryFragment;
import com.sybenex.ecommerce.fragment.HomeFragmentNew;
import com.sybenex.ecommerce.fragment.ShoppingCartFragment;
import com.sybenex.ecommerce.fragment.UserFragment;
import com.sybenex.ecommerce.widget.BadgeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：首页、分类、购物车、我的 四个标签。四个 fragment 一开始全部加入（各自注册 EventBus），
 * 切换标签只 show/hide。extra "tab" 指定打开的标签（0..3）。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These constants index both tabs and fragments, so the order of the two arrays must match
     * them. The fourth tab, index 3, has no constant.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_CATEGORY = 1;
    public static final int TAB_CART = 2;

    private TextView[] tabs;
    private Fragment[] fragments;
    private BadgeView cartBadge;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        tabs = new TextView[]{findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_category),
                findViewById(R.id.tv_tab_cart), findViewById(R.id.tv_tab_me)};
        fragments = new Fragment[]{HomeFragmentNew.newInstance(), CategoryFragment.newInstance(),
                ShoppingCartFragment.newInstance(), UserFragment.newInstance()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            tabs[i].setOnClickListener(this);
            // Each fragment is added and then hidden in the same transaction, leaving showTab to
            // decide which one appears.
            transaction.add(R.id.fl_content, fragments[i]).hide(fragments[i]);
        }
        transaction.commit();
        cartBadge = new BadgeView(this);
        // The badge is attached to the cart tab's label.
        cartBadge.setTargetView(tabs[TAB_CART]);
        // An index outside 0..3 matches no tab, so showTab hides all four fragments and greys
        // every label.
        showTab(getIntent().getIntExtra("tab", TAB_HOME));
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so events reach this activity only during
        // that span.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View getStatusBarView() {
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see the new "tab" value.
        setIntent(intent);
        showTab(intent.getIntExtra("tab", TAB_HOME));
    }

    /**
     * 切换到分类标签（首页分类入口）
     */
    public void turnToClassily() {
        showTab(TAB_CATEGORY);
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.colorPrimary : R.color.text_gray));
        }
        // 事件可能在别的界面在前台时到达，此时状态已保存
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Compares view identity. Only the tapped label's index reaches showTab.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventBean bean) {
        int tag = bean.getEventTag();
        if (tag == EventBean.TRUN_TO_MAIN || tag == EventBean.CART_FNISH) {
            showTab(TAB_HOME);
        } else if (tag == EventBean.SHOPPING_CARET_TURN) {
            // 购物车里点分类名：CategoryFragment 选中该分类，这里切到分类标签
            showTab(TAB_CATEGORY);
        } else if (tag == EventBean.NOTIFY_NUM) {
            // The info of a NOTIFY_NUM event must be an Integer, or the cast fails.
            cartBadge.setBadgeCount((Integer) bean.getInfo());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here prevents the bus from calling a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
