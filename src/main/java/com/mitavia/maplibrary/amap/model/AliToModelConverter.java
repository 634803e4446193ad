/*
 * Converts AMap results into library types. Camera positions and coordinates are copied into new
 * library values, while markers, text, circles, polylines, polygons, projections and animations
 * are wrapped in Ali adapter objects that keep the native object. The static methods are overloads
 * of convert, so the argument type alone picks the conversion.
 */
package com.mitavia.maplibrary.amap.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.mitavia.maplibrary.amap.animation.AliAnimation;
import com.mitavia.maplibrary.amap.model.overlay.AliCircle;
import com.mitavia.maplibrary.amap.model.overlay.AliMarker;
import com.mitavia.maplibrary.amap.model.overlay.AliPolygon;
import com.mitavia.maplibrary.amap.model.overlay.AliPolyline;
import com.mitavia.maplibrary.amap.model.overlay.AliText;
import com.mitavia.maplibrary.base.animation.Animation;
import com.mitavia.maplibrary.base.model.CameraPosition;
import com.mitavia.maplibrary.base.model.Circle;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.Polyline;
import com.mitavia.maplibrary.base.model.Projection;
import com.mitavia.maplibrary.base.model.Text;

import java.util.ArrayList;
import java.util.List;

/**
 * 转化高德坐标结构到统一的坐标结构
 */
public final class AliToModelConverter {

    private AliToModelConverter() {
    }


    public static CameraPosition convert(com.amap.api.maps.model.CameraPosition position) {
        // Only the target and zoom are carried over; the other camera fields are not copied.
        return new CameraPosition(convert(position.target), position.zoom);
    }

    public static Marker convert(com.amap.api.maps.model.Marker marker) {
        return new AliMarker(marker);
    }

    public static Text convert(com.amap.api.maps.model.Text text) {
        return new AliText(text);

    }

    public static Circle convert(com.amap.api.maps.model.Circle circle) {
        return new AliCircle(circle);

    }

    public static Polyline convert(com.amap.api.maps.model.Polyline polyline) {
        return new AliPolyline(polyline);
    }

    /**
     * Unlike the other wrappers, the polygon adapter also receives the map, and the return type is
     * the concrete AliPolygon.
     */
    public static AliPolygon convert(AMap map, Polygon polygon) {
        return new AliPolygon(map, polygon);
    }

    public static List<com.mitavia.maplibrary.base.model.LatLng> convert(List<LatLng> points) {
        // The list is presized and filled in input order, so index i of the result is point i of
        // the input.
        List<com.mitavia.maplibrary.base.model.LatLng> converted = new ArrayList<>(points.size());
        for (LatLng point : points) {
            converted.add(convert(point));
        }
        return converted;
    }

    public static com.mitavia.maplibrary.base.model.LatLng convert(LatLng latLng) {
        // Each call makes a new library LatLng from the latitude and longitude, and the list
        // overload above relies on it for each point.
        return new com.mitavia.maplibrary.base.model.LatLng(latLng.latitude, latLng.longitude);
    }


    public static Projection convert(com.amap.api.maps.Projection projection) {
        return new AliProjection(projection);
    }

    public static Animation convert(com.amap.api.maps.model.animation.Animation animation) {
        return new AliAnimation(animation);
    }
}
