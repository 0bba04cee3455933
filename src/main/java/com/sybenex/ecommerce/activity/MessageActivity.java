/*
 * Loads the logged-in user's messages into a list. Tapping an unread message marks it read on the
 * server and then reloads the whole list. After every successful load, the number of unread
 * messages is posted on EventBus as HAVE_NEW_MSG. postUnreadNum is static, so other code can post
 * the same count from any message list.
 */
package com.sybenex.ecommerce.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.adapter.MessageAdapter;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.bean.EventBean;
import com.sybenex.ecommerce.net.req.GetMessageReq;
import com.sybenex.ecommerce.net.req.ReadMessageReq;
import com.sybenex.ecommerce.net.resp.GetMessageResp;
import com.sybenex.ecommerce.net.resp.ResponseList;
import com.sybenex.ecommerce.net.resp.ResponseObj;
import com.sybenex.ecommerce.net.retrofit.API;
import com.sybenex.ecommerce.net.retrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的消息：点一条即标为已读，未读数经 HAVE_NEW_MSG 通知角标
 */
public class MessageActivity extends BaseActivity {

    /**
     * The adapter holds this same list instance, so it is refilled in place.
     */
    private List<GetMessageResp> messageList = new ArrayList<>();
    private MessageAdapter adapter;
    private View llNoData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.messages);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llNoData = findViewById(R.id.ll_no_data);
        RecyclerView rcvMessage = findViewById(R.id.rcv_message);
        rcvMessage.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter(messageList);
        adapter.setOnitemClickListener(new MessageAdapter.OnitemClickListener() {
            @Override
            public void onclick(GetMessageResp getMessageResp, int position) {
                // Only status "1" (unread) triggers a request. Tapping an already read message
                // does nothing.
                if ("1".equals(getMessageResp.getStaus())) {
                    readMessage(getMessageResp);
                }
            }
        });
        rcvMessage.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // 我的页的消息图标未登录也能点：先去登录
        if (userinfo == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            // Returning here keeps getMessageList from using a null userinfo.
            return;
        }
        getMessageList();
    }

    private void getMessageList() {
        GetMessageReq req = new GetMessageReq();
        req.setCustomId(userinfo.getId());
        RetrofitClient.getInstance().api(API.class).getMessage(req).enqueue(new Callback<ResponseList<GetMessageResp>>() {
            @Override
            public void onResponse(Call<ResponseList<GetMessageResp>> call, Response<ResponseList<GetMessageResp>> response) {
                if (response.body() != null && response.body().getSuccess() == 0) {
                    messageList.clear();
                    messageList.addAll(response.body().getModel());
                    adapter.notifyDataSetChanged();
                    // The empty-state view is shown exactly when the loaded list has no entries.
                    llNoData.setVisibility(messageList.isEmpty() ? View.VISIBLE : View.GONE);
                    // Posted after each load, so reading a message lowers the unread count once
                    // the reload arrives.
                    postUnreadNum(messageList);
                }
            }

            @Override
            public void onFailure(Call<ResponseList<GetMessageResp>> call, Throwable t) {

            }
        });
    }

    private void readMessage(GetMessageResp message) {
        ReadMessageReq req = new ReadMessageReq();
        req.setId(message.getId());
        RetrofitClient.getInstance().api(API.class).readMessage(req).enqueue(new Callback<ResponseObj>() {
            @Override
            public void onResponse(Call<ResponseObj> call, Response<ResponseObj> response) {
                if (response.body() != null && response.body().getSuccess() == 0) {
                    // Reloads the full list rather than changing the one item, so the status shown
                    // always comes from the server.
                    getMessageList();
                }
            }

            @Override
            public void onFailure(Call<ResponseObj> call, Throwable t) {

            }
        });
    }

    //未读数（Staus "1"）发给首页和我的页角标；收到推送时也用它
    public static void postUnreadNum(List<GetMessageResp> messages) {
        // Counts entries whose status is "1". For example, statuses "1", "0", "1" give 2.
        int num = 0;
        for (GetMessageResp message : messages) {
            if ("1".equals(message.getStaus())) {
                num++;
            }
        }
        EventBean<Integer> eventBean = new EventBean<>();
        eventBean.setEventTag(EventBean.HAVE_NEW_MSG);
        eventBean.setInfo(num);
        // Posts to the default bus, so every subscriber registered there for EventBean receives
        // the count.
        EventBus.getDefault().post(eventBean);
    }

    @Override
    protected View getStatusBarView() {
        return findViewById(R.id.view_status_bar);
    }
}
