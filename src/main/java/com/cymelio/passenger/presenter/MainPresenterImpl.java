/*
 * Connects the main screen to its network calls: each load method hands a request bean and one
 * shared HttpRequestTask to the model, and every reply comes back through OnHttpResponse. There,
 * the RequestCode picks a result type, the JSON text is parsed into it, and the result goes to the
 * matching view callback. Position reports and message-read updates are only logged, and favorite
 * addresses are sorted into a sticky EventBus event instead. An error code goes to the view's
 * failure message before any parsing. getReorganizationData separately rewrites a privilege object
 * when Api.VERSION is 6 or 2, adding a copy of a bisType 32 module marked 900.
 */
package com.cymelio.passenger.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.telnetro.android.utils.JsonUtil;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.AlarmSignal;
import com.cymelio.passenger.bean.requestbean.CancelExpressBusOrder;
import com.cymelio.passenger.bean.requestbean.CancelOrder;
import com.cymelio.passenger.bean.requestbean.CancelOrderConfirm;
import com.cymelio.passenger.bean.requestbean.FAddressResult;
import com.cymelio.passenger.bean.requestbean.GetAdvNotice;
import com.cymelio.passenger.bean.requestbean.GetApvList;
import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.requestbean.GetCancelFee;
import com.cymelio.passenger.bean.requestbean.GetConfirmOrderList;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetExpressBusOrder;
import com.cymelio.passenger.bean.requestbean.GetFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.GetNotifyMessage;
import com.cymelio.passenger.bean.requestbean.GetOrder;
import com.cymelio.passenger.bean.requestbean.GetOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetOrderList;
import com.cymelio.passenger.bean.requestbean.GetOrderResult;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.requestbean.GetUnfinishOrderList;
import com.cymelio.passenger.bean.requestbean.GetUserInfo;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolOrderInfo;
import com.cymelio.passenger.bean.requestbean.PositionReport;
import com.cymelio.passenger.bean.requestbean.UpMessageRead;
import com.cymelio.passenger.bean.resultbean.AlarmSignalResult;
import com.cymelio.passenger.bean.resultbean.CancelOrderConfirmResult;
import com.cymelio.passenger.bean.resultbean.GetAdvNoticeResult;
import com.cymelio.passenger.bean.resultbean.GetAllOrderListResult;
import com.cymelio.passenger.bean.resultbean.GetApvListResult;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.bean.resultbean.GetCancelFeeResult;
import com.cymelio.passenger.bean.resultbean.GetConfirmOrderListResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderChargeResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetExpressBusOrderResult;
import com.cymelio.passenger.bean.resultbean.GetNotifyMessageResult;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetOrderResultState;
import com.cymelio.passenger.bean.resultbean.GetOrderState;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.GetUnfinishOrderListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.UserInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.event.FaddressEvent;
import com.cymelio.passenger.model.MainModelImpl;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts both as the presenter the view calls and as the response listener of its own
 * HttpRequestTask, so requests leave and replies return through the same object.
 */
public class MainPresenterImpl implements MainContract.Presenter, OnHttpResponseListener {

	/**
	 * Receives every parsed result and the failure notice; set once in the constructor.
	 */
	private MainContract.View mainView;
	/**
	 * Builds and sends each request over whatever task it is handed.
	 */
	private MainContract.Model mainModel;

	/**
	 * One task shared by every load method; since all replies arrive on it, OnHttpResponse tells
	 * them apart only by RequestCode.
	 */
	private HttpRequestTask mHttpRequestTask;
	private List<Integer> mListIndex = new ArrayList<>();

	/**
	 * The listener is wired during construction, so a load call made right after creating the
	 * presenter already reports back here.
	 */
	public MainPresenterImpl(MainContract.View mainView) {
		this.mainView = mainView;
		mainModel = new MainModelImpl();
		mHttpRequestTask = new HttpRequestTask();
		setHttpTaskListener();
	}

	/**
	 * Registers this presenter as the task's response listener; does nothing when there is no
	 * task.
	 */
	public void setHttpTaskListener() {
		if (mHttpRequestTask != null) {
			mHttpRequestTask.setOnHttpResponseListener(this);
		}
	}


	/**
	 * Each load method only forwards its bean with the shared task to the model and returns at
	 * once; the result arrives later in OnHttpResponse.
	 */
	@Override
	public void loadReportPosition(PositionReport positionReport) {
		mainModel.requestReportPosition(mHttpRequestTask, positionReport);
	}

