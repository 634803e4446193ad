package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap search SDK's StreetNumber: the road of a reverse-geocoded address.
 */
public class StreetNumber {
    private final String street;

    StreetNumber(String street) {
        this.street = street;
    }

    public String getStreet() {
        return street;
    }
}
