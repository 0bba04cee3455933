package com.sybenex.ecommerce.net.req;

/**
 * A page of products. ClassifyId "all" means every group; OrderCol is CreateTime, Sales or
 * UnitPrice, ByType ASC or DESC; both may stay null.
 */
public class GetCommodityReq {
    private String ClassifyId;
    private int pIndex;
    private int pSize;
    private String OrderCol;
    private String ByType;

    public void setClassifyId(String classifyId) {
        ClassifyId = classifyId;
    }

    public void setpIndex(int pIndex) {
        this.pIndex = pIndex;
    }

    public void setpSize(int pSize) {
        this.pSize = pSize;
    }

    public void setOrderCol(String orderCol) {
        OrderCol = orderCol;
    }

    public void setByType(String byType) {
        ByType = byType;
    }
}
