/*
 * Checkout screen that turns a cart into an order and routes it into one of four payment paths. On
 * start it fetches an order code and the delivery-fee rules, and it takes the cart items either
 * from the intent or from the server. It then shows the subtotal, GST, freight and total, and the
 * user picks an address, a delivery slot, a remark and an optional shopping card. Confirming
 * creates the order on the server, and only after that succeeds do the payment steps run, because
 * they read the stored createOrderResp. Return from WeChat payment is caught in onResume through
 * the isPayResume flag, while Alipay reports back through mHandler.
 */
package com.sybenex.ecommerce.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.adapter.PlaceOrderAdapter;
import com.sybenex.ecommerce.adapter.ShopingCartAdapter;
import com.sybenex.ecommerce.base.BaseSwipeBackActivity;
import com.sybenex.ecommerce.bean.EventBean;
import com.sybenex.ecommerce.bean.JsonDetail;
import com.sybenex.ecommerce.bean.JsonOrder;
import com.sybenex.ecommerce.bean.PayResult;
import com.sybenex.ecommerce.bean.WeixinSdkParamsModel;
import com.sybenex.ecommerce.net.req.ChargeReq;
import com.sybenex.ecommerce.net.req.CreateOrderReq;
import com.sybenex.ecommerce.net.req.GetAddressBookByIdReq;
import com.sybenex.ecommerce.net.req.GetShoppingCartReq;
import com.sybenex.ecommerce.net.req.QueryOrderStatusReq;
import com.sybenex.ecommerce.net.req.RoyalPayReq;
import com.sybenex.ecommerce.net.resp.Address;
import com.sybenex.ecommerce.net.resp.CreateOrderResp;
import com.sybenex.ecommerce.net.resp.GetOrderCodeResp;
import com.sybenex.ecommerce.net.resp.GetShoppingCardResp;
import com.sybenex.ecommerce.net.resp.GetShoppingCartResp;
import com.sybenex.ecommerce.net.resp.ResponseList;
import com.sybenex.ecommerce.net.resp.ResponseObj;
import com.sybenex.ecommerce.net.resp.RoyalPayResp;
import com.sybenex.ecommerce.net.retrofit.API;
import com.sybenex.ecommerce.net.retrofit.RetrofitClient;
import com.sybenex.ecommerce.utils.MD5Utils;
import com.sybenex.ecommerce.utils.SharedPreferencesUtils;
import com.sybenex.ecommerce.widget.ChoosePayTyteDialog;
import com.sybenex.ecommerce.widget.ConfirmDialog;
import com.sybenex.ecommerce.widget.FeedbackDialog;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.sybenex.ecommerce.base.BaseActivity.addressBookId;
import static com.sybenex.ecommerce.base.BaseActivity.userinfo;

public class PlaceOrderActivity extends BaseSwipeBackActivity implements View.OnClickListener {


    /**
     * Request code for the address picker; the picked Address comes back in the result intent
     * under ChooseAddress_RequestTag.
     */
    public static final int ChooseAddress_RequestCode = 10010;
    public static final String ChooseAddress_RequestTag = "ChooseAddress_RequestTag";
    /**
     * Request code for ChooseCardActivity; its result carries the card price, id and count.
     */
    private static final int REQUEST_CHOOSE_CARD = 20000;


