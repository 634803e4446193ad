/*
 * A singleton that builds TencentCameraUpdate objects for the provider-neutral factory interface.
 * Each method sets only the fields that decide which branch
 * CameraUpdateController.animateMapStatus takes when the update is applied.
 */
package com.mitavia.maplibrary.tencent.factory;

import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.LatLngBounds;
import com.mitavia.maplibrary.tencent.model.TencentCameraUpdate;

/**
 * 腾讯地图 界面改变
 */

public class CameraUpdateFactory implements com.mitavia.maplibrary.base.factory.CameraUpdateFactory {

    /**
     * Created eagerly when the class loads, and the private constructor keeps it the only
     * instance.
     */
    private static final CameraUpdateFactory instance = new CameraUpdateFactory();
    private CameraUpdateFactory() {
    }

    public static CameraUpdateFactory getInstance() {
        return instance;
    }

    @Override
    public CameraUpdate newLatLngZoom(LatLng latLng) {
        // Only the center is set, so the controller takes its center-only branch and keeps the
        // current zoom. For example, newLatLngZoom(p) moves the camera to p without changing the
        // zoom.
        return new TencentCameraUpdate.Builder().center(latLng).build();
    }

    @Override
    public CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new TencentCameraUpdate.Builder().center(latLng).zoom(zoom).build();
    }

    @Override
    public CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new TencentCameraUpdate.Builder().bounds(bounds).padding(padding).build();
    }

    @Override
    public CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int leftPadding, int rightPadding, int topPadding, int bottomPadding) {
        // Because all four side paddings are set, the controller uses the Tencent rectangle form
        // with these values.
        return new TencentCameraUpdate.Builder().bounds(bounds).leftPadding(leftPadding).rightPadding(rightPadding)
                .topPadding(topPadding).bottomPadding(bottomPadding).build();
    }

    @Override
    public CameraUpdate zoomTo(float zoom) {
        return new TencentCameraUpdate.Builder().zoom(zoom).build();
    }

}
