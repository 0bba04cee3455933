/*
 * Lists the current user's shopping cards and lets them redeem a code for a new card. getCardList
 * fetches the cards with the user id and type "1", refills cardRespList in place and toggles
 * between the list and the no-data view. Three things trigger it: initData, pull-to-refresh, and a
 * successful redemption. The exchange button opens a code-entry dialog, and its text goes to
 * exChangeShoppingCard, which shows a progress HUD for the duration of the call. Tapping "use now"
 * on a card posts a TRUN_TO_MAIN event and closes the screen.
 */
package com.sybenex.ecommerce.activity;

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

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.adapter.CardAdapter;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.bean.EventBean;
import com.sybenex.ecommerce.net.req.ExChangeShoppingCardReq;
import com.sybenex.ecommerce.net.req.GetShoppingCardReq;
import com.sybenex.ecommerce.net.resp.GetShoppingCardResp;
import com.sybenex.ecommerce.net.resp.ResponseList;
import com.sybenex.ecommerce.net.resp.ResponseObj;
import com.sybenex.ecommerce.net.retrofit.API;
import com.sybenex.ecommerce.net.retrofit.RetrofitClient;
import com.sybenex.ecommerce.widget.FeedbackDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingCardActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rcv_card)
    RecyclerView rcvCard;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;

    /**
     * Shared with cardAdapter. getCardList mutates this same list and then notifies the adapter,
     * so the reference is never replaced.
     */
    private List<GetShoppingCardResp> cardRespList = new ArrayList<>();
    private CardAdapter cardAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_card;
    }

    @Override
    protected void initView() {
        ivBack.setOnClickListener(this);
        tvExchange.setOnClickListener(this);

        rcvCard.setLayoutManager(new LinearLayoutManager(this));
        cardAdapter = new CardAdapter(cardRespList, this);
        cardAdapter.setOnItemEvent(new CardAdapter.OnItemEvent() {
            @Override
            public void useNowClick() {
                // Posts on the default EventBus, so this only has an effect if some subscriber is
                // registered for EventBean with this tag. The activity finishes right after
                // posting.
                EventBean eventBean = new EventBean<>();
                eventBean.setEventTag(EventBean.TRUN_TO_MAIN);
                EventBus.getDefault().post(eventBean);

                finish();
            }
        });
        rcvCard.setAdapter(cardAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The refresh indicator is closed before the request is sent, so it does not wait
                // for the network result.
                refreshlayout.finishRefresh();

                getCardList();
            }
        });
        // All cards come back in one unpaged request, so load-more is switched off.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        getCardList();
    }

    @Override
    protected View getStatusBarView() {
        return viewStatusBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void getCardList() {
        GetShoppingCardReq req = new GetShoppingCardReq();
        // Uses the id from userinfo. This field is not declared here, so it must be set before
        // initData runs.
        req.setCustomId(userinfo.getId());
        req.setType("1");

        RetrofitClient retrofitClient = RetrofitClient.getInstance();
        API api = retrofitClient.api(API.class);
        api.getShoppingCard(req).enqueue(new Callback<ResponseList<GetShoppingCardResp>>() {
            @Override
            public void onResponse(Call<ResponseList<GetShoppingCardResp>> call, Response<ResponseList<GetShoppingCardResp>> response) {
                if (response.body() != null && response.body().getSuccess() == 0) {
                    cardRespList.clear();
                    cardRespList.addAll(response.body().getModel());
                    cardAdapter.notifyDataSetChanged();

                    // Shows the list first, then flips to the empty state only when the refill
                    // left nothing. For example, 0 cards means rcvCard is GONE and llNoData is
                    // VISIBLE, while 2 cards leaves the list visible. A failed or non-zero
                    // response leaves both views as they were.
                    rcvCard.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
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

    private void exChangeShoppingCard(String cdk) {
        ExChangeShoppingCardReq req = new ExChangeShoppingCardReq();
        req.setCDK(cdk);
        req.setCustomId(userinfo.getId());

        // The HUD is dismissed in both callbacks, so it cannot stay up after the call finishes.
        baseSVProgressHUD.showWithMaskType(SVProgressHUD.SVProgressHUDMaskType.None);

        RetrofitClient retrofitClient = RetrofitClient.getInstance();
        API api = retrofitClient.api(API.class);
        api.exChangeShoppingCard(req).enqueue(new Callback<ResponseObj>() {
            @Override
            public void onResponse(Call<ResponseObj> call, Response<ResponseObj> response) {
                // A success code of 0 reloads the card list so the redeemed card appears. A null
                // body or any other code shows err_cdk. A network failure only hides the HUD and
                // shows no message.
                if (response.body() != null && response.body().getSuccess() == 0) {
                    getCardList();
                } else {
                    showToast(getString(R.string.err_cdk));
                }

                baseSVProgressHUD.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseObj> call, Throwable t) {
                baseSVProgressHUD.dismiss();
            }
        });
    }

    private void inputCDKDialog() {
        // The dialog cannot be dismissed by the back key or an outside tap. Its text goes to
        // exChangeShoppingCard exactly as typed, with no empty check.
        FeedbackDialog feedbackDialog = FeedbackDialog.newInstance(getString(R.string.dialog_cdk_title), "");
        feedbackDialog.setCancelable(false);
        feedbackDialog.setOutCancel(false);
        feedbackDialog.setMargin(60);
        feedbackDialog.setOnSureClickListener(new FeedbackDialog.OnSureClickListener() {
            @Override
            public void onSureClik(String contant) {
                exChangeShoppingCard(contant);
            }
        });
        feedbackDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_exchange:
                inputCDKDialog();
                break;
        }
    }
}
