/*
 * Shows an advertisement image, then moves on to MainActivity after a six-second countdown or when
 * the user taps the countdown label. The image comes from a static drawable that other code must
 * set before this screen starts. The label shows the whole seconds remaining, and onDestroy
 * cancels the timer.
 */
package com.sybenex.ecommerce.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.base.BaseActivity;

public class AdvertisingActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance of this screen. A null value leaves the image view
     * empty.
     */
    public static GlideDrawable resource;
    /**
     * Created in initData; the skip tap and onDestroy cancel it.
     */
    CountDownTimer countDownTimer;
    @BindView(R.id.iv_advertising)
    ImageView ivAdvertising;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advertising;
    }

    @Override
    protected void initView() {
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AdvertisingActivity.this, MainActivity.class);
                startActivity(intent);
                // Cancelling before finishing stops onFinish from launching MainActivity a second
                // time.
                countDownTimer.cancel();
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        ivAdvertising.setImageDrawable(resource);
        countDown();
    }

    @Override
    protected View getStatusBarView() {
        return null;
    }

    private void countDown() {
        // Runs 6000 ms with a tick every 1000 ms. Integer division truncates, so 4980 ms left
        // displays as 4.
        countDownTimer = new CountDownTimer(6000, 1000) {
            /**
             * 每隔countDownInterval毫秒回调一次onTick()方法
             */
            @Override
            public void onTick(long millisUntilFinished) {
                String val = String.valueOf(millisUntilFinished / 1000);
                tvTime.setText(val + "跳过");
            }

            /**
             * 倒计时结束时被调用
             */
            @Override
            public void onFinish() {
                Intent intent = new Intent();
                intent.setClass(AdvertisingActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks and onFinish from firing after the screen is gone.
        countDownTimer.cancel();
    }
}
