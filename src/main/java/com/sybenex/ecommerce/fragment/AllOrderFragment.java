/*
 * Shows the signed-in customer's orders for one status filter, taken from the fragment arguments,
 * and reloads the first page on every resume and pull-to-refresh, switching between the list and
 * an empty view. Each row button acts on the order's status: it sends a shipping reminder, fetches
 * a contact number and offers to call it, or opens the order details and remembers that order for
 * payment. When the filter is "1", a Stripe PaymentSession is set up, and EventBus events feed
 * activity results into it. A selected method then leads to a charge request for the remembered
 * order. A separate path gets SDK parameters from the server and runs an Alipay PayTask on a
 * worker thread, with the result handled through mHandler. A successful charge or Alipay success
 * posts a PAGE_NUM_CHANGE event and refreshes the list.
 */
package com.sybenex.ecommerce.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.activity.OrderDetailsActivity;
import com.sybenex.ecommerce.adapter.OrderAdapter;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.base.BaseFragment;
import com.sybenex.ecommerce.bean.ActivityResultEvent;
import com.sybenex.ecommerce.bean.EventBean;
import com.sybenex.ecommerce.bean.PayResult;
import com.sybenex.ecommerce.net.req.ChargeReq;
import com.sybenex.ecommerce.net.req.ContactReq;
import com.sybenex.ecommerce.net.req.GetOrderListReq;
import com.sybenex.ecommerce.net.req.RoyalPayReq;
import com.sybenex.ecommerce.net.req.ShipRemindReq;
import com.sybenex.ecommerce.net.resp.GetOrderListResp;
import com.sybenex.ecommerce.net.resp.ResponseList;
import com.sybenex.ecommerce.net.resp.ResponseObj;
import com.sybenex.ecommerce.net.resp.RoyalPayResp;
import com.sybenex.ecommerce.net.retrofit.API;
import com.sybenex.ecommerce.net.retrofit.RetrofitClient;
import com.sybenex.ecommerce.utils.MD5Utils;
import com.sybenex.ecommerce.widget.ConfirmDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stripe.android.CustomerSession;
import com.stripe.android.PaymentSession;
import com.stripe.android.PaymentSessionConfig;
import com.stripe.android.PaymentSessionData;
import com.stripe.android.model.Customer;
import com.stripe.android.model.CustomerSource;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllOrderFragment extends BaseFragment {

    @BindView(R.id.rcv_all_order)
    RecyclerView rcvAllOrder;
    /**
     * Defaults to "all" until initData replaces it with the "reqCode" argument; "all" is sent as
     * an empty status, any other value is sent unchanged, and "1" also turns on the payment setup.
     */
    private String code = "all";
    private OrderAdapter orderAdapter;
    /**
     * The adapter holds this same list instance, so results are copied into it in place rather
     * than replacing the reference.
     */
    private List<GetOrderListResp> getOrderListRespList = new ArrayList<>();
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private SVProgressHUD mSVProgressHUD;
    Unbinder unbinder;

    /**
     * Stores the filter under "reqCode", which initData reads back; creating the fragment any
     * other way leaves no arguments for initData to read.
     */
    public static AllOrderFragment newInstance(String code) {
        AllOrderFragment allOrderFragment = new AllOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("reqCode", code);
        allOrderFragment.setArguments(bundle);
        return allOrderFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_order;
    }

    @Override
    protected void initView() {
        // The HUD covers the remind and contact requests and is dismissed in both their callbacks.
        mSVProgressHUD = new SVProgressHUD(mContext);
        orderAdapter = new OrderAdapter(getOrderListRespList, mContext);
        orderAdapter.setOnitemEvent(new OrderAdapter.OnitemEvent() {
            @Override
            public void onBtnClick(GetOrderListResp getOrderListResp) {
                // Status strings choose the action: "2" sends a reminder by order code, "3" looks
                // up a contact number by order id, "1" opens details; any other status does
                // nothing on button click.
                if ("2".equals(getOrderListResp.getStaus()))// ship remind
                {
                    remind(getOrderListResp.getOrderCode());
                } else if ("3".equals(getOrderListResp.getStaus())) {
                    contact(getOrderListResp.getId());
                } else if ("1".equals(getOrderListResp.getStaus())) {// pay
                    // Saved so that a later PaymentSession callback charges this order; until a
                    // "1" button is pressed it stays null and chargeReq returns at once.
                    mGetOrderListResp = getOrderListResp;

                    Intent intent = new Intent();
                    intent.setClass(mContext, OrderDetailsActivity.class);
                    intent.putExtra("data", getOrderListResp);
                    startActivity(intent);
                }
            }

            @Override
            public void onItmeClick(GetOrderListResp getOrderListResp) {
                Intent intent = new Intent();
                intent.setClass(mContext, OrderDetailsActivity.class);
                intent.putExtra("data", getOrderListResp);
                startActivity(intent);
            }
        });
        rcvAllOrder.setLayoutManager(new LinearLayoutManager(mContext));
        rcvAllOrder.setAdapter(orderAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is stopped at once instead of when the list arrives; the reload runs
                // afterwards with the current filter.
                refreshLayout.finishRefresh();
                getAllList(code);
            }
        });
        // Only page 1 is ever requested, so loading more is turned off.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        // Must run after arguments are set; only a fragment built with "1" sets up the payment
        // session and subscribes to EventBus.
        code = (String) getArguments().get("reqCode");
        if ("1".equals(code)) {
            setupPaymentSession();
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume shows status changes made in the details screen once the user
        // returns.
        getAllList(code);
    }

    private void getAllList(String code) {
        GetOrderListReq req = new GetOrderListReq();
        req.setCustomId(BaseActivity.userinfo.getId());
        // For example, code "all" sends status "" and code "2" sends status "2".
        if ("all".equals(code)) {
            req.setStaus("");
        } else {
            req.setStaus(code);
        }
        // Page index and size are fixed, so at most 20 orders are shown and later ones never load.
        req.setPageIndex("1");
        req.setPageSize("20");
        RetrofitClient.getInstance().api(API.class).getOrderList(req).enqueue(new Callback<ResponseList<GetOrderListResp>>() {
            @Override
            public void onResponse(Call<ResponseList<GetOrderListResp>> call, Response<ResponseList<GetOrderListResp>> response) {
                // The screen was left before the answer came: its views are gone.
                if (getView() == null) {
                    return;
                }
                // A missing body or a nonzero success flag leaves the current list and views as
                // they are, with no message.
                if (response.body() != null) {
                    if (response.body().getSuccess() == 0) {
                        // Clearing before adding replaces the rows rather than appending, so
                        // repeated refreshes do not duplicate orders.
                        getOrderListRespList.clear();
                        getOrderListRespList.addAll(response.body().getModel());
                        orderAdapter.notifyDataSetChanged();
                        // An empty result hides the list and shows the no-data layout; any rows
                        // reverse that.
                        if (getOrderListRespList.size() != 0) {
                            llNoData.setVisibility(View.GONE);
                            rcvAllOrder.setVisibility(View.VISIBLE);
                        } else {
                            llNoData.setVisibility(View.VISIBLE);
                            rcvAllOrder.setVisibility(View.GONE);
                        }
                    }
                }


            }

            @Override
            public void onFailure(Call<ResponseList<GetOrderListResp>> call, Throwable t) {
                showToast(mContext.getString(R.string.err));
            }
        });
    }


    private void remind(String orderCode) {
        ShipRemindReq shipRemindReq = new ShipRemindReq();
        shipRemindReq.setOrderCode(orderCode);
        // The HUD is shown before the request and dismissed in both callbacks, whatever the
        // result.
        mSVProgressHUD.showWithMaskType(SVProgressHUD.SVProgressHUDMaskType.None);
        RetrofitClient.getInstance().api(API.class).shipRemind(shipRemindReq).enqueue(new Callback<ResponseObj>() {
            @Override
            public void onResponse(Call<ResponseObj> call, Response<ResponseObj> response) {
                if (response.body() != null) {
                    if (response.body().getSuccess() == 0) {
                        showToast(mContext.getString(R.string.contact_hint));
                    }
                }
                mSVProgressHUD.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseObj> call, Throwable t) {
                mSVProgressHUD.dismiss();
            }
        });
    }

    private void contact(String id) {
        ContactReq contactReq = new ContactReq();
        contactReq.setOrderId(id);
        mSVProgressHUD.showWithMaskType(SVProgressHUD.SVProgressHUDMaskType.None);
        RetrofitClient.getInstance().api(API.class).contact(contactReq).enqueue(new Callback<ResponseObj<String>>() {
            @Override
            public void onResponse(Call<ResponseObj<String>> call, Response<ResponseObj<String>> response) {
                if (response.body() != null) {
                    if (response.body().getSuccess() == 0) {
                        // On success the model is the phone number string, which is passed on to
                        // the confirm dialog.
                        callPhone(response.body().getModel());
                    }
                }
                mSVProgressHUD.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseObj<String>> call, Throwable t) {
                mSVProgressHUD.dismiss();
            }
        });
    }

    public void callPhone(final String phoneNum) {
        ConfirmDialog dialog = ConfirmDialog.newInstance("提示", "拨打电话" + phoneNum);
        dialog.setMargin(60);
        dialog.setOutCancel(false);
        dialog.setOnSureClickListener(new ConfirmDialog.OnSureClickListener() {
            @Override
            public void onSureClik() {
                // Removes every "+61" occurrence, e.g. "+61123" becomes "123", before building the
                // tel: URI.
                String real_phone = phoneNum.replace("+61","");
                // ACTION_CALL places the call directly and needs the CALL_PHONE permission, while
                // ACTION_DIAL only opens the dialer with the number filled in.
                Intent intent = new Intent(Intent.ACTION_CALL);
                // 没有拨打电话的权限时，打开拨号界面
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    intent.setAction(Intent.ACTION_DIAL);
                }
                Uri data = Uri.parse("tel:" + real_phone);
                intent.setData(data);
                startActivity(intent);
            }
        });
        dialog.show(getFragmentManager());
    }


    /*support pay*/

    private PaymentSession mPaymentSession;
    /**
     * Written by the pay button branch and read by the PaymentSession customer callback, so the
     * charge always uses the most recently chosen order.
     */
    private GetOrderListResp mGetOrderListResp;

    /**
     * Charges the order with a payment source id as token; on success it posts the same event as
     * the Alipay path and triggers a refresh, and otherwise it shows a failure toast.
     */
    private void chargeReq(String token, GetOrderListResp getOrderListResp) {
        if (getOrderListResp == null) {
            return;
        }
        ChargeReq req = new ChargeReq();
        req.setToken(token);
        req.setOrdercode(getOrderListResp.getOrderCode());
        req.setOrderid(getOrderListResp.getId());
        // The signature is the MD5 of token, order id and order code joined in that order; for
        // example token "s", id "7", code "A1" signs "s7A1", and any other order gives a different
        // digest.
        req.setSign(MD5Utils.md5(token + getOrderListResp.getId() + getOrderListResp.getOrderCode()));
        req.setUserid(BaseActivity.userinfo.getId());
        RetrofitClient.getInstance().api(API.class).charge(req).enqueue(new Callback<ResponseObj>() {
            @Override
            public void onResponse(Call<ResponseObj> call, Response<ResponseObj> response) {
                if (response.body() != null && response.body().getSuccess() == 0) {
                    EventBean<String> stringEventBean = new EventBean<>();
                    stringEventBean.setEventTag(EventBean.PAGE_NUM_CHANGE);
                    stringEventBean.setInfo("succeed");
                    EventBus.getDefault().post(stringEventBean);
                    // autoRefresh fires the OnRefreshListener, which calls getAllList, so the paid
                    // order shows its new status.
                    refreshLayout.autoRefresh();
                } else {
                    showToast("支付失败");
                }

            }

            @Override
            public void onFailure(Call<ResponseObj> call, Throwable t) {
                showToast("pay error");
            }
        });
    }


    /**
     * Asks the server for SDK parameters for the given channel and order; success hands them to
     * alipay, a nonzero flag shows the server message, and a missing body or network failure is
     * silent.
     */
    private void royalPayReq(String channel, String orderid) {
        RoyalPayReq req = new RoyalPayReq();
        req.setChannel(channel);
        req.setOrderId(orderid);
        RetrofitClient.getInstance().api(API.class).RoyalPay(req).enqueue(new Callback<ResponseObj<RoyalPayResp>>() {
            @Override
            public void onResponse(Call<ResponseObj<RoyalPayResp>> call, Response<ResponseObj<RoyalPayResp>> response) {
                if (response.body() != null) {
                    if (response.body().getSuccess() == 0) {
                        RoyalPayResp royalPayResp = response.body().getModel();
                        alipay(royalPayResp.getSdk_params());
                    } else {
                        showToast(response.body().getMessage());
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseObj<RoyalPayResp>> call, Throwable t) {

            }
        });
    }


    /**
     * Created with no looper argument, so it handles messages on the looper of the thread that
     * built the fragment; the pay thread uses it to get results back there for toasts and the
     * refresh.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                PayResult payResult = new PayResult((String) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultInfo, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    showToast("支付成功");
                    // Same event tag and info as a successful charge, so listeners treat both
                    // payment paths alike.
                    EventBean<String> stringEventBean = new EventBean<>();
                    stringEventBean.setEventTag(EventBean.PAGE_NUM_CHANGE);
                    stringEventBean.setInfo("succeed");
                    EventBus.getDefault().post(stringEventBean);
                    refreshLayout.autoRefresh();
                } else {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    if (TextUtils.equals(resultInfo, "8000")) {
                        showToast("支付结果确认中");
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        showToast("支付失败");
                    }
                }
            }

        }
    };

    /**
     * PayTask.pay blocks until the user leaves the payment UI and returns the raw result string;
     * it is wrapped in a message with what 1, the only value mHandler acts on.
     */
    private void alipay(final String params) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                String result = alipay.pay(params, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用服务端
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void setupPaymentSession() {
        // Casts the context to Activity, so the fragment must be attached to an Activity context
        // when initData runs.
        mPaymentSession = new PaymentSession(((Activity) mContext));
        mPaymentSession.init(new PaymentSession.PaymentSessionListener() {
            @Override
            public void onCommunicatingStateChanged(boolean isCommunicating) {
            }

            @Override
            public void onError(int errorCode, @Nullable String errorMessage) {
            }

            @Override
            public void onPaymentSessionDataChanged(@NonNull PaymentSessionData data) {
                // A selected method only triggers the lookup; the charge then uses the customer's
                // default source, not the selected id itself.
                if (data.getSelectedPaymentMethodId() != null) {
                    CustomerSession.getInstance().retrieveCurrentCustomer(new CustomerSession.CustomerRetrievalListener() {
                        @Override
                        public void onCustomerRetrieved(@NonNull Customer customer) {
                            String selectedSource = customer.getDefaultSource();
                            if (selectedSource == null) {
                                showToast("No payment method selected");
                                return;
                            }
                            // The source id becomes the charge token, paired with the order saved
                            // by the last pay button press.
                            CustomerSource source = customer.getSourceById(selectedSource);
                            chargeReq(source.getId(), mGetOrderListResp);
                        }

                        @Override
                        public void onError(int httpCode, @Nullable String errorMessage) {
                            //pay error
                            showToast(errorMessage);
                        }
                    });

                }
            }
        }, new PaymentSessionConfig.Builder()
                .build());
    }


    /**
     * Events tagged UPDATA_PaymentSession carry an ActivityResultEvent; passing its request code,
     * result code and data to the session lets it update the selection, which can fire
     * onPaymentSessionDataChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePaymentSession(EventBean eventBean) {
        if (eventBean.getEventTag() == EventBean.UPDATA_PaymentSession && "1".equals(code)) {
            ActivityResultEvent activityResultEvent = (ActivityResultEvent) eventBean.getInfo();
            mPaymentSession.handlePaymentData(activityResultEvent.getRequestCode(), activityResultEvent.getResultCode(),
                    activityResultEvent.getData());
        }
    }


    /**
     * Views are bound after the base class inflates the layout; the returned unbinder is released
     * in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Unbinding clears the bound view fields and unregistering stops EventBus delivery once the
     * view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
