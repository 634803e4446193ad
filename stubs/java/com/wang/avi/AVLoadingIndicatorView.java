package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for AVLoadingIndicatorView 2.1.3 (com.wang.avi:library, not served): a plain spinning
 * arc, shown by show() and hidden by hide().
 */
public class AVLoadingIndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private boolean mRunning;
    private int mAngle;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    /**
     * Reads none of the library's own attributes, such as indicatorName or indicatorColor, from
     * attrs, so every such view draws a white arc whatever its layout sets.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.WHITE);
    }

    public void show() {
        setVisibility(VISIBLE);
        mRunning = true;
        invalidate();
    }

    public void hide() {
        mRunning = false;
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mPaint.getStrokeWidth();
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mOval, mAngle, 270, false, mPaint);
        if (mRunning) {
            mAngle = (mAngle + 12) % 360;
            postInvalidateOnAnimation();
        }
    }
}
