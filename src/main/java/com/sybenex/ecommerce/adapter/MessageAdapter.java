/*
 * Shows messages in a RecyclerView, one item_message row each, and reports row taps to a listener.
 * The adapter keeps the list it was built with. onCreateViewHolder inflates a row whose views
 * MyViewHolder binds, and onBindViewHolder fills them from the message at that position. The
 * listener set through setOnitemClickListener receives the tapped message and its position.
 */
package com.sybenex.ecommerce.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.net.resp.GetMessageResp;
import com.sybenex.ecommerce.utils.TimeUtils;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {
    private List<GetMessageResp> list;
    private OnitemClickListener onitemClickListener;

    public void setOnitemClickListener(OnitemClickListener onitemClickListener) {
        this.onitemClickListener = onitemClickListener;
    }

    public  MessageAdapter(List<GetMessageResp> list) {
        this.list=list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final GetMessageResp getMessageResp=list.get(position);

        holder.tvCreateTime.setText(TimeUtils.getDate(getMessageResp.getCreateTime()));
        holder.tvText.setText(getMessageResp.getText());
        holder.tvTitle.setText(getMessageResp.getTitle());
        // Every row gets the same icon resource, whatever the message.
        holder.ivIcom.setImageResource(R.mipmap.type_3);
        // Status "1" shows the red marker. Any other value, including null, hides it with GONE,
        // which also resets a recycled row that last showed a status-1 message.
        if ("1".equals(getMessageResp.getStaus())){
            holder.viewRed.setVisibility(View.VISIBLE);
        }
        else {
            holder.viewRed.setVisibility(View.GONE);

        }
        // The listener field is read when the click happens, so a listener set after binding still
        // gets the tap. The position passed is the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onitemClickListener!=null){
                    onitemClickListener.onclick(getMessageResp,position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        if (list==null||list.size()==0){
            return 0;
        }
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icom)
        ImageView ivIcom;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_createTime)
        TextView tvCreateTime;
        @BindView(R.id.tv_text)
        TextView tvText;
        @BindView(R.id.view_red)
        View viewRed;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind finds the binding class named after this holder class and fills the
            // @BindView fields from itemView. Renaming one without the other breaks that lookup.
            ButterKnife.bind(this,itemView);
        }
    }
    public  interface OnitemClickListener{
        void onclick(GetMessageResp getMessageResp,int position);
    }
}
