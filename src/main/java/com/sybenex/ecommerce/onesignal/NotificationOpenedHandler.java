/*
 * Routes a tapped push through the application context, choosing the screen by whether a user is
 * held in BaseActivity.userinfo.
 */
package com.sybenex.ecommerce.onesignal;

import android.content.Intent;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.sybenex.ecommerce.activity.LoginActivity;
import com.sybenex.ecommerce.activity.MessageActivity;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.base.BaseApplication;

/**
 * 点击推送：打开消息页，未登录时先去登录
 */
public class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        Class<?> toActivity = BaseActivity.userinfo == null ? LoginActivity.class : MessageActivity.class;
        Intent intent = new Intent(BaseApplication.getInstance(), toActivity);
        // Starting an activity from the application context, outside any activity, needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform rejects the start.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
    }
}
