/*
 * Holds one lease estimate response: a text Exprange value, an error number that reads 0 when
 * unset, and a message. Each has a getter and setter that use this., because the parameters share
 * the field names.
 */
package com.cymelio.passenger.bean.resultbean;

public class GetLeaseEstimateInfoResult {

    /**
     * Exprange : null
     * ErrNo : 0
     * Msg : null
     */

    private String Exprange;
    private int ErrNo;
    private String Msg;

    public String getExprange() {
        return Exprange;
    }

    public void setExprange(String Exprange) {
        this.Exprange = Exprange;
    }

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
