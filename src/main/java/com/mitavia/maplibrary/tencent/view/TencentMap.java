/*
 * Adapts a Tencent MapView to the library's AnyMap interface, so callers work only with the
 * library's own model types. Most methods convert arguments with ModelToTencentConverter, call the
 * SDK map taken from the view, and convert results or callback values back with
 * TencentToModelConverter. Camera moves go through a CameraUpdateController, and route searches go
 * through one TencentSearch; both are built in the constructor. Each listener setter wraps the
 * caller's listener in an SDK listener and installs it on the map.
 */
package com.mitavia.maplibrary.tencent.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.RoutePlanningParam;
import com.tencent.lbssearch.object.param.TransitParam;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.TransitResultObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.Animation;
import com.tencent.tencentmap.mapsdk.maps.model.TranslateAnimation;
import com.mitavia.maplibrary.base.model.CameraPosition;
import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.Circle;
import com.mitavia.maplibrary.base.model.CircleOptions;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.model.Polygon;
import com.mitavia.maplibrary.base.model.PolygonOptions;
import com.mitavia.maplibrary.base.model.Polyline;
import com.mitavia.maplibrary.base.model.PolylineOptions;
import com.mitavia.maplibrary.base.model.Projection;
import com.mitavia.maplibrary.base.model.Text;
import com.mitavia.maplibrary.base.model.TextOptions;
import com.mitavia.maplibrary.base.model.UiSettings;
import com.mitavia.maplibrary.base.util.MapUtil;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.tencent.factory.CameraUpdateController;
import com.mitavia.maplibrary.tencent.model.ModelToTencentConverter;
import com.mitavia.maplibrary.tencent.model.TencentCameraUpdate;
import com.mitavia.maplibrary.tencent.model.TencentToModelConverter;
import com.mitavia.maplibrary.tencent.model.overlay.TencentPolygon;

import java.util.ArrayList;
import java.util.List;

public class TencentMap implements AnyMap {

    private final MapView mapView;
    /**
     * The SDK map is read once from the view at construction and used by every later call.
     */
    private final com.tencent.tencentmap.mapsdk.maps.TencentMap map;
    /**
     * Receives every camera update, zoom step and camera position query made through this class.
     */
    private final CameraUpdateController cameraUpdateController;
    /**
     * One search client shared by all route requests. Each request supplies its own response
     * listener.
     */
    private final TencentSearch routeSearch;

    /**
     * Package-private, so instances are made from this package. Compass and rotate gestures are
     * turned off before any caller gets the map.
     */
    TencentMap(MapView mapView) {
        this.mapView = mapView;
        this.map = mapView.getMap();
        this.map.getUiSettings().setCompassEnabled(false);
        this.map.getUiSettings().setRotateGesturesEnabled(false);
        // 组件
        this.routeSearch = new TencentSearch(mapView.getContext());
        this.cameraUpdateController = new CameraUpdateController(map);
    }

    @Override
    public void moveCamera(final CameraUpdate update) {
        // Follows the same path as animateCamera, but with the animate flag false and no duration
        // or callback. An update that is not a TencentCameraUpdate fails the cast with a
        // ClassCastException.
        cameraUpdateController.animateMapStatus((TencentCameraUpdate) update, false, null, null);

    }

    @Override
    public void animateCamera(final CameraUpdate update) {
        // Passes null for both the duration and the callback, leaving them to the controller.
        cameraUpdateController.animateMapStatus((TencentCameraUpdate) update, true, null, null);
    }

    @Override
    public void animateCamera(final CameraUpdate update, final CancelableCallback callback) {
        // A null duration is passed, so only the callback differs from the plain animateCamera.
        cameraUpdateController.animateMapStatus((TencentCameraUpdate) update, true, null, callback);

    }

    @Override
    public void animateCamera(final CameraUpdate update, final int durationMs, final CancelableCallback callback) {
        // durationMs is boxed and passed through unchanged; its range is not checked here.
        cameraUpdateController.animateMapStatus((TencentCameraUpdate) update, true, durationMs, callback);
    }

