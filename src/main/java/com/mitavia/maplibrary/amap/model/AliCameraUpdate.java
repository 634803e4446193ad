/*
 * Gives CameraUpdate an AMap subtype whose Builder starts from a fresh instance and returns
 * AliCameraUpdate from build.
 */
package com.mitavia.maplibrary.amap.model;

import com.mitavia.maplibrary.base.model.CameraUpdate;

/**
 * 高德地图的相机变化，由 amap.factory.CameraUpdateController 执行
 */
public class AliCameraUpdate extends CameraUpdate {

    public static class Builder extends CameraUpdate.Builder<AliCameraUpdate> {
        public Builder() {
            super(new AliCameraUpdate());
        }
    }
}
