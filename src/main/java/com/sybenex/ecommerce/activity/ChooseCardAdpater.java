/*
 * Shows the user's shopping cards in a RecyclerView and keeps the ids the user picks in chooseID.
 * The caller sets the order total through setTotalprice and later reads the picked ids through
 * getChooseID, which returns this adapter's own live list. Each tap changes chooseID and then
 * redraws every row, so each row's label and background are always derived from chooseID.
 */
package com.sybenex.ecommerce.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.net.resp.GetShoppingCardResp;
import com.sybenex.ecommerce.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择购物卡：点一张选中 / 取消；已选面值够付订单总额时不再加选
 */
public class ChooseCardAdpater extends RecyclerView.Adapter<ChooseCardAdpater.MyViewHolder> {

    private List<GetShoppingCardResp> list;
    private Context mContext;
    /**
     * Stays 0 until setTotalprice is called. With 0, the first tap already finds a chosen value of
     * 0 >= 0, so no card can be picked.
     */
    private double totalprice;
    /**
     * Holds card ids, not positions, so a pick stays with its card if the list order changes.
     */
    private List<String> chooseID = new ArrayList<>();

    public ChooseCardAdpater(List<GetShoppingCardResp> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    public void setTotalprice(double totalprice) {
        this.totalprice = totalprice;
    }

    public List<String> getChooseID() {
        return chooseID;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_card, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        final GetShoppingCardResp resp = list.get(i);
        holder.tvParValue.setText(String.valueOf(resp.getParValue()));
        holder.tvTitle.setText(resp.getTitle());
        holder.tvDate.setText(mContext.getString(R.string.ExpiryDate) + TimeUtils.getDate(resp.getExpiryDate(), "yyyy-MM-dd"));
        // The chosen state is recomputed on every bind, so a recycled holder never keeps another
        // card's label.
        boolean chosen = chooseID.contains(resp.getId());
        holder.tvUseNow.setText(chosen ? R.string.card_chosen : R.string.card_choose);
        holder.tvUseNow.setBackgroundResource(chosen ? R.drawable.shape_shopping_card1 : R.drawable.shape_shopping_card2);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseID.contains(resp.getId())) {
                    chooseID.remove(resp.getId());
                } else if (getChosenValue() >= totalprice) {
                    Toast.makeText(mContext, R.string.card_enough, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    chooseID.add(resp.getId());
                }
                // Redraws all rows, not just this one, because picking a card can change what
                // other rows display.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Walks the displayed list rather than chooseID, so an id whose card is no longer in the list
     * adds nothing to the sum.
     */
    private double getChosenValue() {
        double value = 0;
        for (GetShoppingCardResp resp : list) {
            if (chooseID.contains(resp.getId())) {
                value += resp.getParValue();
            }
        }
        return value;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called with it.
        return list == null ? 0 : list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvParValue;
        TextView tvTitle;
        TextView tvDate;
        TextView tvUseNow;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvParValue = itemView.findViewById(R.id.tv_parValue);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvUseNow = itemView.findViewById(R.id.tv_use_now);
        }
    }
}
