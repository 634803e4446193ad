/*
 * Holds an evaluation record: an id, a level, a description, an end time, end coordinates, an
 * evaluation type, an error code and a message. Every setter assigns its argument directly and
 * nothing is derived or checked.
 */
package com.cymelio.passenger.bean.resultbean;

public class GetRideEvaluteResultBean {
    private String Oid;
    //质量评价
    private String Level;
    //描述内容
    private String EDesc;
    //结束时间
    private String ETime;
    //结束坐标纬度
    private double Lat;
    //结束坐标经度
    private double Lng;
    //评价类型
    private int EType;
    //错误码
    private int ErrNo;
    //消息
    private String Msg;

    /**
     * Reads and writes the field Oid through the names getOId and setOId, so a rename of the field
     * or of the accessors must keep both in step.
     */
    public String getOId() {
        return Oid;
    }

    public void setOId(String oid) {
        Oid = oid;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public void setEDesc(String eDesc) {
        EDesc = eDesc;
    }

    public void setETime(String eTime) {
        ETime = eTime;
    }

    /**
     * Lat and Lng are doubles that read 0.0 until set, so an unset position cannot be told apart
     * from the point at zero, zero.
     */
    public void setLat(double lat) {
        Lat = lat;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    /**
     * EType is a raw int code; this class gives its values no meaning.
     */
    public void setEType(int eType) {
        EType = eType;
    }

    public void setErrNo(int errNo) {
        ErrNo = errNo;
    }

    public void setMsg(String msg) {
        Msg = msg;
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
