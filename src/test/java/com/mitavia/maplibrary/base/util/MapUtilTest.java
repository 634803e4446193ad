/*
 * Checks what MapUtil builds for map type 1 and drives the resulting map through the AnyMap
 * interface rather than the map library itself. getMapAsync hands over the map only after the main
 * looper is drained; markers then take icons from the container's descriptor factory, a camera
 * move is reported through the change listener, a tap over a marker goes to the click listener,
 * and a driving route search returns a point list. Camera updates, icons and the screen projection
 * all come from the container or the map, so the test needs no library-specific types.
 */
package com.mitavia.maplibrary.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mitavia.maplibrary.amap.task.AliLocationTask;
import com.mitavia.maplibrary.amap.task.AliPoiSearchTask;
import com.mitavia.maplibrary.amap.task.AliRegeocodeTask;
import com.mitavia.maplibrary.base.model.CameraPosition;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;
import com.mitavia.maplibrary.base.view.OnMapReadyCallback;
import com.mitavia.maplibrary.tencent.view.TencentMapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapUtilTest {
    /**
     * Two fixed points, given as latitude then longitude, used for the markers, the camera target
     * and both ends of the route.
     */
    private static final LatLng STATION = new LatLng(24.4684, 118.1167);
    private static final LatLng AIRPORT = new LatLng(24.5443, 118.1278);

    @Test
    public void mapTypeOneIsTencentMapWithAMapTasks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(MapUtil.getMapView(1, activity) instanceof TencentMapView);
        assertTrue(MapUtil.getLocationTask(1, activity) instanceof AliLocationTask);
        assertTrue(MapUtil.getPoiSearchTask(1, activity) instanceof AliPoiSearchTask);
        assertTrue(MapUtil.getRegeocodeTask(1, activity) instanceof AliRegeocodeTask);
    }

    /** The map an activity shows: markers, camera moves, a tapped marker and a driving route. */
    @Test
    public void tencentMapTakesMarkersMovesCameraAndReportsClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapContainerView container = MapUtil.getMapView(1, activity);
        activity.setContentView(container);
        // The container is placed in the activity and given onCreate before the map is requested,
        // as an activity would forward its lifecycle.
        container.onCreate(null);
        // One-element array so the anonymous callback can hand the map out; it is only filled once
        // the looper is drained below.
        final AnyMap[] ready = new AnyMap[1];
        container.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(AnyMap map) {
                ready[0] = map;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        AnyMap map = ready[0];
        assertNotNull(map);

        final List<CameraPosition> settled = new ArrayList<>();
        map.setOnCameraChangeListener(new AnyMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                settled.add(position);
            }
        });
        final List<Marker> clicked = new ArrayList<>();
        map.setOnMarkerClickListener(new AnyMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                clicked.add(marker);
                // Returning false leaves the click unconsumed; the info window check below expects
                // the marker's window to be shown afterwards.
                return false;
            }
        });
        // One 20x20 bitmap serves both markers; only the station marker has a title.
        Bitmap icon = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        Marker station = map.addMarker(new MarkerOptions().position(STATION).title("厦门站")
                .icon(container.getBitmapDescriptorFactory().fromBitmap(icon)));
        map.addMarker(new MarkerOptions().position(AIRPORT)
                .icon(container.getBitmapDescriptorFactory().fromBitmap(icon)));

        // The camera target, the zoom of 14 and the last settled change are all read back after
        // the looper is drained.
        map.moveCamera(container.getCameraUpdateFactory().newLatLngZoom(STATION, 14));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(STATION, map.getCameraPosition().target);
        assertEquals(14, map.getCameraPosition().zoom, 0);
        assertEquals(STATION, settled.get(settled.size() - 1).target);

        View mapView = container.getChildAt(0);
        // The projection turns the station's latitude and longitude into screen pixels; tapping 10
        // pixels above that point lands on the marker's icon.
        Point at = map.getProjection().toScreenLocation(STATION);
        tap(mapView, at.x, at.y - 10);
        // Exactly one click, on the station marker; the airport marker is not hit.
        assertEquals(1, clicked.size());
        assertEquals(station, clicked.get(0));
        assertTrue(clicked.get(0).isInfoWindowShown());

        final List<LatLng> route = new ArrayList<>();
        map.routeSearch(STATION, AIRPORT, AnyMap.RoutePlan.DRIVER, new AnyMap.OnRouteSearchListener() {
            @Override
            public void OnRouteSearchResult(List<LatLng> points) {
                route.addAll(points);
            }
        });
        // The route answer is asynchronous; it must hold more than two points and start at the
        // station and end at the airport within 1e-5 degrees.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(route.size() > 2);
        assertEquals(STATION.latitude, route.get(0).latitude, 1e-5);
        assertEquals(AIRPORT.longitude, route.get(route.size() - 1).longitude, 1e-5);
    }

    private static void tap(View view, int x, int y) {
        // A down and an up at the same point 50 ms apart make a short tap, not a drag or long
        // press.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
