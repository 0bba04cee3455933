/*
 * Reacts to an incoming push by fetching the logged-in user's messages from the server and passing
 * the list to MessageActivity.postUnreadNum. With no user held, it does nothing.
 */
package com.sybenex.ecommerce.onesignal;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;
import com.sybenex.ecommerce.activity.MessageActivity;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.net.req.GetMessageReq;
import com.sybenex.ecommerce.net.resp.GetMessageResp;
import com.sybenex.ecommerce.net.resp.ResponseList;
import com.sybenex.ecommerce.net.retrofit.API;
import com.sybenex.ecommerce.net.retrofit.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 收到推送：取登录用户的消息，通知首页和"我的"页显示未读消息（info 为未读条数）
 */
public class NotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {
    @Override
    public void notificationReceived(OSNotification notification) {
        if (BaseActivity.userinfo == null) {
            return;
        }
        GetMessageReq req = new GetMessageReq();
        req.setCustomId(BaseActivity.userinfo.getId());
        // enqueue runs the request asynchronously, so notificationReceived returns before the
        // answer comes.
        RetrofitClient.getInstance().api(API.class).getMessage(req).enqueue(new Callback<ResponseList<GetMessageResp>>() {
            @Override
            public void onResponse(Call<ResponseList<GetMessageResp>> call, Response<ResponseList<GetMessageResp>> response) {
                // A missing body or a success other than 0 is dropped silently, as is a failed
                // call in onFailure.
                if (response.body() != null && response.body().getSuccess() == 0) {
                    MessageActivity.postUnreadNum(response.body().getModel());
                }
            }

            @Override
            public void onFailure(Call<ResponseList<GetMessageResp>> call, Throwable t) {

            }
        });
    }
}
