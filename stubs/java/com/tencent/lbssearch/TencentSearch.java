package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.RoutePlanningParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.TransitResultObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;

import java.util.List;

import standin.map.Places;

/**
 * Stand-in for Tencent WebService search's TencentSearch (a remote service, and the served SDK
 * has a newer API): keyword search, reverse geocoding and routes computed from the place file
 * (standin.map.Places), answered on the main thread after the call with status 200. A point
 * outside the file's city fails reverse geocoding with status 310.
 */
public class TencentSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The context goes unused and no request is sent, unlike the SDK, which sends each query to
     * the Tencent WebService.
     */
    public TencentSearch(Context context) {
    }

    public void search(SearchParam param, HttpResponseListener listener) {
        SearchResultObject object = new SearchResultObject();
        for (Places.Place p : Places.search(param.keyword, param.boundary == null ? "" : param.boundary.city)) {
            SearchResultObject.SearchResultData data = new SearchResultObject.SearchResultData();
            data.title = p.name;
            data.address = p.address();
            data.location = new Location((float) p.lat, (float) p.lng);
            object.data.add(data);
        }
        answer(listener, object);
    }

    public void geo2address(Geo2AddressParam param, final HttpResponseListener listener) {
        final Places.Place place = Places.nearest(param.location.lat, param.location.lng);
        if (place == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(310, "out of range", null);
                }
            });
            return;
        }
        Geo2AddressResultObject object = new Geo2AddressResultObject();
        object.result.address = place.formatAddress();
        object.result.ad_info.adcode = place.adcode;
        object.result.formatted_addresses.rough = place.name;
        object.result.address_component.city = place.city;
        object.result.address_component.district = place.district;
        answer(listener, object);
    }

    /** One route, the way between the two end points (see Places.route). */
    public void getDirection(RoutePlanningParam param, HttpResponseListener listener) {
        List<Location> points;
        BaseObject object;
        if (param instanceof DrivingParam) {
            DrivingResultObject driving = new DrivingResultObject();
            driving.result.routes.add(new DrivingResultObject.Route());
            points = driving.result.routes.get(0).polyline;
            object = driving;
        } else if (param instanceof WalkingParam) {
            WalkingResultObject walking = new WalkingResultObject();
            walking.result.routes.add(new WalkingResultObject.Route());
            points = walking.result.routes.get(0).polyline;
            object = walking;
        } else {
            TransitResultObject transit = new TransitResultObject();
            transit.result.routes.add(new TransitResultObject.Route());
            points = transit.result.routes.get(0).polyline;
            object = transit;
        }
        for (double[] p : Places.route(param.from.lat, param.from.lng, param.to.lat, param.to.lng)) {
            points.add(new Location((float) p[0], (float) p[1]));
        }
        answer(listener, object);
    }

    private void answer(final HttpResponseListener listener, final BaseObject object) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(200, object);
            }
        });
    }
}
