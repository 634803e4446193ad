/*
 * Shows the title bar's back button whenever content is set, and makes it run the normal
 * back-press handling.
 */
package com.telnetro.android.activity;

import android.view.View;

public class BackableBaseActivity extends BaseActivity {

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		setBackVisibility(View.VISIBLE);
		setBackOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}
}
