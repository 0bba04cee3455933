package com.sybenex.ecommerce.net.resp;

import java.util.List;

/**
 * Server answer with a list model. success 0 means done; the cart answers a count above 0 when it
 * cut quantities to the stock.
 */
public class ResponseList<T> {
    private int success;
    private String message;
    private List<T> model;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<T> getModel() {
        return model;
    }
}
