/*
 * Collects one request's values in a mutable bean: a roType, a bisTypes list, a sTime/eTime pair,
 * a sNum/eNum pair, and the shared phone, token, sig, time and position fields. Every setter
 * assigns its argument unchanged and every getter returns the field as stored, so no field
 * constrains another. It extends BaseRequestBean and implements Serializable.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;
import java.util.List;

public class GetBusOrderList extends BaseRequestBean implements Serializable {
    private int roType;
    /**
     * The list is stored and returned by reference, not copied, so a caller that edits its list
     * after setting it changes this request too; it is null until set.
     */
    private List<Integer> bisTypes;
    /**
     * sTime and eTime are unparsed Strings; their order and format are left to the caller.
     */
    private String sTime;
    private String eTime;
    /**
     * sNum and eNum are stored without checks, so a pair such as sNum 0 and eNum 9, or a reversed
     * pair, passes through unchanged.
     */
    private int sNum;
    private int eNum;
    private String phone;
    private String token;
    private String sig;
    private String time;
    private String speed;
    private int direction;
    private double lat;
    private double lng;
    private String address;

    public int getRoType() {
        return roType;
    }

    public void setRoType(int roType) {
        this.roType = roType;
    }

    public List<Integer> getBisTypes() {
        return bisTypes;
    }

    public void setBisTypes(List<Integer> bisTypes) {
        this.bisTypes = bisTypes;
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

    public int getsNum() {
        return sNum;
    }

    public void setsNum(int sNum) {
        this.sNum = sNum;
    }

    public int geteNum() {
        return eNum;
    }

    public void seteNum(int eNum) {
        this.eNum = eNum;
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
