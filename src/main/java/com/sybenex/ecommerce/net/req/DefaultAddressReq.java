/*
 * Pairs an AddressBookId with a CustomId. Both are plain Strings that their setters store as
 * given, and both stay null until set.
 */
package com.sybenex.ecommerce.net.req;

public class DefaultAddressReq {

    private String AddressBookId;
    private String CustomId;

    public String getCustomId() {
        return CustomId;
    }

    public void setCustomId(String customId) {
        CustomId = customId;
    }

    public String getAddressBookId() {
        return AddressBookId;
    }

    public void setAddressBookId(String addressBookId) {
        AddressBookId = addressBookId;
    }
}
