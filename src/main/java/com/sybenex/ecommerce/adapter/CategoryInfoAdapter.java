/*
 * Shows a product list, one item_category_info row each, with the name, an image loaded through
 * Glide from a URL passed through ImageUrlUtils, and prices prefixed by the localized currency
 * unit. Products whose status string is "3" show the bargain price as the current price, the unit
 * price struck through, and the discount percent. All other products show only the unit price, in
 * the bargain-price view. Data arrives later through setProdInfoList, and row taps hand the whole
 * product object to the OnItemOnclick listener if one is set.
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
import com.sybenex.ecommerce.net.resp.GetCommodityResp;
import com.sybenex.ecommerce.utils.ImageUrlUtils;

import java.util.List;

public class CategoryInfoAdapter extends RecyclerView.Adapter<CategoryInfoAdapter.MyHolder>{

    private OnItemOnclick onItemOnclick;
    private Context context;
    private List<GetCommodityResp> prodInfoList;

    public void setOnItemOnclick(OnItemOnclick onItemOnclick){
        this.onItemOnclick=onItemOnclick;
    }

    public CategoryInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list and calls notifyDataSetChanged, so every visible row rebinds. Passing null
     * empties the view.
     */
    public void setProdInfoList(List<GetCommodityResp> prodInfoList) {
        this.prodInfoList = prodInfoList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_category_info,viewGroup,false);
        MyHolder holder=new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {

        // Currency unit plus a space, e.g. a unit U gives "U 12.50".
        String unit = context.getString(R.string.currency_unit) + " ";

        final GetCommodityResp resp=prodInfoList.get(i);
        myHolder.tvName.setText(resp.getName());
        // With no Locale argument, %.2f formats two decimals in the device's default locale, so
        // the decimal mark can differ between devices.
        myHolder.tvBargainPrice.setText(unit
                +String.format("%.2f",resp.getBargainPrice()));

        // The literal is on the left, so a null status falls into the else branch instead of
        // throwing.
        if("3".equals(resp.getStaus())){
            // Visibility is set in both branches so a recycled row matches the current product.
            myHolder.tvUnitPrice.setVisibility(View.VISIBLE);
            myHolder.tvPercent.setVisibility(View.VISIBLE);

            myHolder.tvUnitPrice.setText(unit
                    +String.format("%.2f",resp.getUnitPrice()));
            // Strike-through is added to the paint's flags.
            myHolder.tvUnitPrice.getPaint().setFlags(myHolder.tvUnitPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            //计算打折信息
            int percent=(int) Math.round((resp.getUnitPrice()-resp.getBargainPrice())/resp.getUnitPrice()*100);
            // The percent is the saving relative to the unit price, rounded to a whole number. For
            // example, unit 80.00 and bargain 60.00 give (80-60)/80*100 = 25, shown as "25%".
            myHolder.tvPercent.setText(percent+"%");
        }else{
            myHolder.tvUnitPrice.setVisibility(View.GONE);
            myHolder.tvPercent.setVisibility(View.GONE);
            // In this branch the bargain-price view shows the unit price, which replaces the text
            // set above.
            myHolder.tvBargainPrice.setText(unit
                    +String.format("%.2f",resp.getUnitPrice()));
        }


        String url=resp.getHeadImgUrl();
        // Loading into the same ImageView again replaces Glide's earlier request for that view, so
        // a recycled row shows the current product's image.
        Glide.with(context).load(ImageUrlUtils.getShowImgUrl(url)).into(myHolder.ivProdimg);

        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemOnclick!=null){
                    onItemOnclick.onItemOcclick(resp);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list is null before the first setProdInfoList call, so this guard keeps the view
        // empty until data is set.
        if(prodInfoList==null){
            return 0;
        }
        return prodInfoList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_prodname)
        TextView tvName;
        @BindView(R.id.iv_prodimg)
        ImageView ivProdimg;
        @BindView(R.id.tv_unitPrice)
        TextView tvUnitPrice;
        @BindView(R.id.tv_bargainPrice)
        TextView tvBargainPrice;
        @BindView(R.id.tv_percent)
        TextView tvPercent;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    public interface OnItemOnclick{
        void onItemOcclick(GetCommodityResp resp);
    }

}
