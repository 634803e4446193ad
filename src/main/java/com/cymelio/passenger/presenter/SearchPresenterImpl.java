/*
 * Makes two server calls for address search: saving a favourite address and loading the area list.
 * Both go through the model using the presenter's single HttpRequestTask, whose replies return to
 * OnHttpResponse. A URL failure is sent to the view with its code. A success code decides which
 * result bean the JSON string becomes and which view callback gets it.
 */
package com.cymelio.passenger.presenter;

import com.telnetro.android.utils.JsonUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.AddFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.resultbean.AddFavoriteAddressResult;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.SearchContract;
import com.cymelio.passenger.model.SearchModelImpl;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;

/**
 * <p>
 * 地址搜索模块p层实现类
 */

public class SearchPresenterImpl implements SearchContract.Presenter, OnHttpResponseListener {


    private SearchContract.View view;
    private SearchContract.Model model;
    private HttpRequestTask mHttpRequestTask;

    public SearchPresenterImpl(SearchContract.View view) {
        this.view = view;
        model = new SearchModelImpl();
        mHttpRequestTask = new HttpRequestTask();
        // Registering here means replies to the very first load already reach OnHttpResponse; the
        // null check inside always passes at this point because the task was just created.
        setHttpTaskListener();
    }

    public void setHttpTaskListener() {
        if (mHttpRequestTask != null) {
            mHttpRequestTask.setOnHttpResponseListener(this);
        }
    }

    @Override
    public void loadAddFavoriteAddress(AddFavoriteAddress param) {
        model.requestAddFavoriteAddress(mHttpRequestTask,param);
    }

    @Override
    public void loadGetAreaList(GetAreaList param) {
        model.requestGetAreaList(mHttpRequestTask,param);
    }


    @Override
    public void OnHttpResponse(RequestCode code, String result) {
        if (code == RequestCode.UI_REQUEST_ERROR) {//请求URL失败
            view.showLoadFailMsg(code);
            return;
        }
        switch (code) {//请求URL成功
            case UI_REQUEST_ADDFAVORITEADDRESS:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.addfavoriteaddress) + result);
                AddFavoriteAddressResult addFavoriteAddressResult = JsonUtil.fromJson(result, AddFavoriteAddressResult.class);
                view.getAddFavoriteAddressResult(addFavoriteAddressResult);
                break;
            // The area-list reply is handled here the same way as in the custom-route presenter:
            // it is logged, parsed into GetAreaListResult and passed to getAreaListResult.
            case UI_REQUEST_GETAREALIST:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getarealist) + result);
                GetAreaListResult getAreaListResult = JsonUtil.fromJson(result, GetAreaListResult.class);
                view.getAreaListResult(getAreaListResult);
                break;
            // Codes from other requests are ignored.
            default:
                break;
        }
    }

}
