package com.sybenex.ecommerce.net.resp;

/**
 * Alipay order string handed to PayTask.pay.
 */
public class RoyalPayResp {
    private String sdk_params;

    public String getSdk_params() {
        return sdk_params;
    }
}
