/*
 * Paints a white, softly shadowed bubble path under the text and keeps the text off the arrow with
 * extra bottom padding, set once in the constructor.
 */
package com.telnetro.android.widget.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text in a speech bubble: a rounded box with a small arrow at the middle of its bottom edge.
 */
public class BubbleTextView extends TextView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mArrowSize;

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mArrowSize = 6 * density;
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setShadowLayer(2 * density, 0, 0, 0x44000000);
        // Bottom padding grows by the arrow height so the text stays inside the box; at density 2
        // that adds 12 px.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) mArrowSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float bottom = getHeight() - mArrowSize;
        mPath.reset();
        // The corner radius equals the arrow size, and the box ends where the arrow starts.
        mPath.addRoundRect(new RectF(0, 0, width, bottom), mArrowSize, mArrowSize, Path.Direction.CW);
        // A triangle two arrow sizes wide at the box bottom, with its tip at the view's bottom
        // centre.
        mPath.moveTo(width / 2 - mArrowSize, bottom);
        mPath.lineTo(width / 2, getHeight());
        mPath.lineTo(width / 2 + mArrowSize, bottom);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        // The text is drawn after the bubble, so it lies on top of it.
        super.onDraw(canvas);
    }
}