    @Override
    public void moveCameraIn() {
        // Zoom steps are delegated to the controller, and this class keeps no zoom state.
        cameraUpdateController.moveCameraIn();
    }

    @Override
    public void moveCameraOut() {
        cameraUpdateController.moveCameraOut();
    }


    @Override
    public CameraPosition getCameraPosition() {
        // Read from the controller rather than converted from the SDK map directly.
        return cameraUpdateController.currentCameraPosition();
    }

    @Override
    public Projection getProjection() {
        // Converted on each call; nothing is cached here.
        return TencentToModelConverter.convert(map.getProjection());
    }


    @Override
    public Marker addMarker(MarkerOptions markerOptions) {
        // The SDK marker is added first and then converted, so the returned Marker refers to a
        // marker already on the map.
        return TencentToModelConverter.convert(map.addMarker(ModelToTencentConverter.convert(markerOptions)));
    }

    @Override
    public Text addText(TextOptions textOptions) {
        // Text has no overlay type of its own here. The options are converted into marker options,
        // using the view's Context, and added as a marker.
        return TencentToModelConverter.convertText(map.addMarker(ModelToTencentConverter.convert(mapView.getContext(), textOptions)));
    }

    @Override
    public Circle addCircle(CircleOptions circleOptions) {
        return TencentToModelConverter.convert(map.addCircle(ModelToTencentConverter.convert(circleOptions)));
    }

    @Override
    public Polygon addPolygon(PolygonOptions polygonOptions) {
        // Outsider polygons are handed to TencentPolygon with the map, and nothing is added here.
        // Others are added directly, raised to z-index 1, and converted together with the map.
        if (polygonOptions.isOutsider()) {
            return new TencentPolygon(map);
        } else {
            com.tencent.tencentmap.mapsdk.maps.model.Polygon polygon = map.addPolygon(ModelToTencentConverter.convert(polygonOptions));
            polygon.setZIndex(1);
            return TencentToModelConverter.convert(map, polygon);
        }
    }

    @Override
    public Polyline addPolyline(PolylineOptions polylineOptions) {
        return TencentToModelConverter.convert(map.addPolyline(ModelToTencentConverter.convert(polylineOptions)));
    }

    @Override
    public LatLng gpsConverterOwnLatLng(Context context, LatLng origin) {
        // The conversion is done locally by MapUtil.gps2Mars; no SDK call is made.
        return MapUtil.gps2Mars(context, origin);
    }

    @Override
    public void clearMarker() {
        map.clear();
    }


    @Override
    public UiSettings getUiSettings() {
        // A new adapter is returned on each call. It holds no state and writes straight to the SDK
        // map's settings, so changes apply at once.
        return new UiSettings() {
            @Override
            public void setAllGesturesEnabled(boolean enabled) {
                map.getUiSettings().setAllGesturesEnabled(enabled);
            }

            @Override
            public void setMyLocationButtonEnabled(boolean enabled) {
                map.getUiSettings().setMyLocationButtonEnabled(enabled);
            }

            @Override
            public void setMapToolbarEnabled(boolean enabled) {

            }
        };
    }

    @Override
    public void markerJumpAnimation(Marker marker, LatLng finalLatlng, long total) {
        // The translation targets finalLatlng, and the interpolator below bends its progress into
        // a bounce.
        Animation animation = new TranslateAnimation(ModelToTencentConverter.convert(finalLatlng));
        animation.setInterpolator(new Interpolator() {
            // 先上跳再回落的跳动效果
            @Override
            public float getInterpolation(float input) {
                // Progress rises to half way and then returns. Input 0 gives 0, 0.25 gives 0.375,
                // 0.5 gives 0.5, 0.75 gives about 0.067 and 1 gives 0, so the marker moves half
                // way toward finalLatlng and ends where it started.
                return (float) (0.5 - (input <= 0.5 ? 2 * Math.pow(0.5 - input, 2) : Math.sqrt((input - 0.5F) * (1.5F - input))));
            }
        });
        // total covers both the rise and the return.
        animation.setDuration(total);
        marker.setAnimation(TencentToModelConverter.convert(animation));
        marker.startAnimation();
    }

