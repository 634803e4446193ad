/*
 * Fetches map-screen data (nearby drivers, rental end and timeout times, and an order's trip)
 * through the model and hands each parsed reply to the view. Each load method re-registers this
 * presenter on the shared HttpRequestTask before calling the model. OnHttpResponse picks the
 * result type by RequestCode and reports an error code to the view without parsing.
 */
package com.cymelio.passenger.presenter;

import com.telnetro.android.utils.JsonUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetOrderTravelTgtr;
import com.cymelio.passenger.bean.requestbean.GetRangeDriverInfo;
import com.cymelio.passenger.bean.requestbean.GetRentEndTime;
import com.cymelio.passenger.bean.resultbean.GetOrderTravelTgtrResult;
import com.cymelio.passenger.bean.resultbean.GetRangeDriverInfoResult;
import com.cymelio.passenger.bean.resultbean.GetRentEndTimeResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.MapViewControllerContract;
import com.cymelio.passenger.model.MapViewControllerModelImpl;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;

public class MapViewControllerPresenterImpl implements MapViewControllerContract.Presenter, OnHttpResponseListener{

	private MapViewControllerContract.View view;
	private MapViewControllerContract.Model model;
	/**
	 * Shared by all three load methods; replies are told apart only by RequestCode.
	 */
	private HttpRequestTask mHttpRequestTask;

	public MapViewControllerPresenterImpl(MapViewControllerContract.View view) {
		this.view = view;
		model = new MapViewControllerModelImpl();
		mHttpRequestTask = new HttpRequestTask();
		setHttpTaskListener();
	}

	public void setHttpTaskListener() {
		if (mHttpRequestTask != null) {
			mHttpRequestTask.setOnHttpResponseListener(this);
		}
	}

	@Override
	public void loadRangeDriverInfo(GetRangeDriverInfo getRangeDriverInfo) {
		// Re-registering before every request means replies still come here even if the task's
		// listener was changed after construction.
		setHttpTaskListener();
		model.requestRangeDriverInfo(mHttpRequestTask ,getRangeDriverInfo);
	}

	@Override
	public void loadGetRentEndTime(GetRentEndTime getRentEndTime) {
		setHttpTaskListener();
		model.requestGetRentEndTime(mHttpRequestTask , getRentEndTime);
	}

	@Override
	public void loadGetOraderTravelTgtr(GetOrderTravelTgtr getOrderTravelTgtr) {
		setHttpTaskListener();
		model.requestGetOraderTravelTgtr(mHttpRequestTask , getOrderTravelTgtr);
	}

	@Override
	public void OnHttpResponse(RequestCode requestCode, String result) {
		// Handled before the switch, so an error reply is never parsed; other codes with no case
		// below are ignored.
		if(requestCode == RequestCode.UI_REQUEST_ERROR){
			view.showLoadFailMsg(RequestCode.UI_REQUEST_ERROR);
			return;
		}
		switch (requestCode){
			case UI_REQUEST_GETRANGEDRIVER:{//获取范围内司机
				LoggerUtil.LogI(Application.getInstance().getString(R.string.getrangedriver)+result);
				GetRangeDriverInfoResult getRangeDriverInfoResult = JsonUtil.fromJson(result , GetRangeDriverInfoResult.class);
				view.getRangeDriverInfo(getRangeDriverInfoResult);
			}
			break;
			case UI_REQUEST_GETRENTENDTIME:{//获取租车结束和超时时间
			LoggerUtil.LogI(Application.getInstance().getString(R.string.getrentendtime)+result);
			GetRentEndTimeResult getRentEndTimeResult = JsonUtil.fromJson(result , GetRentEndTimeResult.class);
				view.getRentEndTimeResult(getRentEndTimeResult);
			}
			break;
			case UI_REQUEST_GETORDERTRAVELTGTR:{//获取订单行程
				LoggerUtil.LogI(Application.getInstance().getString(R.string.getordertraveltgtr)+result);
				GetOrderTravelTgtrResult getOrderTravelTgtrResult = JsonUtil.fromJson(result , GetOrderTravelTgtrResult.class);
				view.getOraderTravelTgtrResult(getOrderTravelTgtrResult);
			}
			break;
		}
	}
}
