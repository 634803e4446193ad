/*
 * Holds a response with an error code, a message, a serial number and two times, OTime and ETime,
 * all set and read through plain accessors.
 */
package com.cymelio.passenger.bean.resultbean;

public class GetRentEndTimeResult {
    private String SerialNo;
    private int ErrNo;
    private String Msg;
    /**
     * OTime and ETime are raw text; this class checks no format, so any parsing or comparison of
     * the times is left to the caller.
     */
    private String OTime;
    private String ETime;

    public String getOTime() {
        return OTime;
    }

    public void setOTime(String OTime) {
        this.OTime = OTime;
    }

    public String getETime() {
        return ETime;
    }

    public void setETime(String ETime) {
        this.ETime = ETime;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String SerialNo) {
        this.SerialNo = SerialNo;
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
