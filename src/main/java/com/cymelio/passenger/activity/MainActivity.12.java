package com.cymelio.passenger.activity;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.requestbean.AlarmSignal;
import com.cymelio.passenger.bean.requestbean.CancelOrder;
import com.cymelio.passenger.bean.requestbean.CancelOrderConfirm;
import com.cymelio.passenger.bean.requestbean.GetAdvNotice;
import com.cymelio.passenger.bean.requestbean.GetApvList;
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
import com.cymelio.passenger.bean.requestbean.GetUnfinishOrderList;
import com.cymelio.passenger.bean.requestbean.GetUserInfo;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolOrderInfo;
import com.cymelio.passenger.bean.requestbean.UpMessageRead;
import com.cymelio.passenger.bean.resultbean.GetRangeDriverInfoResult;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.model.Polyline;
import com.mitavia.maplibrary.base.model.PolylineOptions;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.util.MapUtil;
import com.mitavia.maplibrary.base.view.AnyMap;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends PassengerBaseActivity implements MainContract.View,
    ModulePopOnClickListener,ViewController.OnViewControllerChangeListener,
    AnyMap.OnInfoWindowClickListener, OnRegecodeGetListener {

  private int mArriveTime=0;
  private Marker mPositionMark;
  private AnyMap mAnyMap;
  private BitmapDescriptorFactory bitmapDescriptorFactory;

  private Polyline polyLine;
  private int mBisType=-1;
  private Marker mStartMark ;
  private Order mCurrentOrder;
  private int mCancelOrderType=1;
  private String mCancelOrderDesc;
  private ArrayList<Marker> mDriverMarkerList = new ArrayList<>();
  private ArrayList<String> mDriverMarkerPidList = new ArrayList<>();
  private ArrayList<String> mPidList = new ArrayList<>();
  private String tempOId = "";

  /**
   * mCurrentOrder must be non-null when logged in, because its oid is read here.
   */
  private AlarmSignal initAlarmSignal(){
    AlarmSignal signal = new AlarmSignal();
    if (mLoginInfo != null){
      signal.setPhone(mLoginInfo.getPhone());
      signal.setToken(mLoginInfo.getToken());
      signal.setSig("");
      signal.setOid(mCurrentOrder.getOid());
      signal.setTime(Utils.getUTCTimeStr());
      signal.setSpeed("");
      signal.setDirection(1);
      signal.setLat(0);
      signal.setLng(0);
      signal.setAddress("");
    }
    return signal;
  }

  /**
   * tempOId, mCancelOrderType (default 1) and mCancelOrderDesc are read from fields, so they must
   * be set before this is called.
   */
  private CancelOrder initCancelOrder(){
    CancelOrder cancelOrder = new CancelOrder();
    if (mLoginInfo != null){
      cancelOrder.setPhone(mLoginInfo.getPhone());
      cancelOrder.setToken(mLoginInfo.getToken());
      cancelOrder.setSig("");
      cancelOrder.setoId(tempOId);
      cancelOrder.setReason(mCancelOrderType);
      cancelOrder.setDesc(mCancelOrderDesc);
      cancelOrder.setTime(Utils.getUTCTimeStr());
      cancelOrder.setSpeed("");
      cancelOrder.setDirection(1);
      cancelOrder.setLat(0);
      cancelOrder.setLng(0);
      cancelOrder.setAddress("");
    }
    return cancelOrder;
  }
  private GetExpressBusOrder initExpressOrderState(String orderOID){
    GetExpressBusOrder getExpressBusOrder = new GetExpressBusOrder();
    if (mLoginInfo != null){
      getExpressBusOrder.setPhone(mLoginInfo.getPhone());
      getExpressBusOrder.setToken(mLoginInfo.getToken());
      getExpressBusOrder.setSig("");
      getExpressBusOrder.setoId(orderOID);
      getExpressBusOrder.setTime(Utils.getUTCTimeStr());
      getExpressBusOrder.setSpeed("");
      getExpressBusOrder.setDirection(1);
      getExpressBusOrder.setLat(0);
      getExpressBusOrder.setLng(0);
      getExpressBusOrder.setAddress("");
    }
    return getExpressBusOrder;
  }
  private GetOrder initOrderState(String orderOID){
    GetOrder getOrder = new GetOrder();
    if (mLoginInfo != null){
      getOrder.setPhone(mLoginInfo.getPhone());
      getOrder.setToken(mLoginInfo.getToken());
      getOrder.setSig("");
      getOrder.setoId(orderOID);
      getOrder.setTime(Utils.getUTCTimeStr());
      getOrder.setSpeed("");
      getOrder.setDirection(1);
      getOrder.setLat(0);
      getOrder.setLng(0);
      getOrder.setAddress("");
    }
    return getOrder;
  }

  /**
   * Like the other builders, a missing login returns a request with every field left at its
   * default.
   */
  private GetUnfinishOrderList initGetUnfinishOrderList(){
    GetUnfinishOrderList getUnfinishOrderList = new GetUnfinishOrderList();
    if (mLoginInfo != null){
      getUnfinishOrderList.setPhone(mLoginInfo.getPhone());
      getUnfinishOrderList.setToken(mLoginInfo.getToken());
      getUnfinishOrderList.setSig("");
      getUnfinishOrderList.setTime(Utils.getUTCTimeStr());
      getUnfinishOrderList.setSpeed("");
      getUnfinishOrderList.setDirection(1);
      getUnfinishOrderList.setLat(0);
      getUnfinishOrderList.setLng(0);
      getUnfinishOrderList.setAddress("");
    }
    return getUnfinishOrderList;
  }
  /**
   * The start and end time and number fields are sent empty or 0 here, and the request type is
   * fixed at 4.
   */
  private GetApvList initGetApvList(){
    GetApvList getApvList = new GetApvList();
    if (mLoginInfo != null){
      getApvList.setUserType(1);
      getApvList.setUserID(mLoginInfo.getPhone());
      getApvList.setToken(mLoginInfo.getToken());
      getApvList.setSig("");
      getApvList.setrType(4);
      getApvList.setaType(0);
      getApvList.setsTime("");
      getApvList.seteTime("");
      getApvList.setsNum(0);
      getApvList.seteNum(0);
      getApvList.setTime(Utils.getUTCTimeStr());
      getApvList.setSpeed("");
      getApvList.setDirection(1);
      getApvList.setLat(0);
      getApvList.setLng(0);
      getApvList.setAddress("");
    }
    return getApvList;
  }

  /**
   * Start and end numbers are both sent as 1, unlike the list requests that send 0.
   */
  private GetNotifyMessage initGetMessage(){
    GetNotifyMessage getNotifyMessage = new GetNotifyMessage();
    if (mLoginInfo != null){
      getNotifyMessage.setUserType(1);
      getNotifyMessage.setUserID(mLoginInfo.getPhone());
      getNotifyMessage.setToken(mLoginInfo.getToken());
      getNotifyMessage.setSig("");
      getNotifyMessage.setRoType(3);
      getNotifyMessage.setsTime("");
      getNotifyMessage.seteTime("");
      getNotifyMessage.setsNum(1);
      getNotifyMessage.seteNum(1);
      getNotifyMessage.setTime(Utils.getUTCTimeStr());
      getNotifyMessage.setSpeed("");
      getNotifyMessage.setDirection(1);
      getNotifyMessage.setLat(0);
      getNotifyMessage.setLng(0);
      getNotifyMessage.setAddress("");
    }
    return getNotifyMessage;
  }



  private CancelOrderConfirm initCancelOrderConfirm(String orderOId,int sFlag){
    CancelOrderConfirm cancelOrderConfirm = new CancelOrderConfirm();
    if (mLoginInfo != null){
      cancelOrderConfirm.setPhone(mLoginInfo.getPhone());
      cancelOrderConfirm.setToken(mLoginInfo.getToken());
      cancelOrderConfirm.setSig("");
      cancelOrderConfirm.setoId(orderOId);
      cancelOrderConfirm.setFlag(sFlag);
      cancelOrderConfirm.setTime(Utils.getUTCTimeStr());
      cancelOrderConfirm.setSpeed("");
      cancelOrderConfirm.setDirection(1);
      cancelOrderConfirm.setLat(0);
      cancelOrderConfirm.setLng(0);
      cancelOrderConfirm.setAddress("");
    }
    return cancelOrderConfirm;
  }
  private GetConfirmOrderList initGetConfirmOrderList(){
    GetConfirmOrderList getConfirmOrderList = new GetConfirmOrderList();
    if (mLoginInfo != null){
      getConfirmOrderList.setPhone(mLoginInfo.getPhone());
      getConfirmOrderList.setToken(mLoginInfo.getToken());
      getConfirmOrderList.setSig("");
      getConfirmOrderList.setTime(Utils.getUTCTimeStr());
      getConfirmOrderList.setSpeed("");
      getConfirmOrderList.setDirection(1);
      getConfirmOrderList.setLat(0);
      getConfirmOrderList.setLng(0);
      getConfirmOrderList.setAddress("");
    }
    return getConfirmOrderList;
  }
  private GetOrderResult initGetOrderResult(String orderNo){
    GetOrderResult getOrderResult = new GetOrderResult();
    if (mLoginInfo != null){
      getOrderResult.setPhone(mLoginInfo.getPhone());
      getOrderResult.setToken(mLoginInfo.getToken());
      getOrderResult.setSig("");
      getOrderResult.setoId(orderNo);
      // mBisType starts at -1 and is sent as it stands, so it should be set before this request is
      // built.
      getOrderResult.setBistype(mBisType);
      getOrderResult.setTime(Utils.getUTCTimeStr());
      getOrderResult.setSpeed("");
      getOrderResult.setDirection(1);
      getOrderResult.setLat(0);
      getOrderResult.setLng(0);
      getOrderResult.setAddress("");
    }
    return getOrderResult;
  }
  private GetOrderInfo initGetOrderInfo(String oid){
    GetOrderInfo getOrderInfo = new GetOrderInfo();
    if (mLoginInfo != null){
      getOrderInfo.setUserType(1);
      getOrderInfo.setUserID(mLoginInfo.getPhone());
      getOrderInfo.setToken(mLoginInfo.getToken());
      getOrderInfo.setSig("");
      getOrderInfo.setoId(oid);
      // Like initGetOrderResult, this sends the current mBisType, which starts at -1.
      getOrderInfo.setBistype(mBisType);
      getOrderInfo.setTime(Utils.getUTCTimeStr());
      getOrderInfo.setSpeed("");
      getOrderInfo.setDirection(1);
      getOrderInfo.setLat(0);
      getOrderInfo.setLng(0);
      getOrderInfo.setAddress("");
    }
    return getOrderInfo;
  }
  private UpMessageRead initUpMessageRead(String msgId){
    UpMessageRead upMessageRead = new UpMessageRead();
    if (mLoginInfo != null){
      upMessageRead.setUserType(1);
      upMessageRead.setUserID(mLoginInfo.getPhone());
      upMessageRead.setToken(mLoginInfo.getToken());
      upMessageRead.setSig("");
      upMessageRead.setMsgId(msgId);
      upMessageRead.setTime(Utils.getUTCTimeStr());
      upMessageRead.setSpeed("");
      upMessageRead.setDirection(1);
      upMessageRead.setLat(0);
      upMessageRead.setLng(0);
      upMessageRead.setAddress("");
    }
    return upMessageRead;
  }
  private GetUserInfo initGetUserInfo(){
    GetUserInfo getUserInfo = new GetUserInfo();
    if (mLoginInfo != null){
      getUserInfo.setPhone(mLoginInfo.getPhone());
      getUserInfo.setToken(mLoginInfo.getToken());
    }
    // Unlike most builders here, the defaults are filled even without a login, and only phone and
    // token are left unset.
    getUserInfo.setSig("");
    getUserInfo.setTime(Utils.getUTCTimeStr());
    getUserInfo.setSpeed("");
    getUserInfo.setDirection(1);
    getUserInfo.setLat(0);
    getUserInfo.setLng(0);
    getUserInfo.setAddress("");
    return getUserInfo;
  }
  private GetCancelFee initGetCancelFee(String oid){
    // Building this request also shows a loading dialog, so whoever sends it must dismiss the
    // dialog when the reply arrives.
    showProgressDialog(getResources().getString(R.string.loading));
    GetCancelFee getCancelFee = new GetCancelFee();
    if (mLoginInfo != null){
      getCancelFee.setPhone(mLoginInfo.getPhone());
      getCancelFee.setToken(mLoginInfo.getToken());
      getCancelFee.setSig("");
      getCancelFee.setOid(oid);
      getCancelFee.setTime(Utils.getUTCTimeStr());
      getCancelFee.setSpeed("");
      getCancelFee.setDirection(1);
      getCancelFee.setLat(0);
      getCancelFee.setLng(0);
      getCancelFee.setAddress("");
    }
    return getCancelFee;
  }
  /**
   * The start and end time and number fields are sent empty or 0.
   */
  private GetOrderList initGetAllOrderInfo() {
    GetOrderList getOrderList = new GetOrderList();
    if (mLoginInfo != null){
      getOrderList.setPhone(mLoginInfo.getPhone());
      getOrderList.setToken(mLoginInfo.getToken());
      getOrderList.setSig("");
      getOrderList.setRoType(2);
      getOrderList.setsTime("");
      getOrderList.seteTime("");
      getOrderList.setsNum(0);
      getOrderList.seteNum(0);
      getOrderList.setTime(Utils.getUTCTimeStr());
      getOrderList.setSpeed("");
      getOrderList.setDirection(1);
      getOrderList.setLat(0);
      getOrderList.setLng(0);
      getOrderList.setAddress("");
    }
    return getOrderList;
  }
  
  /**
   * Without a login this returns a new request with no fields set, not the defaults used
   * elsewhere.
   */
  private GetFavoriteAddress initFavoriteAddress() {
    if (mLoginInfo != null) {
      GetFavoriteAddress getFavoriteAddress = new GetFavoriteAddress();
      getFavoriteAddress.setPhone(mLoginInfo.getPhone());
      getFavoriteAddress.setToken(mLoginInfo.getToken());
      getFavoriteAddress.setSig("");
      getFavoriteAddress.setaType(0);
      getFavoriteAddress.setTime(Utils.getUTCTimeStr());
      getFavoriteAddress.setSpeed("");
      getFavoriteAddress.setDirection(1);
      getFavoriteAddress.setLat(0);
      getFavoriteAddress.setLng(0);
      getFavoriteAddress.setAddress("");
      return getFavoriteAddress;
    }
    return new GetFavoriteAddress();
  }
  /**
   * Same fields as initGetOrderResult except that no bistype is set.
   */
  private GetOrderResult initGetCustomRouteOrderResult(String orderNo){
    GetOrderResult getOrderResult = new GetOrderResult();
    if (mLoginInfo != null){
      getOrderResult.setPhone(mLoginInfo.getPhone());
      getOrderResult.setToken(mLoginInfo.getToken());
      getOrderResult.setSig("");
      getOrderResult.setoId(orderNo);
      getOrderResult.setTime(Utils.getUTCTimeStr());
      getOrderResult.setSpeed("");
      getOrderResult.setDirection(1);
      getOrderResult.setLat(0);
      getOrderResult.setLng(0);
      getOrderResult.setAddress("");
    }
    return getOrderResult;
  }
  private GetCustomRouteOrderInfo initCustomRouteOrderInfo(String oid){
    GetCustomRouteOrderInfo mGetCustomRouteOrderInfo = new GetCustomRouteOrderInfo();
    if (mLoginInfo != null){
      mGetCustomRouteOrderInfo.setPhone(mLoginInfo.getPhone());
      mGetCustomRouteOrderInfo.setToken(mLoginInfo.getToken());
    }
    // The oid and defaults are set even without a login, and only phone and token depend on
    // mLoginInfo.
    mGetCustomRouteOrderInfo.setSig("");
    mGetCustomRouteOrderInfo.setOid(oid);
    mGetCustomRouteOrderInfo.setTime(Utils.getUTCTimeStr());
    mGetCustomRouteOrderInfo.setSpeed("");
    mGetCustomRouteOrderInfo.setDirection(1);
    mGetCustomRouteOrderInfo.setLat(0);
    mGetCustomRouteOrderInfo.setLng(0);
    mGetCustomRouteOrderInfo.setAddress("");
    return mGetCustomRouteOrderInfo;
  }
  private GetAdvNotice initGetAdvNotice() {
    GetAdvNotice getAdvNotice = new GetAdvNotice();
    if (mLoginInfo != null){
      getAdvNotice.setUserID(mLoginInfo.getPhone());
      getAdvNotice.setToken(mLoginInfo.getToken());
    }
    // User type and opt code are sent whether or not the user is logged in.
    getAdvNotice.setUserType(1);
    getAdvNotice.setOptcode(Api.OptCode);
    getAdvNotice.setSig("");
    getAdvNotice.setTime(Utils.getUTCTimeStr());
    getAdvNotice.setSpeed("");
    getAdvNotice.setDirection(1);
    getAdvNotice.setLat(0);
    getAdvNotice.setLng(0);
    getAdvNotice.setAddress("");
    return getAdvNotice;
  }
  private PassGetCarpoolOrderInfo initPassGetCarpoolOrderInfo(String oid){
    PassGetCarpoolOrderInfo mPassGetCarpoolOrderInfo = new PassGetCarpoolOrderInfo();
    if (mLoginInfo != null){
      mPassGetCarpoolOrderInfo.setPhone(mLoginInfo.getPhone());
      mPassGetCarpoolOrderInfo.setToken(mLoginInfo.getToken());
    }
    mPassGetCarpoolOrderInfo.setSig("");
    mPassGetCarpoolOrderInfo.setOid(oid);
    mPassGetCarpoolOrderInfo.setTime(Utils.getUTCTimeStr());
    mPassGetCarpoolOrderInfo.setSpeed("");
    // This request sends direction 0, while the other builders here send 1.
    mPassGetCarpoolOrderInfo.setDirection(0);
    mPassGetCarpoolOrderInfo.setLat(0);
    mPassGetCarpoolOrderInfo.setLng(0);
    mPassGetCarpoolOrderInfo.setAddress("");
    return mPassGetCarpoolOrderInfo;
  }



  /**
   * Plans a driving route between the two points and draws it as a textured polyline,
   * replacing any previously drawn route.
   */
  private void routeSearch(LatLng start,LatLng end){
    mAnyMap.routeSearch(start, end, AnyMap.RoutePlan.DRIVER, new AnyMap.OnRouteSearchListener() {
      @Override
      public void OnRouteSearchResult(List<LatLng> lines) {

        // Only one route is kept on the map. The previous line is removed before the new result is
        // drawn.
        if (polyLine != null) {
          polyLine.remove();
          polyLine = null;
        }
        PolylineOptions options = new PolylineOptions();
        options.width(20);
        options.addAll(lines);
        polyLine = mAnyMap.addPolyline(options);
        // The texture is applied to the added polyline, so it is set after addPolyline returns.
        polyLine.setCustomTexture(bitmapDescriptorFactory
            .fromResource(R.drawable.ic_busstation_line));
      }});
  }



  /**
   * Draws or updates the markers of nearby drivers. While the current order is in state 0,
   * only drivers whose card type equals carType are shown.
   */
  private void drawDriverMarker(int carType,GetRangeDriverInfoResult mGetRangeDriverResult){
    if (mGetRangeDriverResult.getErrNo() == 0){
      // The arrive time is stored whenever errNo is 0, even when the driver list is null. A
      // non-zero errNo leaves all markers untouched.
      mArriveTime=mGetRangeDriverResult.getArriveTime();
      if (mGetRangeDriverResult.getDrivers() != null) {
        List<GetRangeDriverInfoResult.Drivers>tempCarList=new ArrayList<>();
        // With an order in state 0, only drivers of the matching card type are kept. With no
        // order, or any other state, every reported driver is kept.
        if (mCurrentOrder != null && mCurrentOrder.getOrderState() == 0){
          List<GetRangeDriverInfoResult.Drivers> tempList= mGetRangeDriverResult.getDrivers();
          for (int i=0;i<tempList.size();i++){
            // Empty card types are excluded before parsing, so such drivers are never shown while
            // filtering.
            if (!tempList.get(i).getCardType().isEmpty()&& Integer.parseInt(tempList.get(i).getCardType()) == carType){
              tempCarList.add(tempList.get(i));
            }
          }
        }else {
          tempCarList.addAll(mGetRangeDriverResult.getDrivers());
        }
        // Rebuilt from the filtered list, so processDiffCar compares against the drivers that
        // should be shown, not every driver the server returned.
        mPidList.clear();
        for (GetRangeDriverInfoResult.Drivers mDrivers : tempCarList) {
          mPidList.add(mDrivers.getPid());
        }
        // Rebuilt from the marker titles, which hold the driver pid, so this list matches the
        // markers actually on the map before diffing.
        mDriverMarkerPidList.clear();
        for (Marker mMarker : mDriverMarkerList) {
          mDriverMarkerPidList.add(mMarker.getTitle());
        }

        // With no markers yet, every driver gets one directly and no diff is needed.
        // clearCarMarker empties this list, so the next update redraws from scratch.
        if (mDriverMarkerList.size()==0){
          for (GetRangeDriverInfoResult.Drivers mDrivers : tempCarList) {
            mDriverMarkerPidList.add(mDrivers.getPid());
            mDriverMarkerList.add(mAnyMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(bitmapDescriptorFactory.fromResource(Utils.getCarResIcon(mBisType)))
                .title(mDrivers.getPid())
                .position(new LatLng(mDrivers.getLat(), mDrivers.getLng()))));
          }
        }else {
            // Only drivers that already have a marker are moved here. Newly reported ones get
            // markers in processDiffCar at their reported position.
            for (GetRangeDriverInfoResult.Drivers mDrivers : tempCarList){
              for (Marker mMarker : mDriverMarkerList){
                  // markers are titled with the driver's pid
                  if (StringUtil.isEqualsString(mMarker.getTitle(),mDrivers.getPid())){
                    LatLng endPoint = new LatLng(mDrivers.getLat(), mDrivers.getLng());
                    // only animate when the driver moved more than 10 (map distance units)
                    double distance = MapUtil.getDistance(mMarker.getPosition(), endPoint);
                    if(distance > 10.0d){
                      // The duration passed is 1000 * 5 = 5000.
                      MapUtil.animateMarker(mMarker, endPoint, 1000 * 5, 0);
                    }
                  }
              }
            }
          // This runs after the move loop, so markers added or removed by the diff are neither
          // animated nor left stale.
          processDiffCar(tempCarList);
        }
      }
    }
    // Driver markers are added on each update, so the position and start markers are raised again
    // to stay above them. This assumes mPositionMark is set whenever mStartMark is.
    if (mStartMark != null) {
      mPositionMark.setToTop();
      mStartMark.setToTop();
    }
  }


  /**
   * Adds markers for drivers that are newly reported and removes markers of drivers
   * that are no longer reported.
   * @param driverList the drivers currently reported
   */
  private void processDiffCar(final List<GetRangeDriverInfoResult.Drivers>driverList){
    List<String>tempReceivePidList=new ArrayList<>();
    List<String>tempSavePidList=new ArrayList<>();
    // Pids reported now minus pids that already have markers gives the drivers that need a new
    // marker. Example: received [A, B, C], saved [B, D] gives [A, C].
    tempReceivePidList.addAll(mPidList);
    tempSavePidList.addAll(mDriverMarkerPidList);
    tempReceivePidList.removeAll(tempSavePidList);
    for (String tempPid:tempReceivePidList){
      // Each driver entry with a matching pid gets its own marker, and its pid is recorded
      // alongside it so the two lists stay in step.
      for (GetRangeDriverInfoResult.Drivers mDriverInfo:driverList){
        if (StringUtil.isEqualsString(tempPid,mDriverInfo.getPid())){
          mDriverMarkerPidList.add(mDriverInfo.getPid());
          mDriverMarkerList.add(mAnyMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
              .icon(bitmapDescriptorFactory.fromResource(Utils.getCarResIcon(mBisType)))
              .title(mDriverInfo.getPid())
              .position(new LatLng(mDriverInfo.getLat(), mDriverInfo.getLng()))));
        }
      }
    }
    tempSavePidList.clear();
    tempReceivePidList.clear();
    tempReceivePidList.addAll(mPidList);
    tempSavePidList.addAll(mDriverMarkerPidList);
    // After the first pass mDriverMarkerPidList also holds the pids just added, so this leaves
    // only pids that have markers but are no longer reported. Continuing the example: saved [B, D,
    // A, C] minus received [A, B, C] gives [D], whose marker is removed.
    tempSavePidList.removeAll(tempReceivePidList); // pids whose markers are no longer reported
    for (String tempPid:tempSavePidList){
      for (int i=0;i<mDriverMarkerList.size();i++){
        if (StringUtil.isEqualsString(tempPid,mDriverMarkerList.get(i).getTitle())){
          // The marker is taken off the map before it is dropped from the list, because after the
          // list removal there is no reference left to remove it with.
          mDriverMarkerList.get(i).remove();
          mDriverMarkerList.remove(i);
        }
      }
    }
  }

  /** Removes all driver markers from the map. */
  private void clearCarMarker(){
    // Both lists are cleared together so the pid list and the markers stay in step, and an empty
    // marker list makes the next drawDriverMarker add every driver anew.
    if (mDriverMarkerList.size() > 0) {
      for (int i = 0; i < mDriverMarkerList.size(); i++) {
        mDriverMarkerList.get(i).remove();
      }
      mDriverMarkerList.clear();
      mDriverMarkerPidList.clear();
    }

  }
}
