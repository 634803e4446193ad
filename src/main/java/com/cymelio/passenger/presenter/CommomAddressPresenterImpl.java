/*
 * Presenter for the favourite-address screen. It owns its own HttpRequestTask, registers itself as
 * the task's response listener, and sends add, update and delete requests through
 * CommomAddressModelImpl. Replies arrive in OnHttpResponse. There, the request code chooses which
 * result to parse from JSON and which view callback gets it.
 */
package com.cymelio.passenger.presenter;

import com.telnetro.android.utils.JsonUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.AddFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.DeleteFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.UpdateFavoriteAddress;
import com.cymelio.passenger.bean.resultbean.AddFavoriteAddressResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.CommomAddressContract;
import com.cymelio.passenger.model.CommomAddressModelImpl;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;

public class CommomAddressPresenterImpl implements CommomAddressContract.Presenter,OnHttpResponseListener {

    private CommomAddressContract.View view;
    private CommomAddressContract.Model model;
    private HttpRequestTask mHttpRequestTask;

    /**
     * The task is created before setHttpTaskListener runs, so the null check there passes and
     * replies are routed to this presenter from the first request.
     */
    public CommomAddressPresenterImpl(CommomAddressContract.View view){
        this.view = view;
        model = new CommomAddressModelImpl();
        mHttpRequestTask = new HttpRequestTask();
        setHttpTaskListener();
    }

    public void setHttpTaskListener(){
        if (mHttpRequestTask != null){
            mHttpRequestTask.setOnHttpResponseListener(this);
        }
    }

    @Override
    public void loadAddFavoriteAddress(AddFavoriteAddress addFavoriteAddress) {
        // Re-registers this presenter on every call before sending, so the reply goes to this
        // presenter even if the task's listener was changed since construction.
        setHttpTaskListener();
        model.requestAddFavoriteAddress(mHttpRequestTask,addFavoriteAddress);
    }

    @Override
    public void loadUpdateFavoriteAddress(UpdateFavoriteAddress updateFavoriteAddress) {
        setHttpTaskListener();
        model.requestUpdateFavoriteAddress(mHttpRequestTask,updateFavoriteAddress);
    }

    @Override
    public void loadDeleteFavoriteAddress(DeleteFavoriteAddress deleteFavoriteAddress) {
        setHttpTaskListener();
        model.requestDeleteFavoriteAddress(mHttpRequestTask,deleteFavoriteAddress);
    }

    /**
     * UI_REQUEST_ERROR is handled before the switch and passed to the view unparsed. Any code with
     * no matching case is dropped without telling the view.
     */
    @Override
    public void OnHttpResponse(RequestCode requestCode, String responseString) {
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            view.showLoadFailMsg(requestCode);
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_ADDFAVORITEADDRESS:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.addfavoriteaddress) + responseString);
                // All three branches parse into AddFavoriteAddressResult, so add, update and
                // delete replies must share that JSON shape. Only the log prefix, taken from a
                // string resource, and the view callback differ.
                AddFavoriteAddressResult addFavoriteAddressResult = JsonUtil.fromJson(responseString, AddFavoriteAddressResult.class);
                view.getAddFavoriteAddressResult(addFavoriteAddressResult);
                break;
            case UI_REQUEST_UPDATEFAVORITEADDRESS:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.updatefavoriteaddress) + responseString);
                AddFavoriteAddressResult updateFavoriteAddressResult = JsonUtil.fromJson(responseString, AddFavoriteAddressResult.class);
                view.getUpdateFavoriteAddressResult(updateFavoriteAddressResult);
                break;
            case UI_REQUEST_DELETEFAVORITEADDRESS:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.deletefavoriteaddress) + responseString);
                AddFavoriteAddressResult deleteFavoriteAddressResult = JsonUtil.fromJson(responseString, AddFavoriteAddressResult.class);
                view.getDeleteFavoriteAddressResult(deleteFavoriteAddressResult);
                break;
        }
    }
}
