/*
 * Shows a list of addresses in a RecyclerView, one item_address row per entry, and reports taps
 * through an OnItemEvent listener instead of acting on them itself. onBindViewHolder fills in the
 * receiver, the phone and the address joined with its details. It ticks the checkbox only for the
 * row whose id equals the shared BaseActivity.addressBookId, and it wires up four click targets:
 * the checkbox, modify, the whole row, and delete, which first asks for confirmation in a
 * ConfirmDialog. The list is read directly, so callers that change it must notify the adapter
 * themselves.
 */
package com.sybenex.ecommerce.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.net.resp.Address;
import com.sybenex.ecommerce.widget.ConfirmDialog;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.MyViewHolder>{

    /**
     * Receiver of every row action. It may be null, and taps made while it is null are ignored.
     */
    private OnItemEvent onItemEvent;
    /**
     * Backing data, used as given. A null list yields zero rows.
     */
    private List<Address> addressList;
    private Context mContext;
    /**
     * Used only to show the delete confirmation dialog.
     */
    private FragmentManager fragmentManager;

    private int mSelectedPos=-1;

    public AddressAdapter(List<Address> addressList, Context mContext, FragmentManager fragmentManager) {
        this.addressList = addressList;
        this.mContext = mContext;
        this.fragmentManager=fragmentManager;
    }

    /**
     * Same as the three-argument constructor plus changeTag, which selects the row mode checked in
     * onBindViewHolder. The three-argument constructor leaves it at 0.
     */
    public AddressAdapter(List<Address> addressList, Context mContext,FragmentManager fragmentManager,int changeTag) {
        this.addressList = addressList;
        this.mContext = mContext;
        this.fragmentManager=fragmentManager;
        this.changeTag=changeTag;
    }

    public void setOnItemEvent(OnItemEvent onItemEvent){
        this.onItemEvent=onItemEvent;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed for layout params but the view is not attached (false), because
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_address,viewGroup,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    private int changeTag=0;

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int i) {

        final Address address=addressList.get(i);

        myViewHolder.tvReceiver.setText(address.getReceiver());
        // Address and details are joined with no separator, e.g. "Main St" and "No. 5" show as
        // "Main StNo. 5".
        myViewHolder.tvAddress.setText(address.getAddress()+address.getAddressDetails());
        myViewHolder.tvPhone.setText(address.getPhone());

        // The checkbox follows the id in BaseActivity.addressBookId. When that is null or empty,
        // no row is ticked, so a recycled row does not keep the tick of a deleted default.
        if(!TextUtils.isEmpty(BaseActivity.addressBookId) && BaseActivity.addressBookId.equals(address.getId())){
            myViewHolder.cbChoose.setChecked(true);
            myViewHolder.cbChoose.setFocusable(false);
        }else{
            myViewHolder.cbChoose.setFocusable(true);
            myViewHolder.cbChoose.setChecked(false);
        }

        // Every listener receives the address captured when this row was bound and the row's
        // current position.
        myViewHolder.cbChoose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(onItemEvent!=null){
                    // getAdapterPosition is read at click time, so it reflects moves made since
                    // binding. It can be RecyclerView.NO_POSITION (-1) while the row is being
                    // removed.
                    onItemEvent.OnitemCheck(address,myViewHolder.getAdapterPosition());
                }
            }
        });

        // Mode 1 hides delete. INVISIBLE keeps the button's space, so the other controls do not
        // shift. changeTag is fixed for each adapter, so either every row hides the button or none
        // does.
        if(changeTag==1){
            myViewHolder.tvDelete.setVisibility(View.INVISIBLE);
        }

        myViewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title and message are fixed Chinese text that ask whether to delete this
                // address.
                ConfirmDialog dialog=ConfirmDialog.newInstance("提示",
                        "是否删除此地址？");
                dialog.setMargin(60);
                dialog.setOutCancel(false);
                // OnItemDelet is raised only from the sure callback, so closing the dialog any
                // other way reports nothing.
                dialog.setOnSureClickListener(new ConfirmDialog.OnSureClickListener() {
                    @Override
                    public void onSureClik() {
                        if(onItemEvent!=null){
                            onItemEvent.OnItemDelet(address,myViewHolder.getAdapterPosition());
                        }
                    }
                });
                dialog.show(fragmentManager);
            }
        });

        myViewHolder.tvModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemEvent!=null){
                    onItemEvent.OnItemModify(address,myViewHolder.getAdapterPosition());
                }
            }
        });

        // Tapping the row body reports onItemClick. The checkbox, delete and modify views have
        // their own listeners.
        myViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemEvent!=null){
                    onItemEvent.onItemClick(address,myViewHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind is attempted before data arrives.
        if(addressList==null||addressList.size()==0){
            return 0;
        }
        return addressList.size();
    }

    /**
     * Callbacks for the four row actions. Each one passes the bound Address and the row's position
     * at the time of the tap.
     */
    public interface OnItemEvent{
        void onItemClick(Address address,int pos);
        void OnItemModify(Address address,int pos);
        void OnItemDelet(Address address,int pos);
        void OnitemCheck(Address address,int pos);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_receiver)
        TextView tvReceiver;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.cb_choose)
        CheckBox cbChoose;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.tv_modify)
        TextView tvModify;
        @BindView(R.id.rl)
        RelativeLayout layout;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
