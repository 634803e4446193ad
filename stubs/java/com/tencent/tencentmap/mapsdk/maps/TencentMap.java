/*
 * MapView forwards drawing and touches to this object, and overlays call back through Overlay.Host
 * to redraw or remove themselves. Each draw rebuilds the info-window rectangles that the next tap
 * is tested against first.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Overlay;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Tencent map SDK's TencentMap, the state behind the stand-in MapView: the camera
 * (target and zoom 3-20), the overlays and the listeners. Camera changes take effect at once and
 * are reported on the main thread after the call; traffic, map type and the location layer have
 * nothing to draw on a plain ground.
 */
public class TencentMap implements Overlay.Host {
    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;
    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private final Map<Marker, Rect> infoWindows = new HashMap<>();
    private LatLng target = new LatLng(39.908692, 116.397477);
    private float zoom = 11;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private float downX;
    private float downY;
    private LatLng downTarget;
    private boolean dragging;

    TencentMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    @Override
    public Projection getProjection() {
        return new Projection(target, zoom, view.getWidth(), view.getHeight());
    }

    public void moveCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    /**
     * durationMs is ignored and the camera jumps at once, where the real map animates over that
     * time; the callback's onCancel is never called here.
     */
    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        if (update.bounds != null) {
            fit(update);
        } else {
            if (update.target != null) {
                target = update.target;
            }
            if (update.zoom != null) {
                zoom = update.zoom;
            }
            zoom = clampZoom(zoom + update.zoomBy);
        }
        changed();
        final CameraPosition position = getCameraPosition();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(position);
                    cameraChangeListener.onCameraChangeFinished(position);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** The zoom at which the bounds fill the padded view, centred in the padding. */
    private void fit(CameraUpdate update) {
        int width = Math.max(1, view.getWidth() - update.left - update.right);
        int height = Math.max(1, view.getHeight() - update.top - update.bottom);
        double dx = Projection.worldX(update.bounds.northeast.longitude) - Projection.worldX(update.bounds.southwest.longitude);
        double dy = Projection.worldY(update.bounds.southwest.latitude) - Projection.worldY(update.bounds.northeast.latitude);
        zoom = clampZoom((float) (Math.log(Math.min(width / Math.max(dx, 1e-9), height / Math.max(dy, 1e-9))) / Math.log(2)));
        target = new LatLng((update.bounds.southwest.latitude + update.bounds.northeast.latitude) / 2,
                (update.bounds.southwest.longitude + update.bounds.northeast.longitude) / 2);
        // the bounds' middle goes to the middle of the padded rectangle
        int x = view.getWidth() / 2 - (update.left + width / 2 - view.getWidth() / 2);
        int y = view.getHeight() / 2 - (update.top + height / 2 - view.getHeight() / 2);
        target = getProjection().fromScreenLocation(new Point(x, y));
    }

    public Marker addMarker(MarkerOptions options) {
        return add(new Marker(options));
    }

    public Circle addCircle(CircleOptions options) {
        return add(new Circle(options));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return add(new Polygon(options));
    }

    public Polyline addPolyline(PolylineOptions options) {
        return add(new Polyline(options));
    }

    private <T extends Overlay> T add(T overlay) {
        overlay.attach(this);
        overlays.add(overlay);
        changed();
        return overlay;
    }

    /** Removes every overlay. */
    public void clear() {
        overlays.clear();
        changed();
    }

    @Override
    public void changed() {
        view.invalidate();
    }

