package com.telnetro.android.utils;

import com.telnetro.android.application.LenzApplication;

import java.util.regex.Pattern;

/**
 * String checks shared by the screens.
 */
public class StringUtil {

	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

	/**
	 * True for null and for "".
	 */
	public static boolean isEmptyString(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Null-safe equals: two nulls are equal.
	 */
	public static boolean isEqualsString(String str1, String str2) {
		return str1 == null ? str2 == null : str1.equals(str2);
	}

	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	public static String getString(int resId) {
		return LenzApplication.getInstance().getString(resId);
	}
}