	@Override
	public void loadGetFavoriteAddress(GetFavoriteAddress getFavoriteAddress) {
		mainModel.requestGetFavoriteAddress(mHttpRequestTask, getFavoriteAddress);
	}

	@Override
	public void loadGetUserPrivilige(LoginInfo loginInfo) {
		mainModel.requestGetUserPrivilige(mHttpRequestTask, loginInfo);
	}

	@Override
	public void loadGetExecutingOrderListResult(GetUnfinishOrderList getUnfinishOrderList) {
		mainModel.requestGetExecutingOrderListResult(mHttpRequestTask, getUnfinishOrderList);
	}

	@Override
	public void loadGetNoPayOrderList(GetOrderList getOrderList) {
		mainModel.requestGetNoPayOrderList(mHttpRequestTask, getOrderList);
	}

	@Override
	public void loadGetOrderState(GetOrder getOrder) {
		mainModel.requestGetOrderState(mHttpRequestTask, getOrder);
	}

	@Override
	public void loadCancelOrder(CancelOrder cancelOrder) {
		mainModel.requestCancelOrder(mHttpRequestTask, cancelOrder);
	}

	@Override
	public void loadGetUserInfo(GetUserInfo getUserInfo) {
		mainModel.requestGetUserInfo(mHttpRequestTask, getUserInfo);
	}

	@Override
	public void loadGetOrderInfo(GetOrderInfo getOrderInfo) {
		mainModel.requestGetOrderInfo(mHttpRequestTask, getOrderInfo);
	}

	@Override
	public void loadGetOrderResultState(GetOrderResult getOrderResult) {
		mainModel.requestGetOrderResultState(mHttpRequestTask, getOrderResult);
	}

	@Override
	public void loadGetMessage(GetNotifyMessage message) {
		mainModel.requestGetMessage(mHttpRequestTask, message);
	}

	@Override
	public void loadGetApvList(GetApvList getApvList) {
		mainModel.requestGetApvList(mHttpRequestTask, getApvList);
	}

	@Override
	public void loadUpMessageRead(UpMessageRead upMessageRead) {
		mainModel.requestUpMessageRead(mHttpRequestTask, upMessageRead);
	}

	@Override
	public void loadGetCancelFee(GetCancelFee getCancelFee) {
		mainModel.requestGetCancelFee(mHttpRequestTask, getCancelFee);
	}

	@Override
	public void loadGetConfirmOrderList(GetConfirmOrderList getConfirmOrderList) {
		mainModel.requestGetConfirmOrderList(mHttpRequestTask, getConfirmOrderList);
	}

	@Override
	public void loadCancelOrderConfirm(CancelOrderConfirm cancelOrderConfirm) {
		mainModel.requestCancelOrderConfirm(mHttpRequestTask, cancelOrderConfirm);
	}

	@Override
	public void loadGetExpressBusOrder(GetExpressBusOrder getExpressBusOrder) {
		mainModel.requestGetExpressBusOrder(mHttpRequestTask, getExpressBusOrder);
	}

	@Override
	public void loadCancelExpressBusOrder(CancelExpressBusOrder cancelExpressBusOrder) {
		mainModel.requestCancelExpressBusOrder(mHttpRequestTask, cancelExpressBusOrder);
	}

	@Override
	public void loadGetAreaList(GetAreaList getAreaList) {
		mainModel.requestGetAreaList(mHttpRequestTask, getAreaList);
	}

	@Override
	public void loadSysCode(GetSysCode getSysCode) {
		mainModel.requestSyscode(mHttpRequestTask, getSysCode);
	}

	/**
	 * Uses the same GetOrderResult bean type as loadGetOrderResultState, so the two replies are
	 * told apart only by the RequestCode the model attaches.
	 */
	@Override
	public void loadGetCustomRouteOrderCharge(GetOrderResult getOrderResult) {
		mainModel.requestGetCustomRouteOrderCharge(mHttpRequestTask,getOrderResult);
	}

	@Override
	public void loadGetCustomRouteOrderInfo(GetCustomRouteOrderInfo getCustomRouteOrderInfo) {
		mainModel.requestGetCustomRouteOrderInfo(mHttpRequestTask ,getCustomRouteOrderInfo);
	}

	@Override
	public void loadGetPassGetCarpoolOrderInfo(PassGetCarpoolOrderInfo passGetCarpoolOrderInfo) {
		mainModel.requestGetPassGetCarpoolOrderInfo(mHttpRequestTask , passGetCarpoolOrderInfo);
	}

	@Override
	public void loadGetAlarmSignal(AlarmSignal alarmSignal) {
		mainModel.requestGetAlarmSignal(mHttpRequestTask , alarmSignal);
	}

