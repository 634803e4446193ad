/*
 * Runs Tencent keyword POI searches through one shared instance and returns the hits as
 * PositionEntity lists. search stores the city name, builds a keyword query bounded to that city
 * and passes this object as the response listener. onSuccess maps each result to a PositionEntity
 * stamped with the stored city, and onFailure reports an empty list to the same listener.
 */
package com.mitavia.maplibrary.tencent.task;

import android.content.Context;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.mitavia.maplibrary.base.task.PoiSearchTask;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnPoiGetListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 腾讯poi搜索实现类
 */

public class TencentPoiSearchTask extends PoiSearchTask implements HttpResponseListener {
    private static TencentPoiSearchTask mTencentPoiSearchTask;
    private Context mContext;
    private TencentSearch tencentSearch;
    private OnPoiGetListener mOnPoiGetListener;
    private SearchParam param;
    private SearchParam.Region region;
    /**
     * Set by each search and read when a response arrives, so results carry the city of the latest
     * search call.
     */
    private String cityName;

    public static TencentPoiSearchTask getInstance(Context mContext) {
        if (mTencentPoiSearchTask == null) {
            mTencentPoiSearchTask = new TencentPoiSearchTask(mContext);
        }
        return mTencentPoiSearchTask;
    }

    private TencentPoiSearchTask(Context mContext) {
        this.mContext = mContext;
        tencentSearch = new TencentSearch(mContext);
    }


    @Override
    public void setOnPoiGetListener(OnPoiGetListener onPoiGetListener) {
        this.mOnPoiGetListener = onPoiGetListener;
    }

    @Override
    public void search(String key, String cityName) {
        this.cityName=cityName;
        region = new SearchParam.Region().poi(cityName);
        param = new SearchParam().keyword(key).boundary(region);
        tencentSearch.search(param, this);
    }

    @Override
    public void onSuccess(int statusCode, BaseObject obj) {
        SearchResultObject searchResultObject = (SearchResultObject) obj;
        // When the response has no data list, the listener is not called at all.
        if (searchResultObject.data != null) {
            List<PositionEntity> entityList = new ArrayList<>();
            for (SearchResultObject.SearchResultData data : searchResultObject.data) {
                PositionEntity entity = new PositionEntity();
                entity.latitue = data.location.lat;
                entity.longitude = data.location.lng;
                // The POI title becomes the entity's address and the POI address becomes its
                // snippet.
                entity.setAddress(data.title);
                entity.setSnippet(data.address);
                entity.setAdCode("");
                entity.setCity(cityName);

                // Entries with an empty POI address are left out, so the list can be shorter than
                // the response or empty.
                if(!entity.getSnippet().isEmpty()){
                    entityList.add(entity);
                }

            }

            mOnPoiGetListener.onPoiGet(entityList);

        }

    }

    @Override
    public void onFailure(int statusCode, String responseString, Throwable throwable) {
        // Failure is reported as an empty list, the same shape as a search with no usable hits.
        mOnPoiGetListener.onPoiGet(new ArrayList<PositionEntity>());
    }
}
