/*
 * Converts library options and coordinates into the AMap structures needed to draw overlays and
 * move the camera. Coordinates, bounds and option objects are rebuilt field by field. Bitmap
 * descriptors and animations are unwrapped by casting to their Ali wrappers, so those must come
 * from the AMap side of the library. The convert overloads call one another; for example, polyline
 * and polygon options go through the list overload, which converts each point.
 */
package com.mitavia.maplibrary.amap.model;

import android.graphics.Typeface;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.services.core.LatLonPoint;
import com.mitavia.maplibrary.amap.animation.AliAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * 将通用的地图坐标结构统一转换为原生的高德结构
 */
public final class ModelToAliConverter {

    private ModelToAliConverter() {
    }

    public static LatLng convert(com.mitavia.maplibrary.base.model.LatLng latLng) {
        // A null coordinate yields null instead of a new AMap LatLng.
        if (latLng == null) {
            return null;
        }
        return new LatLng(latLng.latitude, latLng.longitude);
    }

    public static LatLonPoint convertLatLonPoint(com.mitavia.maplibrary.base.model.LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);

    }

    public static MarkerOptions convert(com.mitavia.maplibrary.base.model.MarkerOptions options) {
        // The icon goes through the cast-based descriptor conversion below, and the position goes
        // through the null-tolerant LatLng one.
        return new MarkerOptions().icon(convert(options.getIcon()))
                .position(convert(options.getPosition()))
                .anchor(options.getAnchorU(), options.getAnchorV())
                .visible(options.isVisible())
                .title(options.getTitle())
                .snippet(options.getSnippet())
                .setFlat(options.isFlat())
                .zIndex(options.getZ());
    }

    public static BitmapDescriptor convert(com.mitavia.maplibrary.base.model.BitmapDescriptor bitmapDescriptor) {
        // The descriptor must be an AliBitmapDescriptor, otherwise the cast throws
        // ClassCastException.
        return ((AliBitmapDescriptor) bitmapDescriptor).wrappedDescriptor;
    }

    public static LatLngBounds convert(com.mitavia.maplibrary.base.model.LatLngBounds bounds) {
        if (bounds == null) {
            return null;
        }
        // The AMap bounds are rebuilt by including the northeast and southwest corners, from which
        // the builder derives the box.
        return new LatLngBounds.Builder().include(convert(bounds.northeast)).include(convert(bounds.southwest)).build();
    }


    public static CircleOptions convert(com.mitavia.maplibrary.base.model.CircleOptions options) {
        return new CircleOptions()
                .center(convert(options.getCenter()))
                .fillColor(options.getFillColor())
                .radius((int) Math.round(options.getRadius()))
                .strokeColor(options.getStrokeColor())
                .strokeWidth(options.getStrokeWidth());
    }

    public static TextOptions convert(com.mitavia.maplibrary.base.model.TextOptions options) {
        TextOptions textOptions = new TextOptions();
        textOptions.position(convert(options.getPosition()))
                .text(options.getText())
                .fontColor(options.getFontColor())
                .backgroundColor(options.getBackgroundColor())
                .fontSize(options.getFontSize())
                .align(options.getAlignX(), options.getAlignY())
                .zIndex(options.getZIndex());
        // Only DEFAULT_BOLD sets a typeface; every other value keeps the TextOptions default.
        switch (options.getTypeface()) {
            default:
                break;
            case DEFAULT_BOLD:
                textOptions.typeface(Typeface.DEFAULT_BOLD);
                break;
        }
        return textOptions;
    }


    public static PolylineOptions convert(com.mitavia.maplibrary.base.model.PolylineOptions options) {
        // The width is rounded to a whole number, e.g. 3.6 becomes 4, and the points keep their
        // order.
        return new PolylineOptions().color(options.getColor()).width(Math.round(options.getWidth())).addAll(convert(options.getPoints()));
    }

    public static List<LatLng> convert(List<com.mitavia.maplibrary.base.model.LatLng> points) {
        List<LatLng> converted = new ArrayList<>(points.size());
        for (com.mitavia.maplibrary.base.model.LatLng point : points) {
            converted.add(convert(point));
        }
        return converted;
    }

    public static PolygonOptions convert(com.mitavia.maplibrary.base.model.PolygonOptions options) {
        // Stroke, points and fill are copied, and the points go through the list overload one by
        // one.
        return new PolygonOptions().strokeColor(options.getStrokeColor()).strokeWidth(options.getStrokeWidth())
                .addAll(convert(options.getPoints())).fillColor(options.getFillColor());
    }

    public static Animation convert(com.mitavia.maplibrary.base.animation.Animation animation) {
        // As with the bitmap case, the animation must be an AliAnimation, whose public field holds
        // the native AMap animation.
        return ((AliAnimation) animation).animation;
    }
}
