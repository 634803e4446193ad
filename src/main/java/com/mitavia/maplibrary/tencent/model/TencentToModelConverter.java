package com.mitavia.maplibrary.tencent.model;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.mitavia.maplibrary.base.animation.Animation;
import com.mitavia.maplibrary.base.model.CameraPosition;
import com.mitavia.maplibrary.base.model.Circle;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.Polyline;
import com.mitavia.maplibrary.base.model.Projection;
import com.mitavia.maplibrary.base.model.Text;
import com.mitavia.maplibrary.tencent.animation.TencentAnimation;
import com.mitavia.maplibrary.tencent.model.overlay.TencentCircle;
import com.mitavia.maplibrary.tencent.model.overlay.TencentMarker;
import com.mitavia.maplibrary.tencent.model.overlay.TencentPolygon;
import com.mitavia.maplibrary.tencent.model.overlay.TencentPolyline;
import com.mitavia.maplibrary.tencent.model.overlay.TencentText;

import java.util.ArrayList;
import java.util.List;

/**
 * model转换
 *
 */

public final class TencentToModelConverter {

    private TencentToModelConverter() {
    }


    /**
     * 位置转换
     *
     * @param cameraPosition 位置
     * @return 位置
     */
    public static CameraPosition convert(com.tencent.tencentmap.mapsdk.maps.model.CameraPosition cameraPosition) {
        // The target goes through convert(LatLng), which has no null check, so a null target
        // throws NullPointerException.
        return new CameraPosition(convert(cameraPosition.target), cameraPosition.zoom);
    }

    /**
     * 标注转换
     *
     * @param marker 标注
     * @return 标注
     */
    public static Marker convert(com.tencent.tencentmap.mapsdk.maps.model.Marker marker) {
        // Each call makes a new wrapper, so callers should compare wrappers with equals, not ==.
        return new TencentMarker(marker);
    }

    /**
     * 转TencentText
     *
     * @param textMarker text标注
     * @return text标注
     */
    public static Text convertText(com.tencent.tencentmap.mapsdk.maps.model.Marker textMarker) {
        // This has its own name because it takes the same Marker type as convert(Marker), which
        // would make an overload ambiguous.
        return new TencentText(textMarker);
    }

    /**
     * 转TencentCircle
     *
     * @param circle 圆
     * @return 圆
     */
    public static Circle convert(com.tencent.tencentmap.mapsdk.maps.model.Circle circle) {
        return new TencentCircle(circle);
    }

    /**
     * 转TencentPolyline
     *
     * @param polyline 线条
     * @return 线条
     */
    public static Polyline convert(com.tencent.tencentmap.mapsdk.maps.model.Polyline polyline) {
        return new TencentPolyline(polyline);
    }

    /**
     * 转TencentPolygon
     *
     * @param polygon 多边形
     * @param map     腾讯地图
     * @return 多边形
     */
    public static TencentPolygon convert(TencentMap map, Polygon polygon) {
        // The map is kept in the wrapper so setHoles can add hole polygons to it later.
        return new TencentPolygon(map, polygon);
    }

    /**
     * 转LatLng点集合
     *
     * @param tenPoints TencentLatLng点
     * @return 地图点
     */
    public static List<com.mitavia.maplibrary.base.model.LatLng> convert(List<LatLng> tenPoints) {
        // Order is kept. A null list or a null element throws NullPointerException.
        List<com.mitavia.maplibrary.base.model.LatLng> maPoints =
                new ArrayList<>(tenPoints.size());
        for (LatLng latLng : tenPoints) {
            maPoints.add(convert(latLng));
        }
        return maPoints;
    }

    /**
     * 转LatLng点
     *
     * @param latLng TencentLatLng
     * @return LatLng
     */
    public static com.mitavia.maplibrary.base.model.LatLng convert(LatLng latLng) {
        // Like ModelToTencentConverter.convert(LatLng), null (a marker not placed yet) gives null.
        if (latLng == null) {
            return null;
        }
        return new com.mitavia.maplibrary.base.model.LatLng(latLng.latitude, latLng.longitude);
    }

    /**
     * 转Projection
     *
     * @param projection projection
     * @return projection
     */
    public static Projection convert(com.tencent.tencentmap.mapsdk.maps.Projection projection) {
        return new TencentProjection(projection);
    }

    /**
     * 转TencentAnimation
     *
     * @param animation animation
     * @return animation
     */
    public static Animation convert(com.tencent.tencentmap.mapsdk.maps.model.Animation animation) {
        return new TencentAnimation(animation);
    }
}
