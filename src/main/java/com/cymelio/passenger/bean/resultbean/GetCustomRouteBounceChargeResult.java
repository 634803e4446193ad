/*
 * Holds a bounce-charge response of four values: an ErrNo int and Msg, BoCode and Tips Strings,
 * each set and read on its own with no checks.
 */
package com.cymelio.passenger.bean.resultbean;

public class GetCustomRouteBounceChargeResult {

    private int ErrNo;
    private String Msg;
    private String BoCode;
    private String Tips;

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

    public String getBoCode() {
        return BoCode;
    }

    public void setBoCode(String boCode) {
        BoCode = boCode;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

}
