package com.tencent.tencentmap.mapsdk.maps;

/**
 * Stand-in for Tencent map SDK's UiSettings. The plain map has no zoom, compass, rotation or
 * location buttons, so only the gesture switch (dragging the map) acts.
 */
public class UiSettings {
    boolean gesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
