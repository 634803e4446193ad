/*
 * Adapts a Google Maps SDK map to the library's AnyMap interface so callers can use one model
 * whatever the provider. Model option objects go in through ModelToGoogleConverter, and the Google
 * objects that come back are wrapped by GoogleToModelConverter. Google event callbacks are
 * rewrapped the same way before they reach the caller's listener. Camera requests go to a
 * CameraUpdateController built on the same Google map, while UI settings, traffic, location and
 * map type go straight to that map. GoogleMapView calls the package-private constructor once its
 * asynchronous map is ready, and both fields stay bound to that one map for the object's life.
 */
package com.mitavia.maplibrary.google.view;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.maps.MapView;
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
import com.mitavia.maplibrary.google.factory.CameraUpdateController;
import com.mitavia.maplibrary.google.model.GoogleCameraUpdate;
import com.mitavia.maplibrary.google.model.GoogleToModelConverter;
import com.mitavia.maplibrary.google.model.ModelToGoogleConverter;
import com.mitavia.maplibrary.google.model.overlay.GooglePolygon;

public class GoogleMap implements AnyMap {

    /**
     * The hosting view, used for its context when building text markers and as the target of
     * setPadding.
     */
    private final MapView mapView;
    private final com.google.android.gms.maps.GoogleMap map;
    /**
     * Owns every camera move and camera read for this map; all the camera methods below delegate
     * to it.
     */
    private final CameraUpdateController cameraUpdateController;

    GoogleMap(MapView mapView, com.google.android.gms.maps.GoogleMap map) {
        this.mapView = mapView;
        this.map = map;

        // Compass, rotation gestures and zoom buttons are turned off before any caller sees the
        // map. getUiSettings offers no setter for the compass or zoom buttons, but its
        // setAllGesturesEnabled(true) turns rotation gestures back on.
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);

