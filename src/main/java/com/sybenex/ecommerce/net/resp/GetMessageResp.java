/*
 * Holds seven Strings, Id, ParentId, CreateTime, Staus, Type, Text and Title, each with a plain
 * getter and setter.
 */
package com.sybenex.ecommerce.net.resp;

public class GetMessageResp {
    private String Id;
    /**
     * ParentId is a plain String. Nothing here links it to another instance or checks that it
     * matches any Id.
     */
    private String ParentId;
    private String CreateTime;
    /**
     * Staus and Type are free-form Strings, so any set of allowed values is not enforced in this
     * class.
     */
    private String Staus;
    private String Type;
    private String Text;
    private String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getStaus() {
        return Staus;
    }

    public void setStaus(String staus) {
        Staus = staus;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
}
