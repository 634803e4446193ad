/*
 * One vehicle's live position on a route: id, entering or leaving flag, station number, distance,
 * coordinates, passenger flow, crowding level, inter-station time and arrival text. It matches the
 * carposition CarPoses field for field and is the element type of the list in this package's
 * GetBusRouteCarPositionResult.ResultBean.
 */
package com.mitavia.busbaselibrary.net.bean.resultbean;

public class CarPoses {

        /**
         * CarID : 浙DFG5423
         * InOut : 1
         * StaNO : 2
         * Distance : 5
         * Lat : 123456.58
         * Lng : 645123.68
         * PasFlow : 12
         * CongLeve : 4
         * StaSpace : 250
         * ArvInfo : 已到达
         */

        private String CarID;
        /**
         * The doc sample shows 1 and the JSON sample in the result class shows 0. Any int is
         * stored without checking.
         */
        private int InOut;
        private int StaNO;
        /**
         * This is text, since the sample JSON quotes it, so it must be parsed before any numeric
         * use.
         */
        private String Distance;
        private double Lat;
        private double Lng;
        private String PasFlow;
        /**
         * This is an int, 4 in the sample, with no range check on set.
         */
        private int CongLeve;
        /**
         * This is a String, so it must be converted before it can be used as a time or number.
         */
        private String StaSpace;
        /**
         * This is display text for arrival state and is passed through untouched.
         */
        private String ArvInfo;

        public String getCarID() {
            return CarID;
        }

        public void setCarID(String CarID) {
            this.CarID = CarID;
        }

        public int getInOut() {
            return InOut;
        }

        public void setInOut(int InOut) {
            this.InOut = InOut;
        }

        public int getStaNO() {
            return StaNO;
        }

        public void setStaNO(int StaNO) {
            this.StaNO = StaNO;
        }

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String Distance) {
            this.Distance = Distance;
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

        public String getPasFlow() {
            return PasFlow;
        }

        public void setPasFlow(String PasFlow) {
            this.PasFlow = PasFlow;
        }

        public int getCongLeve() {
            return CongLeve;
        }

        public void setCongLeve(int CongLeve) {
            this.CongLeve = CongLeve;
        }

        public String getStaSpace() {
            return StaSpace;
        }

        public void setStaSpace(String StaSpace) {
            this.StaSpace = StaSpace;
        }

        public String getArvInfo() {
            return ArvInfo;
        }

        public void setArvInfo(String ArvInfo) {
            this.ArvInfo = ArvInfo;
        }
}
