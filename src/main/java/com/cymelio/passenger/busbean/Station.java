/*
 * Serializable bean for one bus stop, optionally tied to a route. It holds the stop's id, index,
 * name and coordinates, the route's id and line name, and the atCount, toCount, staDis and staHrt
 * values. All are stored as given through plain getters and setters.
 */
package com.cymelio.passenger.busbean;

import java.io.Serializable;

public class Station implements Serializable {
    private int stationId;
    /**
     * A signed byte, so an index above 127 reads back negative unless masked with 0xff.
     */
    private byte stationIndex;
    private String stationName;
    /**
     * Latitude and longitude read 0.0 until their setters run.
     */
    private double stationLatitude;
    private double stationLongitude;
    /**
     * routeId and lineName stay null until set, while the int fields default to 0.
     */
    private String routeId;
    private String lineName;
    /**
     * atCount, toCount, staDis and staHrt are stored unchecked; nothing here keeps them
     * non-negative.
     */
    private int atCount;
    private int toCount;
    private int staDis;
    private int staHrt;

    public int getStationId() {
        return stationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public byte getStationIndex() {
        return stationIndex;
    }

    public void setStationIndex(byte stationIndex) {
        this.stationIndex = stationIndex;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public double getStationLatitude() {
        return stationLatitude;
    }

    public void setStationLatitude(double stationLatitude) {
        this.stationLatitude = stationLatitude;
    }

    public double getStationLongitude() {
        return stationLongitude;
    }

    public void setStationLongitude(double stationLongitude) {
        this.stationLongitude = stationLongitude;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public int getAtCount() {
        return atCount;
    }

    public void setAtCount(int atCount) {
        this.atCount = atCount;
    }

    public int getToCount() {
        return toCount;
    }

    public void setToCount(int toCount) {
        this.toCount = toCount;
    }

    public int getStaDis() {
        return staDis;
    }

    public void setStaDis(int staDis) {
        this.staDis = staDis;
    }

    public int getStaHrt() {
        return staHrt;
    }

    public void setStaHrt(int staHrt) {
        this.staHrt = staHrt;
    }
}
