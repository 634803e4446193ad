/*
 * Describes a camera change as public fields that a subclass Builder fills in; boxed Float and
 * Integer let null mean unset for zoom and each padding. Builder writes straight into the one
 * instance passed to its constructor, and build returns that same instance, so Builder calls made
 * after build still change it.
 */
package com.mitavia.maplibrary.base.model;

/**
 * 相机变化：范围、中心点、缩放级别，未设置的为 null；由各地图的 CameraUpdateController 执行
 */
public abstract class CameraUpdate {
    public LatLngBounds bounds;
    public LatLng center;
    public Float zoom;
    public Integer leftPadding;
    public Integer rightPadding;
    public Integer topPadding;
    public Integer bottomPadding;

    public static class Builder<T extends CameraUpdate> {
        private final T update;

        /**
         * Protected so only subclasses such as AliCameraUpdate.Builder supply the instance.
         */
        protected Builder(T update) {
            this.update = update;
        }

        public Builder<T> bounds(LatLngBounds bounds) {
            update.bounds = bounds;
            return this;
        }

        public Builder<T> center(LatLng center) {
            update.center = center;
            return this;
        }

        public Builder<T> zoom(float zoom) {
            update.zoom = zoom;
            return this;
        }

        /**
         * 四边相同的留白
         */
        public Builder<T> padding(int padding) {
            // Sets all four sides; e.g. padding(20) leaves every padding field at 20.
            return leftPadding(padding).rightPadding(padding).topPadding(padding).bottomPadding(padding);
        }

        public Builder<T> leftPadding(int padding) {
            update.leftPadding = padding;
            return this;
        }

        public Builder<T> rightPadding(int padding) {
            update.rightPadding = padding;
            return this;
        }

        public Builder<T> topPadding(int padding) {
            update.topPadding = padding;
            return this;
        }

        public Builder<T> bottomPadding(int padding) {
            update.bottomPadding = padding;
            return this;
        }

        public T build() {
            return update;
        }
    }
}
