/*
 * Six int reason codes from 0x01 to 0x06, plus six description strings that are all empty, so the
 * strings supply no displayable text.
 */
package com.cymelio.passenger.constant;

/**
 * 拒绝或取消的原因类型
 */
public class CancelReasonType {
    public static final int Reason1 = 0x01;
    public static final int Reason2 = 0x02;
    public static final int Reason3 = 0x03;
    /**
     * Holds the value 4, between Reason3 and Reason5, but is referenced by the name Reason.
     */
    public static final int Reason = 0x04;
    public static final int Reason5 = 0x05;
    public static final int Reason6 = 0x06;

    /**
     * 拒绝或取消的原因描述
     */
    public static final String ReasonDesc1 = "";
    public static final String ReasonDesc2 = "";
    public static final String ReasonDesc3 = "";
    public static final String ReasonDesc4 = "";
    public static final String ReasonDesc5 = "";
    public static final String ReasonDesc6 = "";
}
