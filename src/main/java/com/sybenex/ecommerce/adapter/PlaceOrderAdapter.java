/*
 * Shows the items of an order being placed, or of an existing order, as item_place_order rows, and
 * computes the order total and a tax share. getData takes every cart commodity, getDataChoose
 * takes only commodities whose ids are in ShopingCartAdapter.choseIdList, and getOrderDetailData
 * takes order-detail records. Each turns its input into ItemData rows, and setItemDataList hands a
 * list to the adapter. onBindViewHolder, getTotalPric and getGST price a row the same way: status
 * "3" uses its bargain price, and any other status uses its unit price.
 */
package com.sybenex.ecommerce.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.net.resp.GetOrderDetailResp;
import com.sybenex.ecommerce.net.resp.GetShoppingCartResp;
import com.sybenex.ecommerce.utils.ImageUrlUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlaceOrderAdapter extends RecyclerView.Adapter<PlaceOrderAdapter.MyViewHolder> {
    private List<ItemData> itemDataList;
    private List<GetShoppingCartResp> dataList;
    private Context context;

    public  PlaceOrderAdapter(Context context) {
        this.context=context;
        // dataList has not been assigned at this point, so getData returns an empty list. The
        // adapter shows no rows until setItemDataList is called.
        itemDataList=getData(dataList);
    }
    public List<ItemData> getItemDataList() {
        return itemDataList;
    }

    public void setItemDataList(List<ItemData> itemDataList) {
        this.itemDataList = itemDataList;
        // notifyDataSetChanged redraws every row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_order,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        ItemData itemData=itemDataList.get(position);
        holder.tvTitle.setText(itemData.getName());
        holder.tvNum.setText("x"+itemData.getNum());
        holder.tvSpecName.setText(itemData.getSpecName());
        Glide.with(context).load(ImageUrlUtils.getShowImgUrl(itemData.getImgUrl())).into(holder.ivIcon);
        // Status "3" shows the unit price struck through next to the bargain price. With unit 10
        // and bargain 7.5, the row shows unit+"10.00" crossed out and unit+"7.50".
        if ("3".equals(itemData.getStatus())){
            holder.UnitPrice.setVisibility(View.VISIBLE);
            holder.UnitPrice.setText(BaseActivity.unit+String.format("%.2f",itemData.getUnitPrice()));
            // The strike-through flag is ORed into the existing paint flags, so other text flags
            // stay set.
            holder.UnitPrice.getPaint().setFlags(holder.UnitPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
            holder.tvPrice.setText(BaseActivity.unit+String.format("%.2f",itemData.getBargainPrice()));

        }
        else
        {
            // INVISIBLE hides the unit price but keeps its space, so the row layout stays the same
            // either way.
            holder.UnitPrice.setVisibility(View.INVISIBLE);
            holder.tvPrice.setText(BaseActivity.unit+String.format("%.2f",itemData.getUnitPrice()));

        }
    }

    @Override
    public int getItemCount() {
        if (itemDataList==null||itemDataList.size()==0){
            return 0;
        }
        return itemDataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_specName)
        TextView tvSpecName;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.UnitPrice)
        TextView UnitPrice;
        @BindView(R.id.price)
        TextView tvPrice;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * Flattens every commodity of every cart group into one ItemData row each, in group order and
     * then commodity order. A null list gives an empty result, while each group's commodity list
     * must be non-null.
     */
    public List<ItemData> getData(List<GetShoppingCartResp> list){
        String name;
        String imgUrl;
        String status;

        String GST;

        List<ItemData> mlist=new ArrayList<>();
        if (list!=null){
            for (int j=0;j<list.size();j++){
                List<GetShoppingCartResp.Commoditys> commoditysList=list.get(j).getCommoditys();
                for (int m=0;m<commoditysList.size();m++){
                     GetShoppingCartResp.Commoditys commoditys=commoditysList.get(m);
                    name=commoditys.getName();
                    imgUrl=commoditys.getHeadImgUrl();
                    status=commoditys.getStaus();
                    GST=commoditys.getGST();

                    ItemData itemData=new ItemData();
                    itemData.setName(name);
                    itemData.setImgUrl(imgUrl);
                    itemData.setSpecName(commoditys.getSpecName());
                    itemData.setNum(commoditys.getNum());
                    itemData.setGST(GST);
                    itemData.setStatus( status);
                    itemData.setUnitPrice(commoditys.getUnitPrice());
                    itemData.setBargainPrice(commoditys.getBargainPrice());

                    mlist.add(itemData);
                }

            }

        }
        return mlist;

    }
    /**
     * Flattens commodities like getData, but this method is static and keeps only commodities
     * whose getId() is in the static ShopingCartAdapter.choseIdList. That list must be non-null
     * when this runs, and each matching commodity still yields one row.
     */
    public static List<ItemData> getDataChoose(List<GetShoppingCartResp> list){
        String name;
        String imgUrl;
        String status;

        String GST;

        List<ItemData> mlist=new ArrayList<>();
        List<String> chooseList= ShopingCartAdapter.choseIdList;
        if (list!=null){
            for (int j=0;j<list.size();j++){
                List<GetShoppingCartResp.Commoditys> commoditysList=list.get(j).getCommoditys();
                for (int m=0;m<commoditysList.size();m++){
                    GetShoppingCartResp.Commoditys commoditys=commoditysList.get(m);
                    name=commoditys.getName();
                    imgUrl=commoditys.getHeadImgUrl();
                    status=commoditys.getStaus();
                    GST=commoditys.getGST();
                    if ( chooseList.contains(commoditys.getId())){
                        ItemData itemData=new ItemData();
                        itemData.setName(name);
                        itemData.setImgUrl(imgUrl);
                        itemData.setSpecName(commoditys.getSpecName());
                        itemData.setNum(commoditys.getNum());
                        itemData.setGST(GST);
                        itemData.setStatus( status);
                        itemData.setUnitPrice(commoditys.getUnitPrice());
                        itemData.setBargainPrice(commoditys.getBargainPrice());

                        mlist.add(itemData);
                    }

                }

            }

        }
        return mlist;

    }



    /**
     * Builds one row per order-detail record. GST is set to "" and status and bargain price stay
     * unset, so these rows are always priced at unit price and never count toward getGST.
     */
    public List<ItemData> getOrderDetailData(List<GetOrderDetailResp> list){
        List<ItemData> mlist=new ArrayList<>();
        if (list!=null){
            for (int j=0;j<list.size();j++){
                ItemData itemData=new ItemData();
                GetOrderDetailResp order=list.get(j);
                itemData.setName(order.getCommodityName());
                itemData.setGST("");
                itemData.setUnitPrice(order.getUnitPrice());
                itemData.setSpecName(order.getSpecName());
                itemData.setImgUrl(order.getHeadImgSrc());
                itemData.setNum(order.getNum());
                mlist.add(itemData);
            }

        }
        return mlist;

    }
    /**
     * Sums price times quantity over rows whose GST flag is "1", using the bargain price for
     * status "3", and returns that sum divided by 11. Such rows totalling 110 give 10, and no such
     * rows give 0. The list must be non-null.
     */
    public double getGST(List<ItemData> list){
        double  GST=0;

        for (int i=0;i<list.size();i++){
            ItemData itemData=list.get(i);
            if ("1".equals( itemData.getGST())){
             if ("3".equals(itemData.getStatus())){
                 GST=GST+ itemData.getBargainPrice()*itemData.getNum();
             }
             else {
                 GST=GST+ itemData.getUnitPrice()*itemData.getNum();
             }

            }

        }
        double taxes=GST/11;
        return taxes;
    }
    /**
     * Sums price times quantity over all rows, using the bargain price for status "3" and the unit
     * price otherwise. A status-3 row at bargain 8 with num 2 plus a status-1 row at unit 5 with
     * num 3 gives 16 + 15 = 31. The list must be non-null.
     */
    public double getTotalPric(List<ItemData> list){
        double  totalPrice=0;

        for (int i=0;i<list.size();i++){
            ItemData itemData=list.get(i);
            if ("3".equals(itemData.getStatus())) {
                totalPrice=totalPrice+ itemData.getBargainPrice()*itemData.getNum();
            }
            else {
                totalPrice = totalPrice + itemData.getUnitPrice()*itemData.getNum();
            }

        }
        return totalPrice;
    }

    /**
     * A flat, Serializable row that holds everything the row display and the price sums read.
     * Prices are doubles and num is an int quantity. status and GST are string codes compared
     * against "3" and "1".
     */
    public static class   ItemData   implements Serializable{
        private String name;
        private String imgUrl;
        private String specName;
        private double UnitPrice;
        private double BargainPrice;
        private int num;
        private String GST;

        private String  status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public double getBargainPrice() {
            return BargainPrice;
        }

        public void setBargainPrice(double bargainPrice) {
            BargainPrice = bargainPrice;
        }

        public String getGST() {
            return GST;
        }

        public void setGST(String GST) {
            this.GST = GST;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getSpecName() {
            return specName;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }

        public double getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            UnitPrice = unitPrice;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

    }


}
