/*
 * Holds one global delegate that init builds from an Application and a supplied LenzConfig, then
 * forwards every LenzConfig query to that supplied config. getInstance returns null until init has
 * run, so init must be called first.
 */
package com.mitavia.baselibrary.ui.application.config;

import android.app.Application;
import android.content.Context;

import com.telnetro.android.config.LenzConfig;

/**
 * 框架配置文件的辅助类，当前类是单例模式对象，目的是将LenzConfig作为全局变量存在
 * 。该类实现了接口，但是对象的实现类将由外部传入，这样，就将LenzConfig的配置与当前辅助
 * 类分开，是一个典型的代理模式。
 *
 */

public class LenzConfigHelper implements LenzConfig {
    private static LenzConfigHelper mInstance;

    private Application context;

    /**
     * 用于提供框架配置项
     */
    private LenzConfig mLenzConfig;

    /**
     * No lazy creation happens here, so this is null before the first init call.
     */
    public static LenzConfigHelper getInstance() {
        return mInstance;
    }

    public static void init(Application context,
                            LenzConfig mLenzConfig) {
        // On re-initialisation the old instance's fields are cleared, so any reference still held
        // to it no longer keeps the previous Application or config.
        if (mInstance != null) {
            mInstance.context = null;
            mInstance.mLenzConfig = null;
        }
        mInstance = new LenzConfigHelper();
        mInstance.mLenzConfig = mLenzConfig;
        mInstance.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public boolean isDebug() {
        // Forwards to the config given to init; each getter below follows the same pattern.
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