    @Override
    public void routeSearch(LatLng from, LatLng to, RoutePlan routePlan, final OnRouteSearchListener listener) {
        // Each mode sends one asynchronous request, and the listener is called from the response
        // callback, after this method has returned. Coordinates are narrowed to float for the
        // request.
        switch (routePlan) {
            case BUS:
                TransitParam transitParam = new TransitParam();
                transitParam.from(new Location(((float) from.latitude), (float) from.longitude));
                transitParam.to(new Location(((float) to.latitude), (float) to.longitude));
                // Transit asks for the least-time plan, and driving asks for the least-distance
                // plan.
                transitParam.policy(RoutePlanningParam.TransitPolicy.LEAST_TIME);
                routeSearch.getDirection(transitParam, new HttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, BaseObject baseObject) {
                        if (baseObject == null) {
                            return;
                        }
                        TransitResultObject obj = (TransitResultObject) baseObject;
                        List<TransitResultObject.Route> routeList = obj.result.routes;
                        List<LatLng> polyLineList = new ArrayList<>();
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable throwable) {

                    }
                });
                break;

            case DRIVER:
                DrivingParam drivingParam = new DrivingParam();
                drivingParam.from(new Location(((float) from.latitude), (float) from.longitude));
                drivingParam.to(new Location(((float) to.latitude), (float) to.longitude));
                drivingParam.policy(RoutePlanningParam.DrivingPolicy.LEAST_DISTANCE);
                // Driving and walking handle the response the same way; only the request
                // parameters differ.
                routeSearch.getDirection(drivingParam, new HttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, BaseObject baseObject) {
                        // A null response returns quietly, so the listener gets no call; the
                        // walking branch does the same.
                        if (baseObject == null) {
                            return;
                        }
                        DrivingResultObject obj = (DrivingResultObject) baseObject;
                        List<DrivingResultObject.Route> routeList = obj.result.routes;
                        if (routeList == null || routeList.isEmpty()) {
                            return;
                        }
                        List<LatLng> polyLineList = new ArrayList<>();
                        // Only the first route is drawn; a response with no route ends the
                        // search with no callback. Float coordinates are widened to double.
                        for (Location location : routeList.get(0).polyline) {
                            polyLineList.add(new LatLng(location.lat, location.lng));
                        }

                        if (null != listener) {
                            // The listener receives the points in the order of the route's
                            // polyline.
                            listener.OnRouteSearchResult(polyLineList);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable throwable) {

                    }
                });
                break;

            case WALK:
                WalkingParam walkingParam = new WalkingParam();
                walkingParam.from(new Location(((float) from.latitude), (float) from.longitude));
                walkingParam.to(new Location(((float) to.latitude), (float) to.longitude));
                routeSearch.getDirection(walkingParam, new HttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, BaseObject baseObject) {
                        if (baseObject == null) {
                            return;
                        }
                        WalkingResultObject obj = (WalkingResultObject) baseObject;
                        List<WalkingResultObject.Route> routeList = obj.result.routes;
                        if (routeList == null || routeList.isEmpty()) {
                            return;
                        }
                        List<LatLng> polyLineList = new ArrayList<>();
                        // Walking uses the service default policy. As with driving, only the first
                        // route is used, and a response with no route ends the search.
                        for (Location location : routeList.get(0).polyline) {
                            polyLineList.add(new LatLng(location.lat, location.lng));
                        }

                        if (null != listener) {
                            listener.OnRouteSearchResult(polyLineList);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable throwable) {

                    }
                });
                break;
        }

    }


    @Override
    public void onUserLocationChanged(LatLng latLng, float accuracy) {

    }

    @Override
    public void setOnMapClickListener(final OnMapClickListener listener) {
        // The SDK LatLng is converted to the library LatLng before the caller sees it.
        map.setOnMapClickListener(new com.tencent.tencentmap.mapsdk.maps.TencentMap.OnMapClickListener() {
            @Override
            public void onMapClick(com.tencent.tencentmap.mapsdk.maps.model.LatLng latLng) {
                listener.onMapClick(TencentToModelConverter.convert(latLng));
            }
        });
    }

    @Override
    public void setOnMapLongClickListener(final OnMapLongClickListener listener) {
        // Long presses are forwarded the same way as clicks, with the position converted.
        map.setOnMapLongClickListener(new com.tencent.tencentmap.mapsdk.maps.TencentMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(com.tencent.tencentmap.mapsdk.maps.model.LatLng latLng) {
                listener.onMapLongClick(TencentToModelConverter.convert(latLng));
            }
        });
    }

    @Override
    public void setOnCameraChangeListener(final OnCameraChangeListener listener) {
        // Both camera-moving and camera-finished events are forwarded, each with a converted
        // CameraPosition.
        map.setOnCameraChangeListener(new com.tencent.tencentmap.mapsdk.maps.TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(com.tencent.tencentmap.mapsdk.maps.model.CameraPosition cameraPosition) {
                listener.onCameraChange(TencentToModelConverter.convert(cameraPosition));
            }

            @Override
            public void onCameraChangeFinished(com.tencent.tencentmap.mapsdk.maps.model.CameraPosition cameraPosition) {
                listener.onCameraChangeFinish(TencentToModelConverter.convert(cameraPosition));
            }
        });
    }

    @Override
    public void setOnMarkerClickListener(final OnMarkerClickListener listener) {
        map.setOnMarkerClickListener(new com.tencent.tencentmap.mapsdk.maps.TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(com.tencent.tencentmap.mapsdk.maps.model.Marker marker) {
                listener.onMarkerClick(TencentToModelConverter.convert(marker));
                // Returning false leaves the click unconsumed, so the SDK's own marker-click
                // handling still runs after the caller's listener.
                return false;
            }
        });
    }

    @Override
    public void setInfoWindowAdapter(final InfoWindowAdapter adapter) {
        // Both adapter methods convert the SDK marker and return the caller's view unchanged.
        map.setInfoWindowAdapter(new com.tencent.tencentmap.mapsdk.maps.TencentMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(com.tencent.tencentmap.mapsdk.maps.model.Marker marker) {
                return adapter.getInfoWindow(TencentToModelConverter.convert(marker));
            }

            @Override
            public View getInfoContents(com.tencent.tencentmap.mapsdk.maps.model.Marker marker) {
                return adapter.getInfoContents(TencentToModelConverter.convert(marker));
            }
        });
    }

    @Override
    public void setOnInfoWindowClickListener(final OnInfoWindowClickListener listener) {
        map.setOnInfoWindowClickListener(new com.tencent.tencentmap.mapsdk.maps.TencentMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClickLocation(int i, int i1, int i2, int i3) {

            }

            @Override
            public void onInfoWindowClick(com.tencent.tencentmap.mapsdk.maps.model.Marker marker) {
                listener.onInfoWindowClick(TencentToModelConverter.convert(marker));
            }
        });
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        map.setTrafficEnabled(enabled);
    }


    @Override
    public void setMyLocationEnabled(boolean enabled) {
        map.setMyLocationEnabled(enabled);
    }

    @Override
    public void setMapType(Type type) {
        // Only SATELLITE and NORMAL reach the SDK, as 2 and 1. Any other type is logged, and the
        // current map type is kept.
        switch (type) {
            case SATELLITE: {
                map.setMapType(2);
                break;
            }
            case NORMAL: {
                map.setMapType(1);
                break;
            }
            default: {
                Log.d(TencentMap.class.getSimpleName(), "Could not set unknown MapType " + type);
            }
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Padding is set on the MapView itself, not through the SDK map.
        mapView.setPadding(left, top, right, bottom);
    }
}
