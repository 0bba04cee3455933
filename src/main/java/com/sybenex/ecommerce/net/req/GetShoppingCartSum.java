/*
 * Wraps a single CustomId String, which is left null until setCustomId is called.
 */
package com.sybenex.ecommerce.net.req;

public class GetShoppingCartSum {
    private String CustomId;

    public String getCustomId() {
        return CustomId;
    }

    public void setCustomId(String customId) {
        CustomId = customId;
    }
}
