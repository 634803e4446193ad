/*
 * Shows a text label on a Google map by way of a Marker, behind the library's Text interface. The
 * marker's position is also kept in tempPosition, so showing the label puts it back where the last
 * setPosition, or the constructor, left it.
 */
package com.mitavia.maplibrary.google.model.overlay;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.mitavia.maplibrary.base.model.Text;
import com.mitavia.maplibrary.google.model.GoogleToModelConverter;
import com.mitavia.maplibrary.google.model.ModelToGoogleConverter;

public class GoogleText implements Text {
    private final Marker text;
    /**
     * Captured at construction and updated by setPosition. show() always moves the marker back
     * here.
     */
    private LatLng tempPosition;

    public GoogleText(Marker text) {
        this.text = text;
        tempPosition = text.getPosition();
        // A marker that starts hidden is set invisible again, which leaves its state the same.
        if (!text.isVisible())
            hide();
    }

    @Override
    public com.mitavia.maplibrary.base.model.LatLng getPosition() {
        return GoogleToModelConverter.convert(text.getPosition());
    }

    @Override
    public void setPosition(com.mitavia.maplibrary.base.model.LatLng latLng) {
        // The remembered position is updated before the marker moves, so a later show() keeps this
        // location.
        tempPosition = ModelToGoogleConverter.convert(latLng);
        text.setPosition(tempPosition);
    }

    private void hide() {
        text.setVisible(false);
    }

    private void show() {
        text.setPosition(tempPosition);
        text.setVisible(true);
    }

    @Override
    public void setVisible(boolean visible) {
        // Does nothing when the state already matches, so show() never moves a marker that is
        // already visible.
        if (visible == text.isVisible())
            return;
        if (visible)
            show();
        else
            hide();
    }


    @Override
    public void remove() {
        text.remove();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GoogleText)) return false;

        GoogleText that = (GoogleText) o;

        // Two wrappers are equal when they wrap equal markers, and hashCode agrees with this.
        return text.equals(that.text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public void setZ(int z) {
        text.setZIndex(z);
    }
}
