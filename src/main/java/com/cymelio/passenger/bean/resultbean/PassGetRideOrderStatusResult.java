/*
 * Holds a status reply: an error number, a string OId, an int Status, Msg and Tips strings, and an
 * optional Driver with a Pid, a Card and a Lat/Lng pair of doubles. Neither this class nor Driver
 * implements Serializable, so as written they cannot go through Java object serialization.
 */
package com.cymelio.passenger.bean.resultbean;

public class PassGetRideOrderStatusResult {

    private int ErrNo;
    private String OId;
    private int Status;
    private String Msg;
    private String Tips;
    /**
     * Null until setDriver is called; callers must check it before reading any Driver value.
     */
    private Driver driver;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public String getOId() {
        return OId;
    }

    public void setOId(String OId) {
        this.OId = OId;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    public Driver getDriver() {
        return driver;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public static class Driver {

        private String Pid;
        private String Card;
        /**
         * Lat and Lng default to 0.0 when never set, which reads the same as a real 0.0.
         */
        private double Lat;
        private double Lng;

        public String getPid() {
            return Pid;
        }

        public void setPid(String Pid) {
            this.Pid = Pid;
        }

        public String getCard() {
            return Card;
        }

        public void setCard(String Card) {
            this.Card = Card;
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
    }
}
