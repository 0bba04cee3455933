/*
 * Wraps one JsonData String, stored as given with no parsing or checking.
 */
package com.sybenex.ecommerce.net.req;

public class SaveAddressBookReq {

    private String JsonData;

    public String getJsonData() {
        return JsonData;
    }

    public void setJsonData(String JsonData) {
        this.JsonData = JsonData;
    }
}
