/*
 * Carries a payment outcome as a boolean flag plus an int code; they default to false and 0.
 */
package com.cymelio.passenger.bean;

public class PayEvent {

    private boolean isPay;
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }


    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }
}
