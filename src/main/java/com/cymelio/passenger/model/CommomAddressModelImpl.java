/*
 * Stateless model for the favourite-address screen. Each method hands its request bean, unchanged,
 * to the HttpRequestTask the caller supplies and returns nothing, so every response has to come
 * back through that task. A null task throws NullPointerException.
 */
package com.cymelio.passenger.model;

import com.cymelio.passenger.bean.requestbean.AddFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.DeleteFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.UpdateFavoriteAddress;
import com.cymelio.passenger.contract.CommomAddressContract;
import com.cymelio.passenger.task.HttpRequestTask;

public class CommomAddressModelImpl implements CommomAddressContract.Model{
    /**
     * This forwarding mirrors SearchModelImpl.requestAddFavoriteAddress. Both end in the same
     * HttpRequestTask call.
     */
    @Override
    public void requestAddFavoriteAddress(HttpRequestTask mHttpRequestTask, AddFavoriteAddress addFavoriteAddress) {
        mHttpRequestTask.requestAddFavoriteAddress(addFavoriteAddress);
    }

    @Override
    public void requestUpdateFavoriteAddress(HttpRequestTask mHttpRequestTask, UpdateFavoriteAddress updateFavoriteAddress) {
        mHttpRequestTask.requestUpdateFavoriteAddress(updateFavoriteAddress);
    }

    @Override
    public void requestDeleteFavoriteAddress(HttpRequestTask mHttpRequestTask, DeleteFavoriteAddress deleteFavoriteAddress) {
        mHttpRequestTask.requestDeleteFavoriteAddress(deleteFavoriteAddress);
    }
}
