/*
 * Application entry point: onCreate keeps a static reference to itself, then sets up
 * configuration, logging and preferences and replays a saved language choice. It then initializes
 * Fresco and fills DisplayUtil's static screen metrics. getInstance returns null until onCreate
 * has run.
 */
package com.telnetro.android.application;

import android.annotation.TargetApi;
import android.app.Application;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.telnetro.android.config.LenzConfig;
import com.telnetro.android.config.LenzConfigHelper;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.widget.adlibrary.utils.DisplayUtil;
import com.orhanobut.logger.Logger;
import com.squareup.leakcanary.RefWatcher;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用入口
 */
public class LenzApplication extends MultiDexApplication {

	private static LenzApplication mApplicationLike;

	private SharedPreferencesUtil mSharedPreferencesUtil;

	public static LenzApplication getInstance() {
		return mApplicationLike;
	}

	@TargetApi(14)
	public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
		registerActivityLifecycleCallbacks(callbacks);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mApplicationLike = this;
		init();
		initAdRemoveCrash();
	}

	private void init() {
		// The config built below has leak watching off, so LenzConfigHelper picks a disabled
		// RefWatcher, and getRefWatcher returns that.
		LenzConfigHelper.init(this, getLenzConfig());
		MultiDex.install(this);
		Logger.init("Debug");
		mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
		boolean isAuto = mSharedPreferencesUtil.getBoolean("isAuto", false);
		// When the language is not automatic, the Locale stored as JSON under "language" is posted
		// as a sticky event, so subscribers that register later still receive it. Nothing is
		// posted if no Locale was stored.
		if (!isAuto) {
			Locale LA = (Locale) mSharedPreferencesUtil.getObjectWithGson("language", Locale.class);
			if (LA != null){
				EventBus.getDefault().postSticky(LA);
			}
		}
	}

	public LenzConfig getLenzConfig() {
		// Fixed values: debug on, no base URL, a network timeout of 5000, no retries and a refresh
		// time of 10 * 1000 = 10000.
		return new LenzConfig() {
			@Override
			public boolean isDebug() {
				return true;
			}

			@Override
			public String getBaseUrl() {
				return null;
			}

			@Override
			public boolean isLeakWatch() {
				return false;
			}

			@Override
			public int getNetTimeout() {
				return 5000;
			}

			@Override
			public int getNetRetryCount() {
				return 0;
			}

			@Override
			public int getRefreshTime() {
				return 10 * 1000;
			}
		};
	}

	public RefWatcher getRefWatcher() {
		return LenzConfigHelper.getInstance().getRefWatcher();
	}

	private void initAdRemoveCrash() {
		Fresco.initialize(this);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		DisplayUtil.density = dm.density;
		DisplayUtil.densityDPI = dm.densityDpi;
		DisplayUtil.screenWidthPx = dm.widthPixels;
		DisplayUtil.screenhightPx = dm.heightPixels;
		// Dip sizes are derived from the pixel sizes through px2dip rather than read from
		// DisplayMetrics.
		DisplayUtil.screenWidthDip = DisplayUtil.px2dip(getApplicationContext(), dm.widthPixels);
		DisplayUtil.screenHightDip = DisplayUtil.px2dip(getApplicationContext(), dm.heightPixels);
	}
}
