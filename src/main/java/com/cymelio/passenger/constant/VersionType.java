/*
 * Assigns each app build variant a fixed integer: 1 for the test build and higher values for the
 * customised builds and the sales demo device. Values run from 1 to 19 and no constant takes 8, so
 * every declared value is distinct and a comparison against one of them picks out exactly one
 * variant.
 */
package com.cymelio.passenger.constant;

/**
 * 功能说明 app版本控制
 */
public class VersionType {
    // 测试版
    public static final int TestVersion = 1;
    public static final int LenzVersion = 2;
    // 定制版
    public static final int CymelioVersion = 3;
    // 定制版
    public static final int ItgVersion = 4;
    // 定制版
    public static final int TangyuanVersion = 5;
    // 定制版
    public static final int MirelorVersion = 6;
    // 定制版
    public static final int BMVersion = 7;
    // 定制版
    public static final int CDVersion = 9;
    // 定制版
    public static final int YYVersion = 10;
    // 定制版
    public static final int ELAVersion = 11;
    // 定制版
    public static final int HBVersion = 12;
    // 定制版
    public static final int ZTVersion = 13;
    // 定制版
    public static final int THVersion = 14;
    public static final int ALiYunLenzVersion = 15;
    // 销售演示设备
    public static final int SALESDEMOVersion = 16;
    // 定制版
    public static final int WenChangVersion = 17;
    // 定制版
    public static final int YuanKeVersion = 18;
    // 定制版
    public static final int ZiGongVersion = 19;

}
