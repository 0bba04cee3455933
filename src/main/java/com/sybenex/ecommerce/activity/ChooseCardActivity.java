/*
 * Lets the user pick cards from a server list to apply against an order total. The total comes in
 * the "total" extra and is handed to the adapter, which tracks the chosen ids. On a successful
 * load the list is replaced and the empty-state view toggled, and pull-to-refresh reloads it.
 * Pressing OK walks the list, sums the par values of chosen cards, and returns their ids, that sum
 * and the chosen count as RESULT_OK extras.
 */
package com.sybenex.ecommerce.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.net.req.GetShoppingCardReq;
import com.sybenex.ecommerce.net.resp.GetShoppingCardResp;
import com.sybenex.ecommerce.net.resp.ResponseList;
import com.sybenex.ecommerce.net.retrofit.API;
import com.sybenex.ecommerce.net.retrofit.RetrofitClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds cardRespList by reference, so changing that list and notifying redraws the rows.
     */
    ChooseCardAdpater chooseCardAdpater;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.rcv_card)
    RecyclerView rcvCard;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    /**
     * Defaults to 0 when the caller passes no "total" extra.
     */
    private double totalprice = 0;
    /**
     * Never reassigned, only cleared and refilled, because the adapter keeps this same instance.
     */
    private List<GetShoppingCardResp> cardRespList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chose_card;
    }

    @Override
    protected void initView() {
        ivBack.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        rcvCard.setLayoutManager(new LinearLayoutManager(this));
        chooseCardAdpater = new ChooseCardAdpater(cardRespList, this);
        rcvCard.setAdapter(chooseCardAdpater);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator stops at once, before the new data arrives.
                refreshLayout.finishRefresh();
                getCardList();
            }
        });
        // Load-more is off: one request returns the whole list.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        totalprice = getIntent().getDoubleExtra("total", 0);
        chooseCardAdpater.setTotalprice(totalprice);
        getCardList();
    }

    @Override
    protected View getStatusBarView() {
        return viewStatusBar;
    }

    private void getCardList() {
        GetShoppingCardReq req = new GetShoppingCardReq();
        // Needs a logged-in user, since userinfo is dereferenced without a check.
        req.setCustomId(userinfo.getId());
        req.setType("2");
        RetrofitClient.getInstance().api(API.class).getShoppingCard(req).enqueue(new Callback<ResponseList<GetShoppingCardResp>>() {
            @Override
            public void onResponse(Call<ResponseList<GetShoppingCardResp>> call, Response<ResponseList<GetShoppingCardResp>> response) {
                if (response.body() != null && response.body().getSuccess() == 0) {
                    // The list is replaced whole on success only. A failed or unsuccessful call
                    // keeps the old list shown; a network failure shows an error toast.
                    cardRespList.clear();
                    cardRespList.addAll(response.body().getModel());
                    //刷新列表
                    chooseCardAdpater.notifyDataSetChanged();
                    //列表有数据，隐藏默认提示
                    rcvCard.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    //显示默认提示
                    if (cardRespList.size() == 0) {
                        rcvCard.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseList<GetShoppingCardResp>> call, Throwable t) {
                showToast(getString(R.string.err));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                // Ids the adapter recorded as chosen.
                List<String> ids = chooseCardAdpater.getChooseID();
                String idStr = "";
                double total = 0;
                if (ids.size() == 0) {
                    idStr = "";
                } else {
                    // The result follows list order, not the order of picking, and ids not found
                    // in the list add nothing. For example, with list A(50), B(30), C(20) and C
                    // then A chosen, idStr is "A,C," and total is 70, with the trailing comma
                    // kept.
                    for (int i = 0; i < cardRespList.size(); i++) {
                        GetShoppingCardResp resp = cardRespList.get(i);
                        if (ids.contains(resp.getId())) {
                            total = total + resp.getParValue();
                            idStr = idStr + resp.getId() + ",";
                        }
                    }

                }
                Intent intent = new Intent();
                intent.putExtra("id", idStr);
                intent.putExtra("price", total);
                // The count is sent as a string and uses the size of the chosen-id list, even for
                // ids missing from the loaded list.
                intent.putExtra("num", ids.size() + "");
                // RESULT_OK is returned even with nothing chosen, carrying id "", price 0 and num
                // "0".
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
