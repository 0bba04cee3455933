/*
 * Lists orders in a RecyclerView, one item_order row each, and forwards taps on a row or on its
 * action button to an OnitemEvent listener. onBindViewHolder formats the order's item count,
 * total, status label and date, and loads its category image through Glide. It then calls
 * getItemViewType to decide whether the action button appears. Orders with status 5 or 6 get
 * ONE_ITEM and no button. All others get TWO_ITEM, a visible button whose text follows the status,
 * and a click handler. The status label comes from getStaus.
 */
package com.sybenex.ecommerce.adapter;

import android.content.Context;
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
import com.sybenex.ecommerce.net.resp.GetOrderListResp;
import com.sybenex.ecommerce.utils.ImageUrlUtils;
import com.sybenex.ecommerce.utils.TimeUtils;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GetOrderListResp> list;
    private Context mContext;
    private OnitemEvent onitemEvent;

    public void setOnitemEvent(OnitemEvent onitemEvent) {
        this.onitemEvent = onitemEvent;
    }

    /**
     * mContext is the context Glide uses for the image loads in onBindViewHolder.
     */
    public OrderAdapter(List<GetOrderListResp> list, Context mContext) {
        this.list=list;
        this.mContext=mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types inflate this same layout, and the type only decides the button's
        // visibility at bind time. RecyclerView still keeps a separate recycled pool for each
        // type.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, final int position) {
        final GetOrderListResp  getOrderListResp=list.get(position);
        // A count of 3 yields "共3件商品".
        String CommodityNum="共"+getOrderListResp.getCommodityNum()+"件商品";
        // Two decimals follow BaseActivity.unit, so a total of 12.5 becomes unit followed by
        // "12.50". String.format uses the default locale, which picks the decimal separator.
        String Total=BaseActivity.unit+String.format("%.2f",getOrderListResp.getTotal());
         String imgUrl= ImageUrlUtils.getShowImgUrl(getOrderListResp.getClassifyImg());
        // The cast is needed because the adapter is typed on RecyclerView.ViewHolder. Every holder
        // comes from onCreateViewHolder, so each one is a MyViewHolder.
        Glide.with(mContext).load(imgUrl).into(((MyViewHolder)holder1).ivIcon);
        ((MyViewHolder)holder1).tvClassifyName.setText( getOrderListResp.getClassifyName());
        ((MyViewHolder)holder1).tvCommodityName.setText( getOrderListResp.getCommodityName());
        ((MyViewHolder)holder1).tvStaus.setText(getStaus( getOrderListResp.getStaus()));
        ((MyViewHolder)holder1).tvCreateTime.setText(TimeUtils.getDate(getOrderListResp.getCreateTime()));
        ((MyViewHolder)holder1).tvCommodityNum.setText(CommodityNum);
        ((MyViewHolder)holder1).tvTotal.setText(Total);
        if (getItemViewType(position)==ONE_ITEM){
            ((MyViewHolder)holder1).tvBtn.setVisibility(View.GONE);
        }
        else {
            // Statuses 3 and 4 share one button text.
            if ("1".equals( getOrderListResp.getStaus())){
                ((MyViewHolder)holder1).tvBtn.setText(R.string.pay_now);

            }
            else if ("2".equals( getOrderListResp.getStaus())){
                ((MyViewHolder)holder1).tvBtn.setText(R.string.prompt_delivery);

            }
            else if ("3".equals( getOrderListResp.getStaus())){
                ((MyViewHolder)holder1).tvBtn.setText(R.string.contact_the_courier);
            }
            else if ("4".equals( getOrderListResp.getStaus())){
                ((MyViewHolder)holder1).tvBtn.setText(R.string.contact_the_courier);
            }
            ((MyViewHolder)holder1).tvBtn.setVisibility(View.VISIBLE);

            ((MyViewHolder)holder1).tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the click happens, so with a null listener the tap
                    // is ignored.
                    if (onitemEvent!=null){
                        onitemEvent.onBtnClick(getOrderListResp);
                    }
                }
            });
        }
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onitemEvent!=null){
                    onitemEvent.onItmeClick(getOrderListResp);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list means no rows, and an empty list returns its size of zero.
        if (list==null){
            return  0;
        }
        return list.size();
    }
    public static final int ONE_ITEM = 1;	
    public static final int TWO_ITEM = 2;

    @Override
    public int getItemViewType(int position) {
        // RecyclerView calls this, and onBindViewHolder calls it again. Statuses 5 and 6 give
        // ONE_ITEM, and every other value, including null, gives TWO_ITEM.
        if ("5".equals(list.get(position).getStaus())||"6".equals(list.get(position).getStaus())){
            return ONE_ITEM;
        }
        else {
            return TWO_ITEM;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_classifyName)
        TextView tvClassifyName;
        @BindView(R.id.tv_CreateTime)
        TextView tvCreateTime;
        @BindView(R.id.tv_CommodityName)
        TextView tvCommodityName;
        @BindView(R.id.tv_CommodityNum)
        TextView tvCommodityNum;
        @BindView(R.id.tv_Total)
        TextView tvTotal;
        @BindView(R.id.tv_staus)
        TextView tvStaus;
        @BindView(R.id.tv_btn)
        TextView tvBtn;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    private String getStaus(String staus){
        // The default text equals the status-5 label, so a null or unlisted status shows the same
        // text as status 5.
        String text="已完成";
        if ("1".equals(staus)){
            text="待付款";
        }
        else if ("2".equals(staus)){
            text="待发货";
        }
        else if ("3".equals(staus)){
            text="配送中";

        }
        else if ("4".equals(staus)){
            text="配送中异常";

        }
        else if ("5".equals(staus)){
            text="已完成";

        }
        else if ("6".equals(staus)){
            text="已取消";

        }
        return text;
    }
    public interface   OnitemEvent{
        void onItmeClick(GetOrderListResp getOrderListResp);
        void onBtnClick(GetOrderListResp getOrderListResp);
    }
}
