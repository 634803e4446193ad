/*
 * Wraps a Tencent SDK animation in the library's Animation interface, passing duration and
 * interpolator straight through, and its public field exposes the underlying SDK object directly.
 */
package com.mitavia.maplibrary.tencent.animation;

import android.view.animation.Interpolator;

import com.mitavia.maplibrary.base.animation.Animation;

public class TencentAnimation implements Animation {
    public final com.tencent.tencentmap.mapsdk.maps.model.Animation animation;

    public TencentAnimation(com.tencent.tencentmap.mapsdk.maps.model.Animation animation) {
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
