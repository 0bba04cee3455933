/*
 * Pairs a CDK String with a CustomId String. Both are stored as given, read back unchanged, and
 * null until set.
 */
package com.sybenex.ecommerce.net.req;

public class ExChangeShoppingCardReq {
    private String CDK;
    private String CustomId;

    public String getCustomId() {
        return CustomId;
    }

    public void setCustomId(String customId) {
        CustomId = customId;
    }

    public String getCDK() {
        return CDK;
    }

    public void setCDK(String CDK) {
        this.CDK = CDK;
    }
}
