/*
 * Wraps a Tencent marker used as a text label behind the library's Text interface. The wrapper
 * keeps its own copy of the last position, and setPosition updates it, so showing the text puts
 * the marker back there before making it visible. Equality and hash use the wrapped marker.
 */
package com.mitavia.maplibrary.tencent.model.overlay;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.mitavia.maplibrary.base.model.Text;
import com.mitavia.maplibrary.tencent.model.ModelToTencentConverter;
import com.mitavia.maplibrary.tencent.model.TencentToModelConverter;

/**
 * 文本适配
 *
 */

public class TencentText implements Text {

    private final Marker text;

    /**
     * This is captured at construction and updated by setPosition. A hide followed by a show
     * keeps the text at the last position set.
     */
    private LatLng tempPosition;

    public TencentText(Marker text) {
        this.text = text;
        this.tempPosition = text.getPosition();

        if (!text.isVisible()) {
            hide();
        }

    }

    @Override
    public com.mitavia.maplibrary.base.model.LatLng getPosition() {
        // This reads the marker's current position, not the stored copy.
        return TencentToModelConverter.convert(this.text.getPosition());
    }

    @Override
    public void setPosition(com.mitavia.maplibrary.base.model.LatLng position) {
        // The position is stored before it is applied, so a later show uses this value. A null
        // position gives a null stored value.
        this.tempPosition = ModelToTencentConverter.convert(position);
        this.text.setPosition(this.tempPosition);
    }

    private void hide() {
        this.text.setVisible(false);
    }

    private void show() {
        // The stored position is set again before the marker is made visible.
        this.text.setPosition(this.tempPosition);
        this.text.setVisible(true);
    }

    @Override
    public void setVisible(boolean visible) {
        // Returns early when nothing changes, so a show on a visible label does not reset its
        // position.
        if (visible == this.text.isVisible()) {
            return;
        }

        if (visible) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void remove() {
        this.text.remove();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof TencentText)) {
            return false;
        } else {
            TencentText tenText = (TencentText) obj;
            return this.text.equals(tenText.text);
        }
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    /**
     * 设置Z向
     *
     * @param z z向
     */
    @Override
    public void setZ(int z) {
        // This changes only the drawing order of the text marker.
        text.setZIndex(z);
    }
}
