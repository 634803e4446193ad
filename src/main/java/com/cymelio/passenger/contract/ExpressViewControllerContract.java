/*
 * Sets out the View, Presenter and Model roles for loading express routes and creating an express
 * bus order. Each Presenter load call has a Model request counterpart that takes the same bean
 * plus a HttpRequestTask, and each answer or failure comes back through a View callback.
 */
package com.cymelio.passenger.contract;

import com.cymelio.passenger.bean.requestbean.GenerateExpressBusOrder;
import com.cymelio.passenger.bean.requestbean.GetExpressRoutes;
import com.cymelio.passenger.bean.resultbean.GenerateExpressBusOrderResult;
import com.cymelio.passenger.bean.resultbean.GetExpressRoutesResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;

public class ExpressViewControllerContract {
  public interface View {
    public void getExpressRoutes(GetExpressRoutesResult result);
    /**
     * The RequestCode says which of the two requests failed.
     */
    public void showLoadFailMsg(RequestCode requestCode);

    public void generateExpressBusOrder(GenerateExpressBusOrderResult result);
  }

  public interface Presenter {
    public void loadGetExpressRoutes(GetExpressRoutes requestbean);

    public void loadGenerateExpressBusOrder(GenerateExpressBusOrder requestbean);

  }

  public interface Model {
    public void requestGetExpressRoutes(HttpRequestTask hrt, GetExpressRoutes requestbean);

    public void requestGenerateExpressBusOrder(HttpRequestTask hrt, GenerateExpressBusOrder requestbean);
  }
}
