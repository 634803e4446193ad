/*
 * Turns the library's AliCameraUpdate into a native AMap CameraUpdate and applies it to the map
 * passed in at construction, either at once or animated. It also offers zoom-in and zoom-out steps
 * and a read of the current camera. The kind of update is chosen from which of bounds, center and
 * zoom are set. A library callback is bridged to AMap's callback only when both a duration and a
 * callback are given.
 */
package com.mitavia.maplibrary.amap.factory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.mitavia.maplibrary.amap.model.AliCameraUpdate;
import com.mitavia.maplibrary.amap.model.ModelToAliConverter;
import com.mitavia.maplibrary.base.model.CameraPosition;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.view.AnyMap;

public class CameraUpdateController {

    private final AMap map;

    public CameraUpdateController(AMap map) {
        this.map = map;
    }

    /**
     * 将统一的相机更新转换为高德的相机更新，并移动或以动画方式移动地图
     */
    public void animateMapStatus(AliCameraUpdate cameraUpdate, boolean animate,
                                 Integer durationMs, final AnyMap.CancelableCallback callback) {
        CameraUpdate update;
        // Bounds take priority over center and zoom: an update with bounds and zoom 15 frames the
        // bounds and drops the zoom.
        if (cameraUpdate.bounds == null && cameraUpdate.center == null && cameraUpdate.zoom == null) {
            throw new IllegalArgumentException("We either need a center, some bounds or a zoom in order to animate.");
        } else if (cameraUpdate.bounds != null) {
            // The four-sided rect form is used only when every side padding is set; if any side is
            // null, the bounds are fit with zero padding.
            if (cameraUpdate.leftPadding != null && cameraUpdate.rightPadding != null && cameraUpdate.topPadding != null && cameraUpdate.bottomPadding != null) {
                update = com.amap.api.maps.CameraUpdateFactory.newLatLngBoundsRect(ModelToAliConverter.convert(cameraUpdate.bounds),
                        cameraUpdate.leftPadding, cameraUpdate.rightPadding, cameraUpdate.topPadding, cameraUpdate.bottomPadding);
            } else {
                update = com.amap.api.maps.CameraUpdateFactory.newLatLngBounds(ModelToAliConverter.convert(cameraUpdate.bounds), 0);
            }
        } else if (cameraUpdate.center == null) {
            update = com.amap.api.maps.CameraUpdateFactory.zoomTo(cameraUpdate.zoom);
        } else {
            if (cameraUpdate.zoom == null) {
                update = com.amap.api.maps.CameraUpdateFactory.newLatLng(ModelToAliConverter.convert(cameraUpdate.center));
            } else {
                update = com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(ModelToAliConverter.convert(cameraUpdate.center), cameraUpdate.zoom);
            }
        }

        if (!animate) {
            map.moveCamera(update);
        } else {
            // Without both a duration and a callback, AMap's default animation is used and the
            // given callback, if any, is never called from here.
            if (durationMs == null || callback == null) {
                map.animateCamera(update);
            } else {
                map.animateCamera(update, durationMs, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        callback.onFinish();
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                    }
                });
            }
        }
    }

    /**
     * 放大地图
     */
    public void moveCameraIn() {
        map.animateCamera(com.amap.api.maps.CameraUpdateFactory.zoomIn());
    }

    /**
     * 缩小地图
     */
    public void moveCameraOut() {
        map.animateCamera(com.amap.api.maps.CameraUpdateFactory.zoomOut());
    }

    public CameraPosition currentCameraPosition() {
        // Only the target and zoom are copied into the library's CameraPosition.
        com.amap.api.maps.model.CameraPosition position = map.getCameraPosition();
        return new CameraPosition(new LatLng(position.target.latitude,
                position.target.longitude), position.zoom);
    }
}
