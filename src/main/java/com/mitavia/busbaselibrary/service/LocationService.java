/*
 * Runs location updates in a started, unbound Android service and relays each fix to one listener.
 * The last fix and the listener are static fields, so they outlive the service instance and are
 * shared by all callers. setLocationChangedListener replaces any earlier listener and replays the
 * cached fix at once, so a listener registered after a fix still gets the latest position.
 */
package com.mitavia.busbaselibrary.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mitavia.maplibrary.base.task.LocationTask;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnLocationGetListener;
import com.mitavia.maplibrary.base.util.MapUtil;

/**
 * 定位服务
 */

public class LocationService extends Service implements OnLocationGetListener {
    /**
     * 定位任务
     */
    private LocationTask mLocationTask;

    private static PositionEntity mEntity;
    public static LocationChangedListener mLocationChangedListener;

    public static void setLocationChangedListener(LocationChangedListener mLocationChangedListener) {
        LocationService.mLocationChangedListener = mLocationChangedListener;
        if (mEntity != null) {
            mLocationChangedListener.onLocationChanged(mEntity);
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mLocationTask = MapUtil.getLocationTask(1, this);// 获取定位任务对象
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mLocationTask != null) {
            // Runs on every start command, so repeated startService calls re-register the listener
            // and call startLocate again.
            mLocationTask.setOnLocationGetListener(this);// 设置定位监听
            mLocationTask.startLocate();// 启动定位
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationTask != null) {
            mLocationTask.stopLocate();// 停止定位
        }
    }

    @Override
    public void onLocationGet(PositionEntity positionEntity) {
        // The fix is cached before notifying, so a later setLocationChangedListener can replay it.
        mEntity = positionEntity;
        if (mLocationChangedListener != null) {
            mLocationChangedListener.onLocationChanged(mEntity);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
