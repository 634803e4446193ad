/*
 * A horizontal scroll view that reports edges to a listener. On each scroll change it compares the
 * current and previous horizontal offsets to report reaching or leaving the left or right edge.
 */
package com.cymelio.passenger.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动条，滚到最左/最右以及离开最左/最右时通知 IScrollStateListener。
 */
public class ExtendedHorizontalScrollView extends HorizontalScrollView {
    private IScrollStateListener scrollStateListener;

    public ExtendedHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollStateListener(IScrollStateListener scrollStateListener) {
        this.scrollStateListener = scrollStateListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener there is no one to tell. Without a child there is no content width to
        // measure.
        if (scrollStateListener == null || getChildCount() == 0) {
            return;
        }
        if (l == 0) {
            scrollStateListener.onScrollMostLeft();
        } else if (oldl == 0) {
            scrollStateListener.onScrollFromMostLeft();
        }
        // This is the maximum scroll offset, child width minus viewport width. For example, 800 -
        // 300 = 500, so l >= 500 counts as being at the right edge.
        int mostRight = getChildAt(0).getWidth() - getWidth();
        if (l >= mostRight) {
            scrollStateListener.onScrollMostRight();
        } else if (oldl >= mostRight) {
            scrollStateListener.onScrollFromMostRight();
        }
    }

    public interface IScrollStateListener {
        void onScrollMostLeft();

        void onScrollFromMostLeft();

        void onScrollMostRight();

        void onScrollFromMostRight();
    }
}
