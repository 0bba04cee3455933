/*
 * Holds one Phone String, which stays null until setPhone stores a value.
 */
package com.sybenex.ecommerce.net.req;

public class SendMessageReq {
    private String Phone;

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }
}
