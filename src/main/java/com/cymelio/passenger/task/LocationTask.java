/*
 * Wraps one AMap location client in a lazily created singleton that asks for high-accuracy fixes
 * with address data every 10 seconds. Each fix is copied into a PositionEntity and handed to the
 * listener from setOnLocationGetListener; on an error code the last known fix is used instead. A
 * City sticky event is posted only while none exists yet. Callers get the instance, set the
 * listener, then call startLocate. After onDestroy the client is null, so start and stop do
 * nothing from then on. The map services' language is picked from sticky locale events.
 */
package com.cymelio.passenger.task;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.ServiceSettings;
import com.telnetro.android.base.SystemLanguage;
import com.telnetro.android.utils.StringUtil;
import com.cymelio.passenger.base.OnLocationGetListener;
import com.mitavia.maplibrary.base.task.bean.City;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class LocationTask implements AMapLocationListener, OnLocationGetListener {

    /**
     * Holds the single shared instance. Only the first getInstance call uses its context, and
     * later calls get this same object back.
     */
    private static LocationTask sLocationTask;
    /**
     * Must be set before startLocate, because onLocationChanged calls it directly on every
     * accepted fix.
     */
    private OnLocationGetListener sOnLocationGetListener;
    //声明AMapLocationClient类对象
    private AMapLocationClient sAMapLocationClient = null;

    //声明mLocationOption对象
    private AMapLocationClientOption sAMapLocationClientOption = null;
    /**
     * Replaced by a new object on each accepted fix rather than updated in place.
     */
    private PositionEntity entity;

    //构造方法
    private LocationTask(Context context) {
        //初始化定位
        try {
            // Privacy flags are set before the client is built. If anything here throws, the
            // constructor returns early with the client null and setLanguage skipped, so start,
            // stop and destroy then do nothing.
            ServiceSettings.updatePrivacyShow(context,true,true);
            ServiceSettings.updatePrivacyAgree(context, true);
            sAMapLocationClient = new AMapLocationClient(context);
            //初始化AMapLocationClientOption对象
            sAMapLocationClientOption = new AMapLocationClientOption();
        }catch (Exception e) {
            e.printStackTrace();
            return;
        }
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        sAMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息
        sAMapLocationClientOption.setNeedAddress(true);
        //设置是否只定位一次
        sAMapLocationClientOption.setOnceLocation(false);
        //设置定位监听
        sAMapLocationClient.setLocationListener(this);
        //设置是否强制刷新WIFI
        sAMapLocationClientOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        sAMapLocationClientOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        sAMapLocationClientOption.setInterval(10 * 1000);
        //给定位客户端对象设置定位参数
        sAMapLocationClient.setLocationOption(sAMapLocationClientOption);

        // Language is applied once, at construction. If the sticky locale changes later,
        // setLanguage must be called again to update ServiceSettings.
        setLanguage();
    }


    public void setLanguage() {
        // A sticky Locale takes precedence, then the locale inside a sticky SystemLanguage, and
        // with neither the language is "zh-CN". Any locale that Utils does not turn into "zh-cn"
        // selects "en".
        Locale locale = EventBus.getDefault().getStickyEvent(Locale.class);
        if (locale == null && EventBus.getDefault().getStickyEvent(SystemLanguage.class) != null
                && EventBus.getDefault().getStickyEvent(SystemLanguage.class).getSystemLanguage() != null) {
            locale = EventBus.getDefault().getStickyEvent(SystemLanguage.class).getSystemLanguage();
        }
        if(locale == null) {
            ServiceSettings.getInstance().setLanguage("zh-CN");
        } else {
            if(Utils.getLanguageString(locale).equals("zh-cn")) {
                ServiceSettings.getInstance().setLanguage("zh-CN");
            } else {
                ServiceSettings.getInstance().setLanguage("en");
            }
        }
    }

    public void setOnLocationGetListener(OnLocationGetListener onLocationGetListener) {
        this.sOnLocationGetListener = onLocationGetListener;
    }

    /**
     * getInstance returns this same object even after onDestroy, so locating cannot be restarted
     * through it once the client has been released.
     */
    public static LocationTask getInstance(Context context) {
        if (sLocationTask == null) {
            sLocationTask = new LocationTask(context);
        }
        return sLocationTask;
    }

    //开始定位
    public void startLocate() {
        if (null != sAMapLocationClient) {
            sAMapLocationClient.startLocation();
        }
    }

    //停止定位
    public void stopLocate() {
        if (null != sAMapLocationClient) {
            sAMapLocationClient.stopLocation();
        }
    }

    public void onDestroy() {
        //销毁定位客户端，之后若要重新开启定位请重新New一个AMapLocationClient对象。
        if (null != sAMapLocationClient) {
            sAMapLocationClient.onDestroy();
            sAMapLocationClient = null;
            sAMapLocationClientOption = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null location is ignored. When the error code is nonzero, the client's cached fix
        // replaces it; if there is no cached fix, the update is dropped and the listener hears
        // nothing.
        if (null != amapLocation) {
            //errCode不等于0时定位失败，改用最近一次定位结果
            if (amapLocation.getErrorCode() != 0) {
                amapLocation = sAMapLocationClient.getLastKnownLocation();
                if (null == amapLocation) {
                    return;
                }
            }
            entity = new PositionEntity();
            entity.latitue = amapLocation.getLatitude();
            entity.longitude = amapLocation.getLongitude();
            entity.setCity(amapLocation.getCity());
            entity.setCityCode(amapLocation.getCityCode());
            entity.setAdCode(amapLocation.getAdCode());
            entity.setDistrict(amapLocation.getDistrict());
            // The address is set only when a POI name exists; otherwise it keeps PositionEntity's
            // default.
            if (!StringUtil.isEmptyString(amapLocation.getPoiName())) {
                entity.setAddress(amapLocation.getPoiName());
            }
            String city = amapLocation.getCity();
            String district = amapLocation.getDistrict();
            String street = amapLocation.getRoad();
            // The parts are joined with no separator, e.g. city "A", district "B" and road "C"
            // give "ABC".
            entity.setSnippet(city + district +street);
            // A City is posted only while no sticky City exists. The first fix therefore sets it,
            // and later fixes leave it alone, including a City posted elsewhere such as by
            // RegeocodeTask.
            if (EventBus.getDefault().getStickyEvent(City.class) == null) {
                City city1 = new City();
                String string = amapLocation.getCity();
                city1.setDistrict(amapLocation.getDistrict());
                city1.setName(string);
                city1.setAdcode(amapLocation.getAdCode());
                city1.setCode(amapLocation.getCityCode());
                EventBus.getDefault().postSticky(city1);
            }
            // Called on every accepted fix, about every 10 seconds while locating runs.
            sOnLocationGetListener.onLocationGet(entity);
        }
    }

    /*
    * 根据地址查询经纬度
    * */
    @Override
    public void onGeocodeGet(PositionEntity positionEntity) {

    }

    /*
    * 根据经纬度反向查询位置
    * */
    @Override
    public void onRegecodeGet(PositionEntity positionEntity) {

    }

    /*
    * 获取当前的位置
    * */
    @Override
    public void onLocationGet(PositionEntity positionEntity) {
    }


    /**
     * 获取最近一次定位
     * */
    public PositionEntity getLastLocation () {
        // Reads the client's cached fix without asking for a new one. Only the coordinates and,
        // when non-empty, the full address are copied; city and codes are left unset, unlike in
        // onLocationChanged.
        AMapLocation amapLocation = sAMapLocationClient.getLastKnownLocation();
        PositionEntity entity = new PositionEntity();
        entity.latitue = amapLocation.getLatitude();
        entity.longitude = amapLocation.getLongitude();
        if (!TextUtils.isEmpty(amapLocation.getAddress())) {
            entity.setAddress(amapLocation.getAddress());
        }
        return entity;
    }
}
