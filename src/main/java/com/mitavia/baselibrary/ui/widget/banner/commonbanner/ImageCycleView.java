/*
 * Auto-scrolling banner: setImageResources builds one ImageView and one dot per ADInfo, lets the
 * listener load each picture at once and routes taps back to it, then installs a pager adapter
 * over those views. A self-reposting runnable advances the pager every three seconds between
 * startImageCycle and pushImageCycle, and every page change recolours the dots.
 */
package com.mitavia.baselibrary.ui.widget.banner.commonbanner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitavia.baselibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: pages of pictures that move on by themselves every few seconds, with a dot per page.
 * The listener loads each picture and hears taps.
 */
public class ImageCycleView extends FrameLayout {

    public interface ImageCycleViewListener {
        void displayImage(String imageUrl, ImageView imageView);

        void onImageClick(ADInfo info, int position, View imageView);
    }

    /**
     * Milliseconds between automatic page moves.
     */
    private static final long CYCLE_DELAY = 3000;

    private final ViewPager mPager;
    private final LinearLayout mDots;
    private final List<ImageView> mImages = new ArrayList<>();
    /**
     * Advances one page, wrapping from the last page to the first (with 3 pictures, page 2 goes to
     * 0), and then reposts itself, so it keeps running until it is removed even when there is
     * nothing to move.
     */
    private final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            if (mImages.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mImages.size());
            }
            postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        int padding = dp(8);
        mDots.setPadding(padding, padding, padding, padding);
        addView(mDots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setImageResources(ArrayList<ADInfo> infoList, final ImageCycleViewListener listener) {
        mImages.clear();
        mDots.removeAllViews();
        for (int i = 0; i < infoList.size(); i++) {
            final ADInfo info = infoList.get(i);
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The picture is loaded as soon as its view is made, before the view is ever shown.
            listener.displayImage(info.getUrl(), image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(info, position, v);
                }
            });
            mImages.add(image);
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            // Each dot is 6 dp square with 3 dp on either side, so neighbouring dots sit 6 dp
            // apart.
            mDots.addView(dot, lp);
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key is its own view, so the adapter hands back the same ImageView
                // objects on every call.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(mImages.get(position));
                return mImages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removing the view on destroy lets instantiateItem add the same view again later
                // without it already having a parent.
                container.removeView((View) object);
            }
        });
        // The first page is shown without a page change, so its dot is lit here; with no pictures
        // there are no dots and nothing changes.
        selectDot(0);
    }

    public void startImageCycle() {
        // Removing first keeps repeated calls from stacking several cycles.
        removeCallbacks(mCycle);
        postDelayed(mCycle, CYCLE_DELAY);
    }

    /**
     * Stops the pages moving on.
     */
    public void pushImageCycle() {
        removeCallbacks(mCycle);
    }

    private void selectDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // A new oval is made for each dot on every change; the current page's dot is white and
            // the others use ui_color_dot.
            dot.setColor(getResources().getColor(i == position ? R.color.ui_color_white : R.color.ui_color_dot));
            mDots.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(float dp) {
        // Adds 0.5 before truncating so the result is rounded: 6 dp at density 2.75 is 16.5, which
        // gives 17 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
