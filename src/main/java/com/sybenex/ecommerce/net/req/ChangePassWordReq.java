/*
 * Bundles PassWord, Verification, CustomId and Phone as plain Strings behind matching getters and
 * setters. Values are stored exactly as passed, with no hashing, trimming or validation here, and
 * any unset field reads back as null.
 */
package com.sybenex.ecommerce.net.req;

public class ChangePassWordReq {
    private String PassWord;
    private String Verification;
    private String CustomId;
    private String Phone;

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String passWord) {
        PassWord = passWord;
    }

    public String getCustomId() {
        return CustomId;
    }

    public void setCustomId(String customId) {
        CustomId = customId;
    }

    public String getVerification() {
        return Verification;
    }

    public void setVerification(String verification) {
        Verification = verification;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }
}
