package com.sybenex.ecommerce.bean;

/**
 * The position of the category tapped on home, for the category screen.
 */
public class PositionEvent {

    private int postion;

    public PositionEvent(int postion) {
        this.postion = postion;
    }

    public int getPostion() {
        return postion;
    }
}
