/*
 * Plain holder for a pay result reply: BisNo and ErrNo ints and a Msg string, set and read through
 * accessors with no checks. Unset ints read 0 and Msg reads null.
 */
package com.cymelio.passenger.bean.resultbean;

public class GetOrderPayResultState {

    private int BisNo;
    private int ErrNo;
    private String Msg;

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
