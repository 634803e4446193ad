/*
 * Google-typed camera update; its Builder hands a fresh GoogleCameraUpdate to the generic
 * CameraUpdate.Builder.
 */
package com.mitavia.maplibrary.google.model;

import com.mitavia.maplibrary.base.model.CameraUpdate;

/**
 * 谷歌地图的相机变化，由 google.factory.CameraUpdateController 执行
 */
public class GoogleCameraUpdate extends CameraUpdate {

    public static class Builder extends CameraUpdate.Builder<GoogleCameraUpdate> {
        public Builder() {
            super(new GoogleCameraUpdate());
        }
    }
}
