/*
 * Guide pager: the chainable setters store indicator sizes, a page transformer class, a dot
 * animation class and the page drawables, and startScroll turns them into one ImageView and one
 * dot per drawable plus a pager adapter. Each page change then restyles the dots, runs a new
 * instance of the animation on the current dot, and shows the jump button only on the last page,
 * whose tap goes to the listener. Sizes are read when used, so width, height and gap apply at the
 * next startScroll, while the corner radius applies at the next page change.
 */
package com.mitavia.baselibrary.ui.widget.banner.widget.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.R;
import com.mitavia.baselibrary.ui.widget.banner.anim.select.ZoomInEnter;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页: full-screen pictures the user swipes through, a bar of indicator dots, and on the last
 * page a button that leaves the guide. Sizes are in dp; set them, then call startScroll.
 */
public class SimpleGuideBanner extends FrameLayout {

    public interface OnJumpClickListener {
        void onJumpClick();
    }

    private final ViewPager mPager;
    private final LinearLayout mBar;
    private final TextView mJump;
    /**
     * Defaults in dp: a 6 by 6 dot with radius 3, which draws a circle, and 8 dp between dots.
     */
    private float mIndicatorWidth = 6, mIndicatorHeight = 6, mIndicatorGap = 8, mIndicatorCornerRadius = 3;
    private Class<? extends ZoomInEnter> mSelectAnimClass;
    private Class<? extends ViewPager.PageTransformer> mTransformerClass;
    private List<Integer> mSource = new ArrayList<>();
    private OnJumpClickListener mOnJumpClickListener;

    public SimpleGuideBanner(Context context) {
        this(context, null);
    }

    public SimpleGuideBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBar = new LinearLayout(context);
        mBar.setGravity(Gravity.CENTER);
        addView(mBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mJump = new TextView(context);
        mJump.setText(R.string.ui_guide_jump);
        mJump.setTextColor(getResources().getColor(R.color.ui_color_white));
        mJump.setBackgroundColor(getResources().getColor(R.color.ui_config_color_deep_blue));
        mJump.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mJump.setPadding(dp(24), dp(10), dp(24), dp(10));
        // Hidden until select reaches the last page.
        mJump.setVisibility(GONE);
        LayoutParams jumpParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        jumpParams.bottomMargin = dp(48);
        addView(mJump, jumpParams);
        mJump.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnJumpClickListener != null) {
                    mOnJumpClickListener.onJumpClick();
                }
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public SimpleGuideBanner setIndicatorWidth(float dp) {
        mIndicatorWidth = dp;
        return this;
    }

    public SimpleGuideBanner setIndicatorHeight(float dp) {
        mIndicatorHeight = dp;
        return this;
    }

    public SimpleGuideBanner setIndicatorGap(float dp) {
        mIndicatorGap = dp;
        return this;
    }

    public SimpleGuideBanner setIndicatorCornerRadius(float dp) {
        mIndicatorCornerRadius = dp;
        return this;
    }

    /**
     * Only the class is kept; select creates a new instance with its no-argument constructor on
     * each page change.
     */
    public SimpleGuideBanner setSelectAnimClass(Class<? extends ZoomInEnter> selectAnimClass) {
        mSelectAnimClass = selectAnimClass;
        return this;
    }

    /**
     * Instantiated once per startScroll through the class's no-argument constructor.
     */
    public SimpleGuideBanner setTransformerClass(Class<? extends ViewPager.PageTransformer> transformerClass) {
        mTransformerClass = transformerClass;
        return this;
    }

    public SimpleGuideBanner barPadding(float left, float top, float right, float bottom) {
        // Applied at once, converted from dp.
        mBar.setPadding(dp(left), dp(top), dp(right), dp(bottom));
        return this;
    }

    /**
     * Drawable ids of the pages, in order.
     */
    public SimpleGuideBanner setSource(List<Integer> source) {
        // The list itself is kept, so changes made to it before startScroll show up in the pages.
        mSource = source;
        return this;
    }

    public void setOnJumpClickListener(OnJumpClickListener listener) {
        mOnJumpClickListener = listener;
    }

    /**
     * Builds the pages and dots from the settings made so far and shows the first page.
     */
    public void startScroll() {
        final List<ImageView> pages = new ArrayList<>();
        // Clearing the bar lets startScroll run again without doubling the dots; the page views
        // are built afresh each time.
        mBar.removeAllViews();
        for (int resId : mSource) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setImageResource(resId);
            pages.add(page);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(mIndicatorWidth), dp(mIndicatorHeight));
            // Half the gap goes on each side, so with the default 8 dp neighbouring dots are 8 dp
            // apart and the two ends get 4 dp.
            lp.leftMargin = lp.rightMargin = dp(mIndicatorGap / 2);
            mBar.addView(new View(getContext()), lp);
        }
        if (mTransformerClass != null) {
            try {
                // Passing true draws the pages from last to first, as the ViewPager API lets a
                // transformer request.
                mPager.setPageTransformer(true, mTransformerClass.newInstance());
            } catch (ReflectiveOperationException e) {
                // A class that cannot be instantiated, such as one without a public no-argument
                // constructor, fails here as an IllegalArgumentException.
                throw new IllegalArgumentException(e);
            }
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removing the view on destroy lets the same ImageView be added again when its
                // page comes back.
                container.removeView((View) object);
            }
        });
        // The first page is shown without a page change, so the dots and the jump button are set
        // up for it here.
        select(0);
    }

    private void select(int position) {
        for (int i = 0; i < mBar.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            // The radius is converted from dp to pixels; half the dot height gives round dots.
            dot.setCornerRadius(dp(mIndicatorCornerRadius));
            dot.setColor(getResources().getColor(i == position ? R.color.ui_color_white : R.color.ui_color_dot));
            mBar.getChildAt(i).setBackground(dot);
        }
        // The bound check skips the animation when there is no dot at this position, as happens
        // with no pages.
        if (mSelectAnimClass != null && position < mBar.getChildCount()) {
            try {
                mSelectAnimClass.newInstance().start(mBar.getChildAt(position));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }
        // With 4 drawables the button shows only at position 3; with none it never shows, since no
        // position equals -1.
        mJump.setVisibility(position == mSource.size() - 1 ? VISIBLE : GONE);
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which gives 5.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
