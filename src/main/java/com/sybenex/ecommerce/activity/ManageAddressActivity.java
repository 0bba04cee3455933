/*
 * Lists the user's address book and lets them add, edit, delete, or make an address the default.
 * When opened with isOrder true, tapping a row returns that Address to the caller as a result and
 * closes the screen. The list is reloaded on every onResume, so changes made in AddAddressActivity
 * appear on return. Setting a default and deleting the default both go through saveAddressBookId.
 * That method keeps the inherited addressBookId field and the "addressBookId" preference equal.
 */
package com.sybenex.ecommerce.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.adapter.AddressAdapter;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.net.req.DefaultAddressReq;
import com.sybenex.ecommerce.net.req.DelAddressBookReq;
import com.sybenex.ecommerce.net.req.GetAddressBookReq;
import com.sybenex.ecommerce.net.resp.Address;
import com.sybenex.ecommerce.net.resp.ResponseList;
import com.sybenex.ecommerce.net.resp.ResponseObj;
import com.sybenex.ecommerce.net.retrofit.API;
import com.sybenex.ecommerce.net.retrofit.RetrofitClient;
import com.sybenex.ecommerce.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 地址管理；extra "isOrder" 为 true 时（下单页打开）点一条地址即带回下单页
 */
public class ManageAddressActivity extends BaseActivity {

    /**
     * The adapter holds this same list instance, so it is refilled in place.
     */
    private List<Address> addressList = new ArrayList<>();
    private AddressAdapter adapter;
    private View llNoData;
    private boolean isOrder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_address;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.manage_address);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_add_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ManageAddressActivity.this, AddAddressActivity.class));
            }
        });
        llNoData = findViewById(R.id.ll_no_data);
        RecyclerView rcvAddress = findViewById(R.id.rcv_address);
        rcvAddress.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter(addressList, this, getSupportFragmentManager());
        adapter.setOnItemEvent(new AddressAdapter.OnItemEvent() {
            @Override
            public void onItemClick(Address address, int pos) {
                // Without isOrder, a row tap does nothing. Editing, deleting and defaulting have
                // their own callbacks.
                if (isOrder) {
                    Intent intent = new Intent();
                    // The Address goes under PlaceOrderActivity's key, so the receiving side reads
                    // it with that same constant.
                    intent.putExtra(PlaceOrderActivity.ChooseAddress_RequestTag, address);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void OnItemModify(Address address, int pos) {
                Intent intent = new Intent(ManageAddressActivity.this, AddAddressActivity.class);
                // Passing the address under "data" opens the add screen for editing instead of
                // adding.
                intent.putExtra("data", address);
                startActivity(intent);
            }

            @Override
            public void OnItemDelet(Address address, int pos) {
                delAddress(address);
            }

            @Override
            public void OnitemCheck(Address address, int pos) {
                setDefault(address);
            }
        });
        rcvAddress.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Read before the login check, so it is set even on the path that sends the user to login.
        isOrder = getIntent().getBooleanExtra("isOrder", false);
        // 我的页的地址管理未登录也能点：先去登录
        if (userinfo == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, which also picks up addresses added or edited on the screens
        // opened from here.
        getAddressList();
    }

    @Override
    protected View getStatusBarView() {
        return findViewById(R.id.view_status_bar);
    }

    private void getAddressList() {
        GetAddressBookReq req = new GetAddressBookReq();
        // Depends on userinfo being set, which initData checks by redirecting to login.
        req.setCustomId(userinfo.getId());
        RetrofitClient.getInstance().api(API.class).getAddressBook(req).enqueue(new Callback<ResponseList<Address>>() {
            @Override
            public void onResponse(Call<ResponseList<Address>> call, Response<ResponseList<Address>> response) {
                if (response.body() != null && response.body().getSuccess() == 0) {
                    addressList.clear();
                    addressList.addAll(response.body().getModel());
                    adapter.notifyDataSetChanged();
                    // The empty-state view is shown exactly when the reloaded list has no entries.
                    llNoData.setVisibility(addressList.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            // A failed load leaves the previous list on screen with no message.
            @Override
            public void onFailure(Call<ResponseList<Address>> call, Throwable t) {

            }
        });
    }

    //设为默认地址，BaseActivity.addressBookId 与本地存的 addressBookId 同步
    private void setDefault(final Address address) {
        DefaultAddressReq req = new DefaultAddressReq();
        req.setAddressBookId(address.getId());
        req.setCustomId(userinfo.getId());
        RetrofitClient.getInstance().api(API.class).defaultAddress(req).enqueue(new Callback<ResponseObj>() {
            @Override
            public void onResponse(Call<ResponseObj> call, Response<ResponseObj> response) {
                if (response.body() != null && response.body().getSuccess() == 0) {
                    // Only a confirmed success stores the new default id.
                    saveAddressBookId(address.getId());
                } else {
                    showToast(getString(R.string.err));
                }
                // The list is redrawn after success and after failure alike.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ResponseObj> call, Throwable t) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void delAddress(final Address address) {
        DelAddressBookReq req = new DelAddressBookReq();
        req.setID(address.getId());
        RetrofitClient.getInstance().api(API.class).delAddressBook(req).enqueue(new Callback<ResponseObj>() {
            @Override
            public void onResponse(Call<ResponseObj> call, Response<ResponseObj> response) {
                if (response.body() != null && response.body().getSuccess() == 0) {
                    // Deleting the current default clears the stored id to an empty string, so no
                    // deleted address remains the default.
                    if (address.getId().equals(addressBookId)) {
                        saveAddressBookId("");
                    }
                    // Reloads from the server instead of removing the row locally.
                    getAddressList();
                } else {
                    showToast(getString(R.string.err));
                }
            }

            @Override
            public void onFailure(Call<ResponseObj> call, Throwable t) {

            }
        });
    }

    /**
     * Writes the in-memory field and the preference together, so both always hold the same id.
     */
    private void saveAddressBookId(String id) {
        addressBookId = id;
        new SharedPreferencesUtils(getApplicationContext()).put("addressBookId", id);
    }
}
