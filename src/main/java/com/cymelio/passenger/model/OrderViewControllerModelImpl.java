/*
 * Stateless order model. It forwards fare-estimate and order-creation beans, unchanged, to the
 * HttpRequestTask the caller passes in. Neither method returns a result.
 */
package com.cymelio.passenger.model;

import com.cymelio.passenger.bean.requestbean.GenerateOrder;
import com.cymelio.passenger.bean.requestbean.GetEstimateInfo;
import com.cymelio.passenger.contract.OrderViewControllerContract;
import com.cymelio.passenger.task.HttpRequestTask;

public class OrderViewControllerModelImpl implements OrderViewControllerContract.Model {
    /**
     * A null task throws NullPointerException, because neither method checks its arguments.
     */
    @Override
    public void requestGetEstimateInfo(HttpRequestTask httpRequestTask, GetEstimateInfo getEstimateInfo) {
        httpRequestTask.requestGetEstimateInfo(getEstimateInfo);
    }

    @Override
    public void requestGenerateOrder(HttpRequestTask httpRequestTask, GenerateOrder generateOrder) {
        httpRequestTask.requestGenerateOrder(generateOrder);
    }
}
