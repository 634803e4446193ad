/*
 * Application that performs the inherited startup first, then initialises LenzUI with itself.
 */
package com.mitavia.baselibrary.ui.application;

import com.telnetro.android.application.LenzApplication;
import com.mitavia.baselibrary.LenzUI;

/**
 * 功    能: library 基础库类
 */

public class LenzApplicationLike extends LenzApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		LenzUI.init(this);
	}
}
