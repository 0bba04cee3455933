/*
 * Fills two-column product cells on the home page from a product list, using the quick-adapter
 * base class. The base class inflates item_home_prod for each cell and calls convert with the
 * holder and the product. Like HomeProdAdapter, it shows the bargain price beside the
 * struck-through unit price and the discount only when the state is "3", and otherwise shows only
 * the unit price. Taps go through the base class's item click listener, which HomeNewAdapter sets.
 */
package com.sybenex.ecommerce.adapter;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.net.resp.GetCommodityResp;
import com.sybenex.ecommerce.utils.ImageUrlUtils;

import java.util.List;

public class HomeProdNewAdapter extends BaseQuickAdapter<GetCommodityResp, HomeProdNewAdapter.MyViewHolder> {


    public HomeProdNewAdapter(@Nullable List<GetCommodityResp> data) {
        super(R.layout.item_home_prod,data);
    }

    @Override
    protected void convert(MyViewHolder helper, GetCommodityResp item) {

        // mContext comes from the base class. The currency symbol and a space go before every
        // price.
        String currencyPrice = mContext.getString(R.string.currency_unit) + " ";

        Glide.with(mContext).load(ImageUrlUtils.getShowImgUrl(item.getHeadImgUrl())).into(helper.ivProdimg);
        helper.tvName.setText(item.getName());
        helper.tvBargainPrice.setText(currencyPrice + String.format("%.2f",item.getBargainPrice()));

        //状态为3时 才显示原价和优惠折扣
        if("3".equals(item.getStaus())){
            // Visibility is set in both branches so that a recycled holder shows the right views
            // for this product.
            helper.tvUnitPrice.setVisibility(View.VISIBLE);
            helper.tvPercent.setVisibility(View.VISIBLE);

            helper.tvUnitPrice.setText(currencyPrice + String.format("%.2f", item.getUnitPrice()));
            // Adds the strike flag to the paint's existing flags.
            helper.tvUnitPrice.getPaint().setFlags(helper.tvUnitPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线

            // The discount is taken against the unit price and rounded: unit 150.00 with
            // bargain 120.00 gives 30 / 150 * 100 = 20, shown as "20%".
            int percent = (int) Math.round((item.getUnitPrice() - item.getBargainPrice()) / item.getUnitPrice() * 100);
            helper.tvPercent.setText(percent + "%");

        }else{
            helper.tvUnitPrice.setVisibility(View.GONE);
            helper.tvPercent.setVisibility(View.GONE);
            // Overwrites the bargain text with the unit price, with two decimals.
            helper.tvBargainPrice.setText(currencyPrice + String.format("%.2f", item.getUnitPrice()));
        }

    }

    /**
     * Binds the annotated fields with ButterKnife when the holder is created; convert then reads
     * them directly.
     */
    public static class MyViewHolder extends BaseViewHolder{

        @BindView(R.id.iv_prodimg1)
        ImageView ivProdimg;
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

}
