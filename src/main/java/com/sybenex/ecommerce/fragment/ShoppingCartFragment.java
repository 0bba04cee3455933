/*
 * Shows the signed-in user's shopping cart and lets them select, delete or check out items.
 * getshoppingcart fetches the cart over Retrofit and refills, in place, the list that
 * ShopingCartAdapter also holds, then picks which of the login prompt, empty view or cart list is
 * visible. Selection lives in the static ShopingCartAdapter.choseIdList, shared with the adapter;
 * getTotal prices only the selected lines. EventBus events for login, logout, add and order
 * creation reload or reset the screen, and each reload posts the line count as NOTIFY_NUM.
 * EventBus registration in initData is paired with unregistration in onDestroyView.
 */
package com.sybenex.ecommerce.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.activity.LoginActivity;
import com.sybenex.ecommerce.activity.PlaceOrderActivity;
import com.sybenex.ecommerce.adapter.PlaceOrderAdapter;
import com.sybenex.ecommerce.adapter.ShopingCartAdapter;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.base.BaseFragment;
import com.sybenex.ecommerce.bean.EventBean;
import com.sybenex.ecommerce.net.req.DelShoppingCartReq;
import com.sybenex.ecommerce.net.req.GetShoppingCartReq;
import com.sybenex.ecommerce.net.resp.GetShoppingCartResp;
import com.sybenex.ecommerce.net.resp.ResponseList;
import com.sybenex.ecommerce.net.resp.ResponseObj;
import com.sybenex.ecommerce.net.retrofit.API;
import com.sybenex.ecommerce.net.retrofit.RetrofitClient;
import com.sybenex.ecommerce.utils.StatusBarUtils;
import com.sybenex.ecommerce.widget.SpacesItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description : 购物车fragment
 */
public class ShoppingCartFragment extends BaseFragment implements View.OnClickListener{

