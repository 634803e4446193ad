/*
 * Shared string check: trimming makes a string of only spaces count as empty.
 */
package com.mitavia.maplibrary.base.util;

/**
 * 地图库通用工具
 */
public class CommonUtil {

    /**
     * null、空串或只有空白都算空
     */
    public static boolean isEmptyString(String str) {
        return str == null || str.trim().isEmpty();
    }
}
