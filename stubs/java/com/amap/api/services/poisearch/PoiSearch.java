package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import standin.map.Places;

/**
 * Stand-in for AMap search SDK's PoiSearch (a remote service): keyword search over the place file
 * (standin.map.Places) in the query's city, pages of PAGE_SIZE, answered on the main thread after
 * the call, code 1000. The type filter is not used: the file's types are few.
 */
public class PoiSearch {
    private static final int PAGE_SIZE = 20;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        List<Places.Place> found = Places.search(query.keyword, query.city);
        final ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = query.pageNum * PAGE_SIZE; i < found.size() && page.size() < PAGE_SIZE; i++) {
            page.add(new PoiItem(found.get(i), -1));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(page), 1000);
                }
            }
        });
    }

    public static class Query {
        final String keyword;
        final String city;
        int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
