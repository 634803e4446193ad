/*
 * Tencent-typed camera update; its Builder gives the generic CameraUpdate.Builder a fresh
 * TencentCameraUpdate to work on.
 */
package com.mitavia.maplibrary.tencent.model;

import com.mitavia.maplibrary.base.model.CameraUpdate;

/**
 * 腾讯地图的相机变化，由 tencent.factory.CameraUpdateController 执行
 */
public class TencentCameraUpdate extends CameraUpdate {

    public static class Builder extends CameraUpdate.Builder<TencentCameraUpdate> {
        public Builder() {
            super(new TencentCameraUpdate());
        }
    }
}
