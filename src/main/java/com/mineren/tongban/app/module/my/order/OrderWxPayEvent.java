/*
 * Carries one integer payment state, set when built and read back with getPayState.
 */
package com.mineren.tongban.app.module.my.order;

public class OrderWxPayEvent {
    private int payState;

    public OrderWxPayEvent(int payState) {
        this.payState = payState;
    }

    public int getPayState() {
        return payState;
    }

}
