package com.gigamole.library.navigationtabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for NavigationTabStrip 1.0.4 (not served): a row of tab titles of equal width with a
 * bar under the selected one, and no animation. A tap or {@link #setTabIndex} selects a tab and
 * tells the listener (start, then end of the selection at once); {@link #setViewPager} keeps the
 * strip and a ViewPager on the same index. The titles come from {@link #setTitles} or, in a
 * layout, from {@code android:entries} (a string array).
 */
public class NavigationTabStrip extends View {

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }

    private static final int ACTIVE_COLOR = Color.parseColor("#1E88E5");
    private static final int INACTIVE_COLOR = Color.parseColor("#808080");

    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] mTitles = new String[0];
    private int mIndex;
    private ViewPager mViewPager;
    private OnTabStripSelectedIndexListener mListener;

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        int entries = attrs == null ? 0
                : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "entries", 0);
        if (entries != 0) {
            mTitles = context.getResources().getStringArray(entries);
        }
        mTitlePaint.setTextAlign(Paint.Align.CENTER);
        mTitlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        mStripPaint.setColor(ACTIVE_COLOR);
    }

    public void setTitles(String... titles) {
        mTitles = titles;
        requestLayout();
        invalidate();
    }

    public int getTabIndex() {
        return mIndex;
    }

    /**
     * Selects the tab and tells the listener; the same index again does so only when forced.
     */
    public void setTabIndex(int index, boolean force) {
        if (index == mIndex && !force) {
            return;
        }
        mIndex = index;
        // The current-item check stops a loop: setCurrentItem fires onPageSelected, which calls
        // back here with the same index and returns at the first check.
        if (mViewPager != null && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index, true);
        }
        if (mListener != null) {
            String title = index < mTitles.length ? mTitles[index] : null;
            mListener.onStartTabSelected(title, index);
            mListener.onEndTabSelected(title, index);
        }
        invalidate();
    }

    public void setViewPager(ViewPager viewPager, int index) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTabIndex(position, false);
            }
        });
        setTabIndex(index, true);
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        mListener = listener;
    }

    private int tabCount() {
        // With no titles the pager's page count sets the tabs, so the bar is drawn and taps work
        // but no text is drawn, since onDraw's loop also stops at mTitles.length.
        if (mTitles.length == 0 && mViewPager != null && mViewPager.getAdapter() != null) {
            return mViewPager.getAdapter().getCount();
        }
        return mTitles.length;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = tabCount();
        if (count == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Example: 3 tabs over 300 px, an up at x = 250 gives (int) 2.5 = 2; an up past the
            // right edge gives 3, clamped to 2.
            int index = (int) (event.getX() / getWidth() * count);
            setTabIndex(Math.max(0, Math.min(count - 1, index)), false);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = tabCount();
        if (count == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / count;
        float baseline = getHeight() / 2f - (mTitlePaint.descent() + mTitlePaint.ascent()) / 2f;
        for (int i = 0; i < mTitles.length && i < count; i++) {
            mTitlePaint.setColor(i == mIndex ? ACTIVE_COLOR : INACTIVE_COLOR);
            canvas.drawText(mTitles[i], tabWidth * i + tabWidth / 2f, baseline, mTitlePaint);
        }
        float stripHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        canvas.drawRect(tabWidth * mIndex, getHeight() - stripHeight, tabWidth * (mIndex + 1), getHeight(), mStripPaint);
    }
}
