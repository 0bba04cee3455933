/*
 * Shows a form for entering or editing a delivery address and saving it to the server. initData
 * fills the form from an Address passed in the "data" extra, or starts from a blank one. Tapping
 * the address row or the address text opens the Play Services place picker, and onActivityResult
 * keeps the chosen Place. saveAddress checks the login, consignee, phone and chosen place, and
 * copies the form and place values onto that same Address object. It then posts the object as Gson
 * JSON through Retrofit. A success code of 0 closes the screen; any other outcome shows an error
 * HUD and keeps the form open.
 */
package com.sybenex.ecommerce.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.gson.Gson;
import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.net.req.SaveAddressBookReq;
import com.sybenex.ecommerce.net.resp.Address;
import com.sybenex.ecommerce.net.resp.ResponseObj;
import com.sybenex.ecommerce.net.retrofit.API;
import com.sybenex.ecommerce.net.retrofit.RetrofitClient;
import com.sybenex.ecommerce.widget.ClearEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_save)
    CardView btnSave;
    @BindView(R.id.edt_address)
    TextView edtAddress;
    @BindView(R.id.edt_consignee)
    ClearEditText edtConsignee;
    @BindView(R.id.edt_detauled_address)
    ClearEditText edtDetauledAddress;
    @BindView(R.id.edt_phone)
    ClearEditText edtPhone;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_chose_location)
    LinearLayout llChoseLocation;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    /**
     * Object that is sent on save, taken from the extra or newly created. saveAddress changes it
     * in place, so any fields this screen does not set are sent as they arrived.
     */
    private Address address;

    /**
     * Staging strings filled only inside saveAddress. The field named Address shares the type's
     * name: as an expression it means this string, and in a declaration it means the class.
     */
    private String Longitude;
    private String Latitude;
    private String Address;
    private SVProgressHUD mSVProgressHUD;
    /**
     * Stays null until the picker returns RESULT_OK. Without it saveAddress refuses to send, even
     * when an existing address was loaded.
     */
    private Place currentSelectedPlace;
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    int PLACE_PICKER_REQUEST = 1001;

    //选择位置请求码
    public static int CHOSE_LOCATION = 1000;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initView() {
        // Created here so both save callbacks can show their success or error status on it.
        mSVProgressHUD = new SVProgressHUD(this);
        ivBack.setOnClickListener(this);
        llChoseLocation.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        edtAddress.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // A missing extra means a new address; a present one means editing, and the form is
        // pre-filled from it.
        address = (Address) getIntent().getSerializableExtra("data");
        if (address == null) {
            address = new Address();
        } else {
            // An empty stored address shows the choose-address prompt instead, left in its default
            // colour.
            if (!TextUtils.isEmpty(address.getAddress()))
            {
                edtAddress.setText(address.getAddress());
                edtAddress.setTextColor(Color.BLACK);
            }
            else
            {
                edtAddress.setText(R.string.chosse_address);
            }
            edtConsignee.setText(address.getReceiver());
            edtPhone.setText(address.getPhone());
            edtDetauledAddress.setText(address.getAddressDetails());
        }
    }

    @Override
    protected View getStatusBarView() {
        return viewStatusBar;
    }


    /**
     * Validates in a fixed order and stops at the first failure with a toast: login, then
     * consignee, then phone, then place. The detailed-address field is not checked and may be sent
     * empty.
     */
    private void saveAddress() {
        // userinfo is inherited; a null value is treated as not logged in, and nothing is sent.
        if (userinfo == null) {
            showToast(getString(R.string.no_logins));
            return;
        }
        //获取用户id
        String customerId = userinfo.getId();
        //获取收货人
        String contacts = edtConsignee.getText().toString();
        //联系方式
        String phone = edtPhone.getText().toString();
        String addressDetails = edtDetauledAddress.getText().toString();
        //判断，不能为空
        if (TextUtils.isEmpty(contacts)) {
            showToast(getString(R.string.input_consignee));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.input_contact_phone));
            return;
        }
        if (currentSelectedPlace == null) {
            showToast(getString(R.string.chosse_address));
            return;
        }
        //地址名字
        String addressTitle = currentSelectedPlace.getAddress().toString();
        //地址
        Address = currentSelectedPlace.getAddress().toString();
        //获取经度
        Longitude = String.valueOf(currentSelectedPlace.getLatLng().longitude);
        //获取纬度
        Latitude = String.valueOf(currentSelectedPlace.getLatLng().latitude);
        address.setCustomId(customerId);
        address.setReceiver(contacts);
        address.setPhone(phone);
        address.setAddressTitle(addressTitle);
        address.setAddressDetails(addressDetails);
        address.setAddress(Address);
        address.setLongitude(Longitude);
        address.setLatitude(Latitude);
        SaveAddressBookReq saveAddressBookReq = new SaveAddressBookReq();
        // The whole Address object is serialised into one JSON string that becomes the request's
        // only payload.
        saveAddressBookReq.setJsonData(new Gson().toJson(address));
        RetrofitClient.getInstance().api(API.class).saveAddressBook(saveAddressBookReq).enqueue(new Callback<ResponseObj>() {
            @Override
            public void onResponse(Call<ResponseObj> call, Response<ResponseObj> response) {
                //提示保存结果
                if (response.body() != null && response.body().getSuccess() == 0) {
                    mSVProgressHUD.showSuccessWithStatus("保存成功");
                    // No result is set before closing, so a caller that started this screen for a
                    // result receives RESULT_CANCELED.
                    finish();
                } else {
                    mSVProgressHUD.showErrorWithStatus("加入失败", SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
                }
            }

            // A network failure shows the same error, and the screen stays open.
            @Override
            public void onFailure(Call<ResponseObj> call, Throwable t) {
                mSVProgressHUD.showErrorWithStatus("加入失败", SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void onClick(View v) {
        // Both the location row and the address text open the same picker.
        switch (v.getId()) {
            case R.id.ll_chose_location:
            case R.id.edt_address:
                PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                // Building the picker intent can throw when Play Services is missing or needs
                // repair. In both cases a generic error toast shows and no picker opens.
                try {
                    Intent intent = builder.build(this);
                    startActivityForResult(intent, PLACE_PICKER_REQUEST);
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.err));
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.err));
                }
                break;
            case R.id.btn_save:
                //保存地址
                saveAddress();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results are ignored, so cancelling the picker keeps any
        // place chosen earlier.
        if (requestCode == PLACE_PICKER_REQUEST) {
            if (resultCode == RESULT_OK) {
                currentSelectedPlace = PlacePicker.getPlace(data, this);
                edtAddress.setText(currentSelectedPlace.getAddress().toString());
                edtAddress.setTextColor(Color.BLACK);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
}
