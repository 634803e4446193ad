/*
 * Variant of BaseActivity whose title-bar left button is made visible after content is set and
 * triggers the normal back navigation.
 */
package com.mitavia.baselibrary.ui.activity.base;

import android.view.View;

/**
 * 功    能: 带标题栏返回按钮的 Activity
 */
public class BackableBaseActivity extends BaseActivity {

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		setLeftVisible(true);
		setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}
}
