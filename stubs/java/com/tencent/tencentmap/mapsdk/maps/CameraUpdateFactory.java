/*
 * Builds CameraUpdate values that only record a target, zoom level, one-step zoom change or bounds
 * with padding; newLatLngBounds uses one padding for all four sides.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

/**
 * Stand-in for Tencent map SDK's CameraUpdateFactory.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng target) {
        CameraUpdate update = new CameraUpdate();
        update.target = target;
        return update;
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        CameraUpdate update = newLatLng(target);
        update.zoom = zoom;
        return update;
    }

    public static CameraUpdate zoomTo(float zoom) {
        CameraUpdate update = new CameraUpdate();
        update.zoom = zoom;
        return update;
    }

    public static CameraUpdate zoomIn() {
        CameraUpdate update = new CameraUpdate();
        update.zoomBy = 1;
        return update;
    }

    public static CameraUpdate zoomOut() {
        CameraUpdate update = new CameraUpdate();
        update.zoomBy = -1;
        return update;
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }

    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int left, int right, int top, int bottom) {
        CameraUpdate update = new CameraUpdate();
        update.bounds = bounds;
        update.left = left;
        update.right = right;
        update.top = top;
        update.bottom = bottom;
        return update;
    }
}
