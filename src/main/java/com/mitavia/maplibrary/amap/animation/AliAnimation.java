/*
 * Wraps an AMap animation behind the library's Animation interface and forwards duration and
 * interpolator settings to it. ModelToAliConverter reads the public field back to hand the native
 * animation to AMap.
 */
package com.mitavia.maplibrary.amap.animation;

import android.view.animation.Interpolator;

import com.mitavia.maplibrary.base.animation.Animation;

public class AliAnimation implements Animation {

    public final com.amap.api.maps.model.animation.Animation animation;

    public AliAnimation(com.amap.api.maps.model.animation.Animation animation) {
        this.animation = animation;
    }

    @Override
    public void setDuration(long duration) {
        animation.setDuration(duration);
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        animation.setInterpolator(interpolator);
    }

}
