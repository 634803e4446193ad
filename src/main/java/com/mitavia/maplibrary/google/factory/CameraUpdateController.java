/*
 * Applies library camera requests to a GoogleMap. animateMapStatus picks one Google CameraUpdate
 * based on which fields of a GoogleCameraUpdate are set, then either jumps or animates to it. The
 * zoom helpers animate one step, and currentCameraPosition reads the map's camera back into the
 * library model.
 */
package com.mitavia.maplibrary.google.factory;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.mitavia.maplibrary.base.model.CameraPosition;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.google.model.GoogleCameraUpdate;
import com.mitavia.maplibrary.google.model.ModelToGoogleConverter;

public class CameraUpdateController {
    private final GoogleMap map;

    public CameraUpdateController(GoogleMap map) {
        this.map = map;
    }

    public void animateMapStatus(
            final GoogleCameraUpdate status,
            final boolean animate,
            final Integer duration,
            final AnyMap.CancelableCallback cancelableCallback
    ) {
        // At least one target is required. This check also guarantees that when bounds and center
        // are both null, zoom is non-null, so the zoomTo branch below can unbox it.
        if (status.bounds == null && status.center == null && status.zoom == null) {
            throw new IllegalArgumentException("We either need a center, some bounds or a zoom in order to animate.");
        }

        CameraUpdate update;
        // Bounds win over center and zoom. The side paddings are used only when all four are set;
        // otherwise padding is zero. Google's factory takes one padding for every side, so the four
        // are set on the map, where they stay for later camera moves.
        if (status.bounds != null) {
            if (status.leftPadding != null && status.rightPadding != null
                    && status.topPadding != null && status.bottomPadding != null) {
                map.setPadding(status.leftPadding, status.topPadding, status.rightPadding, status.bottomPadding);
                update = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(
                        ModelToGoogleConverter.convert(status.bounds), 0);
            } else {
                update = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(
                        ModelToGoogleConverter.convert(status.bounds), 0);
            }
        } else if (status.center == null) {
            // Only zoom is set here, so the camera keeps its current target.
            update = com.google.android.gms.maps.CameraUpdateFactory.zoomTo(status.zoom);
        } else {
            if (status.zoom != null) {
                update = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(ModelToGoogleConverter.convert(status.center), status.zoom);
            } else {
                // Without a zoom, the camera moves to the center and keeps its current zoom level,
                // as with the factory's one-argument newLatLngZoom.
                update = com.google.android.gms.maps.CameraUpdateFactory.newLatLng(ModelToGoogleConverter.convert(status.center));
            }
        }

        // A non-animated change ignores duration and callback and applies at once.
        if (!animate) {
            map.moveCamera(update);
        } else if (duration != null && cancelableCallback != null) {
            // Bridges Google's callback to the library one, passing finish and cancel straight
            // through.
            map.animateCamera(update, duration, new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    cancelableCallback.onFinish();
                }

                @Override
                public void onCancel() {
                    cancelableCallback.onCancel();
                }
            });
        } else {
            map.animateCamera(update);
        }
    }

    public void moveCameraIn() {
        map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomIn());
    }

    public void moveCameraOut() {
        map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomOut());
    }

    public CameraPosition currentCameraPosition() {
        com.google.android.gms.maps.model.CameraPosition p = map.getCameraPosition();
        // Only target and zoom are carried over; the bearing and tilt of the Google position are
        // dropped.
        return new CameraPosition(new LatLng(p.target.latitude, p.target.longitude), p.zoom);
    }
}
