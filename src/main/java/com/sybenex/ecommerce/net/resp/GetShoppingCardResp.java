package com.sybenex.ecommerce.net.resp;

/**
 * One gift card of the user. ExpiryDate is text as the server sends it.
 */
public class GetShoppingCardResp {
    private String Id;
    private String Title;
    private double ParValue;
    private String ExpiryDate;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public double getParValue() {
        return ParValue;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }
}
