/*
 * Holds two String times, two LeaseCarInfo objects, several int codes and free-text fields, and a
 * target name and phone, next to the phone-through-address group repeated in the other request
 * beans here. Each field is stored and returned unchanged by its own getter and setter, with no
 * checks between related fields.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class GenerateLeaseOrder extends BaseRequestBean implements Serializable {
    private int bisType;
    private int driflag;
    /**
     * sTime and eTime are plain Strings. Nothing here parses them or checks that one comes before
     * the other. As with getsStaId elsewhere, getsTime and geteTime map under JavaBeans rules to
     * properties matching the field names.
     */
    private String sTime;
    private String eTime;
    private String tgtName;
    private String tgtPhone;
    /**
     * Because the field is named getInfo, its accessors come out as getGetInfo and setGetInfo.
     * JavaBeans introspection maps getGetInfo to the property getInfo, which matches the field.
     */
    private LeaseCarInfo getInfo;
    /**
     * getInfo and returnInfo share the LeaseCarInfo type but are separate fields. Each stays null
     * until its own setter is called, and one instance passed to both setters is shared by both.
     */
    private LeaseCarInfo returnInfo;
    private int cartype;
    private String ucreason;
    private String remark;
    private String phone;
    private String token;
    private String sig;
    private String time;
    private String speed;
    private int direction;
    private double lat;
    private double lng;
    /**
     * This is spelled addres in the field and its accessors, as in GenerateExpressBusOrder, so its
     * key differs from the address used by most of the other request beans.
     */
    private String addres;

    public int getBisType() {
        return bisType;
    }

    public void setBisType(int bisType) {
        this.bisType = bisType;
    }

    public int getDriflag() {
        return driflag;
    }

    public void setDriflag(int driflag) {
        this.driflag = driflag;
    }

    public String getsTime() {
        return sTime;
    }

    public void setsTime(String sTime) {
        this.sTime = sTime;
    }

    public String geteTime() {
        return eTime;
    }

    public void seteTime(String eTime) {
        this.eTime = eTime;
    }

    public String getTgtName() {
        return tgtName;
    }

    public void setTgtName(String tgtName) {
        this.tgtName = tgtName;
    }

    public String getTgtPhone() {
        return tgtPhone;
    }

    public void setTgtPhone(String tgtPhone) {
        this.tgtPhone = tgtPhone;
    }

    public LeaseCarInfo getGetInfo() {
        return getInfo;
    }

    public void setGetInfo(LeaseCarInfo getInfo) {
        this.getInfo = getInfo;
    }

    public LeaseCarInfo getReturnInfo() {
        return returnInfo;
    }

    public void setReturnInfo(LeaseCarInfo returnInfo) {
        this.returnInfo = returnInfo;
    }

    public int getCartype() {
        return cartype;
    }

    public void setCartype(int cartype) {
        this.cartype = cartype;
    }

    public String getUcreason() {
        return ucreason;
    }

    public void setUcreason(String ucreason) {
        this.ucreason = ucreason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getAddres() {
        return addres;
    }

    public void setAddres(String addres) {
        this.addres = addres;
    }
}
