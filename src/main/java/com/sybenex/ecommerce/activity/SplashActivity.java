/*
 * Shows the splash layout, forces the Chinese locale, and preloads a promotional image for
 * AdvertisingActivity. Whether the image loads or fails, a message is scheduled 800 ms later. The
 * handler then starts AdvertisingActivity and finishes the splash. Any pending message is dropped
 * in onDestroy, so leaving early cancels the navigation.
 */
package com.sybenex.ecommerce.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.utils.ImageUrlUtils;

import java.util.Locale;

public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        //强制应用使用中文语言环境
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration config = res.getConfiguration();
        // Writes the locale into the app's shared Resources configuration, so later screens use it
        // too, not just this one.
        config.locale = Locale.CHINESE;
        res.updateConfiguration(config, dm);
    }

    @Override
    protected void initData() {
        // Both the disk and memory caches are skipped, so the image is fetched again on every
        // launch.
        Glide.with(this).load(ImageUrlUtils.getShowImgUrl("Image/xuanchuan1.jpg"))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // Hands the drawable over through a static field on AdvertisingActivity
                        // instead of the intent. On load failure this field is not assigned, so it
                        // keeps any earlier value.
                        AdvertisingActivity.resource = resource;
                        mHandler.sendEmptyMessageDelayed(1, 800);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        mHandler.sendEmptyMessageDelayed(1, 800);
                    }
                });
    }

    /**
     * handleMessage ignores msg.what, so any message delivered here navigates to
     * AdvertisingActivity and closes the splash.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent intent = new Intent();
            intent.setClass(SplashActivity.this, AdvertisingActivity.class);
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message, so a delayed navigation cannot fire after
        // the splash is destroyed, for example if the user leaves within the 800 ms.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected View getStatusBarView() {
        return null;
    }
}
