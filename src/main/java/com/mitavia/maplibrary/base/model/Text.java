/*
 * Handle to map text: position, visibility, removal and an int z-order.
 */
package com.mitavia.maplibrary.base.model;

/**
 * 地图上的文字
 */
public interface Text {
    LatLng getPosition();

    void setPosition(LatLng position);

    void setVisible(boolean visible);

    void remove();

    void setZ(int z);
}
