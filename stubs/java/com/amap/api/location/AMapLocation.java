package com.amap.api.location;

import android.location.Location;

import standin.map.Places;

/**
 * Stand-in for AMap location SDK's AMapLocation: a fix at a point, with the city, district, road and
 * nearest POI of the place file (standin.map.Places). Error code 0 is success.
 */
public class AMapLocation extends Location {
    private final Places.Place place;

    public AMapLocation(double latitude, double longitude) {
        super("lbs");
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
        place = Places.nearest(latitude, longitude);
    }

    public int getErrorCode() {
        return 0;
    }

    public String getCity() {
        return place == null ? "" : place.city;
    }

    public String getCityCode() {
        return place == null ? "" : place.cityCode;
    }

    public String getAdCode() {
        return place == null ? "" : place.adcode;
    }

    public String getDistrict() {
        return place == null ? "" : place.district;
    }

    public String getRoad() {
        return place == null ? "" : place.street;
    }

    public String getPoiName() {
        return place == null ? "" : place.name;
    }

    public String getAddress() {
        return place == null ? "" : place.formatAddress();
    }
}
