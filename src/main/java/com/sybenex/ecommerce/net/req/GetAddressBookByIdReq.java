/*
 * Wraps a single Id String, which is left null until setId runs.
 */
package com.sybenex.ecommerce.net.req;

public class GetAddressBookByIdReq {

    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

}
