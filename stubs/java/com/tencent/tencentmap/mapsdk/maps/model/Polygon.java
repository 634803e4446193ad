package com.tencent.tencentmap.mapsdk.maps.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.tencent.tencentmap.mapsdk.maps.Projection;

import java.util.List;

/**
 * Stand-in for Tencent map SDK's Polygon.
 */
public class Polygon extends Overlay {
    private final PolygonOptions options;

    public Polygon(PolygonOptions options) {
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }

    @Override
    public void draw(Canvas canvas, Projection projection, Context context) {
        Path path = Polyline.path(options.points, projection);
        path.close();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(options.fillColor);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(options.strokeColor);
        paint.setStrokeWidth(options.strokeWidth);
        canvas.drawPath(path, paint);
    }
}
