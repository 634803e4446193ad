package com.cymelio.passenger.constant;

public class PayType {
	/**
	 * 初始
	 */
	public final static int M_PAY_INIT = 0;
	/**
	 * 押金支付
	 */
	public final static int M_PAY_DEPOSIT = 1;
	/**
	 * 取消押金支付
	 */
	public final static int M_PAY_CANCEL = 2;
	/**
	 * This is mutable shared state that defaults to 0, the same as M_PAY_INIT, until some code
	 * assigns it.
	 */
	public static int M_PAY_TYPE;
}
