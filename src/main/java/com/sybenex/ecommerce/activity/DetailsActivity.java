/*
 * Shows one commodity's banner images, prices and specs, and lets the user pick a spec, query its
 * stock, add it to the cart or buy it at once. initData loads the commodity and its specs in one
 * request. The first spec becomes chosenSpec, and a tap in the spec grid replaces it. Adding to
 * the cart needs a logged-in userinfo and a non-null chosenSpec. Buy-now then fetches the whole
 * cart, marks only the matching rows in ShopingCartAdapter's static choseIdList, and opens
 * PlaceOrderActivity with that cart. The cart-count badge is refreshed in onResume and after a
 * plain add.
 */
package com.sybenex.ecommerce.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.adapter.CommodotySpecAdapter;
import com.sybenex.ecommerce.adapter.ShopingCartAdapter;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.bean.EventBean;
import com.sybenex.ecommerce.net.req.AddShoppingCartReq;
import com.sybenex.ecommerce.net.req.CheckStockReq;
import com.sybenex.ecommerce.net.req.GetCommoditySpecReq;
import com.sybenex.ecommerce.net.req.GetShoppingCartReq;
import com.sybenex.ecommerce.net.req.GetShoppingCartSum;
import com.sybenex.ecommerce.net.resp.CommodityWithSpecsResp;
import com.sybenex.ecommerce.net.resp.GetCommodityResp;
import com.sybenex.ecommerce.net.resp.GetCommoditySpecResp;
import com.sybenex.ecommerce.net.resp.GetShoppingCartResp;
import com.sybenex.ecommerce.net.resp.ResponseList;
import com.sybenex.ecommerce.net.resp.ResponseObj;
import com.sybenex.ecommerce.net.retrofit.API;
import com.sybenex.ecommerce.net.retrofit.RetrofitClient;
import com.sybenex.ecommerce.utils.ImageUrlUtils;
import com.sybenex.ecommerce.widget.GlideImageLoader;
import com.youth.banner.Banner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商品详情。extra "data" 为商品 id；商品和规格由 getCommoditySpec 一次取回。
 */
