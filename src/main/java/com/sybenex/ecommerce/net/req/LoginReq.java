/*
 * Gathers PassWord, Type, Phone and DeviceId as Strings behind getters and setters. The password
 * is kept exactly as passed, with no hashing or masking here, and any field never set stays null.
 */
package com.sybenex.ecommerce.net.req;

public class LoginReq {
    private String PassWord;
    private String Type;
    private String Phone;
    private String DeviceId;

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String passWord) {
        PassWord = passWord;
    }
}
