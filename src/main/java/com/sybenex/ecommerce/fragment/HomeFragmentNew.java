/*
 * Builds a single-list home screen from four server calls chained in order: posters, then
 * categories, then specials, then the first page of products, with each step starting the next
 * whether it succeeded or failed. Results are held in the four list fields, and only the last step
 * turns them into HomeListEntity rows for HomeNewAdapter, so the list is replaced once per
 * refresh. initData and pull-to-refresh both start the chain at the poster call, while scrolling
 * to the end fetches further product pages through pIndex and appends them to the adapter's
 * product section. An EventBus subscription sets an unread badge on the message icon, and icon
 * clicks open login, messages or search.
 */
package com.sybenex.ecommerce.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.activity.LoginActivity;
import com.sybenex.ecommerce.activity.MessageActivity;
import com.sybenex.ecommerce.activity.SearchActivity;
import com.sybenex.ecommerce.adapter.HomeNewAdapter;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.base.BaseFragment;
import com.sybenex.ecommerce.bean.EventBean;
import com.sybenex.ecommerce.bean.HomeListEntity;
import com.sybenex.ecommerce.net.req.GetCommodityReq;
import com.sybenex.ecommerce.net.resp.GetClassify;
import com.sybenex.ecommerce.net.resp.GetCommodityResp;
import com.sybenex.ecommerce.net.resp.GetPosterResp;
import com.sybenex.ecommerce.net.resp.ResponseList;
import com.sybenex.ecommerce.net.retrofit.API;
import com.sybenex.ecommerce.net.retrofit.RetrofitClient;
import com.sybenex.ecommerce.utils.StatusBarUtils;
import com.sybenex.ecommerce.widget.BadgeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragmentNew extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    Unbinder unbinder;

    private BadgeView badgeView;

    /**
     * Each list starts empty and is replaced only when its own request returns data, so a failed
     * call in one refresh reuses whatever the previous refresh stored.
     */
    private List<GetPosterResp>  posterList=new ArrayList<>(); //轮播图
    private List<GetClassify>   classifyList=new ArrayList<>(); //分类
    private List<GetCommodityResp>   specialList=new ArrayList<>();
    private List<GetCommodityResp>   commodityList=new ArrayList<>(); //产品

    public static HomeFragmentNew newInstance() {
        HomeFragmentNew fragment = new HomeFragmentNew();
        return fragment;
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_new;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setStatusDark(((Activity)mContext),viewStatusBar);
        // Paired with the unregister in onDestroyView; handNotifyMsg is only delivered while this
        // registration stands.
        EventBus.getDefault().register(this);
        // The badge sits over the message icon, and its count is set only by handNotifyMsg.
        badgeView = new BadgeView(getContext());
        badgeView.setTargetView(ivMsg);

        //下拉刷新
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimaryDark);
        // A pull reruns the whole four-step chain rather than just the product call, and the
        // spinner is stopped at the end of that chain in doRequestGetCommodity.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRequestGetposter();
            }
        });

        // Starts with no rows; the first setNewData at the end of the chain fills it.
        homeNewAdapter = new HomeNewAdapter(new ArrayList<HomeListEntity>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(homeNewAdapter);

        homeNewAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                GetCommodityReq getCommodityReq=new GetCommodityReq();
                // Uses the same "all" category and page size as doRequestGetCommodity, so each
                // page continues the listing the first page began.
                getCommodityReq.setClassifyId("all");
                // pIndex moves forward before the request is sent, and onFailure moves it back so
                // the retry asks for the same page.
                pIndex=pIndex+1;
                getCommodityReq.setpIndex(pIndex);
                getCommodityReq.setpSize(pSize);
                RetrofitClient.getInstance().api(API.class).getCommodity(getCommodityReq).enqueue(new Callback<ResponseList<GetCommodityResp>>() {
                    @Override
                    public void onResponse(Call<ResponseList<GetCommodityResp>> call, Response<ResponseList<GetCommodityResp>> response) {
                        // The footer is ended before the body is read, so another load can start
                        // whatever the response holds.
                        homeNewAdapter.loadMoreComplete();
                        List<GetCommodityResp> commodityList=null;
                        if (response.body() != null) {
                            if (response.body().getModel() != null) {
                                commodityList=response.body().getModel();
                                // The page is appended to the nested product adapter only when
                                // getCommodityData() is non-null; otherwise it is dropped,
                                // although pIndex has already advanced.
                                if(homeNewAdapter.getCommodityData()!=null){
                                    homeNewAdapter.getCommodityProdNewAdapter().addData(commodityList);
                                }
                            }
                        }
                        // Paging stops by page number alone, whatever a page holds: the first page
                        // sets pIndex to 1, loads for pages 2 to 8 keep it enabled, and the load
                        // of page 9 turns it off, giving at most 9 pages of 8 items.
                        homeNewAdapter.setEnableLoadMore(pIndex<=8);
                    }

                    @Override
                    public void onFailure(Call<ResponseList<GetCommodityResp>> call, Throwable t) {
                        // Ends the loading footer so that load-more can fire again, for the same
                        // page.
                        pIndex = pIndex - 1;
                        homeNewAdapter.loadMoreComplete();
                    }
                });

            }
        });
    }



    @Override
    protected void initData() {
        // The spinner shows at once and is turned off by the last call in the chain.
        swipeRefreshLayout.setRefreshing(true);
        doRequestGetposter();
    }

    /**
     * Runs on the main thread, so the badge view is touched safely from events posted on any
     * thread; info is unboxed as an Integer, so a HAVE_NEW_MSG event must carry one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handNotifyMsg(EventBean event) {
        if (event.getEventTag() == EventBean.HAVE_NEW_MSG) {//未读消息
            int num = (int) event.getInfo();
            badgeView.setBadgeCount(num);
        }
    }

    /**
     * Only two views are wired here, so any id other than iv_msg is treated as the search hint.
     */
    @OnClick({R.id.iv_msg,R.id.tv_search_tips})
    public void onClickView(View v) {
        if (v.getId() == R.id.iv_msg) {
            // With no BaseActivity.userinfo, the message icon leads to LoginActivity instead of
            // MessageActivity.
            Class<?> toActivity = BaseActivity.userinfo == null ? LoginActivity.class:MessageActivity.class;
            startActivity(new Intent(mContext,toActivity));
        } else {
            Intent intent = new Intent();
            intent.setClass(mContext, SearchActivity.class);
            startActivity(intent);
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which is why the product callback checks
        // getView() before touching them.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取轮播【1.轮播图】
     */
    private void doRequestGetposter(){
       // First link of the refresh chain; posters are kept only when getSuccess() is 0.
       RetrofitClient.getInstance().api(API.class).getPoster().enqueue(new Callback<ResponseList<GetPosterResp>>() {
           @Override
           public void onResponse(Call<ResponseList<GetPosterResp>> call, Response<ResponseList<GetPosterResp>> response) {
               if (response.body() != null) {
                   if (response.body().getSuccess() == 0){
                       posterList=response.body().getModel();
                   }
               }
               // Called from both callbacks, so a failed poster call does not stall the refresh.
               doRequestGetClassify();
           }

           @Override
           public void onFailure(Call<ResponseList<GetPosterResp>> call, Throwable t) {
               doRequestGetClassify();
           }
       });
    }


    /**
     * Created in initView; the chain replaces its rows, and the load-more callback appends to its
     * product section.
     */
    private HomeNewAdapter homeNewAdapter;



    private void doRequestGetClassify(){
        // Second link; categories need a success code of 0 and a non-null model before they
        // replace classifyList.
        RetrofitClient.getInstance().api(API.class).getGroup().enqueue(new Callback<ResponseList<GetClassify>>() {
            @Override
            public void onResponse(Call<ResponseList<GetClassify>> call, Response<ResponseList<GetClassify>> response) {

                if (response.body() != null) {
                    if (response.body().getSuccess() == 0){
                        if (response.body().getModel() != null) {
                            classifyList=response.body().getModel();
                            // Keeps at most 9 server categories and then appends a "more" entry:
                            // 12 returned become 9 plus "more" for 10, and 5 become 6.
                            if(classifyList.size()>9){
                                classifyList=classifyList.subList(0,9);
                            }
                            String more=mContext.getString(R.string.more);
                            classifyList.add(new GetClassify(more));
                        }
                    }
                }

                doRequestGetSpecial();
            }

            @Override
            public void onFailure(Call<ResponseList<GetClassify>> call, Throwable t) {

                doRequestGetSpecial();
            }
        });
    }

    private void doRequestGetSpecial(){
        // Third link; unlike the poster and category calls, specials are accepted on a non-null
        // model without checking getSuccess().
        RetrofitClient.getInstance().api(API.class).getSpecial().enqueue(new Callback<ResponseList<GetCommodityResp>>() {
            @Override
            public void onResponse(Call<ResponseList<GetCommodityResp>> call, Response<ResponseList<GetCommodityResp>> response) {
                if (response.body() != null) {
                    if (response.body().getModel() != null) {
                        specialList=response.body().getModel();
                    }
                }

                doRequestGetCommodity();
            }

            @Override
            public void onFailure(Call<ResponseList<GetCommodityResp>> call, Throwable t) {

                doRequestGetCommodity();
            }
        });
    }


    /**
     * pSize is the page size for every product request; pIndex is the 1-based number of the last
     * page requested.
     */
    private int pSize=8;
    private int pIndex;
    //获取产品【3.所有产品】
    private void doRequestGetCommodity(){
        GetCommodityReq getCommodityReq=new GetCommodityReq();
        getCommodityReq.setClassifyId("all");
        // Reset so that every refresh starts paging again from the first page.
        pIndex=1;
        getCommodityReq.setpIndex(pIndex);
        getCommodityReq.setpSize(pSize);
        RetrofitClient.getInstance().api(API.class).getCommodity(getCommodityReq).enqueue(new Callback<ResponseList<GetCommodityResp>>() {
            @Override
            public void onResponse(Call<ResponseList<GetCommodityResp>> call, Response<ResponseList<GetCommodityResp>> response) {
                // The screen was left before the chain ended: its views are gone.
                if (getView() == null) {
                    return;
                }
                // End of the chain, so the spinner started by initData or by a pull stops here.
                swipeRefreshLayout.setRefreshing(false);
                if (response.body() != null) {
                    if (response.body().getModel() != null) {
                        commodityList=response.body().getModel();

                    }
                }

                // The header row with posters and categories is always present, and the other
                // sections are added only when non-empty: no specials and 8 products give 2 rows.
                List<HomeListEntity> list=new ArrayList<>();
                list.add(new HomeListEntity(posterList,classifyList));

                if(specialList!=null&&specialList.size()>0) {
                    list.add(new HomeListEntity(HomeListEntity.SPECIAL_ITEM_TYPE, specialList));
                }
                if(commodityList!=null&&commodityList.size()>0){
                    list.add(new HomeListEntity(HomeListEntity.COMMODITY_ITEM_TYPE,commodityList));
                }
                // Load-more is offered only when the first page returned at least one product.
                homeNewAdapter.setEnableLoadMore(commodityList!=null&&commodityList.size()>0);
                // Replaces every row, so product pages appended by earlier load-more calls are
                // dropped on refresh.
                homeNewAdapter.setNewData(list);
            }

            @Override
            public void onFailure(Call<ResponseList<GetCommodityResp>> call, Throwable t) {
                // Without this check a failure arriving after the view is gone would reach an
                // unbound field.
                if (getView() != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }




}
