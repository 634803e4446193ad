/*
 * Reverse-geocodes coordinates through AMap's GeocodeSearch and reports one PositionEntity per
 * successful result to the registered listener. search builds a query around the point and, if the
 * constructor failed to create the searcher, tries again to create it there. The callback picks a
 * title from the nearest POI or the trimmed formatted address, fills the entity and posts a sticky
 * City before calling the listener. Because the City is posted on each success, it replaces any
 * sticky City the location task posted earlier.
 */
package com.mitavia.maplibrary.amap.task;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.mitavia.maplibrary.base.task.RegeocodeTask;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Singleton reverse geocoder. It turns each requested coordinate into a PositionEntity and
 * posts a sticky City on every successful result.
 */
public class AliRegeocodeTask extends RegeocodeTask implements GeocodeSearch.OnGeocodeSearchListener {
    private GeocodeSearch mGeocodeSearch;
    private LatLonPoint latLng;
    private Context mContext;
    /**
     * Radius passed to each RegeocodeQuery around the requested point.
     */
    private static final float SEARCH_RADIUS = 50;
    private OnRegecodeGetListener mOnRegecodeGetListener;

    /**
     * Shared instance, built once from the first context passed in.
     */
    private static AliRegeocodeTask mAliRegeocodeTask;

    public static AliRegeocodeTask getInstance(Context context) {
        if (mAliRegeocodeTask == null) {
            mAliRegeocodeTask = new AliRegeocodeTask(context);
        }
        return mAliRegeocodeTask;
    }

    private AliRegeocodeTask(Context context) {
        this.mContext = context;
        try {
            ServiceSettings.updatePrivacyShow(context, true, true);
            ServiceSettings.updatePrivacyAgree(context, true);
            mGeocodeSearch = new GeocodeSearch(context);
            mGeocodeSearch.setOnGeocodeSearchListener(this);
        } catch (Exception e) {
            // On failure mGeocodeSearch stays null, and search retries creating it.
            e.printStackTrace();
        }
    }
    @Override
    public void search(double latitude, double longitude) {
        // Kept in a field. The callback reads the coordinate from each result's own query, so
        // overlapping searches each report their own coordinate.
        latLng = new LatLonPoint(latitude, longitude);
        // The point is given in AMap coordinates, selected by GeocodeSearch.AMAP.
        RegeocodeQuery query = new RegeocodeQuery(latLng, SEARCH_RADIUS,
                GeocodeSearch.AMAP);
        if (mGeocodeSearch != null) {
            mGeocodeSearch.getFromLocationAsyn(query);
        } else {
            try {
                mGeocodeSearch = new GeocodeSearch(mContext);
                mGeocodeSearch.setOnGeocodeSearchListener(this);
                mGeocodeSearch.getFromLocationAsyn(query);
            } catch (Exception e) {
                // If creation fails again, this search is dropped and no callback follows.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setOnRegeocodeGetListener(OnRegecodeGetListener listener) {
        this.mOnRegecodeGetListener = listener;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int errorCode) {
        // A result is only used with code 1000, a non-null address and a listener set; anything
        // else is ignored without notice.
        if (errorCode == 1000) {
            if (regeocodeResult != null
                    && regeocodeResult.getRegeocodeAddress() != null && mOnRegecodeGetListener != null) {
                RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                String formatAddress = address.getFormatAddress(); // 长地址
                String province = address.getProvince(); // 省
                String city = address.getCity(); // 市
                String district = address.getDistrict(); // 区或县
                String township = address.getTownship(); // 乡镇
                String street = address.getStreetNumber().getStreet(); // 街道信息

                String address_title = "";
                int list = address.getPois().size();
                // Without nearby POIs, the title is the formatted address with the province and
                // city text removed, e.g. "PCDistrictRoad" with province "P" and city "C" becomes
                // "DistrictRoad".
                if (list == 0) {
                    address_title = formatAddress.replace(province, "")
                            .replace(city, "");
                } else {
                    // 过滤出距离最近的一个
                    Comparator<PoiItem> distanceSort = new Comparator<PoiItem>() {
                        @Override
                        public int compare(final PoiItem lhs,
                                           final PoiItem rhs) {
                            int flLHS = lhs.getDistance();
                            int flRHS = rhs.getDistance();
                            // Ascending by distance: 30 against 120 gives -90, so the POI at 30
                            // sorts first.
                            return flLHS - flRHS;
                        }
                    };
                    List<PoiItem> poiItems = address.getPois();
                    // Sorts the list returned by getPois in place, so the first item afterwards is
                    // the nearest POI.
                    Collections.sort(poiItems, distanceSort);// 对周边poi信息按距离进行排序
                    if (poiItems.size() != 0) {
                        address_title = poiItems.get(0).getTitle();
                    }
                }

                PositionEntity mPositionEntity = new PositionEntity();
                mPositionEntity.latitue = (regeocodeResult.getRegeocodeQuery().getPoint().getLatitude());
                mPositionEntity.longitude = (regeocodeResult.getRegeocodeQuery().getPoint().getLongitude());
                mPositionEntity.setLongAddress(formatAddress); // 设置详细地址
                mPositionEntity.setAddress(address_title);
                // The snippet joins city, township and street with no separator.
                mPositionEntity.setSnippet(city + township + street);
                mPositionEntity.setCity(address.getCity());
                mPositionEntity.setCityCode(address.getCityCode());
                mPositionEntity.setAdCode(address.getAdCode());
                City city1 = new City();
                String cityName = address.getCity(); // 城市信息
                city1.setDistrict(address.getDistrict()); // 区县
                city1.setName(cityName);
                city1.setAdcode(address.getAdCode()); // adcode
                city1.setCode(address.getCityCode()); // 城市编码
                // Posted on every success, while the location task only posts when no City is
                // sticky yet.
                EventBus.getDefault().postSticky(city1);
                // The listener is called only after the City has been posted.
                mOnRegecodeGetListener.onRegecodeGet(mPositionEntity);
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
