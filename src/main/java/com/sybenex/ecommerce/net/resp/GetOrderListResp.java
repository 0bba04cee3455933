/*
 * Holds identifiers, status, times, phone and commodity and classify text as Strings. The amounts
 * Freight, Total and CardParValue are primitive doubles, alongside a boxed GST. The class
 * implements Serializable with no serialVersionUID, so the JVM derives the stream id from the
 * class shape. PayType is declared below its own accessors, but field order in the source has no
 * effect on behavior.
 */
package com.sybenex.ecommerce.net.resp;

import java.io.Serializable;

public class GetOrderListResp implements Serializable {
    /**
     * Id and OrderCode are separate Strings, and nothing here derives one from the other.
     */
    private String Id;

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    private String PayType;

    private String CustomId;
    private String OrderCode;
    private String AddressBookId;
    /**
     * Freight, Total, CardParValue and GST are stored separately, and nothing is computed from
     * them. Any relation between them, such as Total including Freight, is not checked here.
     */
    private double Freight;
    /**
     * DeliveryTime and CreateTime are Strings, so no date format is parsed or checked here.
     */
    private String DeliveryTime;
    private String Staus;
    private String CreateTime;
    private String Remake;
    private double Total;
    private double CardParValue;
    /**
     * GST is a boxed Double, so it starts null, unlike the primitive amounts around it; getGST
     * reads null as 0.0, as they do.
     */
    private Double GST;
    private String CustomPhone;
    private String CommodityName;
    /**
     * CommodityNum is a String, unlike the int Num in GetOrderDetailResp, so it is never checked
     * as a number.
     */
    private String CommodityNum;
    /**
     * ClassifyName and ClassifyImg are flat Strings; this class holds no GetClassify object.
     */
    private String ClassifyName;
    private String ClassifyImg;

    public String getCommodityName() {
        return CommodityName;
    }

    public String getStaus() {
        return Staus;
    }

    public void setStaus(String staus) {
        Staus = staus;
    }

    public void setCommodityName(String commodityName) {
        CommodityName = commodityName;
    }

    public String getCommodityNum() {
        return CommodityNum;
    }

    public void setCommodityNum(String commodityNum) {
        CommodityNum = commodityNum;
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

    public String getCustomId() {
        return CustomId;
    }

    public void setCustomId(String customId) {
        CustomId = customId;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getAddressBookId() {
        return AddressBookId;
    }

    public void setAddressBookId(String addressBookId) {
        AddressBookId = addressBookId;
    }

    public double getFreight() {
        return Freight;
    }

    public void setFreight(double freight) {
        Freight = freight;
    }

    public String getDeliveryTime() {
        return DeliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        DeliveryTime = deliveryTime;
    }

    public double getTotal() {
        return Total;
    }

    public void setTotal(double total) {
        Total = total;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getRemake() {
        return Remake;
    }

    public void setRemake(String remake) {
        Remake = remake;
    }

    public double getCardParValue() {
        return CardParValue;
    }

    public void setCardParValue(double cardParValue) {
        CardParValue = cardParValue;
    }

    /**
     * A response without a tax value leaves GST null, which reads as 0.0. setGST always stores a
     * non-null value.
     */
    public double getGST() {
        // The null check is needed because returning GST directly would auto-unbox null and throw
        // a NullPointerException. Mixing the int 0 with a Double in the ternary yields a double
        // result.
        return GST == null ? 0 : GST;
    }

    public void setGST(double GST) {
        this.GST = GST;
    }

    public String getCustomPhone() {
        return CustomPhone;
    }

    public void setCustomPhone(String customPhone) {
        CustomPhone = customPhone;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
}
