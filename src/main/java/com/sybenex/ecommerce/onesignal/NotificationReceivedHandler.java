package com.sybenex.ecommerce.onesignal;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;
import com.sybenex.ecommerce.bean.EventBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 收到推送：通知首页和"我的"页显示未读消息（info 为未读条数）
 */
public class NotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {
    @Override
    public void notificationReceived(OSNotification notification) {
        EventBean<Integer> eventBean = new EventBean<>();
        eventBean.setEventTag(EventBean.HAVE_NEW_MSG);
        eventBean.setInfo(1);
        EventBus.getDefault().post(eventBean);
    }
}
