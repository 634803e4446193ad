package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for TinyPinyin's Chinese city lexicon 2.0.3 (not served): Chinese place names that
 * contain a character read otherwise than its first reading in pinyin4j (厦门 is XIA MEN, not
 * SHA MEN). A short list of such names, not the full lexicon: other names take each character's
 * first reading.
 */
public class CnCityDict implements PinyinDict {
    private static CnCityDict sInstance;

    private static final String[] WORDS = {
            "厦门", "XIA MEN", "重庆", "CHONG QING", "长沙", "CHANG SHA", "长春", "CHANG CHUN",
            "长治", "CHANG ZHI", "长汀", "CHANG TING", "长乐", "CHANG LE", "长泰", "CHANG TAI",
            "长安", "CHANG AN", "长寿", "CHANG SHOU", "长兴", "CHANG XING", "长葛", "CHANG GE",
            "长垣", "CHANG YUAN", "长白", "CHANG BAI", "蚌埠", "BENG BU", "六安", "LU AN",
            "乐清", "YUE QING", "乐亭", "LAO TING", "单县", "SHAN XIAN", "铅山", "YAN SHAN",
            "番禺", "PAN YU", "荥阳", "XING YANG", "莘县", "SHEN XIAN", "涡阳", "GUO YANG",
            "泌阳", "BI YANG", "枞阳", "CONG YANG", "大埔", "DA BU", "洪洞", "HONG TONG",
            "东阿", "DONG E", "成都", "CHENG DU", "都江堰", "DU JIANG YAN", "丰都", "FENG DU",
            "郫都", "PI DU", "都匀", "DU YUN", "黄陂", "HUANG PI", "歙县", "SHE XIAN",
            "柏乡", "BAI XIANG", "牟平", "MU PING", "犍为", "QIAN WEI", "浚县", "XUN XIAN",
            "吴堡", "WU BU", "繁峙", "FAN SHI", "喀什", "KA SHI",
    };

    private final Map<String, String[]> mMapping = new HashMap<>();

    private CnCityDict() {
        for (int i = 0; i < WORDS.length; i += 2) {
            mMapping.put(WORDS[i], WORDS[i + 1].split(" "));
        }
    }

    public static synchronized CnCityDict getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CnCityDict();
        }
        return sInstance;
    }

    @Override
    public Map<String, String[]> mapping() {
        return Collections.unmodifiableMap(mMapping);
    }
}
