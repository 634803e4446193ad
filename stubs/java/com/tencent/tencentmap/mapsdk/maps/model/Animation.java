package com.tencent.tencentmap.mapsdk.maps.model;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Stand-in for Tencent map SDK's marker Animation: a duration and an interpolator; subclasses say
 * what it does to the marker at each fraction.
 */
public abstract class Animation {
    long duration = 250;
    Interpolator interpolator = new LinearInterpolator();

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    abstract void apply(Marker marker, LatLng start, float fraction);
}
