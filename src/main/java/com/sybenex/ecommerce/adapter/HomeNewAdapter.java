/*
 * Builds the home page as one list with three kinds of rows: a banner with a category grid, a
 * special-offer block with a countdown, and a recommended product grid. convert picks each row's
 * fill method by item type. Each product row gets a fresh HomeProdNewAdapter in a two-column
 * nested list, and the category grid gets a five-column HomeClassifyAdapter. A tap opens the
 * product detail screen with the product id, opens a poster's link in any app that can view it, or
 * switches MainActivity to its category tab and posts the tapped category's index on the EventBus.
 * The adapter of the last bound recommended row is kept for callers.
 */
package com.sybenex.ecommerce.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.activity.DetailsActivity;
import com.sybenex.ecommerce.activity.MainActivity;
import com.sybenex.ecommerce.bean.HomeListEntity;
import com.sybenex.ecommerce.bean.PositionEvent;
import com.sybenex.ecommerce.net.resp.GetClassify;
import com.sybenex.ecommerce.net.resp.GetCommodityResp;
import com.sybenex.ecommerce.net.resp.GetPosterResp;
import com.sybenex.ecommerce.utils.ImageUrlUtils;
import com.sybenex.ecommerce.utils.TimeUtils;
import com.sybenex.ecommerce.widget.GlideImageLoader;
import com.sybenex.ecommerce.widget.RecycleViewDivider;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页适配器
 */
public class HomeNewAdapter extends BaseMultiItemQuickAdapter<HomeListEntity, BaseViewHolder> {

    /**
     * Holds the countdown view of the last bound special row. Each bind of that row replaces it.
     */
    private CountdownView countdownView;//倒计时

    /**
     * Set when a recommended row is bound, or through the setter. It is null until either happens.
     */
    private HomeProdNewAdapter commodityProdNewAdapter;//商品列表适配器

    public HomeNewAdapter(List<HomeListEntity> list) {
        super(list);
        // These three item types are the only ones convert handles. A row of any other type is
        // left unfilled.
        addItemType(HomeListEntity.POSTER_CLASSIFY_ITEM_TYPE, R.layout.home_poster);//轮播图和分类
        addItemType(HomeListEntity.SPECIAL_ITEM_TYPE, R.layout.home_prod);//特价商品
        addItemType(HomeListEntity.COMMODITY_ITEM_TYPE, R.layout.home_prod2);//商品列表
    }

    @Override
    protected void convert(BaseViewHolder holder, final HomeListEntity entity) {
        switch (entity.getItemType()) {
            case HomeListEntity.POSTER_CLASSIFY_ITEM_TYPE:
                initPosterItemType(holder, entity.getPosterList(), entity.getClassifyList());
                break;
            case HomeListEntity.SPECIAL_ITEM_TYPE:
                // The special row is kept out of view recycling, so its holder and countdown view
                // are not reused for other rows.
                holder.setIsRecyclable(false);
                initProdItemType(holder, entity.getItemType(),entity.getSpecialList());
                break;
            case HomeListEntity.COMMODITY_ITEM_TYPE:
                initProdItemType(holder, entity.getItemType(), entity.getCommodityList());
                break;
        }
    }

