/*
 * Pairs a payment-way code with a business-type code. Both are plain ints, stored without
 * validation and 0 until set.
 */
package com.cymelio.passenger.bean;

/***
 * 支付方式实体
 */
public class PayWay {
    private int payWay;
    private int bisType;

    public int getBisType() {
        return bisType;
    }

    public void setBisType(int bisType) {
        this.bisType = bisType;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }
}
