package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

/**
 * Stand-in for Tencent map SDK's CameraUpdate: what to change; the map works out the rest from its
 * view size.
 */
public class CameraUpdate {
    LatLng target;
    Float zoom;
    float zoomBy;
    LatLngBounds bounds;
    int left;
    int right;
    int top;
    int bottom;
}
