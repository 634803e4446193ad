package com.tencent.tencentmap.mapsdk.maps.model;

/**
 * Stand-in for Tencent map SDK's CameraPosition.
 */
public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
