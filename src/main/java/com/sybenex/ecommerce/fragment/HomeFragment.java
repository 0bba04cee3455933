/*
 * Builds the shop's home screen: a poster banner, a category grid, a bargain card with a
 * countdown, and a grid of recommended products. initData registers for EventBus messages and
 * fires four independent asynchronous requests. Pull-to-refresh fires the same four requests
 * again. Each callback clears and refills a list that its adapter already holds, then notifies the
 * adapter, so the same list instances stay in use for the fragment's life. Taps open product
 * details, the category tab, a poster link, search, or the message screen (login first when no
 * user is stored).
 */
package com.sybenex.ecommerce.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.iwgang.countdownview.CountdownView;

import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.activity.DetailsActivity;
import com.sybenex.ecommerce.activity.LoginActivity;
import com.sybenex.ecommerce.activity.MainActivity;
import com.sybenex.ecommerce.activity.MessageActivity;
import com.sybenex.ecommerce.activity.SearchActivity;
import com.sybenex.ecommerce.adapter.HomeClassifyAdapter;
import com.sybenex.ecommerce.adapter.HomeProdAdapter;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.base.BaseFragment;
import com.sybenex.ecommerce.bean.EventBean;
import com.sybenex.ecommerce.bean.PositionEvent;
import com.sybenex.ecommerce.net.req.GetCommodityReq;
import com.sybenex.ecommerce.net.resp.GetClassify;
import com.sybenex.ecommerce.net.resp.GetCommodityResp;
import com.sybenex.ecommerce.net.resp.GetPosterResp;
import com.sybenex.ecommerce.net.resp.ResponseList;
import com.sybenex.ecommerce.net.retrofit.API;
import com.sybenex.ecommerce.net.retrofit.RetrofitClient;
import com.sybenex.ecommerce.utils.ImageUrlUtils;
import com.sybenex.ecommerce.utils.StatusBarUtils;
import com.sybenex.ecommerce.utils.TimeUtils;
import com.sybenex.ecommerce.widget.BadgeView;
import com.sybenex.ecommerce.widget.GlideImageLoader;
import com.sybenex.ecommerce.widget.SpacesItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.iv_msg)
    ImageView ivMessageView;
    @BindView(R.id.tv_search_tips)
    TextView tvSearchTips;
    @BindView(R.id.rcv_classify)
    RecyclerView rcvClassify;
    @BindView(R.id.tv_bargin_title)
    TextView tvBarginTitle;
    @BindView(R.id.countdownview)
    CountdownView countdownview;
    @BindView(R.id.rcv_bargain)
    RecyclerView rcvBargain;
    @BindView(R.id.rcv_recommend_prod)
    RecyclerView rcvRecommendProd;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.cardview_bargin)
    CardView cardviewBargin;
    /**
     * Holds at most nine server categories plus a trailing "more" entry; the adapter keeps this
     * same list, so getClassify edits it in place rather than replacing it.
     */
    private HomeClassifyAdapter homeClassifyAdapter;
    List<GetClassify> classilyList = new ArrayList<>();
    private HomeProdAdapter homeProdAdapter;
    /**
     * Feeds the bargain grid; its first element also supplies the countdown times and the card
     * title.
     */
    List<GetCommodityResp> specialRespList = new ArrayList<>();
    private HomeProdAdapter recommendAdapter;
    /**
     * Replaced wholesale by each successful poster response and null until then; banner clicks
     * index into it by position.
     */
    List<GetPosterResp> getPosterResps;
    /**
     * First page of recommended products, at most the eight requested in getCommodity.
     */
    List<GetCommodityResp> recommendCommoditys = new ArrayList<>();

    /**
     * Set in initData by casting the host activity; used to switch to the category tab.
     */
    MainActivity mainActivity;

    Unbinder unbinder;

    /**
     * Attached to the message icon in initData and updated from handNotifyMsg.
     */
    private BadgeView badgeView;
    private int msgNum = 0;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments are an empty Bundle, so the fragment reads nothing from them.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }
    @Override
    protected void initData() {
        // Registration is undone in onDestroyView, so handNotifyMsg receives events only while the
        // view exists.
        EventBus.getDefault().register(this);
        // A host that is not MainActivity throws ClassCastException here.
        mainActivity= (MainActivity) getActivity();
        // The four requests run independently, and their callbacks may arrive in any order.
        getposter();
        getClassify();
        getSpecial();
        getCommodity();
        badgeView=new BadgeView(getContext());
        badgeView.setTargetView(ivMessageView);
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handNotifyMsg(EventBean bean){
        // Only HAVE_NEW_MSG events change the badge; info must be an Integer, and a null info
        // would fail on unboxing.
        if(bean.getEventTag()==EventBean.HAVE_NEW_MSG){
            int num= (Integer) bean.getInfo();
            badgeView.setBadgeCount(num);
        }
    }



    @Override
    protected void initView() {
        ivMessageView.setOnClickListener(this);
        StatusBarUtils.setStatusDark((Activity) mContext, viewStatusBar);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);
        // Refresh reruns all four requests, but the spinner stops on a fixed 3000 ms timer, not
        // when responses arrive.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getposter();
                getClassify();
                getSpecial();
                getCommodity();
                // The title view serves only as a handler for the delayed post.
                tvBarginTitle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view may be gone by then.
                        if (getView() != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 3000);
            }
        });
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerStyle(1);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Positions line up with getPosterResps because getposter builds the banner's
                // image list in the same order; an empty URL means the poster is not clickable.
                if(getPosterResps!=null && !TextUtils.isEmpty(getPosterResps.get(position).getUrl())){
                    Uri uri = Uri.parse(getPosterResps.get(position).getUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // A link that nothing can open (e.g. without http://) is ignored.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        tvSearchTips.setOnClickListener(this);
        // The end listener does nothing; initCuntdownview later replaces it with another empty
        // one.
        countdownview.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
            }
        });
        // The adapter shares classilyList, so later clear/addAll plus notify redraws the grid.
        homeClassifyAdapter = new HomeClassifyAdapter(classilyList, mContext);
        homeClassifyAdapter.setOnItemOnclick(new HomeClassifyAdapter.OnItemOnclick() {
            @Override
            public void onItemOcclick(int position) {
                // Switches to the category tab first, then broadcasts the tapped index; the
                // trailing "more" item sends its own index too, e.g. 9 when nine categories are
                // shown.
                mainActivity.turnToClassily();
                EventBus.getDefault().post(new PositionEvent(position));
            }
        });
        // Five columns: nine categories plus "more" make ten cells, two full rows.
        rcvClassify.setLayoutManager(new GridLayoutManager(mContext, 5));
        rcvClassify.setAdapter(homeClassifyAdapter);

        homeProdAdapter = new HomeProdAdapter(specialRespList, mContext);
        homeProdAdapter.setOnitemClick(new HomeProdAdapter.OnitemClick() {
            @Override
            public void onitemClick(GetCommodityResp resp) {
                Intent intent=new Intent(mContext, DetailsActivity.class);
                // Only the product id is passed, under the key "data".
                intent.putExtra("data",resp.getId());
                startActivity(intent);
            }
        });
        rcvBargain.setLayoutManager(new GridLayoutManager(mContext, 2));
        rcvBargain.setAdapter(homeProdAdapter);
        rcvBargain.addItemDecoration(new SpacesItemDecoration(1));

        // Same adapter type as the bargain grid, built with an extra true flag and the
        // recommendation list.
        recommendAdapter = new HomeProdAdapter(recommendCommoditys, mContext, true);
        recommendAdapter.setOnitemClick(new HomeProdAdapter.OnitemClick() {
            @Override
            public void onitemClick(GetCommodityResp resp) {
                Intent intent=new Intent(mContext, DetailsActivity.class);
                intent.putExtra("data",resp.getId());
                startActivity(intent);
            }
        });
        rcvRecommendProd.setLayoutManager(new GridLayoutManager(mContext, 2));
        rcvRecommendProd.setAdapter(recommendAdapter);
        rcvRecommendProd.addItemDecoration(new SpacesItemDecoration(1));

    }

    /**
     * Called from getSpecial with the span TimeUtils derives from the first bargain item's start
     * and end times.
     */
    private void initCuntdownview(long time) {

        countdownview.start(time);//这里就不管是时间戳还是毫秒 传啥就是啥（但是得大于0~~）
        for (int i = 0; i < 1000; i++) {
            countdownview.updateShow(i);
        }
        // Overwrites the end listener set in initView; both do nothing.
        countdownview.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
            }
        });

    }

    private void getposter() {
        // A response with a success code of 0 replaces the poster list and restarts the banner;
        // failures leave the banner as it was.
        RetrofitClient.getInstance().api(API.class).getPoster().enqueue(new Callback<ResponseList<GetPosterResp>>() {
            @Override
            public void onResponse(Call<ResponseList<GetPosterResp>> call, Response<ResponseList<GetPosterResp>> response) {
                // The view was left before the answer came: its views are gone.
                if (getView() == null) {
                    return;
                }
                if (response.body() != null && response.body().getSuccess() == 0) {
                    getPosterResps = response.body().getModel();
                    if (getPosterResps != null) {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < getPosterResps.size(); i++) {
                            // Each image path goes through ImageUrlUtils into a display URL,
                            // keeping the list order so banner positions match getPosterResps.
                            list.add(ImageUrlUtils.getShowImgUrl(getPosterResps.get(i).getImgUrl()));
                        }
                        banner.setImages(list);
                        // The banner starts only after its images are set; both calls are made
                        // again on every refresh.
                        banner.start();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseList<GetPosterResp>> call, Throwable t) {
            }
        });
    }

    private void getClassify() {
        RetrofitClient.getInstance().api(API.class).getGroup().enqueue(new Callback<ResponseList<GetClassify>>() {
            @Override
            public void onResponse(Call<ResponseList<GetClassify>> call, Response<ResponseList<GetClassify>> response) {
                if (response.body() != null && response.body().getSuccess() == 0) {
                    if (response.body().getModel() != null) {
                        List<GetClassify> originList = response.body().getModel();
                        List<GetClassify> keptList = new ArrayList<>();
                        // Trims to nine entries, e.g. twelve from the server become the first nine
                        // plus "more", ten items in all; subList is a view, but addAll copies it
                        // into classilyList.
                        if (originList.size() > 9) {
                            keptList = originList.subList(0, 9);
                        } else {
                            keptList = originList;
                        }
                        classilyList.clear();
                        classilyList.addAll(keptList);
                        // "More" is appended on every successful response, so an empty model still
                        // leaves one "more" cell.
                        classilyList.add(new GetClassify(mContext.getString(R.string.more)));
                        homeClassifyAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseList<GetClassify>> call, Throwable t) {
            }
        });

    }

    private void getSpecial() {
        RetrofitClient.getInstance().api(API.class).getSpecial().enqueue(new Callback<ResponseList<GetCommodityResp>>() {
            @Override
            public void onResponse(Call<ResponseList<GetCommodityResp>> call, Response<ResponseList<GetCommodityResp>> response) {
                // The view was left before the answer came: its views are gone.
                if (getView() == null) {
                    return;
                }
                // Unlike getposter and getClassify, no success code is checked; only a body and a
                // non-null model are needed.
                if (response.body() != null && response.body().getModel() != null) {
                    specialRespList.clear();
                    specialRespList.addAll(response.body().getModel());
                    homeProdAdapter.notifyDataSetChanged();
                    // An empty bargain list hides the whole card, so no countdown starts.
                    if(specialRespList.size()==0){
                        cardviewBargin.setVisibility(View.GONE);
                    }else {
                        cardviewBargin.setVisibility(View.VISIBLE);
                        // Only the first item drives the countdown and the card title, even when
                        // the grid shows several items.
                        GetCommodityResp resp=specialRespList.get(0);
                        long expireTime= TimeUtils.getCuntdownTime(resp.getStartTime(),resp.getEndTime());
                        initCuntdownview(expireTime);
                        tvBarginTitle.setText(resp.getTitle());
                    }
                }else {
                    // A missing body or model hides the card, just as a failure does.
                    cardviewBargin.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseList<GetCommodityResp>> call, Throwable t) {
                if (getView() != null) {
                    cardviewBargin.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getCommodity() {
        // Requests page 1 with eight items across all categories ("all").
        GetCommodityReq commodityReq = new GetCommodityReq();
        commodityReq.setClassifyId("all");
        commodityReq.setpIndex(1);
        commodityReq.setpSize(8);
        RetrofitClient.getInstance().api(API.class).getCommodity(commodityReq).enqueue(new Callback<ResponseList<GetCommodityResp>>() {
            @Override
            public void onResponse(Call<ResponseList<GetCommodityResp>> call, Response<ResponseList<GetCommodityResp>> response) {
                // A null model leaves the previous recommendations on screen; there is no
                // success-code check here.
                if (response.body() != null) {
                    if (response.body().getModel() != null) {
                        recommendCommoditys.clear();
                        recommendCommoditys.addAll(response.body().getModel());
                        recommendAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseList<GetCommodityResp>> call, Throwable t) {
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the view, and ButterKnife binds the annotated fields to it; the
        // returned Unbinder is kept for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, which is why the callbacks check getView()
        // before touching them.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_msg:
                Class cls;
                // A null static userinfo is treated as signed out, so the message icon opens the
                // login screen instead.
                if(BaseActivity.userinfo==null){
                    cls= LoginActivity.class;
                }else {
                    cls= MessageActivity.class;
                }
                Intent intentMsg=new Intent(mContext,cls);
                startActivity(intentMsg);
                break;
            case R.id.tv_search_tips:
                // The search tip opens SearchActivity and passes it no extras.
                Intent intent=new Intent();
                intent.setClass(mContext, SearchActivity.class);
                startActivity(intent);
                break;
        }
    }
}
