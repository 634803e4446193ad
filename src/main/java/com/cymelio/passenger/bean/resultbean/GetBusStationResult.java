/*
 * Holds a station-name response: ErrNo and a list of Stations, each carrying only a StaName
 * String. Unlike GetBusRouteStationResult, neither class here implements Serializable.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

public class GetBusStationResult {

    private int ErrNo;

    private List<Stations> Stations;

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

    public static class Stations {
        private String StaName;


        public String getStaName() {
            return StaName;
        }

        public void setStaName(String StaName) {
            this.StaName = StaName;
        }

    }
}
