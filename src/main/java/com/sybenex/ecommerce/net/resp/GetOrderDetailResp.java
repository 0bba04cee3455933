/*
 * Holds OrderId, Id, CommodityName, HeadImgSrc and SpecName as Strings, with an int Num and a
 * double UnitPrice.
 */
package com.sybenex.ecommerce.net.resp;

public class GetOrderDetailResp {
    private String OrderId;
    private String Id;
    /**
     * No line total is stored, so a caller must derive it. For example, Num 3 at UnitPrice 2.5
     * gives 7.5.
     */
    private int Num;
    /**
     * UnitPrice is a primitive double and reads 0.0 when never set. Num, as an int, likewise reads
     * 0.
     */
    private double UnitPrice;
    private String CommodityName;
    private String HeadImgSrc;
    private String SpecName;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public double getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        UnitPrice = unitPrice;
    }

    public String getCommodityName() {
        return CommodityName;
    }

    public void setCommodityName(String commodityName) {
        CommodityName = commodityName;
    }

    public String getHeadImgSrc() {
        return HeadImgSrc;
    }

    public void setHeadImgSrc(String headImgSrc) {
        HeadImgSrc = headImgSrc;
    }

    public String getSpecName() {
        return SpecName;
    }

    public void setSpecName(String specName) {
        SpecName = specName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
}
