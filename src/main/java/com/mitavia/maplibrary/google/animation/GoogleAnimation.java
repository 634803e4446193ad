/*
 * Adapts an Android view animation to the library's Animation interface and passes duration and
 * interpolator settings on to it.
 */
package com.mitavia.maplibrary.google.animation;

import android.view.animation.Interpolator;

import com.mitavia.maplibrary.base.animation.Animation;

public class GoogleAnimation implements Animation {
    /**
     * Public so ModelToGoogleConverter can unwrap it when handing the animation back to Android.
     */
    public final android.view.animation.Animation animation;

    public GoogleAnimation(android.view.animation.Animation animation) {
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
