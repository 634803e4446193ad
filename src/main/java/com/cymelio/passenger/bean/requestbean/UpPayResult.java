/*
 * Holds request values keyed by oId: bistype, pAmount, payType, payRlt, pTime, payFrom, payTo and
 * pSerial, plus the caller's phone and token, sig and time, and a location snapshot. Each field is
 * private behind a getter and setter that store and return values unchanged, on top of
 * BaseRequestBean.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class UpPayResult extends BaseRequestBean implements Serializable {
    private int bistype;
    private String oId;
    /**
     * pAmount is a String, unlike the int and double fields, so it keeps whatever text form the
     * caller chose, such as 12.50, and no arithmetic is done on it here.
     */
    private String pAmount;
    private int payType;
    /**
     * payType and payRlt are ints that default to 0; their values are not checked here, so what
     * each code means is settled between sender and receiver.
     */
    private int payRlt;
    private String pTime;
    private String payFrom;
    private String payTo;
    /**
     * pSerial, like pTime, is kept as text and stays null if it is never set.
     */
    private String pSerial;
    private String phone;
    private String token;
    private String sig;
    private String time;
    private String speed;
    private int direction;
    private double lat;
    private double lng;
    private String address;

    public int getBistype() {
        return bistype;
    }

    public void setBistype(int bistype) {
        this.bistype = bistype;
    }

    /**
     * getoId, getpAmount, getpTime and getpSerial, with their setters, keep the field's lowercase
     * first letter after get or set.
     */
    public String getoId() {
        return oId;
    }

    public void setoId(String oId) {
        this.oId = oId;
    }

    public String getpAmount() {
        return pAmount;
    }

    public void setpAmount(String pAmount) {
        this.pAmount = pAmount;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayRlt() {
        return payRlt;
    }

    public void setPayRlt(int payRlt) {
        this.payRlt = payRlt;
    }

    public String getpTime() {
        return pTime;
    }

    public void setpTime(String pTime) {
        this.pTime = pTime;
    }

    public String getPayFrom() {
        return payFrom;
    }

    public void setPayFrom(String payFrom) {
        this.payFrom = payFrom;
    }

    public String getPayTo() {
        return payTo;
    }

    public void setPayTo(String payTo) {
        this.payTo = payTo;
    }

    public String getpSerial() {
        return pSerial;
    }

    public void setpSerial(String pSerial) {
        this.pSerial = pSerial;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
