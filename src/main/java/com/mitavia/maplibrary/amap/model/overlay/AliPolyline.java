/*
 * Adapts an AMap polyline to the library's Polyline, forwarding visibility, removal and texture,
 * with equality and hashing taken from the wrapped line.
 */
package com.mitavia.maplibrary.amap.model.overlay;

import com.mitavia.maplibrary.amap.model.ModelToAliConverter;
import com.mitavia.maplibrary.base.model.BitmapDescriptor;
import com.mitavia.maplibrary.base.model.Polyline;

public class AliPolyline implements Polyline {
    private final com.amap.api.maps.model.Polyline polyline;

    public AliPolyline(com.amap.api.maps.model.Polyline polyline) {
        this.polyline = polyline;
    }

    @Override
    public void setVisible(boolean visible) {
        // Visibility is only set when it differs from the line's current state, so repeated calls
        // cost nothing.
        if(polyline.isVisible() != visible) {
            polyline.setVisible(visible);
        }
    }

    @Override
    public void remove() {
        polyline.remove();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AliPolyline)) {
            return false;
        } else {
            AliPolyline another = (AliPolyline)obj;
            return this.polyline.equals(another.polyline);
        }
    }

    @Override
    public int hashCode() {
        return this.polyline.hashCode();
    }

    @Override
    public void setCustomTexture(BitmapDescriptor bitmapDescriptor) {
        // The library's bitmap descriptor is converted to the AMap type before the texture is
        // applied.
        polyline.setCustomTexture(ModelToAliConverter.convert(bitmapDescriptor));
    }
}
