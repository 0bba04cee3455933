/*
 * Holds one SpecId String, which stays null until setSpecId stores a value.
 */
package com.sybenex.ecommerce.net.req;

public class CheckStockReq {
    private String SpecId;

    public String getSpecId() {
        return SpecId;
    }

    public void setSpecId(String SpecId) {
        this.SpecId = SpecId;
    }
}
