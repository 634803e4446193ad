/*
 * Holds a route-station response: the route's RName, ErrNo and a list of Stations, each with an
 * UpDown int, a StaId, a StaName and a Lat/Lng pair of doubles. The classes only store values, the
 * order of Stations is the order of the list that was set, and the list is null until setStations
 * is called.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class GetBusRouteStationResult implements Serializable {

    private String RName;
    private int ErrNo;

    private List<Stations> Stations;

    public String getRName() {
        return RName;
    }

    public void setRName(String RName) {
        this.RName = RName;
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
        /**
         * UpDown is kept on each station rather than on the result, so one list can hold stations
         * with different UpDown values and callers filter by it themselves.
         */
        private int UpDown;
        private int StaId;
        private String StaName;
        private double StaLat;
        private double StaLng;

        public int getUpDown() {
            return UpDown;
        }

        public void setUpDown(int UpDown) {
            this.UpDown = UpDown;
        }

        public int getStaId() {
            return StaId;
        }

        public void setStaId(int StaId) {
            this.StaId = StaId;
        }

        public String getStaName() {
            return StaName;
        }

        public void setStaName(String StaName) {
            this.StaName = StaName;
        }

        public double getStaLat() {
            return StaLat;
        }

        public void setStaLat(double StaLat) {
            this.StaLat = StaLat;
        }

        public double getStaLng() {
            return StaLng;
        }

        public void setStaLng(double StaLng) {
            this.StaLng = StaLng;
        }
    }
}
