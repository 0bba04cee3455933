/*
 * Carries a CustomId, a Staus value and the paging values PageSize and PageIndex. All four are
 * Strings, stored unchanged by their setters.
 */
package com.sybenex.ecommerce.net.req;

public class GetOrderListReq {
    private String CustomId;
    private String Staus;
    /**
     * PageSize and PageIndex are Strings, so nothing here checks that they are numbers, positive
     * or within range.
     */
    private String PageSize;
    private String PageIndex;

    public String getPageSize() {
        return PageSize;
    }

    public void setPageSize(String pageSize) {
        PageSize = pageSize;
    }

    public String getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(String pageIndex) {
        PageIndex = pageIndex;
    }

    public String getCustomId() {
        return CustomId;
    }

    public void setCustomId(String customId) {
        CustomId = customId;
    }

    public String getStaus() {
        return Staus;
    }

    public void setStaus(String staus) {
        Staus = staus;
    }
}
