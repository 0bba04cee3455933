/*
 * Holds one ID String, which stays null until setID stores a value.
 */
package com.sybenex.ecommerce.net.req;

public class DelAddressBookReq {
    private String ID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