	@Override
	public void loadGetAdvNotice(GetAdvNotice getAdvNotice) {
		mainModel.requestGetAdvNotice(mHttpRequestTask ,getAdvNotice);
	}

	/**
	 * Runs once per reply with the code of the request that produced it; a code with no case below
	 * is dropped with no view callback.
	 */
	@Override
	public void OnHttpResponse(RequestCode requestCode, String result) {
		// Checked before the switch so an error reply never reaches a parser; the view receives
		// the error code itself.
		if (requestCode == RequestCode.UI_REQUEST_ERROR) {
			mainView.showLoadFailMsg(RequestCode.UI_REQUEST_ERROR);
			return;
		}
		switch (requestCode) {
			// Position reports are only logged; the view gets no callback.
			case UI_REQUEST_POSITIONREPORT:
				LoggerUtil.LogI(Application.getInstance().getString(R.string.positionreport) + result);
				break;
			case UI_REQUEST_GETFAVORITEADDRESS: {//获取常用地址
				LoggerUtil.LogI(Application.getInstance().getString(R.string.common_address) + result);
				// Addresses are sorted by AType: 1 becomes home, 2 company and 3 a favorite, other
				// types are dropped, and a later 1 or 2 overwrites an earlier one. For types [1 A,
				// 3 B, 2 C, 3 D] the event holds home A, company C and favorites [B, D].
				FAddressResult fAddressResult = JsonUtil.fromJson(result, FAddressResult.class);
				FaddressEvent faddressEvent = new FaddressEvent();
				// When errNo is not 0 or the list is null, the event is still posted, just with
				// nothing set on it.
				if (fAddressResult.getErrNo() == 0 && fAddressResult.getFAddress() != null) {
					List<FAddressResult.FAddress> fAddress = fAddressResult.getFAddress();
					List<FAddressResult.FAddress> lstfaddress = null;
					lstfaddress = new ArrayList<FAddressResult.FAddress>();
					for (int i = 0; i < fAddress.size(); i++) {
						if (fAddress.get(i).getAType() == 1) {
							faddressEvent.setHome(fAddress.get(i));
						} else if (fAddress.get(i).getAType() == 2) {
							faddressEvent.setCompany(fAddress.get(i));
						} else if (fAddress.get(i).getAType() == 3) {
							lstfaddress.add(fAddress.get(i));
						}
					}
					faddressEvent.setLstFavorite(lstfaddress);
				}
				// Posted sticky, so a subscriber that registers after this reply still receives
				// the latest addresses.
				EventBus.getDefault().postSticky(faddressEvent);
			}
			break;
			case UI_REQUEST_GETUSERPRIVILIGE: {//获取用户权限
				LoggerUtil.LogI(Application.getInstance().getString(R.string.getuserprivilige) + result);
				UserPrivilige userPrivilige = JsonUtil.fromJson(result, UserPrivilige.class);
				mainView.getUserPriviligeResult(userPrivilige);
			}
			break;
			case UI_REQUEST_GETUNFINISHORDERLIST: {//获取执行中的订单列表
				LoggerUtil.LogI(Application.getInstance().getString(R.string.getunfinishorderlist) + result);
				GetUnfinishOrderListResult getUnfinishOrderListResult = JsonUtil.fromJson(result, GetUnfinishOrderListResult.class);
				mainView.getExecutingOrderListResult(getUnfinishOrderListResult);
			}
			break;
			case UI_REQUEST_GetALLORDERINFO: {//获取全部订单列表
				LoggerUtil.LogI(Application.getInstance().getString(R.string.getallorderinfo) + result);
				GetAllOrderListResult getAllOrderListResult = JsonUtil.fromJson(result, GetAllOrderListResult.class);
				mainView.getNoPayOrderListResult(getAllOrderListResult);
			}
			break;
			case UI_REQUEST_GETORDER: {//获取订单状态
				LoggerUtil.LogI(Application.getInstance().getString(R.string.getorder) + "  <====> " + result);
				GetOrderState getOrderState = JsonUtil.fromJson(result, GetOrderState.class);
				mainView.getOrderStateResult(getOrderState);
			}
			break;
			case UI_REQUEST_CANCELORDER: {//取消订单
				LoggerUtil.LogI(Application.getInstance().getString(R.string.cancel_order1) + result);
				// Cancel replies share LoginInfoResult with the express bus cancel case, so a
				// change to that class affects both callbacks.
				LoginInfoResult loginInfoResult = JsonUtil.fromJson(result, LoginInfoResult.class);
				mainView.cancelOrderResult(loginInfoResult);
			}
			break;
			case UI_REQUEST_GETUSERINFO: {//获取用户信息
				LoggerUtil.LogI(Application.getInstance().getString(R.string.getuserinfo) + result);
				UserInfo userInfo = JsonUtil.fromJson(result, UserInfo.class);
				mainView.getUserInfoResult(userInfo);
			}
			break;
			case UI_REQUEST_GetORDERINFO: {//获取订单信息
				LoggerUtil.LogI(Application.getInstance().getString(R.string.getorderinfo) + result);
				GetOrderInfoResult getOrderInfoResult = JsonUtil.fromJson(result, GetOrderInfoResult.class);
				mainView.getOrderInfoResult(getOrderInfoResult);
			}
			break;
			case UI_REQUEST_GetOrderResult: {//获取订单结果状态
				LoggerUtil.LogI(Application.getInstance().getString(R.string.getorderresult) + result);
				GetOrderResultState getOrderResultState = JsonUtil.fromJson(result, GetOrderResultState.class);
				mainView.getOrderResultState(getOrderResultState);
			}
			break;
			// Unlike most cases, notification and agreement replies are passed on without being
			// logged.
			case UI_REQUEST_GETNOTIFYMESSAGE: {//主动获取通知内容
				GetNotifyMessageResult getNotifyMessageResult = JsonUtil.fromJson(result, GetNotifyMessageResult.class);
				mainView.getMessageResult(getNotifyMessageResult);
			}
			break;
			case UI_REQUEST_GETAVLIST: {//获取协议
				GetApvListResult getApvListResult = JsonUtil.fromJson(result, GetApvListResult.class);
				mainView.getApvListResult(getApvListResult);
			}
			break;
			// Only logged; the view is not told that the read state changed.
			case UI_REQUEST_UPMESSAGEREAD: {//更改已读消息状态
				LoggerUtil.LogI(Application.getInstance().getString(R.string.upmessageread) + result);
			}
			break;
			case UI_REQUEST_GETCANCELFEE: {//获取取消订单费用
				LoggerUtil.LogI(Application.getInstance().getString(R.string.getcancelfee) + result);
				GetCancelFeeResult getCancelFeeResult = JsonUtil.fromJson(result, GetCancelFeeResult.class);
				mainView.getCancelFeeResult(getCancelFeeResult);
			}
			break;
			case UI_REQUEST_GETCONFRIMORDERLIST: {//重新派单
				LoggerUtil.LogI(Application.getInstance().getString(R.string.getconfirmorderlist) + result);
				GetConfirmOrderListResult getConfirmOrderListResult = JsonUtil.fromJson(result, GetConfirmOrderListResult.class);
				mainView.getConfirmOrderListResult(getConfirmOrderListResult);
			}
			break;
			case UI_REQUEST_CANCELORDERCONFIRM: {//取消重新派单
				LoggerUtil.LogI(Application.getInstance().getString(R.string.cancelorderconfirm) + result);
				CancelOrderConfirmResult cancelOrderConfirmResult = JsonUtil.fromJson(result, CancelOrderConfirmResult.class);
				mainView.cancelOrderConfirmResult(cancelOrderConfirmResult);
			}
			break;
			case UI_REQUEST_GETEXPRESSBUSORDER: {//添加快巴订单
				LoggerUtil.LogI(Application.getInstance().getString(R.string.getexpressbusorder) + result);
				GetExpressBusOrderResult getExpressBusOrderResult = JsonUtil.fromJson(result, GetExpressBusOrderResult.class);
				mainView.getExpressBusOrderResult(getExpressBusOrderResult);
			}
			break;
			case UI_REQUEST_CANCELEXPRESSBUSORDER: {//取消快巴订单
				LoggerUtil.LogI(Application.getInstance().getString(R.string.cancelexpressbusorder) + result);
				LoginInfoResult loginInfoResult = JsonUtil.fromJson(result, LoginInfoResult.class);
				mainView.cancelExpressBusOrderResult(loginInfoResult);
			}
			break;
			case UI_REQUEST_GETAREALIST: {//获取线路列表
				LoggerUtil.LogI(Application.getInstance().getString(R.string.getarealist) + result);
				GetAreaListResult getAreaListResult = JsonUtil.fromJson(result, GetAreaListResult.class);
				mainView.getAreaListResult(getAreaListResult);
			}
			break;
			case UI_REQUEST_GETSYSCODE: {//获取系统编码
				LoggerUtil.LogI(Application.getInstance().getString(R.string.getsyscode) + result);
				GetSysCodeResult getSysCodeResult = JsonUtil.fromJson(result, GetSysCodeResult.class);
				mainView.getSysCode(getSysCodeResult);
			}
			break;
			case UI_REQUEST_GETCUSTOMROUTEORDERCHARGE: {//实时定制校车计费查询
				LoggerUtil.LogI(Application.getInstance().getString(R.string.customrouteorderchagre) + result);
				GetCustomRouteOrderChargeResult getCustomRouteOrderChargeResult = JsonUtil.fromJson(result, GetCustomRouteOrderChargeResult.class);
				mainView.getCustomRouteOrderCharge(getCustomRouteOrderChargeResult);
			}
			break;
			case UI_REQUEST_GETCUSTOMROUTEORDERINFO: {//获取实时定制订单详情
				LoggerUtil.LogI(Application.getInstance().getString(R.string.getcustomrouteorderinfo) + result);
				GetCustomRouteOrderInfoResult getCustomRouteOrderInfoResult = JsonUtil.fromJson(result,GetCustomRouteOrderInfoResult.class);
				mainView.getCustomRouteOrderInfo(getCustomRouteOrderInfoResult);
			}
			break;
			case UI_REQUEST_PassGetCarpoolOrderInfo:{//获取城际拼车订单详情
				LoggerUtil.LogI("城际拼车订单详情:"+result);
				PassGetCarpoolOrderInfoResult passGetCarpoolOrderInfoResult = JsonUtil.fromJson(result , PassGetCarpoolOrderInfoResult.class);
				mainView.getPassGetCarpoolOrderInfoResult(passGetCarpoolOrderInfoResult);
			}
			break;
			case UI_REQUEST_AlarmSignal:{//一键报警
				LoggerUtil.LogI("一键报警:"+result);
				AlarmSignalResult alarmSignalResult = JsonUtil.fromJson(result , AlarmSignalResult.class);
				mainView.getAlarmSignalResult(alarmSignalResult);
			}
			break;
			case UI_REQUEST_GetAdvNotice:{//广告通知
				LoggerUtil.LogI("广告通知:"+result);
				GetAdvNoticeResult getAdvNoticeResult = JsonUtil.fromJson(result , GetAdvNoticeResult.class);
				mainView.getAdvNoticeResult(getAdvNoticeResult);
			}
			break;
		}
	}

