/*
 * Builds a full-window dialog with a picture pager in the centre and a close text at the bottom.
 * Each advertisement entry gets one page, and Glide loads its picture. The two setters store
 * options that showAdDialog reads, so call them first. Each showAdDialog call builds a new view
 * tree and dialog and keeps the dialog in a field.
 */
package com.telnetro.android.widget.adlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnetro.android.widget.adlibrary.bean.AdInfo;
import com.telnetro.android.widget.adlibrary.utils.DisplayUtil;

import java.util.List;

/**
 * Shows advertisement pictures in a dialog over the screen, one page each, with a close button.
 */
public class AdManager {

    private final Activity mContext;
    /**
     * Kept as passed in; the adapter reads its size and entries each time the pager asks.
     */
    private final List<AdInfo> mAdInfos;
    private boolean isOverScreen;
    private ViewPager.PageTransformer mPageTransformer;
    /**
     * Dialog of the latest showAdDialog call; the close button dismisses it through this field.
     */
    private Dialog mDialog;

    public AdManager(Activity context, List<AdInfo> adInfos) {
        mContext = context;
        mAdInfos = adInfos;
    }

    /**
     * True: the dialog also covers the status bar.
     */
    public AdManager setOverScreen(boolean overScreen) {
        isOverScreen = overScreen;
        return this;
    }

    public AdManager setPageTransformer(ViewPager.PageTransformer pageTransformer) {
        mPageTransformer = pageTransformer;
        return this;
    }

    /**
     * The dialog opens with the platform's dialog animation, whatever the type.
     */
    public void showAdDialog(int animType) {
        FrameLayout root = new FrameLayout(mContext);
        ViewPager viewPager = new ViewPager(mContext);
        // The pager is three quarters of the screen width and 4:3 tall: a 1080 px wide screen
        // gives 810 by 1080 px. DisplayUtil must already hold the screen width, or the pager is 0
        // by 0.
        int width = (int) (DisplayUtil.screenWidthPx * 0.75);
        FrameLayout.LayoutParams pagerParams = new FrameLayout.LayoutParams(width, width * 4 / 3, Gravity.CENTER);
        root.addView(viewPager, pagerParams);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mAdInfos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page matches
                // only its own view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(mContext).load(mAdInfos.get(position).getActivityImg()).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (mPageTransformer != null) {
            // true draws pages in reverse order, so while two pages overlap, each lies over the
            // one to its right.
            viewPager.setPageTransformer(true, mPageTransformer);
        }

        TextView close = new TextView(mContext);
        close.setText("关闭");
        close.setTextSize(18);
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // 40 dp above the bottom edge; at density 3 that is 120 px.
        closeParams.bottomMargin = (int) (40 * DisplayUtil.density);
        root.addView(close, closeParams);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDialog is assigned below, before show, so it is set by the time a click can
                // happen.
                mDialog.dismiss();
            }
        });

        mDialog = new Dialog(mContext);
        // Must come before setContentView, since a window feature can't be requested once content
        // is added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x99000000));
        // The window fills the screen, so the translucent black backing covers all of it and the
        // pager centres in the whole screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (isOverScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mDialog.show();
    }
}
