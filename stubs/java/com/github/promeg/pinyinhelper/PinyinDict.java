package com.github.promeg.pinyinhelper;

import java.util.Map;

/**
 * Stand-in for TinyPinyin 2.0.3's dictionary type (not served): words whose pinyin differs from
 * the first reading of their characters, which {@link Pinyin#toPinyin} then takes.
 */
public interface PinyinDict {

    /** Each word with its pinyin, one upper-case syllable per character. */
    Map<String, String[]> mapping();
}
