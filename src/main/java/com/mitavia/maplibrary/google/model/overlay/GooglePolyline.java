/*
 * Forwards visibility and removal to the wrapped Google polyline, and ignores texture calls.
 * Equality and hash follow the wrapped polyline, so several wrappers of one line count as one.
 */
package com.mitavia.maplibrary.google.model.overlay;

import com.mitavia.maplibrary.base.model.BitmapDescriptor;
import com.mitavia.maplibrary.base.model.Polyline;

/**
 * 包装谷歌地图的折线
 */
public class GooglePolyline implements Polyline {
    private final com.google.android.gms.maps.model.Polyline polyline;

    public GooglePolyline(com.google.android.gms.maps.model.Polyline polyline) {
        this.polyline = polyline;
    }

    @Override
    public void setVisible(boolean visible) {
        polyline.setVisible(visible);
    }

    @Override
    public void remove() {
        polyline.remove();
    }

    /**
     * 谷歌折线没有纹理，保持原色
     */
    @Override
    public void setCustomTexture(BitmapDescriptor bitmapDescriptor) {
    }

    @Override
    public boolean equals(Object obj) {
        // Only another GooglePolyline can match, so a line wrapped by another backend is never
        // equal.
        return obj instanceof GooglePolyline && polyline.equals(((GooglePolyline) obj).polyline);
    }

    @Override
    public int hashCode() {
        return polyline.hashCode();
    }
}
