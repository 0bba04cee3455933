/*
 * Holds an OrderCode String plus DeliverFee and FreightFree as primitive doubles, which read 0.0
 * when never set. The two amounts are stored independently, and nothing here combines or compares
 * them.
 */
package com.sybenex.ecommerce.net.resp;

public class GetOrderCodeResp {

    private String OrderCode;
    private double DeliverFee;
    private double FreightFree;

    public double getFreightFree() {
        return FreightFree;
    }

    public void setFreightFree(double freightFree) {
        FreightFree = freightFree;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public double getDeliverFee() {
        return DeliverFee;
    }

    public void setDeliverFee(double deliverFee) {
        DeliverFee = deliverFee;
    }
}
