/*
 * Full-screen guide activity: subclasses supply the guide image resource ids and the activity to
 * open when the guide is skipped, and onCreate sets up a SimpleGuideBanner from them with the
 * title bar hidden. onCreateActivity runs last as an optional hook for subclass work after the
 * banner is ready.
 */
package com.mitavia.baselibrary.ui.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.mitavia.baselibrary.R;
import com.mitavia.baselibrary.ui.widget.banner.anim.select.ZoomInEnter;
import com.mitavia.baselibrary.ui.widget.banner.transform.DepthTransformer;
import com.mitavia.baselibrary.ui.widget.banner.widget.banner.SimpleGuideBanner;
import com.mitavia.baselibrary.util.display.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/***********************
 * 功    能: 使用 SimpleGuideBanner 引导页
 ***********************/

public abstract class BaseGuideActivity extends BaseActivity {

	protected abstract List<Integer> getGuidesResIdList();

	protected abstract Class<? extends Activity> getSkipClass();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenUtils.requestFullScreen(this);
		// Must come before initGuideView, which looks up R.id.sgb in this layout, and before the
		// title bar is hidden, since setContentView creates it.
		setContentView(R.layout.ui_activity_guide);
		setTitleVisible(false);
		initGuideView(getGuidesResIdList(), getSkipClass());
		onCreateActivity();
	}

	protected void onCreateActivity() {
	}

	public void initGuideView(List<Integer> guidesResIdList, final Class<?> skipClass) {
		// Uses DepthTransformer as the default page transformer.
		initGuideView(guidesResIdList, DepthTransformer.class, skipClass);
	}

	public void initGuideView(List<Integer> guidesResIdList, Class<? extends ViewPager.PageTransformer> transformerClass, final Class<?> skipClass) {
		SimpleGuideBanner sgb = findViewById(R.id.sgb);
		// Indicators are 6 by 6 with a gap of 12 and a corner radius of 3.5; scrolling starts once
		// the source list is set.
		sgb.setIndicatorWidth(6)
				.setIndicatorHeight(6)
				.setIndicatorGap(12)
				.setIndicatorCornerRadius(3.5f)
				.setSelectAnimClass(ZoomInEnter.class)
				.setTransformerClass(transformerClass)
				.barPadding(0f, 10f, 0f, 10f)
				.setSource(guidesResIdList)
				.startScroll();

		//设置跳转监听
		sgb.setOnJumpClickListener(new SimpleGuideBanner.OnJumpClickListener() {
			@Override
			public void onJumpClick() {
				startActivity(new Intent(BaseGuideActivity.this, skipClass));
				// Finishing removes the guide from the back stack, so pressing back in the next
				// activity does not return here.
				finish();
			}
		});

	}

	/**
	 * Same banner setup, but the caller's listener handles the jump instead of opening a class;
	 * the list must be an ArrayList here.
	 */
	public void initGuideView(ArrayList<Integer> guidesResIdList, Class<? extends ViewPager.PageTransformer> transformerClass, SimpleGuideBanner.OnJumpClickListener listener) {
		SimpleGuideBanner sgb = findViewById(R.id.sgb);
		sgb.setIndicatorWidth(6)
				.setIndicatorHeight(6)
				.setIndicatorGap(12)
				.setIndicatorCornerRadius(3.5f)
				.setSelectAnimClass(ZoomInEnter.class)
				.setTransformerClass(transformerClass)
				.barPadding(0f, 10f, 0f, 10f)
				.setSource(guidesResIdList)
				.startScroll();

		//设置跳转监听
		sgb.setOnJumpClickListener(listener);

	}
}
