/*
 * Converts between an Android screen Point and a LatLng, in both directions.
 */
package com.mitavia.maplibrary.base.model;

import android.graphics.Point;

/**
 * 屏幕坐标与经纬度互转
 */
public interface Projection {
    Point toScreenLocation(LatLng latLng);

    LatLng fromScreenLocation(Point point);
}
