/*
 * A row model for a multi-type list adapter. Each instance is a header row holding posters and
 * classifications, a special-offer row, or a commodity row. getItemType tells the adapter which
 * layout to bind, and that layout reads only the list that matches the type.
 */
package com.sybenex.ecommerce.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sybenex.ecommerce.net.resp.GetClassify;
import com.sybenex.ecommerce.net.resp.GetCommodityResp;
import com.sybenex.ecommerce.net.resp.GetPosterResp;

import java.util.List;

public class HomeListEntity implements MultiItemEntity {

    public static final int POSTER_CLASSIFY_ITEM_TYPE = 0;
    public static final int SPECIAL_ITEM_TYPE = 1;
    public static final int COMMODITY_ITEM_TYPE = 2;

    private int itemType;

    private List<GetPosterResp> posterList;
    private List<GetClassify> classifyList;
    private List<GetCommodityResp> specialList;
    private List<GetCommodityResp> commodityList;

    /**
     * The header constructor always sets type 0, while both commodity lists stay null.
     */
    public HomeListEntity(List<GetPosterResp> posterList, List<GetClassify> classifyList) {
        this.posterList = posterList;
        this.classifyList = classifyList;
        itemType = POSTER_CLASSIFY_ITEM_TYPE;
    }

    /**
     * The list goes into the field chosen by type: HomeListEntity(2, list) fills commodityList and
     * leaves specialList null. A type other than 1 or 2, including 0, stores no list at all.
     */
    public HomeListEntity(int itemType, List<GetCommodityResp> list) {
        this.itemType = itemType;
        if (itemType == SPECIAL_ITEM_TYPE) {
            this.specialList = list;
        } else if(itemType == COMMODITY_ITEM_TYPE) {
            this.commodityList = list;
        }
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }


    public List<GetPosterResp> getPosterList() {
        return posterList;
    }

    public void setPosterList(List<GetPosterResp> posterList) {
        this.posterList = posterList;
    }

    public List<GetClassify> getClassifyList() {
        return classifyList;
    }

    public void setClassifyList(List<GetClassify> classifyList) {
        this.classifyList = classifyList;
    }

    public List<GetCommodityResp> getSpecialList() {
        return specialList;
    }

    public void setSpecialList(List<GetCommodityResp> specialList) {
        this.specialList = specialList;
    }

    public List<GetCommodityResp> getCommodityList() {
        return commodityList;
    }

    public void setCommodityList(List<GetCommodityResp> commodityList) {
        this.commodityList = commodityList;
    }
}
