/*
 * Pairs a CustomId with a Type. Both are plain Strings that the setters store as given and the
 * getters return unchanged.
 */
package com.sybenex.ecommerce.net.req;

public class GetShoppingCardReq {
    private String CustomId;
    private String Type;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getCustomId() {
        return CustomId;
    }

    public void setCustomId(String customId) {
        CustomId = customId;
    }
}
