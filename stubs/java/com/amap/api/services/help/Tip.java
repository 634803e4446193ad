package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

import standin.map.Places;

/**
 * Stand-in for AMap search SDK's Tip: one place of the place file; its district reads province,
 * city and district together, as the service gives it.
 */
public class Tip {
    private final Places.Place place;

    Tip(Places.Place place) {
        this.place = place;
    }

    public String getName() {
        return place.name;
    }

    public String getAddress() {
        return place.address();
    }

    public String getDistrict() {
        return place.province + place.city + place.district;
    }

    public String getAdcode() {
        return place.adcode;
    }

    public LatLonPoint getPoint() {
        return new LatLonPoint(place.lat, place.lng);
    }
}
