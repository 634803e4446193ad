/*
 * Adapts a Google marker to the shared Marker type. Positions and icons pass through the Google
 * converters in each direction, and the other calls go straight to the wrapped marker. Pixel
 * pinning and the two animation calls have empty bodies.
 */
package com.mitavia.maplibrary.google.model.overlay;

import com.mitavia.maplibrary.base.animation.Animation;
import com.mitavia.maplibrary.base.model.BitmapDescriptor;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.google.model.GoogleToModelConverter;
import com.mitavia.maplibrary.google.model.ModelToGoogleConverter;

/**
 * 包装谷歌地图的标注；同一个原生标注的包装彼此相等。谷歌标注不能钉在屏幕像素上、也没有标注动画，这两项不做
 */
public class GoogleMarker implements Marker {
    private final com.google.android.gms.maps.model.Marker marker;

    public GoogleMarker(com.google.android.gms.maps.model.Marker marker) {
        this.marker = marker;
    }

    @Override
    public LatLng getPosition() {
        return GoogleToModelConverter.convert(marker.getPosition());
    }

    @Override
    public void setPosition(LatLng position) {
        marker.setPosition(ModelToGoogleConverter.convert(position));
    }

    @Override
    public void setPositionByPixels(int x, int y) {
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
        marker.setIcon(ModelToGoogleConverter.convert(icon));
    }

    @Override
    public Object getTag() {
        // The tag is stored on the Google marker itself, so every wrapper of that marker sees the
        // same tag.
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
        // Float.MAX_VALUE draws the marker above others, but two markers raised this way get the
        // same value, which leaves their order to the map.
        marker.setZIndex(Float.MAX_VALUE);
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
    }

    @Override
    public void startAnimation() {
    }

    @Override
    public void remove() {
        marker.remove();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof GoogleMarker && marker.equals(((GoogleMarker) obj).marker);
    }

    @Override
    public int hashCode() {
        return marker.hashCode();
    }
}
