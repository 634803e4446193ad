/*
 * Holds a route order made of a few ids and codes, a list of shift entries, start and end
 * stations, an Insurance object and a list of Psgers, next to the phone-through-address group
 * repeated in the other request beans here. The station type is borrowed from
 * GetCustomRouteShifts, so a change to that nested class also changes the shape of this request.
 * Every field is plain storage behind a getter and setter.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;
import java.util.List;

public class GenerateCustomRouteOrder extends BaseRequestBean implements Serializable {
    /**
     * rid is a String here, whereas GenerateBusOrder and GenerateExpressBusOrder keep rid as an
     * int. An id can't move between these beans without conversion.
     */
    private String rid;
    private String rname;
    private int exetype;
    /**
     * Both list setters, for shifts and psgers, keep the caller's list reference rather than a
     * copy. Later edits to that list appear in this bean, and an unset list reads as null rather
     * than empty.
     */
    private List<GenerateCustomRouteShifts> shifts;
    /**
     * ssta and esta are independent references. If a caller passes one Station instance to both
     * setters, both fields point to that same object.
     */
    private GetCustomRouteShifts.Station ssta;
    private GetCustomRouteShifts.Station esta;
    private Insurance insurance;
    private List<Psgers> psgers;
    private String phone;
    private String token;
    private String sig;
    private String time;
    private String speed;
    private int direction;
    private double lat;
    private double lng;
    private String address;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getRname() {
        return rname;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public int getExetype() {
        return exetype;
    }

    public void setExetype(int exetype) {
        this.exetype = exetype;
    }

    public List<GenerateCustomRouteShifts> getShifts() {
        return shifts;
    }

    public void setShifts(List<GenerateCustomRouteShifts> shifts) {
        this.shifts = shifts;
    }

    public GetCustomRouteShifts.Station getSsta() {
        return ssta;
    }

    public void setSsta(GetCustomRouteShifts.Station ssta) {
        this.ssta = ssta;
    }

    public GetCustomRouteShifts.Station getEsta() {
        return esta;
    }

    public void setEsta(GetCustomRouteShifts.Station esta) {
        this.esta = esta;
    }

    public Insurance getInsurance() {
        return insurance;
    }

    public void setInsurance(Insurance insurance) {
        this.insurance = insurance;
    }

    public List<Psgers> getPsgers() {
        return psgers;
    }

    public void setPsgers(List<Psgers> psgers) {
        this.psgers = psgers;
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

    /**
     * Insurance is static and Serializable. Its flag and num ints start at 0, so an Insurance that
     * is created but never filled reads as 0 and 0.
     */
    public static class Insurance implements Serializable {
        private int flag;
        private int num;

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
