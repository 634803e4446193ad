package com.telnetro.android.widget.adlibrary.utils;

import android.content.Context;

/**
 * Screen size of the device, filled once at start by the application.
 */
public class DisplayUtil {
	public static float density;
	public static int densityDPI;
	public static int screenWidthPx;
	public static int screenhightPx;
	public static int screenWidthDip;
	public static int screenHightDip;

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
