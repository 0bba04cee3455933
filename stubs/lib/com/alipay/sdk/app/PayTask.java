// Stand-in for Alipay's PayTask (billing): there is no Alipay app or server here, so every payment
// answers unpaid: resultStatus 6001 (cancelled), in the "key={value};" form bean.PayResult parses.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
