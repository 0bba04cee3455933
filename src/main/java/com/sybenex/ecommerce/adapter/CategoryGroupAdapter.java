/*
 * List adapter for category groups that highlights exactly one row, stored as an index in
 * selectPosition. Binding colours each row by comparing its position with that index. A tap stores
 * the new index, rebinds every row through notifyDataSetChanged, and then passes the tapped group
 * to the listener if one is set.
 */
package com.sybenex.ecommerce.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.bean.CategoryGroup;

import java.util.List;

/**
 * The category screen's group names; the selected one (first at the start) is highlighted. A tap
 * selects the group and reports it.
 */
public class CategoryGroupAdapter extends RecyclerView.Adapter<CategoryGroupAdapter.MyViewHolder> {

    private List<CategoryGroup> groupList;
    private Context mContext;
    /**
     * Defaults to 0, so the first row starts highlighted; a value past the end highlights nothing.
     */
    private int selectPosition;
    private OnItemOnclick onItemOnclick;

    public CategoryGroupAdapter(List<CategoryGroup> groupList, Context mContext) {
        this.groupList = groupList;
        this.mContext = mContext;
    }

    public void setOnItemOnclick(OnItemOnclick onItemOnclick) {
        this.onItemOnclick = onItemOnclick;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // Rebinds every row, which is needed to unhighlight the previously selected row as well as
        // to highlight the new one.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category_group, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final CategoryGroup group = groupList.get(position);
        boolean selected = position == selectPosition;
        holder.tvGroupName.setText(group.getGroupName());
        // The selected row gets primary-coloured text on white; the others get dark text on grey.
        holder.tvGroupName.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.colorPrimary : R.color.text_dark));
        holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, selected ? R.color.white : R.color.bg_gray));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectPosition(position);
                // The listener is optional; without one, a tap only moves the highlight.
                if (onItemOnclick != null) {
                    onItemOnclick.onItemOcclick(group);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of failing.
        return groupList == null ? 0 : groupList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvGroupName;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvGroupName = itemView.findViewById(R.id.tv_group_name);
        }
    }

    public interface OnItemOnclick {
        void onItemOcclick(CategoryGroup data);
    }
}
