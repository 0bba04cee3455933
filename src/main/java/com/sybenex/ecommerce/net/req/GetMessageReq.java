package com.sybenex.ecommerce.net.req;

/**
 * The messages of one user.
 */
public class GetMessageReq {
    private String CustomId;

    public void setCustomId(String customId) {
        CustomId = customId;
    }
}
