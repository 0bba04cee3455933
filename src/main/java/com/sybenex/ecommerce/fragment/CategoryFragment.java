/*
 * Shows a two-pane category screen: a vertical list of product groups loaded once from the
 * getGroup call, and a two-column grid of products for the selected group loaded through
 * getProdList. A group can be selected by a tap in the list, by an EventBus PositionEvent or
 * shopping-cart EventBean, or automatically as the first group after loading. Each of these sets
 * groupid and then calls getProdList, either directly or through the refresh layout's auto
 * refresh. Segmented buttons choose the server order column, and the sort icon flips
 * ascending/descending only while the price button is checked. getProdList records each requested
 * group in currentGroudId, so answers for an older group are dropped.
 */
package com.sybenex.ecommerce.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.activity.DetailsActivity;
import com.sybenex.ecommerce.adapter.CategoryGroupAdapter;
import com.sybenex.ecommerce.adapter.CategoryInfoAdapter;
import com.sybenex.ecommerce.base.BaseFragment;
import com.sybenex.ecommerce.bean.CategoryGroup;
import com.sybenex.ecommerce.bean.EventBean;
import com.sybenex.ecommerce.bean.PositionEvent;
import com.sybenex.ecommerce.net.req.GetCommodityReq;
import com.sybenex.ecommerce.net.resp.GetClassify;
import com.sybenex.ecommerce.net.resp.GetCommodityResp;
import com.sybenex.ecommerce.net.resp.ResponseList;
import com.sybenex.ecommerce.net.retrofit.API;
import com.sybenex.ecommerce.net.retrofit.RetrofitClient;
import com.sybenex.ecommerce.utils.StatusBarUtils;
import com.sybenex.ecommerce.widget.RecycleViewDivider;
import com.sybenex.ecommerce.widget.SegmentedGroup;
import com.sybenex.ecommerce.widget.SpacesItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryFragment extends BaseFragment {

    @BindView(R.id.rcv_category_name)
    RecyclerView rcvCategoryName;
    @BindView(R.id.rcv_category_info)
    RecyclerView rcvCategoryInfo;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fail_view)
    LinearLayout failView;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.segmented)
    SegmentedGroup segmented;
    @BindView(R.id.iv_sort_by)
    ImageView ivSortBy;

    /**
     * The same list instance is handed to CategoryGroupAdapter in initView, so addAll followed by
     * notifyDataSetChanged is how new groups reach the screen; event positions index into it.
     */
    private List<CategoryGroup> groupList = new ArrayList<>();
    private CategoryGroupAdapter categoryGroupAdapter;
    private CategoryInfoAdapter categoryInfoAdapter;
    /**
     * Group whose products load next; set by taps, events and the first load, and read by pull to
     * refresh and segment changes.
     */
    private String groupid;
    Unbinder unbinder;
    /**
     * mOrderCol is sent as orderCol and starts as "Sales", matching the sales button checked in
     * initSegmented; currentGroudId is the classifyId of the latest product request.
     */
    private String mOrderCol = "Sales", currentGroudId;
    private static final String ASC = "ASC", DESC = "DESC";
    /**
     * Sent to the server only while the price button is checked; any other button sends ASC.
     */
    private String sortByType = ASC;

    public static CategoryFragment newInstance() {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

    /**
     * A posted position of 9 is treated as position 0. The position indexes groupList directly;
     * before the groups are loaded the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void positionEvent(PositionEvent event) {
        int postion = event.getPostion();
        if (postion == 9) {
            postion = 0;
        }
        if (postion >= groupList.size()) {
            return;
        }
        categoryGroupAdapter.setSelectPosition(postion);
        groupid = groupList.get(postion).getGroupId();
        // autoRefresh fires the refresh listener set in initView, which loads page 1 for the new
        // groupid with the current mOrderCol.
        refreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shoppingCartEvent(EventBean eventBean) {
        if (eventBean.getEventTag() == EventBean.SHOPPING_CARET_TURN) {
            // The event's info is cast to String and compared with each group name to find the
            // position to select.
            String typeName = (String) eventBean.getInfo();
            int positon = 0;
            // There is no break, so if names repeat the last match wins. With no match, the first
            // group stays selected. Before the groups are loaded the event is ignored.
            if (groupList.isEmpty()) {
                return;
            }
            for (int i = 0; i < groupList.size(); i++) {
                if (typeName.equals(groupList.get(i).getGroupName())) {
                    positon = i;
                }
            }
            categoryGroupAdapter.setSelectPosition(positon);
            groupid = groupList.get(positon).getGroupId();
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void initData() {
        // Loads the group list; a body whose success is 0 counts as success, and any other answer
        // is ignored without feedback.
        RetrofitClient.getInstance().api(API.class).getGroup().enqueue(new Callback<ResponseList<GetClassify>>() {
            @Override
            public void onResponse(Call<ResponseList<GetClassify>> call, Response<ResponseList<GetClassify>> response) {
                // The screen was left before the answer came: its views are gone.
                if (getView() == null) {
                    return;
                }
                if (response.body() != null && response.body().getSuccess() == 0) {
                    if (response.body() != null && response.body().getModel() != null) {
                        groupList.addAll(CategoryGroup.getList(response.body().getModel()));
                        categoryGroupAdapter.notifyDataSetChanged();
                        // The first returned group becomes the selection, and its products load
                        // with the current order column.
                        groupid = response.body().getModel().get(0).getId();
                        getProdList(groupid, "1", "100", mOrderCol);
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseList<GetClassify>> call, Throwable t) {
                // On failure groupList stays empty, so both event handlers return without
                // selecting anything.
                showToast(mContext.getString(R.string.err));
            }
        });
    }


    @Override
    protected void initView() {
        StatusBarUtils.setStatusDark((Activity) mContext, viewStatusBar);
        EventBus.getDefault().register(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner stops at once rather than when the products arrive; the list then
                // reloads page 1 of up to 100 items.
                refreshLayout.finishRefresh();
                getProdList(groupid, "1", "100", mOrderCol);
            }
        });
        //不做上拉加载更多
        refreshLayout.setEnableLoadMore(false);
        categoryGroupAdapter = new CategoryGroupAdapter(groupList, mContext);
        rcvCategoryName.setLayoutManager(new LinearLayoutManager(mContext));
        rcvCategoryName.setAdapter(categoryGroupAdapter);
        rcvCategoryName.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.recycle_view_divider2));
        categoryGroupAdapter.setOnItemOnclick(new CategoryGroupAdapter.OnItemOnclick() {
            @Override
            public void onItemOcclick(CategoryGroup data) {
                // The fail view is hidden before the request; the response sets grid and fail-view
                // visibility again.
                failView.setVisibility(View.GONE);
                groupid = data.getGroupId();
                getProdList(groupid, "1", "100", mOrderCol);
            }
        });

        categoryInfoAdapter = new CategoryInfoAdapter(mContext);
        categoryInfoAdapter.setOnItemOnclick(new CategoryInfoAdapter.OnItemOnclick() {
            @Override
            public void onItemOcclick(GetCommodityResp data) {

                Intent intent = new Intent(mContext, DetailsActivity.class);
                // Only the product id travels to DetailsActivity, under the extra key "data".
                intent.putExtra("data", data.getId());
                startActivity(intent);
            }
        });
        rcvCategoryInfo.setLayoutManager(new GridLayoutManager(mContext, 2));
        rcvCategoryInfo.setAdapter(categoryInfoAdapter);
        rcvCategoryInfo.addItemDecoration(new SpacesItemDecoration(5));


        initSegmented();

    }

    /**
     * Adds three buttons in the order new, sales, price; their tags, not their ids, drive the
     * change listener. The sales button is checked before the listener is attached, so this
     * initial check sends no request.
     */
    private void initSegmented() {

        RadioButton radioButton0 = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button_item_gorup, null);
        radioButton0.setText(R.string.new_goods);
        radioButton0.setTag("new");
        radioButton0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        segmented.addView(radioButton0);
        segmented.updateBackground();

        RadioButton radioButton1 = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button_item_gorup, null);
        radioButton1.setText(R.string.sales);
        radioButton1.setTag("sales");
        radioButton1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        segmented.addView(radioButton1);
        segmented.updateBackground();
        segmented.check(radioButton1.getId());

        RadioButton radioButton2 = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button_item_gorup, null);
        radioButton2.setText(R.string.price);
        radioButton2.setTag("price");
        radioButton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        segmented.addView(radioButton2);
        segmented.updateBackground();

        segmented.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tag maps to server column: new → CreateTime, sales → Sales, price → UnitPrice;
                // each change reloads page 1 for groupid. A button with any other tag changes
                // nothing.
                RadioButton radioButton = segmented.findViewById(checkedId);
                String tag = radioButton.getTag().toString();
                if ("new".equals(tag)) {
                    mOrderCol = "CreateTime";
                    getProdList(groupid, "1", "100", mOrderCol);
                } else if ("sales".equals(tag)) {
                    mOrderCol = "Sales";
                    getProdList(groupid, "1", "100", mOrderCol);
                } else if ("price".equals(tag)) {
                    mOrderCol = "UnitPrice";
                    getProdList(groupid, "1", "100", mOrderCol);
                }
            }
        });
    }

    /**
     * 默认是升序
     */
    @OnClick(R.id.iv_sort_by)
    public void onClickSort() {
        // 3 is the generated id of the third (price) button
        if (segmented.getmLastCheckId() == 3) {
            // Each click flips the order and its icon, e.g. ASC → DESC with the descending icon,
            // then reloads; with another button checked the click does nothing.
            if (ASC.equals(sortByType)) {
                sortByType = DESC;
                ivSortBy.setImageResource(R.mipmap.ico_sort_by_desc);
            } else {
                sortByType = ASC;
                ivSortBy.setImageResource(R.mipmap.ico_sort_by_asc);
            }
            // Reloads the group last requested, with UnitPrice as the column; getProdList then
            // reads the flipped sortByType because price is still checked.
            getProdList(currentGroudId, "1", "100", "UnitPrice");
        }
    }

    @OnClick(R.id.rl_sort_layout)
    public void onClickSortLayout(){
        if (segmented.getmLastCheckId() == 3) {
            if (ASC.equals(sortByType)) {
                sortByType = DESC;
                ivSortBy.setImageResource(R.mipmap.ico_sort_by_desc);
            } else {
                sortByType = ASC;
                ivSortBy.setImageResource(R.mipmap.ico_sort_by_asc);
            }
            getProdList(currentGroudId, "1", "100", "UnitPrice");
        }
    }


    /**
     * pIndex and pSize arrive as strings and go through Integer.parseInt, so a non-numeric value
     * throws NumberFormatException. Every caller here passes "1" and "100", so only the first 100
     * products are requested.
     */
    private void getProdList(final String classifyId, String pIndex, String pSize, String orderCol) {
        // Set before the request is sent, so the callback below can tell whether a newer group has
        // been requested since.
        currentGroudId = classifyId;
        GetCommodityReq req = new GetCommodityReq();
        req.setClassifyId(classifyId);
        req.setpIndex(Integer.parseInt(pIndex));
        req.setpSize(Integer.parseInt(pSize));
        req.setOrderCol(orderCol);
        if (segmented.getmLastCheckId() == 3){
            req.setByType(sortByType);
        }else{
            req.setByType(ASC);
        }
        RetrofitClient.getInstance().api(API.class).getCommodity(req).enqueue(new Callback<ResponseList<GetCommodityResp>>() {
            @Override
            public void onResponse(Call<ResponseList<GetCommodityResp>> call, Response<ResponseList<GetCommodityResp>> response) {
                // Dropped when the screen was left before the answer came (its views are gone), or
                // when another group has been asked for since.
                if (getView() == null || !TextUtils.equals(classifyId, currentGroudId)) {
                    return;
                }
                // A missing or empty list hides the grid and shows the fail view; a non-empty one
                // replaces the adapter's products.
                if (response.body() != null && response.body().getModel() != null && response.body().getModel().size() != 0) {
                    rcvCategoryInfo.setVisibility(View.VISIBLE);
                    failView.setVisibility(View.GONE);
                    categoryInfoAdapter.setProdInfoList(response.body().getModel());
                } else {
                    rcvCategoryInfo.setVisibility(View.GONE);
                    failView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseList<GetCommodityResp>> call, Throwable t) {
                showToast("X");
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration happens in initView; the isRegistered check skips unregistering when it
        // never took place.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
