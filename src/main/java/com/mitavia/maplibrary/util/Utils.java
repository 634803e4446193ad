/*
 * Null-tolerant string equality: a null first argument matches only null.
 */
package com.mitavia.maplibrary.util;

/**
 * 字符串工具
 */
public class Utils {

    /**
     * 两个都为 null 也算相等
     */
    public static boolean isEqualsString(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
