/*
 * Serializable record of one vehicle's place: car ID, an inOut flag, a station number, a distance
 * and latitude/longitude, each behind a getter and setter.
 */
package com.cymelio.passenger.busbean;

import java.io.Serializable;

public class Position implements Serializable {
    private int carID;
    /**
     * inOut and staNO are signed bytes holding -128 to 127. A station number above 127 reads back
     * negative unless masked with 0xff.
     */
    private byte inOut;
    private byte staNO;
    private int distance;
    private double lat;
    private double lng;

    public int getCarID() {
        return carID;
    }

    public void setCarID(int carID) {
        this.carID = carID;
    }

    public byte getInOut() {
        return inOut;
    }

    public void setInOut(byte inOut) {
        this.inOut = inOut;
    }

    public byte getStaNO() {
        return staNO;
    }

    public void setStaNO(byte staNO) {
        this.staNO = staNO;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
