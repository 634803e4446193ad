/*
 * Stateless model for express routes. It forwards a route lookup or an order-creation bean,
 * unchanged, to the HttpRequestTask the caller passes in, and it returns no result of its own.
 */
package com.cymelio.passenger.model;

import com.cymelio.passenger.bean.requestbean.GenerateExpressBusOrder;
import com.cymelio.passenger.bean.requestbean.GetExpressRoutes;
import com.cymelio.passenger.contract.ExpressViewControllerContract;
import com.cymelio.passenger.task.HttpRequestTask;

public class ExpressViewControllerModelImpl implements ExpressViewControllerContract.Model{
    /**
     * Like every method here, it does not check its arguments, so a null task fails with
     * NullPointerException.
     */
    @Override
    public void requestGetExpressRoutes(HttpRequestTask mHttpRequestTask, GetExpressRoutes getExpressRoutes) {
          mHttpRequestTask.requestGetExpressRoutes(getExpressRoutes);
    }

    @Override
    public void requestGenerateExpressBusOrder(HttpRequestTask mHttpRequestTask, GenerateExpressBusOrder generateExpressBusOrder) {
         mHttpRequestTask.requestGenerateExpressBusOrder(generateExpressBusOrder);
    }
}
