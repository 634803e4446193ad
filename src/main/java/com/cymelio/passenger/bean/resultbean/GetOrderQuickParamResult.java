/*
 * Plain holder for a PayParam string, BisNo and ErrNo ints and a Msg string, each behind a getter
 * and setter with no checks.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;

/**
 * Holds only Strings and ints, so Java serialization of an instance needs no other serializable
 * types.
 */
public class GetOrderQuickParamResult implements Serializable {
    private String PayParam;
    private int BisNo;
    private int ErrNo;
    private String Msg;

    public String getPayParam() {
        return PayParam;
    }

    public void setPayParam(String payParam) {
        PayParam = payParam;
    }

    public int getBisNo() {
        return BisNo;
    }

    public void setBisNo(int bisNo) {
        BisNo = bisNo;
    }

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        ErrNo = errNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }
}
