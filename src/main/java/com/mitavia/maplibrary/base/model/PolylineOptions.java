/*
 * Polyline settings; addAll appends rather than replaces, so two calls join both point lists.
 */
package com.mitavia.maplibrary.base.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线参数
 */
public class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    /**
     * Opaque black ARGB; color has no setter, while width starts at 10 and can be changed.
     */
    private int color = 0xFF000000;
    private float width = 10;

    public PolylineOptions addAll(List<LatLng> points) {
        this.points.addAll(points);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }
}
