/*
 * Wraps a GetOrderWxPayParamResult.PayParam in a data field with plain accessors; getData returns
 * null until setData is called.
 */
package com.cymelio.passenger.bean.onlinesalebean;

import com.cymelio.passenger.bean.resultbean.GetOrderWxPayParamResult;

/**
 * 微信支付详情
 */

public class PayParams {

    private GetOrderWxPayParamResult.PayParam data;

    public GetOrderWxPayParamResult.PayParam getData() {
        return data;
    }

    public void setData(GetOrderWxPayParamResult.PayParam data) {
        this.data = data;
    }

}
