package com.cymelio.passenger.constant;

/**
 * 短信验证码类型
 */
public class SmsType {
    /**
     * 登录
     */
    public static final int Login = 0;
    /**
     * 修改
     */
    public static final int Modify = 1;
    /**
     * 重置
     */
    public static final int Reset = 2;
}
