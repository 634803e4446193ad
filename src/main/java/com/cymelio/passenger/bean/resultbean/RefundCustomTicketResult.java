/*
 * Holds only an int error number and a String message, the same two fields as Result, with plain
 * accessors.
 */
package com.cymelio.passenger.bean.resultbean;

public class RefundCustomTicketResult {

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
