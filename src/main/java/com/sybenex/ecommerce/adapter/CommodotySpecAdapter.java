/*
 * Shows commodity specs as selectable chips, one item_commodity_spec row each, with at most one
 * row highlighted. mPositon holds the highlighted position and starts at 0, so the first spec is
 * preselected. A tap reports the spec to the listener and paints the tapped row as selected at
 * once. It then asks the adapter to rebind the previously selected row, so that row reverts to
 * gray, and finally records the new position.
 */
package com.sybenex.ecommerce.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.net.resp.GetCommoditySpecResp;

import java.util.List;

public class CommodotySpecAdapter extends RecyclerView.Adapter<CommodotySpecAdapter.MyViewHolder>{

    private List<GetCommoditySpecResp> list;
    /**
     * Index of the highlighted row. It defaults to 0 and is not checked against the list size.
     */
    private int mPositon=0;

    public CommodotySpecAdapter(List<GetCommoditySpecResp> list) {
        this.list = list;
    }

    public interface OnItemClickListener{
        void onItemClick(GetCommoditySpecResp resp);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_commodity_spec,viewGroup,false);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int i) {

        final GetCommoditySpecResp resp=list.get(i);

        // Both branches set the background and text color, so a recycled view never keeps the
        // other state.
        if(i==mPositon){
            myViewHolder.tvSpecName.setBackgroundResource(R.drawable.shape_spec_prs_bg);
            myViewHolder.tvSpecName.setTextColor(Color.WHITE);
        }else{
            myViewHolder.tvSpecName.setBackgroundResource(R.drawable.shape_gray_bg);
            myViewHolder.tvSpecName.setTextColor(Color.BLACK);
        }

        myViewHolder.tvSpecName.setText(resp.getSpecName());
        myViewHolder.tvSpecName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All selection changes happen inside this check, so without a listener a tap
                // changes nothing.
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(resp);

                    // The tapped view is repainted directly instead of waiting for a rebind.
                    myViewHolder.tvSpecName.setBackgroundResource(R.drawable.shape_spec_prs_bg);
                    myViewHolder.tvSpecName.setTextColor(Color.WHITE);

                    // Order matters: notifyItemChanged is given the old mPositon, and by the time
                    // that row rebinds mPositon already holds the new index, so the old row turns
                    // gray. For example, moving from 0 to 2 refreshes row 0, then stores 2.
                    // Tapping the row that is already selected just repaints it as selected.
                    notifyItemChanged(mPositon);
                    mPositon=i;
                }
            }
        });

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

        @BindView(R.id.tv_spec_name)
        TextView tvSpecName;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);
        }
    }
}
