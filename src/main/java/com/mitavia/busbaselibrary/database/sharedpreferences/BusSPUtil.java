/*
 * Keeps bus-app settings and timestamps as key-value pairs through the get and put helpers
 * inherited from BaseSPUtil, behind one shared instance that is created lazily. Callers get the
 * instance from getInstance, then read or write each setting through a matching getter and
 * updater. Each getter supplies its own default for a key that has never been stored.
 */
package com.mitavia.busbaselibrary.database.sharedpreferences;

import android.content.Context;

import com.mitavia.baselibrary.util.data.BaseSPUtil;

import java.util.Date;

/**
 * 公交线路类的工具类
 *
 */
public class BusSPUtil extends BaseSPUtil {
    /**
     * This is volatile so that a thread seeing a non-null value in the unlocked first check also
     * sees the fully built object.
     */
    private static volatile BusSPUtil sInstance;
    private BusSPUtil(Context context) {
        super(context);
    }
    /**
     * Double-checked creation: the outer null check skips locking once the instance exists, and
     * the inner check inside the lock stops two threads that both passed the outer check from
     * building two instances. Only the Context from the first successful call is used, and later
     * Context arguments are ignored.
     */
    public static BusSPUtil getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BusSPUtil.class) {
                if (sInstance == null) {
                    sInstance = new BusSPUtil(context);
                }
            }
        }
        return sInstance;

    }

    public static final String DEFAULT_CITY_KEY ="default_city_key";//默认城市
    public static final String PHONE_OR_QQ_KEY ="phone_or_qq_key";//联系电话或QQ

    private final String IS_FIRST_OPEN_KEY = "is_first_open_key";

    /**
     * This defaults to true, so a fresh install reports a first open until setIsFirstOpen(false)
     * has been stored.
     */
    public boolean isFirstOpen(){
        return getBoolean(IS_FIRST_OPEN_KEY,true);
    }

    public void setIsFirstOpen(boolean isFirstOpen){
        putBoolean(IS_FIRST_OPEN_KEY,isFirstOpen);
    }

    public static final String NOTICE_REFRESH_TIME = "notice_refresh_time";//信息详情修改时间

    /**
     * With nothing stored, the default is the current time, so an unset value reads as "now" and
     * two reads in a row can differ.
     */
    public Long getNoticeRefreshTime(){
        return getLong(NOTICE_REFRESH_TIME,new Date().getTime());
    }

    public void updateNoticeRefreshTime(long noticeRefreshTime){
         putLong(NOTICE_REFRESH_TIME,noticeRefreshTime);
    }

    public static final String ADVICE_REFRESH_TIME = "advice_refresh_time";//建议修改时间

    /**
     * This follows the same rule as the notice time: if nothing is stored, it returns the current
     * time rather than a fixed value.
     */
    public Long getAdviceRefreshTime(){
        return getLong(ADVICE_REFRESH_TIME,new Date().getTime());
    }

    public void updateAdviceRefreshTime(long adviceRefreshTime){
        putLong(ADVICE_REFRESH_TIME,adviceRefreshTime);
    }

    public static final String REQUEST_CITY_TIME = "request_city_time";//请求城市列表的时间
    /**
     * Unlike the notice and advice times, this defaults to 0L, so an unset value reads as the
     * epoch and is older than any real request time.
     */
    public Long getRequstCityTime(){
        return getLong(REQUEST_CITY_TIME,0L);
    }
    public void updateRequstCityTime(long requestTime){
        putLong(REQUEST_CITY_TIME,requestTime);
    }


    public static final String DEFAULT_REMINDSTATION_NUM_KEY ="default_remindstation_num_key";//到站提醒默认行驶站点数

    /**
     * This returns 0 when no count has been stored.
     */
    public Integer getRemindStationNum(){
        return getInt(DEFAULT_REMINDSTATION_NUM_KEY,0);
    }
    public void updateRemindStationNum(int num){
        putInt(DEFAULT_REMINDSTATION_NUM_KEY,num);
    }

    /**
     * This returns an empty string, not null, when no contact has been stored.
     */
    public String getPhoneOrQQ(){
        return getString(PHONE_OR_QQ_KEY, "");
    }

    public void updatePhoneOrQQ(String phoneOrQQ){
        putString(PHONE_OR_QQ_KEY,phoneOrQQ);
    }

}
