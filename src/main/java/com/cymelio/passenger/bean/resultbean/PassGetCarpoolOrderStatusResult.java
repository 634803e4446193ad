/*
 * Holds ErrNo, OId, Status, Msg, Tips and PayStatus, plus one nested Driver carrying Pid, Card,
 * Lat and Lng. Every accessor stores or returns its value directly.
 */
package com.cymelio.passenger.bean.resultbean;

public class PassGetCarpoolOrderStatusResult {

    private int ErrNo;
    private String OId;
    /**
     * Status and PayStatus are ints that read as 0 until set, so 0 cannot be told apart from an
     * absent value.
     */
    private int Status;
    private String Msg;
    private String Tips;
    private int PayStatus;

    public int getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(int payStatus) {
        PayStatus = payStatus;
    }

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

    public void setTips(String Tips) {
        this.Tips = Tips;
    }

    /**
     * Declared after the other accessors. It is null until setDriver runs, so callers reading
     * Driver fields must check it first.
     */
    private Driver driver;

    public Driver getDriver() {
        return driver;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    /**
     * Static nested and not Serializable, unlike the driver beans in PassGetCarpoolDriverResult.
     * Its Lat and Lng are doubles that default to 0.0.
     */
    public static class Driver {

        private String Pid;
        private String Card;
        private double Lat;
        private double Lng;

        public String getPid() {
            return Pid;
        }

        public void setPid(String pid) {
            Pid = pid;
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
