/*
 * Holds a cancel-fee response as four independent values: ErrNo and PayFlag ints and Msg and
 * PayTip Strings. Nothing ties PayFlag to PayTip; unset ints read 0 and unset Strings null, so
 * callers check for null before showing text.
 */
package com.cymelio.passenger.bean.resultbean;

public class GetCancelFeeResult {

    private int ErrNo;
    private String Msg;
    private int PayFlag;
    private String PayTip;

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

    public int getPayFlag() {
        return PayFlag;
    }

    public void setPayFlag(int PayFlag) {
        this.PayFlag = PayFlag;
    }

    public String getPayTip() {
        return PayTip;
    }

    public void setPayTip(String PayTip) {
        this.PayTip = PayTip;
    }
}
