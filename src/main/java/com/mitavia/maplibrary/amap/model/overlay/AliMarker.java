/*
 * Adapts an AMap Marker to the library's Marker interface, forwarding each call to the wrapped
 * marker. Positions, icons and animations pass through AliToModelConverter or ModelToAliConverter
 * on the way out or in, and the tag maps to AMap's object slot. equals and hashCode defer to the
 * wrapped marker, so two wrappers of one AMap marker act as the same key in sets and maps.
 */
package com.mitavia.maplibrary.amap.model.overlay;

import com.mitavia.maplibrary.amap.model.AliToModelConverter;
import com.mitavia.maplibrary.amap.model.ModelToAliConverter;
import com.mitavia.maplibrary.base.animation.Animation;
import com.mitavia.maplibrary.base.model.BitmapDescriptor;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;

/**
 * 包装高德地图的标注；同一个原生标注的包装彼此相等
 */
public class AliMarker implements Marker {
    /**
     * Final, so a wrapper stays bound to one AMap marker for its whole life.
     */
    private final com.amap.api.maps.model.Marker marker;

    public AliMarker(com.amap.api.maps.model.Marker marker) {
        this.marker = marker;
    }

    @Override
    public LatLng getPosition() {
        return AliToModelConverter.convert(marker.getPosition());
    }

    @Override
    public void setPosition(LatLng position) {
        marker.setPosition(ModelToAliConverter.convert(position));
    }

    @Override
    public void setPositionByPixels(int x, int y) {
        // Screen pixels go straight through with no LatLng conversion.
        marker.setPositionByPixels(x, y);
    }

    @Override
    public String getTitle() {
        return marker.getTitle();
    }

    @Override
    public String getSnippet() {
        return marker.getSnippet();
    }

    @Override
    public void setSnippet(String snippet) {
        marker.setSnippet(snippet);
    }

    @Override
    public void setIcon(BitmapDescriptor icon) {
        marker.setIcon(ModelToAliConverter.convert(icon));
    }

    @Override
    public Object getTag() {
        // The tag is the AMap marker's object, so both views of the marker share one value.
        return marker.getObject();
    }

    @Override
    public void setTag(Object tag) {
        marker.setObject(tag);
    }

    @Override
    public void setVisible(boolean visible) {
        marker.setVisible(visible);
    }

    @Override
    public void setToTop() {
        marker.setToTop();
    }

    @Override
    public void showInfoWindow() {
        marker.showInfoWindow();
    }

    @Override
    public void hideInfoWindow() {
        marker.hideInfoWindow();
    }

    @Override
    public boolean isInfoWindowShown() {
        return marker.isInfoWindowShown();
    }

    @Override
    public void setAnimation(Animation animation) {
        marker.setAnimation(ModelToAliConverter.convert(animation));
    }

    @Override
    public void startAnimation() {
        marker.startAnimation();
    }

    @Override
    public void remove() {
        // Removing the AMap marker leaves this wrapper's identity unchanged; equals and hashCode
        // still use it.
        marker.remove();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false.
        return obj instanceof AliMarker && marker.equals(((AliMarker) obj).marker);
    }

    @Override
    public int hashCode() {
        return marker.hashCode();
    }
}
