/*
 * Wraps a Tencent circle overlay behind the library's Circle interface. Calls are forwarded to the
 * SDK circle, and equality and hash use that circle, so two wrappers around the same SDK circle
 * are equal and hash the same.
 */
package com.mitavia.maplibrary.tencent.model.overlay;

import com.mitavia.maplibrary.base.model.Circle;

/**
 * 圆形
 *
 */

public class TencentCircle implements Circle {

    private final com.tencent.tencentmap.mapsdk.maps.model.Circle circle;

    public TencentCircle(com.tencent.tencentmap.mapsdk.maps.model.Circle circle) {
        this.circle = circle;
    }

    @Override
    public void setVisible(boolean visible) {
        // The SDK call is skipped when the state already matches, so repeated calls do nothing.
        if (this.circle.isVisible() != visible) {
            this.circle.setVisible(visible);
        }
    }

    @Override
    public void remove() {
        circle.remove();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof TencentCircle)) {
            return false;
        } else {
            TencentCircle circle1 = (TencentCircle) obj;
            return this.circle.equals(circle1.circle);
        }
    }

    @Override
    public int hashCode() {
        return circle.hashCode();
    }

    @Override
    public void setRadius(int radius) {
        // The radius reaches the SDK as an int, the same unit ModelToTencentConverter rounds to.
        circle.setRadius(radius);
    }
}
