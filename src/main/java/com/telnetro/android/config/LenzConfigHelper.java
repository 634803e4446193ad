/*
 * Process-wide holder that wraps a supplied LenzConfig and forwards every LenzConfig getter to it.
 * It also keeps the Application and a RefWatcher. getInstance returns null until init runs, and
 * each getter throws NullPointerException if init was given a null config.
 */
package com.telnetro.android.config;

import android.app.Application;
import android.content.Context;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

public class LenzConfigHelper implements LenzConfig {

	private static LenzConfigHelper mInstance;

	private RefWatcher mRefWatcher;

	private Application context;

	private LenzConfig mLenzConfig;

	public static LenzConfigHelper getInstance() {
		return mInstance;
	}

	public static void init(Application context, LenzConfig mLenzConfig) {
		// A repeat init clears the old instance's references and replaces it with a fresh one.
		if (mInstance != null) {
			mInstance.context = null;
			mInstance.mLenzConfig = null;
		}
		mInstance = new LenzConfigHelper();
		// Both the config and the context must be set before initRefWatcher. It reads isLeakWatch
		// through getInstance, which already points at this new instance, and passes context to
		// LeakCanary.install.
		mInstance.mLenzConfig = mLenzConfig;
		mInstance.context = context;
		mInstance.initRefWatcher();
	}

	protected void initRefWatcher() {
		if (getInstance().isLeakWatch()) {
			mRefWatcher = LeakCanary.install(context);
		} else {
			mRefWatcher = RefWatcher.DISABLED;
		}
	}

	public RefWatcher getRefWatcher() {
		return mRefWatcher;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public boolean isDebug() {
		return mLenzConfig.isDebug();
	}

	@Override
	public String getBaseUrl() {
		return mLenzConfig.getBaseUrl();
	}

	@Override
	public boolean isLeakWatch() {
		return mLenzConfig.isLeakWatch();
	}

	@Override
	public int getNetTimeout() {
		return mLenzConfig.getNetTimeout();
	}

	@Override
	public int getNetRetryCount() {
		return mLenzConfig.getNetRetryCount();
	}

	@Override
	public int getRefreshTime() {
		return mLenzConfig.getRefreshTime();
	}
}
