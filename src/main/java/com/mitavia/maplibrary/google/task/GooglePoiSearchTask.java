/*
 * Runs a keyword POI search through the com.amap PoiSearch API and turns the results into
 * PositionEntity objects for one listener. search builds a query for the first page and starts an
 * asynchronous search with this object as its callback. onPoiSearched then filters the items,
 * builds a snippet for each, and passes the list on. The listener is only called when result code
 * 1000 arrives with a result and a POI list, or with an empty list when starting the search
 * throws. One shared instance is created on first use, and later getInstance calls ignore their
 * Context.
 */
package com.mitavia.maplibrary.google.task;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mitavia.maplibrary.base.task.PoiSearchTask;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnPoiGetListener;
import com.mitavia.maplibrary.base.util.CommonUtil;
import com.mitavia.maplibrary.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class GooglePoiSearchTask extends PoiSearchTask implements PoiSearch.OnPoiSearchListener {

    private PoiSearch.Query query;
    private OnPoiGetListener mOnPoiGetListener;
    private Context mContext;
    private static GooglePoiSearchTask mAliPoiSearchTask;
    private PoiSearch poiSearch;

    public static GooglePoiSearchTask getInstance(Context context) {
       if (mAliPoiSearchTask == null) {
           mAliPoiSearchTask = new GooglePoiSearchTask(context);
       }
       return mAliPoiSearchTask;
    }

    private GooglePoiSearchTask(Context mContext) {
        this.mContext = mContext;

    }

    @Override
    public void setOnPoiGetListener(OnPoiGetListener onPoiGetListener) {
        this.mOnPoiGetListener = onPoiGetListener;
    }

    @Override
    public void search(String keyWord, String city) {
        // The query uses the keyword, an empty category string and the city, and asks for page 0
        // only.
        query = new PoiSearch.Query(keyWord, "", city);
        query.setPageNum(0);
        // Failures while creating or starting the search are printed, and the listener is called
        // with an empty list.
        try {
            // A new PoiSearch is built on every call and replaces the stored reference.
            poiSearch = new PoiSearch(mContext, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();

        } catch (Exception e) {
            e.printStackTrace();
            if (mOnPoiGetListener != null) {
                mOnPoiGetListener.onPoiGet(new ArrayList<PositionEntity>());
            }
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Only 1000 is handled as success. Any other code, or a null result, produces no listener
        // call.
        if (rCode == 1000) {

            if (poiResult != null) {
                ArrayList<PoiItem> poiItems = poiResult.getPois();
                // A result without a POI list returns without calling the listener.
                if (poiItems == null) {
                    return;
                }
                List<PositionEntity> lists = new ArrayList<>();
                for (PoiItem item : poiItems) {
                    // Items with no coordinates or an empty title are skipped.
                    if (item.getLatLonPoint() != null
                            && !CommonUtil.isEmptyString(item.getTitle())) {
                        PositionEntity entity = new PositionEntity();
                        entity.latitue = item.getLatLonPoint().getLatitude();
                        entity.longitude = item.getLatLonPoint()
                                .getLongitude();
                        entity.setAddress(item.getTitle());
                        entity.setCity(item.getCityName());
                        // A snippet that contains ";" is replaced by city plus district name. A
                        // snippet equal to the district name is not appended twice. Example: city
                        // "A", district "B", snippet "C" gives "ABC", while snippet "B" gives
                        // "AB".
                        if (item.getSnippet().contains(";")) {
                            entity.setSnippet(item.getCityName() + item.getAdName());
                        } else {
                            if (Utils.isEqualsString(item.getAdName(), item.getSnippet())) {
                                entity.setSnippet(item.getCityName() + item.getAdName());
                            } else {
                                entity.setSnippet(item.getCityName() + item.getAdName() + item.getSnippet());
                            }
                        }
                        entity.setAdCode(item.getAdCode());
                        entity.setCity(item.getCityName());

                        // An entity is kept only when its built snippet is non-empty.
                        if (!entity.getSnippet().isEmpty()) {
                            lists.add(entity);
                        }

                    }
                }
                // If every item was filtered out, the listener still gets an empty list.
                if (mOnPoiGetListener != null) {
                    mOnPoiGetListener.onPoiGet(lists);
                }
            }


        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