    /**
     * 初始换商品列表
     */
    private void initProdItemType(BaseViewHolder holder, int itemType, final List<GetCommodityResp> commodityList) {

        //没有商品
        if (commodityList == null || commodityList.size() <= 0) {
            // An empty or missing list leaves the row's views as the layout or an earlier bind
            // left them.
            return;
        }

        // Every bind creates a new two-column adapter and attaches it to the nested list; the
        // dividers are added on the first bind only.
        HomeProdNewAdapter homeProdNewAdapter = new HomeProdNewAdapter(commodityList);
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(homeProdNewAdapter);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.recycle_view_divider));
            recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.recycle_view_divider));
        }

        TextView tvTitle = holder.getView(R.id.tv_bargin_title);

        //item 是 商品列表还是 特价商品
        if (itemType == HomeListEntity.COMMODITY_ITEM_TYPE) {//商品列表

            commodityProdNewAdapter = homeProdNewAdapter;

            tvTitle.setText(R.string.home_recommend_prod);
        } else {//特价商品

            countdownView = holder.getView(R.id.countdownview);

            // The title and the countdown both come from the first product only. The list is known
            // to be non-empty at this point.
            GetCommodityResp getCommodityResp = commodityList.get(0);

            tvTitle.setText(getCommodityResp.getTitle());

            // TimeUtils works out the duration from the first product's start and end times.
            long times = TimeUtils.getCuntdownTime(getCommodityResp.getStartTime(),getCommodityResp.getEndTime());

            countdownView.start(times);

            for (int i = 0; i < 1000; i++) {
                countdownView.updateShow(i);
            }

            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                }
            });
        }


        homeProdNewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(mContext, DetailsActivity.class);
                // The position indexes the same commodityList the nested adapter was built from,
                // so the id matches the tapped cell.
                intent.putExtra("data", commodityList.get(position).getId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 初始化轮播图部分
     */
    private void initPosterItemType(BaseViewHolder holder, final List<GetPosterResp> posterList, final List<GetClassify> classifyList) {
        final Banner banner = holder.getView(R.id.banner);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置banner样式
        banner.setBannerStyle(1);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置
        banner.setIndicatorGravity(6);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                // A tap on a poster without a URL does nothing, as does any tap when the list is
                // null or empty.
                if (posterList != null && posterList.size() > 0 && !TextUtils.isEmpty(posterList.get(position).getUrl())) {//点击广告 跳转页面
                    Uri uri = Uri.parse(posterList.get(position).getUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // A link that nothing can open (e.g. without http://) is ignored.
                    try {
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // A null poster list leaves the banner unstarted, even though its loader, style and
        // listener are already set.
        if (posterList != null) {

            List imgs = new ArrayList<>();

            for (int i = 0; i < posterList.size(); i++) {
                // Each image URL passes through ImageUrlUtils. The banner gets display URLs in
                // poster order, so banner positions match posterList indexes.
                imgs.add(ImageUrlUtils.getShowImgUrl(posterList.get(i).getImgUrl()));
            }

            banner.setImages(imgs);
            banner.start();
        }

        // The category list may be null; the grid then shows no cells.
        HomeClassifyAdapter homeClassifyAdapter = new HomeClassifyAdapter(classifyList, mContext);
        // On a category tap, mContext must be a MainActivity or the cast throws. The posted event
        // carries the tapped index in classifyList.
        homeClassifyAdapter.setOnItemOnclick(new HomeClassifyAdapter.OnItemOnclick() {
            @Override
            public void onItemOcclick(int position) {
                ((MainActivity)mContext).turnToClassily();
                //通知分类界面,跳转到相应的分类上
                EventBus.getDefault().post(new PositionEvent(position));
            }
        });
        RecyclerView classifyLayout = holder.getView(R.id.rcv_classify);
        classifyLayout.setLayoutManager(new GridLayoutManager(mContext, 5));
        classifyLayout.setAdapter(homeClassifyAdapter);
    }

    /**
     * 获取商品类型数据
     */
    public List<GetCommodityResp> getCommodityData() {
        // Returns the first recommended row's list if it holds items, else null. Every recommended
        // row scanned needs a non-null list here.
        List<HomeListEntity> datas = getData();
        for (HomeListEntity homeListEntity : datas) {
            if (homeListEntity.getItemType() == HomeListEntity.COMMODITY_ITEM_TYPE && homeListEntity.getCommodityList().size() > 0) {
                return homeListEntity.getCommodityList();
            }
        }
        return null;
    }

    /**
     * 拿到数据集合中 特价商品 这个集合中的数据
     */
    public List<GetCommodityResp> getSpecialData() {
        // Same scan for special rows: returns the first special row's list that has items, else
        // null.
        List<HomeListEntity> datas = getData();
        for (HomeListEntity homeListEntity : datas) {
            if (homeListEntity.getItemType() == HomeListEntity.SPECIAL_ITEM_TYPE && homeListEntity.getSpecialList().size() > 0) {
                return homeListEntity.getSpecialList();
            }
        }
        return null;
    }

    public HomeProdNewAdapter getCommodityProdNewAdapter() {
        return commodityProdNewAdapter;
    }

    /**
     * Lets a caller replace the kept adapter. The next bind of a recommended row overwrites it
     * again.
     */
    public void setCommodityProdNewAdapter(HomeProdNewAdapter commodityProdNewAdapter) {
        this.commodityProdNewAdapter = commodityProdNewAdapter;
    }
}
