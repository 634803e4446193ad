/*
 * Static helpers that turn Google Maps objects into the library's model types. Value types such as
 * LatLng and CameraPosition are copied into new library objects. Map overlays, the projection and
 * animations are wrapped in Google-backed adapters that keep a reference to the Google object.
 */
package com.mitavia.maplibrary.google.model;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.mitavia.maplibrary.base.animation.Animation;
import com.mitavia.maplibrary.base.model.CameraPosition;
import com.mitavia.maplibrary.base.model.Circle;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.Polyline;
import com.mitavia.maplibrary.base.model.Projection;
import com.mitavia.maplibrary.base.model.Text;
import com.mitavia.maplibrary.google.animation.GoogleAnimation;
import com.mitavia.maplibrary.google.model.overlay.GoogleCircle;
import com.mitavia.maplibrary.google.model.overlay.GoogleMarker;
import com.mitavia.maplibrary.google.model.overlay.GooglePolygon;
import com.mitavia.maplibrary.google.model.overlay.GooglePolyline;
import com.mitavia.maplibrary.google.model.overlay.GoogleText;

import java.util.ArrayList;
import java.util.List;

public final class GoogleToModelConverter {

    private GoogleToModelConverter() {

    }

    public static CameraPosition convert(com.google.android.gms.maps.model.CameraPosition position) {
        // Only target and zoom are copied into the library position.
        return new CameraPosition(convert(position.target), position.zoom);
    }

    public static Marker convert(com.google.android.gms.maps.model.Marker marker) {
        return new GoogleMarker(marker);
    }

    /**
     * Has its own name because a Google Marker backs both Marker and Text, and Java overloads
     * cannot differ by return type alone.
     */
    public static Text convertText(com.google.android.gms.maps.model.Marker marker) {
        return new GoogleText(marker);
    }

    public static Circle convert(com.google.android.gms.maps.model.Circle circle) {
        return new GoogleCircle(circle);
    }

    public static Polyline convert(com.google.android.gms.maps.model.Polyline polyline) {
        return new GooglePolyline(polyline);
    }

    /**
     * Also takes the map, which is given to the polygon wrapper alongside the Google polygon;
     * returns the concrete GooglePolygon type.
     */
    public static GooglePolygon convert(GoogleMap googleMap, Polygon polygon) {
        return new GooglePolygon(googleMap, polygon);
    }

    public static List<com.mitavia.maplibrary.base.model.LatLng> convert(List<LatLng> latLngs) {
        // The result list is presized to the input and filled in the same order; a null list
        // throws NullPointerException at size().
        List<com.mitavia.maplibrary.base.model.LatLng> result = new ArrayList<>(latLngs.size());
        for (LatLng latLng : latLngs) {
            result.add(convert(latLng));
        }
        return result;
    }

    public static com.mitavia.maplibrary.base.model.LatLng convert(LatLng latLng) {
        // There is no null check here, unlike the reverse converter, so a null LatLng throws
        // NullPointerException.
        return new com.mitavia.maplibrary.base.model.LatLng(latLng.latitude, latLng.longitude);
    }

    public static Projection convert(com.google.android.gms.maps.Projection projection) {
        return new GoogleProjection(projection);
    }

    public static Animation convert(android.view.animation.Animation animation) {
        return new GoogleAnimation(animation);
    }
}
