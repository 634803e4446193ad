/*
 * Serializable reply with an error code and a list of Drivers. Each driver holds an int PId, a
 * name, an int CarType, a longitude, a latitude and a Card string. The class only stores and
 * returns these values.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class GetBusDriverPositionResult implements Serializable {


    /**
     * ErrNo : 0
     */

    private int ErrNo;
    /**
     * Null until setDrivers runs, so callers see a missing list differently from an empty one.
     */
    private List<Drivers> Drivers;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public List<Drivers> getDrivers() {
        return Drivers;
    }

    public void setDrivers(List<Drivers> Drivers) {
        this.Drivers = Drivers;
    }

    public static class Drivers implements Serializable {
        /**
         * PId : 1
         * Name : 李四
         * CarType : 0
         * Lng : 118.13557892
         * Lat : 24.5580435387
         */

        private int PId;
        private String Name;
        private int CarType;
        /**
         * Primitive doubles, so an absent coordinate reads 0.0 rather than null; the sample pairs
         * Lng 118.13557892 with Lat 24.5580435387, and the two must not be swapped when set.
         */
        private double Lng;
        private double Lat;
        private String Card;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public double getLat() {
            return Lat;
        }

        public void setLat(double lat) {
            Lat = lat;
        }

        public double getLng() {
            return Lng;
        }

        public void setLng(double lng) {
            Lng = lng;
        }

        public String getCard() {
            return Card;
        }

        public void setCard(String card) {
            Card = card;
        }

        public int getCarType() {
            return CarType;
        }

        public void setCarType(int CarType) {
            this.CarType = CarType;
        }

        /**
         * PId is an int, so an unset value reads 0.
         */
        public int getPId() {
            return PId;
        }

        public void setPId(int PId) {
            this.PId = PId;
        }

    }
}
