/*
 * Runs keyword POI searches within a city through the AMap search service and shows the results in
 * a RecomandAdapter. search starts an asynchronous query for page 0. onPoiSearched then turns each
 * usable hit into a PositionEntity and replaces the adapter's list, or empties the list on a
 * failure code or a null result. The service language is set once at construction from sticky
 * locale events.
 */
package com.cymelio.passenger.task;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.telnetro.android.base.SystemLanguage;
import com.telnetro.android.utils.StringUtil;
import com.cymelio.passenger.adapter.RecomandAdapter;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class PoiSearchTask implements PoiSearch.OnPoiSearchListener{

    private Context mContext;
    /**
     * May be null. In that case the callback still builds the entities, but nothing is displayed.
     */
    private RecomandAdapter recomandAdapter;

    public PoiSearchTask(Context context, RecomandAdapter adapter) {
        this.mContext = context;
        this.recomandAdapter = adapter;
        // Language is set only here, so a later locale change needs an explicit setLanguage call.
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
     * 开始进行poi搜索
     */
    public void search(String searchKey, String city) {
        PoiSearch.Query query = new PoiSearch.Query(searchKey, "", city);
//                                        keyWord表示搜索字符串,
//                                        cityCode表示POI搜索区域，可以是城市编码也可以是城市名称
        query.setPageNum(0);//设置查询页码
        PoiSearch poiSearch = null;
        try {
            // Privacy flags are set before each PoiSearch is built. If anything here throws, the
            // error is only printed: no callback follows and the adapter keeps its old list.
            ServiceSettings.updatePrivacyShow(mContext,true,true);
            ServiceSettings.updatePrivacyAgree(mContext, true);
            //构造 PoiSearch 对象，并设置查询结果的监听
            poiSearch = new PoiSearch(mContext, query);
            poiSearch.setOnPoiSearchListener(this);
            // Each call builds its own PoiSearch and answers arrive later in onPoiSearched, so
            // when searches overlap, the one that returns last decides what the adapter shows.
            poiSearch.searchPOIAsyn();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Any other rCode, or a null result, empties the adapter. A null POI list instead returns
        // early and leaves the previous list on screen.
        if (rCode == 1000 && result != null) {
            ArrayList<PoiItem> poiItems = result.getPois();
            if (poiItems == null) {
                return;
            }
            List<PositionEntity> positionEntities = new ArrayList<>();
            for (PoiItem item : poiItems) {
                // Hits without coordinates or with an empty title are skipped.
                if (item.getLatLonPoint() == null || StringUtil.isEmptyString(item.getTitle())) {
                    continue;
                }
                PositionEntity entity = new PositionEntity(item.getLatLonPoint().getLatitude(),
                        item.getLatLonPoint().getLongitude(),
                        item.getTitle(),
                        item.getCityName());
                entity.setSnippet(item.getSnippet());
                entity.setAdCode(item.getAdCode());
                entity.setCity(item.getCityName());

                // Entities with an empty snippet are dropped too; e.g. three hits with snippets
                // "a", "" and "b" leave two in the list.
                if (!entity.getSnippet().isEmpty()) {
                    positionEntities.add(entity);
                }
            }
            if (recomandAdapter != null) {
                // The whole list is replaced, then notifyDataSetChanged redraws it.
                recomandAdapter.setPositionEntities(positionEntities);
                recomandAdapter.notifyDataSetChanged();
            }
        }else {
            List<PositionEntity> list = new ArrayList<>();
            if (recomandAdapter != null) {
                recomandAdapter.setPositionEntities(list);
                recomandAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
