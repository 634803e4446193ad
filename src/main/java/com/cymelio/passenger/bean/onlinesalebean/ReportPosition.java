/*
 * Holds a reported location as plain fields: latitue and longitude, plus city and cityCode. There
 * is no constructor, so an instance starts empty, with the coordinates at 0.0 and the strings
 * null, and is filled through the setters.
 */
package com.cymelio.passenger.bean.onlinesalebean;

public class ReportPosition {
    private double latitue;
    private double longitude;
    private String city;
    private String cityCode;

    public double getLatitue() {
        return latitue;
    }

    public void setLatitue(double latitue) {
        this.latitue = latitue;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