	/**
	 * 重组数据
	 */
	public UserPrivilige getReorganizationData(UserPrivilige userPrivilige) {
		// Only when Api.VERSION is 6 or 2 is anything changed; for any other value the argument
		// comes back untouched. Changes are made on the argument itself, which is also returned.
		if (Api.VERSION == 6 || Api.VERSION == 2) {
			Gson gson = new Gson();
			UserPrivilige simple = new UserPrivilige();
			// Round-trips the privileges through JSON to get a separate object tree, so setting
			// bisType on the rebuilt module leaves the module still held by userPrivilige at 32.
			String simpleString = gson.toJson(userPrivilige);
			// If serialization yields empty text, simple stays the freshly constructed object and
			// the loop below reads its modules instead.
			if(!TextUtils.isEmpty(simpleString)){
				simple = JsonUtil.fromJson(simpleString, UserPrivilige.class);
			}
			// Only the first module with bisType 32 is used: its rebuilt copy is set to 900 and
			// appended to the original list. Modules [A 10, B 32] become [A 10, B 32, B' 900].
			for (int i = 0; i < simple.getModules().size(); i++) {
				if (simple.getModules().get(i).getBisType() == 32) {//初始化定制类型
					simple.getModules().get(i).setBisType(900);//更改定制类型
					UserPrivilige.Modules modules = simple.getModules().get(i);
					userPrivilige.getModules().add(modules);
					break;
				}
			}
			// Only the first sub-menu of each menu is checked, so each menu needs at least one.
			// The first match with bisType 32 and routeType "5" is switched to 900 in place,
			// without a copy, and the scan stops.
			for (UserPrivilige.Menus menus : userPrivilige.getMenus()) {
				// A null or empty routeType skips the menu before equals is called on it.
				if(menus.getSMenu().get(0).getRouteType() != null && !menus.getSMenu().get(0).getRouteType().equals("")){
					if(menus.getSMenu().get(0).getBisType() == 32 && menus.getSMenu().get(0).getRouteType().equals("5")){
						menus.getSMenu().get(0).setBisType(900);
						break;
					}
				}
			}
		}
		return userPrivilige;
	}
}
