/*
 * Holds the strings TicketCode, Identity, PcyNo and TkId plus an int TkState, each with a plain
 * getter and setter, and implements Serializable.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;

public class TkInfo implements Serializable {

    private String TicketCode;

    private String Identity;
    private String PcyNo;

    public String getTkId() {
        return TkId;
    }

    public void setTkId(String tkId) {
        TkId = tkId;
    }

    public int getTkState() {
        return TkState;
    }

    public void setTkState(int tkState) {
        TkState = tkState;
    }

    /**
     * Declared after the accessors that use it; Java resolves fields anywhere in the class body,
     * so this order has no effect.
     */
    private String TkId;

    /**
     * Defaults to 0 when never set.
     */
    private int TkState;

    public String getTicketCode() {
        return TicketCode;
    }

    public void setTicketCode(String TicketCode) {
        this.TicketCode = TicketCode;
    }

    public String getIdentity() {
        return Identity;
    }

    public void setIdentity(String Identity) {
        this.Identity = Identity;
    }

    public String getPcyNo() {
        return PcyNo;
    }

    public void setPcyNo(String PcyNo) {
        this.PcyNo = PcyNo;
    }

}
