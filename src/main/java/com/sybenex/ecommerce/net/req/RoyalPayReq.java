/*
 * Pairs an OrderId with a Channel, both Strings. Nothing here restricts which Channel values are
 * accepted or checks the order.
 */
package com.sybenex.ecommerce.net.req;

public class RoyalPayReq {
    private String OrderId;
    private String Channel;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getChannel() {
        return Channel;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }
}
