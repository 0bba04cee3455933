/*
 * Builds the account screen. It shows the signed-in user's name and points from the shared static
 * BaseActivity.userinfo. Taps on the order, message, cart, address and account rows open other
 * activities, and other rows open dialogs for invites, service, feedback and logout. ButterKnife
 * fills the view fields in onCreateView and clears them in onDestroyView, and an EventBus
 * subscription carries new-message counts into the red dot and the badge. Rows that need a login
 * fall back to LoginActivity when userinfo is null, and feedback is sent through Retrofit and
 * reported by toast.
 */
package com.sybenex.ecommerce.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.activity.ForgetPasswordActivity;
import com.sybenex.ecommerce.activity.LoginActivity;
import com.sybenex.ecommerce.activity.ManageAddressActivity;
import com.sybenex.ecommerce.activity.MessageActivity;
import com.sybenex.ecommerce.activity.OrderActivity;
import com.sybenex.ecommerce.activity.ShoppingCardActivity;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.base.BaseFragment;
import com.sybenex.ecommerce.bean.EventBean;
import com.sybenex.ecommerce.net.req.AddFeedbackReq;
import com.sybenex.ecommerce.net.resp.ResponseObj;
import com.sybenex.ecommerce.net.retrofit.API;
import com.sybenex.ecommerce.net.retrofit.RetrofitClient;
import com.sybenex.ecommerce.utils.ImageUrlUtils;
import com.sybenex.ecommerce.utils.SharedPreferencesUtils;
import com.sybenex.ecommerce.widget.BadgeView;
import com.sybenex.ecommerce.widget.ConfirmDialog;
import com.sybenex.ecommerce.widget.FeedbackDialog;
import com.sybenex.ecommerce.widget.InviteDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人信息
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Views filled by ButterKnife from fragment_user. They are null before binding and again after
     * unbind in onDestroyView, so they may only be touched while the view exists.
     */
    @BindView(R.id.tv_all_order)
    TextView tvAllOrder;
    @BindView(R.id.rel_payment)
    RelativeLayout relPayment;
    @BindView(R.id.rel_send)
    RelativeLayout relSend;
    @BindView(R.id.rel_delivery)
    RelativeLayout relDelivery;
    @BindView(R.id.rel_complete)
    RelativeLayout relComplete;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_Integration)
    TextView tvIntegration;
    @BindView(R.id.rel_invite)
    RelativeLayout relInvite;
    @BindView(R.id.rel_service)
    RelativeLayout relService;
    @BindView(R.id.rel_message)
    RelativeLayout relMessage;
    @BindView(R.id.view_msg_red)
    View viewMsgRed;
    @BindView(R.id.rel_address)
    RelativeLayout relAddress;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.rel_feedback)
    RelativeLayout relFeedback;
    @BindView(R.id.rel_shopping_cart)
    RelativeLayout relShoppingCart;
    @BindView(R.id.rel_change_password)
    RelativeLayout relChangePassword;
    @BindView(R.id.rel_log_out)
    RelativeLayout relLogOut;
    /**
     * Binding returned by ButterKnife.bind in onCreateView. onDestroyView calls unbind on it,
     * which nulls the view fields above.
     */
    Unbinder unbinder;
    /**
     * Count badge attached to the message icon in initView. handNotifyMsg updates it, so it must
     * exist before any HAVE_NEW_MSG event is handled.
     */
    private BadgeView badgeView;


    /**
     * Runs on the main thread for every posted EventBean, but acts only on HAVE_NEW_MSG. Their
     * info must be an Integer because the cast unboxes it. For example, info 3 shows the red dot
     * and a badge of 3, while 0 or a negative count hides the dot and clears the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handNotifyMsg(EventBean eventBean) {
        if (eventBean.getEventTag() == EventBean.HAVE_NEW_MSG) {
            int num = (int) eventBean.getInfo();
            if (num > 0) {
                viewMsgRed.setVisibility(View.VISIBLE);
                badgeView.setBadgeCount(num);
            } else {
                viewMsgRed.setVisibility(View.GONE);
                badgeView.setBadgeCount(0);
            }

        }
    }

    /**
     * Returns a fragment with an empty argument bundle; this class reads no arguments.
     */
    public static UserFragment newInstance() {
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, so name and points changed on other screens appear here. With
        // no user the not-logged-in text shows and no points.
        if (BaseActivity.userinfo != null) {
            tvUserName.setText(BaseActivity.userinfo.getName());
            // Points are formatted to two decimals in the default locale, so 12.5 shows as 12.50
            // after the prefix.
            tvIntegration.setText("积分：" + String.format("%.2f", BaseActivity.userinfo.getIntegration()));
        } else {
            tvUserName.setText(R.string.not_logged_in);
            tvIntegration.setText("");
        }

    }

    @Override
    protected void initView() {
        tvAllOrder.setOnClickListener(this);
        relPayment.setOnClickListener(this);
        relSend.setOnClickListener(this);
        relDelivery.setOnClickListener(this);
        relComplete.setOnClickListener(this);
        relMessage.setOnClickListener(this);
        relAddress.setOnClickListener(this);
        relFeedback.setOnClickListener(this);
        relService.setOnClickListener(this);
        relInvite.setOnClickListener(this);
        relShoppingCart.setOnClickListener(this);
        relChangePassword.setOnClickListener(this);
        relLogOut.setOnClickListener(this);

        badgeView = new BadgeView(getContext());
        badgeView.setTargetView(ivMessage);
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroyView, so the subscription lasts while the
        // view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and removing the subscription right after stops
        // handNotifyMsg from touching them once the view is gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 意见反馈对话框
     */
    private void dialogMsg() {
        // setCancelable(false) blocks cancelling with back, and setOutCancel(false) is set as
        // well. The sure listener hands the typed text to feedbackRreq.
        FeedbackDialog dialog = FeedbackDialog.newInstance(getString(R.string.dialog_feed_back), "");
        dialog.setCancelable(false);
        dialog.setOutCancel(false);
        dialog.setMargin(60);
        dialog.setOnSureClickListener(new FeedbackDialog.OnSureClickListener() {
            @Override
            public void onSureClik(String msg) {
                feedbackRreq(msg);
            }
        });
        dialog.show(getFragmentManager());
    }

    /**
     * Opens messages directly with no login check, unlike the rel_message row, which goes through
     * turnToActivity.
     */
    @OnClick(R.id.iv_message)
    public void goToMessageActivity() {
        startActivity(new Intent(getContext(), MessageActivity.class));
    }
    /**
     * 服务热线
     */
    private void dialogService() {
        // Shows the service image in an InviteDialog, with the full URL built from the relative
        // path by ImageUrlUtils.
        new InviteDialog(mContext, false, ImageUrlUtils.getShowImgUrl("Image/lianxikefu.png")).show();
    }

    /**
     * 退出登录对话框
     */
    private void logoutDialog() {
        ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.dialog_hint), getString(R.string.logout_hint));
        dialog.setOutCancel(false);
        dialog.setMargin(60);
        dialog.setOnSureClickListener(new ConfirmDialog.OnSureClickListener() {
            @Override
            public void onSureClik() {
                //清空用户信息和本地存的userinfo，addressId
                SharedPreferencesUtils utils = new SharedPreferencesUtils(mContext);
                utils.put("userinfo", "");
                BaseActivity.userinfo = null;
                BaseActivity.addressBookId = "";
                utils.put("addressBookId", "");

                //注销的消息通知
                EventBean eventBean = new EventBean();
                eventBean.setEventTag(EventBean.LOG_OUT);
                // LOG_OUT is posted before TRUN_TO_MAIN. A fresh EventBean is made for each, so
                // the tag of the first event is never overwritten while it is still being
                // delivered.
                EventBus.getDefault().post(eventBean);
                //注销后跳转到首页
                eventBean = new EventBean();
                eventBean.setEventTag(EventBean.TRUN_TO_MAIN);
                EventBus.getDefault().post(eventBean);

                //去登录界面
                Intent intent = new Intent();
                intent.setClass(mContext, LoginActivity.class);
                // The login screen opens last, after the state is cleared and both events are
                // posted.
                startActivity(intent);
            }
        });
        dialog.show(getFragmentManager());
    }

    /**
     * 点击邀请好友
     */
    private void inviteDialog() {
        new InviteDialog(mContext, ImageUrlUtils.getShowImgUrl("Image/yaoqingyouli.jpg")).show();
    }

    //反馈
    private void feedbackRreq(String msg) {
        // Needs a logged-in user because the request carries the user's id and phone. Only null or
        // empty text is rejected here, so any non-empty message is sent.
        if (BaseActivity.userinfo == null) {
            showToast(getString(R.string.no_logins));
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            showToast(getString(R.string.input_msg_atlest_10));
            return;
        }
        AddFeedbackReq addFeedbackReq = new AddFeedbackReq();
        addFeedbackReq.setCustomId(BaseActivity.userinfo.getId());
        addFeedbackReq.setPhone(BaseActivity.userinfo.getPhone());
        addFeedbackReq.setText(msg);
        addFeedbackReq.setType("1");
        // The call is enqueued, so the result arrives later in a callback, and each outcome is
        // shown only as a toast.
        RetrofitClient.getInstance().api(API.class).addFeedback(addFeedbackReq).enqueue(new Callback<ResponseObj>() {
            @Override
            public void onResponse(Call<ResponseObj> call, Response<ResponseObj> response) {
                // Success means a non-null body whose getSuccess() is 0. A null body, as Retrofit
                // returns for a non-2xx status, or any other code shows the error toast, and so
                // does a network failure below.
                if(response.body() != null && response.body().getSuccess() == 0){
                    showToast(mContext.getString(R.string.feed_succeed));
                }else{
                    showToast(mContext.getString(R.string.feed_err));
                }
            }

            @Override
            public void onFailure(Call<ResponseObj> call, Throwable t) {
                showToast(mContext.getString(R.string.feed_err));
            }
        });
    }

    /**
     * 页面跳转
     *
     * @param cls       目标页面
     * @param reqCode   传给目标页面的reqCode
     * @param loginFlag 是否需要登录，未登录时跳转到登录页
     */
    private void turnToActivity(Class<?> cls, int reqCode, boolean loginFlag) {
        // Swaps the target for LoginActivity when loginFlag is set and no user is stored. The
        // reqCode extra is added either way: for example, tapping rel_send with no user starts
        // LoginActivity carrying reqCode 2.
        Class<?> targetClass = cls;
        if (loginFlag && BaseActivity.userinfo == null) {
            targetClass = LoginActivity.class;
        }

        Intent intent = new Intent();
        intent.setClass(mContext, targetClass);
        intent.putExtra("reqCode",reqCode);
        startActivity(intent);
    }

    /**
     * 页面跳转
     *
     * @param cls       目标页面
     * @param loginFlag 是否需要登录，未登录时跳转到登录页
     */
    private void turnToActivity(Class<?> cls, boolean loginFlag) {
        // Same login fallback as the three-argument version, but without the reqCode extra.
        Class<?> targetClass = cls;
        if (loginFlag && BaseActivity.userinfo == null) {
            targetClass = LoginActivity.class;
        }

        Intent intent = new Intent();
        intent.setClass(mContext, targetClass);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // The order rows pass reqCode 0 to 4 to OrderActivity and need a login. The address and
        // password rows open without a login check.
        switch (v.getId()) {
            case R.id.tv_all_order://全部订单
                turnToActivity(OrderActivity.class, 0, true);
                break;
            case R.id.rel_payment://待支付
                turnToActivity(OrderActivity.class, 1, true);
                break;
            case R.id.rel_send://待发货
                turnToActivity(OrderActivity.class, 2, true);
                break;
            case R.id.rel_delivery://待收货
                turnToActivity(OrderActivity.class, 3, true);
                break;
            case R.id.rel_complete://已完成
                turnToActivity(OrderActivity.class, 4, true);
                break;
            case R.id.rel_invite://邀请好友
                inviteDialog();
                break;
            case R.id.rel_service://客服咨询
                dialogService();
                break;
            case R.id.rel_message://消息
                turnToActivity(MessageActivity.class, true);
                // The red dot hides on tap even when the user is sent to login instead, and the
                // badge count is left unchanged.
                viewMsgRed.setVisibility(View.GONE);
                break;
            case R.id.rel_address://地址管理
                //跳转到地址管理
                Intent intent = new Intent();
                intent.putExtra("isOrder", false);
                intent.setClass(mContext, ManageAddressActivity.class);
                startActivity(intent);
                break;
            case R.id.rel_feedback://意见反馈
                dialogMsg();
                break;
            case R.id.rel_shopping_cart://购物车
                turnToActivity(ShoppingCardActivity.class, true);
                break;
            case R.id.rel_change_password://修改密码
                turnToActivity(ForgetPasswordActivity.class, false);
                break;
            case R.id.rel_log_out://退出登录
                logoutDialog();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }
}
