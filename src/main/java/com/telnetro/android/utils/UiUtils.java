package com.telnetro.android.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Short helpers for views: visibility of several views at once, toasts, the soft keyboard.
 */
public class UiUtils {

	public static void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void setVisible(View... views) {
		setVisibility(View.VISIBLE, views);
	}

	public static void setGone(View... views) {
		setVisibility(View.GONE, views);
	}

	/**
	 * Hides the views without giving up their room.
	 */
	public static void setInvisible(View... views) {
		setVisibility(View.INVISIBLE, views);
	}

	/**
	 * Same as setGone for one view.
	 */
	public static void setVisibleGone(View view) {
		setGone(view);
	}

	/**
	 * True when at least one of the views is visible.
	 */
	public static boolean isVisible(View... views) {
		for (View view : views) {
			if (view != null && view.getVisibility() == View.VISIBLE) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Closes the soft keyboard opened for the window the view is in.
	 */
	public static void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private static void setVisibility(int visibility, View... views) {
		for (View view : views) {
			if (view != null) {
				view.setVisibility(visibility);
			}
		}
	}
}
