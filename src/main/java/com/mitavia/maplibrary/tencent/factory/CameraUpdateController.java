/*
 * Translates the provider-neutral fields of a TencentCameraUpdate into a Tencent SDK CameraUpdate
 * and applies it to one TencentMap, either instantly or animated. It also offers single-step zoom
 * in and out. It reads the current camera back into the library's CameraPosition model.
 */
package com.mitavia.maplibrary.tencent.factory;

import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.mitavia.maplibrary.base.model.CameraPosition;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.tencent.model.ModelToTencentConverter;
import com.mitavia.maplibrary.tencent.model.TencentCameraUpdate;

/**
 * 腾讯地图 CameraUpdate Controller
 */

public class CameraUpdateController {
    private final TencentMap map;

    public CameraUpdateController(TencentMap map){
        this.map = map;
    }

    /**
     *
     * @param cameraUpdate cameraUpdate
     * @param animated 是否动态缩放
     * @param duration 缩放时间
     * @param callback 缩放回调
     */
    public void animateMapStatus(TencentCameraUpdate cameraUpdate,
                                        boolean animated, Integer duration, final AnyMap.CancelableCallback callback) {
        CameraUpdate tencentUpdate;
        // Fields are checked in a fixed priority: bounds win over center and zoom, center with
        // zoom beats center alone, and zoom alone comes last. For example, an update with both
        // bounds and a center fits the bounds and ignores the center.
        if (cameraUpdate.bounds != null) {
            // The rectangle form needs all four side paddings; if any one of them is null, the
            // bounds are fitted with padding 0 instead.
            if (cameraUpdate.leftPadding != null && cameraUpdate.rightPadding != null &&
                    cameraUpdate.topPadding != null && cameraUpdate.bottomPadding != null) {
                tencentUpdate = com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory.newLatLngBoundsRect(ModelToTencentConverter.convert(cameraUpdate.bounds),
                        cameraUpdate.leftPadding,cameraUpdate.rightPadding, cameraUpdate.topPadding, cameraUpdate.bottomPadding);
            } else {
                tencentUpdate = com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory.newLatLngBounds(ModelToTencentConverter.convert(cameraUpdate.bounds), 0);
            }
        } else if (cameraUpdate.center != null && cameraUpdate.zoom != null) {
            tencentUpdate = com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory.newLatLngZoom(ModelToTencentConverter.convert(cameraUpdate.center),
                    cameraUpdate.zoom);
        } else if (cameraUpdate.center != null) {
            tencentUpdate = com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory.newLatLng(ModelToTencentConverter.convert(cameraUpdate.center));
        } else if (cameraUpdate.zoom != null) {
            tencentUpdate = com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory.zoomTo(cameraUpdate.zoom);
        } else {
            // An update with none of bounds, center or zoom is rejected before the map is touched.
            throw new IllegalArgumentException("We either need a center, some bounds or a zoom in order to animate.");
        }

        // A non-animated update moves the camera instantly and ignores both duration and callback.
        if (!animated) {
            map.moveCamera(tencentUpdate);
        } else {
            // The callback is wired up only when a duration is also given. An animated call with a
            // callback but no duration runs the default animation, and that callback never fires.
            if (duration == null || callback == null) {
                map.animateCamera(tencentUpdate);
            } else {
                map.animateCamera(tencentUpdate, duration, new TencentMap.CancelableCallback() {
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

    public void moveCameraIn(){
        map.animateCamera(com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory.zoomIn());
    }

    public void moveCameraOut(){
        map.animateCamera(com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory.zoomOut());
    }

    public CameraPosition currentCameraPosition() {
        // Only target and zoom are copied, so any tilt or rotation of the Tencent camera is not
        // carried into the result.
        com.tencent.tencentmap.mapsdk.maps.model.CameraPosition pos = map.getCameraPosition();
        return new CameraPosition(
                new LatLng(pos.target.latitude, pos.target.longitude), pos.zoom);
    }

}
