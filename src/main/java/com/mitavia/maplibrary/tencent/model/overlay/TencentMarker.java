/*
 * Adapts a Tencent marker to the shared Marker type. Positions, icons and animations pass through
 * the Tencent converters. Every other call goes straight to the wrapped marker, including screen
 * pinning and raising to the top, which the Tencent marker handles itself. Equality and hash
 * follow the wrapped marker.
 */
package com.mitavia.maplibrary.tencent.model.overlay;

import com.mitavia.maplibrary.base.animation.Animation;
import com.mitavia.maplibrary.base.model.BitmapDescriptor;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.tencent.model.ModelToTencentConverter;
import com.mitavia.maplibrary.tencent.model.TencentToModelConverter;

/**
 * 包装腾讯地图的标注；同一个原生标注的包装彼此相等
 */
public class TencentMarker implements Marker {
    private final com.tencent.tencentmap.mapsdk.maps.model.Marker marker;

    public TencentMarker(com.tencent.tencentmap.mapsdk.maps.model.Marker marker) {
        this.marker = marker;
    }

    @Override
    public LatLng getPosition() {
        return TencentToModelConverter.convert(marker.getPosition());
    }

    @Override
    public void setPosition(LatLng position) {
        marker.setPosition(ModelToTencentConverter.convert(position));
    }

    @Override
    public void setPositionByPixels(int x, int y) {
        // Passes the pixel point to setFixingPoint unchanged, with no conversion.
        marker.setFixingPoint(x, y);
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
        marker.setIcon(ModelToTencentConverter.convert(icon));
    }

    @Override
    public Object getTag() {
        // The tag lives on the Tencent marker, so any wrapper of it reads the same tag.
        return marker.getTag();
    }

    @Override
    public void setTag(Object tag) {
        marker.setTag(tag);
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
        // The shared Animation is converted to a Tencent one before it is set; playing it is the
        // separate startAnimation call.
        marker.setAnimation(ModelToTencentConverter.convert(animation));
    }

    @Override
    public void startAnimation() {
        marker.startAnimation();
    }

    @Override
    public void remove() {
        marker.remove();
    }

    @Override
    public boolean equals(Object obj) {
        // Only another TencentMarker can match, compared by its wrapped marker, so two wrappers
        // made for one marker are equal.
        return obj instanceof TencentMarker && marker.equals(((TencentMarker) obj).marker);
    }

    @Override
    public int hashCode() {
        return marker.hashCode();
    }
}
