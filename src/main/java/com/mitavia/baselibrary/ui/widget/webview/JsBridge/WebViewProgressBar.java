/*
 * Draws a thin horizontal bar along the top of the view whose length follows a percentage. The
 * constructors set up a stroked paint in a color from resources. Each setProgress call stores the
 * value and invalidates, so onDraw repaints with the new length.
 */
package com.mitavia.baselibrary.ui.widget.webview.JsBridge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mitavia.baselibrary.R;

public class WebViewProgressBar extends View {

    private static final int[] colors = {0xff7ad237, 0xff8ac14a, 0x35b056};

    private static final int HEIGHT = 5;

    private Paint paint;

    private int progress;

    public WebViewProgressBar(Context context) {
        this(context, null);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A start value of 1 draws a 1 percent sliver before any update arrives.
        progress = 1;
        initPaint(context);
    }

    private void initPaint(Context context) {

        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // HEIGHT serves both as the stroke width and as the rectangle's bottom edge in onDraw.
        paint.setStrokeWidth(HEIGHT);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(context.getResources().getColor(R.color.ui_config_color_deep_blue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Multiplying before dividing avoids early integer truncation: a width of 1080 at progress
        // 40 gives 1080*40/100 = 432 pixels, while computing 40/100 first would give 0.
        canvas.drawRect(0, 0, getWidth() * progress / 100, HEIGHT, paint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
