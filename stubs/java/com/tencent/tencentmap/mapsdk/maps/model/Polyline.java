package com.tencent.tencentmap.mapsdk.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;

import com.tencent.tencentmap.mapsdk.maps.Projection;

import java.util.List;

/**
 * Stand-in for Tencent map SDK's Polyline: drawn in its colour, or filled with its colour texture.
 */
public class Polyline extends Overlay {
    private final PolylineOptions options;
    private BitmapDescriptor colorTexture;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public void setColorTexture(BitmapDescriptor texture) {
        this.colorTexture = texture;
        changed();
    }

    @Override
    public void draw(Canvas canvas, Projection projection, Context context) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(options.width);
        paint.setColor(options.color);
        Bitmap texture = colorTexture == null ? null : colorTexture.getBitmap(context);
        if (texture != null) {
            paint.setShader(new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
        canvas.drawPath(path(options.points, projection), paint);
    }

    static Path path(List<LatLng> points, Projection projection) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = projection.toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        return path;
    }
}
