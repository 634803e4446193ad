/*
 * Serializable bean describing one bus route as the app shows it. It holds the route's identity
 * and direction, end stations, service hours, current station number, car count and fare range. It
 * also holds a condition byte, a distance, and one station on the route with its index, name and
 * coordinates. Every field goes through its own getter and setter with no checks, so range and
 * unit rules live with whatever code fills it.
 */
package com.cymelio.passenger.busbean;

import java.io.Serializable;

public class Route implements Serializable {
    /**
     * The route id is a String, so compare it with equals rather than ==.
     */
    private String routeId;
    private int upAndDown;
    private String lineName;
    private String startStation;
    private String endStation;
    /**
     * Start and end times are kept as the strings given, unparsed.
     */
    private String startTime;
    private String endTime;
    private int curStaNo;
    private int carNum;
    /**
     * Fare bounds are whole ints, and nothing here keeps the minimum at or below the maximum.
     */
    private int minticketprice;
    private int maxticketprice;
    /**
     * condition and indexStation are signed bytes, so values above 127 come back negative unless
     * masked with 0xff.
     */
    private byte condition;
    private int distance;
    private byte indexStation;
    private String nameStation;
    /**
     * Station coordinates read 0.0 until set, which a caller cannot tell apart from a real zero.
     */
    private double stationLat;
    private double stationLng;

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public int getUpAndDown() {
        return upAndDown;
    }

    public void setUpAndDown(int upAndDown) {
        this.upAndDown = upAndDown;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getCurStaNo() {
        return curStaNo;
    }

    public void setCurStaNo(int curStaNo) {
        this.curStaNo = curStaNo;
    }

    public int getCarNum() {
        return carNum;
    }

    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }

    public int getMinticketprice() {
        return minticketprice;
    }

    public void setMinticketprice(int minticketprice) {
        this.minticketprice = minticketprice;
    }

    public int getMaxticketprice() {
        return maxticketprice;
    }

    public void setMaxticketprice(int maxticketprice) {
        this.maxticketprice = maxticketprice;
    }

    public byte getCondition() {
        return condition;
    }

    public void setCondition(byte condition) {
        this.condition = condition;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public byte getIndexStation() {
        return indexStation;
    }

    public void setIndexStation(byte indexStation) {
        this.indexStation = indexStation;
    }

    public String getNameStation() {
        return nameStation;
    }

    public void setNameStation(String nameStation) {
        this.nameStation = nameStation;
    }

    public double getStationLat() {
        return stationLat;
    }

    public void setStationLat(double stationLat) {
        this.stationLat = stationLat;
    }

    public double getStationLng() {
        return stationLng;
    }

    public void setStationLng(double stationLng) {
        this.stationLng = stationLng;
    }
}
