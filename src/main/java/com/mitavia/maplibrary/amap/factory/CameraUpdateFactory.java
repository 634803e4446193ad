/*
 * Builds library camera updates as AliCameraUpdate objects through its Builder, exposed as one
 * eagerly created shared instance. CameraUpdateController later reads which fields were set to
 * choose the AMap update.
 */
package com.mitavia.maplibrary.amap.factory;

import com.mitavia.maplibrary.amap.model.AliCameraUpdate;
import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.LatLngBounds;

/**
 * CameraUpdateFactory is a factory class of which user can
 * create camera object for updating the map camera
 *
 */
public class CameraUpdateFactory implements com.mitavia.maplibrary.base.factory.CameraUpdateFactory {
    private CameraUpdateFactory() {

    }

    private static final CameraUpdateFactory instance = new CameraUpdateFactory();

    public static CameraUpdateFactory getInstance() {
        return instance;
    }


    @Override
    public CameraUpdate newLatLngZoom(LatLng location) {
        return new AliCameraUpdate.Builder().center(location).build();
    }

    @Override
    public CameraUpdate newLatLngZoom(LatLng location, float zoom) {
        return new AliCameraUpdate.Builder().center(location).zoom(zoom).build();
    }

    @Override
    public CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new AliCameraUpdate.Builder().bounds(bounds).padding(padding).build();
    }

    @Override
    public CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int left, int right, int top, int bottom) {
        return new AliCameraUpdate.Builder()
                .bounds(bounds)
                .leftPadding(left)
                .rightPadding(right)
                .topPadding(top)
                .bottomPadding(bottom)
                .build();
    }

    @Override
    public CameraUpdate zoomTo(float zoom) {
        return new AliCameraUpdate.Builder().zoom(zoom).build();
    }

}
