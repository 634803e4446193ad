/*
 * Converts the library's own map model objects into Tencent map SDK objects through static
 * overloads, picked by argument type, in a class that keeps no state. Coordinates, bounds,
 * circles, lines and polygons are rebuilt field by field, and the point-list overload feeds the
 * polyline and polygon conversions. Bitmap descriptors and animations are not rebuilt: they are
 * cast to their Tencent implementations and unwrapped, so they accept only objects made by this
 * Tencent backend. Text options become a marker whose icon is a TextView built from the given
 * context. TencentProjection and the overlay wrappers call these overloads before handing values
 * to the SDK.
 */
package com.mitavia.maplibrary.tencent.model;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.mitavia.maplibrary.base.model.TextOptions;
import com.mitavia.maplibrary.tencent.animation.TencentAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据转换
 *
 */
public final class ModelToTencentConverter {

    /**
     * Only static methods are used, so the private constructor blocks instances.
     */
    private ModelToTencentConverter() {
    }

    /**
     * 转换位置
     *
     * @param latLng 位置
     * @return 位置
     */
    public static com.tencent.tencentmap.mapsdk.maps.model.LatLng convert(com.mitavia.maplibrary.base.model.LatLng latLng) {
        // A null coordinate gives null instead of throwing, so callers can pass an unset position
        // straight through.
        if (latLng == null) {
            return null;
        }
        return new com.tencent.tencentmap.mapsdk.maps.model.LatLng(latLng.latitude, latLng.longitude);
    }

    /**
     * 转换标注
     *
     * @param markerOptions 标注
     * @return 标注
     */
    public static com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions convert(com.mitavia.maplibrary.base.model.MarkerOptions markerOptions) {
        // A null options object throws here, and the icon goes through the casting overload, so it
        // must be a TencentBitmapDescriptor.
        return new com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions()
                .icon(convert(markerOptions.getIcon()))
                .position(convert(markerOptions.getPosition()))
                .anchor(markerOptions.getAnchorU(), markerOptions.getAnchorV())
                .visible(markerOptions.isVisible())
                .flat(markerOptions.isFlat())
                .title(markerOptions.getTitle())
                .snippet(markerOptions.getSnippet()).zIndex(markerOptions.getZ());
    }

    /**
     * 转换图标
     *
     * @param bitmapDescriptor 图标
     * @return 图标
     */
    public static com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor convert(com.mitavia.maplibrary.base.model.BitmapDescriptor bitmapDescriptor) {
        // A descriptor of another implementation throws ClassCastException, and a null one passes
        // the cast and then throws NullPointerException on the field read.
        return ((TencentBitmapDescriptor) bitmapDescriptor).wrappedDescriptor;
    }

    /**
     * 转 TencentLatLngBounds
     *
     * @param latLngBounds base LatLngBounds
     * @return LatLngBounds
     */
    public static com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds convert(com.mitavia.maplibrary.base.model.LatLngBounds latLngBounds) {
        if (latLngBounds == null) {
            return null;
        }
        // The SDK builder grows the bounds to hold each included point, so including both corners
        // rebuilds the same rectangle.
        return new com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds.Builder()
                .include(ModelToTencentConverter.convert(latLngBounds.northeast))
                .include(ModelToTencentConverter.convert(latLngBounds.southwest)).build();
    }

    /**
     * 转 圆形
     *
     * @param circleOptions base圆形
     * @return 圆形
     */
    public static com.tencent.tencentmap.mapsdk.maps.model.CircleOptions convert(com.mitavia.maplibrary.base.model.CircleOptions circleOptions) {
        return new com.tencent.tencentmap.mapsdk.maps.model.CircleOptions()
                .center(convert(circleOptions.getCenter())).fillColor(circleOptions.getFillColor())
                .radius((int) Math.round(circleOptions.getRadius())).strokeColor(circleOptions.getStrokeColor())
                .strokeWidth(circleOptions.getStrokeWidth());
    }

    /**
     * 转 文本
     *
     * @param context     文本context
     * @param textOptions 文本
     * @return 文本
     */
    public static com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions convert(Context context,
                                                                                 TextOptions textOptions) {
        com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions markerOptions = new com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions();

        TextView tv = new TextView(context);
        tv.setText(textOptions.getText());
        tv.setTextColor(textOptions.getFontColor());
        tv.setBackgroundColor(textOptions.getBackgroundColor());
        // TextView.setTextSize(float) reads the size in scaled pixels.
        tv.setTextSize(textOptions.getFontSize());

        // Only DEFAULT_BOLD changes the typeface, and every other value keeps the TextView
        // default; a null typeface throws NullPointerException in the switch.
        switch (textOptions.getTypeface()) {
            case DEFAULT_BOLD:
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            default:
                break;
        }

        // The configured TextView becomes the marker icon, so later changes to the view do not
        // reach the map.
        markerOptions.icon(com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory.fromView(tv))
                .position(convert(textOptions.getPosition())).zIndex(textOptions.getZIndex());

        float anchorU;
        float anchorV;

        // Each axis uses 0.5, which centers the icon on that axis, unless the align value matches:
        // getAlignX of 1 gives U 0, and getAlignY of 8 gives V 0. For example, alignX 1 with
        // alignY 3 gives anchor (0, 0.5).
        if (textOptions.getAlignX() == 1) {
            anchorU = 0F;
        } else {
            anchorU = 0.5F;
        }

        if (textOptions.getAlignY() == 8) {
            anchorV = 0F;
        } else {
            anchorV = 0.5F;
        }

        markerOptions.anchor(anchorU, anchorV);

        return markerOptions;
    }

    /**
     * 转 Polyline
     *
     * @param polylineOptions polyline线条
     * @return polyline线条
     */
    public static PolylineOptions convert(com.mitavia.maplibrary.base.model.PolylineOptions polylineOptions) {
        return new PolylineOptions().color(polylineOptions.getColor())
                .width((float) Math.round(polylineOptions.getWidth())).addAll(convert(polylineOptions.getPoints()));
    }

    /**
     * 转 多边形点
     *
     * @param latLngs 多边形点
     * @return 多边形点
     */
    public static List<com.tencent.tencentmap.mapsdk.maps.model.LatLng> convert(List<com.mitavia.maplibrary.base.model.LatLng> latLngs) {
        // The list is sized to the input, and order is kept one for one. Null entries become null
        // entries, and a null list throws.
        List<com.tencent.tencentmap.mapsdk.maps.model.LatLng> transformedLatLngs =
                new ArrayList<>(latLngs.size());
        for (com.mitavia.maplibrary.base.model.LatLng latLng : latLngs) {
            transformedLatLngs.add(convert(latLng));
        }
        return transformedLatLngs;
    }

    /**
     * 转PolygonOptions
     *
     * @param polygonOptions 多边形
     * @return 多边形
     */
    public static PolygonOptions convert(com.mitavia.maplibrary.base.model.PolygonOptions polygonOptions) {
        return new PolygonOptions()
                .strokeColor(polygonOptions.getStrokeColor())
                .strokeWidth(polygonOptions.getStrokeWidth())
                .addAll(convert(polygonOptions.getPoints()))
                .fillColor(polygonOptions.getFillColor());
    }

    /**
     * 转 animation动画
     *
     * @param animation 动画
     * @return 动画
     */
    public static com.tencent.tencentmap.mapsdk.maps.model.Animation convert(com.mitavia.maplibrary.base.animation.Animation animation) {
        // Like the bitmap overload, this accepts only TencentAnimation instances and returns the
        // SDK animation they hold.
        return ((TencentAnimation) animation).animation;
    }
}
