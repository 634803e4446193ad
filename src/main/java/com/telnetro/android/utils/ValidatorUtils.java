package com.telnetro.android.utils;

import java.util.regex.Pattern;

/**
 * Checks of what the user types: mobile numbers and taxpayer numbers.
 */
public class ValidatorUtils {

	/** a mainland mobile number: 11 digits, 1 then 3-9 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/** the old 15-character taxpayer number: a 6-digit area code and a 9-character organization code */
	private static final Pattern LICENSE15 = Pattern.compile("^\\d{6}[0-9A-Z]{8}[0-9X]$");
	/** the characters of a unified social credit code, each worth its index */
	private static final String CREDIT_CODE_CHARS = "0123456789ABCDEFGHJKLMNPQRTUWXY";
	private static final int[] CREDIT_CODE_WEIGHTS = {1, 3, 9, 27, 19, 26, 16, 17, 20, 29, 25, 13, 8, 24, 10, 30, 28};

	public static boolean isMobileNO(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	public static boolean isLicense15(String license) {
		return license != null && LICENSE15.matcher(license).matches();
	}

	/**
	 * An 18-character unified social credit code (upper case), whose last character is the check
	 * character of the first 17.
	 */
	public static boolean isLicense18(String license) {
		if (license == null || license.length() != 18) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			int value = CREDIT_CODE_CHARS.indexOf(license.charAt(i));
			if (value < 0) {
				return false;
			}
			sum += value * CREDIT_CODE_WEIGHTS[i];
		}
		int check = (31 - sum % 31) % 31;
		return license.charAt(17) == CREDIT_CODE_CHARS.charAt(check);
	}
}
