/*
 * Adapts AMap's projection to the library's Projection. Library coordinates are converted to AMap
 * ones before asking for a screen point, and AMap coordinates are converted back to library ones
 * after a screen lookup.
 */
package com.mitavia.maplibrary.amap.model;

import android.graphics.Point;

import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Projection;

public class AliProjection implements Projection {

    private final com.amap.api.maps.Projection projection;

    public AliProjection(com.amap.api.maps.Projection projection) {
        this.projection = projection;
    }

    @Override
    public Point toScreenLocation(LatLng location) {
        return projection.toScreenLocation(ModelToAliConverter.convert(location));
    }

    @Override
    public LatLng fromScreenLocation(Point point) {
        return AliToModelConverter.convert(projection.fromScreenLocation(point));
    }
}
