/*
 * Pairs an OrderId with a PayType, both Strings stored as given. Any set of allowed PayType values
 * is not enforced here.
 */
package com.sybenex.ecommerce.net.req;

public class SetOrderPayReq {
    private String OrderId;
    private String PayType;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }
}
