/*
 * Holds one OrderId String, which stays null until setOrderId stores a value.
 */
package com.sybenex.ecommerce.net.req;

public class QueryOrderStatusReq {
    private String OrderId;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }
}
