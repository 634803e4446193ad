/*
 * Stateless model for the search screen. It forwards add-favourite-address and area-list beans to
 * the caller's HttpRequestTask and returns no result.
 */
package com.cymelio.passenger.model;

import com.cymelio.passenger.bean.requestbean.AddFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.contract.SearchContract;
import com.cymelio.passenger.task.HttpRequestTask;

public class SearchModelImpl implements SearchContract.Model {
    /**
     * This is the same forwarding that CommomAddressModelImpl uses for adding a favourite address.
     */
    @Override
    public void requestAddFavoriteAddress(HttpRequestTask mHttpRequestTask, AddFavoriteAddress addFavoriteAddress) {
        mHttpRequestTask.requestAddFavoriteAddress(addFavoriteAddress);
    }

    @Override
    public void requestGetAreaList(HttpRequestTask mHttpRequestTask, GetAreaList getAreaList) {
        mHttpRequestTask.requestGetAreaList(getAreaList);
    }
}
