/*
 * Map-independent handle for a placed marker, covering where it sits, what it shows, its info
 * window, an attached tag and animation, implemented per map as in AliMarker.
 */
package com.mitavia.maplibrary.base.model;

import com.mitavia.maplibrary.base.animation.Animation;

/**
 * 地图上的标注
 */
public interface Marker {
    LatLng getPosition();

    void setPosition(LatLng position);

    void setPositionByPixels(int x, int y);

    String getTitle();

    String getSnippet();

    void setSnippet(String snippet);

    void setIcon(BitmapDescriptor icon);

    Object getTag();

    void setTag(Object tag);

    void setVisible(boolean visible);

    void setToTop();

    void showInfoWindow();

    void hideInfoWindow();

    boolean isInfoWindowShown();

    void setAnimation(Animation animation);

    void startAnimation();

    void remove();
}
