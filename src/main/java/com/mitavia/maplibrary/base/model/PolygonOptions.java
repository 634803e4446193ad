/*
 * Polygon settings read by a map implementation; the points list is created once and handed out
 * live, so callers add vertices through getPoints.
 */
package com.mitavia.maplibrary.base.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 多边形参数；outsider 的多边形不画，只用来挂洞
 */
public class PolygonOptions {
    private final List<LatLng> points = new ArrayList<>();
    /**
     * No setters here: colors, width and outsider keep 0 and false.
     */
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;
    private boolean outsider;

    public List<LatLng> getPoints() {
        return points;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public boolean isOutsider() {
        return outsider;
    }
}
