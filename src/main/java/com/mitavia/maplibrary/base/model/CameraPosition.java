/*
 * Immutable pair of a target LatLng and a float zoom, both public final.
 */
package com.mitavia.maplibrary.base.model;

/**
 * 相机位置：中心点和缩放级别
 */
public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
