/*
 * Forwards visibility, removal and radius to the wrapped Google circle. Equality and hash follow
 * the wrapped circle, so two wrappers of one circle match in sets and maps.
 */
package com.mitavia.maplibrary.google.model.overlay;

import com.mitavia.maplibrary.base.model.Circle;

/**
 * 包装谷歌地图的圆
 */
public class GoogleCircle implements Circle {
    private final com.google.android.gms.maps.model.Circle circle;

    public GoogleCircle(com.google.android.gms.maps.model.Circle circle) {
        this.circle = circle;
    }

    @Override
    public void setVisible(boolean visible) {
        circle.setVisible(visible);
    }

    @Override
    public void remove() {
        circle.remove();
    }

    @Override
    public void setRadius(int radius) {
        // The int radius widens to the double that the Google circle takes.
        circle.setRadius(radius);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof GoogleCircle && circle.equals(((GoogleCircle) obj).circle);
    }

    @Override
    public int hashCode() {
        return circle.hashCode();
    }
}
