/*
 * Holds one record with an int Id, Name, Address, SubAc and SubAn strings, an int SvrFlag, and
 * doubles Lat, Lng and Distance. It implements Serializable and adds no logic; each setter simply
 * overwrites its field.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;

public class Store implements Serializable{

    private String SubAn;
    private double Lng;
    private double Lat;
    /**
     * Stored as given and never computed from Lat and Lng in this class, so it can disagree with
     * them if only one side is updated.
     */
    private double Distance;
    private String Address;
    /**
     * Int flag that defaults to 0 when never set.
     */
    private int SvrFlag;
    private String Name;
    private int Id;
    private String SubAc;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public int getSvrFlag() {
        return SvrFlag;
    }

    public void setSvrFlag(int svrFlag) {
        SvrFlag = svrFlag;
    }

    public double getDistance() {
        return Distance;
    }

    public void setDistance(double distance) {
        Distance = distance;
    }

    public String getSubAc() {
        return SubAc;
    }

    public void setSubAc(String subAc) {
        SubAc = subAc;
    }


    public String getSubAn() {
        return SubAn;
    }

    public void setSubAn(String subAn) {
        SubAn = subAn;
    }
}
