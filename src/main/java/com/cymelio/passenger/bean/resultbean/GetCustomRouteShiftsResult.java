/*
 * Holds a shifts result: an error number, a message, a list of Shifts, and two
 * GetCustomRouteShifts.Station values. The station type is taken from the request bean package, so
 * this result reuses the request's station class, and any change to that class changes this
 * result's shape too. Each nested Shifts entry carries a base ticket price plus four other price
 * fields, all doubles, and no logic here relates them to one another. All getters return the
 * stored values or references as set.
 */
package com.cymelio.passenger.bean.resultbean;

import com.cymelio.passenger.bean.requestbean.GetCustomRouteShifts;

import java.io.Serializable;
import java.util.List;

public class GetCustomRouteShiftsResult implements Serializable {

    private int ErrNo;
    private String Msg;
    private List<Shifts> Shifts;
    /**
     * SSta and ESta are independent references; setting one leaves the other null.
     */
    private GetCustomRouteShifts.Station SSta;
    private GetCustomRouteShifts.Station ESta;

    public GetCustomRouteShifts.Station getSSta() {
        return SSta;
    }

    public void setSSta(GetCustomRouteShifts.Station SSta) {
        this.SSta = SSta;
    }

    public GetCustomRouteShifts.Station getESta() {
        return ESta;
    }

    public void setESta(GetCustomRouteShifts.Station ESta) {
        this.ESta = ESta;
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

    public List<Shifts> getShifts() {
        return Shifts;
    }

    public void setShifts(List<Shifts> Shifts) {
        this.Shifts = Shifts;
    }

    /**
     * This class has more fields than the Shifts class nested in GetCustomRoutesResult.Routes.
     * They are separate classes with the same simple name, so an import or qualified name must
     * select the right one.
     */
    public static class Shifts implements Serializable{

        private String Id;
        private String Name;
        private String Time;
        /**
         * The prices are doubles, so sums pick up binary rounding; for example, 0.1 + 0.2 yields
         * 0.30000000000000004. This matters if these prices are added up or compared for equality.
         */
        private double TicPrices;
        private double Distance;
        private String Card;
        /**
         * ResSeat is an int and defaults to 0 when absent, which reads the same as a received 0.
         */
        private int ResSeat;
        private double ChildPrice;
        private double ArmyPrice;
        private double StudPrice;
        private double XietPrice;

        public double getChildPrice() {
            return ChildPrice;
        }

        public void setChildPrice(double childPrice) {
            ChildPrice = childPrice;
        }

        public double getArmyPrice() {
            return ArmyPrice;
        }

        public void setArmyPrice(double armyPrice) {
            ArmyPrice = armyPrice;
        }

        public double getStudPrice() {
            return StudPrice;
        }

        public void setStudPrice(double studPrice) {
            StudPrice = studPrice;
        }

        public double getXietPrice() {
            return XietPrice;
        }

        public void setXietPrice(double xietPrice) {
            XietPrice = xietPrice;
        }

        public double getDistance() {
            return Distance;
        }

        public void setDistance(double distance) {
            Distance = distance;
        }

        public String getCard() {
            return Card;
        }

        public void setCard(String Card) {
            this.Card = Card;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public double getTicPrices() {
            return TicPrices;
        }

        public void setTicPrices(double TicPrices) {
            this.TicPrices = TicPrices;
        }

        public int getResSeat() {
            return ResSeat;
        }

        public void setResSeat(int ResSeat) {
            this.ResSeat = ResSeat;
        }
    }
}
