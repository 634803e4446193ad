/*
 * Holds one vehicle's live position on a bus route and is the element type of the CarPoses list in
 * GetBusRouteCarPositionResult.ResultBean in this package. The field names match the keys in the
 * sample JSON comments. Each field has a plain getter and setter with no checking or conversion,
 * so whatever value is set is returned unchanged.
 */
package com.mitavia.busbaselibrary.net.bean.carposition;

/**
 * 指定公交线路上的车辆信息
 *
 */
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

        private String CarID;//车牌
        /**
         * This is kept as a raw int with no range check, so values other than 0 or 1 pass through
         * as they are.
         */
        private int InOut;//表示上下行车辆   0：表示进站车辆     1：表示出站车辆
        private int StaNO;//站点编号
        /**
         * This is held as a String (the sample JSON quotes it as "5"), so callers must parse it
         * before doing any arithmetic.
         */
        private String Distance;//distance
        private double Lat;//纬度
        private double Lng;//lng
        /**
         * This is text like Distance, even though the sample value is a whole number.
         */
        private String PasFlow;//断面客流
        /**
         * This is an int, 4 in the sample, with no range enforced on set.
         */
        private int CongLeve;//拥挤程度
        /**
         * This is a String, so it must be parsed before it can be compared or added as a time.
         */
        private String StaSpace;//站间运行时间
        /**
         * This is free display text from the server, such as the sample's arrival status, and it
         * is never interpreted here.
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
