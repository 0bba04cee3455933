package com.sybenex.ecommerce.net.req;

/**
 * Search by product name; the page values are text.
 */
public class QueryCommodityReq {
    private String Name;
    private String pIndex;
    private String pSize;

    public void setName(String name) {
        Name = name;
    }

    public void setpIndex(String pIndex) {
        this.pIndex = pIndex;
    }

    public void setpSize(String pSize) {
        this.pSize = pSize;
    }
}
