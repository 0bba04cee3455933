/*
 * Holds ClassifyName, CreateTime, Id and HeadImgUrl as Strings. The no-argument constructor leaves
 * every field null. The one-argument constructor sets only ClassifyName.
 */
package com.sybenex.ecommerce.net.resp;

public class GetClassify {
    private String ClassifyName;
    private String CreateTime;
    private String Id;
    private String HeadImgUrl;

    public GetClassify(String classifyName) {
        ClassifyName = classifyName;
    }

    /**
     * This explicit constructor is needed because declaring the one-argument constructor removes
     * Java's implicit default constructor.
     */
    public GetClassify() {

    }

    public String getClassifyName() {
        return ClassifyName;
    }

    public void setClassifyName(String classifyName) {
        ClassifyName = classifyName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = headImgUrl;
    }
}
