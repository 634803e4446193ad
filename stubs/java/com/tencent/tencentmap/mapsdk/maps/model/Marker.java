package com.tencent.tencentmap.mapsdk.maps.model;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.tencent.tencentmap.mapsdk.maps.Projection;

/**
 * Stand-in for Tencent map SDK's Marker: an icon at a position (or pinned to a screen point), with
 * a title, snippet, tag and info window state.
 */
public class Marker extends Overlay {
    LatLng position;
    private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private String title;
    private String snippet;
    private Object tag;
    private Point fixingPoint;
    private boolean infoWindowShown;
    private Animation animation;

    public Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        visible = options.visible;
        title = options.title;
        snippet = options.snippet;
        zIndex = options.zIndex;
    }

    public LatLng getPosition() {
        if (fixingPoint != null && host != null) {
            return host.getProjection().fromScreenLocation(fixingPoint);
        }
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        fixingPoint = null;
        changed();
    }

    /** Pins the marker to a point of the view: it stays there when the camera moves. */
    public void setFixingPoint(int x, int y) {
        fixingPoint = new Point(x, y);
        changed();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
        changed();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setToTop() {
        order = Long.MAX_VALUE;
        changed();
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        changed();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        changed();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void startAnimation() {
        if (animation == null) {
            return;
        }
        final Animation running = animation;
        final LatLng start = getPosition();
        ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setDuration(running.duration);
        animator.setInterpolator(running.interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                running.apply(Marker.this, start, (float) animator.getAnimatedValue());
                changed();
            }
        });
        animator.start();
    }

    /** Where the icon is, in view pixels. */
    public Rect getBounds(Projection projection, Context context) {
        Point p = fixingPoint != null ? fixingPoint : projection.toScreenLocation(position);
        Bitmap bitmap = icon == null ? null : icon.getBitmap(context);
        int w = bitmap == null ? 24 : bitmap.getWidth();
        int h = bitmap == null ? 24 : bitmap.getHeight();
        int left = Math.round(p.x - anchorU * w);
        int top = Math.round(p.y - anchorV * h);
        return new Rect(left, top, left + w, top + h);
    }

    @Override
    public void draw(Canvas canvas, Projection projection, Context context) {
        Rect bounds = getBounds(projection, context);
        Bitmap bitmap = icon == null ? null : icon.getBitmap(context);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, bounds.left, bounds.top, null);
        } else {
            // A marker with no icon, or with a resource that fails to decode, is drawn as a red
            // dot 24 pixels wide in this stub, unlike the SDK, which shows its default marker
            // image.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFFE53935);
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), bounds.width() / 2F, paint);
        }
    }
}
