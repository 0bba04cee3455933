/*
 * Holds OrderId and OrderCode as Strings, plus a Total double.
 */
package com.sybenex.ecommerce.net.resp;

public class CreateOrderResp {

    private String OrderId;
    private String OrderCode;
    /**
     * Total is a primitive double, so it reads 0.0 when never set. Binary floating point also
     * cannot hold most decimal amounts exactly; 0.1, for example, is stored as a close
     * approximation.
     */
    private double Total;

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public double getTotal() {
        return Total;
    }

    public void setTotal(double total) {
        Total = total;
    }
}
