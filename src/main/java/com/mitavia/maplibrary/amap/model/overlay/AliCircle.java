/*
 * Adapts an AMap circle to the library's Circle interface, passing visibility, radius and removal
 * straight to the wrapped map circle.
 */
package com.mitavia.maplibrary.amap.model.overlay;

import com.mitavia.maplibrary.base.model.Circle;

public class AliCircle implements Circle {
    private final com.amap.api.maps.model.Circle circle;

    public AliCircle(com.amap.api.maps.model.Circle circle) {
        this.circle = circle;
    }

    @Override
    public void setVisible(boolean isVisible) {
        // The map circle is only touched when its visibility differs from the requested value, so
        // repeated calls with the same value do nothing.
        if(circle.isVisible() != isVisible) {
            circle.setVisible(isVisible);
        }
    }

    @Override
    public void remove() {
        circle.remove();
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) return true;
        if(!(obj instanceof AliCircle)) {
            return false;
        } else {
            AliCircle another = (AliCircle)obj;
            // Equality and hash code both come from the wrapped circle, so two adapters around one
            // map circle compare equal and hash alike.
            return this.circle.equals(another.circle);
        }
    }

    @Override
    public int hashCode() {
        return this.circle.hashCode();
    }

    @Override
    public void setRadius(int radius) {
        circle.setRadius(radius);
    }
}
