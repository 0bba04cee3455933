/*
 * Holds one Id String, which stays null until setId stores a value.
 */
package com.sybenex.ecommerce.net.req;

public class DelShoppingCartReq {
    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
}
