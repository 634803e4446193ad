/*
 * Static helpers that turn the library's model types and option objects into Google Maps types.
 * LatLng and bounds pass null through. Descriptors and animations are unwrapped by casting back to
 * their Google-backed adapters. Text labels have no Google counterpart, so they are drawn into a
 * bitmap and shown as a marker icon.
 */
package com.mitavia.maplibrary.google.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.mitavia.maplibrary.R;
import com.mitavia.maplibrary.base.model.TextOptions;
import com.mitavia.maplibrary.google.animation.GoogleAnimation;

import java.util.ArrayList;
import java.util.List;

public final class ModelToGoogleConverter {

    private ModelToGoogleConverter() {
    }

    public static LatLng convert(com.mitavia.maplibrary.base.model.LatLng latLng) {
        // Null passes through as null, so callers can convert optional values without checking
        // first.
        if (latLng == null) return null;
        return new LatLng(latLng.latitude, latLng.longitude);
    }

    public static MarkerOptions convert(com.mitavia.maplibrary.base.model.MarkerOptions options) {
        MarkerOptions googleOptions = new MarkerOptions();
        return googleOptions
                .icon(convert(options.getIcon()))
                .position(convert(options.getPosition()))
                .anchor(options.getAnchorU(), options.getAnchorV())
                .visible(options.isVisible())
                .flat(options.isFlat())
                .title(options.getTitle())
                .snippet(options.getSnippet())
                .zIndex(options.getZ());
    }

    public static BitmapDescriptor convert(com.mitavia.maplibrary.base.model.BitmapDescriptor descriptor) {
        // Works only for descriptors created by the Google implementation; any other
        // BitmapDescriptor type throws ClassCastException.
        return ((GoogleBitmapDescriptor) descriptor).wrappedDescriptor;
    }

    public static LatLngBounds convert(com.mitavia.maplibrary.base.model.LatLngBounds bounds) {
        if (bounds == null) return null;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(convert(bounds.northeast));
        builder.include(convert(bounds.southwest));
        return builder.build();
    }

    public static CircleOptions convert(com.mitavia.maplibrary.base.model.CircleOptions options) {
        // The radius is rounded to a whole number before it is passed, so 12.5 becomes 13 and 12.4
        // becomes 12.
        return new CircleOptions()
                .center(convert(options.getCenter()))
                .fillColor(options.getFillColor())
                .radius((int) Math.round(options.getRadius()))
                .strokeColor(options.getStrokeColor())
                .strokeWidth(options.getStrokeWidth());
    }

    public static MarkerOptions convert(Context ctx, TextOptions options) {
        MarkerOptions markerOptions = new MarkerOptions();

        // The text layout must contain a view with id map_text, or setText below fails on null.
        View view = LayoutInflater.from(ctx).inflate(R.layout.text, null, false);
        TextView textView = view.findViewById(R.id.map_text);
        textView.setText(options.getText());
        textView.setTextColor(options.getFontColor());
        textView.setBackgroundColor(options.getBackgroundColor());
        textView.setTextSize(options.getFontSize());
        // Only DEFAULT_BOLD changes the typeface; any other value keeps the one from the inflated
        // layout.
        switch (options.getTypeface()) {
            case DEFAULT_BOLD:
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                break;
        }

        // Render the styled view into a bitmap to use as the marker icon
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // An UNSPECIFIED spec lets the view take its natural size for the given text and font
        // size.
        view.measure(unspecified, unspecified);
        // Bitmap.createBitmap rejects a zero width or height, so an empty label measured at 0x0
        // still gets a 1x1 bitmap.
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        // Layout must run before draw so the view has bounds; without it the view would draw at
        // zero size.
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        markerOptions
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .position(convert(options.getPosition()))
                .zIndex(options.getZIndex());

        // Anchors are fractions of the icon. An alignX of 1 puts the icon's left edge at the
        // position, and any other value centers it horizontally. An alignY of 8 puts the top edge
        // there, and any other value centers it vertically.
        float anchorU = options.getAlignX() == 1 ? 0f : 0.5f;
        float anchorV = options.getAlignY() != 8 ? 0.5f : 0f;
        markerOptions.anchor(anchorU, anchorV);

        return markerOptions;
    }

    public static PolylineOptions convert(com.mitavia.maplibrary.base.model.PolylineOptions options) {
        // The width is rounded to the nearest whole value, so 2.5 becomes 3.
        return new PolylineOptions()
                .color(options.getColor())
                .width(Math.round(options.getWidth()))
                .addAll(convert(options.getPoints()));
    }

    public static List<LatLng> convert(List<com.mitavia.maplibrary.base.model.LatLng> latLngs) {
        // Keeps input order; null elements become null Google LatLngs.
        List<LatLng> result = new ArrayList<>(latLngs.size());
        for (com.mitavia.maplibrary.base.model.LatLng latLng : latLngs) {
            result.add(convert(latLng));
        }
        return result;
    }

    public static PolygonOptions convert(com.mitavia.maplibrary.base.model.PolygonOptions options) {
        return new PolygonOptions()
                .strokeColor(options.getStrokeColor())
                .strokeWidth(options.getStrokeWidth())
                .addAll(convert(options.getPoints()))
                .fillColor(options.getFillColor());
    }

    public static Animation convert(com.mitavia.maplibrary.base.animation.Animation animation) {
        // Unwraps the Android animation; only GoogleAnimation instances are accepted, and others
        // throw ClassCastException.
        return ((GoogleAnimation) animation).animation;
    }

}
