/*
 * Builds library camera updates as GoogleCameraUpdate objects, with each method setting only the
 * fields its case needs. CameraUpdateController later chooses the Google camera move by which of
 * those fields are non-null. One eagerly created instance is shared through getInstance.
 */
package com.mitavia.maplibrary.google.factory;

import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.LatLngBounds;
import com.mitavia.maplibrary.google.model.GoogleCameraUpdate;

public class CameraUpdateFactory implements com.mitavia.maplibrary.base.factory.CameraUpdateFactory {

    private static final com.mitavia.maplibrary.google.factory.CameraUpdateFactory instance =
            new CameraUpdateFactory();

    private CameraUpdateFactory() {
    }

    public static com.mitavia.maplibrary.google.factory.CameraUpdateFactory getInstance() {
        return instance;
    }

    /**
     * Sets only the center, so the controller moves there and keeps the current zoom.
     */
    @Override
    public CameraUpdate newLatLngZoom(final LatLng latLng) {
        return new GoogleCameraUpdate.Builder()
                .center(latLng)
                .build();
    }

    @Override
    public CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new GoogleCameraUpdate.Builder()
                .center(latLng)
                .zoom(zoom)
                .build();
    }

    @Override
    public CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new GoogleCameraUpdate.Builder()
                .bounds(bounds)
                .padding(padding)
                .build();
    }

    /**
     * Parameters come in left, right, top, bottom order. The controller passes them to the map's
     * padding in left, top, right, bottom order, and uses them only when all four are set.
     */
    @Override
    public CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int left, final int right, final int top, final int bottom) {
        return new GoogleCameraUpdate.Builder()
                .bounds(bounds)
                .leftPadding(left)
                .rightPadding(right)
                .topPadding(top)
                .bottomPadding(bottom)
                .build();
    }

    @Override
    public CameraUpdate zoomTo(final float zoom) {
        // Sets only zoom, which sends the controller down its zoomTo branch and keeps the current
        // target.
        return new GoogleCameraUpdate.Builder()
                .zoom(zoom)
                .build();
    }
}