    /**
     * Item total with GST taken out, so TotalPrice + GST equals the adapter's full item total;
     * also passed to the card picker as "total".
     */
    private double TotalPrice;
    private double GST;
    /**
     * Freight and Total are recomputed by initViewShow and again when a shopping card is picked,
     * and createOrder sends whichever values were computed last.
     */
    private double Freight;
    private double Total;


    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_GST)
    TextView tvGST;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.rcv_order)
    RecyclerView rcvOrder;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R.id.tv_chose_card)
    TextView tvChoseCard;
    private PlaceOrderAdapter adapter;
    private List<String> dateList;
    private String DeliveryTime;
    private IWXAPI iwxapi;
    //购物车
    private List<GetShoppingCartResp> shoppingCartRespList = new ArrayList<>();
    //参数
    private GetOrderCodeResp getOrderCodeResp = null;
    private List<JsonDetail> jsonDetails;
    /**
     * Delivery fee and free-freight threshold from the order-code response; both stay 0 until
     * getCode succeeds, and a threshold of 0 makes every order freight-free.
     */
    private double DeliverFee = 0;
    private double FreightFree = 0;
    /**
     * Order code shown on screen and sent with the order; empty until getCode succeeds.
     */
    private String orderCode = "";
    private String defaultAddressBookId;
    private Address address = null;
    private String remark = "";
    private JsonOrder jsonOrder = new JsonOrder();
    /**
     * Overwritten from the intent in initData: "0" means the items came in the intent and are
     * filtered by the cart adapter's chosen ids, and any other value (including a missing extra)
     * loads the cart from the server.
     */
    private String type = "1";
    private CreateOrderResp createOrderResp = null;
    /**
     * Null until a card is picked in ChooseCardActivity, and sent as-is in the order.
     */
    private String shoppingCardId;
    private double shoppingCardPrice;
    private List<GetShoppingCardResp> cardRespList = new ArrayList<>();
    /**
     * Payment channel chosen in ChoosePayTyteDialog; createOrder and royalPayReq branch on "1" to
     * "4".
     */
    private String payType = "1";
    private List<String> shoppingcardList;
    /**
     * isPayResume is set once a RoyalPay or WeChat request starts, so the next onResume asks the
     * server for the order status; isAliPayResume makes that resume skip the query, because the
     * Alipay result arrives through mHandler instead.
     */
    private boolean isPayResume;
    private boolean isAliPayResume;

    private PaymentSession mPaymentSession;

    private SVProgressHUD mSVProgressHUD;

    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_order;
    }

    @Override
    protected void initView() {
        // The WeChat API handle is created here because royalPayReq later sends the prepared
        // PayReq through it.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        mSVProgressHUD = new SVProgressHUD(this);
        // The dialog cannot be dismissed by the user, so it blocks input until the order-status
        // query in onResume answers or fails.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        tvTitle.setText(R.string.place_order_title);

        ivBack.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        tvRemark.setOnClickListener(this);
        tvChoseCard.setOnClickListener(this);

        adapter = new PlaceOrderAdapter(this);
        rcvOrder.setLayoutManager(new LinearLayoutManager(this));
        rcvOrder.setAdapter(adapter);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // The Stripe session must exist before any createOrder callback calls
        // presentPaymentMethodSelection on it.
        setupPaymentSession();
    }

    @Override
    protected void initData() {
        // getCode and the cart load run in parallel, and each success calls initViewShow, so the
        // figures shown are correct only after both have returned.
        getCode();
        type = getIntent().getStringExtra("type");
        if ("0".equals(type)) {
            // Items passed in by the caller under "data"; getDataChoose builds the adapter rows
            // from them instead of from a server cart.
            List<GetShoppingCartResp> list = (List<GetShoppingCartResp>) getIntent().getSerializableExtra("data");
            shoppingCartRespList.clear();
            shoppingCartRespList.addAll(list);
            adapter.setItemDataList(PlaceOrderAdapter.getDataChoose(shoppingCartRespList));
        } else {
            getshoppingcart();
        }
        // The delivery slots are built once, when the screen opens, so a screen left open across
        // 15:00 keeps offering today's slot.
        initDateList();
    }


    @Override
    protected void onResume() {
        // getAddress runs on every resume, so a user with no stored address book id sees the
        // address dialog again each time the screen comes back.
        super.onResume();
        getAddress();
        // Only reached after royalPayReq started a RoyalPay or WeChat payment, that is, when the
        // user returns from the payment app.
        if (isPayResume) {

            // The first resume after Alipay starts only clears the Alipay flag; the result is
            // handled by mHandler, not by a status query.
            if (isAliPayResume) {
                isAliPayResume = false;
                return;
            }

            isPayResume = false;
            progressDialog.show();
            QueryOrderStatusReq queryOrderStatusReq = new QueryOrderStatusReq();
            queryOrderStatusReq.setOrderId(createOrderResp.getOrderId());
            RetrofitClient.getInstance().api(API.class).QueryOrderStaus(queryOrderStatusReq).enqueue(new Callback<ResponseObj<String>>() {
                @Override
                public void onResponse(Call<ResponseObj<String>> call, Response<ResponseObj<String>> response) {
                    progressDialog.dismiss();

                    // A model of "1" counts as unpaid and leads to the order list with a cancel
                    // toast; any other model counts as paid and leads to the success screen. A
                    // failed or non-zero response only closes the progress dialog.
                    if (response.body() != null && response.body().getSuccess() == 0) {
                        if (!"1".equals(response.body().getModel())) {
                            Tools.toast().showToast(R.string.pay_success_title);
                            turnToOrderAcitivity(2);
                        } else {
                            Tools.toast().showToast(R.string.pay_cancel);
                            turnToOrderAcitivity(1);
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

    //备注 弹窗
    private void remarkDialog() {
        // The entered text is stored in remark, which createOrder sends as the order note.
        FeedbackDialog dialog = FeedbackDialog.newInstance(getString(R.string.order_remark), "");
        dialog.setCancelable(false);
        dialog.setOutCancel(false);
        dialog.setMargin(60);
        dialog.setOnSureClickListener(new FeedbackDialog.OnSureClickListener() {
            @Override
            public void onSureClik(String content) {
                remark = content;
                tvRemark.setText(content);
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    @Override
    protected View getStatusBarView() {
        return viewStatusBar;
    }

    /**
     * Builds the labels shown in the delivery picker, and the chosen label is sent as the delivery
     * time. Before 15:00 today the list has six entries starting with today; from 15:00 it has
     * five starting with tomorrow. For example, at 14:30 the first entry is today's date with
     * 17:00-22:00, and at 16:00 the first entry is tomorrow's.
     */
    private void initDateList() {
        dateList = new ArrayList<>();
        try {
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Builds today's 15:00 cut-off as a "yyyy-MM-dd HH:mm:ss" string, padding month and
            // day to two digits so sdf can parse it; January 5 becomes "...-01-05 15:00:00".
            String time = year + "-" + (month < 10 ? "0" + month : month) + "-"
                    + (day < 10 ? "0" + day : day) + " 15:00:00";

            SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日 ");
            if (date.getTime() < sdf.parse(time).getTime())
                dateList.add("今天 " + sdf2.format(getDateAfter(new Date(), 0)) + "17:00-22:00");
            dateList.add("明天 " + sdf2.format(getDateAfter(new Date(), 1)) + "17:00-22:00");
            dateList.add(PlaceOrderActivity.getWeekOfDate(getDateAfter(new Date(), 2)) + " " + sdf2.format(getDateAfter(new Date(), 2)) + "17:00-22:00");
            dateList.add(PlaceOrderActivity.getWeekOfDate(getDateAfter(new Date(), 3)) + " " + sdf2.format(getDateAfter(new Date(), 3)) + "17:00-22:00");
            dateList.add(PlaceOrderActivity.getWeekOfDate(getDateAfter(new Date(), 4)) + " " + sdf2.format(getDateAfter(new Date(), 4)) + "17:00-22:00");
            dateList.add(PlaceOrderActivity.getWeekOfDate(getDateAfter(new Date(), 5)) + " " + sdf2.format(getDateAfter(new Date(), 5)) + "17:00-22:00");

        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    /**
     * 得到指定日期之后 count 天的日期
     *
     * @param specifiedDay 指定日期
     * @param count        天数
     * @return
     */
    public static Date getDateAfter(Date specifiedDay, int count) {
        // Relies on Calendar's lenient set: a day past the month end rolls into the next month, so
        // January 30 plus 3 gives February 2.
        Calendar c = Calendar.getInstance();
        c.setTime(specifiedDay);

        c.set(Calendar.DATE, c.get(Calendar.DATE) + count);

        return c.getTime();
    }


    /**
     * 获取指定日期是星期几
     *
     * @param date
     * @return
     */
    public static String getWeekOfDate(Date date) {
        String[] weekOfDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array
        // directly; Monday (2) gives index 1, "星期一".
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekOfDays[w];
    }

    private void chooseDate() {
        // 时间选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvTime.setText(dateList.get(options1));
                DeliveryTime = dateList.get(options1);
            }

        })
                .setTitleText(getString(R.string.click_choose))
                .build();
        pvOptions.setPicker(dateList);
        pvOptions.show();
    }

    //获取订单号
    private void getCode() {
        RetrofitClient.getInstance().api(API.class)
                .getOrderCode()
                .enqueue(new Callback<ResponseObj<GetOrderCodeResp>>() {
                    @Override
                    public void onResponse(Call<ResponseObj<GetOrderCodeResp>> call, Response<ResponseObj<GetOrderCodeResp>> response) {
                        if (response.body() != null && response.body().getSuccess() == 0) {
                            // The fee rules must be stored before initViewShow runs, because it
                            // compares the item total with FreightFree. A failed request leaves
                            // the order code empty and both fees at 0.
                            getOrderCodeResp = response.body().getModel();
                            DeliverFee = getOrderCodeResp.getDeliverFee();
                            FreightFree = getOrderCodeResp.getFreightFree();
                            orderCode = response.body().getModel().getOrderCode();
                            tvOrderCode.setText(orderCode);
                            initViewShow();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseObj<GetOrderCodeResp>> call, Throwable t) {

                    }
                });
    }

    private void showAddressDialog() {
        // Checkout cannot go on without an address: confirming opens the address manager for a
        // result, and cancelling closes this screen.
        ConfirmDialog dialog = ConfirmDialog.newInstance("提示", getString(R.string.hint_address));

        dialog.setMargin(60);
        dialog.setOutCancel(false);
        dialog.setOnSureClickListener(new ConfirmDialog.OnSureClickListener() {
            @Override
            public void onSureClik() {
                Intent intent = new Intent();
                intent.setClass(PlaceOrderActivity.this, ManageAddressActivity.class);
                startActivityForResult(intent, ChooseAddress_RequestCode);
            }
        });
        dialog.setOnCancleClickListener(new ConfirmDialog.OnCancleClickListener() {
            @Override
            public void onCancel() {
                finish();
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    //获取地址
    private void getAddress() {
        // The stored address book id decides the path: empty shows the prompt; otherwise the
        // address is fetched once and kept while address is non-null, so an address chosen through
        // onActivityResult is not replaced on later resumes.
        defaultAddressBookId = (String) new SharedPreferencesUtils(getApplicationContext()).getSharedPreference("addressBookId", null);
        if (TextUtils.isEmpty(defaultAddressBookId)) {
            showAddressDialog();
        } else {
            if (address == null) {
                GetAddressBookByIdReq req = new GetAddressBookByIdReq();
                req.setId(defaultAddressBookId);
                RetrofitClient.getInstance().api(API.class)
                        .getAddressBookById(req)
                        .enqueue(new Callback<ResponseObj<Address>>() {
                            @Override
                            public void onResponse(Call<ResponseObj<Address>> call, Response<ResponseObj<Address>> response) {
                                if (response.body() != null && response.body().getSuccess() == 0) {
                                    address = response.body().getModel();
                                    tvAddress.setText(address.getReceiver() + "    " + address.getPhone() + "\n" + address.getAddress());
                                } else {
                                    // A server-side rejection of the stored id is handled like
                                    // having no address; a network failure leaves the address line
                                    // blank.
                                    showAddressDialog();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseObj<Address>> call, Throwable t) {

                            }
                        });
            }
        }
    }

    //展示购物车
    private void getshoppingcart() {
        GetShoppingCartReq getShoppingCartReq = new GetShoppingCartReq();
        getShoppingCartReq.setCustomId(userinfo.getId());
        RetrofitClient.getInstance().api(API.class)
                .getShoppingCart(getShoppingCartReq)
                .enqueue(new Callback<ResponseList<GetShoppingCartResp>>() {
                    @Override
                    public void onResponse(Call<ResponseList<GetShoppingCartResp>> call, Response<ResponseList<GetShoppingCartResp>> response) {
                        // A success code of 0 or more is accepted; a positive code still loads the
                        // list but first warns that stock limits changed some quantities.
                        if (response.body() != null && response.body().getSuccess() >= 0) {
                            if (response.body().getSuccess() > 0) {
                                Toast.makeText(PlaceOrderActivity.this, "部分商品库存不足，已为您调整商品数量，请核对！", Toast.LENGTH_SHORT).show();
                            }

                            shoppingCartRespList.clear();
                            shoppingCartRespList.addAll(response.body().getModel());
                            adapter.setItemDataList(adapter.getData(shoppingCartRespList));
                            initViewShow();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseList<GetShoppingCartResp>> call, Throwable t) {

                    }
                });
    }

    //展示信息
    private void initViewShow() {
        // Splits the adapter's item total into GST and a GST-free subtotal, then adds freight
        // unless the full total reaches FreightFree. Example: items 50.00 with GST 5.00, threshold
        // 60 and fee 8 give TotalPrice 45.00, Freight 8.00 and Total 58.00; items of 70.00 would
        // make Freight 0 and Total 70.00.
        GST = adapter.getGST(adapter.getItemDataList());
        TotalPrice = adapter.getTotalPric(adapter.getItemDataList()) - GST;

        if (TotalPrice + GST >= FreightFree) {
            Freight = 0;
        } else {
            Freight = DeliverFee;
        }
        Total = adapter.getTotalPric(adapter.getItemDataList()) + Freight;
        // Zero freight shows the threshold in a red note instead of an amount; the other figures
        // are prefixed with the inherited unit and rounded to two decimals.
        if (Freight == 0) {
            tvFreight.setText("已满$" + FreightFree + "免运费");
            tvFreight.setTextColor(Color.rgb(255, 104, 108));
        } else {
            tvFreight.setText(unit + String.format("%.2f", Freight));
        }
        tvTotalPrice.setText(unit + String.format("%.2f", TotalPrice));
        tvGST.setText(unit + String.format("%.2f", GST));
        tvTotal.setText(unit + String.format("%.2f", Total));

    }

    //提示弹出框
    private void showHintDialog() {
        // Shown from tv_confirm when the item total is below FreightFree; it names the threshold
        // and the fee, and only the continue button goes on to the payment choice.
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("提示",
                "您尚未购满$" + FreightFree + "（最低免消费金额），还需要付$" + DeliverFee + "运费，好不划算呀",
                "再逛逛", "继续支付");
        confirmDialog.setMargin(60);
        confirmDialog.setOutCancel(false);
        confirmDialog.setOnSureClickListener(new ConfirmDialog.OnSureClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onSureClik() {
                choosePayType();
            }
        });
        confirmDialog.show(getSupportFragmentManager());
    }


    //选择支付方式
    private void choosePayType() {
        ChoosePayTyteDialog choosePayTyteDialog = new ChoosePayTyteDialog();
        choosePayTyteDialog.setChoosePayTypeListener(new ChoosePayTyteDialog.OnChoosePayTypeListener() {
            @Override
            public void onChoosePayType(String type) {
                // Type "4" (pay on delivery by card) gets an extra confirmation before the order
                // is created; every other type creates the order at once.
                payType = type;
                if (payType.equals("4")) {
                    showDialogChooseMoney();
                } else {
                    createOrder();
                }
            }
        });
        choosePayTyteDialog.setShowBottom(true);
        choosePayTyteDialog.show(getSupportFragmentManager());
    }

    /**
     * 提示支持货到银行卡付款，确认后创建订单
     */
    private void showDialogChooseMoney() {
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("提示", "现在支持货到银行卡付款了！");
        confirmDialog.setMargin(60);
        confirmDialog.setOutCancel(false);
        confirmDialog.setOnSureClickListener(new ConfirmDialog.OnSureClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onSureClik() {
                createOrder();
            }
        });
        confirmDialog.show(getSupportFragmentManager());
    }

    private void createOrder() {
        // Rebuilds the item details and a fresh JsonOrder on each call, so values changed by the
        // card picker or the remark dialog are picked up here.
        setJsonDetails();
        jsonOrder = new JsonOrder();
        jsonOrder.setCustomId(userinfo.getId());
        // Prefers an address loaded or picked on this screen and falls back to the stored id.
        jsonOrder.setAddressBookId(address != null ? address.getId() : defaultAddressBookId);
        jsonOrder.setShoppingCardId(shoppingCardId);
        jsonOrder.setOrderCode(orderCode);
        jsonOrder.setFreight(String.format("%.2f", Freight));
        jsonOrder.setDeliveryTime(DeliveryTime);
        jsonOrder.setTotal(String.format("%.2f", Total));
        jsonOrder.setRemake(remark);
        jsonOrder.setGST(String.format("%.2f", GST));
        jsonOrder.setCustomPhone(userinfo.getPhone());
        jsonOrder.setPayType(payType);


        CreateOrderReq createOrderReq = new CreateOrderReq();
        createOrderReq.setJsonDetail(new Gson().toJson(jsonDetails));
        createOrderReq.setJsonOrder(new Gson().toJson(jsonOrder));
        // The signature is the MD5 of the user id followed by the same two-decimal total string
        // placed in jsonOrder; for example id "12" and total 58 sign "1258.00".
        createOrderReq.setSign(MD5Utils.md5(userinfo.getId() + String.format("%.2f", Total)));

        RetrofitClient.getInstance().api(API.class)
                .createOrder(createOrderReq)
                .enqueue(new Callback<ResponseObj<CreateOrderResp>>() {
                    @Override
                    public void onResponse(Call<ResponseObj<CreateOrderResp>> call, Response<ResponseObj<CreateOrderResp>> response) {
                        if (response.body() != null && response.body().getSuccess() == 0) {
                            // Stored because royalPayReq, chargeReq and the onResume status query
                            // all read its order id. The CREATE_ORDER event is posted before any
                            // payment starts, so it fires even if the payment later fails.
                            createOrderResp = response.body().getModel();
                            EventBean eventBean = new EventBean<>();
                            eventBean.setEventTag(EventBean.CREATE_ORDER);
                            EventBus.getDefault().post(eventBean);
                            if ("1".equals(payType)) {//表示 点了支持stripe 支付时调用
                                // For Stripe, this opens the payment-method screen; its result
                                // comes back through onActivityResult and handlePaymentData, which
                                // leads to chargeReq.
                                mPaymentSession.presentPaymentMethodSelection();
                            } else if ("2".equals(payType)) {//表示 点了支持alipay 支付时调用
                                royalPayReq("Alipay");
                            } else if ("3".equals(payType)) {//表示 点了支持wechat 支付时调用
                                royalPayReq("Wechat");
                            } else if ("4".equals(payType)) {//表示 点了支持货到银行卡 支付时调用
                                // Pay on delivery needs no online step, so the order goes straight
                                // to the success screen.
                                turnToOrderAcitivity(2);
                            }
                        } else {
                            showToast(getString(R.string.err));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseObj<CreateOrderResp>> call, Throwable t) {
                        showToast(getString(R.string.err));
                    }
                });
    }

    /**
     * 跳转：1 转至 我的订单界面，其它转至支付成功界面
     */
    private void turnToOrderAcitivity(int tag) {
        // Both targets finish this screen, so the user cannot come back to a checkout whose order
        // already exists.
        Intent intent = new Intent();
        if (tag == 1) {
            intent.setClass(PlaceOrderActivity.this, OrderActivity.class);
            intent.putExtra("reqCode", tag);
        } else {
            intent.setClass(PlaceOrderActivity.this, PaySuccessActivity.class);
        }
        startActivity(intent);
        finish();
    }

    //支付包和微信支付 接口共用
    private void royalPayReq(String channel) {
        // Set before the request is sent, so returning from the payment app triggers the status
        // check in onResume.
        isPayResume = true;
        RoyalPayReq royalPayReq = new RoyalPayReq();
        royalPayReq.setChannel(channel);
        royalPayReq.setOrderId(createOrderResp.getOrderId());
        // The channel is also passed in, but the endpoint is picked from payType: "2" calls
        // RoyalPay and "3" calls the WeChat endpoint.
        if ("2".equals(payType)) {
            RetrofitClient.getInstance().api(API.class).RoyalPay(royalPayReq).enqueue(new Callback<ResponseObj<RoyalPayResp>>() {
                @Override
                public void onResponse(Call<ResponseObj<RoyalPayResp>> call, Response<ResponseObj<RoyalPayResp>> response) {
                    if (response.body() != null) {
                        if (response.body().getSuccess() == 0) {
                            // Marks the coming resume as Alipay's so that onResume skips its
                            // status query.
                            isAliPayResume = true;
                            RoyalPayResp royalPayResp = response.body().getModel();
                            alipay(royalPayResp.getSdk_params());
                        } else {
                            // A rejected payment request still leaves a created order, so the user
                            // is sent to the order list.
                            showToast(response.body().getMessage());
                            turnToOrderAcitivity(1);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseObj<RoyalPayResp>> call, Throwable t) {
                    showToast("pay error");
                }
            });
        } else if ("3".equals(payType)) {
            RetrofitClient.getInstance().api(API.class).weiXinPay(royalPayReq).enqueue(new Callback<ResponseObj<WeixinSdkParamsModel>>() {
                @Override
                public void onResponse(Call<ResponseObj<WeixinSdkParamsModel>> call, Response<ResponseObj<WeixinSdkParamsModel>> response) {
                    if (response.body() != null) {
                        if (response.body().getSuccess() == 0) {
                            WeixinSdkParamsModel weixinSdkParamsModel = response.body().getModel();
                            PayReq payReq = new PayReq();
                            WeixinSdkParamsModel.Sdk_params sdk_params = weixinSdkParamsModel.getSdk_params();
                            payReq.appId = sdk_params.getAppid();
                            payReq.partnerId = sdk_params.getPartnerid();
                            payReq.prepayId = sdk_params.getPrepayid();
                            payReq.nonceStr = sdk_params.getNoncestr();
                            payReq.timeStamp = sdk_params.getTimestamp();
                            // WeChat app payment uses this fixed package value alongside the
                            // server-signed prepay fields.
                            payReq.packageValue = "Sign=WXPay";
                            payReq.sign = sdk_params.getSign();
                            // Opens the WeChat app; when the user comes back, onResume asks the
                            // server whether the order was paid.
                            iwxapi.sendReq(payReq);
                        } else {
                            showToast(response.body().getMessage());
                            turnToOrderAcitivity(1);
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
     * 支付宝支付业务
     */
    private void alipay(final String params) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and its result
        // string is handed to the main thread through mHandler with what = 1.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PlaceOrderActivity.this);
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
     * Created in a field initializer while the activity is built on the main thread, so
     * handleMessage runs there and may touch views and start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // resultStatus 9000 表示支付成功，其它为未支付，转至待付款订单
                if (TextUtils.equals(new PayResult((String) msg.obj).getResultStatus(), "9000")) {
                    turnToOrderAcitivity(2);
                    showToast("支付成功");
                } else {
                    turnToOrderAcitivity(1);
                    showToast("支付失败");
                }
            }
        }
    };

    //支付
    private void chargeReq(String CardData) {
        // Charging needs the order id and code from a successful createOrder; without them the
        // Stripe selection is dropped.
        if (createOrderResp == null)
            return;
        mSVProgressHUD.showWithStatus("正在支付...");
        ChargeReq chargeReq = new ChargeReq();
        chargeReq.setToken(CardData);
        chargeReq.setUserid(userinfo.getId());
        chargeReq.setOrdercode(createOrderResp.getOrderCode());
        chargeReq.setOrderid(createOrderResp.getOrderId());
        // The signature is the MD5 of the token, order id and order code joined in that order; a
        // token "t", id "9" and code "A1" sign "t9A1".
        chargeReq.setSign(MD5Utils.md5(CardData + createOrderResp.getOrderId() + createOrderResp.getOrderCode()));
        RetrofitClient.getInstance().api(API.class).charge(chargeReq).enqueue(new Callback<ResponseObj>() {
            @Override
            public void onResponse(Call<ResponseObj> call, Response<ResponseObj> response) {
                mSVProgressHUD.dismiss();

                // A server rejection still leaves an unpaid order, so it leads to the order list;
                // a network failure only closes the progress HUD and shows a toast, keeping the
                // user on this screen.
                if (response.body() != null && response.body().getSuccess() == 0) {
                    turnToOrderAcitivity(2);
                    showToast("支付成功");

                } else {

                    turnToOrderAcitivity(1);
                    showToast("支付失败");

                }

            }

            @Override
            public void onFailure(Call<ResponseObj> call, Throwable t) {
                mSVProgressHUD.dismiss();
                showToast("pay error");
            }
        });
    }


    /**
     * 初始化 Stripe 支付会话，选中支付方式后发起扣款
     */
    private void setupPaymentSession() {
        mPaymentSession = new PaymentSession(this);

        mPaymentSession.init(new PaymentSession.PaymentSessionListener() {
                                 @Override
                                 public void onCommunicatingStateChanged(boolean isCommunicating) {
                                 }

                                 @Override
                                 public void onError(int errorCode, @Nullable String errorMessage) {
                                 }

                                 @Override
                                 public void onPaymentSessionDataChanged(@NonNull PaymentSessionData data) {
                                     // Fires on every change to the session data; only a selected
                                     // payment method moves on to charging.
                                     if (data.getSelectedPaymentMethodId() != null) {

                                         CustomerSession.getInstance().retrieveCurrentCustomer(
                                                 new CustomerSession.CustomerRetrievalListener() {
                                                     @Override
                                                     public void onCustomerRetrieved(@NonNull Customer customer) {
                                                         // The customer's default source is used for the
                                                         // charge, and its id becomes the token that
                                                         // chargeReq sends.
                                                         String selectedSource = customer.getDefaultSource();
                                                         if (selectedSource == null) {
                                                             showToast("No payment method selected");
                                                             return;
                                                         }
                                                         CustomerSource selectedSourceObject =
                                                                 customer.getSourceById(selectedSource);

                                                         chargeReq(selectedSourceObject.getId());
                                                     }

                                                     @Override
                                                     public void onError(int httpCode, @Nullable String errorMessage) {
                                                         showToast(errorMessage);

                                                     }
                                                 });

                                     }
                                 }
                             },
                new PaymentSessionConfig.Builder().build()
        );
    }

    @Override
    public void onClick(View v) {
        // Handles the view-listener clicks; the card and time layouts also have their own
        // ButterKnife handlers below.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_remark:
                remarkDialog();
                break;
            case R.id.tv_time:
                chooseDate();
                break;
            case R.id.tv_address:
                Intent intent = new Intent();
                intent.putExtra("isOrder", true);
                intent.setClass(PlaceOrderActivity.this, ManageAddressActivity.class);
                startActivityForResult(intent, ChooseAddress_RequestCode);
                break;
            case R.id.tv_chose_card:
                Intent intent1 = new Intent();
                intent1.setClass(this, ChooseCardActivity.class);
                intent1.putExtra("total", TotalPrice);
                startActivityForResult(intent1, REQUEST_CHOOSE_CARD);
                break;
            case R.id.tv_confirm:
                // Confirming needs both a delivery slot and the inherited static addressBookId; a
                // missing address returns with no message.
                if (TextUtils.isEmpty(DeliveryTime)) {
                    showToast(getString(R.string.choose_time_hint));
                    return;
                }
                if (TextUtils.isEmpty(addressBookId)) {
                    return;
                }
                // Same threshold test as initViewShow: below FreightFree the user first sees the
                // freight-fee warning, otherwise the payment choice opens directly.
                if (TotalPrice + GST >= FreightFree) {
                    choosePayType();
                } else {
                    showHintDialog();
                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     * Same action as tv_chose_card: opens the card picker with the GST-free subtotal.
     */
    @OnClick(R.id.layout_shopping_card)
    public void onClickShoppingCardLayout() {
        Intent intent = new Intent();
        intent.setClass(this, ChooseCardActivity.class);
        intent.putExtra("total", TotalPrice);
        startActivityForResult(intent, REQUEST_CHOOSE_CARD);
    }

    @OnClick(R.id.layout_time)
    public void onClickTimeLayout() {
        chooseDate();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The address branch falls through to handlePaymentData after showing the address, while
        // the card branch returns before it.
        if (requestCode == ChooseAddress_RequestCode) {
            if (resultCode == RESULT_OK) {
                // The picked address replaces any loaded one, and createOrder uses its id.
                address = (Address) data.getSerializableExtra(ChooseAddress_RequestTag);
                tvAddress.setText(address.getReceiver() + "    " + address.getPhone() + "\n" + address.getAddress());
            }
        } else if (REQUEST_CHOOSE_CARD == requestCode) {
            if (resultCode == RESULT_OK) {
                shoppingCardPrice = data.getDoubleExtra("price", 0);
                shoppingCardId = data.getStringExtra("id");
                String num = data.getStringExtra("num");
                // price is the full item total including GST, while the picker was given the
                // subtotal without GST.
                double price = adapter.getTotalPric(adapter.getItemDataList());
                if ("0".equals(num)) {
                    tvChoseCard.setText(getString(R.string.click_choose));
                } else {
                    tvChoseCard.setText(unit + String.format("%.2f", shoppingCardPrice) + "  共" + num + "张");
                }
                // A card covering the whole item total leaves only the delivery fee to pay, even
                // when the items alone would have earned free freight: items 30 with a card of 40
                // give Total 8 with a fee of 8.
                if (price <= shoppingCardPrice) {
                    Total = DeliverFee;
                    Freight = DeliverFee;
                } else {
                    if (price >= FreightFree) {
                        Freight = 0;
                    } else {
                        Freight = DeliverFee;
                    }
                    // 扣除购物卡后的金额
                    double afterCard = adapter.getTotalPric(adapter.getItemDataList()) + Freight - shoppingCardPrice;
                    if (afterCard < FreightFree && Freight == 0) {
                        Total = afterCard + DeliverFee;
                        Freight = DeliverFee;
                    } else {
                        Total = afterCard;
                        if (afterCard >= FreightFree) {
                            Freight = 0;
                        } else {
                            Freight = DeliverFee;
                        }
                    }
                }

                if (Freight == 0) {
                    tvFreight.setText("已满$" + FreightFree + "免运费");
                    tvFreight.setTextColor(Color.rgb(255, 104, 108));
                } else {
                    tvFreight.setText(unit + String.format("%.2f", Freight));
                }


                // Only freight and total are redrawn here; the subtotal and GST lines keep their
                // values from initViewShow.
                tvTotal.setText(unit + String.format("%.2f", Total));
            }
            return;
        } else if (resultCode == RESULT_CANCELED) {
            /**
             * 表示当在结算界面，点击系统返回键时
             */
            turnToOrderAcitivity(1);
            return;
        }
        // Only results that are neither address nor card results and not cancelled reach the
        // Stripe session, which then fires onPaymentSessionDataChanged.
        mPaymentSession.handlePaymentData(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void setJsonDetails() {
        // Builds one detail per commodity across all cart groups. For type "0", commodities whose
        // id is not in ShopingCartAdapter.choseIdList are skipped, so only the chosen items are
        // ordered.
        jsonDetails = new ArrayList<>();
        for (int i = 0; i < shoppingCartRespList.size(); i++) {
            GetShoppingCartResp resp = shoppingCartRespList.get(i);
            List<GetShoppingCartResp.Commoditys> list = resp.getCommoditys();
            for (int j = 0; j < list.size(); j++) {
                JsonDetail jsonDetail = new JsonDetail();
                GetShoppingCartResp.Commoditys commoditys = list.get(j);
                List<String> childId = ShopingCartAdapter.choseIdList;
                // The filter compares the commodity's own id, while the detail records
                // getCommodityId as the product id.
                if ("0".equals(type) && !childId.contains(commoditys.getId())) {
                    continue;
                }
                jsonDetail.setCommodityId(commoditys.getCommodityId());
                jsonDetail.setCommodityName(commoditys.getName());
                jsonDetail.setHeadImgSrc(commoditys.getHeadImgUrl());
                jsonDetail.setCommodityStatus(commoditys.getStaus());
                jsonDetail.setClassifyName(resp.getClassifyName());
                jsonDetail.setClassifyId(resp.getClassifyId());
                jsonDetail.setClassifyImg(commoditys.getHeadImgUrl());
                jsonDetail.setNum(commoditys.getNum() + "");
                // Status "3" items are priced at their bargain price and others at their unit
                // price, both as two-decimal strings.
                if ("3".equals(commoditys.getStaus())) {
                    jsonDetail.setUnitPrice(String.format("%.2f", commoditys.getBargainPrice()));
                } else {
                    jsonDetail.setUnitPrice(String.format("%.2f", commoditys.getUnitPrice()));
                }
                jsonDetail.setSpecName(commoditys.getSpecName());
                jsonDetail.setSpecId(commoditys.getSpecId());
                jsonDetails.add(jsonDetail);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
