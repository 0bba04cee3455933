/*
 * Lists shopping cards, one item_card row each, showing the face value, the title, and an expiry
 * line built from a localized label and the expiry date formatted as yyyy-MM-dd. Each row's action
 * button switches between a usable state and an expired state, decided by comparing today's date
 * with the expiry date. Tapping the enabled button sends a single useNowClick callback with no
 * card details, so the listener is not told which card was tapped.
 */
package com.sybenex.ecommerce.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.net.resp.GetShoppingCardResp;
import com.sybenex.ecommerce.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.MyViewHolder>{

    private OnItemEvent onItemEvent;
    /**
     * Used as given. A null list gives an empty list of rows.
     */
    private List<GetShoppingCardResp> list;
    /**
     * Needed to read the expiry-date label string.
     */
    private Context mContext;

    public void setOnItemEvent(OnItemEvent onItemEvent){
        this.onItemEvent=onItemEvent;
    }

    public CardAdapter(List<GetShoppingCardResp> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public CardAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_card,viewGroup,false);
        CardAdapter.MyViewHolder holder=new CardAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        GetShoppingCardResp resp=list.get(i);

        // The label and date are joined with no space. TimeUtils.getDate is given the same
        // yyyy-MM-dd pattern that the expiry check below uses.
        String time=mContext.getString(R.string.ExpiryDate)+TimeUtils.getDate(resp.getExpiryDate()
                ,"yyyy-MM-dd");

        myViewHolder.tvDate.setText(time);
        myViewHolder.tvTitle.setText(resp.getTitle());
        myViewHolder.tvParValue.setText(String.valueOf(
                resp.getParValue()
        ));

        // The listener is set on every bind, expired or not. A disabled view does not deliver
        // clicks, so expired cards never trigger it.
        myViewHolder.tvUseNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemEvent!=null){
                    onItemEvent.useNowClick();
                }
            }
        });


        // Both sides use the same zero-padded yyyy-MM-dd pattern, so plain string comparison
        // orders them the same way as the dates.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        String nowTime=sdf.format(new Date());

        String compareTime=TimeUtils.getDate(resp.getExpiryDate(),"yyyy-MM-dd");
        // A result above zero means today is after the expiry day. On the expiry day itself the
        // strings are equal, and the card still counts as usable.
        if(nowTime.compareTo(compareTime)>0){
            //已过期
            myViewHolder.tvUseNow.setEnabled(false);
            myViewHolder.tvUseNow.setText(R.string.expiry_date);
            myViewHolder.tvUseNow.setBackgroundResource(R.drawable.shape_shopping_card2);

        }else{
            // Both branches set the enabled state, text and background, so a recycled row never
            // keeps an expired look.
            myViewHolder.tvUseNow.setEnabled(true);
            myViewHolder.tvUseNow.setText(R.string.use_now);
            myViewHolder.tvUseNow.setBackgroundResource(R.drawable.shape_shopping_card1);
        }

    }



    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind reads it.
        if(list==null||list.size()==0){
            return 0;
        }
        return list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_parValue)
        TextView tvParValue;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_use_now)
        TextView tvUseNow;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    public interface OnItemEvent{
        void useNowClick();
    }
}
