/*
 * Holds one OrderCode String, stored as given and null until setOrderCode runs.
 */
package com.sybenex.ecommerce.net.req;

public class ShipRemindReq {

    private String OrderCode;

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }
}
