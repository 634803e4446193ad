package com.tencent.tencentmap.mapsdk.maps.model;

/**
 * Stand-in for Tencent map SDK's LatLng (the SDK's renderer is native code; see maps.MapView).
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
