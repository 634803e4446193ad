/*
 * Stateless model for car-rental stores. It forwards the nearby-store and store-list request beans
 * to the caller's HttpRequestTask and returns nothing.
 */
package com.cymelio.passenger.model;

import com.cymelio.passenger.bean.requestbean.GetLeaseStores;
import com.cymelio.passenger.bean.requestbean.GetNearLeaseStores;
import com.cymelio.passenger.contract.RentCarViewControllerContract;
import com.cymelio.passenger.task.HttpRequestTask;

public class RentCarViewControllerModelImpl implements RentCarViewControllerContract.Model {
    @Override
    public void requestGetNearLeaseStores(HttpRequestTask mHttpRequestTask, GetNearLeaseStores getNearLeaseStores) {
        mHttpRequestTask.requestGetNearLeaseStores(getNearLeaseStores);
    }

    /**
     * The parameter is named getNearLeaseStores, but its type is GetLeaseStores, and it goes to
     * requestGetLeaseStores.
     */
    @Override
    public void requestGetLeaseStores(HttpRequestTask mHttpRequestTask, GetLeaseStores getNearLeaseStores) {
        mHttpRequestTask.requestGetLeaseStores(getNearLeaseStores);
    }
}
