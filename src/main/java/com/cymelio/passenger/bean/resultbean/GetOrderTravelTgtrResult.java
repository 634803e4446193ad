/*
 * Holds a Msg string, an ErrNo int and a list of Tgtrs. Only the list field is lowercase, so its
 * setter assigns through this., and the list reference is stored without copying.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class GetOrderTravelTgtrResult implements Serializable {

    private String Msg;
    private int ErrNo;
    private List<Tgtrs> tgtrs;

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

    public List<Tgtrs> getTgtrs() {
        return tgtrs;
    }

    public void setTgtrs(List<Tgtrs> tgtrs) {
        this.tgtrs = tgtrs;
    }
}
