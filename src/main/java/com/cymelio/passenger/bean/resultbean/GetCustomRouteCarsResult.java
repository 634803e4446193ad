/*
 * Holds a custom-route car response: ErrNo, Msg and a list of Cars, each with a Lat/Lng pair, an
 * Index, a Card, an InOutFlag, a Distance and a ResSeat count. Both levels implement Serializable,
 * and Cars is static, so instances stand alone without an enclosing result. The list is null until
 * setCars is called.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class GetCustomRouteCarsResult implements Serializable {

    private int ErrNo;
    private String Msg;
    private List<Cars> Cars;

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

    public List<Cars> getCars() {
        return Cars;
    }

    public void setCars(List<Cars> Cars) {
        this.Cars = Cars;
    }

    public static class Cars implements Serializable{
        private double Lat;
        private double Lng;
        /**
         * Index is an int set independently of the list, so nothing here makes Index match a car's
         * position in Cars.
         */
        private int Index;
        private String Card;//车牌号
        private int InOutFlag;//车辆状态 0=在服务区内，1=不在服务区内
        /**
         * Distance is a double, so by the note 1500.0 means 1500 meters, which a display might
         * format as 1.5 km.
         */
        private double Distance;//距离上车点距离(单位米)
        private int ResSeat; //剩余座位数

        public int getResSeat() {
            return ResSeat;
        }

        public void setResSeat(int resSeat) {
            ResSeat = resSeat;
        }

        public double getDistance() {
            return Distance;
        }

        public void setDistance(double distance) {
            Distance = distance;
        }

        public int getInOutFlag() {
            return InOutFlag;
        }

        public void setInOutFlag(int inOutFlag) {
            InOutFlag = inOutFlag;
        }

        public String getCard() {
            return Card;
        }

        public void setCard(String card) {
            Card = card;
        }

        public int getIndex() {
            return Index;
        }

        public void setIndex(int Index) {
            this.Index = Index;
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
