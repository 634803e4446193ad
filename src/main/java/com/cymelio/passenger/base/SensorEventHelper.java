/*
 * Listens to the orientation sensor and keeps its latest azimuth. registerSensorListener starts
 * the callbacks and unRegisterSensorListener stops them. Between the two calls, onSensorChanged
 * overwrites mAngle with each reading.
 */
package com.cymelio.passenger.base;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.mitavia.maplibrary.base.model.Marker;

/**
 * 方向传感器：首页注册它来跟随手机的罗盘方向（方位角，0 为正北，顺时针 0..360）。
 * 地图库的 Marker 接口只有位置、图标和信息窗，没有旋转，所以方向只记在这里，
 * 位置标注 setCurrentMarker 给的标注不转动（同 MapUtil.animateMarker 的 rotate）。
 */
public class SensorEventHelper implements SensorEventListener {
    private final SensorManager mSensorManager;
    private final Sensor mSensor;
    private Marker mMarker;
    private float mAngle;

    public SensorEventHelper(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on devices without an orientation sensor, and
        // registerSensorListener then does nothing.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void registerSensorListener() {
        if (mSensor != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unRegisterSensorListener() {
        mSensorManager.unregisterListener(this, mSensor);
    }

    /** The marker that stands for the user's position; null when it was removed. */
    public void setCurrentMarker(Marker marker) {
        mMarker = marker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] of an orientation event is the azimuth in degrees, for example 90 when the top
        // of the phone points east.
        mAngle = event.values[0];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
