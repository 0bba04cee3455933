/*
 * Collects five Strings, Name, Phone, PassWord, Verification and Inviter, each behind its own
 * getter and setter. Setters store values as passed, without trimming or validation. Inviter, like
 * every other field, stays null when never set, and nothing here requires any field to be filled.
 */
package com.sybenex.ecommerce.net.req;

public class RegisterReq {
    private String Name;
    private String Phone;
    private String PassWord;
    private String Verification;
    private String Inviter;

    public String getInviter() {
        return Inviter;
    }

    public void setInviter(String inviter) {
        Inviter = inviter;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String passWord) {
        PassWord = passWord;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getVerification() {
        return Verification;
    }

    public void setVerification(String verification) {
        Verification = verification;
    }

}
