/*
 * Holds four Strings, Type, Phone, CustomId and Text, each written by its own setter and read by
 * its own getter. No checks or defaults apply, so any field never set stays null.
 */
package com.sybenex.ecommerce.net.req;

public class AddFeedbackReq {
    private String Type;
    private String Phone;
    private String CustomId;
    private String Text;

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

    public String getCustomId() {
        return CustomId;
    }

    public void setCustomId(String customId) {
        CustomId = customId;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }
}
