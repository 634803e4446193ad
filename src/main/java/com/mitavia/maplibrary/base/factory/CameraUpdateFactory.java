/*
 * Builds CameraUpdate values for a center with optional zoom, for bounds with uniform or per-side
 * padding, or for a zoom level alone.
 */
package com.mitavia.maplibrary.base.factory;

import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.LatLngBounds;

/**
 * 生成相机变化，各地图各有实现
 */
public interface CameraUpdateFactory {
    /**
     * The zoom level is left to the implementation in this overload.
     */
    CameraUpdate newLatLngZoom(LatLng latLng);

    CameraUpdate newLatLngZoom(LatLng latLng, float zoom);

    CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding);

    CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int leftPadding, int rightPadding, int topPadding, int bottomPadding);

    CameraUpdate zoomTo(float zoom);
}
