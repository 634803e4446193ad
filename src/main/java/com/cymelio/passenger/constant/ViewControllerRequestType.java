/*
 * Gives each screen-to-screen request an integer code, so that a returning result can be matched
 * to the request that started it. The codes run consecutively from 1 to 52 with none repeated,
 * which lets a single check on the code tell every request apart. A new code must take an unused
 * value, the next being 53.
 */
package com.cymelio.passenger.constant;

/**
 * Declares only static int constants and no methods, so each value is a compile-time constant that
 * referencing code copies in when it compiles, and changing a number means recompiling its users.
 */
public class ViewControllerRequestType {
    /**
     * Code 1 is the lowest value, and the range climbs by one per constant down to 52.
     */
    public static final int REQUEST_CODE_DriverInfo = 1;
    // 定位
    public static final int REQUEST_CODE_LOCATION = 2;
    /**
     * HelpCall
     */
    public static final int REQUEST_CODE_HELPCALLCAR = 3;
    // HaiKouBusStartPointTransfer
    public static final int REQUEST_CODE_CHANGEORDERTYPE = 4;
    // HaiKouBusStartPointTransfer
    public static final int REQUEST_CODE_USEREASON = 5;
    //CustomLoginActivity
    public static final int REQUEST_CODE_LOGIN = 6;
    // ViewControllerSelectPassengers
    public static final int REQUEST_CODE_INITEND = 7;
    // ViewControllerSelectPassengers
    public static final int REQUEST_CODE_CURRENTORDER = 8;
    //ViewControllerSelectPassengers
    public static final int REQUEST_CODE_START = 9;
    // ViewControllerSelectPassengers
    public static final int REQUEST_CODE_END = 10;
    //ActivityStartOrEndPointTransfer
    public static final int REQUEST_CODE_COMPANY_START = 11;
    // ActivityStartOrEndPointTransfer
    public static final int REQUEST_CODE_COMPANY_END = 12;
    // 更换车型
    public static final int REQUEST_CODE_CHANGECARTYPE = 13;
    // HaiKouBusStartPointTransfer
    public static final int REQUEST_CODE_ZOOMPLUS = 14;
    // HaiKouBusStartPointTransfer
    public static final int REQUEST_CODE_ZOOMDECREASE = 15;
    /**
     * 预约
     */
    public static final int REQUEST_CODE_RESERCATION = 16;

    // HaiKouBusStartPointTransfer对于CustomLoginActivity  车类型
    public static final int REQUEST_CODE_CHANGEBISTYPE = 17;
    //ActivityHZZUStartPointTransfer
    public static final int REQUEST_CODE_RENT_START_ADDRESS = 18;
    // ActivityHZZUStartPointTransfer
    public static final int REQUEST_CODE_RENT_START_STORE = 19;
    // ActivityHZZUEndPointTransfer
    public static final int REQUEST_CODE_RENT_END_ADDRESS = 20;
    //  ActivityHZZUEndPointTransfer
    public static final int REQUEST_CODE_RENT_END_STORE = 21;

    /**
     * ViewControllerSelectCities
     */
    public static final int REQUEST_CODE_RENT_START_CITY = 22;
    //ViewControllerSelectCities
    public static final int REQUEST_CODE_RENT_END_CITY = 23;


    // ViewControllerSelectCities
    public static final int REQUEST_CODE_COMPANY_CHANGE_CITY = 24;
    //ActivityCharterCarContracts
    public static final int REQUEST_CODE_CHARTEREDCARCONTACTS = 25;
    //  CustomLoginActivity
    public static final int REQUEST_CODE_INITORDER = 26;
    // CustomOrderTimeActivity
    public static final int REQUEST_CODE_INITTIME = 27;

    /**
     * Code 28 follows the time-selection code 27 and stands apart from the 18 to 23 block of RENT
     * start and end codes.
     */
    public static final int REQUEST_CODE_REFRESHRENT = 28;
    //拼车  StartAddressActivity
    public static final int REQUEST_CODE_START_TEMP = 29;
    //拼车  ActivityEndPointRentCarTransfer
    public static final int REQUEST_CODE_END_TEMP = 30;
    // 快递订单详情
    public static final int REQUEST_CODE_LOCATION_EXPRESS = 31;
    // 快递支付方式
    public static final int REQUEST_CODE_PAY_EXPRESS = 32;
    //定制公交 线路内
    public static final int REQUEST_REGULARBUS_START = 33;
    //定制公交 线路内
    public static final int REQUEST_REGULARBUS_END = 34;
    /**
     * 定制公交
     * 线路内
     */
    public static final int REQUEST_BUS_START = 35;
    // ActivityRegularBusIn
    public static final int REQUEST_BUS_END = 36;
    /**
     * Code 37 falls between the bus codes 35 and 36 and the city-change codes from 38 onward, and
     * it must stay distinct from both groups.
     */
    public static final int REQUEST_CODE_INVITE = 37;
    //ActivitySelectCitiesHaiKouBusArea
    public static final int REQUEST_CODE_CHANGECITY = 38;
    //ActivitySelectCitiesHaiKouBusArea
    /**
     * 选择城市
     */
    public static final int REQUEST_CODE_CHANGEENDCITY = 39;

    //ActivitySelectCitiesHaiKouHuoYun
    public static final int REQUEST_CODE_CHANGEALLCITY = 40;
    //ActivitySelectEndPointHaiKouHuoYun
    public static final int REQUEST_CODE_ISTAXI = 41;

//   共享单车起点
    public static final int REQUEST_CODE_SHARING_START = 42;
    // 共享单车终点
    public static final int REQUEST_CODE_SHARING_END = 43;

    //屏幕录制
    public static final int REQUEST_MEDIA_PROJECTION_Circle  = 44;
    //屏幕录制
    public static final int REQUEST_MEDIA_PROJECTION_Chat  = 45;
    //屏幕录制
    public static final int REQUEST_MEDIA_PROJECTION_Favorite  = 46;

    /**
     * Code 47 sits between the screen-recording codes 44 to 46 and the deposit code 48, not beside
     * the other city-change codes 24, 38 and 49. Only its uniqueness matters to whoever matches
     * it, not its neighbours.
     */
    public static final int REQUEST_BUS_CHANGE_CITY = 47;
    //申请押金退回
    public static final int REQUEST_DEPOSIT_BACK = 48;

    //ActivitySelectCitiesHaiKouBusArea
    public static final int REQUEST_CODE_CHANGECITY_TRAVEL = 49;
    //ActivitySelectCitiesHaiKouBusArea
    public static final int REQUEST_CODE_CHANGEENDCITY_TRAVEL = 50;


    //长春 市内巴士 村内空调巴士 乘客位置
    public static final int REQUEST_CODE_START_VILLAGE = 51;

    //长春 市内巴士 村内空调巴士 目的地
    public static final int REQUEST_CODE_END_VILLAGE = 52;
}
