/*
 * Stateless model with a single call. It passes the pay-parameter request bean to the
 * HttpRequestTask's requestGetOrderPayParams and returns nothing.
 */
package com.cymelio.passenger.model;

import com.cymelio.passenger.bean.requestbean.GetOrderPayParam;
import com.cymelio.passenger.contract.OnlineSaleViewControllerContract;
import com.cymelio.passenger.task.HttpRequestTask;

public class OnlineSaleViewControllerModelImpl implements OnlineSaleViewControllerContract.Model{
    /**
     * The interface method is named requestGetPayParams, but the task call it makes is
     * requestGetOrderPayParams.
     */
    @Override
    public void requestGetPayParams(HttpRequestTask mHttpRequestTask, GetOrderPayParam getOrderPayParam) {
           mHttpRequestTask.requestGetOrderPayParams(getOrderPayParam);
    }
}
