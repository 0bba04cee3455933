/*
 * Carries four Strings: CommodityId, Num, CustomId and SpecId. Each setter stores its argument as
 * given. Nothing here checks that Num holds a number, and unset fields stay null.
 */
package com.sybenex.ecommerce.net.req;

public class AddShoppingCartReq {
    private String CommodityId;
    private String Num;
    private String CustomId;
    private String SpecId;

    public String getSpecId() {
        return SpecId;
    }

    public void setSpecId(String specId) {
        SpecId = specId;
    }

    public String getCommodityId() {
        return CommodityId;
    }

    public void setCommodityId(String commodityId) {
        CommodityId = commodityId;
    }

    public String getCustomId() {
        return CustomId;
    }

    public void setCustomId(String customId) {
        CustomId = customId;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }
}
