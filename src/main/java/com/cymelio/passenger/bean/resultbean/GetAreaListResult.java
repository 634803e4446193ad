/*
 * Serializable area list reply: an error code, a message and a list of Areas, each with an area
 * code, a name, and a latitude and longitude pair.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class GetAreaListResult implements Serializable {

    /**
     * ErrNo : 0
     * Areas : [{"AdCode":"110100000000","AdName":"北京市"}]
     */

    private int ErrNo;
    private String Msg;
    /**
     * Null until setAreas runs, so callers must handle a missing list as well as an empty one.
     */
    private List<Areas> Areas;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public List<Areas> getAreas() {
        return Areas;
    }

    public void setAreas(List<Areas> Areas) {
        this.Areas = Areas;
    }

    /**
     * Implements Serializable, so the entries do not stop the outer object from being serialized.
     */
    public static class Areas implements Serializable {
        /**
         * AdCode : 110100000000
         * AdName : 北京市
         */
        private String AdCode;
        private String AdName;
        /**
         * Primitive doubles, so a missing coordinate reads 0.0, a real point on the map, rather
         * than null.
         */
        private double Lat;
        private double Lng;


        public double getLng() {
            return Lng;
        }

        public void setLng(double lng) {
            Lng = lng;
        }

        public double getLat() {
            return Lat;
        }

        public void setLat(double lat) {
            Lat = lat;
        }


        /**
         * AdCode is a String; the sample 110100000000 exceeds Integer.MAX_VALUE of 2147483647, so
         * an int could not hold it.
         */
        public String getAdCode() {
            return AdCode;
        }

        public void setAdCode(String AdCode) {
            this.AdCode = AdCode;
        }

        public String getAdName() {
            return AdName;
        }

        public void setAdName(String AdName) {
            this.AdName = AdName;
        }
    }
}
