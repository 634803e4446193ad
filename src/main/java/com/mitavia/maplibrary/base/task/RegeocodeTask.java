/*
 * Abstract reverse geocoding each map backend implements; search takes a coordinate and its result
 * goes to the set listener.
 */
package com.mitavia.maplibrary.base.task;

import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;

/**
 * 逆地理编码任务，各地图各有实现
 */
public abstract class RegeocodeTask {
    public abstract void setOnRegeocodeGetListener(OnRegecodeGetListener listener);

    public abstract void search(double latitude, double longitude);
}
