/*
 * Declares the contract for two lease store lookups, GetNearLeaseStores and GetLeaseStores. Each
 * has a Model request taking an HttpRequestTask and a bean, a Presenter load with the bean alone,
 * and a typed View result.
 */
package com.cymelio.passenger.contract;

import com.cymelio.passenger.bean.requestbean.GetLeaseStores;
import com.cymelio.passenger.bean.requestbean.GetNearLeaseStores;
import com.cymelio.passenger.bean.resultbean.GetLeaseStoresResult;
import com.cymelio.passenger.bean.resultbean.GetNearLeaseStoresResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;

public class RentCarViewControllerContract {
    public interface Model {

        void requestGetNearLeaseStores(HttpRequestTask requestTask, GetNearLeaseStores request);

        void requestGetLeaseStores(HttpRequestTask requestTask, GetLeaseStores request);
    }

    public interface Presenter {

        void loadGetNearLeaseStores(GetNearLeaseStores request);

        void loadGetLeaseStores(GetLeaseStores request);
    }

    public interface View {
        /**
         * One failure callback serves both lookups; the RequestCode tells them apart, while
         * successes arrive through separate typed methods.
         */
        void showLoadFailMsg(RequestCode requestCode);

        void getNearLeaseStoresResult(GetNearLeaseStoresResult request);

        void getLeaseStoresResult(GetLeaseStoresResult request);
    }
}
