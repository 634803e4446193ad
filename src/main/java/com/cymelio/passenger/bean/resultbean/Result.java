/*
 * Holds the smallest reply shape: an int error number that defaults to 0 and a String message that
 * defaults to null.
 */
package com.cymelio.passenger.bean.resultbean;

public class Result {

    private int ErrNo;
    private String Msg;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }
}
