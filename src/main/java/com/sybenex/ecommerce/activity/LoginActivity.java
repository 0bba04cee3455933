/*
 * Login screen with two modes, password and SMS code, which both use the edtMsg field. The text of
 * tvChangeType marks the mode: when it equals passwordLogin the screen is in code mode and the
 * send-code button is shown, and tapping the label switches the mode. The login button checks the
 * inputs, picks type "2" (code) or "1" (password), and calls login(). login() also sends the
 * OneSignal subscription id. On success it sets the login state, stores the user info as JSON,
 * posts SHOPPING_CART_LOGIN, and then either opens MainActivity (when started with the "tag" extra
 * set to true) or just finishes. The back button and the back icon both post TRUN_TO_MAIN before
 * closing.
 */
package com.sybenex.ecommerce.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.CardView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.bean.EventBean;
import com.sybenex.ecommerce.net.req.LoginReq;
import com.sybenex.ecommerce.net.req.SendMessageReq;
import com.sybenex.ecommerce.net.resp.LoginResp;
import com.sybenex.ecommerce.net.resp.ResponseObj;
import com.sybenex.ecommerce.net.retrofit.API;
import com.sybenex.ecommerce.net.retrofit.RetrofitClient;
import com.sybenex.ecommerce.utils.SharedPreferencesUtils;
import com.mazouri.tools.Tools;
import com.onesignal.OneSignal;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_msg)
    EditText edtMsg;
    @BindView(R.id.btn_login)
    CardView btnLogin;
    @BindView(R.id.tv_forgot_password)
    TextView tvForgotPassword;
    @BindView(R.id.tv_registered)
    TextView tvRegistered;
    @BindView(R.id.tv_change_type)
    TextView tvChangeType;
    @BindView(R.id.tv_send_msg)
    TextView tvSendMsg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;


    /**
     * Built in countDown(), started after a successful code send, and cancelled in onDestroy.
     */
    CountDownTimer countDownTimer;

    /**
     * Read from the "tag" intent extra in initData; when it is true, a successful login opens
     * MainActivity before this screen finishes.
     */
    private boolean isRegister = false;//登录后退出 是否是注册后返回，跳转首页，否则退出当前界面

    @Override
    protected void initView() {
        ivBack.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvForgotPassword.setOnClickListener(this);
        tvRegistered.setOnClickListener(this);
        tvChangeType.setOnClickListener(this);
        tvSendMsg.setOnClickListener(this);
    }

    @Override
    protected View getStatusBarView() {
        return viewStatusBar;
    }

    @Override
    protected void initData() {
        // These labels must be loaded before any click, because onClick compares tvChangeType's
        // text with passwordLogin to decide the mode.
        msgLogin = getString(R.string.msg_login);
        passwordLogin = getString(R.string.password_login);

        // false when the "tag" extra is absent.
        isRegister = getIntent().getBooleanExtra("tag", false);

        countDown();

    }

    /**
     * 发送短信验证码
     */
    private void setMsgReq() {

        String phone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.Please_enter_your_phone_number));
            return;
        }

        SendMessageReq sendMessageReq = new SendMessageReq();
        sendMessageReq.setPhone(phone);
        API api = RetrofitClient.getInstance().api(API.class);
        Call<ResponseObj> call = api.sendMessage(sendMessageReq);

        call.enqueue(new Callback<ResponseObj>() {
            @Override
            public void onResponse(Call<ResponseObj> call, Response<ResponseObj> response) {
                if (response.body() != null) {

                    // Only success == 0 disables the button and starts the 60-second countdown;
                    // the server's message is shown in either case.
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
     * 登录
     *
     * @param type     1 密码登录  2  验证码登录
     * @param msgCode
     */
    private void login(String phone, String msgCode, String type) {
        LoginReq loginReq = new LoginReq();
        loginReq.setType(type);
        loginReq.setPhone(phone);
        // The code or the password is sent in the same passWord field; type tells the two apart.
        loginReq.setPassWord(msgCode);
        // The OneSignal subscription user id; when it is reported empty, an empty device id is
        // sent instead.
        String userId = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();
        if (Tools.string().isEmpty(userId)) {
            loginReq.setDeviceId("");
        } else {
            loginReq.setDeviceId(userId);
        }


        API api = RetrofitClient.getInstance().api(API.class);
        Call<ResponseObj<LoginResp>> loginRespCall = api.login(loginReq);
        loginRespCall.enqueue(new Callback<ResponseObj<LoginResp>>() {
            @Override
            public void onResponse(Call<ResponseObj<LoginResp>> call, Response<ResponseObj<LoginResp>> response) {
                // A null body, for example from a non-2xx response, ends at the generic login
                // error below.
                if (response.body() != null) {
                    if (response.body().getSuccess() == 0) {
                        // Sets isLogin, userinfo and addressBookId, which are not declared in this
                        // class.
                        isLogin = true;
                        userinfo = response.body().getModel();
                        addressBookId = response.body().getModel().getAddressBookId();
                        // The login model is saved as Gson JSON under "userinfo", using the
                        // application context for the preferences.
                        String userinfoStr = new Gson().toJson(response.body().getModel());
                        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(LoginActivity.this.getApplicationContext());
                        sharedPreferencesUtils.put("userinfo", userinfoStr);
                        // The address book id is stored only when it is not empty, so otherwise
                        // any value already stored under "addressBookId" is kept.
                        if (!TextUtils.isEmpty(response.body().getModel().getAddressBookId())){
                            sharedPreferencesUtils.put("addressBookId", response.body().getModel().getAddressBookId());
                        }
                        EventBean logInEventBean = new EventBean();
                        logInEventBean.setEventTag(EventBean.SHOPPING_CART_LOGIN);
                        // Lets subscribers such as the shopping cart react to the new login.
                        EventBus.getDefault().post(logInEventBean);
                        showToast(getString(R.string.welcon_back));

                        // When opened after registration ("tag" true), MainActivity is started;
                        // otherwise the screen just closes and returns to its caller.
                        if (isRegister) {
                            Intent intent = new Intent();
                            intent.setClass(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }

                    } else {
                        showToast(response.body().getMessage());
                    }
                } else {
                    showToast(getString(R.string.login_err));
                }
            }

            @Override
            public void onFailure(Call<ResponseObj<LoginResp>> call, Throwable t) {
                // A network failure shows the same message as a null body.
                showToast(getString(R.string.login_err));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after the default back handling, so subscribers switch to the main screen.
        EventBean eventBean = new EventBean();
        eventBean.setEventTag(EventBean.TRUN_TO_MAIN);
        EventBus.getDefault().post(eventBean);
        finish();
    }

    /**
     * The two labels that tvChangeType alternates between; equality with passwordLogin means code
     * mode is active.
     */
    private String msgLogin;
    private String passwordLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Not trimmed here, so a field of spaces passes the empty checks and is sent as
                // typed.
                String phone = edtPhone.getText().toString();
                String msgCode = edtMsg.getText().toString();
                String type;

                if (TextUtils.isEmpty(phone)) {
                    showToast(getString(R.string.Please_enter_your_phone_number));
                    return;
                }
                // The label offers the other mode: when it reads passwordLogin, the current mode
                // is code login and type is "2"; otherwise it is "1".
                if (tvChangeType.getText().equals(passwordLogin)) {//验证码登录
                    if (TextUtils.isEmpty(msgCode)) {
                        showToast(getString(R.string.Please_enter_the_verification_code));
                        return;
                    }
                    type = "2";
                } else {//密码登录
                    if (TextUtils.isEmpty(msgCode)) {
                        showToast(getString(R.string.Please_input_password));
                        return;
                    }
                    type = "1";

                }
                login(phone, msgCode, type);
                break;
            case R.id.tv_registered:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forgot_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));

                break;

            case R.id.tv_change_type:
                // Switching from code mode to password mode hides the send-code button, masks the
                // input and shows the password icon.
                if (tvChangeType.getText().equals(passwordLogin)) {

                    tvChangeType.setText(msgLogin);
                    tvSendMsg.setVisibility(View.GONE);
                    ivIcon.setImageResource(R.mipmap.icon_password);
                    edtMsg.setHint(R.string.Please_input_password);
                    edtMsg.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                } else {
                    // Switching to code mode shows the visible-password input type, so the typed
                    // code stays readable, and shows the send-code button again.
                    edtMsg.setHint(R.string.Please_enter_the_verification_code);
                    edtMsg.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    tvChangeType.setText(passwordLogin);
                    tvSendMsg.setVisibility(View.VISIBLE);
                    ivIcon.setImageResource(R.mipmap.icon_login_msg);

                }
                break;
            case R.id.tv_send_msg:
                setMsgReq();

                break;
            case R.id.iv_back:
                // Does the same as onBackPressed: posts TRUN_TO_MAIN and then closes the screen.
                EventBean eventBean = new EventBean();
                eventBean.setEventTag(EventBean.TRUN_TO_MAIN);
                EventBus.getDefault().post(eventBean);
                finish();
                break;
            default:
                break;
        }
    }

}
