package com.sybenex.ecommerce.net.req;

/**
 * Card payment of an order: the card token, the order and a sign of token + orderid + ordercode.
 */
public class ChargeReq {
    private String token;
    private String userid;
    private String orderid;
    private String ordercode;
    private String sign;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
