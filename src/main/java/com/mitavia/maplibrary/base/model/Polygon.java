/*
 * Handle to a drawn polygon: its points, holes cut from it, visibility and removal.
 */
package com.mitavia.maplibrary.base.model;

import java.util.List;

/**
 * 地图上的多边形
 */
public interface Polygon {
    void setHoles(List<List<LatLng>> holes);

    List<LatLng> getPoints();

    void setVisible(boolean visible);

    void remove();
}
