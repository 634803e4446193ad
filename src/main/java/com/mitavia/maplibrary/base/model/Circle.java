/*
 * Handle to a drawn circle: visibility, removal and int radius.
 */
package com.mitavia.maplibrary.base.model;

/**
 * 地图上的圆
 */
public interface Circle {
    void setVisible(boolean visible);

    void remove();

    void setRadius(int radius);
}
