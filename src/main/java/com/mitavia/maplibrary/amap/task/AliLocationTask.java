/*
 * Runs continuous AMap location updates and turns each fix into a PositionEntity for one
 * registered listener. The single cached instance is built on the first getInstance call, which
 * records privacy consent, creates the client and configures repeated high-accuracy updates every
 * interval seconds. startLocate and stopLocate drive the client, and each callback falls back to
 * the last known location on error. The first fix also posts a sticky City on EventBus unless a
 * City is already sticky. onDestroy releases the client, after which the cached instance no longer
 * locates.
 */
package com.mitavia.maplibrary.amap.task;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.ServiceSettings;
import com.mitavia.maplibrary.base.task.LocationTask;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnLocationGetListener;
import com.mitavia.maplibrary.base.util.CommonUtil;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class AliLocationTask extends LocationTask implements AMapLocationListener {
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private OnLocationGetListener mOnLocationGetlisGetListener;
    /**
     * Shared instance; the context passed on the first getInstance call is the one the client is
     * built with.
     */
    private static AliLocationTask mLocationTask;
    /**
     * Update period in seconds; 6 becomes 6000 ms when passed to setInterval.
     */
    private int interval = 6;

    /**
     * Latest entity built by onLocationChanged, replaced on every callback.
     */
    private PositionEntity entity;

    public static AliLocationTask getInstance(Context context) {
        if (mLocationTask == null) {
            mLocationTask = new AliLocationTask(context);
        }
        return mLocationTask;
    }

    private AliLocationTask(Context context) {
        try {
            // Privacy consent is recorded before the client is constructed.
            ServiceSettings.updatePrivacyShow(context, true, true);
            ServiceSettings.updatePrivacyAgree(context, true);
            locationClient = new AMapLocationClient(context);
            locationOption = new AMapLocationClientOption();
        } catch (Exception e) {
            e.printStackTrace();
            // If construction fails, the client stays null and no options are set; startLocate,
            // stopLocate and onDestroy all check for that.
            return;
        }
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(false);
        // 设置定位回调监听
        locationClient.setLocationListener(this);
        locationOption.setWifiActiveScan(true); //设置是否强制刷新WIFI
        locationOption.setMockEnable(false); // 不允许模拟位置
        locationOption.setInterval(interval * 1000); // 设置定位间隔,单位毫秒
        locationClient.setLocationOption(locationOption);
    }

    public PositionEntity getLastLocation() {
        // Expects a last known location to exist; builds a fresh entity with only coordinates and,
        // when present, the address, leaving the entity field unchanged.
        AMapLocation location = locationClient.getLastKnownLocation();
        PositionEntity entity = new PositionEntity();
        entity.latitue = (location.getLatitude());
        entity.longitude = (location.getLongitude());
        if (!TextUtils.isEmpty(location.getAddress())) {
            entity.setAddress(location.getAddress());
        }
        return entity;
    }

    @Override
    public void setOnLocationGetListener(OnLocationGetListener listener) {
        this.mOnLocationGetlisGetListener = listener;
    }

    @Override
    public void startLocate() {
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    @Override
    public void stopLocate() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        if (locationClient != null) {
            // The client is released and both references cleared, but the cached instance is kept,
            // so later getInstance calls return this instance with no client.
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null callback is ignored entirely.
        if (amapLocation != null) {
            AMapLocation cloneLocation = amapLocation;
            if (amapLocation.getErrorCode() != 0) { // 定位失败，使用最后一次成功定位
                // On any non-zero error code the last successful location is used instead; if
                // there is none, the listener is not called.
                cloneLocation = locationClient.getLastKnownLocation();
                if (cloneLocation == null) {
                    return;
                }
            }
            entity = new PositionEntity();
            entity.latitue = (cloneLocation.getLatitude());
            entity.longitude = (cloneLocation.getLongitude());
            entity.setCity(cloneLocation.getCity());
            entity.setCityCode(cloneLocation.getCityCode());
            entity.setAdCode(cloneLocation.getAdCode());
            entity.setDistrict(cloneLocation.getDistrict());
            entity.setTime(new Date(cloneLocation.getTime()));
            entity.setProvider(cloneLocation.getProvider());
            entity.setAccuracy(cloneLocation.getAccuracy());
            entity.setAltitude(cloneLocation.getAltitude());
            //获取速度，单位：m/s，将单位换算为kn，1米/秒(m/s)＝1.943844 节(kn)。
            double speed = cloneLocation.getSpeed() * 1.943844;
            entity.setSpeed(speed);
            entity.setBearing(cloneLocation.getBearing());
            // The address is only set from a non-empty POI name.
            if (!CommonUtil.isEmptyString(cloneLocation.getPoiName()))
                entity.setAddress(cloneLocation.getPoiName());
            String city = cloneLocation.getCity(); // 城市信息
            String subLocality = cloneLocation.getDistrict(); // 区县
            String thoroughfare = cloneLocation.getRoad();//道路信息
            // Plain concatenation with no separator, e.g. city "A", district "B", road "C" gives
            // "ABC".
            entity.setSnippet(city + subLocality + thoroughfare);
            if (EventBus.getDefault().getStickyEvent(City.class) == null) { // 第一次定位时，设置当前位置的城市信息
                // Any sticky City counts, so one posted by reverse geocoding also stops this one
                // from being posted.
                City city1 = new City();
                String cityName = cloneLocation.getCity(); // 城市信息
                city1.setDistrict(cloneLocation.getDistrict()); // 区县
                city1.setName(cityName);
                city1.setAdcode(cloneLocation.getAdCode()); // adcode
                city1.setCode(cloneLocation.getCityCode()); // 城市编码
                EventBus.getDefault().postSticky(city1); // 发送数据
            }
            // The listener is optional here; without it the entity is still kept in the field.
            if (mOnLocationGetlisGetListener != null) {
                mOnLocationGetlisGetListener.onLocationGet(entity);
            }
        }
    }
}