    @Override
    public void remove(Overlay overlay) {
        overlays.remove(overlay);
        changed();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMapType(int type) {
    }

    /** Shapes first, then markers, each in z order and then in the order added; info windows on top. */
    private List<Overlay> drawOrder() {
        List<Overlay> sorted = new ArrayList<>(overlays);
        Collections.sort(sorted, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                int layer = Boolean.compare(a instanceof Marker, b instanceof Marker);
                if (layer != 0) {
                    return layer;
                }
                int z = Float.compare(a.getZIndex(), b.getZIndex());
                return z != 0 ? z : Long.compare(a.getOrder(), b.getOrder());
            }
        });
        return sorted;
    }

    void draw(Canvas canvas) {
        canvas.drawColor(0xFFF2EFE9);
        Projection projection = getProjection();
        infoWindows.clear();
        List<Marker> withWindow = new ArrayList<>();
        for (Overlay overlay : drawOrder()) {
            if (overlay.isVisible()) {
                overlay.draw(canvas, projection, view.getContext());
                if (overlay instanceof Marker && ((Marker) overlay).isInfoWindowShown()) {
                    withWindow.add((Marker) overlay);
                }
            }
        }
        for (Marker marker : withWindow) {
            View window = infoWindow(marker);
            if (window == null) {
                continue;
            }
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            window.measure(unspecified, unspecified);
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            Rect icon = marker.getBounds(projection, view.getContext());
            int left = icon.centerX() - window.getMeasuredWidth() / 2;
            int top = icon.top - window.getMeasuredHeight();
            infoWindows.put(marker, new Rect(left, top, left + window.getMeasuredWidth(), icon.top));
            canvas.save();
            canvas.translate(left, top);
            window.draw(canvas);
            canvas.restore();
        }
    }

    /** The adapter's window or contents, or else the title and snippet on white. */
    private View infoWindow(Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null && (marker.getTitle() != null || marker.getSnippet() != null)) {
            TextView text = new TextView(view.getContext());
            text.setBackgroundColor(0xFFFFFFFF);
            text.setTextColor(0xFF333333);
            text.setPadding(12, 8, 12, 8);
            text.setText(marker.getTitle() == null ? marker.getSnippet()
                    : marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        return window;
    }

    /**
     * Handles one-finger drags and taps only; the real map's pinch zoom, double-tap zoom, rotation
     * and fling have no counterpart here.
     */
    boolean onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downTarget = target;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (uiSettings.gesturesEnabled && (dragging || Math.hypot(dx, dy) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop())) {
                    dragging = true;
                    target = new Projection(downTarget, zoom, view.getWidth(), view.getHeight())
                            .fromScreenLocation(new Point(Math.round(view.getWidth() / 2F - dx), Math.round(view.getHeight() / 2F - dy)));
                    changed();
                    if (cameraChangeListener != null) {
                        cameraChangeListener.onCameraChange(getCameraPosition());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (cameraChangeListener != null) {
                        cameraChangeListener.onCameraChangeFinished(getCameraPosition());
                    }
                } else {
                    // A long press is recognised only on release, by its duration, so
                    // onMapLongClick fires when the finger lifts rather than while it is still
                    // held down.
                    tap((int) event.getX(), (int) event.getY(),
                            event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout());
                }
                return true;
            default:
                return true;
        }
    }

    private void tap(int x, int y, boolean longPress) {
        List<Overlay> order = drawOrder();
        Collections.reverse(order);
        for (Map.Entry<Marker, Rect> window : infoWindows.entrySet()) {
            if (window.getValue().contains(x, y)) {
                if (infoWindowClickListener != null) {
                    // Only onInfoWindowClick is called; onInfoWindowClickLocation is never called
                    // here.
                    infoWindowClickListener.onInfoWindowClick(window.getKey());
                }
                return;
            }
        }
        Projection projection = getProjection();
        for (Overlay overlay : order) {
            if (overlay instanceof Marker && overlay.isVisible()
                    && ((Marker) overlay).getBounds(projection, view.getContext()).contains(x, y)) {
                Marker marker = (Marker) overlay;
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        LatLng point = getProjection().fromScreenLocation(new Point(x, y));
        if (longPress && mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(point);
        } else if (!longPress && mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinished(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);

        void onInfoWindowClickLocation(int width, int height, int x, int y);
    }
}
