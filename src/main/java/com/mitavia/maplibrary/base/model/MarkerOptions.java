/*
 * Fluent marker settings read back by a map implementation; each setter stores one value and
 * returns this.
 */
package com.mitavia.maplibrary.base.model;

/**
 * 标注参数
 */
public class MarkerOptions {
    /**
     * Null until position is called.
     */
    private LatLng position;
    private BitmapDescriptor icon;
    /**
     * Defaults u 0.5 and v 1, fractions of the icon's width and height, point at its bottom
     * center.
     */
    private float anchorU = 0.5F;
    private float anchorV = 1F;
    /**
     * Private with no setter, so isVisible returns true for every instance.
     */
    private boolean visible = true;
    private boolean flat;
    private String title;
    private String snippet;
    /**
     * Private with no setter, so getZ returns 0 for every instance.
     */
    private float z;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isFlat() {
        return flat;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public float getZ() {
        return z;
    }
}
