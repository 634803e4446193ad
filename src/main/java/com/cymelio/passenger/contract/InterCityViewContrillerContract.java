/*
 * Defines the View, Presenter and Model roles for carpool orders: recommended places, the
 * unfinished order list, one order's details, estimate information and order creation. Each of the
 * five Presenter load methods pairs with a Model request method that takes the same bean together
 * with a HttpRequestTask. Each success reaches the View through its own result callback, and since
 * nothing returns a value, the View learns of every outcome only that way.
 */
package com.cymelio.passenger.contract;

import com.cymelio.passenger.bean.requestbean.PassGenerateCarpoolOrder;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolEstimateInfo;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolOrderInfo;
import com.cymelio.passenger.bean.requestbean.PassGetRecommedPlace;
import com.cymelio.passenger.bean.requestbean.PassGetUnfinishCarpoolOrderList;
import com.cymelio.passenger.bean.resultbean.PassGenerateCarpoolOrderResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolEstimateInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetRecommedPlaceResult;
import com.cymelio.passenger.bean.resultbean.PassGetUnfinishCarpoolOrderListResult;
import com.cymelio.passenger.task.HttpRequestTask;

public class InterCityViewContrillerContract {

  public interface View {
    /**
     * Unlike the failure callbacks in the other contracts, this one takes no RequestCode, so a
     * failure alone does not say which of the five requests it belongs to.
     */
    public void showLoadFailMsg();
    void getPassGetRecommedPlaceResult(PassGetRecommedPlaceResult result);

    void getPassGetUnfinishCarpoolOrderListResult(PassGetUnfinishCarpoolOrderListResult result);

    void getPassGetCarpoolOrderInfoResult(PassGetCarpoolOrderInfoResult result);

    void getPassGenerateCarpoolOrderResult(PassGenerateCarpoolOrderResult result);
    void getPassGetCarpoolEstimateInfoResult(PassGetCarpoolEstimateInfoResult result);
  }

  public interface Presenter {
    void loadPassGetRecommedPlace(PassGetRecommedPlace requestbean);

    void loadPassGetUnfinishCarpoolOrderList(PassGetUnfinishCarpoolOrderList requestbean);

    void loadPassGetCarpoolOrderInfo(PassGetCarpoolOrderInfo requestbean);

    void loadPassGenerateCarpoolOrder(PassGenerateCarpoolOrder requestbean);


    void loadPassGetCarpoolEstimateInfo(PassGetCarpoolEstimateInfo requestbean);
  }

  public interface Model {
    void requestPassGetRecommedPlace(HttpRequestTask hrt, PassGetRecommedPlace requestbean);

    void requestPassGetUnfinishCarpoolOrderList(HttpRequestTask hrt,
                                                       PassGetUnfinishCarpoolOrderList requestbean);

    void requestPassGetCarpoolOrderInfo(HttpRequestTask hrt, PassGetCarpoolOrderInfo requestbean);

    void requestPassGenerateCarpoolOrder(HttpRequestTask hrt, PassGenerateCarpoolOrder requestbean);

    /**
     * Estimate information is requested separately from order creation, and nothing in the
     * contract forces one call before the other.
     */
    void requestPassGetCarpoolEstimateInfo(HttpRequestTask hrt, PassGetCarpoolEstimateInfo requestbean);
  }
}