public class DetailsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_bargainPrice)
    TextView tvBargainPrice;
    @BindView(R.id.tv_unitPrice)
    TextView tvUnitPrice;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.ll_chose)
    CardView llChose;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.iv_add)
    TextView ivAdd;
    @BindView(R.id.rcv_commodity_spec)
    RecyclerView rcvCommoditySpec;
    @BindView(R.id.settlement)
    TextView settlement;
    @BindView(R.id.iv_shopingcart)
    ImageView ivShopingcart;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_Sales)
    TextView tvSales;
    @BindView(R.id.tv_details_hint1)
    TextView tvDetailsHint1;
    @BindView(R.id.tv_details_hint2)
    TextView tvDetailsHint2;
    @BindView(R.id.tv_details_hint3)
    TextView tvDetailsHint3;
    @BindView(R.id.tv_CheckStock)
    TextView tvCheckStock;

    /**
     * Taken from the "data" extra. It is sent in the add request and used to find this commodity's
     * rows in the cart.
     */
    private String commodityId;
    /**
     * The adapter holds this same list instance, so the list is refilled in place and never
     * reassigned.
     */
    private List<GetCommoditySpecResp> specList = new ArrayList<>();
    private CommodotySpecAdapter specAdapter;
    /*当前选中的规格，默认第一个*/
    private GetCommoditySpecResp chosenSpec;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_details;
    }

    @Override
    protected void initView() {
        ivBack.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        settlement.setOnClickListener(this);
        ivShopingcart.setOnClickListener(this);
        tvCheckStock.setOnClickListener(this);

        banner.setImageLoader(new GlideImageLoader());
        // The adapter receives specList itself, which is why initData uses clear/addAll followed
        // by notifyDataSetChanged.
        specAdapter = new CommodotySpecAdapter(specList);
        specAdapter.setOnItemClickListener(new CommodotySpecAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GetCommoditySpecResp resp) {
                chosenSpec = resp;
                // Resets the stock label, because any number it showed belonged to the previously
                // chosen spec.
                tvCheckStock.setText(R.string.check_stock);
            }
        });
        // Lays the specs out three to a row.
        rcvCommoditySpec.setLayoutManager(new GridLayoutManager(this, 3));
        rcvCommoditySpec.setAdapter(specAdapter);
    }

    @Override
    protected void initData() {
        commodityId = getIntent().getStringExtra("data");
        GetCommoditySpecReq req = new GetCommoditySpecReq();
        req.setCommodityId(commodityId);
        RetrofitClient.getInstance().api(API.class).getCommoditySpec(req).enqueue(new Callback<ResponseObj<CommodityWithSpecsResp>>() {
            @Override
            public void onResponse(Call<ResponseObj<CommodityWithSpecsResp>> call, Response<ResponseObj<CommodityWithSpecsResp>> response) {
                // Only success code 0 counts as success here. Any other code shows the server
                // message, and a null body shows nothing.
                if (response.body() != null && response.body().getSuccess() == 0) {
                    showCommodity(response.body().getModel().getCommodity());
                    specList.clear();
                    // A null spec list is treated as an empty one.
                    if (response.body().getModel().getSpecs() != null) {
                        specList.addAll(response.body().getModel().getSpecs());
                    }
                    specAdapter.notifyDataSetChanged();
                    // With no specs, chosenSpec is null, which makes checkStock and
                    // addShoppingCart return silently. The spec chooser card is hidden in that
                    // case.
                    chosenSpec = specList.isEmpty() ? null : specList.get(0);
                    llChose.setVisibility(specList.isEmpty() ? View.GONE : View.VISIBLE);
                } else if (response.body() != null) {
                    showToast(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseObj<CommodityWithSpecsResp>> call, Throwable t) {
                showToast(getString(R.string.err));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on each resume, so the badge catches changes made on other screens, such as
        // the cart tab.
        getShoppingCartSum();
    }

    @Override
    protected View getStatusBarView() {
        return viewStatusBar;
    }

    private void showCommodity(GetCommodityResp resp) {
        List<String> imgs = new ArrayList<>();
        // imgUrl is a comma-separated list. For example, "a.jpg, b.jpg" yields two banner pages
        // after trimming. When imgUrl is empty, the single headImgUrl is shown instead.
        if (!TextUtils.isEmpty(resp.getImgUrl())) {
            for (String url : resp.getImgUrl().split(",")) {
                imgs.add(ImageUrlUtils.getShowImgUrl(url.trim()));
            }
        } else {
            imgs.add(ImageUrlUtils.getShowImgUrl(resp.getHeadImgUrl()));
        }
        banner.setImages(imgs);
        banner.start();

        tvName.setText(resp.getName());
        // 与商品列表一致：状态为3（特价）时显示划线原价和折扣
        if ("3".equals(resp.getStaus())) {
            // unit is inherited and is used as the prefix for every price shown.
            tvBargainPrice.setText(unit + String.format("%.2f", resp.getBargainPrice()));
            tvUnitPrice.setVisibility(View.VISIBLE);
            tvPercent.setVisibility(View.VISIBLE);
            tvUnitPrice.setText(unit + String.format("%.2f", resp.getUnitPrice()));
            // ORs the strike-through flag into the existing paint flags, so the other flags are
            // kept.
            tvUnitPrice.getPaint().setFlags(tvUnitPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The discount is the share taken off the unit price, rounded to the nearest whole
            // percent. For example, unit 100 and bargain 80 give 20 / 100 * 100 = 20, shown as
            // "20%".
            int percent = (int) Math.round((resp.getUnitPrice() - resp.getBargainPrice()) / resp.getUnitPrice() * 100);
            tvPercent.setText(percent + "%");
        } else {
            tvBargainPrice.setText(unit + String.format("%.2f", resp.getUnitPrice()));
            tvUnitPrice.setVisibility(View.GONE);
            tvPercent.setVisibility(View.GONE);
        }
        tvSales.setText(getString(R.string.sales) + " " + resp.getSales());
        setHint(tvDetailsHint1, resp.getSpecifications());
        setHint(tvDetailsHint2, resp.getTitle());
        // The period line is built only when endTime is non-empty. Otherwise null is passed, and
        // setHint hides the view.
        setHint(tvDetailsHint3, TextUtils.isEmpty(resp.getEndTime()) ? null : resp.getStartTime() + " ~ " + resp.getEndTime());
    }

    /**
     * Hides the view for null or empty text, so a blank field leaves no empty row.
     */
    private void setHint(TextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * 购物车件数显示在购物车图标上
     */
    private void getShoppingCartSum() {
        // A logged-out user gets no badge and no request, because the request needs the user id.
        if (userinfo == null) {
            tvTotal.setVisibility(View.GONE);
            return;
        }
        GetShoppingCartSum req = new GetShoppingCartSum();
        req.setCustomId(userinfo.getId());
        RetrofitClient.getInstance().api(API.class).getShoppingCartSum(req).enqueue(new Callback<ResponseObj<Integer>>() {
            @Override
            public void onResponse(Call<ResponseObj<Integer>> call, Response<ResponseObj<Integer>> response) {
                // The badge is hidden for 0. A failure or a null model leaves the last shown value
                // in place.
                if (response.body() != null && response.body().getSuccess() == 0 && response.body().getModel() != null) {
                    int sum = response.body().getModel();
                    tvTotal.setText(String.valueOf(sum));
                    tvTotal.setVisibility(sum > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseObj<Integer>> call, Throwable t) {
            }
        });
    }

    private void checkStock() {
        // No spec means nothing to query, and the tap is ignored.
        if (chosenSpec == null) {
            return;
        }
        CheckStockReq req = new CheckStockReq();
        req.setSpecId(chosenSpec.getId());
        RetrofitClient.getInstance().api(API.class).checkStock(req).enqueue(new Callback<ResponseObj<Integer>>() {
            @Override
            public void onResponse(Call<ResponseObj<Integer>> call, Response<ResponseObj<Integer>> response) {
                if (response.body() != null && response.body().getSuccess() == 0) {
                    // The returned integer is inserted into the stock_num format string.
                    tvCheckStock.setText(getString(R.string.stock_num, String.valueOf(response.body().getModel())));
                } else if (response.body() != null) {
                    showToast(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseObj<Integer>> call, Throwable t) {
                showToast(getString(R.string.err));
            }
        });
    }

    /**
     * 加入购物车（数量1）；buyNow 为 true 时随后去下单
     */
    private void addShoppingCart(final boolean buyNow) {
        // A logged-out user is sent to login, and nothing is added to the cart.
        if (userinfo == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (chosenSpec == null) {
            return;
        }
        AddShoppingCartReq req = new AddShoppingCartReq();
        req.setCommodityId(commodityId);
        req.setSpecId(chosenSpec.getId());
        // Each tap adds exactly one unit of the chosen spec.
        req.setNum("1");
        req.setCustomId(userinfo.getId());
        RetrofitClient.getInstance().api(API.class).addShoppingCart(req).enqueue(new Callback<ResponseObj>() {
            @Override
            public void onResponse(Call<ResponseObj> call, Response<ResponseObj> response) {
                // A null body ends the flow with no message.
                if (response.body() == null) {
                    return;
                }
                if (response.body().getSuccess() != 0) {
                    showToast(response.body().getMessage());
                } else if (buyNow) {
                    // 不发 SHOPPING_CART_ADD：购物车刷新会把选中项重置为全部
                    turnToPlaceOrder();
                } else {
                    // On a plain add, the server's message is shown even though the call
                    // succeeded.
                    showToast(response.body().getMessage());
                    EventBean eventBean = new EventBean();
                    eventBean.setEventTag(EventBean.SHOPPING_CART_ADD);
                    EventBus.getDefault().post(eventBean);
                    // Refreshes this screen's badge directly, alongside the event posted for other
                    // listeners.
                    getShoppingCartSum();
                }
            }

            @Override
            public void onFailure(Call<ResponseObj> call, Throwable t) {
                showToast(getString(R.string.err));
            }
        });
    }

    /**
     * 同购物车"去结算"：取购物车，只选中本商品本规格那一行，type "0" 打开下单页
     */
    private void turnToPlaceOrder() {
        // Must run only after a successful add, because it expects the new row to already be in
        // the cart. It relies on userinfo and chosenSpec, which addShoppingCart has already
        // checked.
        GetShoppingCartReq req = new GetShoppingCartReq();
        req.setCustomId(userinfo.getId());
        RetrofitClient.getInstance().api(API.class).getShoppingCart(req).enqueue(new Callback<ResponseList<GetShoppingCartResp>>() {
            @Override
            public void onResponse(Call<ResponseList<GetShoppingCartResp>> call, Response<ResponseList<GetShoppingCartResp>> response) {
                // Unlike the other callbacks here, only a negative success code aborts. Any code
                // of 0 or above continues.
                if (response.body() == null || response.body().getSuccess() < 0) {
                    return;
                }
                List<GetShoppingCartResp> cart = response.body().getModel();
                // choseIdList is static and shared with the cart adapter. It is emptied first, so
                // only rows added below are selected on the order page.
                ShopingCartAdapter.choseIdList.clear();
                for (GetShoppingCartResp group : cart) {
                    for (GetShoppingCartResp.Commoditys commoditys : group.getCommoditys()) {
                        // A row matches only when both the commodity and the spec agree. For a
                        // cart holding this commodity in two specs, only the row for chosenSpec is
                        // selected.
                        if (commodityId.equals(commoditys.getCommodityId()) && chosenSpec.getId().equals(commoditys.getSpecId())) {
                            ShopingCartAdapter.choseIdList.add(commoditys.getId());
                        }
                    }
                }
                Intent intent = new Intent(DetailsActivity.this, PlaceOrderActivity.class);
                intent.putExtra("type", "0");
                // The whole cart is passed along. Which rows count is decided by choseIdList.
                intent.putExtra("data", (Serializable) cart);
                startActivity(intent);
            }

            @Override
            public void onFailure(Call<ResponseList<GetShoppingCartResp>> call, Throwable t) {
                showToast(getString(R.string.err));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                addShoppingCart(false);
                break;
            case R.id.settlement:
                addShoppingCart(true);
                break;
            case R.id.tv_CheckStock:
                checkStock();
                break;
            case R.id.iv_shopingcart:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("tab", MainActivity.TAB_CART);
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and delivers this
                // intent to its onNewIntent. That method reads "tab" and shows the cart tab.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
