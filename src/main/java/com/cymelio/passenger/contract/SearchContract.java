/*
 * Declares the search screen contract for adding a favourite address and loading the area list.
 * Each Model request is paired with a Presenter load of the same bean and a typed View result.
 */
package com.cymelio.passenger.contract;

import com.cymelio.passenger.bean.requestbean.AddFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.resultbean.AddFavoriteAddressResult;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;

public class SearchContract {
    public interface Model {
        void requestAddFavoriteAddress(HttpRequestTask requestTask, AddFavoriteAddress request);

        void requestGetAreaList(HttpRequestTask requestTask, GetAreaList request);
    }

    public interface Presenter {
        void loadAddFavoriteAddress(AddFavoriteAddress request);

        void loadGetAreaList(GetAreaList request);
    }

    public interface View {
        /**
         * Both calls report failure here, and the RequestCode identifies which one.
         */
        void showLoadFailMsg(RequestCode requestCode);

        void getAddFavoriteAddressResult(AddFavoriteAddressResult request);

        void getAreaListResult(GetAreaListResult request);
    }
}
