/*
 * Holds a ticket state result: a list of TkInfo entries plus an error number, a message, and a
 * single TKid with its int TkState. The class does not implement Serializable, and the list getter
 * returns the stored list itself, which is null until set.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

public class GetCustomRouteTicketStateResult {
    private List<TkInfo> tkInfos;
    private int ErrNo;
    private String Msg;
    /**
     * TKid and TkState are kept alongside the list, and nothing checks that TKid matches any entry
     * in tkInfos.
     */
    private String TKid;
    private int TkState;

    public List<TkInfo> getTkInfos() {
        return tkInfos;
    }

    public void setTkInfos(List<TkInfo> tkInfos) {
        this.tkInfos = tkInfos;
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

    public String getTKid() {
        return TKid;
    }

    public void setTKid(String TKid) {
        this.TKid = TKid;
    }

    public int getTkState() {
        return TkState;
    }

    public void setTkState(int TkState) {
        this.TkState = TkState;
    }
}
