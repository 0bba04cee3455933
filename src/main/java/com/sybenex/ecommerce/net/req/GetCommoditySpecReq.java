/*
 * Holds one CommodityId String, stored as given and null until setCommodityId runs.
 */
package com.sybenex.ecommerce.net.req;

public class GetCommoditySpecReq {
    private String CommodityId;

    public String getCommodityId() {
        return CommodityId;
    }

    public void setCommodityId(String commodityId) {
        CommodityId = commodityId;
    }
}
