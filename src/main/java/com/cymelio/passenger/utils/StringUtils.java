package com.cymelio.passenger.utils;

/**
 * String checks of the pay tasks.
 */
public class StringUtils {

    /** True for null and for text that is empty or only blanks. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
