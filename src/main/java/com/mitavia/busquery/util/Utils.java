/*
 * Static helpers: one turns Base64 text into a Bitmap, two format doubles with DecimalFormat
 * patterns.
 */
package com.mitavia.busquery.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.text.DecimalFormat;

/**
 * 实时公交的小工具：广告图片解码与距离格式化
 */
public class Utils {

    /**
     * base64 的图片数据转成 Bitmap；不是图片时为 null
     */
    public static Bitmap base64ToBitmap(String base64) {
        // Base64.decode throws IllegalArgumentException on malformed input; decodeByteArray
        // returns null for bytes that are not an image.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 保留一位小数：1.234 → "1.2"
     */
    public static String double2Keep1Decimals(double value) {
        // Rounds half-even by default, so 0.25 gives "0.2".
        return new DecimalFormat("0.0").format(value);
    }

    /**
     * 保留一到两位小数：2.35 → "2.35"，2.4 → "2.4"，3 → "3.0"
     */
    public static String double2Keep1TwoDecimals(double value) {
        return new DecimalFormat("0.0#").format(value);
    }
}
