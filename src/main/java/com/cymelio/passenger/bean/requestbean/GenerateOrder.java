/*
 * Holds the largest field set of these request beans: int ids and type codes, String times and
 * addresses, start and destination coordinates, one target name and phone, and a list of nested
 * Tgtrs entries, next to the phone-through-address group repeated in the other beans. Each field
 * has a single getter and setter that store and return the value unchanged. No field is derived
 * from another, so keeping related values consistent is up to the caller.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;
import java.util.List;

public class GenerateOrder extends BaseRequestBean implements Serializable {
    private String mapType;
    private int passCount;
    private int zoneId;
    /**
     * SSiteId and DSiteId begin with two capitals. JavaBeans rules do not decapitalize such names,
     * so getSSiteId yields the property SSiteId, matching the field. Renaming the field to sSiteId
     * while keeping getSSiteId would break that match.
     */
    private int SSiteId;
    private int DSiteId;
    private String sadcode;
    /**
     * oType, dLat and dLng go the other way: their accessors getoType, getdLat and getdLng keep
     * the lowercase first letter, so the derived property names equal the field names.
     */
    private int oType;
    private int bisType;
    private int carType;
    /**
     * tgtName and tgtPhone hold a single name and phone, while tgtrs holds a list of Tgtrs entries
     * that each have their own name and phone. No code here keeps them in step, so a caller can
     * fill either or both.
     */
    private String tgtName;
    private String tgtPhone;
    /**
     * oTime and petime are Strings with no format check. The shared time field is a third,
     * separate String.
     */
    private String oTime;
    private String petime;
    private int ctid;
    /**
     * slat/slng and dLat/dLng default to 0.0. With lat/lng, this bean has three coordinate pairs,
     * all set independently.
     */
    private double slat;
    private double slng;
    private String srcAdr;
    private double dLat;
    private double dLng;
    private String destAdr;
    private String ucReason;
    /**
     * setTgtrs keeps the given list reference, so entries added to that list after the call appear
     * here. An unset list reads as null, not empty.
     */
    private List<Tgtrs> tgtrs;
    private String phone;
    private String token;
    private String sig;
    private String time;
    private String speed;
    private int direction;
    private double lat;
    private double lng;
    private String address;

    public String getMapType() {
        return mapType;
    }

    public void setMapType(String mapType) {
        this.mapType = mapType;
    }

    public int getPassCount() {
        return passCount;
    }

    public void setPassCount(int passCount) {
        this.passCount = passCount;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public int getSSiteId() {
        return SSiteId;
    }

    public void setSSiteId(int SSiteId) {
        this.SSiteId = SSiteId;
    }

    public int getDSiteId() {
        return DSiteId;
    }

    public void setDSiteId(int DSiteId) {
        this.DSiteId = DSiteId;
    }

    public String getSadcode() {
        return sadcode;
    }

    public void setSadcode(String sadcode) {
        this.sadcode = sadcode;
    }

    public int getoType() {
        return oType;
    }

    public void setoType(int oType) {
        this.oType = oType;
    }

    public int getBisType() {
        return bisType;
    }

    public void setBisType(int bisType) {
        this.bisType = bisType;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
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

    public String getoTime() {
        return oTime;
    }

    public void setoTime(String oTime) {
        this.oTime = oTime;
    }

    public String getPetime() {
        return petime;
    }

    public void setPetime(String petime) {
        this.petime = petime;
    }

    public int getCtid() {
        return ctid;
    }

    public void setCtid(int ctid) {
        this.ctid = ctid;
    }

    public double getSlat() {
        return slat;
    }

    public void setSlat(double slat) {
        this.slat = slat;
    }

    public double getSlng() {
        return slng;
    }

    public void setSlng(double slng) {
        this.slng = slng;
    }

    public String getSrcAdr() {
        return srcAdr;
    }

    public void setSrcAdr(String srcAdr) {
        this.srcAdr = srcAdr;
    }

    public double getdLat() {
        return dLat;
    }

    public void setdLat(double dLat) {
        this.dLat = dLat;
    }

    public double getdLng() {
        return dLng;
    }

    public void setdLng(double dLng) {
        this.dLng = dLng;
    }

    public String getDestAdr() {
        return destAdr;
    }

    public void setDestAdr(String destAdr) {
        this.destAdr = destAdr;
    }

    public String getUcReason() {
        return ucReason;
    }

    public void setUcReason(String ucReason) {
        this.ucReason = ucReason;
    }

    public List<Tgtrs> getTgtrs() {
        return tgtrs;
    }

    public void setTgtrs(List<Tgtrs> tgtrs) {
        this.tgtrs = tgtrs;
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
     * Tgtrs is static and Serializable, so Java serialization of a GenerateOrder does not fail on
     * these entries. Its phone field is separate from the outer bean's phone.
     */
    public static class Tgtrs implements Serializable {
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
