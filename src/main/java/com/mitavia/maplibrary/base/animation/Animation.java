/*
 * Two setters, a duration and an Android Interpolator, for a marker animation.
 */
package com.mitavia.maplibrary.base.animation;

import android.view.animation.Interpolator;

/**
 * 标注动画，由各地图实现包装
 */
public interface Animation {
    void setDuration(long duration);

    void setInterpolator(Interpolator interpolator);
}
