/*
 * Flat holder for nine values (OId, Level, EDesc, ETime, Lat, Lng, EType, ErrNo, Msg), with a
 * plain getter and setter for each and no nested types or collections.
 */
package com.cymelio.passenger.bean.resultbean;

public class PassGetCarpoolEvaluateResultBean {

    public String getOId() {
        return OId;
    }

    public void setOId(String OId) {
        this.OId = OId;
    }

    /**
     * These fields are declared after the OId accessors that use them. Java resolves fields
     * wherever they sit in the class body, so moving these declarations changes nothing.
     */
    private String OId;
    /**
     * Level is a String, not a number, so ordering or comparing levels needs parsing first.
     */
    private String Level;
    private String EDesc;
    private int ErrNo;
    private String Msg;
    private String ETime;
    private double Lat;
    private double Lng;
    private int EType;

    public void setLevel(String Level) {
        this.Level = Level;
    }

    public void setEDesc(String EDesc) {
        this.EDesc = EDesc;
    }

    public void setETime(String ETime) {
        this.ETime = ETime;
    }

    public void setLat(double Lat) {
        this.Lat = Lat;
    }

    public void setLng(double Lng) {
        this.Lng = Lng;
    }

    public void setEType(int EType) {
        this.EType = EType;
    }


    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getLevel() {
        return Level;
    }

    public String getEDesc() {
        return EDesc;
    }

    public String getETime() {
        return ETime;
    }

    public double getLat() {
        return Lat;
    }

    public double getLng() {
        return Lng;
    }

    public int getEType() {
        return EType;
    }

    public int getErrNo() {
        return ErrNo;
    }

    public String getMsg() {
        return Msg;
    }

}
