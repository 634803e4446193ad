package com.cymelio.passenger.constant;

/**
 * 预约车票当前状态
 */
public class CustomRouteTicketState {

    /**
     * 已锁
     */
    public static final int LOCK = 1;

    /**
     * 待支付
     */
    public static final int CREATE = 2;

    /**
     * 已支付
     */
    public static final int CHECK = 3;

    /**
     * 已退款
     */
    public static final int REFUND = 4;

    /**
     * 已取消
     */
    public static final int CANCEL = 5;
}
