/*
 * Abstract keyword search each map backend implements; its results go to the OnPoiGetListener set
 * on it.
 */
package com.mitavia.maplibrary.base.task;

import com.mitavia.maplibrary.base.task.listener.OnPoiGetListener;

/**
 * 关键字搜索任务，各地图各有实现
 */
public abstract class PoiSearchTask {
    public abstract void setOnPoiGetListener(OnPoiGetListener listener);

    public abstract void search(String keyWord, String city);
}
