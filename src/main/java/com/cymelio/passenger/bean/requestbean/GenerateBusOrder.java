/*
 * Holds station ids and names, several int codes, a price total and a list of Ticket objects, next
 * to the phone-through-address group repeated in the other request beans here. Each field is a
 * plain stored value behind a getter and setter. Nothing ties the price field to the ticket list.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;
import java.util.List;

public class GenerateBusOrder extends BaseRequestBean implements Serializable {
    private int sStaId;
    private String sStaName;
    private int dStaId;
    private String dStaName;
    private String mapType;
    private int bisType;
    private int rid;
    /**
     * upDown, sid and rid are plain ints, so 0 is their unset value.
     */
    private int upDown;
    private int sid;
    /**
     * ticPrices is stored on its own. Setting or changing tickets does not recompute it, so the
     * two match only if the caller keeps them in step.
     */
    private double ticPrices;
    /**
     * setTickets keeps the list reference it receives, not a copy, so adding to or clearing that
     * list afterwards changes this bean. A null list stays null.
     */
    private List<Ticket> tickets;
    private String phone;
    private String token;
    private String sig;
    private String time;
    private String speed;
    private int direction;
    private double lat;
    private double lng;
    private String address;

    /**
     * These accessors keep the field's lowercase second letter. By JavaBeans rules getsStaId
     * yields the property sStaId, which matches the field. A getter named getSStaId would instead
     * yield SStaId, because two leading capitals are kept.
     */
    public int getsStaId() {
        return sStaId;
    }

    public void setsStaId(int sStaId) {
        this.sStaId = sStaId;
    }

    public String getsStaName() {
        return sStaName;
    }

    public void setsStaName(String sStaName) {
        this.sStaName = sStaName;
    }

    public int getdStaId() {
        return dStaId;
    }

    public void setdStaId(int dStaId) {
        this.dStaId = dStaId;
    }

    public String getdStaName() {
        return dStaName;
    }

    public void setdStaName(String dStaName) {
        this.dStaName = dStaName;
    }

    public String getMapType() {
        return mapType;
    }

    public void setMapType(String mapType) {
        this.mapType = mapType;
    }

    public int getBisType() {
        return bisType;
    }

    public void setBisType(int bisType) {
        this.bisType = bisType;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public int getUpDown() {
        return upDown;
    }

    public void setUpDown(int upDown) {
        this.upDown = upDown;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public double getTicPrices() {
        return ticPrices;
    }

    public void setTicPrices(double ticPrices) {
        this.ticPrices = ticPrices;
    }

    public List<Ticket> getTickets() {
        return tickets;
    }

    public void setTickets(List<Ticket> tickets) {
        this.tickets = tickets;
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
