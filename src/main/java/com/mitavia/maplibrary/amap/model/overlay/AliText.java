/*
 * Adapts an AMap text label to the library's Text, hiding it by moving it to (0, 0) as well as
 * making it invisible. The real position is kept in tempPosition, which setPosition updates and
 * show writes back, so a hide followed by a show returns the label to where it belongs.
 */
package com.mitavia.maplibrary.amap.model.overlay;

import com.amap.api.maps.model.LatLng;
import com.mitavia.maplibrary.amap.model.AliToModelConverter;
import com.mitavia.maplibrary.amap.model.ModelToAliConverter;
import com.mitavia.maplibrary.base.model.Text;

public class AliText implements Text {
    /**
     * Last real position of the label; kept while the label sits hidden at (0, 0).
     */
    private LatLng tempPosition;
    private final com.amap.api.maps.model.Text text;

    public AliText(com.amap.api.maps.model.Text text) {
        this.text = text;
        // The position is captured before a hidden label is moved to (0, 0), so a later show puts
        // it back where it was created.
        this.tempPosition = text.getPosition();
        if(!text.isVisible()) {
            hide();
        }
    }

    @Override
    public com.mitavia.maplibrary.base.model.LatLng getPosition() {
        // Reads the map label itself, so while hidden this reports (0, 0) rather than
        // tempPosition.
        return AliToModelConverter.convert(text.getPosition());
    }

    @Override
    public void setPosition(com.mitavia.maplibrary.base.model.LatLng position) {
        tempPosition = ModelToAliConverter.convert(position);
        // Applied to the label at once, even while it is hidden.
        text.setPosition(tempPosition);
    }

    private void hide() {
        text.setVisible(false);
        text.setPosition(new LatLng(0, 0));
    }

    private void show() {
        // Restores the position captured at construction or last given to setPosition.
        text.setPosition(tempPosition);
        text.setVisible(true);
    }

    @Override
    public void setVisible(boolean isVisible) {
        // Returns early when the label already has the requested visibility, so show and hide only
        // run on a real change.
        if(isVisible == text.isVisible())
            return;
        if(isVisible)
            show();
        else
            hide();
    }

    @Override
    public void remove() {
        text.remove();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AliText)) {
            return false;
        } else {
            AliText another = (AliText)obj;
            return this.text.equals(another.text);
        }
    }

    @Override
    public int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public void setZ(int index) {
        text.setZIndex(index);
    }


}