        this.cameraUpdateController = new CameraUpdateController(map);
    }

    @Override
    public void moveCamera(CameraUpdate cameraUpdate) {
        // The cast only accepts an update built by the Google CameraUpdateFactory, and an update
        // from another provider fails with ClassCastException. Passing false moves the camera
        // instantly, with no duration or callback.
        cameraUpdateController.animateMapStatus((GoogleCameraUpdate) cameraUpdate, false, null, null);
    }

    @Override
    public void animateCamera(CameraUpdate cameraUpdate) {
        cameraUpdateController.animateMapStatus((GoogleCameraUpdate) cameraUpdate, true, null, null);
    }

    @Override
    public void animateCamera(CameraUpdate cameraUpdate, CancelableCallback callback) {
        cameraUpdateController.animateMapStatus((GoogleCameraUpdate) cameraUpdate, true, null, callback);
    }

    @Override
    public void animateCamera(CameraUpdate cameraUpdate, int duration, CancelableCallback callback) {
        cameraUpdateController.animateMapStatus((GoogleCameraUpdate) cameraUpdate, true, duration, callback);
    }

    @Override
    public void moveCameraIn() {
        cameraUpdateController.moveCameraIn();
    }

    @Override
    public void moveCameraOut() {
        cameraUpdateController.moveCameraOut();
    }

    @Override
    public CameraPosition getCameraPosition() {
        return cameraUpdateController.currentCameraPosition();
    }

    @Override
    public Projection getProjection() {
        return GoogleToModelConverter.convert(map.getProjection());
    }

    @Override
    public Marker addMarker(MarkerOptions markerOptions) {
        return GoogleToModelConverter.convert(
                map.addMarker(ModelToGoogleConverter.convert(markerOptions)));
    }

    @Override
    public Text addText(TextOptions textOptions) {
        // Text is placed on the map as a Google marker. The converter needs the view's context to
        // build that marker's options, and convertText wraps the returned marker as a Text.
        return GoogleToModelConverter.convertText(
                map.addMarker(ModelToGoogleConverter.convert(mapView.getContext(), textOptions)));
    }

    @Override
    public Circle addCircle(CircleOptions circleOptions) {
        return GoogleToModelConverter.convert(
                map.addCircle(ModelToGoogleConverter.convert(circleOptions)));
    }

    @Override
    public Polygon addPolygon(PolygonOptions polygonOptions) {
        // An outsider polygon is not added to the map by this call; a GooglePolygon bound to the
        // map is returned instead.
        if(polygonOptions.isOutsider()){
            return new GooglePolygon(map);
        } else {
            com.google.android.gms.maps.model.Polygon polygon = map.addPolygon(ModelToGoogleConverter.convert(polygonOptions));
            // Regular polygons get z-index 1 so they draw above overlays left at Google's default
            // z-index of 0.
            polygon.setZIndex(1);
            return GoogleToModelConverter.convert(map,polygon) ;
        }

    }

    @Override
    public Polyline addPolyline(PolylineOptions polylineOptions) {
        return GoogleToModelConverter.convert(
                map.addPolyline(ModelToGoogleConverter.convert(polylineOptions)));
    }

    @Override
    public LatLng gpsConverterOwnLatLng(Context context, LatLng latLng){
        return MapUtil.gps2Mars(context, latLng);
    }

    @Override
    public void clearMarker() {
        // GoogleMap.clear removes every marker, text, circle, polygon and polyline added through
        // this class, not only markers.
        map.clear();
    }

    @Override
    public UiSettings getUiSettings() {
        // Each call returns a new wrapper over the same Google settings, so a change made through
        // any wrapper applies to the map at once.
        return new UiSettings(){

            @Override
            public void setMapToolbarEnabled(boolean enabled) {

            }

            @Override
            public void setAllGesturesEnabled(boolean enabled) {
                map.getUiSettings().setAllGesturesEnabled(enabled);
            }

            @Override
            public void setMyLocationButtonEnabled(boolean enabled) {
                map.getUiSettings().setMyLocationButtonEnabled(enabled);
            }
        };
    }

    @Override
    public void setOnMapClickListener(final OnMapClickListener listener) {
        // Each setter replaces the listener installed by the previous call. A null listener is
        // still wrapped, so it throws NullPointerException on the first event instead of removing
        // the handler.
        map.setOnMapClickListener(new com.google.android.gms.maps.GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
                listener.onMapClick(GoogleToModelConverter.convert(latLng));
            }
        });
    }

    @Override
    public void setOnMapLongClickListener(final OnMapLongClickListener listener) {
        map.setOnMapLongClickListener(new com.google.android.gms.maps.GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(com.google.android.gms.maps.model.LatLng latLng) {
                listener.onMapLongClick(GoogleToModelConverter.convert(latLng));
            }
        });
    }

    @Override
    public void setOnCameraChangeListener(final OnCameraChangeListener listener){
        map.setOnCameraChangeListener(new com.google.android.gms.maps.GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(com.google.android.gms.maps.model.CameraPosition cameraPosition) {
                listener.onCameraChange(GoogleToModelConverter.convert(cameraPosition));
            }
        });
    }

    @Override
    public void setOnMarkerClickListener(final OnMarkerClickListener listener) {
        map.setOnMarkerClickListener(new com.google.android.gms.maps.GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
                // Returning false keeps Google's default marker behaviour of moving the camera to
                // the marker and opening its info window, whatever the caller's listener does.
                listener.onMarkerClick(GoogleToModelConverter.convert(marker));
                return false;
            }
        });
    }

    @Override
    public void setInfoWindowAdapter(final InfoWindowAdapter adapter){
        // Google calls getInfoWindow first and falls back to getInfoContents only when it returns
        // null, so the caller's adapter is held to that same contract.
        map.setInfoWindowAdapter(new com.google.android.gms.maps.GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
                return adapter.getInfoWindow(GoogleToModelConverter.convert(marker));
            }

            @Override
            public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
                return adapter.getInfoContents(GoogleToModelConverter.convert(marker));
            }
        });
    }

    @Override
    public void setOnInfoWindowClickListener(final OnInfoWindowClickListener listener){
        map.setOnInfoWindowClickListener(new com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
                listener.onInfoWindowClick(GoogleToModelConverter.convert(marker));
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
    public void onUserLocationChanged(LatLng latLng, float accuracy) {

    }

    @Override
    public void setMapType(Type type) {
        // Only SATELLITE and NORMAL are mapped. Any other type is logged at debug level and leaves
        // the current map type unchanged, and a null type throws NullPointerException at the
        // switch.
        switch (type) {
            case SATELLITE:
                map.setMapType(com.google.android.gms.maps.GoogleMap.MAP_TYPE_SATELLITE);
                break;
            case NORMAL:
                map.setMapType(com.google.android.gms.maps.GoogleMap.MAP_TYPE_NORMAL);
                break;
            default:
                Log.d(GoogleMap.class.getSimpleName(), "Could not set unknown MapType " + type);
        }
    }

    @Override
    public void setPadding(int start, int top, int end, int bottom){
        // Padding is applied to the hosting MapView as view padding, not through the Google map's
        // own setPadding.
        mapView.setPadding(start,top,end,bottom);
    }

    @Override
    public void markerJumpAnimation(Marker marker, LatLng targetLatlng, long duration){

    }

    @Override
    public void routeSearch(LatLng startLatLng, LatLng endLatLng, RoutePlan mode,
                            OnRouteSearchListener listener){

    }

}
