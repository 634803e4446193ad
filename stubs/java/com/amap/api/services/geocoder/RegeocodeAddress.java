package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import standin.map.Places;

/**
 * Stand-in for AMap search SDK's RegeocodeAddress: the address of the place-file place nearest to
 * the point, and the places within the query radius as POIs. Outside the file's city every field
 * is empty, as the service answers for open sea.
 */
public class RegeocodeAddress {
    private final Places.Place place;
    private final List<PoiItem> pois = new ArrayList<>();

    RegeocodeAddress(double lat, double lng, float radius) {
        place = Places.nearest(lat, lng);
        for (Places.Place p : Places.within(lat, lng, radius)) {
            pois.add(new PoiItem(p, (int) Places.distance(lat, lng, p.lat, p.lng)));
        }
    }

    public String getFormatAddress() {
        return place == null ? "" : place.formatAddress();
    }

    public String getProvince() {
        return place == null ? "" : place.province;
    }

    public String getCity() {
        return place == null ? "" : place.city;
    }

    public String getCityCode() {
        return place == null ? "" : place.cityCode;
    }

    public String getDistrict() {
        return place == null ? "" : place.district;
    }

    public String getAdCode() {
        return place == null ? "" : place.adcode;
    }

    public String getTownship() {
        return place == null ? "" : place.township;
    }

    public StreetNumber getStreetNumber() {
        return new StreetNumber(place == null ? "" : place.street);
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
