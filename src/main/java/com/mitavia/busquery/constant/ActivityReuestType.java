package com.mitavia.busquery.constant;

/**
 * @Package com.mitavia.busquery.constant
 * @Description:运行返回类型常量
 */

public class ActivityReuestType {

    /** 选择起点 */
    public final static int Request_Station_Start = 1001;
    /** 选择终点 */
    public final static int Request_Station_End = 1002;
    /** 改变网络 */
    public final static int Request_Change_Net_Url = 1003;
}
