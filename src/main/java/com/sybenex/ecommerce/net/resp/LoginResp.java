package com.sybenex.ecommerce.net.resp;

/**
 * The logged-in user, kept as JSON under "userinfo". Integration is the user's points.
 */
public class LoginResp {
    private String Id;
    private String Name;
    private String Phone;
    private double Integration;
    private String AddressBookId;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getPhone() {
        return Phone;
    }

    public double getIntegration() {
        return Integration;
    }

    public String getAddressBookId() {
        return AddressBookId;
    }
}
