/*
 * Declares the three roles for adding, updating and deleting a favourite address: a Presenter
 * takes a request bean, a Model sends it through a HttpRequestTask, and the View gets the outcome
 * as a callback. No method returns a value, so results flow back only through the View methods.
 */
package com.cymelio.passenger.contract;

import com.cymelio.passenger.bean.requestbean.AddFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.DeleteFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.UpdateFavoriteAddress;
import com.cymelio.passenger.bean.resultbean.AddFavoriteAddressResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;

public class CommomAddressContract {
    public interface View {
        /**
         * The RequestCode argument tells the View which request failed, since this one method
         * serves all three.
         */
        public void showLoadFailMsg(RequestCode requestCode);
        public void getDeleteFavoriteAddressResult(AddFavoriteAddressResult result);
        public void getUpdateFavoriteAddressResult(AddFavoriteAddressResult result);
        public void getAddFavoriteAddressResult(AddFavoriteAddressResult result);


    }

    public interface Presenter {
        public void loadDeleteFavoriteAddress(DeleteFavoriteAddress requestbean);
        public void loadUpdateFavoriteAddress(UpdateFavoriteAddress requestbean);
        public void loadAddFavoriteAddress(AddFavoriteAddress requestbean);


    }

    public interface Model {
        public void requestDeleteFavoriteAddress(HttpRequestTask hrt, DeleteFavoriteAddress requestbean);
        public void requestUpdateFavoriteAddress(HttpRequestTask hrt, UpdateFavoriteAddress requestbean);
        public void requestAddFavoriteAddress(HttpRequestTask hrt, AddFavoriteAddress requestbean);
    }
}
