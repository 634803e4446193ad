/*
 * Holds distinct int codes, each naming one selection or update step such as picking a start or
 * end point, a city, a store, a contact or order setup. Together they cover every value from 0x01
 * to 0x1B exactly once, so a new code needs 0x1C or above to stay unique.
 */
package com.cymelio.passenger.constant;

/**
 * Constants are declared out of numeric order, for example 0x12 before 0x11 and 0x0E after 0x10,
 * so check for clashes by value rather than by position.
 */
public class ActivityRequestType{
    /**
     * 派班任务-选择线路类型
     */
    public static final int REQUEST_BISTYPE = 0x01;
    /**
     * 派班任务-选择订单类型
     */
    public static final int REQUEST_ORDERTYPE = 0x02;
    /**
     * 派班任务-选择车辆类型
     */
    public static final int REQUEST_CARTYPE = 0x03;
    /**
     * 派班任务-开始站点
     */
    public static final int REQUEST_START = 0x04;
    /**
     * 派班任务-结束站点
     */
    public static final int REQUEST_END = 0x05;
    /**
     * 派班任务-初始化订单
     */
    public static final int REQUEST_INITORDER = 0x06;
    /**
     * 派班任务-求助呼叫车
     */
    public static final int REQUEST_HELPCALLCAR = 0x07;
    /**
     * 派班任务-用车事由
     */
    public static final int REQUEST_USEREASON = 0x08;
    /**
     * 派班任务-更新终点
     */
    public static final int REQUEST_UPDATEEND = 0x09;
    /**
     * 租车--起始地点 */
    public static final int REQUEST_RENT_START_ADDRESS = 0x0A;
    /**
     * 租车--终点地点 */
    public static final int REQUEST_RENT_END_ADDRESS = 0x0B;
    /**
     * 派班任务-请选择开始城市 */
    public static final int REQUEST_RENT_START_CITY = 0x0C;
    /**
     * 派班任务-请选择结束城市 */
    public static final int REQUEST_RENT_END_CITY = 0x0D;
    /**
     * 派班任务-更新用车时间 */
    public static final int REQUEST_UPDATETIME = 0x12;
    /**
     * 派班任务-包车联系人
     */
    public static final int REQUEST_CODE_CHARTEREDCARCONTACTS = 0x11;
    /**
     * 派班任务-我的邀请
     */
    public static final int REQUEST_CODE_INVITE = 0x17;

    /**
     *汽车租赁选择网点搜索界面 */
    public static final int REQUEST_RENT_START_STORE = 0x0F;
    /**
     * End-store counterpart of REQUEST_RENT_START_STORE, the next value after it.
     */
    public static final int REQUEST_RENT_END_STORE = 0x10;

    /**
     * 公司切换城市
     */
    public static final int REQUEST_COMPANT_CHANGE_CITY = 0x0E;
    /**
     * 定制巴士开始站点 */
    public static final int REQUEST_REGULARBUS_START = 0x13;
    /**
     * 定制巴士结束站点 */
    public static final int REQUEST_REGULARBUS_END = 0x14;

    /**
     * 便民公交 */
    public static final int REQUEST_BUS_START = 0x15;
    /**
     * End stop for the bus flow, paired with REQUEST_BUS_START.
     */
    public static final int REQUEST_BUS_END = 0x16;

    /**
     * 村村通的始发地 */
    public static final int REQUEST_START_VILLAGE_PASS=0x18;
    /*
    * 村村通结束点 */
    public static final int REQUEST_END_VILLAGE_PASS=0x19;
    /**
     * 村村通订单初始化 */
    public static final int REQUEST_INITORDER_VILLAGE_PASS=0x1B;
    /**
     * 村村通更新终点 */
    public static final int REQUEST_UPDATEEND_VILLAGE_PASS=0x1A;

}