    Unbinder unbinder;
    @BindView(R.id.tv_control)
    TextView tvControl;
    @BindView(R.id.rcv_shopping_card)
    RecyclerView rcvShoppingCard;
    @BindView(R.id.tv_todo)
    TextView tvTodo;
    @BindView(R.id.cb_all_choose)
    CheckBox cbAllChoose;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.ll_shopping_cart)
    LinearLayout llShoppingCart;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.rel_total)
    RelativeLayout relTotal;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    /**
     * Edit mode flag: true once tv_control has switched to the complete text, which makes tv_todo
     * delete the selection instead of starting checkout.
     */
    private boolean isDelet=false;

    // 购物车数据
    private List<GetShoppingCartResp> getShoppingCartResps = new ArrayList<>();
    // 购物车列表适配器
    private ShopingCartAdapter shoppingCartAdapter;

    public ShoppingCartFragment() {
        // Required empty public constructor
    }

    /**
     * Gives an empty Bundle, not null, because initData reads getArguments().get("reqCode"); the
     * missing key yields null, so the back icon stays visible.
     */
    public static ShoppingCartFragment newInstance() {
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * 用户登录时，处理eventbus
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLogin(EventBean bean){
        // Every posted EventBean reaches all four handlers, so each one acts only on its own tag.
        // BaseActivity.userinfo must already be set when SHOPPING_CART_LOGIN arrives, since its id
        // is read here.
        if(bean.getEventTag() == EventBean.SHOPPING_CART_LOGIN){
            llShoppingCart.setVisibility(View.VISIBLE);
            llLogin.setVisibility(View.GONE);
            getshoppingcart(BaseActivity.userinfo.getId());
        }
    }

    /**
     * 用户退出时，处理eventbus
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLogout(EventBean bean){
        // Runs only on LOG_OUT: the login prompt replaces both the cart and the empty view. The
        // posted count is 0 only if userinfo has already been cleared; otherwise it counts the
        // lines still held in the list.
        if(bean.getEventTag() == EventBean.LOG_OUT){
            llShoppingCart.setVisibility(View.GONE);
            llNoData.setVisibility(View.GONE);
            llLogin.setVisibility(View.VISIBLE);
            notifyShoppingNum();
        }
    }

    /**
     * 添加的eventbus
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAdd(EventBean bean){
        // Reloads from the server rather than inserting locally, so the list, totals and count all
        // come from one response.
        if(bean.getEventTag() == EventBean.SHOPPING_CART_ADD){
            getshoppingcart(BaseActivity.userinfo.getId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCreaetOrder(EventBean bean){
        // After an order is created the cart is fetched again so the list matches the server.
        if(bean.getEventTag() == EventBean.CREATE_ORDER){
            getshoppingcart(BaseActivity.userinfo.getId());
        }
    }


    /**
     * A reqCode of "1" hides the back icon in initData; any other value shows it.
     */
    public static ShoppingCartFragment newInstance(String reqCode) {
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        Bundle args = new Bundle();
        args.putString("reqCode",reqCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        // Reloads each time the fragment resumes, but only when a user is signed in.
        if (BaseActivity.userinfo!=null){
            getshoppingcart(BaseActivity.userinfo.getId());
        }
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setStatusDark((Activity) mContext, viewStatusBar);
        tvTodo.setOnClickListener(this);
        tvControl.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        // 初始化购物车列表适配器
        shoppingCartAdapter = new ShopingCartAdapter(mContext, getShoppingCartResps);
        // The adapter reports selection, deletion, quantity and category events back here so the
        // footer and the cart count stay in step with the list.
        shoppingCartAdapter.setOnItemEvent(new ShopingCartAdapter.OnItemEvent() {
            @Override
            public void onItemCheckAllListener(boolean flag) {
                // The adapter passes whether every item is now selected; the select-all box
                // mirrors that, and the total is recomputed.
                cbAllChoose.setChecked(flag);
                notifyTotal();
            }
            @Override
            public void onItemDelet() {
                // A delete answered after the screen was left: its views are gone.
                if (getView() == null) {
                    return;
                }
                // After a delete the total and count are refreshed; if the list is now empty the
                // no-data view replaces the cart and the edit toggle is hidden.
                notifyTotal();
                notifyShoppingNum();
                if(getShoppingCartResps.size()==0){
                    llNoData.setVisibility(View.VISIBLE);
                    llLogin.setVisibility(View.GONE);
                    llShoppingCart.setVisibility(View.GONE);
                    tvControl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onItemNumChangeListener() {
                // A quantity change answered after the screen was left: its views are gone.
                if (getView() == null) {
                    return;
                }
                notifyShoppingNum();
                notifyTotal();
            }

            @Override
            public void onItemClassifyName(String classifyName) {
                // Passes the tapped category name on as a SHOPPING_CARET_TURN event for other
                // subscribers to act on.
                EventBean eventBean = new EventBean();
                eventBean.setEventTag(EventBean.SHOPPING_CARET_TURN);
                eventBean.setInfo(classifyName);
                EventBus.getDefault().post(eventBean);
            }
        });
        // 设置布局参数
        rcvShoppingCard.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds a gap of 20 between cart groups.
        rcvShoppingCard.addItemDecoration(new SpacesItemDecoration(20));
        rcvShoppingCard.setAdapter(shoppingCartAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is stopped at once, not when the request finishes; the new data
                // arrives later through getshoppingcart.
                refreshLayout.finishRefresh();
                if (BaseActivity.userinfo!=null){
                    getshoppingcart(BaseActivity.userinfo.getId());
                }

            }
        });
        // The whole cart comes in one response, so paging is switched off.
        refreshLayout.setEnableLoadMore(false);
        // 全选按钮点击实现
        cbAllChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select-all rebuilds the shared selection: it is cleared first, then filled from
                // the adapter's allIdList only if the box is now checked. notifyDataSetChanged
                // redraws each item's checkbox from that list.
                ShopingCartAdapter.choseIdList.clear();
                if (cbAllChoose.isChecked()) {
                    ShopingCartAdapter.choseIdList.addAll(shoppingCartAdapter.allIdList);
                }
                shoppingCartAdapter.notifyDataSetChanged();
                notifyTotal();
            }
        });
        // Signed out when the view is built: only the login prompt shows.
        if(BaseActivity.userinfo==null){
            llLogin.setVisibility(View.VISIBLE);
            llShoppingCart.setVisibility(View.GONE);
        }
        btnLogin.setOnClickListener(this);
        // With an empty list this shows the unit followed by "0.00".
        notifyTotal();
    }

    private void notifyTotal() {
        // Formats to two decimals in the default locale, e.g. a total of 12.5 becomes unit +
        // "12.50".
        tvTotal.setText(BaseActivity.unit + String.format("%.2f", getTotal()));
    }

    private void notifyShoppingNum() {
        // The count is the number of commodity lines, not the sum of quantities, and it is 0 when
        // signed out.
        int totalNum = BaseActivity.userinfo == null ? 0 : getTotalNum();
        EventBean eventBean = new EventBean();
        eventBean.setEventTag(EventBean.NOTIFY_NUM);
        eventBean.setInfo(totalNum);
        EventBus.getDefault().post(eventBean);
    }

    @Override
    protected void initData() {
        // Paired with unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // Both factories set arguments, so getArguments() is non-null for fragments built through
        // them.
        if("1".equals((String)getArguments().get("reqCode"))){
            ivBack.setVisibility(View.GONE);
        }else{
            ivBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 进入购物车请求接口
     *
     * @param customId 登录用户ID
     */
    private void getshoppingcart(String customId) {
        GetShoppingCartReq req = new GetShoppingCartReq();
        req.setCustomId(customId);
        // The call runs asynchronously; the list and views change only inside the callbacks.
        RetrofitClient.getInstance().api(API.class).getShoppingCart(req).enqueue(new Callback<ResponseList<GetShoppingCartResp>>() {
            @Override
            public void onResponse(Call<ResponseList<GetShoppingCartResp>> call, Response<ResponseList<GetShoppingCartResp>> response) {
                // The screen was left before the answer came: its views are gone.
                if (getView() == null) {
                    return;
                }
                // Any success value of 0 or more is accepted; above 0 the server has also cut
                // quantities to fit stock, hence the toast. A null body or a negative value leaves
                // the screen unchanged.
                if (response.body() != null && response.body().getSuccess() >= 0) {
                    // 请求成功之后 刷新数据
                    if(response.body().getSuccess()>0){
                        Toast.makeText(getContext(),"部分商品库存不足，已为您调整商品数量，请核对！",Toast.LENGTH_SHORT).show();
                    }
                    // Cleared and refilled rather than replaced, because the adapter was built
                    // with this same list object.
                    getShoppingCartResps.clear();

                    getShoppingCartResps.addAll(response.body().getModel());
                    // The adapter's selection and id bookkeeping are reset from the new data
                    // before the redraw, so the redraw and later select-all use the fresh ids.
                    shoppingCartAdapter.initChooseID();
                    shoppingCartAdapter.setAllId();
                    shoppingCartAdapter.notifyDataSetChanged();

                    // An empty cart shows the no-data view and hides the edit toggle; otherwise
                    // the list and toggle return.
                    if(getShoppingCartResps.size()==0){
                        llLogin.setVisibility(View.GONE);
                        llShoppingCart.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                        tvControl.setVisibility(View.GONE);
                    }else{
                        llShoppingCart.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                        llLogin.setVisibility(View.GONE);
                        tvControl.setVisibility(View.VISIBLE);
                    }
                    notifyShoppingNum();
                    notifyTotal();
                }
            }

            @Override
            public void onFailure(Call<ResponseList<GetShoppingCartResp>> call, Throwable t) {
                // Network failure only shows a toast; the current list stays.
                showToast(mContext.getString(R.string.err));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and unregistering stops events from reaching views that
        // are gone; network callbacks guard against this with getView() instead.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    // 获取总金额
    private double getTotal() {
        // Sums price × quantity over every selected commodity in every group. Example: a selected
        // line with unit price 10 and quantity 2, plus a selected line with status "3", bargain
        // price 5 and quantity 1, gives 25.0; unselected lines add nothing.
        if (getShoppingCartResps == null || getShoppingCartResps.size() == 0) {
            return 0;
        }
        double total = 0;
        double price;
        for (int i = 0; i < getShoppingCartResps.size(); i++) {
            for (GetShoppingCartResp.Commoditys commoditys : getShoppingCartResps.get(i).getCommoditys()) {
                // 状态为3时取特价
                if ("3".equals(commoditys.getStaus())) {
                    price = commoditys.getBargainPrice();
                } else {
                    price = commoditys.getUnitPrice();
                }
                if (ShopingCartAdapter.choseIdList.contains(commoditys.getId())) {
                    total += price * commoditys.getNum();
                }
            }
        }
        return total;
    }

    //获取购物车数量
    private int getTotalNum() {
        // Counts lines across groups, e.g. groups holding 2 and 3 commodities give 5 whatever
        // their quantities.
        if (getShoppingCartResps == null || getShoppingCartResps.size() == 0) {
            return 0;
        }
        int totalNum = 0;
        for (int i = 0; i < getShoppingCartResps.size(); i++) {
            totalNum += getShoppingCartResps.get(i).getCommoditys().size();
        }
        return totalNum;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_control:
                String edit = getString(R.string.card_editor);
                String complte = getString(R.string.card_complete);
                // Mode is read from the button's current text: if it shows the edit string, enter
                // edit mode (total bar hidden, tv_todo becomes delete); otherwise return to
                // checkout mode.
                if (edit.equals(tvControl.getText().toString().trim())) {
                    tvControl.setText(complte);
                    tvTodo.setText(R.string.card_delet);
                    relTotal.setVisibility(View.INVISIBLE);
                    isDelet = true;
                } else {
                    tvControl.setText(edit);
                    tvTodo.setText(R.string.card_go_to_pay);
                    relTotal.setVisibility(View.VISIBLE);
                    isDelet = false;
                }
                break;
            case R.id.tv_todo:
                // The same button deletes in edit mode and starts checkout otherwise.
                if (isDelet) {
                    deletes();
                } else {
                    turnToCreateOrder();
                }
                break;
            case R.id.btn_login:
                Intent intent = new Intent();
                intent.setClass(mContext, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_back:
                // Back only posts CART_FNISH; closing the screen is left to the event's
                // subscribers.
                EventBean eventBean = new EventBean();
                eventBean.setEventTag(EventBean.CART_FNISH);
                EventBus.getDefault().post(eventBean);
                break;
            default:
                break;
        }
    }

    private void turnToCreateOrder() {
        // Checkout needs a non-empty cart and at least one line chosen by
        // PlaceOrderAdapter.getDataChoose. The whole list, selected or not, is passed as a
        // Serializable extra with type "0".
        if (getShoppingCartResps.size() == 0) {
            showToast(getString(R.string.no_goods));
            return;
        }
        if (PlaceOrderAdapter.getDataChoose(getShoppingCartResps).size() == 0) {
            showToast(getString(R.string.choose_commodity_hint));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("type", "0");
        intent.putExtra("data", (Serializable) getShoppingCartResps);
        intent.setClass(mContext, PlaceOrderActivity.class);
        startActivity(intent);
    }

    // 删除
    private void deletes() {
        // Selected ids are joined with commas, e.g. ["a","b","c"] becomes "a,b,c"; an empty
        // selection only shows a hint.
        List<String> chooseList = ShopingCartAdapter.choseIdList;
        if (chooseList == null || chooseList.size() == 0) {
            showToast(getString(R.string.delete_hint));
        }else {
            String chooseId = "";
            for (int i = 0; i < chooseList.size(); i++) {
                chooseId += chooseList.get(i);
                if (i != chooseList.size() - 1) {
                    chooseId += ",";
                }
            }
            DelShoppingCartReq req = new DelShoppingCartReq();
            req.setId(chooseId);
            RetrofitClient.getInstance().api(API.class).delShoppingCart(req).enqueue(new Callback<ResponseObj>() {
                @Override
                public void onResponse(Call<ResponseObj> call, Response<ResponseObj> response) {
                    // The screen was left before the answer came: its views are gone.
                    if (getView() == null) {
                        return;
                    }
                    // Only a success value of exactly 0 counts here. After it the cart is
                    // reloaded, the selection cleared and checkout mode restored; notifyTotal then
                    // shows 0.00 until the reload answers.
                    if (response.body() != null && response.body().getSuccess() == 0) {
                        // 刷新列表
                        getshoppingcart(BaseActivity.userinfo.getId());
                        ShopingCartAdapter.choseIdList.clear();
                        isDelet = false;
                        tvControl.setText(R.string.card_editor);
                        tvTodo.setText(R.string.card_go_to_pay);
                        relTotal.setVisibility(View.VISIBLE);
                        notifyTotal();
                    }
                }

                @Override
                public void onFailure(Call<ResponseObj> call, Throwable t) {
                    showToast(mContext.getString(R.string.err));
                }
            });
        }

    }
}
