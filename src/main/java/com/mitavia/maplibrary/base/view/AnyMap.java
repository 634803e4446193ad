/*
 * Map contract shared by the backends. Callers move or animate the camera with CameraUpdate
 * objects and add overlays from option objects, getting back shared wrapper types such as Marker
 * and Polyline. Clicks, camera changes, info windows and route results come back through the
 * nested listener interfaces. Wrappers that the map hands back, not the native SDK objects, are
 * what callers hold and compare.
 */
package com.mitavia.maplibrary.base.view;

import android.content.Context;
import android.view.View;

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

import java.util.List;

/**
 * 统一的地图接口，高德、腾讯、谷歌各有实现
 */
public interface AnyMap {

    /**
     * Base map style passed to setMapType.
     */
    enum Type {
        NORMAL, SATELLITE
    }

    enum TypeFace {
        DEFAULT, DEFAULT_BOLD
    }

    /**
     * Travel mode passed to routeSearch.
     */
    enum RoutePlan {
        BUS, DRIVER, WALK
    }

    void moveCamera(CameraUpdate update);

    void animateCamera(CameraUpdate update);

    /**
     * The CancelableCallback reports how the camera animation ended, through onFinish or onCancel.
     */
    void animateCamera(CameraUpdate update, CancelableCallback callback);

    void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback);

    void moveCameraIn();

    void moveCameraOut();

    CameraPosition getCameraPosition();

    Projection getProjection();

    Marker addMarker(MarkerOptions markerOptions);

    Text addText(TextOptions textOptions);

    Circle addCircle(CircleOptions circleOptions);

    Polygon addPolygon(PolygonOptions polygonOptions);

    Polyline addPolyline(PolylineOptions polylineOptions);

    LatLng gpsConverterOwnLatLng(Context context, LatLng origin);

    void clearMarker();

    UiSettings getUiSettings();

    void markerJumpAnimation(Marker marker, LatLng finalLatlng, long total);

    /**
     * Returns nothing; the route's points are delivered to the listener as a list of LatLng.
     */
    void routeSearch(LatLng from, LatLng to, RoutePlan routePlan, OnRouteSearchListener listener);

    void onUserLocationChanged(LatLng latLng, float accuracy);

    void setOnMapClickListener(OnMapClickListener listener);

    void setOnMapLongClickListener(OnMapLongClickListener listener);

    void setOnCameraChangeListener(OnCameraChangeListener listener);

    void setOnMarkerClickListener(OnMarkerClickListener listener);

    void setInfoWindowAdapter(InfoWindowAdapter adapter);

    void setOnInfoWindowClickListener(OnInfoWindowClickListener listener);

    void setTrafficEnabled(boolean enabled);

    void setMyLocationEnabled(boolean enabled);

    void setMapType(Type type);

    void setPadding(int left, int top, int right, int bottom);

    interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    /**
     * The method name starts with a capital O, unlike the other callbacks, so implementations must
     * spell it the same way.
     */
    interface OnRouteSearchListener {
        void OnRouteSearchResult(List<LatLng> points);
    }
}
