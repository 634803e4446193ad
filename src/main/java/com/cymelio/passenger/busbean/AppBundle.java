/*
 * Keeps process-wide app state in static fields so screens share data without handing objects to
 * each other: display flags, the current city and city list, route, station, bus and transfer
 * lists, the last location, screen metrics and map mode. Each value has a static getter and setter
 * that store and return the same reference, so every reader of a list sees changes made to it
 * elsewhere. Values persist until overwritten. Fields start at null, zero or false, except
 * isShowAd, which starts true, and cityUrl, which starts from Api.BASE_URL. Only the accessors for
 * currentCityInfo, productLogoUrl, lstNearbyLine, lstNearbyStation and busPosition are
 * synchronized.
 */
package com.cymelio.passenger.busbean;

import android.util.DisplayMetrics;

import com.cymelio.passenger.Api;

import java.util.List;

public class AppBundle {

    /**
     * needFlush is declared further down, which a static method may read from anywhere in the
     * class. It starts false and only setNeedFlush changes it.
     */
    public static boolean isNeedFlush() {
        return needFlush;
    }

    public static void setNeedFlush(boolean needFlush) {
        AppBundle.needFlush = needFlush;
    }


    //显示什么站
    private static int stationIndex;

    public static int getStationIndex() {
        return stationIndex;
    }

    public static void setStationIndex(int stationIndex) {
        AppBundle.stationIndex = stationIndex;
    }

    /**
     * needFlush and the other unsynchronized statics are plain fields, so a value written on one
     * thread is not guaranteed to be visible at once on another.
     */
    private static boolean needFlush=false;

    private static List<NoticeResult.NoticesBean> noticeList;

    public static List<NoticeResult.NoticesBean> getNoticeList() {
        return noticeList;
    }

    /**
     * The argument replaces noticeList by reference and is not copied.
     */
    public static void setNoticeList(List<NoticeResult.NoticesBean> languages) {
        AppBundle.noticeList = languages;
    }



    //是否显示专线
    private static boolean isShowSpecialline;

    public static boolean isShowSpecialline() {
        return isShowSpecialline;
    }

    public static void setShowSpecialline(boolean showSpecialline) {
        isShowSpecialline = showSpecialline;
    }

    //是否显示广告

    public static boolean isShowAd() {
        return isShowAd;
    }

    public static void setShowAd(boolean showAd) {
        isShowAd = showAd;
    }

    /**
     * Ads are shown by default until setShowAd(false) is called.
     */
    private static boolean isShowAd = true;

    //是否显示下线公告
    private static boolean showDlg;

    public static boolean isShowDlg() {
        return showDlg;
    }

    public static void setShowDlg(boolean showDlg) {
        AppBundle.showDlg = showDlg;
    }

    //新的换乘查询结果
    private static HzTransfer getResult;

    public static HzTransfer getGetResult() {
        return getResult;
    }

    public static void setGetResult(HzTransfer getResult) {
        AppBundle.getResult = getResult;
    }

    //返回的第一个换乘方案
    private static List<Transfer> lstTransfer;

    public static List<Transfer> getLstTransfer() {
        return lstTransfer;
    }

    public static void setLstTransfer(List<Transfer> lstTransfer) {
        AppBundle.lstTransfer = lstTransfer;
    }



    /**
     * Last stored latitude and longitude. Both read 0.0 until their setters run.
     */
    private static double lat;
    private static double lng;

    public static double getLat() {
        return lat;
    }

    public static void setLat(double lat) {
        AppBundle.lat = lat;
    }

    public static double getLng() {
        return lng;
    }

    public static void setLng(double lng) {
        AppBundle.lng = lng;
    }

    //坐标转换后的list
    private static List<Station> lstHzStation;

    public static List<Station> getLstHzStation() {
        return lstHzStation;
    }

    public static void setLstHzStation(List<Station> lstHzStation) {
        AppBundle.lstHzStation = lstHzStation;
    }

    //语言
    private static int languageType;

    public static int getLanguageType() {
        return languageType;
    }

    public static void setLanguageType(int languageType) {
        AppBundle.languageType = languageType;
    }

    //历史纪录
    private static List<History> historyData;

    public static List<History> getHistoryData() {
        return historyData;
    }

    public static void setHistoryData(List<History> historyData) {
        AppBundle.historyData = historyData;
    }

    private static boolean changeCity = false;

    public static boolean isChangeCity() {
        return changeCity;
    }

    public static void setChangeCity(boolean changeCity) {
        AppBundle.changeCity = changeCity;
    }

    private static boolean isProduct = false;

    public static boolean isProduct() {
        return isProduct;
    }

    public static void setProduct(boolean product) {
        isProduct = product;
    }

    //orCode更新链接
    private static String productUpdateUrl;

    public static String getProductUpdateUrl() {
        return productUpdateUrl;
    }

    public static void setProductUpdateUrl(String productUpdateUrl) {
        AppBundle.productUpdateUrl = productUpdateUrl;
    }

    public static String getNextBusStartTime() {
        return nextBusStartTime;
    }

    public static void setNextBusStartTime(String nextBusStartTime) {
        AppBundle.nextBusStartTime = nextBusStartTime;
    }

