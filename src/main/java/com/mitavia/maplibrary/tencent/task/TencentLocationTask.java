/*
 * Wraps the Tencent location SDK in one shared LocationTask that turns successful fixes into
 * PositionEntity objects. The constructor builds a single request that every startLocate reuses,
 * and startLocate registers this object as the SDK listener. stopLocate and onDestroy unregister
 * it and drop the manager, which startLocate fetches again from the saved Context. Each OK fix
 * fills a new PositionEntity, may post a sticky City on EventBus, and is handed to the listener
 * set through setOnLocationGetListener.
 */
package com.mitavia.maplibrary.tencent.task;

import android.content.Context;
import android.util.Log;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.mitavia.maplibrary.base.task.LocationTask;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnLocationGetListener;
import com.mitavia.maplibrary.base.util.CommonUtil;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 腾讯定位实现类
 */

public class TencentLocationTask extends LocationTask implements TencentLocationListener {
    private Context context;
    private OnLocationGetListener mOnLocationGetlisGetListener;
    private TencentLocationManager locationManager;
    private static TencentLocationTask mLocationTask;
    private PositionEntity entity;
    private TencentLocationRequest tencentLocationRequest;

    /**
     * The first caller's Context is kept. Context arguments on later calls are ignored because the
     * existing instance is returned.
     */
    public static TencentLocationTask getInstance(Context mContext) {
        if(mLocationTask==null){
            mLocationTask=new TencentLocationTask(mContext);
        }
        return mLocationTask;
    }

    private TencentLocationTask(Context mContext) {
        this.context=mContext;
        tencentLocationRequest = TencentLocationRequest.create();
        // The interval is in milliseconds, so updates come about every 20 s, and cached locations
        // may be returned.
        tencentLocationRequest.setInterval(20000);
        tencentLocationRequest.setAllowCache(true);
        tencentLocationRequest.setRequestLevel(4);
        locationManager = TencentLocationManager.getInstance(mContext);
    }

    @Override
    public void setOnLocationGetListener(OnLocationGetListener listener) {
        this.mOnLocationGetlisGetListener=listener;
    }

    @Override
    public void startLocate() {
        // Needed because stopLocate and onDestroy null the manager, so locating can restart after
        // a stop.
        if(locationManager==null){
            locationManager = TencentLocationManager.getInstance(context);
        }
        // A non-zero return only reaches the log; the caller gets no error and no callback.
        int error = locationManager.requestLocationUpdates(tencentLocationRequest, this);

        if (error == 0) {
            Log.v("this", "注册位置监听器成功！");
        } else {
            Log.v("this", "注册位置监听器失败！");
        }
    }

    /**
     * stop locate
     */
    @Override
    public void stopLocate() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
    }

    @Override
    public void onDestroy(){
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
    }


    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Fixes with any error code are dropped without a callback.
        if (error == TencentLocation.ERROR_OK) {
            entity = new PositionEntity();
            entity.latitue = location.getLatitude();
            entity.longitude = location.getLongitude();

            entity.setCity(location.getCity());
            entity.setCityCode(location.getCityCode());
            entity.setAdCode(location.getCityCode());
            entity.setDistrict(location.getDistrict());
            entity.setTime(new Date(location.getTime()));
            entity.setProvider(location.getProvider());
            entity.setAccuracy(location.getAccuracy());
            entity.setAltitude(location.getAltitude());

            double speed=location.getSpeed();
            // The stored speed is the reported speed times 1.943844, e.g. 10 becomes 19.43844.
            double knotSpeed= speed* 1.943844;

            entity.setSpeed(knotSpeed);

            entity.setBearing(location.getBearing());

            String address="";
            if(!CommonUtil.isEmptyString(location.getAddress())){
                address=location.getAddress();
                entity.setAddress(address);
            }

            String city=location.getCity();
            String district=location.getDistrict();
            String street=location.getStreet();

            // The parts are joined with no separator: A, B and C give ABC, and a null part appears
            // as the text null.
            String snippet=city+district+street;
            entity.setSnippet(snippet);

            // EventBus keeps the last sticky City per type. This fix posts one only when none
            // exists, so a City posted earlier, such as by reverse geocoding, stays.
            City cityBean= EventBus.getDefault().getStickyEvent(City.class);
            if(cityBean==null){
                City cityObj=new City();
                String mCity=location.getCity();
                cityObj.setDistrict(location.getDistrict());
                cityObj.setName(mCity);
                cityObj.setAdcode(location.getCityCode());
                cityObj.setCode(location.getCityCode());
                EventBus.getDefault().postSticky(cityObj);
            }


            // Without a listener the entity and the City are still produced, but the fix is not
            // delivered.
            if (mOnLocationGetlisGetListener != null) {
                mOnLocationGetlisGetListener.onLocationGet(entity);
            }

        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }
}
