/*
 * Plain holder for a pay-parameter reply: BisNo and ErrNo ints and PayParam and Msg strings, each
 * read and written through its getter and setter with no checks or conversion. Unset ints read 0
 * and unset strings read null.
 */
package com.cymelio.passenger.bean.resultbean;

public class GetOrderCCBPayParamResult {

    private int BisNo;
    private String PayParam;
    private int ErrNo;
    private String Msg;

    public int getBisNo() {
        return BisNo;
    }

    public void setBisNo(int bisNo) {
        BisNo = bisNo;
    }

    public String getPayParam() {
        return PayParam;
    }

    public void setPayParam(String payParam) {
        PayParam = payParam;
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
