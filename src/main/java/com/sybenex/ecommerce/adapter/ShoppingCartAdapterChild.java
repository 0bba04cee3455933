/*
 * Shows the commodities of one cart group as rows with name, spec, price, quantity, image and a
 * checkbox. Checkbox changes write to the static checked-id list in ShopingCartAdapter and report
 * that whole list upward. Delete taps pass the row position to the parent, which makes the server
 * call. Plus and minus taps send a change of "1" or "-1" to the server, update the local quantity
 * only after a success reply, and then notify the parent so it can redraw the group subtotal.
 * Tapping the row opens the commodity's details screen.
 */
package com.sybenex.ecommerce.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.activity.DetailsActivity;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.net.req.AddShoppingCartReq;
import com.sybenex.ecommerce.net.resp.GetShoppingCartResp;
import com.sybenex.ecommerce.net.resp.ResponseObj;
import com.sybenex.ecommerce.net.retrofit.API;
import com.sybenex.ecommerce.net.retrofit.RetrofitClient;
import com.sybenex.ecommerce.utils.ImageUrlUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingCartAdapterChild extends RecyclerView.Adapter<ShoppingCartAdapterChild.MyViewHolder> implements View.OnClickListener {



    private Context mContext;
    private List<GetShoppingCartResp.Commoditys> specsList;
    private GetShoppingCartResp mgetShoppingCartResp;

    /**
     * The commodity list is read from the group once here and drives the row count. The group
     * itself is kept for the per-position lookups in onBindViewHolder.
     */
    public ShoppingCartAdapterChild(GetShoppingCartResp getShoppingCartResp  , Context context) {
        this.specsList = getShoppingCartResp.getCommoditys();
        mContext = context;
        mgetShoppingCartResp = getShoppingCartResp;
    }

    private OnItemEvent onItemEvent;

    public void setOnItemEvent(OnItemEvent onItemEvent){
        this.onItemEvent = onItemEvent;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {   // xml映射为view
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shopping_cart,viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position) {  // view与data绑定

        // Two lookups at the same position: spec name, prices, quantity and checkbox id come from
        // specs, while name, status, image and commodity id come from commoditys.
        final GetShoppingCartResp.Commoditys specs =  specsList.get(position);

        final GetShoppingCartResp.Commoditys commoditys = mgetShoppingCartResp.getCommoditys().get(position);

        myViewHolder.tvName.setText(commoditys.getName());
        myViewHolder.tvAttribute.setText(specs.getSpecName());
        // Status "3" picks the bargain price, the same rule getSubtotal in the parent uses, so the
        // row price agrees with the group subtotal.
        if ("3".equals(commoditys.getStaus())) {
            myViewHolder.tvPrice.setText(BaseActivity.unit + specs.getBargainPrice());
        } else {
            myViewHolder.tvPrice.setText(BaseActivity.unit + specs.getUnitPrice());
        }

        myViewHolder.tvSum.setText("" + specs.getNum());

        Glide.with(mContext).load(ImageUrlUtils.getShowImgUrl(commoditys.getHeadImgUrl())).into(myViewHolder.imageView);

        // The previous bind's listener is taken off first, so setChecked below reaches no listener.
        myViewHolder.cbAllChoose.setOnCheckedChangeListener(null);
        // The checked state comes from the shared static list rather than the holder, so a
        // recycled row shows its own commodity's state.
        if (ShopingCartAdapter.choseIdList.contains(specs.getId())){
            myViewHolder.cbAllChoose.setChecked(true);
        } else {
            myViewHolder.cbAllChoose.setChecked(false);
        }

        myViewHolder.cbAllChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking adds the id and unchecking removes one matching entry. The updated list
                // is then reported so the parent can recompute the check-all state.
                if (b){
                    ShopingCartAdapter.choseIdList.add(specs.getId());
                }else {
                    ShopingCartAdapter.choseIdList.remove(specs.getId());
                }

                if (onItemEvent != null){
                    onItemEvent.onItemCheckListener(ShopingCartAdapter.choseIdList);
                }

            }
        });

        myViewHolder.tvDelet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemEvent != null){
                    // Sends the bound position, which the parent uses as an index into this
                    // group's commodity list.
                    onItemEvent.onItemDeletListener(position);
                }
            }
        });

        myViewHolder.tvReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus is sent only while the quantity is above 1, and plus only while it is
                // below 10. Starting inside that range, taps keep the quantity between 1 and 10.
                if (specs.getNum() > 1){
                    addShoppingCart("-1",commoditys.getCommodityId(),specs,myViewHolder.tvSum);
                }
            }
        });

        myViewHolder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (specs.getNum() < 10){
                    addShoppingCart("1",commoditys.getCommodityId(),specs,myViewHolder.tvSum);
                }
            }
        });

        myViewHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        myViewHolder.relayChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the details screen with the commodity id under the key "data".
                Intent intent = new Intent(mContext, DetailsActivity.class);
                intent.putExtra("data", commoditys.getCommodityId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null or empty list gives zero rows.
        return (specsList != null && specsList.size() != 0) ? specsList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_all_choose)
        CheckBox cbAllChoose;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_attribute)
        TextView tvAttribute;

        @BindView(R.id.tv_price)
        TextView tvPrice;

        @BindView(R.id.relay_child)
        LinearLayout relayChild;

        @BindView(R.id.tv_delet)
        TextView tvDelet;

        @BindView(R.id.iv_prodimg)
        ImageView imageView;

        @BindView(R.id.tv_num)
        TextView tvSum;

        @BindView(R.id.tv_reduce)
        TextView tvReduce;

        @BindView(R.id.tv_add)
        TextView tvAdd;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Builds the request from the signed change string, the spec id, the commodity id and the
     * logged-in user's id taken from BaseActivity.userinfo.
     */
    private void addShoppingCart(final String num, String commodityId , final GetShoppingCartResp.Commoditys specs, final TextView textView){

        AddShoppingCartReq addShoppingCartReq = new AddShoppingCartReq();

        addShoppingCartReq.setNum(num);

        addShoppingCartReq.setSpecId(specs.getSpecId());

        addShoppingCartReq.setCommodityId(commodityId);

        addShoppingCartReq.setCustomId(BaseActivity.userinfo.getId());

        RetrofitClient.getInstance()
                .api(API.class)
                .addShoppingCart(addShoppingCartReq)
                .enqueue(new Callback<ResponseObj>() {
                    @Override
                    public void onResponse(Call<ResponseObj> call, Response<ResponseObj> response) {
                        if (response.body() != null && response.body().getSuccess() == 0){
                            // Only the sign of num is used locally, so the quantity moves by
                            // exactly one: 3 becomes 2 for "-1" and 4 for "1". A failed call or a
                            // non-zero success code leaves the quantity and text unchanged.
                            if (num.startsWith("-")) {
                                specs.setNum(specs.getNum() - 1);
                            } else {
                                specs.setNum(specs.getNum() + 1);
                            }
                            // The TextView passed in is updated directly instead of rebinding the
                            // row.
                            textView.setText("" + specs.getNum());

                            // Lets the parent recompute and show the group subtotal.
                            if (onItemEvent != null){
                                onItemEvent.onItemNumChangeListener();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseObj> call, Throwable t) {

                    }
                });

    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Events passed up to ShopingCartAdapter: the checked-id list after a checkbox change, a
     * delete request by position, and a completed quantity change.
     */
    public interface OnItemEvent{
        void onItemCheckListener(List<String> stringList);
        void onItemDeletListener(int position);
        void onItemNumChangeListener();
    }
}
