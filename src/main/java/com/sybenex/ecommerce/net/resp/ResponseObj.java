package com.sybenex.ecommerce.net.resp;

/**
 * Server answer with one model. success 0 means done; other values come with a message.
 */
public class ResponseObj<T> {
    private int success;
    private String message;
    private T model;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getModel() {
        return model;
    }
}
