/*
 * Rental order state codes, plus a lookup from a code to its localized label in string resources.
 */
package com.cymelio.passenger.constant;

import android.content.Context;

import com.cymelio.passenger.R;

/***
 * 租车订单状态
 */
public class RentOrderState {


    /**
     * The codes skip 5 and jump to 100 to 102 for the terminal states (finish, overtime, cancel),
     * so range checks must not assume the values are contiguous.
     */
    public static final int ORDER_READY =1;
    //待取车
    public static      final int ORDER_WaitingGet=2;
    //执行中
    public final static int ORDER_EXECUTE =3;
    //结算中
    public final static int ORDER_FEE=4;
    //待支付
    public final static int ORDER_PAY=6;
    //订单完成
    public static final int ORDER_FINISH = 100;
    //订单超时
    public static final int ORDER_OVERTIME = 101;
    //订单取消
    public static final int ORDER_CANCEL = 102;

    /**
     * 根据状态码获取状态名称
     * @param state 状态码
     * @param c 上下文，为空时返回空串
     * @return 状态名称，未知状态返回空串
     */
    public static String getOrderName(int state, Context c){
        String name = "";
        // A null context skips the switch and returns "", so this method never throws on null c.
        if(c!=null) {
            switch (state) {
                case ORDER_READY:
                    name = c.getResources().getString(R.string.rent_state);
                    break;
                case ORDER_WaitingGet:
                    name = c.getResources().getString(R.string.rent_state2);
                    break;
                case ORDER_EXECUTE:
                    name = c.getResources().getString(R.string.rent_state3);
                    break;
                // Resource numbering does not follow state order: ORDER_FEE reads rent_state8, and
                // ORDER_PAY (6) reads rent_state4. Swapping these names would show the wrong label
                // with no error.
                case ORDER_FEE:
                    name = c.getResources().getString(R.string.rent_state8);
                    break;
                case ORDER_PAY:
                    name = c.getResources().getString(R.string.rent_state4);
                    break;
                case ORDER_FINISH:
                    name = c.getResources().getString(R.string.rent_state5);
                    break;
                case ORDER_OVERTIME:
                    name = c.getResources().getString(R.string.rent_state6);
                    break;
                case ORDER_CANCEL:
                    name = c.getResources().getString(R.string.rent_state7);
                    break;

            }
        }
        // Codes with no case, such as 5 or 0, leave name as "".
        return name;
    }
}
