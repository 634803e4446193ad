package com.tencent.tencentmap.mapsdk.maps.model;

import android.content.Context;
import android.graphics.Canvas;

import com.tencent.tencentmap.mapsdk.maps.Projection;

/**
 * Part of the Tencent map SDK stand-in (see maps.MapView): what the stand-in map keeps of each
 * overlay; the map draws them in z order.
 */
public abstract class Overlay {
    private static long nextOrder;
    Host host;
    boolean visible = true;
    float zIndex;
    long order = nextOrder++;

    /** The map an overlay is on. */
    public interface Host {
        void changed();

        void remove(Overlay overlay);

        Projection getProjection();
    }

    public void attach(Host host) {
        this.host = host;
    }

    void changed() {
        if (host != null) {
            host.changed();
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed();
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        changed();
    }

    public float getZIndex() {
        return zIndex;
    }

    public long getOrder() {
        return order;
    }

    public void remove() {
        if (host != null) {
            host.remove(this);
            host = null;
        }
    }

    public abstract void draw(Canvas canvas, Projection projection, Context context);
}
