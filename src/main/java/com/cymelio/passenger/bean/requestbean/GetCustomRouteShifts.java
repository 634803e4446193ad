/*
 * Bundles the fields of one request, including two nested Station objects that each group four
 * station values. A caller builds Station instances, fills them through their setters and attaches
 * them with setSsta and setEsta, then sets the flat fields; the outer getters return those same
 * Station objects, not copies. No setter validates or converts its argument, and no call order is
 * needed.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class GetCustomRouteShifts extends BaseRequestBean implements Serializable {
    private String optcode;
    private String model;
    /**
     * An int, so leaving it unset sends 0, the same as an explicit setType(0).
     */
    private int type;
    /**
     * ssta and esta start null; a Station changed after it was attached changes this request too,
     * since only the reference is stored.
     */
    private Station ssta;
    private Station esta;
    private String rid;
    private String rname;
    /**
     * sdate is plain text; its format is whatever the caller sets.
     */
    private String sdate;
    private String phone;
    private String token;
    private String sig;
    private String time;
    private String speed;
    /**
     * direction is kept as an int while speed is kept as a String, so only direction gets a
     * numeric type here.
     */
    private int direction;
    private double lat;
    private double lng;
    private String address;

    public String getOptcode() {
        return optcode;
    }

    public void setOptcode(String optcode) {
        this.optcode = optcode;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Station getSsta() {
        return ssta;
    }

    public void setSsta(Station ssta) {
        this.ssta = ssta;
    }

    public Station getEsta() {
        return esta;
    }

    public void setEsta(Station esta) {
        this.esta = esta;
    }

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

    public String getSdate() {
        return sdate;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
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
     * Static and Serializable, so a Station needs no outer instance and is serialized along with
     * the request that holds it; without Serializable, writing the outer object with a Station
     * attached would fail with NotSerializableException.
     */
    public static class Station implements Serializable {
        private String staId;
        /**
         * The only numeric Station field; it defaults to 0, while the three String fields default
         * to null.
         */
        private int staIndex;
        private String staName;
        private String staCode;

        public String getStaId() {
            return staId;
        }

        public void setStaId(String staId) {
            this.staId = staId;
        }

        public int getStaIndex() {
            return staIndex;
        }

        public void setStaIndex(int staIndex) {
            this.staIndex = staIndex;
        }

        public String getStaName() {
            return staName;
        }

        public void setStaName(String staName) {
            this.staName = staName;
        }

        public String getStaCode() {
            return staCode;
        }

        public void setStaCode(String staCode) {
            this.staCode = staCode;
        }
    }
}
