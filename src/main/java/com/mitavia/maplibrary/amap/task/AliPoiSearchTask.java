/*
 * Searches places by keyword and hands them to the registered listener as lists of PositionEntity.
 * search sends an AMap input-tips request limited to the given city and remembers the city name,
 * which onGetInputtips stamps on every result. onPoiSearched converts AMap POI search results in a
 * similar way, building each snippet from city, district and POI snippet. One cached instance
 * serves all callers, and the listener must be set before results arrive, since both callbacks
 * call it without a null check.
 */
package com.mitavia.maplibrary.amap.task;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mitavia.maplibrary.base.task.PoiSearchTask;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnPoiGetListener;
import com.mitavia.maplibrary.base.util.CommonUtil;
import com.mitavia.maplibrary.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AliPoiSearchTask extends PoiSearchTask implements PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener {
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private InputtipsQuery mInputtipsQuery;  //输入提示查询类
    private Context mContext;
    private OnPoiGetListener mOnPoiGetListener;
    /**
     * City of the most recent search, used for every tip handled afterwards; each new search
     * replaces it.
     */
    private String mCityName;

    /**
     * Shared instance; keeps the context from the first getInstance call.
     */
    private static AliPoiSearchTask mAliPoiSearchTask;

    public static AliPoiSearchTask getInstance(Context context) {
        if (mAliPoiSearchTask == null) {
            mAliPoiSearchTask = new AliPoiSearchTask(context);
        }
        return mAliPoiSearchTask;
    }

    private AliPoiSearchTask(Context context) {
        this.mContext = context;
    }

    @Override
    public void setOnPoiGetListener(OnPoiGetListener listener) {
        this.mOnPoiGetListener = listener;
    }

    @Override
    public void search(String keyWord, String city) {
        this.mCityName = city;
        mInputtipsQuery = new InputtipsQuery(keyWord, city);
        // The city limit keeps returned tips inside the given city.
        mInputtipsQuery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(mContext, mInputtipsQuery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int errorCode) {
        // Only result code 1000 is converted; other codes, a null result or a null POI list
        // produce no callback.
        if (errorCode == 1000) {
            if (poiResult != null) {
                List<PositionEntity> positions = new ArrayList<>();
                ArrayList<PoiItem> poiItems = poiResult.getPois();
                if (poiItems == null) {
                    return;
                }
                for (PoiItem item : poiItems) {
                    // Items without coordinates or with an empty title are skipped.
                    if (item.getLatLonPoint() != null && !CommonUtil.isEmptyString(item.getTitle())) {
                        String snipet;
                        PositionEntity position = new PositionEntity(item.getLatLonPoint().getLatitude()
                                , item.getLatLonPoint().getLongitude(), item.getTitle(),item.getCityName());
                        // A snippet containing ";" is replaced by city plus district, e.g. "A" +
                        // "B" gives "AB"; a district equal to the snippet is not repeated;
                        // otherwise all three are joined, "A" + "B" + "C" giving "ABC".
                        if (item.getSnippet().contains(";")) {
                            snipet = item.getCityName()+ item.getAdName();
                            position.setSnippet(snipet);
                        } else if (Utils.isEqualsString(item.getAdName(),item.getSnippet())) {
                            position.setSnippet(item.getCityName()+ item.getAdName());
                        } else {
                            position.setSnippet(item.getCityName() + item.getAdName() + item.getSnippet());
                        }
                        position.setAdCode(item.getAdCode());
                        position.setCity(item.getCityName());
                        // Entities whose built snippet is empty are left out.
                        if (!position.getSnippet().isEmpty()) {
                            positions.add(position);
                        }
                    }
                }
                // The listener is called even when every item was filtered out, receiving an empty
                // list.
                mOnPoiGetListener.onPoiGet(positions);
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onGetInputtips(List<Tip> tips, int rCode) {
        // Only code 1000 with at least one tip leads to a callback; a null or empty tip list gives
        // none.
        if (rCode == 1000) {
            if (tips == null || tips.size() <= 0) {
                return;
            }
            List<PositionEntity> positions = new ArrayList<>();
            for (int i = 0; i < tips.size(); i++) {
                // Tips without a point are skipped.
                if (tips.get(i).getPoint() == null) {
                    continue;
                }
                // The tip name serves as both title and address, and the snippet joins district
                // and address text with no separator.
                PositionEntity position = new PositionEntity(tips.get(i).getPoint().getLatitude()
                        , tips.get(i).getPoint().getLongitude(), tips.get(i).getName(), mCityName);
                position.setAddress(tips.get(i).getName());
                position.setSnippet(tips.get(i).getDistrict() + tips.get(i).getAddress());
                position.setLatitue(tips.get(i).getPoint().getLatitude());
                position.setLongitude(  tips.get(i).getPoint().getLongitude());
                position.setAdCode(tips.get(i).getAdcode());
                position.setCity(mCityName);
                positions.add(position);
            }
            mOnPoiGetListener.onPoiGet(positions);
        }
    }
}
