/*
 * Reverse-geocodes a coordinate through one shared TencentSearch instance and publishes the
 * resulting city. search remembers the coordinate and sends a geo2address request that asks for
 * POIs, with this object as the response listener. onSuccess builds a PositionEntity and a City
 * from the result, posts the City as a sticky EventBus event, then hands the entity to the
 * listener.
 */
package com.mitavia.maplibrary.tencent.task;

import android.content.Context;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.mitavia.maplibrary.base.task.RegeocodeTask;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.util.CommonUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 腾讯逆地址解析实现类
 */

public class TencentRegeocodeTask extends RegeocodeTask implements HttpResponseListener {
    private static TencentRegeocodeTask mTencentRegeocodeTask;
    private Context mContext;
    private TencentSearch tencentSearch;
    private OnRegecodeGetListener mOnRegecodeGetListener;
    private Geo2AddressParam param;
    private double lat;
    /**
     * Coordinates of the latest search call. The response entity takes its position from these
     * rather than from the response.
     */
    private double lng;


    public static TencentRegeocodeTask getInstance(Context mContext) {
        if (mTencentRegeocodeTask == null) {
            mTencentRegeocodeTask = new TencentRegeocodeTask(mContext);
        }
        return mTencentRegeocodeTask;
    }

    private TencentRegeocodeTask(Context mContext) {
        this.mContext = mContext;
        tencentSearch = new TencentSearch(mContext);
    }

    @Override
    public void setOnRegeocodeGetListener(OnRegecodeGetListener listener) {
        this.mOnRegecodeGetListener = listener;
    }

    @Override
    public void search(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
        // The coordinates are narrowed to float for the request.
        param = new Geo2AddressParam().location(new Location().lat((float) lat).lng((float) lng));
        param.get_poi(true);
        tencentSearch.geo2address(param, this);
    }

    @Override
    public void onSuccess(int statusCode, BaseObject obj) {
        Geo2AddressResultObject object = (Geo2AddressResultObject) obj;
        // A null result skips both the City post and the listener call.
        if (object.result != null) {
            String address = object.result.address;
            String cityCode = object.result.ad_info.adcode;
            // The rough formatted address becomes the short address, and the full address fills
            // both the long address and the snippet.
            String shortAddress = object.result.formatted_addresses.rough;
            String city = object.result.address_component.city;
            String district=object.result.address_component.district;
            PositionEntity entity = new PositionEntity();
            entity.latitue = lat;
            entity.longitude = lng;
            entity.setLongAddress(address);
            entity.setAddress(shortAddress);
            entity.setSnippet(address);
            entity.setCity(city);
            // The city code is the first four characters of the adcode, e.g. 110105 gives 1101. A
            // shorter or empty adcode leaves it unset, while the adcode itself is stored as is.
            if(!CommonUtil.isEmptyString(cityCode) && cityCode.length()>=4){
                entity.setCityCode(cityCode.substring(0,4));
            }

            entity.setAdCode(cityCode);


            City cityObj=new City();
            cityObj.setName(city);
            cityObj.setDistrict(district);
            cityObj.setAdcode(cityCode);

            if(!CommonUtil.isEmptyString(cityCode) && cityCode.length()>=4){
                cityObj.setCode(cityCode.substring(0,4));
            }

            // postSticky replaces any earlier sticky City, including one posted by the location
            // task, so the latest reverse geocode wins.
            EventBus.getDefault().postSticky(cityObj);

            mOnRegecodeGetListener.onRegecodeGet(entity);
        }
    }

    @Override
    public void onFailure(int statusCode, String responseString, Throwable throwable) {

    }
}
