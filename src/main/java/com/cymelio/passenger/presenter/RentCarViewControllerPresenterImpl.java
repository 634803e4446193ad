/*
 * Handles the car-rental screen's store lookups and keeps a stored city list. The two load methods
 * send nearby-store and store-list requests through the model, using the presenter's own
 * HttpRequestTask. That task reports replies back to OnHttpResponse. Store replies are parsed from
 * JSON and passed to the view. A city-list reply is never shown to the view; depending on its
 * error number, it is stored in a field.
 */
package com.cymelio.passenger.presenter;

import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetLeaseStores;
import com.cymelio.passenger.bean.requestbean.GetNearLeaseStores;
import com.cymelio.passenger.bean.resultbean.GetCityListResult;
import com.cymelio.passenger.bean.resultbean.GetLeaseStoresResult;
import com.cymelio.passenger.bean.resultbean.GetNearLeaseStoresResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.RentCarViewControllerContract;
import com.cymelio.passenger.model.RentCarViewControllerModelImpl;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;

import java.util.ArrayList;
import java.util.List;

public class RentCarViewControllerPresenterImpl implements RentCarViewControllerContract.Presenter, OnHttpResponseListener {


    private RentCarViewControllerContract.View view;
    private RentCarViewControllerContract.Model model;
    private HttpRequestTask mHttpRequestTask;
    /**
     * Starts as an empty list and is replaced, not merged, only when a city-list reply carries
     * error number 0.
     */
    private List<GetCityListResult.City> lstLoadCity = new ArrayList<>();

    public RentCarViewControllerPresenterImpl(RentCarViewControllerContract.View view) {
        this.view = view;
        model = new RentCarViewControllerModelImpl();
        mHttpRequestTask = new HttpRequestTask();
        setHttpTaskListener();
    }

    public void setHttpTaskListener() {
        if (mHttpRequestTask != null) {
            mHttpRequestTask.setOnHttpResponseListener(this);
        }
    }

    @Override
    public void loadGetNearLeaseStores(GetNearLeaseStores param) {
        model.requestGetNearLeaseStores(mHttpRequestTask, param);
    }

    @Override
    public void loadGetLeaseStores(GetLeaseStores param) {
        model.requestGetLeaseStores(mHttpRequestTask, param);
    }


    @Override
    public void OnHttpResponse(RequestCode code, String result) {
        // A failed request is reported with its code and never reaches the parsing below.
        if (code == RequestCode.UI_REQUEST_ERROR) {//请求URL失败
            view.showLoadFailMsg(code);
            return;
        }
        switch (code) {//请求URL成功
            case BUS_REQUEST_GETNEARLEASESTORES:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getnearleasestores) + result);
                GetNearLeaseStoresResult getNearLeaseStoresResult = JsonUtil.fromJson(result, GetNearLeaseStoresResult.class);
                view.getNearLeaseStoresResult(getNearLeaseStoresResult);
                break;
            case BUS_REQUEST_GETLEASESTORES:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getleasestores) + result);
                GetLeaseStoresResult getLeaseStoresResult = JsonUtil.fromJson(result, GetLeaseStoresResult.class);
                view.getLeaseStoresResult(getLeaseStoresResult);
                break;
            case UI_REQUEST_GETCITYLIST:
                // This branch reads its log label through StringUtil, while the other cases use
                // the Application instance.
                LoggerUtil.LogI(StringUtil.getString(R.string.getcitylist) + result);
                GetCityListResult getCityListResult = JsonUtil.fromJson(result, GetCityListResult.class);
                // Error number 241 leaves the method at once, which skips the update below and
                // leaves the stored cities untouched.
                if (getCityListResult.getErrNo() == 241) {
                    return;
                }
                // Only a zero error number replaces the list. For example, a reply with error
                // number 3 falls through to the break, and the previous list stays in place,
                // possibly the initial empty one.
                if (getCityListResult.getErrNo() == 0) {
                    lstLoadCity = getCityListResult.getCitys();
                }
                break;
            default:
                break;
        }
    }
}
