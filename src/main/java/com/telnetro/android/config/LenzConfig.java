package com.telnetro.android.config;

/**
 * Startup settings. LenzConfigHelper forwards each getter to the instance passed to its init.
 */
public interface LenzConfig {

	/**
	 * debug模式
	 */
	boolean isDebug();

	/**
	 * baseUrl
	 */
	String getBaseUrl();

	/**
	 * leak_watch 模式
	 */
	boolean isLeakWatch();

	/**
	 * 网络超时时间
	 */
	int getNetTimeout();

	/**
	 * 网路重连次数
	 */
	int getNetRetryCount();

    /**
     * 下拉刷新超时时间
     */
    int getRefreshTime();
}
