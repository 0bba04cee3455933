/*
 * Holds the WeChat Pay data the server answers to weiXinPay, read through getters only. Gson fills
 * the fields by name, so sdk_params and the six inner fields must keep the server's JSON keys.
 */
package com.sybenex.ecommerce.bean;

/**
 * WeChat Pay parameters for a PayReq, under sdk_params.
 */
public class WeixinSdkParamsModel {
    private Sdk_params sdk_params;

    public Sdk_params getSdk_params() {
        return sdk_params;
    }

    /**
     * All six values, the timestamp too, are held as strings with no setters, and none is checked
     * or changed here.
     */
    public static class Sdk_params {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
