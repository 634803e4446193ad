package com.amap.api.services.core;

import standin.map.Places;

/**
 * Stand-in for AMap search SDK's PoiItem: one place of the stand-in place file (standin.map.Places),
 * with its distance from the point that was searched around (-1 when none).
 */
public class PoiItem {
    private final Places.Place place;
    private final int distance;

    public PoiItem(Places.Place place, int distance) {
        this.place = place;
        this.distance = distance;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(place.lat, place.lng);
    }

    public String getTitle() {
        return place.name;
    }

    public String getSnippet() {
        return place.address();
    }

    public String getCityName() {
        return place.city;
    }

    public String getAdName() {
        return place.district;
    }

    public String getAdCode() {
        return place.adcode;
    }

    public String getTypeDes() {
        return place.type;
    }

    public int getDistance() {
        return distance;
    }
}
