/*
 * Collects sadcode, dadcode, routeType, optcode, sdate, sNum and eNum together with the common
 * client fields, all as private properties reached only through getters and setters. A caller
 * fills whichever fields apply; unset Strings remain null, unset ints and doubles remain 0 or 0.0,
 * and no setter checks its input.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class GetCustomRoutes extends BaseRequestBean implements Serializable {
    /**
     * sadcode and dadcode are separate Strings; nothing requires them to differ or both to be set.
     */
    private String sadcode;
    private String dadcode;
    private String routeType;
    private String optcode;
    private String sdate;
    /**
     * sNum and eNum are ints that default to 0, and nothing here ties one to the other, so sNum 20
     * with eNum 10 is stored as given.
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

    public String getSadcode() {
        return sadcode;
    }

    public void setSadcode(String sadcode) {
        this.sadcode = sadcode;
    }

    public String getDadcode() {
        return dadcode;
    }

    public void setDadcode(String dadcode) {
        this.dadcode = dadcode;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public String getOptcode() {
        return optcode;
    }

    public void setOptcode(String optcode) {
        this.optcode = optcode;
    }

    public String getSdate() {
        return sdate;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }

    /**
     * The accessor keeps the field's lowercase first letter, getsNum rather than getSNum; under
     * the JavaBeans rule getsNum maps to the property sNum, whereas getSNum would map to SNum, so
     * renaming it changes the property name that bean tools see.
     */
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
