/*
 * Holds id, ImgUrl and Url as Strings. The field id is lowercase, so setId's same-named parameter
 * needs this to reach it.
 */
package com.sybenex.ecommerce.net.resp;

public class GetPosterResp {
    private String id;
    private String ImgUrl;
    private String Url;

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
