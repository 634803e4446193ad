/*
 * Wraps a Google Maps Projection so library coordinates can be turned into screen pixels and back,
 * converting LatLng types in each direction through the two converter classes.
 */
package com.mitavia.maplibrary.google.model;

import android.graphics.Point;

import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Projection;

public class GoogleProjection implements Projection {
    private final com.google.android.gms.maps.Projection projection;

    public GoogleProjection(com.google.android.gms.maps.Projection projection) {
        this.projection = projection;
    }

    @Override
    public Point toScreenLocation(LatLng location) {
        // A null location becomes a null Google LatLng before projection.
        return projection.toScreenLocation(ModelToGoogleConverter.convert(location));
    }

    @Override
    public LatLng fromScreenLocation(Point location) {
        return GoogleToModelConverter.convert(projection.fromScreenLocation(location));
    }
}
