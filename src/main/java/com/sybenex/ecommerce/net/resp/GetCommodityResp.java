/*
 * Holds twelve String fields, including Id, Name, Title, Staus and CreateTime, plus UnitPrice and
 * BargainPrice as doubles. The class implements Serializable without a serialVersionUID, so the
 * JVM derives the stream id from the class shape. Apart from the extra int overload of
 * setBargainPrice, every accessor simply stores or returns its field.
 */
package com.sybenex.ecommerce.net.resp;

import java.io.Serializable;

public class GetCommodityResp implements Serializable{
    private String Title;
    /**
     * StartTime and EndTime are kept as Strings, so no date format is parsed and no ordering
     * between them is checked.
     */
    private String StartTime;
    private String EndTime;
    /**
     * Sales is a String, so its value is never checked as a number here.
     */
    private String Sales;
    private String ClassifyId;
    private String Name;
    private String HeadImgUrl;
    /**
     * Both prices are primitive doubles, so each reads 0.0 rather than null when never set.
     */
    private double UnitPrice;
    private double BargainPrice;
    private String Id;
    private String ImgUrl;
    private String Staus;
    private String Specifications;
    private String CreateTime;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getSales() {
        return Sales;
    }

    public void setSales(String sales) {
        Sales = sales;
    }

    public String getClassifyId() {
        return ClassifyId;
    }

    public void setClassifyId(String classifyId) {
        ClassifyId = classifyId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = headImgUrl;
    }

    public double getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        UnitPrice = unitPrice;
    }

    public double getBargainPrice() {
        return BargainPrice;
    }



    public void setBargainPrice(double bargainPrice) {
        BargainPrice = bargainPrice;
    }

    /**
     * This int overload widens its argument to double, so setBargainPrice(5) stores 5.0. A call
     * with a double literal such as 5.5 picks the double overload above instead.
     */
    public void setBargainPrice(int bargainPrice) {
        BargainPrice = bargainPrice;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getStaus() {
        return Staus;
    }

    public void setStaus(String staus) {
        Staus = staus;
    }

    public String getSpecifications() {
        return Specifications;
    }

    public void setSpecifications(String specifications) {
        Specifications = specifications;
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
}
