/*
 * Converts Chinese text to pinyin one character at a time through toPinyin. toPinyin returns null
 * for characters outside the basic CJK range or without a pinyin4j reading, and those characters
 * are copied unchanged. getPingYin appends each character's first reading; converterToFirstSpell
 * appends only that reading's first letter.
 */
package com.cymelio.passenger.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese names (city lists are sorted and indexed by it).
 */
public class PingYinUtil {

    private static HanyuPinyinOutputFormat format() {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        return format;
    }

    /** The whole pinyin, e.g. 厦门 → "xiamen"; other characters stay as they are. */
    public static String getPingYin(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyin = toPinyin(c);
            // A character with several readings uses only the first one pinyin4j lists.
            sb.append(pinyin == null ? String.valueOf(c) : pinyin[0]);
        }
        return sb.toString();
    }

    /** The first letters, e.g. 厦门 → "xm". */
    public static String converterToFirstSpell(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyin = toPinyin(c);
            sb.append(pinyin == null ? c : pinyin[0].charAt(0));
        }
        return sb.toString();
    }

    private static String[] toPinyin(char c) {
        // 0x4e00 to 0x9fa5 is the basic CJK Unified Ideographs block, so digits, letters and
        // punctuation return null here.
        if (c < 0x4e00 || c > 0x9fa5) {
            return null;
        }
        try {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format());
            // An empty array counts as no reading, so callers can index [0] without a length
            // check.
            return pinyin == null || pinyin.length == 0 ? null : pinyin;
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }
}
