/*
 * Wraps a Tencent polyline behind the library's Polyline interface. Visibility, removal and
 * texture calls go to the SDK line, and equality and hash use that line, so wrappers around the
 * same SDK line match.
 */
package com.mitavia.maplibrary.tencent.model.overlay;

import com.mitavia.maplibrary.base.model.BitmapDescriptor;
import com.mitavia.maplibrary.base.model.Polyline;
import com.mitavia.maplibrary.tencent.model.ModelToTencentConverter;

/**
 * 线条
 *
 */

public class TencentPolyline implements Polyline {

    private final com.tencent.tencentmap.mapsdk.maps.model.Polyline polyline;

    public TencentPolyline(com.tencent.tencentmap.mapsdk.maps.model.Polyline polyline) {
        this.polyline = polyline;
    }

    @Override
    public void setVisible(boolean visible) {
        // The SDK call is skipped when the visibility already matches.
        if (this.polyline.isVisible() != visible) {
            this.polyline.setVisible(visible);
        }
    }

    @Override
    public void remove() {
        polyline.remove();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof TencentPolyline)) {
            return false;
        } else {
            TencentPolyline tenPolyline = (TencentPolyline) obj;
            return polyline.equals(tenPolyline.polyline);
        }
    }

    @Override
    public int hashCode() {
        return polyline.hashCode();
    }

    @Override
    public void setCustomTexture(BitmapDescriptor bitmapDescriptor) {
        // The descriptor goes through ModelToTencentConverter's cast, so it must be a
        // TencentBitmapDescriptor. Anything else throws ClassCastException.
        polyline.setColorTexture(ModelToTencentConverter.convert(bitmapDescriptor));
    }
}
