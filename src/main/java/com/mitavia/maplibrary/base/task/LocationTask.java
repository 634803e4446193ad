/*
 * Abstract location task each map backend implements, reporting positions to the listener given
 * through setOnLocationGetListener.
 */
package com.mitavia.maplibrary.base.task;

import com.mitavia.maplibrary.base.task.listener.OnLocationGetListener;

/**
 * 定位任务，各地图各有实现
 */
public abstract class LocationTask {
    public abstract void setOnLocationGetListener(OnLocationGetListener listener);

    public abstract void startLocate();

    public abstract void stopLocate();

    public abstract void onDestroy();
}
