package com.sybenex.ecommerce.net.resp;

/**
 * Holds Id, CommodityId and SpecName as Strings, Stock as an int, and UnitPrice and BargainPrice
 * as doubles, each behind a plain getter and setter.
 */
public class GetCommoditySpecResp {
    private String Id;
    private String CommodityId;
    private String SpecName;
    /**
     * Stock is a primitive int, so an unset value reads 0, which looks the same as an empty stock.
     * Nothing here rejects negative values.
     */
    private int Stock;
    private double UnitPrice;
    private double BargainPrice;

    public String getCommodityId() {
        return CommodityId;
    }

    public void setCommodityId(String commodityId) {
        CommodityId = commodityId;
    }

    public String getSpecName() {
        return SpecName;
    }

    public void setSpecName(String specName) {
        SpecName = specName;
    }

    public int getStock() {
        return Stock;
    }

    public void setStock(int stock) {
        Stock = stock;
    }

    public double getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        UnitPrice = unitPrice;
    }

    public double getBargainPrice() {
        return BargainPrice;
    }

    public void setBargainPrice(double bargainPrice) {
        BargainPrice = bargainPrice;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
}
