/*
 * Turns coordinates into a readable place through the AMap reverse-geocoding service. search sends
 * an asynchronous query with SEARCH_RADIUS. onRegeocodeSearched picks a short title from the
 * nearest acceptable POI, or from the formatted address with region names removed. It then builds
 * a PositionEntity, posts the city as a sticky City event and passes the entity to the listener's
 * onRegecodeGet. The GeocodeSearch is created in the constructor and created again inside search
 * if that first attempt failed. The language comes from sticky locale events at construction.
 */
package com.cymelio.passenger.task;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.telnetro.android.base.SystemLanguage;
import com.telnetro.android.utils.StringUtil;
import com.orhanobut.logger.Logger;
import com.cymelio.passenger.base.OnLocationGetListener;
import com.mitavia.maplibrary.base.task.bean.City;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class RegeocodeTask implements GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Radius given to every RegeocodeQuery built in search.
     */
    private static final float SEARCH_RADIUS = 50.0f;
    private GeocodeSearch mGeocodeSearch;
    private Context mContext;
    /**
     * Overwritten on every search call, so it holds only the most recent query point.
     */
    private LatLonPoint latLng;
    /**
     * Results are dropped unless this is set, because the callback checks it before doing any
     * work.
     */
    private OnLocationGetListener mOnLocationGetListener;

    public RegeocodeTask(Context context) {
        this.mContext = context;
        //逆地址解析
        try {
            // If construction throws, mGeocodeSearch stays null and the failure is logged; search
            // later tries to create it again.
            ServiceSettings.updatePrivacyShow(mContext,true,true);
            ServiceSettings.updatePrivacyAgree(mContext, true);
            mGeocodeSearch = new GeocodeSearch(mContext);
        }catch (Exception e) {
            e.printStackTrace();
        }
        if (mGeocodeSearch == null) {
            Logger.d("初始化错误");
        } else {
            mGeocodeSearch.setOnGeocodeSearchListener(this);
        }
        setLanguage();
    }

    public void setLanguage() {
        // A sticky Locale comes first, then SystemLanguage's locale, and with neither the language
        // is "zh-CN". Any locale that Utils does not map to "zh-cn" selects "en".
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

    /**
     * Overlapping calls are allowed: each answer reports the point it was asked for, not whatever
     * point was searched last.
     */
    public void search(double latitude, double longitude) {
        // The callback reads the coordinates from each result's own query.
        latLng = new LatLonPoint(latitude,longitude);
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLng, SEARCH_RADIUS , GeocodeSearch.AMAP);
        if (mGeocodeSearch != null ) {
            mGeocodeSearch.getFromLocationAsyn(regeocodeQuery);
        }else {
            // Retry path: builds the search object again and registers this listener before
            // querying. A second failure is printed, and that query is lost with no callback.
            try {
                mGeocodeSearch = new GeocodeSearch(mContext);
                mGeocodeSearch.setOnGeocodeSearchListener(this);
                mGeocodeSearch.getFromLocationAsyn(regeocodeQuery);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void setOnLocationGetListener(OnLocationGetListener onLocationGetListener) {
        this.mOnLocationGetListener = onLocationGetListener;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int resultCode) {
        // A failure code, a null result or a missing listener produces no callback at all, so a
        // caller waiting on onRegecodeGet gets nothing.
        if (resultCode == AMapException.CODE_AMAP_SUCCESS){
            if (result != null && result.getRegeocodeAddress() != null && mOnLocationGetListener != null) {
                RegeocodeAddress address = result.getRegeocodeAddress();
                String formatAddress = address.getFormatAddress();

                String province = address.getProvince();    //返回省
                String city = address.getCity();   //返回市/区
                String district = address.getDistrict();    //返回地区/县
                String towncode =address.getTownship();    //返回乡镇
                String street = address.getStreetNumber().getStreet();//返回街道

                // The title is picked in one of two ways. With POIs, it is the nearest one whose
                // type passes Utils.filterAddress. Without POIs, it is the formatted address with
                // the region names removed.
                int size = address.getPois().size();
                String title = "";
                if (size != 0) {
                    // 按距离由近到远排序，取第一个符合类型的兴趣点
                    Comparator<PoiItem> comparator = new Comparator<PoiItem>() {
                        @Override
                        public int compare(PoiItem lhs, PoiItem rhs) {
                            // Sorts ascending by distance, e.g. distances 80, 12 and 45 become 12,
                            // 45, 80, so the loop reaches the closest POI first.
                            return (lhs.getDistance() - rhs.getDistance());
                        }
                    };
                    List<PoiItem> poiItemList = address.getPois();
                    Collections.sort(poiItemList, comparator);
                    for (PoiItem poiItem : poiItemList) {
                        // The first POI whose type description passes the filter wins, and the
                        // loop stops there.
                        if (!Utils.filterAddress(poiItem.getTypeDes(), mContext)){
                            continue;
                        }
                        title = poiItem.getTitle();
                        break;
                    }
                    // If no POI passes the filter, the first POI's title is used anyway.
                    if (StringUtil.isEmptyString(title)) {
                        title = address.getPois().get(0).getTitle();
                    }
                } else {
                    // Each name is removed wherever it appears, e.g. "PCDTMain St 8" with province
                    // P, city C, district D and township T becomes "Main St 8".
                    title = formatAddress.replace(province, "").replace(city, "")
                            .replace(district, "").replace(towncode, "");
                }

                PositionEntity entity = new PositionEntity();
                entity.latitue = result.getRegeocodeQuery().getPoint().getLatitude();
                entity.longitude = result.getRegeocodeQuery().getPoint().getLongitude();
                entity.setLongAddress(formatAddress);
                entity.setAddress(title);
                // City, township and street are joined with no separator, the same way
                // LocationTask builds its snippet.
                entity.setSnippet(city + towncode +street);
                entity.setCity(city);
                entity.setCityCode(address.getCityCode());
                entity.setAdCode(address.getAdCode());


                // Unlike LocationTask, this posts on every successful result, so the newest City
                // replaces any earlier sticky City.
                City city1 = new City();
                String cityValue = address.getCity();
                city1.setDistrict(address.getDistrict());
                city1.setName(cityValue);
                city1.setAdcode(address.getAdCode());
                city1.setCode(address.getCityCode());

                EventBus.getDefault().postSticky(city1);

                if (mOnLocationGetListener != null) {
                    mOnLocationGetListener.onRegecodeGet(entity);
                }
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

}
