/*
 * A swipe-to-close variant of the base screen that follows the same onCreate order of background
 * injection, transparent status bar, layout, view binding, then initView and initData. It does not
 * load saved user or address data. After the subclass hooks run, it turns on left-edge tracking so
 * a swipe from the left finishes the activity.
 */
package com.sybenex.ecommerce.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.utils.StatusBarUtils;
import com.noober.background.BackgroundLibrary;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public abstract class BaseSwipeBackActivity extends SwipeBackActivity {

    private SwipeBackLayout mSwipeBackLayout;

    /*Currency_Unit*/
    public static String unit = "$";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        BackgroundLibrary.inject(this); // must call before onCreate()
        super.onCreate(savedInstanceState);

        StatusBarUtils.statusTransparent(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Called after binding, so the subclass can return a bound view; here it runs before
        // initView, unlike in BaseActivity.
        StatusBarUtils.setStatusDark(this, getStatusBarView());
        unit = getString(R.string.currency_unit);
        initView();
        initData();

        // Edge tracking is set up after initView and initData, so those hooks still see the
        // library's defaults.
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(
                SwipeBackLayout.EDGE_LEFT);
        mSwipeBackLayout.setEdgeSize(200);
    }


    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract View getStatusBarView();

    protected void showToast(String message) {
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }
}
