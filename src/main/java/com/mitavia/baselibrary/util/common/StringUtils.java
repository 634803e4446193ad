package com.mitavia.baselibrary.util.common;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

/**
 * 字符串工具
 */
public final class StringUtils {

    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private StringUtils() {
    }

    /**
     * null, "" and blank text count as empty.
     */
    public static boolean isEmptyString(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Null-safe equals: two nulls are equal.
     */
    public static boolean isEqualsString(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    /**
     * Trimmed text, "" for null.
     */
    public static String getStringTrim(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * One decimal, rounded half up, none when it is 0: 2.0 gives "2", 1.55 gives "1.6".
     */
    public static String format2OneDecimalsIfNeed(double value) {
        BigDecimal rounded = BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP);
        return rounded.signum() == 0 ? "0" : rounded.stripTrailingZeros().toPlainString();
    }

    /**
     * length random letters and digits.
     */
    public static String getStringRandom(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }
}
