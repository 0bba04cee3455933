/*
 * Shows one order passed in through the intent and lets the user act on it according to its
 * status. initData reads the order from the "data" extra, fetches its line items and delivery
 * address, and fills the price rows and the status-dependent bottom bar. Unpaid orders can be
 * cancelled or paid. Paying first registers the chosen pay type with the server through
 * doRequestSetOrderPay, which returns a new pay order id. Type "1" then goes through the Stripe
 * PaymentSession, onActivityResult and chargeReq; "2" and "3" go to Alipay or WeChat through
 * royalPayReq, and "4" just closes the page. After WeChat, the isPayResume and isAliPayResume
 * flags make onResume ask the server for the order's status.
 */
package com.sybenex.ecommerce.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.adapter.PlaceOrderAdapter;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.bean.EventBean;
import com.sybenex.ecommerce.bean.PayResult;
import com.sybenex.ecommerce.bean.WeixinSdkParamsModel;
import com.sybenex.ecommerce.net.req.ChargeReq;
import com.sybenex.ecommerce.net.req.ContactReq;
import com.sybenex.ecommerce.net.req.GetAddressBookByIdReq;
import com.sybenex.ecommerce.net.req.GetOrderDetailReq;
import com.sybenex.ecommerce.net.req.QueryOrderStatusReq;
import com.sybenex.ecommerce.net.req.RemoveOrderReq;
import com.sybenex.ecommerce.net.req.RoyalPayReq;
import com.sybenex.ecommerce.net.req.SetOrderPayReq;
import com.sybenex.ecommerce.net.req.ShipRemindReq;
import com.sybenex.ecommerce.net.resp.Address;
import com.sybenex.ecommerce.net.resp.GetOrderDetailResp;
import com.sybenex.ecommerce.net.resp.GetOrderListResp;
import com.sybenex.ecommerce.net.resp.ResponseList;
import com.sybenex.ecommerce.net.resp.ResponseObj;
import com.sybenex.ecommerce.net.resp.RoyalPayResp;
import com.sybenex.ecommerce.net.retrofit.API;
import com.sybenex.ecommerce.net.retrofit.RetrofitClient;
import com.sybenex.ecommerce.utils.MD5Utils;
import com.sybenex.ecommerce.utils.TimeUtils;
import com.sybenex.ecommerce.widget.ChoosePayTyteDialog;
import com.sybenex.ecommerce.widget.ConfirmDialog;
import com.mazouri.tools.Tools;
import com.stripe.android.CustomerSession;
import com.stripe.android.PaymentSession;
import com.stripe.android.PaymentSessionConfig;
import com.stripe.android.PaymentSessionData;
import com.stripe.android.model.Customer;
import com.stripe.android.model.CustomerSource;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Pay bar; initBottomEvent shows it only when the order status is "1".
     */
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    /**
     * Remark row; like llPay, it is visible only for status "1".
     */
    @BindView(R.id.remarkView)
    TextView remarkView;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcv_order)
    RecyclerView rcvOrder;
    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    /**
     * Shows the card par value, which initData also adds back when it derives the goods amount.
     */
    @BindView(R.id.tv_chose_card)
    TextView tvChoseCard;
    @BindView(R.id.tv_GST)
    TextView tvGST;
    /**
     * Single action button whose label and click action depend on the status: shipment reminder
     * for "2", courier call for "3".
     */
    @BindView(R.id.tv_event)
    TextView tvEvent;
    @BindView(R.id.tv_staus)
    TextView tvStaus;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_pay_now)
    TextView tvPayNow;
    /**
     * Built in setupPaymentSession during initData; onActivityResult forwards selection results to
     * it, and doRequestSetOrderPay opens its method picker for pay type "1".
     */
    private PaymentSession mPaymentSession;
    @BindView(R.id.tv_createTime)
    TextView tvCreateTime;
    /**
     * Order taken from the "data" intent extra; its id, order code and status drive every request
     * and click branch in this class.
     */
    private GetOrderListResp getOrderListResp;
    private SVProgressHUD mSVProgressHUD;

    private IWXAPI iwxapi; //微信支付
    private PlaceOrderAdapter adapter;

    /**
     * Set by royalPayReq before the Alipay or WeChat request so that returning to this screen
     * triggers a status query in onResume.
     */
    private boolean isPayResume;
    /**
     * Pay order id returned by SetOrderPay; royalPayReq sends it, and onResume queries the order
     * status with it.
     */
    private String newPayOrderId;
    /**
     * Created once in initView and made non-cancelable, so the user cannot dismiss it while a pay
     * request or status query is in flight.
     */
    private ProgressDialog progressDialog;

    /**
     * Set when the Alipay parameters arrive, so the onResume that follows the Alipay screen is
     * skipped; the Alipay result comes through mHandler instead.
     */
    private boolean isAliPayResume;


    /**
     * Runs the post-payment status check only after royalPayReq has started a third-party payment.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (isPayResume) {
            // Consumes only the Alipay flag and returns, leaving isPayResume set for a later
            // resume.
            if (isAliPayResume) {
                isAliPayResume = false;
                return;
            }

            // Cleared before the query so that later resumes do not query again.
            isPayResume = false;

            progressDialog.show();

            QueryOrderStatusReq queryOrderStatusReq = new QueryOrderStatusReq();
            queryOrderStatusReq.setOrderId(newPayOrderId);
            RetrofitClient.getInstance().api(API.class).QueryOrderStaus(queryOrderStatusReq).enqueue(new Callback<ResponseObj<String>>() {
                @Override
                public void onResponse(Call<ResponseObj<String>> call, Response<ResponseObj<String>> response) {
                    progressDialog.dismiss();
                    // A null body or a non-zero success code leaves the page open with no message;
                    // the dialog is already dismissed.
                    if (response.body() != null && response.body().getSuccess() == 0) {
                        // A model of "1" is reported as cancelled, since that code means the order
                        // is still unpaid; any other model value counts as paid and opens
                        // PaySuccessActivity.
                        if ("1".equals(response.body().getModel())) {
                            Tools.toast().showToast(R.string.pay_cancel);
                            finish();
                        } else {
                            Tools.toast().showToast(R.string.pay_success_title);
                            startActivity(new Intent(OrderDetailsActivity.this, PaySuccessActivity.class));
                            finish();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseObj<String>> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });

        }
    }

    /**
     * Binds listeners and the order item list; the progress dialog is built only if it does not
     * exist yet, so a repeat call keeps the same instance.
     */
    @Override
    protected void initView() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(OrderDetailsActivity.this);
            progressDialog.setMessage("正在加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        mSVProgressHUD = new SVProgressHUD(this);
        ivBack.setOnClickListener(this);
        tvTitle.setText(R.string.order_details_activity);
        tvEvent.setOnClickListener(this);
        adapter = new PlaceOrderAdapter(this);
        rcvOrder.setLayoutManager(new LinearLayoutManager(this));
        rcvOrder.setAdapter(adapter);
        tvCancel.setOnClickListener(this);
        tvPayNow.setOnClickListener(this);
    }

    /**
     * setupPaymentSession runs first so mPaymentSession exists before the pay button can route pay
     * type "1" to it.
     */
    @Override
    protected void initData() {
        setupPaymentSession();

        iwxapi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID"); //初始化微信api
        getOrderListResp = (GetOrderListResp) getIntent().getSerializableExtra("data");
        // Without the extra, no request is made and every view keeps its layout defaults.
        if (getOrderListResp != null) {
            getOrder(getOrderListResp.getId());
            getAddress(getOrderListResp.getAddressBookId());
            tvStaus.setText(getStaus(getOrderListResp.getStaus()));
            tvOrderCode.setText(getOrderListResp.getOrderCode());
            tvTime.setText(getOrderListResp.getDeliveryTime());
            tvCreateTime.setText(TimeUtils.getDate(getOrderListResp.getCreateTime()));

            // An empty or null remark shows a placeholder text instead.
            if (TextUtils.isEmpty(getOrderListResp.getRemake())) {
                tvRemark.setText("暂无备注");
            } else {
                tvRemark.setText(getOrderListResp.getRemake());
            }

            // The goods amount is recovered from the order total, e.g. total 50.00, card 5.00, GST
            // 4.00, freight 6.00 gives 50 + 5 - 4 - 6 = 45.00.
            double goodsAmount = getOrderListResp.getTotal() + getOrderListResp.getCardParValue() - getOrderListResp.getGST() - getOrderListResp.getFreight();
            tvTotalPrice.setText(unit + String.format("%.2f", goodsAmount));

            tvGST.setText(unit + String.format("%.2f", getOrderListResp.getGST()));
            tvFreight.setText(unit + String.format("%.2f", getOrderListResp.getFreight()));
            tvChoseCard.setText(unit + String.format("%.2f", getOrderListResp.getCardParValue()));
            tvTotal.setText(unit + String.format("%.2f", getOrderListResp.getTotal()));

            initBottomEvent();
        }

    }

    /**
     * Status "1" shows the remark and pay bar; "2" and "3" show only tvEvent with a reminder or
     * courier label; "4", "5" and "6" hide all three; any other value leaves the views as laid
     * out.
     */
    private void initBottomEvent() {
        if ("1".equals(getOrderListResp.getStaus())) {
            remarkView.setVisibility(View.VISIBLE);
            llPay.setVisibility(View.VISIBLE);
            tvEvent.setVisibility(View.GONE);
        } else if ("2".equals(getOrderListResp.getStaus())) {
            remarkView.setVisibility(View.GONE);
            llPay.setVisibility(View.GONE);
            tvEvent.setVisibility(View.VISIBLE);
            tvEvent.setText(R.string.prompt_delivery);
        } else if ("3".equals(getOrderListResp.getStaus())) {
            remarkView.setVisibility(View.GONE);
            llPay.setVisibility(View.GONE);
            tvEvent.setVisibility(View.VISIBLE);
            tvEvent.setText(R.string.contact_the_courier);
        } else if ("4".equals(getOrderListResp.getStaus())) {
            remarkView.setVisibility(View.GONE);
            llPay.setVisibility(View.GONE);
            tvEvent.setVisibility(View.GONE);
        } else if ("5".equals(getOrderListResp.getStaus())) {
            remarkView.setVisibility(View.GONE);
            llPay.setVisibility(View.GONE);
            tvEvent.setVisibility(View.GONE);
        } else if ("6".equals(getOrderListResp.getStaus())) {
            remarkView.setVisibility(View.GONE);
            llPay.setVisibility(View.GONE);
            tvEvent.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected View getStatusBarView() {
        return viewStatusBar;
    }

    /**
     * 获取地址
     */
    private void getAddress(String addressBookId) {
        GetAddressBookByIdReq getAddressBookByIdReq = new GetAddressBookByIdReq();
        getAddressBookByIdReq.setId(addressBookId);
        RetrofitClient.getInstance().api(API.class).getAddressBookById(getAddressBookByIdReq).enqueue(new Callback<ResponseObj<Address>>() {
            @Override
            public void onResponse(Call<ResponseObj<Address>> call, Response<ResponseObj<Address>> response) {
                // Only a non-null body with success code 0 updates the address text.
                if (response.body() != null) {
                    if (response.body().getSuccess() == 0) {
                        Address address = response.body().getModel();
                        tvAddress.setText(address.getReceiver() + "    " + address.getPhone() + "\n" + address.getAddress());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseObj<Address>> call, Throwable t) {

            }
        });

    }

    /**
     * 订单商品
     */
    private void getOrder(String orderId) {
        GetOrderDetailReq getOrderDetailReq = new GetOrderDetailReq();
        getOrderDetailReq.setOrderId(orderId);
        RetrofitClient.getInstance().api(API.class).getOrderDetail(getOrderDetailReq).enqueue(new Callback<ResponseList<GetOrderDetailResp>>() {
            @Override
            public void onResponse(Call<ResponseList<GetOrderDetailResp>> call, Response<ResponseList<GetOrderDetailResp>> response) {
                if (response.body() != null) {
                    if (response.body().getSuccess() == 0) {
                        adapter.setItemDataList(adapter.getOrderDetailData(response.body().getModel()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseList<GetOrderDetailResp>> call, Throwable t) {

            }
        });

    }

    /**
     * 提醒发货
     */
    private void remind(String code) {
        ShipRemindReq shipRemindReq = new ShipRemindReq();
        shipRemindReq.setOrderCode(code);
        mSVProgressHUD.showWithMaskType(SVProgressHUD.SVProgressHUDMaskType.None);
        RetrofitClient.getInstance().api(API.class).shipRemind(shipRemindReq).enqueue(new Callback<ResponseObj>() {
            @Override
            public void onResponse(Call<ResponseObj> call, Response<ResponseObj> response) {
                if (response.body() != null) {
                    if (response.body().getSuccess() == 0) {
                        showToast(getString(R.string.contact_hint));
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

    /**
     * 联系快递员
     */
    private void contact(String orderId) {
        ContactReq contactReq = new ContactReq();
        contactReq.setOrderId(orderId);
        mSVProgressHUD.showWithMaskType(SVProgressHUD.SVProgressHUDMaskType.None);
        RetrofitClient.getInstance().api(API.class).contact(contactReq).enqueue(new Callback<ResponseObj<String>>() {
            @Override
            public void onResponse(Call<ResponseObj<String>> call, Response<ResponseObj<String>> response) {
                if (response.body() != null) {
                    if (response.body().getSuccess() == 0) {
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

    /**
     * 取消订单
     */
    private void removeOrder(String orderId) {
        RemoveOrderReq removeOrderReq = new RemoveOrderReq();
        removeOrderReq.setOrderId(orderId);
        mSVProgressHUD.showWithMaskType(SVProgressHUD.SVProgressHUDMaskType.None);
        RetrofitClient.getInstance().api(API.class).removeOrder(removeOrderReq).enqueue(new Callback<ResponseObj>() {
            @Override
            public void onResponse(Call<ResponseObj> call, Response<ResponseObj> response) {
                mSVProgressHUD.dismiss();
                if (response.body() == null) {
                    showToast(getString(R.string.canle_err));
                    return;
                }
                if (response.body().getSuccess() == 0) {
                    showToast("取消成功");
                    finish();
                } else {
                    showToast(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseObj> call, Throwable t) {
                mSVProgressHUD.dismiss();
            }
        });
    }

    /**
     * charge
     */
    private void chargeReq(String token) {
        // awaitingPaymentData starts true and is cleared only by a non-cancelled onActivityResult,
        // so no charge is sent before the payment selection screen has returned.
        if (awaitingPaymentData) return;

        ChargeReq chargeReq = new ChargeReq();
        chargeReq.setToken(token);
        chargeReq.setUserid(userinfo.getId());
        chargeReq.setOrdercode(getOrderListResp.getOrderCode());
        chargeReq.setOrderid(getOrderListResp.getId());
        chargeReq.setSign(MD5Utils.md5(token + getOrderListResp.getId() + getOrderListResp.getOrderCode()));
        RetrofitClient.getInstance().api(API.class).charge(chargeReq).enqueue(new Callback<ResponseObj>() {
            @Override
            public void onResponse(Call<ResponseObj> call, Response<ResponseObj> response) {
                if (response.body() != null && response.body().getSuccess() == 0) {
                    postSucceedEven();
                } else {
                    showToast("支付失败");
                }
                // Any response closes the page, paid or not; a network failure only toasts and
                // keeps the page open.
                finish();
            }

            @Override
            public void onFailure(Call<ResponseObj> call, Throwable t) {
                showToast("pay error");
            }
        });
    }

    /**
     * 发送支付请求
     */
    private void royalPayReq(String channel, String orderId) {

        // Set before the request so the resume that follows the WeChat app triggers the status
        // query.
        isPayResume = true;

        RoyalPayReq royalPayReq = new RoyalPayReq();
        royalPayReq.setChannel(channel);
        royalPayReq.setOrderId(orderId);
        if ("Alipay".equals(channel)) {
            RetrofitClient.getInstance().api(API.class).RoyalPay(royalPayReq).enqueue(new Callback<ResponseObj<RoyalPayResp>>() {
                @Override
                public void onResponse(Call<ResponseObj<RoyalPayResp>> call, final Response<ResponseObj<RoyalPayResp>> response) {
                    if (response.body() != null) {
                        if (response.body().getSuccess() == 0) {
                            // Set before alipay runs so the resume caused by the Alipay screen
                            // closing is ignored in onResume.
                            isAliPayResume = true;
                            final RoyalPayResp model = response.body().getModel();
                            alipay(model.getSdk_params());
                        } else {
                            showToast(response.body().getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseObj<RoyalPayResp>> call, Throwable t) {
                    showToast("pay error");
                }
            });
        } else if ("Wechat".equals(channel)) {
            RetrofitClient.getInstance().api(API.class).weiXinPay(royalPayReq).enqueue(new Callback<ResponseObj<WeixinSdkParamsModel>>() {
                @Override
                public void onResponse(Call<ResponseObj<WeixinSdkParamsModel>> call, Response<ResponseObj<WeixinSdkParamsModel>> response) {
                    if (response.body() != null) {
                        if (response.body().getSuccess() == 0) {
                            WeixinSdkParamsModel model = response.body().getModel();
                            // Copies the server-signed parameters into the WeChat PayReq; the
                            // package value is the fixed string the WeChat pay API expects.
                            PayReq request = new PayReq();
                            WeixinSdkParamsModel.Sdk_params sdk_params = model.getSdk_params();
                            request.appId = sdk_params.getAppid();
                            request.partnerId = sdk_params.getPartnerid();
                            request.prepayId = sdk_params.getPrepayid();
                            request.nonceStr = sdk_params.getNoncestr();
                            request.timeStamp = sdk_params.getTimestamp();
                            request.packageValue = "Sign=WXPay";
                            request.sign = sdk_params.getSign();
                            // Opens WeChat; the outcome is not read here but found later by
                            // QueryOrderStaus in onResume.
                            iwxapi.sendReq(request);
                        } else {
                            showToast(response.body().getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseObj<WeixinSdkParamsModel>> call, Throwable t) {
                    showToast("pay error");
                }
            });
        }

    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its result string
     * is posted as message 1 to mHandler.
     */
    private void alipay(final String params) {
        // 支付宝支付需在子线程中调用
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailsActivity.this);
                String result = alipay.pay(params, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built with the no-argument Handler constructor while the activity is created, so its
     * messages are handled on the thread that created it. Message 1 carries the Alipay result
     * string, which PayResult parses.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // resultStatus 9000 表示支付成功
                if (TextUtils.equals(new PayResult((String) msg.obj).getResultStatus(), "9000")) {
                    postSucceedEven();
                } else {
                    showToast("支付失败");
                }
                // The page closes whether the payment succeeded or not.
                finish();
            }
        }
    };

    /**
     * Posts an EventBean tagged PAGE_NUM_CHANGE with info "succeed" on the default EventBus, for
     * any subscriber registered there.
     */
    private void postSucceedEven() {
        EventBean eventBean = new EventBean<String>();
        eventBean.setEventTag(EventBean.PAGE_NUM_CHANGE);
        eventBean.setInfo("succeed");
        EventBus.getDefault().post(eventBean);
    }

    /**
     * Asks before calling. Without the CALL_PHONE permission the intent falls back to ACTION_DIAL,
     * which only opens the dialer. The "+61" prefix is removed, e.g. "+61400111222" becomes
     * "tel:400111222".
     */
    public void callPhone(final String phoneNum) {
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("提示", "拨打电话" + phoneNum);//开始配置
        confirmDialog.setMargin(60);
        confirmDialog.setOutCancel(false);
        confirmDialog.setOnSureClickListener(new ConfirmDialog.OnSureClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onSureClik() {
                Intent intent = new Intent(Intent.ACTION_CALL);
                // 没有拨打电话的权限时，打开拨号界面
                if (ContextCompat.checkSelfPermission(OrderDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    intent.setAction(Intent.ACTION_DIAL);
                }
                intent.setData(Uri.parse("tel:" + phoneNum.replace("+61", "")));
                startActivity(intent);
            }
        });
        confirmDialog.show(getSupportFragmentManager());
    }

    /**
     * Cancels the order only after the user confirms; closing the dialog otherwise does nothing.
     */
    public void removeOrderDialog() {
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("提示", "确定要取消此订单？");//开始配置
        confirmDialog.setMargin(60);
        confirmDialog.setOutCancel(false);
        confirmDialog.setOnSureClickListener(new ConfirmDialog.OnSureClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onSureClik() {
                removeOrder(getOrderListResp.getId());
            }
        });
        confirmDialog.show(getSupportFragmentManager());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Cancelled results return early, so awaitingPaymentData stays as it was and chargeReq stays
     * blocked. Any other result clears the flag and goes to the PaymentSession, which may then
     * call onPaymentSessionDataChanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        awaitingPaymentData = false;
        mPaymentSession.handlePaymentData(requestCode, resultCode, data);
    }

    /**
     * Guard read by chargeReq; see onActivityResult for when it changes.
     */
    private boolean awaitingPaymentData = true;

    /**
     * Attaches the listener that turns a Stripe payment method selection into a charge.
     */
    private void setupPaymentSession() {
        mPaymentSession = new PaymentSession(this);
        mPaymentSession.init(new PaymentSession.PaymentSessionListener() {
            @Override
            public void onPaymentSessionDataChanged(@NonNull PaymentSessionData data) {
                // When a method is selected, the customer is fetched and its default source is
                // charged; the selected id itself is only checked for null.
                if (data.getSelectedPaymentMethodId() != null) {
                    CustomerSession.getInstance().retrieveCurrentCustomer(new CustomerSession.CustomerRetrievalListener() {
                        @Override
                        public void onCustomerRetrieved(@NonNull Customer customer) {
                            String selectedPaymentMethodId = customer.getDefaultSource();
                            if (selectedPaymentMethodId == null) {
                                showToast("No payment method selected");
                                return;
                            }

                            // The source is looked up by the default source id, and its id is sent
                            // to chargeReq as the token.
                            final CustomerSource paymentMethod = customer.getSourceById(selectedPaymentMethodId);
                            chargeReq(paymentMethod.getId());
                        }

                        @Override
                        public void onError(int httpCode, @Nullable String errorMessage) {
                            showToast(errorMessage);
                        }
                    });
                }
            }

            @Override
            public void onCommunicatingStateChanged(boolean isCommunicating) {

            }

            @Override
            public void onError(int errorCode, @Nullable String errorMessage) {
            }
        }, new PaymentSessionConfig.Builder().build());
    }

    /**
     * Routes clicks. The tvEvent branch depends on status "2" or "3" and does nothing for any
     * other status.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_event:
                //提醒发货
                if ("2".equals(getOrderListResp.getStaus())) {
                    remind(getOrderListResp.getOrderCode());
                } else if ("3".equals(getOrderListResp.getStaus())) {
                    contact(getOrderListResp.getId());
                }
                break;
            case R.id.tv_pay_now:

                ChoosePayTyteDialog choosePayTyteDialog = new ChoosePayTyteDialog();
                choosePayTyteDialog.setChoosePayTypeListener(new ChoosePayTyteDialog.OnChoosePayTypeListener() {
                    @Override
                    public void onChoosePayType(final String payType) {

                        // Pay type "4" needs a confirmation first; only its sure button sends the
                        // request, while other types send it at once.
                        if ("4".equals(payType)) {
                            ConfirmDialog confirmDialog = ConfirmDialog.newInstance("提示", "现在支持货到银行卡付款了！");//开始配置
                            confirmDialog.setMargin(60);
                            confirmDialog.setOutCancel(false);
                            confirmDialog.setOnSureClickListener(new ConfirmDialog.OnSureClickListener() {
                                @SuppressLint("MissingPermission")
                                @Override
                                public void onSureClik() {
                                    doRequestSetOrderPay(payType);
                                }
                            });
                            confirmDialog.show(getSupportFragmentManager());
                        } else {
                            doRequestSetOrderPay(payType);
                        }
                    }
                });
                choosePayTyteDialog.setShowBottom(true);
                choosePayTyteDialog.show(getSupportFragmentManager());
                break;
            case R.id.tv_cancel:
                removeOrderDialog();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Registers the chosen pay type for this order. On success code 0 it keeps the returned pay
     * order id and routes by type: "1" Stripe, "2" Alipay, "3" WeChat, "4" close the page.
     */
    private void doRequestSetOrderPay(final String payType) {
        progressDialog.show();

        SetOrderPayReq setOrderPayReq = new SetOrderPayReq();
        setOrderPayReq.setOrderId(getOrderListResp.getId());
        setOrderPayReq.setPayType(payType);
        RetrofitClient.getInstance().api(API.class).SetOrderPay(setOrderPayReq).enqueue(new Callback<ResponseObj<String>>() {
            @Override
            public void onResponse(Call<ResponseObj<String>> call, Response<ResponseObj<String>> response) {

                progressDialog.dismiss();
                // With a null body, only the dialog is dismissed and nothing else happens.
                if (response.body() == null) {
                    return;
                }
                if (response.body().getSuccess() == 0) {
                    newPayOrderId = response.body().getModel();

                    if ("1".equals(payType)) {
                        // Opens the Stripe method picker; its result comes back through
                        // onActivityResult.
                        mPaymentSession.presentPaymentMethodSelection();
                    } else if ("2".equals(payType)) {
                        royalPayReq("Alipay", newPayOrderId);
                    } else if ("3".equals(payType)) {
                        royalPayReq("Wechat", newPayOrderId);
                    } else if ("4".equals(payType)) {
                        finish();
                    }
                } else {
                    Tools.toast().showToast(OrderDetailsActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseObj<String>> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 订单状态
     */
    private String getStaus(String staus) {
        String text = "已完成";//1待付款 2待发货 3配送中 4配送中异常 5已完成 6已取消
        if ("1".equals(staus)) {
            text = "待付款";
        } else if ("2".equals(staus)) {
            text = "待发货";
        } else if ("3".equals(staus)) {
            text = "配送中";
        } else if ("4".equals(staus)) {
            text = "配送中异常";
        } else if ("5".equals(staus)) {
            text = "已完成";
        } else if ("6".equals(staus)) {
            text = "已取消";
        }
        return text;
    }
}
