/*
 * Password-reset screen that verifies the user by a code sent to their phone by SMS. onClick
 * handles three controls: back closes the screen, send-code calls sendMessage, and confirm calls
 * changePassWord. After a successful send, the send button is disabled and a 60-second
 * CountDownTimer is started; the timer is built in initData and cancelled in onDestroy. After a
 * successful change, the stored and in-memory session (userinfo, addressBookId, which are not
 * declared here) is cleared, LOG_OUT and TRUN_TO_MAIN events are posted, and LoginActivity is
 * opened.
 */
package com.sybenex.ecommerce.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.bean.EventBean;
import com.sybenex.ecommerce.net.req.ChangePassWordReq;
import com.sybenex.ecommerce.net.req.SendMessageReq;
import com.sybenex.ecommerce.net.resp.ResponseObj;
import com.sybenex.ecommerce.net.retrofit.API;
import com.sybenex.ecommerce.net.retrofit.RetrofitClient;
import com.sybenex.ecommerce.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_msg)
    EditText edtMsg;
    @BindView(R.id.tv_send_msg)
    TextView tvSendMsg;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.edt_password_sure)
    EditText edtPasswordSure;
    @BindView(R.id.btn_sure)
    Button btnSure;

    /**
     * Built once by countDown() and reused for every send; it is started only from a successful
     * send response.
     */
    CountDownTimer countDownTimer;

    @Override
    protected View getStatusBarView() {
        // Passes the bound status-bar placeholder view to the superclass hook.
        return viewStatusBar;
    }

    @Override
    protected void initView() {
        ivBack.setOnClickListener(this);
        tvSendMsg.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Builds the timer but does not start it; the send-code callback starts it.
        countDown();
    }

    /**
     * 发送短信验证码
     */
    private void setMsgReq() {

        // The phone is trimmed, so a field that holds only spaces counts as empty and no request
        // is made.
        String phone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.Please_enter_your_phone_number));
            return;
        }

        SendMessageReq sendMessageReq = new SendMessageReq();
        sendMessageReq.setPhone(phone);
        API api = RetrofitClient.getInstance().api(API.class);
        Call<ResponseObj> call = api.sendMessage(sendMessageReq);

        // Runs asynchronously; Retrofit on Android delivers these callbacks on the main thread, so
        // the views can be changed here.
        call.enqueue(new Callback<ResponseObj>() {
            @Override
            public void onResponse(Call<ResponseObj> call, Response<ResponseObj> response) {
                // A null body, for example from a non-2xx response, is treated the same as a
                // network failure.
                if (response.body() != null) {

                    // Only success == 0 disables the send button and starts the countdown. The
                    // button is enabled again in onFinish after 60 s. The server's message is
                    // shown either way.
                    if (response.body().getSuccess() == 0) {
                        tvSendMsg.setEnabled(false);
                        countDownTimer.start();
                    }
                    showToast(response.body().getMessage());
                } else {
                    showToast("发送失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseObj> call, Throwable t) {
                showToast("发送失败");
            }
        });
    }

    /**
     * 修改密码
     */
    private void changePassword() {
        // All four inputs are trimmed, so leading or trailing spaces are never part of the phone,
        // code or password that is sent.
        String phone = edtPhone.getText().toString().trim();
        String verification = edtMsg.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();
        String passwordSure = edtPasswordSure.getText().toString().trim();


        // The checks run in this order and stop at the first one that fails, each with its own
        // message; an empty code with a filled phone shows only the verification-code prompt.
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.Please_enter_your_phone_number));
            return;
        }

        if (TextUtils.isEmpty(verification)) {
            showToast(getString(R.string.Please_enter_the_verification_code));
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.enter_new_password));
            return;
        }

        if (TextUtils.isEmpty(passwordSure)) {
            showToast(getString(R.string.sure_new_password));
            return;
        }

        // Compared after trimming, so "abc " and "abc" count as a match.
        if (!password.equals(passwordSure)) {
            showToast(getString(R.string.passwords_do_not_match));
            return;
        }

        ChangePassWordReq changePassWordReq = new ChangePassWordReq();
        changePassWordReq.setPassWord(password);
        changePassWordReq.setPhone(phone);
        changePassWordReq.setVerification(verification);

        String req = new Gson().toJson(changePassWordReq);

        API api = RetrofitClient.getInstance().api(API.class);
        // The request object is passed directly; Retrofit's configured converter turns it into the
        // request body.
        Call<ResponseObj> call = api.changePassWord(changePassWordReq);
        call.enqueue(new Callback<ResponseObj>() {
            @Override
            public void onResponse(Call<ResponseObj> call, Response<ResponseObj> response) {
                if (response.body() != null) {
                    if (response.body().getSuccess() == 0) {
                        showToast("修改成功请重新登录");
                        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(ForgetPasswordActivity.this);
                        // Logs the user out by emptying the persisted user info and address book
                        // id and clearing the in-memory copies.
                        sharedPreferencesUtils.put("userinfo", "");
                        userinfo = null;
                        addressBookId = "";
                        sharedPreferencesUtils.put("addressBookId", "");

                        EventBean logOutEventBean = new EventBean();
                        logOutEventBean.setEventTag(EventBean.LOG_OUT);
                        // Subscribers get the logout event first and then the switch-to-main
                        // event, before the login screen is opened.
                        EventBus.getDefault().post(logOutEventBean);

                        EventBean turnEventBean = new EventBean();
                        turnEventBean.setEventTag(EventBean.TRUN_TO_MAIN);
                        EventBus.getDefault().post(turnEventBean);

                        Intent intent = new Intent();
                        intent.setClass(ForgetPasswordActivity.this, LoginActivity.class);
                        startActivity(intent);
                        // Finishes this screen so that going back from LoginActivity does not
                        // return to the reset form.
                        finish();

                    } else {
                        showToast(response.body().getMessage());
                    }
                } else {
                    showToast("修改失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseObj> call, Throwable t) {
                showToast("修改失败");
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending ticks so they no longer update tvSendMsg after the activity is
        // destroyed.
        countDownTimer.cancel();
    }

    private void countDown() {

        // Runs for 60000 ms in total and ticks every 1000 ms.
        countDownTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division rounds down: with 59400 ms left the label shows 59.
                String countDown = String.valueOf(millisUntilFinished / 1000);
                tvSendMsg.setText("重新获取(" + countDown + ")s");
            }

            @Override
            public void onFinish() {
                // Only enables the button again; the label keeps the text from the last tick.
                tvSendMsg.setEnabled(true);

            }
        };

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields through the generated binding, which searches the decor view,
        // so the content view must already be set.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_msg:
                setMsgReq();
                break;
            case R.id.btn_sure:
                changePassword();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout for this screen, returned to the base class.
        return R.layout.activity_forget_password;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
