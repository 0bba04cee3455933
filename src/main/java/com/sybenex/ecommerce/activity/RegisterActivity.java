/*
 * Registration screen with two server calls, an SMS code request and the registration itself, both
 * queued asynchronously through RetrofitClient. A success value of 0 marks a server success, and
 * the server's message is toasted either way. After a code is sent, the send link is disabled and
 * a 60-second CountDownTimer relabels it each second until it re-enables it. On registration
 * success the screen returns to LoginActivity and finishes.
 */
package com.sybenex.ecommerce.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.net.req.RegisterReq;
import com.sybenex.ecommerce.net.req.SendMessageReq;
import com.sybenex.ecommerce.net.resp.ResponseObj;
import com.sybenex.ecommerce.net.retrofit.API;
import com.sybenex.ecommerce.net.retrofit.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册：姓名、手机、短信验证码、密码、邀请人（可空）。成功后带 "tag"=true 回到登录，登录后进首页。
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_msg)
    EditText edtMsg;
    @BindView(R.id.tv_send_msg)
    TextView tvSendMsg;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.edt_inviter)
    EditText edtInviter;
    @BindView(R.id.btn_register)
    Button btnRegister;

    /**
     * Created in initData and started only after a successful code request. It is cancelled in
     * onDestroy so no tick touches the views after the screen is gone.
     */
    CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        ivBack.setOnClickListener(this);
        tvSendMsg.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 60000 ms in total with a tick every 1000 ms; the label shows whole seconds left, so
        // 42300 ms left shows 42.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSendMsg.setText("重新获取(" + millisUntilFinished / 1000 + ")s");
            }

            @Override
            public void onFinish() {
                // Re-enables the link only when the full minute has run out, allowing a new
                // request.
                tvSendMsg.setEnabled(true);
                tvSendMsg.setText(R.string.get_code);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    @Override
    protected View getStatusBarView() {
        return viewStatusBar;
    }

    /**
     * 发送短信验证码（同登录界面）
     */
    private void setMsgReq() {
        String phone = edtPhone.getText().toString().trim();
        // Empty or whitespace-only input stops here without a network call.
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.Please_enter_your_phone_number));
            return;
        }
        SendMessageReq sendMessageReq = new SendMessageReq();
        sendMessageReq.setPhone(phone);
        RetrofitClient.getInstance().api(API.class).sendMessage(sendMessageReq).enqueue(new Callback<ResponseObj>() {
            @Override
            public void onResponse(Call<ResponseObj> call, Response<ResponseObj> response) {
                if (response.body() != null) {
                    // Only success 0 locks the link and starts the countdown; any other value
                    // leaves it clickable, while the server message is shown in both cases.
                    if (response.body().getSuccess() == 0) {
                        tvSendMsg.setEnabled(false);
                        countDownTimer.start();
                    }
                    showToast(response.body().getMessage());
                } else {
                    // A response without a body, as Retrofit gives for a non-2xx status, is
                    // treated like a failed send.
                    showToast("发送失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseObj> call, Throwable t) {
                showToast("发送失败");
            }
        });
    }

    private void register() {
        String name = edtName.getText().toString().trim();
        String phone = edtPhone.getText().toString().trim();
        String verification = edtMsg.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();
        // Checks run in field order and stop at the first empty one, so only one prompt is shown
        // per tap.
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.Please_enter_your_name));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.Please_enter_your_phone_number));
            return;
        }
        if (TextUtils.isEmpty(verification)) {
            showToast(getString(R.string.Please_enter_the_verification_code));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.Please_input_password));
            return;
        }
        RegisterReq req = new RegisterReq();
        req.setName(name);
        req.setPhone(phone);
        req.setVerification(verification);
        req.setPassWord(password);
        // The inviter is optional and is sent as is, possibly as an empty string.
        req.setInviter(edtInviter.getText().toString().trim());
        RetrofitClient.getInstance().api(API.class).register(req).enqueue(new Callback<ResponseObj>() {
            @Override
            public void onResponse(Call<ResponseObj> call, Response<ResponseObj> response) {
                // A missing body, for example on an HTTP error status, gets the generic error
                // message and no navigation.
                if (response.body() == null) {
                    showToast(getString(R.string.err));
                    return;
                }
                showToast(response.body().getMessage());
                if (response.body().getSuccess() == 0) {
                    // 回到登录界面（清掉其上的本界面），"tag" 使登录成功后进入首页
                    Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                    intent.putExtra("tag", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // Closes this screen in every case, since CLEAR_TOP alone removes it only when
                    // a LoginActivity already sits below it.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseObj> call, Throwable t) {
                showToast(getString(R.string.err));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; all three clickable views are wired to this listener in initView.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_msg:
                setMsgReq();
                break;
            case R.id.btn_register:
                register();
                break;
            default:
                break;
        }
    }
}
