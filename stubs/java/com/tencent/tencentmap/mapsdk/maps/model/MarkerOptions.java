package com.tencent.tencentmap.mapsdk.maps.model;

/**
 * Stand-in for Tencent map SDK's MarkerOptions.
 */
public class MarkerOptions {
    BitmapDescriptor icon;
    LatLng position;
    float anchorU = 0.5F;
    float anchorV = 1F;
    boolean visible = true;
    String title;
    String snippet;
    float zIndex;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /** Markers lie flat on this plain map anyway. */
    public MarkerOptions flat(boolean flat) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
