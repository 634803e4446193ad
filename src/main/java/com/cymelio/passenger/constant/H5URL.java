/*
 * Relative paths to H5 web pages, mostly carrying model=2, the Android code from Model. Each value
 * is built from a literal and a static final int, so it is a compile-time constant; classes that
 * use these paths hold the inlined text and need recompiling if Model.Android changes.
 * ticket_notice is a static HTML path with no query string.
 */
package com.cymelio.passenger.constant;

/**
 * historyorderinfo and orderpay end in a %s placeholder, so they need String.format with an order
 * number before use; the other paths are usable as they stand.
 */
public class H5URL {
    /**
     * 购票H5
     */
    public static final String onlinesale = "/ticket/search?model=" + Model.Android;

    /**
     * 购票订单详情
     */
    public static final String historyorderinfo = "/Ticket/HistoryOrderInfo?model=" + Model.Android + "&OrderNo=%s";

    /**
     * 车票须知H5
     */
    public static final String ticket_notice = "/content/html/ClasslineDesc.html";

    /**
     * 拼车权限H5
     */
    public static final String result = "/Carpooljoin/result?model=" + Model.Android;

    /**
     *
     * 驾驶证信息
     */
    public static final String driver = "/CarpoolJoin/Driver?model=" + Model.Android;

    /**
     * 车辆信息
     */
    public static final String vehiclelist = "/CarpoolJoin/VehicleList?model=" + Model.Android;

    /**
     * 司机信息
     */
    public static final String driverinfo = "/CarpoolJoin/DriverInfo?model=" + Model.Android;

    /**
     * 获取用户实名认证信息
     */
    public static final String realname = "/CarpoolJoin/Realname?model=" + Model.Android;

    /**
     * 提交投诉建议
     */
    public static final String complaints = "/h5/complain?model=" + Model.Android;

    /**
     *  在线支付准备页
     */
    public static final String orderpay = "/Ticket/OrderPay?model=" + Model.Android + "&OrderNo=%s";

}
