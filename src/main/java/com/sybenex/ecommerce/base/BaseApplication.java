/*
 * Process-wide setup that runs once when the application starts. It configures screen adaptation,
 * the Tools helper and the Retrofit client, starts OneSignal push with its received and opened
 * handlers, and initializes Umeng analytics with logging on. The instance is also stored
 * statically so other code can reach the application context.
 */
package com.sybenex.ecommerce.base;

import android.support.multidex.MultiDexApplication;

import com.sybenex.ecommerce.net.retrofit.RetrofitClient;
import com.sybenex.ecommerce.onesignal.NotificationOpenedHandler;
import com.sybenex.ecommerce.onesignal.NotificationReceivedHandler;
import com.sybenex.ecommerce.utils.ScreenAdapter;
import com.mazouri.tools.Tools;
import com.onesignal.OneSignal;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class BaseApplication extends MultiDexApplication {
    private static BaseApplication instance;
    @Override
    public void onCreate() {
        super.onCreate();
        ScreenAdapter.setup(this);
        // getInstance returns null until this assignment runs in onCreate.
        instance = this;
        Tools.init(this);
        ScreenAdapter.register(this, 375.0F, 0, 0);
        RetrofitClient.init(this);

        // Pushes that arrive while the app is in the foreground are still shown as system
        // notifications, and the device is unsubscribed when the user turns notifications off.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .setNotificationReceivedHandler(new NotificationReceivedHandler())
                .setNotificationOpenedHandler(new NotificationOpenedHandler())
                .init();

        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(true);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

    }

    public static BaseApplication getInstance() {
        return instance;
    }

}
