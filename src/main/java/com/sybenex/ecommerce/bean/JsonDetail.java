/*
 * A plain data holder for one line of a commodity with its chosen spec, quantity, unit price and
 * classification. Every field is a String, so numbers such as quantity and price must be parsed by
 * the caller. Field names start with capitals, and a field-name mapper such as Gson's default
 * writes the keys exactly as declared. Each field has a plain getter and setter.
 */
package com.sybenex.ecommerce.bean;

public class JsonDetail {
    /**
     * Commodity identity and display fields, including the head image source and status.
     */
    private String CommodityName;
    private String CommodityId;
    private String HeadImgSrc;
    private String CommodityStatus;
    /**
     * The spec id and name select one variant of the commodity.
     */
    private String SpecId;
    private String SpecName; /*规格名称*/

    /**
     * Quantity and unit price are kept as text, so a line total needs both parsed first.
     */
    private String Num;
    private String UnitPrice;
    /**
     * Classification fields travel on the same object as the commodity fields.
     */
    private String ClassifyId;
    private String ClassifyName;

    private String ClassifyImg;

    public String getCommodityName() {
        return CommodityName;
    }

    /**
     * The parameter differs from the field only in case, so the unqualified name assigns the
     * field.
     */
    public void setCommodityName(String commodityName) {
        CommodityName = commodityName;
    }

    public String getCommodityId() {
        return CommodityId;
    }

    public void setCommodityId(String commodityId) {
        CommodityId = commodityId;
    }

    public String getHeadImgSrc() {
        return HeadImgSrc;
    }

    public void setHeadImgSrc(String headImgSrc) {
        HeadImgSrc = headImgSrc;
    }

    public String getCommodityStatus() {
        return CommodityStatus;
    }

    public void setCommodityStatus(String commodityStatus) {
        CommodityStatus = commodityStatus;
    }

    public String getSpecId() {
        return SpecId;
    }

    public void setSpecId(String specId) {
        SpecId = specId;
    }

    public String getSpecName() {
        return SpecName;
    }

    public void setSpecName(String specName) {
        SpecName = specName;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }

    public String getClassifyId() {
        return ClassifyId;
    }

    public void setClassifyId(String classifyId) {
        ClassifyId = classifyId;
    }

    public String getClassifyName() {
        return ClassifyName;
    }

    public void setClassifyName(String classifyName) {
        ClassifyName = classifyName;
    }

    public String getClassifyImg() {
        return ClassifyImg;
    }

    public void setClassifyImg(String classifyImg) {
        ClassifyImg = classifyImg;
    }
}
