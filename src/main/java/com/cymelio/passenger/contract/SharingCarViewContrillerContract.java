/*
 * Declares the ride-sharing contract. It covers Pass-prefixed calls for ride order info, the
 * unfinished ride order list, ride estimates and generating a ride order, plus Dr-prefixed ride
 * trip list and trip info calls. It also includes an order-state query that appears in
 * MainContract too. Model methods take an HttpRequestTask plus a bean, Presenter methods take the
 * bean, and View methods receive results. Unlike most contracts here, its View failure callback
 * takes no RequestCode.
 */
package com.cymelio.passenger.contract;

import com.cymelio.passenger.bean.requestbean.DrGetRideTripInfo;
import com.cymelio.passenger.bean.requestbean.DrGetRideTripList;
import com.cymelio.passenger.bean.requestbean.GetOrder;
import com.cymelio.passenger.bean.requestbean.PassGenerateRideOrder;
import com.cymelio.passenger.bean.requestbean.PassGetRideEstimateInfo;
import com.cymelio.passenger.bean.requestbean.PassGetRideOrderInfo;
import com.cymelio.passenger.bean.requestbean.PassGetRideTripList;
import com.cymelio.passenger.bean.resultbean.DrGetRideTripInfoResult;
import com.cymelio.passenger.bean.resultbean.DrGetUnfinishRideTripListResult;
import com.cymelio.passenger.bean.resultbean.GetOrderState;
import com.cymelio.passenger.bean.resultbean.PassGenerateRideOrderResult;
import com.cymelio.passenger.bean.resultbean.PassGetRideEstimateInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetRideOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetUnfinishRideOrderListReslut;
import com.cymelio.passenger.task.HttpRequestTask;

public class SharingCarViewContrillerContract {
    public interface Model {
        void requestPassGetRideOrderInfo(HttpRequestTask requestTask, PassGetRideOrderInfo request);

        /**
         * The unfinished ride order list is requested with a PassGetRideTripList bean and answered
         * in View by PassGetUnfinishRideOrderListReslut.
         */
        void requestPassGetUnfinishRideOrderList(HttpRequestTask requestTask, PassGetRideTripList request);

        void requestPassGetRideEstimateInfo(HttpRequestTask requestTask, PassGetRideEstimateInfo request);

        void requestPassGenerateRideOrderResult(HttpRequestTask requestTask, PassGenerateRideOrder request);

        void requestDrGetUnfinishRideTripList(HttpRequestTask requestTask, DrGetRideTripList request);

        void requestDrGetRideTripInfo(HttpRequestTask requestTask, DrGetRideTripInfo request);

        /**
         * Has the same signature as MainContract.Model.requestGetOrderState, so a single method
         * could implement both interfaces.
         */
        void requestGetOrderState(HttpRequestTask requestTask, GetOrder order);
    }

    public interface Presenter {
        void loadPassGetRideOrderInfo(PassGetRideOrderInfo request);

        void loadPassGetUnfinishRideOrderList(PassGetRideTripList request);

        void loadPassGetRideEstimateInfo(PassGetRideEstimateInfo request);

        void loadPassGenerateRideOrderResult(PassGenerateRideOrder request);

        void loadDrGetUnfinishRideTripList(DrGetRideTripList request);

        void loadDrGetRideTripInfo(DrGetRideTripInfo request);

        void loadGetOrderState(GetOrder order);
    }

    public interface View {
        /**
         * Takes no RequestCode, so an implementer cannot tell from this call which of the seven
         * requests failed; any distinction has to be tracked outside this method.
         */
        void showLoadFailMsg();

        void getPassGetRideOrderInfoResult(PassGetRideOrderInfoResult request);

        void getPassGetUnfinishRideOrderList(PassGetUnfinishRideOrderListReslut request);

        void getPassGetRideEstimateInfoResult(PassGetRideEstimateInfoResult request);

        void getPassGenerateRideOrderResult(PassGenerateRideOrderResult request);

        void getDrGetUnfinishRideTripList(DrGetUnfinishRideTripListResult request);

        /**
         * Receives GetOrderState, the same type as MainContract.View.getOrderStateResult.
         */
        void getOrderStateResult(GetOrderState order);

        void getDrGetRideTripInfoResult(DrGetRideTripInfoResult request);
    }
}
