/*
 * Pairs an integer tag with a typed payload, so one message type can carry different events. The
 * static constants give the known tags, and receivers compare getEventTag against them before
 * reading the payload.
 */
package com.sybenex.ecommerce.bean;

public class EventBean<T> {
    public static int SHOPPING_CART_ADD = 1;
    public static int SHOPPING_CART_LOGIN = 0;
    public static int CREATE_ORDER = 2;
    public static int NOTIFY_NUM = 3;
    public static int CART_FNISH = 4;
    public static int TRUN_TO_MAIN = 5;
    public static int LOG_OUT = 6;
    public static int UPDATA_PaymentSession  = 7;
    public static int PAGE_NUM_CHANGE = 8;
    public static int SHOPPING_CARET_TURN = 9;

    /*未读消息红点显示*/
    public static int HAVE_NEW_MSG = 10;
    public static int WEIXIN_PAY_RESULT = 11;

    /**
     * Compared against the constants above; SHOPPING_CART_LOGIN is 0, which is also an int field's
     * default when no tag is set.
     */
    private int eventTag;  /*标识事件字段*/

    private T msgEvent; /*封装的数据实体，可替换String或者具体类*/

    public int getEventTag() {
        return eventTag;
    }

    public void setEventTag(int eventTag) {
        this.eventTag = eventTag;
    }

    /**
     * Returns msgEvent; the accessor names differ from the field name.
     */
    public T getInfo() {
        return msgEvent;
    }

    public void setInfo(T msgEvent) {
        this.msgEvent = msgEvent;
    }
}
