/*
 * Shows the products that match a search term in a two-column grid, with a total count, and opens
 * a product's details on tap. initData reads the term from the launching intent's "data" extra and
 * hands it to the adapter and to getDataReq. getDataReq sends one paged Retrofit query and, on
 * success, refills searchList in place and notifies the adapter. It then updates the total text
 * and swaps the no-data view for the results card. The back icon and the back key both finish the
 * activity.
 */
package com.sybenex.ecommerce.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.adapter.HomeProdAdapter;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.net.req.QueryCommodityReq;
import com.sybenex.ecommerce.net.resp.GetCommodityResp;
import com.sybenex.ecommerce.net.resp.ResponseList;
import com.sybenex.ecommerce.net.retrofit.API;
import com.sybenex.ecommerce.net.retrofit.RetrofitClient;
import com.sybenex.ecommerce.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcv_category)
    RecyclerView rcvCategory;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.cardview_data)
    CardView cardviewData;
    @BindView(R.id.tv_total)
    TextView tvTotal;

    /**
     * This is the list given to the adapter's constructor. getDataReq clears and refills this same
     * object, then calls notifyDataSetChanged.
     */
    List<GetCommodityResp> searchList = new ArrayList<>();
    private HomeProdAdapter adapter;
    private String searchValue;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.search_tile);
        ivBack.setOnClickListener(this);

        adapter = new HomeProdAdapter(searchList, this);
        // Passes only the tapped item's id to DetailsActivity, under the same "data" extra key
        // this screen reads its own input from.
        adapter.setOnitemClick(new HomeProdAdapter.OnitemClick() {
            @Override
            public void onitemClick(GetCommodityResp getCommodityResp) {
                Intent intent = new Intent(SearchResultActivity.this, DetailsActivity.class);
                intent.putExtra("data", getCommodityResp.getId());
                startActivity(intent);
            }
        });
        rcvCategory.setLayoutManager(new GridLayoutManager(this, 2));
        // SpacesItemDecoration is constructed with 1 and added once, in initView.
        rcvCategory.addItemDecoration(new SpacesItemDecoration(1));
        rcvCategory.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the extra is absent. That null then goes to both the
        // adapter and the request name unchanged.
        searchValue = getIntent().getStringExtra("data");
        adapter.setSearchValue(searchValue);

        getDataReq(searchValue);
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

    private void getDataReq(String name) {
        QueryCommodityReq req = new QueryCommodityReq();
        req.setName(name);
        // Only the first page of up to 50 items is requested, and no later page is fetched. With
        // 80 matches, the grid and the count show 50.
        req.setpIndex("1");
        req.setpSize("50");

        RetrofitClient retrofitClient = RetrofitClient.getInstance();
        API api = retrofitClient.api(API.class);
        api.queryCommodity(req).enqueue(new Callback<ResponseList<GetCommodityResp>>() {
            @Override
            public void onResponse(Call<ResponseList<GetCommodityResp>> call, Response<ResponseList<GetCommodityResp>> response) {
                // A success code of 0 counts as a hit. With any other code, an empty body or a
                // network failure, the list and views keep their previous state; a network
                // failure shows an error toast.
                if (response.body() != null && response.body().getSuccess() == 0) {
                    searchList.clear();
                    searchList.addAll(response.body().getModel());
                    adapter.notifyDataSetChanged();

                    // For example, with 3 hits the label is the search_tile string, then "3", then
                    // the search_total string, joined with no spaces.
                    String searchTile = getString(R.string.search_tile) + searchList.size() + getString(R.string.search_total);
                    tvTotal.setText(searchTile);
                    // An empty result updates the count but leaves cardviewData and llNoData at
                    // whatever visibility they already had.
                    if (searchList.size() != 0) {
                        cardviewData.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseList<GetCommodityResp>> call, Throwable t) {
                showToast(getString(R.string.err));
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only iv_back has this activity as its click listener, so every other id falls through.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