    private static String nextBusStartTime;

    public static List<Route> getLstLine() {
        return lstLine;
    }

    public static void setLstLine(List<Route> lstLine) {
        AppBundle.lstLine = lstLine;
    }

    //路线list
    private static List<Route> lstLine;

    public static List<Station> getLstStation() {
        return lstStation;
    }

    public static void setLstStation(List<Station> lstStation) {
        AppBundle.lstStation = lstStation;
    }

    //站点list
    private static List<Station> lstStation;

    public static List<Bus> getLstBus() {
        return lstBus;
    }

    public static void setLstBus(List<Bus> lstBus) {
        AppBundle.lstBus = lstBus;
    }

    //公交车list
    private static List<Bus> lstBus;

    public static List<String> getLstStationName() {
        return lstStationName;
    }

    public static void setLstStationName(List<String> lstStationName) {
        AppBundle.lstStationName = lstStationName;
    }

    //站点名字list,再难找站点用到
    private static List<String> lstStationName;

    public static List<List<Transfer>> getLstSolution() {
        return lstSolution;
    }

    public static void setLstSolution(List<List<Transfer>> lstSolution) {
        AppBundle.lstSolution = lstSolution;
    }

    //换乘方案
    private static List<List<Transfer>> lstSolution;


    public static List<City> getLstCityInfo() {
        return lstCityInfo;
    }

    public static void setLstCityInfo(List<City> lstCityInfo) {
        AppBundle.lstCityInfo = lstCityInfo;
    }

    //城市信息列表
    private static List<City> lstCityInfo;


    public static Route getCurrentRoute() {
        return currentRoute;
    }

    public static void setCurrentRoute(Route currentRoute) {
        AppBundle.currentRoute = currentRoute;
    }

    //选择的路线信息
    private static Route currentRoute;

    /**
     * Holds the DisplayMetrics reference given by the caller, so getDisplayMetrics returns null
     * until it is set.
     */
    public static DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    public static void setDisplayMetrics(DisplayMetrics displayMetrics) {
        AppBundle.displayMetrics = displayMetrics;
    }

    //屏幕参数
    private static DisplayMetrics displayMetrics;

    public static int getModeMap() {
        return modeMap;
    }

    public static void setModeMap(int modeMap) {
        AppBundle.modeMap = modeMap;
    }

    //地图类型
    private static int modeMap;

    public static String getCityUrl() {
        return cityUrl;
    }

    /**
     * cityUrl starts as Api.BASE_URL followed by /BusCity.xml, worked out once when AppBundle is
     * first initialized. This setter replaces it outright, and nothing rebuilds it from BASE_URL
     * afterwards.
     */
    public static void setCityUrl(String url) {
        cityUrl = url;
    }

    //城市基地址
    private static String cityUrl = Api.BASE_URL + "/BusCity.xml";

    /**
     * These static synchronized accessors lock on AppBundle.class, so a get and a set of the same
     * field never overlap. The lock is released once the reference is returned, so reading or
     * changing the returned object is not covered.
     */
    public static synchronized City getCurrentCityInfo() {
        return currentCityInfo;
    }

    public static synchronized void setCurrentCityInfo(City currentCityInfo) {
        AppBundle.currentCityInfo = currentCityInfo;
    }

    private static City currentCityInfo;

    public static synchronized String getProductLogoUrl() {
        return productLogoUrl;
    }

    public static synchronized void setProductLogoUrl(String productLogoUrl) {
        AppBundle.productLogoUrl = productLogoUrl;
    }

    private static String productLogoUrl;


    public static String getDefaultCityName() {
        return defaultCityName;
    }

    public static void setDefaultCityName(String defaultCityName) {
        AppBundle.defaultCityName = defaultCityName;
    }

    private static String defaultCityName;


    public static synchronized List<Route> getLstNearbyLine() {
        return lstNearbyLine;
    }

    public static synchronized void setLstNearbyLine(List<Route> lstMyCollect) {
        AppBundle.lstNearbyLine = lstMyCollect;
    }

    private static List<Route> lstNearbyLine;


    public static synchronized List<NearbyStation.StationsBean> getLstNearbyStation() {
        return lstNearbyStation;
    }

    public static synchronized void setLstNearbyStation(List<NearbyStation.StationsBean> lstNearbyStation) {
        AppBundle.lstNearbyStation = lstNearbyStation;
    }

    private static List<NearbyStation.StationsBean> lstNearbyStation;


    /**
     * BusPosition also synchronizes its own accessors, but on the instance, so this class-level
     * lock does not guard its fields.
     */
    public static synchronized BusPosition getBusPosition() {
        return busPosition;
    }

    public static synchronized void setBusPosition(BusPosition busPosition) {
        AppBundle.busPosition = busPosition;
    }

    private static BusPosition busPosition;

    public static List<OperatingLineResult.RoutesBean> getmRouteList() {
        return mRouteList;
    }

    public static void setmRouteList(List<OperatingLineResult.RoutesBean> mRouteList) {
        AppBundle.mRouteList = mRouteList;
    }

    private static List<OperatingLineResult.RoutesBean> mRouteList;
}
