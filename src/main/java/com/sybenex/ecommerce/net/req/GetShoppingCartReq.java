/*
 * Holds one CustomId String, which stays null until setCustomId stores a value.
 */
package com.sybenex.ecommerce.net.req;

public class GetShoppingCartReq {
    private String CustomId;

    public String getCustomId() {
        return CustomId;
    }

    public void setCustomId(String customId) {
        CustomId = customId;
    }
}
