/*
 * Serializable bean for one leg of a transfer plan. It holds the route's id, name and direction,
 * its end stations and service hours, and the car count. It also holds where to board and alight,
 * by index and by name, and the distances to the boarding stop and to the destination. Each field
 * has a plain getter and setter with no checks.
 */
package com.cymelio.passenger.busbean;

import java.io.Serializable;

public class Transfer implements Serializable {
    /**
     * A String id, so compare it with equals.
     */
    private String routeId;
    private String routeName;
    /**
     * Same name and int type as Route's field, so values copy across directly.
     */
    private int upAndDown;
    private String startStation;
    private String endStation;
    /**
     * Service hours are stored as the strings given, not parsed.
     */
    private String startTime;
    private String endTime;
    private int carNum;
    /**
     * Boarding and alighting stops are held as both an index and a name. Nothing links the two, so
     * set both when changing a stop.
     */
    private int takeOnStationIndex;
    private String takeOnStationName;
    private int takeOffStationIndex;
    private String takeOffStationName;
    /**
     * Both distances are plain ints that start at 0, with no unit fixed here.
     */
    private int distanceToTakeOn;
    private int distanceToDestination;

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public int getUpAndDown() {
        return upAndDown;
    }

    public void setUpAndDown(int upAndDown) {
        this.upAndDown = upAndDown;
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

    public int getCarNum() {
        return carNum;
    }

    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }

    public int getTakeOnStationIndex() {
        return takeOnStationIndex;
    }

    public void setTakeOnStationIndex(int takeOnStationIndex) {
        this.takeOnStationIndex = takeOnStationIndex;
    }

    public String getTakeOnStationName() {
        return takeOnStationName;
    }

    public void setTakeOnStationName(String takeOnStationName) {
        this.takeOnStationName = takeOnStationName;
    }

    public int getTakeOffStationIndex() {
        return takeOffStationIndex;
    }

    public void setTakeOffStationIndex(int takeOffStationIndex) {
        this.takeOffStationIndex = takeOffStationIndex;
    }

    public String getTakeOffStationName() {
        return takeOffStationName;
    }

    public void setTakeOffStationName(String takeOffStationName) {
        this.takeOffStationName = takeOffStationName;
    }

    public int getDistanceToTakeOn() {
        return distanceToTakeOn;
    }

    public void setDistanceToTakeOn(int distanceToTakeOn) {
        this.distanceToTakeOn = distanceToTakeOn;
    }

    public int getDistanceToDestination() {
        return distanceToDestination;
    }

    public void setDistanceToDestination(int distanceToDestination) {
        this.distanceToDestination = distanceToDestination;
    }
}
