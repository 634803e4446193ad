/*
 * Holds a station list result: RInfo and ShName strings, an error number and a list of Stations.
 * Each Stations entry carries an Id, a Name, an int Index, Lat and Lng as doubles, an int UpDown,
 * an Adr and a Code. The class imposes no ordering: the list stays in whatever order it was set,
 * and Index is stored but never used for sorting.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class GetCustomRouteStationsResult implements Serializable {

    private String RInfo;
    private String ShName;
    private int ErrNo;
    private List<Stations> Stations;

    public String getRInfo() {
        return RInfo;
    }

    public void setRInfo(String RInfo) {
        this.RInfo = RInfo;
    }

    public String getShName() {
        return ShName;
    }

    public void setShName(String ShName) {
        this.ShName = ShName;
    }

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public List<Stations> getStations() {
        return Stations;
    }

    public void setStations(List<Stations> Stations) {
        this.Stations = Stations;
    }

    public static class Stations implements Serializable{

        private String Id;
        private String Name;
        /**
         * Index is a plain int; nothing checks that it is unique or that it matches the entry's
         * position in the list. For example, the entry at position 0 may hold Index 3.
         */
        private int Index;
        /**
         * Lat and Lng are doubles here, while OrderInfo in GetCustomRouteOrderInfoResult stores
         * DLat and DLng as ints. Assigning one of these values to those fields needs a cast that
         * drops the fraction, so 30.7 becomes 30.
         */
        private double Lat;
        private double Lng;
        private int UpDown;
        private String Adr;
        private String Code;

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public int getUpDown() {
            return UpDown;
        }

        public void setUpDown(int upDown) {
            UpDown = upDown;
        }

        public String getAdr() {
            return Adr;
        }

        public void setAdr(String adr) {
            Adr = adr;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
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
