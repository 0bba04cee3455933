/*
 * Lists products as cells with an image, a name and a price, and tells a listener which product
 * was tapped. Depending on the product's state, each bind shows either the bargain price next to
 * the struck-through unit price and discount percent, or only the unit price. After setSearchValue
 * the adapter stays in search mode, and every bind colours the first match of the search text in
 * the name red.
 */
package com.sybenex.ecommerce.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.net.resp.GetCommodityResp;
import com.sybenex.ecommerce.utils.ImageUrlUtils;

import java.util.List;

/**
 * 首页商品列表 适配器
 */
public class HomeProdAdapter extends RecyclerView.Adapter<HomeProdAdapter.MyViewHolder> {

    private Context context;
    private OnitemClick onitemClick;
    private boolean iscc = false;
    private boolean isSearchModel = false;
    private String searchValue;

    /**
     * Must not be null, because getItemCount reads its size directly.
     */
    private List<GetCommodityResp> prodInfoList;


    public HomeProdAdapter(List<GetCommodityResp> prodInfoList, Context context) {
        this.prodInfoList = prodInfoList;
        this.context = context;
    }

    /**
     * Same as the two-argument constructor, but also stores the isccModel flag.
     */
    public HomeProdAdapter(List<GetCommodityResp> prodInfoList,Context context,boolean isccModel) {
        this.prodInfoList = prodInfoList;
        this.context = context;
        this.iscc = isccModel;
    }


    public void setOnitemClick(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_prod, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The currency symbol from resources plus a space, placed before every price on this cell.
        String currencyPrice = context.getString(R.string.currency_unit) + " ";

        final GetCommodityResp cmResp = prodInfoList.get(position);
        Glide.with(context).load(ImageUrlUtils.getShowImgUrl(cmResp.getHeadImgUrl())).into(holder.ivProdimg1);
        holder.tvName.setText(cmResp.getName());
        // Prices are printed with two decimals in the default locale's format.
        holder.tvBargainPrice.setText(currencyPrice + String.format("%.2f",cmResp.getBargainPrice()));
         //状态为3时 才显示原价和优惠折扣
        if ("3".equals(cmResp.getStaus())) {
            // Both branches set visibility, so a recycled cell never keeps the views of the other
            // state.
            holder.tvUnitPrice.setVisibility(View.VISIBLE);
            holder.tvPercent.setVisibility(View.VISIBLE);
            holder.tvUnitPrice.setText(currencyPrice + String.format("%.2f", cmResp.getUnitPrice()));
            // The strike flag is OR'd into the paint's existing flags, so the other flags are
            // kept.
            holder.tvUnitPrice.getPaint().setFlags(holder.tvUnitPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
            // The discount is taken relative to the unit price and rounded: unit 125.00 with
            // bargain 100.00 gives 25 / 125 * 100 = 20, shown as "20%".
            int percent = (int) Math.round((cmResp.getUnitPrice() - cmResp.getBargainPrice()) / cmResp.getUnitPrice() * 100);
            holder.tvPercent.setText(percent + "%");
        } else {
            holder.tvUnitPrice.setVisibility(View.GONE);
            holder.tvPercent.setVisibility(View.GONE);
            // For other states the bargain text set above is replaced by the unit price, with two
            // decimals: 99.90 shows as 99.90.
            holder.tvBargainPrice.setText(currencyPrice + String.format("%.2f", cmResp.getUnitPrice()));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the product object captured for this bind, not a position.
                if (onitemClick != null)
                    onitemClick.onitemClick(cmResp);
            }
        });

        //搜索界面 以下代码起作用
        if(isSearchModel){//关键字变红
            // indexOf finds only the first match and is case-sensitive. searchValue must not be
            // null here. An empty value matches at 0 with length 0, so nothing is coloured.
            int pos = cmResp.getName().indexOf(searchValue);
            int length = searchValue.length();
            SpannableString spannableString = new SpannableString(cmResp.getName());
            if (pos >= 0) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
                // For the name "red apple" and the search "apple", pos is 4 and length is 5, so
                // characters 4 to 8 are coloured.
                spannableString.setSpan(colorSpan,pos,pos+length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // This replaces the plain name set earlier in the bind.
            holder.tvName.setText(spannableString);
        }
    }

    @Override
    public int getItemCount() {
        return prodInfoList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_prodimg1)
        ImageView ivProdimg1;
        @BindView(R.id.tv_prodname)
        TextView tvName;
        @BindView(R.id.tv_bargainPrice)
        TextView tvBargainPrice;
        @BindView(R.id.tv_unitPrice)
        TextView tvUnitPrice;
        @BindView(R.id.tv_percent)
        TextView tvPercent;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnitemClick {
        void onitemClick(GetCommodityResp cdity);
    }

    /**
     * Nothing turns search mode off again, so the flag stays true for the adapter's life. The new
     * value takes effect from the next bind.
     */
    public void setSearchValue(String value){
        this.searchValue = value;
        this.isSearchModel = true;
    }

}
