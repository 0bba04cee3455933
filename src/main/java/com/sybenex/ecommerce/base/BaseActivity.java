/*
 * Gives every screen one shared onCreate sequence: it injects background drawables, makes the
 * status bar transparent, inflates the subclass layout, binds views, reloads saved login JSON and
 * address id from shared preferences into static fields, creates the progress HUD, and only then
 * calls initView followed by initData. Because userinfo, addressBookId and unit are static, every
 * activity reads and writes the same values. onResume and onPause forward to Umeng analytics so
 * session time is recorded per screen.
 */
package com.sybenex.ecommerce.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.net.resp.LoginResp;
import com.sybenex.ecommerce.utils.SharedPreferencesUtils;
import com.sybenex.ecommerce.utils.StatusBarUtils;
import com.noober.background.BackgroundLibrary;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Built before initView and initData run, so subclasses can show it from either hook.
     */
    public SVProgressHUD baseSVProgressHUD;
    public static boolean isLogin = false;
    /**
     * Only overwritten when a non-empty JSON string is saved, so with nothing saved it keeps any
     * value set earlier in the process.
     */
    public static LoginResp userinfo;

    public static String addressBookId = "";



    /*Currency_Unit*/
    public static String unit = "$";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        BackgroundLibrary.inject(this); // must call before onCreate()
        super.onCreate(savedInstanceState);

        StatusBarUtils.statusTransparent(this);

        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Replaces the "$" default with the resource value on every onCreate, so the default only
        // holds until the first activity starts.
        unit = getString(R.string.currency_unit);
        /*读取已保存的用户信息和地址*/
        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(getApplicationContext());
        String userinfoStr = (String) sharedPreferencesUtils.getSharedPreference("userinfo", "");
        // An empty string, the default passed above, means no user was saved, and parsing is
        // skipped.
        if (!TextUtils.isEmpty(userinfoStr)) {
            // JSON字符串
            // 创建Gson对象
            Gson gson = new Gson();
            // 将Json数据解析成Bean对象
            userinfo = gson.fromJson(userinfoStr, LoginResp.class);
        }

        String addressId = (String) sharedPreferencesUtils.getSharedPreference("addressBookId", "");
        // As with userinfo, an empty saved id leaves the current static addressBookId untouched.
        if (!TextUtils.isEmpty(addressId)) {
            addressBookId = addressId;
        }
        baseSVProgressHUD = new SVProgressHUD(this);

        // Runs after setContentView and ButterKnife.bind, so getStatusBarView can return a bound
        // view.
        StatusBarUtils.setStatusDark(this, getStatusBarView());

        initView();
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract View getStatusBarView();

    protected void showToast(String message) {
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }
}
