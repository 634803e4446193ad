package com.mitavia.maplibrary.base.model;

/**
 * 地图上的折线
 */
public interface Polyline {
    void setVisible(boolean visible);

    void remove();

    void setCustomTexture(BitmapDescriptor bitmapDescriptor);
}
