/*
 * Switches for all gestures, the my-location button and the map toolbar.
 */
package com.mitavia.maplibrary.base.model;

/**
 * 地图控件与手势设置
 */
public interface UiSettings {
    void setAllGesturesEnabled(boolean enabled);

    void setMyLocationButtonEnabled(boolean enabled);

    void setMapToolbarEnabled(boolean enabled);
}
