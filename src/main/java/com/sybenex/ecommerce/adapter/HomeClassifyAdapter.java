/*
 * Shows the home page's product categories as a grid of name-and-image cells and reports taps by
 * position. The owner passes in the category list and a context, can swap the list with setList,
 * and registers an OnItemOnclick callback. onBindViewHolder fills each holder, whose fields
 * MyViewHodle binds through ButterKnife. Taps reach the callback only while one is set.
 */
package com.sybenex.ecommerce.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.net.resp.GetClassify;
import com.sybenex.ecommerce.utils.ImageUrlUtils;

import java.util.List;

/**
 * 首页 商品分类适配器
 */
public class HomeClassifyAdapter extends RecyclerView.Adapter<HomeClassifyAdapter.MyViewHodle> {

    /**
     * May be null, in which case getItemCount reports no rows. setList replaces it without
     * notifying the view, so the caller must refresh the view itself.
     */
    private List<GetClassify> list;
    private Context mContext;

    public void setOnItemOnclick(OnItemOnclick onItemOnclick) {
        this.onItemOnclick = onItemOnclick;
    }

    private OnItemOnclick onItemOnclick;

    public HomeClassifyAdapter(List<GetClassify> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyViewHodle onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_classify, parent, false);
        return new MyViewHodle(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHodle holder, final int position) {
        // The text is set to empty explicitly so that a recycled cell does not keep the previous
        // category's name.
        if(!TextUtils.isEmpty(list.get(position).getClassifyName())){
            holder.tvName.setText(list.get(position).getClassifyName());
        } else {
            holder.tvName.setText("");
        }

        String url;
        if(!TextUtils.isEmpty(url = list.get(position).getHeadImgUrl())) {
            Glide.with(mContext).load(ImageUrlUtils.getShowImgUrl(url)).into(holder.ivClassify);
        } else {
            // With no image URL, any pending or shown image is cleared, again so that a recycled
            // cell does not keep an old picture.
            Glide.clear(holder.ivClassify);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position reported is the one captured when the cell was bound.
                if(onItemOnclick != null)
                    onItemOnclick.onItemOcclick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if(list == null) return 0;
        return list.size();
    }

    public void setList(List<GetClassify> list) {
        this.list = list;
    }

    class MyViewHodle extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_classily_name)
        TextView tvName;
        @BindView(R.id.iv_classify)
        ImageView ivClassify;

        public MyViewHodle(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemOnclick {
        void onItemOcclick(int position);
    }
}
