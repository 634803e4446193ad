/*
 * Declares the map screen's contract for three server lookups: a range driver query, an order
 * travel query and a rent end time query. Model methods take an HttpRequestTask with a request
 * bean, Presenter methods take just the bean, and View gets each typed result or a RequestCode on
 * failure.
 */
package com.cymelio.passenger.contract;

import com.cymelio.passenger.bean.requestbean.GetOrderTravelTgtr;
import com.cymelio.passenger.bean.requestbean.GetRangeDriverInfo;
import com.cymelio.passenger.bean.requestbean.GetRentEndTime;
import com.cymelio.passenger.bean.resultbean.GetOrderTravelTgtrResult;
import com.cymelio.passenger.bean.resultbean.GetRangeDriverInfoResult;
import com.cymelio.passenger.bean.resultbean.GetRentEndTimeResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;

/**
 * The class only holds nested interfaces and has no members of its own, unlike MainContract, which
 * is itself an interface.
 */
public class MapViewControllerContract {
    public interface Model {

        void requestRangeDriverInfo(HttpRequestTask requestTask, GetRangeDriverInfo request);

        /**
         * The Orader spelling is repeated in the Presenter and View methods for this call, so
         * renaming one side means renaming its implementers too.
         */
        void requestGetOraderTravelTgtr(HttpRequestTask requestTask, GetOrderTravelTgtr request);

        void requestGetRentEndTime(HttpRequestTask requestTask, GetRentEndTime request);
    }

    public interface Presenter {

        void loadRangeDriverInfo(GetRangeDriverInfo request);

        void loadGetOraderTravelTgtr(GetOrderTravelTgtr request);

        void loadGetRentEndTime(GetRentEndTime request);
    }

    public interface View {
        void showLoadFailMsg(RequestCode requestCode);

        void getRangeDriverInfo(GetRangeDriverInfoResult request);

        void getOraderTravelTgtrResult(GetOrderTravelTgtrResult request);

        void getRentEndTimeResult(GetRentEndTimeResult request);
    }


}
