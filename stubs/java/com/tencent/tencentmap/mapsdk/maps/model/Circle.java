package com.tencent.tencentmap.mapsdk.maps.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.Projection;

/**
 * Stand-in for Tencent map SDK's Circle.
 */
public class Circle extends Overlay {
    private final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }

    public void setRadius(double radius) {
        options.radius = radius;
        changed();
    }

    @Override
    public void draw(Canvas canvas, Projection projection, Context context) {
        Point center = projection.toScreenLocation(options.center);
        float radius = (float) (options.radius / projection.metersPerPixel(options.center.latitude));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(options.fillColor);
        canvas.drawCircle(center.x, center.y, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(options.strokeColor);
        paint.setStrokeWidth(options.strokeWidth);
        canvas.drawCircle(center.x, center.y, radius, paint);
    }
}
