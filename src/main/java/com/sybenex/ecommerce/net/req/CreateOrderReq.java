/*
 * Holds three Strings: JsonOrder, JsonDetail and sign. All are stored as given. Nothing here
 * builds, parses or checks them, so the caller must compute any sign value before setting it.
 */
package com.sybenex.ecommerce.net.req;

public class CreateOrderReq {
    private String JsonOrder;
    private String JsonDetail;
    private String sign;

    public String getJsonOrder() {
        return JsonOrder;
    }

    public void setJsonOrder(String jsonOrder) {
        JsonOrder = jsonOrder;
    }

    public String getJsonDetail() {
        return JsonDetail;
    }

    public void setJsonDetail(String jsonDetail) {
        JsonDetail = jsonDetail;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
