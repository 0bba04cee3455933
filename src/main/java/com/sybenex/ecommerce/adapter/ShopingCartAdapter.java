/*
 * Shows the shopping cart as groups, one row per classification, each holding a nested list of
 * commodity rows run by a ShoppingCartAdapterChild. Binding a group recomputes its subtotal from
 * prices and quantities, then passes the child adapter's check, delete and quantity events up to
 * an OnItemEvent listener. Checked ids live in the static choseIdList, which the child adapter
 * also reads and writes. allIdList must be refilled with setAllId for the check-all test to be
 * right. A delete changes the local lists only after the server reports success.
 */
package com.sybenex.ecommerce.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.net.req.DelShoppingCartReq;
import com.sybenex.ecommerce.net.resp.GetShoppingCartResp;
import com.sybenex.ecommerce.net.resp.ResponseObj;
import com.sybenex.ecommerce.net.retrofit.API;
import com.sybenex.ecommerce.net.retrofit.RetrofitClient;
import com.sybenex.ecommerce.widget.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopingCartAdapter extends RecyclerView.Adapter<ShopingCartAdapter.MyViewHolder> {


    /**
     * One swipe listener is shared by every group's nested list.
     */
    private SwipeItemLayout.OnSwipeItemTouchListener onSwipeItemTouchListener;

    private List<GetShoppingCartResp> getShoppingCartResps;

    private Context mContext;

    /**
     * Holds the ids of every commodity across all groups, filled by setAllId and compared with the
     * checked ids to decide whether everything is checked.
     */
    public List<String> allIdList = new ArrayList<>();

    /**
     * Static, so the checked ids are shared with ShoppingCartAdapterChild and outlive any single
     * adapter instance.
     */
    public static List<String> choseIdList = new ArrayList<>();



    public ShopingCartAdapter(Context context, List<GetShoppingCartResp> getShoppingCartResps) {
        mContext = context;
        this.getShoppingCartResps = getShoppingCartResps;
        onSwipeItemTouchListener = new SwipeItemLayout.OnSwipeItemTouchListener(context);

    }



    private OnItemEvent onItemEvent;
    public void setOnItemEvent(OnItemEvent onItemEvent){
        this.onItemEvent = onItemEvent;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {   // xml映射为view
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shopping_cart_parents,viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position) {  // view与data绑定

        // The subtotal is recomputed and stored on the group before it is read, so the text set at
        // the end of the bind reflects current quantities.
        getShoppingCartResps.get(position).setSubtotal(getSubtotal(getShoppingCartResps.get(position).getCommoditys()));

        final GetShoppingCartResp getShoppingCartResp = getShoppingCartResps.get(position);

        myViewHolder.tvClassifyName.setText(getShoppingCartResp.getClassifyName());

        myViewHolder.tvClassifyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemEvent != null){
                    onItemEvent.onItemClassifyName(getShoppingCartResp.getClassifyName());
                }
            }
        });

        // A new child adapter is made on every bind, wrapping this group's commodities, and its
        // events are routed back to this adapter.
        final ShoppingCartAdapterChild shoppingCartAdapterChild = new ShoppingCartAdapterChild(getShoppingCartResp,mContext);
        shoppingCartAdapterChild.setOnItemEvent(new ShoppingCartAdapterChild.OnItemEvent() {
            @Override
            public void onItemCheckListener(List<String> stringList) {
                // True when the checked ids include every id in allIdList. An empty allIdList also
                // gives true.
                boolean isAllCheck = stringList.containsAll(allIdList);
                if (onItemEvent != null){
                    onItemEvent.onItemCheckAllListener(isAllCheck);
                }
            }

            @Override
            public void onItemDeletListener(int Id) {
                delShoppingCart(Id,shoppingCartAdapterChild,getShoppingCartResp);
            }

            @Override
            public void onItemNumChangeListener() {
                // Recomputed from the quantities the child adapter just changed, then formatted to
                // two decimals: 21.0 shows as the unit followed by "21.00".
                getShoppingCartResps.get(position).setSubtotal(getSubtotal(getShoppingCartResps.get(position).getCommoditys()));
                String subtotal = String.format("%.2f",(getShoppingCartResp.getSubtotal()));
                myViewHolder.tvSubtotal.setText(BaseActivity.unit + subtotal);
                if (onItemEvent != null){
                    onItemEvent.onItemNumChangeListener();
                }
            }
        });

        myViewHolder.rcvChild.setLayoutManager(new LinearLayoutManager(mContext));
        myViewHolder.rcvChild.setAdapter(shoppingCartAdapterChild);
        // Removing before adding keeps a recycled holder from carrying the same listener twice.
        myViewHolder.rcvChild.removeOnItemTouchListener(onSwipeItemTouchListener);
        myViewHolder.rcvChild.addOnItemTouchListener(onSwipeItemTouchListener);

        myViewHolder.tvSubtotal.setText(BaseActivity.unit + String.format("%.2f",(getShoppingCartResp.getSubtotal())));

    }



    @Override
    public int getItemCount() {
        // Null or empty data gives zero rows.
        return (getShoppingCartResps != null && getShoppingCartResps.size() != 0) ? getShoppingCartResps.size() : 0;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rcv_shopping_card_child)
        RecyclerView rcvChild;

        @BindView(R.id.tv_classifyName)
        TextView tvClassifyName;

        @BindView(R.id.tv_subtotal)
        TextView tvSubtotal;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }



    /**
     * Sums price times quantity, using the bargain price when status is "3" and the unit price
     * otherwise. For example, a status "3" item with bargain price 8.0 and quantity 2, plus
     * another with unit price 5.0 and quantity 1, gives 16.0 + 5.0 = 21.0. An empty list gives 0.
     */
    private double getSubtotal(List<GetShoppingCartResp.Commoditys> list){

        double subtotal = 0;

        for (int i = 0; i < list.size(); i++) {
            GetShoppingCartResp.Commoditys commoditys = list.get(i);
            double unitPrice = "3".equals(commoditys.getStaus()) ? commoditys.getBargainPrice() : commoditys.getUnitPrice();
            subtotal += unitPrice * commoditys.getNum();
        }

        return subtotal;
    }


    /**
     * Rebuilds allIdList from scratch over all groups in order. Call it after the groups change so
     * the check-all test sees current ids.
     */
    public void setAllId(){
        allIdList.clear();
        for (int i = 0; i < getShoppingCartResps.size(); i++) {
            List<GetShoppingCartResp.Commoditys> list = getShoppingCartResps.get(i).getCommoditys();
            for (int j = 0; j < list.size(); j++) {
                allIdList.add(list.get(j).getId());
            }
        }
    }


    /**
     * Replaces the shared checked list with every commodity id, so all items start out checked.
     */
    public void initChooseID(){

        choseIdList.clear();

        for (int i = 0; i < getShoppingCartResps.size(); i++) {
            List<GetShoppingCartResp.Commoditys> list = getShoppingCartResps.get(i).getCommoditys();
            for (int j = 0; j < list.size(); j++) {
                choseIdList.add(list.get(j).getId());
            }
        }

    }


    /**
     * Id indexes the group's commodity list when the delete is asked for, and the request sends
     * that commodity's id. Local state changes only when the server reports success 0. A failure
     * or any other code leaves everything as it was.
     */
    private void delShoppingCart(final int Id, final ShoppingCartAdapterChild shoppingCartAdapterChild,
                                 final GetShoppingCartResp getShoppingCartResp){

        final GetShoppingCartResp.Commoditys commoditys = getShoppingCartResp.getCommoditys().get(Id);
        DelShoppingCartReq delShoppingCartReq = new DelShoppingCartReq();
        delShoppingCartReq.setId(commoditys.getId());
        RetrofitClient.getInstance().api(API.class).delShoppingCart(delShoppingCartReq)
                .enqueue(new Callback<ResponseObj>() {
                    @Override
                    public void onResponse(Call<ResponseObj> call, Response<ResponseObj> response) {
                        if (response.body() != null && response.body().getSuccess() == 0){
                            // The commodity taken when the delete was asked for is removed by
                            // equality, so an earlier removal in the group cannot shift it.
                            choseIdList.remove(commoditys.getId());
                            getShoppingCartResp.getCommoditys().remove(commoditys);
                            shoppingCartAdapterChild.notifyDataSetChanged();
                            // When the group's last commodity is gone, the group row is dropped
                            // and allIdList is rebuilt so the check-all test stops counting its
                            // ids.
                            if (getShoppingCartResp.getCommoditys().size() == 0){
                                getShoppingCartResps.remove(getShoppingCartResp);
                                ShopingCartAdapter.this.notifyDataSetChanged();
                                setAllId();
                            }
                            if (onItemEvent != null){
                                onItemEvent.onItemDelet();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseObj> call, Throwable t) {

                    }
                });

    }


    /**
     * Callbacks to the screen: the check-all state after a checkbox change, a quantity change, a
     * successful delete, and a tap on a group name.
     */
    public interface OnItemEvent{

        void onItemCheckAllListener(boolean isCheckAll);

        void onItemNumChangeListener();

        void onItemDelet();

        void onItemClassifyName(String name);

    }



}
