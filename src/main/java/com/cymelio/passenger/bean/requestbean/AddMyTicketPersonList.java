/*
 * Mutable, serializable request bean that holds a list of Psgers values plus the nine common
 * fields (phone through address) repeated across these request classes. Each property is a private
 * field behind a getter and setter that do no checks. The setters can be called in any order, and
 * a field that is never set keeps its Java default.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it, and older serialized instances will no longer read back.
 */
public class AddMyTicketPersonList extends BaseRequestBean implements Serializable {
    /**
     * setPsgers stores the caller's list reference as is, so later edits to that list show through
     * getPsgers; serializing succeeds only if the list and each Psgers element are serializable.
     */
    private List<Psgers> psgers;
    private String phone;
    private String token;
    private String sig;
    private String time;
    private String speed;
    /**
     * Primitive int, so an unset direction reads 0, the same as an explicit 0.
     */
    private int direction;
    private double lat;
    private double lng;
    private String address;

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
}
