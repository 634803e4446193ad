/*
 * Reverse-geocodes a coordinate through the com.amap GeocodeSearch API. On success it builds a
 * PositionEntity with the full formatted address, a short address, a snippet and city codes, posts
 * a sticky City event on EventBus, and then notifies one listener. One shared instance is created
 * on first use, and later getInstance calls ignore their Context. If GeocodeSearch cannot be
 * created, each search() call tries again, and a request is dropped with no callback while
 * creation keeps failing. Only result code 1000 with a result, an address and a set listener leads
 * to any output. Otherwise nothing is posted and the listener is not called.
 */
package com.mitavia.maplibrary.google.task;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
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

public class GoogleRegeocodeTask extends RegeocodeTask implements GeocodeSearch.OnGeocodeSearchListener {

    private static GoogleRegeocodeTask mAliRegeocodeTask;
    private Context mContext;
    private GeocodeSearch mGeocodeSearch;
    private final static float SEARCH_RADIUS = 50;//周围POI的范围
    /**
     * Only holds the point of the most recent request.
     */
    private LatLonPoint latLng;
    private OnRegecodeGetListener mOnRegecodeGetListener;

    public static GoogleRegeocodeTask getInstance(Context context) {
        if (mAliRegeocodeTask == null) {
            mAliRegeocodeTask = new GoogleRegeocodeTask(context);
        }
        return mAliRegeocodeTask;
    }

    private GoogleRegeocodeTask(Context mContext) {
        this.mContext = mContext;
        // If construction fails, mGeocodeSearch stays null and search() tries to create it again.
        try {
            mGeocodeSearch = new GeocodeSearch(mContext);
            mGeocodeSearch.setOnGeocodeSearchListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the field to null on failure, so search() skips the request instead of using a
     * half-set-up object.
     */
    private void createGeocodeSearch() {
        try {
            mGeocodeSearch = new GeocodeSearch(mContext);
            mGeocodeSearch.setOnGeocodeSearchListener(this);
        } catch (Exception e) {
            mGeocodeSearch = null;
            e.printStackTrace();
        }
    }

    @Override
    public void search(double lat, double lng) {
        // The callback reads the coordinates from the query of each result, so every result
        // carries the coordinates of its own search() call.
        latLng = new LatLonPoint(lat, lng);
        if (mGeocodeSearch == null) {
            createGeocodeSearch();
        }
        // The query pairs the point with the 50 radius and the coordinate type string "autonavi".
        RegeocodeQuery query = new RegeocodeQuery(latLng, SEARCH_RADIUS, "autonavi");
        if (mGeocodeSearch != null) {
            mGeocodeSearch.getFromLocationAsyn(query);
        }
    }

    @Override
    public void setOnRegeocodeGetListener(OnRegecodeGetListener onRegecodeGetListener) {
        mOnRegecodeGetListener = onRegecodeGetListener;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

        if (rCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && mOnRegecodeGetListener != null) {


                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                String formatAddress = regeocodeAddress.getFormatAddress();
                String province =regeocodeAddress.getProvince();
                String city = regeocodeAddress.getCity();
                String district = regeocodeAddress.getDistrict();
                String town = regeocodeAddress.getTownship();
                String street = regeocodeAddress.getStreetNumber()
                        .getStreet();
                String address = "";
                // With no nearby POIs, the short address is the formatted address with the
                // province and city text removed. Example: "ProvCityDistX Road" with province
                // "Prov" and city "City" gives "DistX Road".
                if(regeocodeAddress.getPois().size()==0){
                    address = formatAddress.replace(province, "")
                            .replace(city, "");
                }else{
                    // Orders POIs by ascending distance by subtracting the two int distances.
                    Comparator<PoiItem> comparator = new Comparator<PoiItem>() {
                        @Override
                        public int compare(PoiItem o1, PoiItem o2) {
                            return o1.getDistance() - o2.getDistance();
                        }
                    };
                    List<PoiItem> poiList = regeocodeAddress.getPois();
                    // Sorts the list returned by getPois in place, then uses the nearest POI's
                    // title as the short address.
                    Collections.sort(poiList, comparator);
                    if(poiList.size()!=0) {
                        address = poiList.get(0).getTitle();
                    }
                }

                PositionEntity entity = new PositionEntity();
                entity.latitue = regeocodeResult.getRegeocodeQuery().getPoint().getLatitude();
                entity.longitude = regeocodeResult.getRegeocodeQuery().getPoint().getLongitude();
                entity.setLongAddress(formatAddress);
                entity.setAddress(address);
                // The snippet joins city, township and street with no separators.
                entity.setSnippet(city + town + street);
                entity.setCity(city);
                entity.setCityCode(regeocodeAddress.getCityCode());
                entity.setAdCode(regeocodeAddress.getAdCode());
                // Built from the same address fields as the entity: city name, district, ad code
                // and city code.
                City mcity=new City();
                String cityName = regeocodeAddress.getCity();
                mcity.setDistrict(regeocodeAddress.getDistrict());
                mcity.setName(cityName);
                mcity.setAdcode(regeocodeAddress.getAdCode());
                mcity.setCode(regeocodeAddress.getCityCode());
                // EventBus keeps the latest sticky City event, so subscribers that register later
                // still receive the most recent city. It is posted before the listener is called.
                EventBus.getDefault().postSticky(mcity);

                mOnRegecodeGetListener.onRegecodeGet(entity);

            }


        }
    }

    /**
     * Empty, so forward geocoding results are ignored.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
