/*
 * Holds ZoneId and SiteId plus phone, token, sig, time, direction, a latitude/longitude and an
 * address, on top of the inherited Header. It is Serializable, but BaseRequestBean and its Header
 * are not. Java serialization therefore skips the inherited header and leaves it null on the
 * receiving side.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

/**
 * 运营区位置
 */

public class GetOperZoneSite extends BaseRequestBean implements Serializable{

    /**
     * ZoneId and SiteId default to 0, and Lat and Lng to 0.0, when never set. Nothing here tells
     * an unset value from a real 0.
     */
    private int ZoneId;
    private int SiteId;
    private String Phone;
    private String Token;
    private String Sig;
    private String Time;
    private int Direction;
    private double Lat;
    private double Lng;
    private String Address;

    public int getZoneId() {
        return ZoneId;
    }

    public void setZoneId(int ZoneId) {
        this.ZoneId = ZoneId;
    }

    public int getSiteId() {
        return SiteId;
    }

    public void setSiteId(int SiteId) {
        this.SiteId = SiteId;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getSig() {
        return Sig;
    }

    public void setSig(String Sig) {
        this.Sig = Sig;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public int getDirection() {
        return Direction;
    }

    public void setDirection(int Direction) {
        this.Direction = Direction;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double Lat) {
        this.Lat = Lat;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double Lng) {
        this.Lng = Lng;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }
}
