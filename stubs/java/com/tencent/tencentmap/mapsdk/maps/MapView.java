package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for Tencent map SDK's MapView (the SDK draws with a native engine): a plain view whose
 * TencentMap keeps markers, lines, polygons, circles and the camera and draws them simply on a
 * blank ground, with no tiles. Dragging moves the camera; a tap hits an info window, a marker or
 * the map.
 */
public class MapView extends View {
    private final TencentMap map;

    public MapView(Context context) {
        super(context);
        map = new TencentMap(this);
    }

    public TencentMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        map.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return map.onTouch(event);
    }
}
