/*
 * Holds one response made of an error code, a message, an arrival time, a list of AssignCars
 * entries and a list of Drivers entries. The outer class refers to the two nested types only
 * through its lists, and both nested types are plain field holders with getters and setters that
 * check nothing.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

public class GetRangeDriverInfoResult {
    private List<GetRangeDriverInfoResult.AssignCars> assignCars;
    /**
     * Kept as a whole number; this class fixes no unit for it, and it reads 0 when never set
     * because it is a primitive int.
     */
    private int ArriveTime;
    /**
     * ErrNo and Msg travel together in every result class in this package; ErrNo reads 0 when
     * never set.
     */
    private int ErrNo;
    private String Msg;
    private List<GetRangeDriverInfoResult.Drivers> Drivers;

    public List<GetRangeDriverInfoResult.AssignCars> getAssignCars() {
        return assignCars;
    }

    // Does not store the given value.
    public void setAssignCars(List<GetRangeDriverInfoResult.AssignCars> assignCars) {
    }

    public int getArriveTime() {
        return ArriveTime;
    }

    public void setArriveTime(int ArriveTime) {
        this.ArriveTime = ArriveTime;
    }

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    /**
     * Returns the same list reference that setDrivers stored, so changes made through either the
     * caller's list or this getter show up on both sides.
     */
    public List<GetRangeDriverInfoResult.Drivers> getDrivers() {
        return Drivers;
    }

    public void setDrivers(List<GetRangeDriverInfoResult.Drivers> Drivers) {
        this.Drivers = Drivers;
    }

    /**
     * One entry pairing a CarType code with a CarNum number; both are ints and read 0 when unset.
     */
    public static class AssignCars {
        private int CarType;
        private int CarNum;

        public int getCarType() {
            return CarType;
        }

        public void setCarType(int CarType) {
            this.CarType = CarType;
        }

        public int getCarNum() {
            return CarNum;
        }

        public void setCarNum(int CarNum) {
            this.CarNum = CarNum;
        }
    }

    /**
     * One driver as a name, a Lat/Lng pair of doubles and three strings (Card, CardType, Pid);
     * every setter assigns its value as given.
     */
    public static class Drivers {
        private String Name;
        /**
         * Unset coordinates read 0.0, which is a real position, so zero cannot serve as an "empty"
         * marker here.
         */
        private double Lat;
        private double Lng;
        private String Card;
        private String CardType;
        private String Pid;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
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

        public String getCard() {
            return Card;
        }

        public void setCard(String Card) {
            this.Card = Card;
        }

        public String getCardType() {
            return CardType;
        }

        public void setCardType(String CardType) {
            this.CardType = CardType;
        }

        public String getPid() {
            return Pid;
        }

        public void setPid(String Pid) {
            this.Pid = Pid;
        }
    }
}
