package com.cymelio.passenger.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.TripBean;
import com.cymelio.passenger.bean.requestbean.DrGetRideTripInfo;
import com.cymelio.passenger.bean.requestbean.GetCityList;
import com.cymelio.passenger.bean.requestbean.GetOrderInfo;
import com.cymelio.passenger.bean.resultbean.DrGetRideTripInfoResult;
import com.cymelio.passenger.bean.resultbean.GetAllOrderListResult;
import com.cymelio.passenger.bean.resultbean.GetCityListResult;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetRideOrderInfoResult;
import com.cymelio.passenger.constant.MapConstant;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.MainContract;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.viewcontroller.ExpressViewController;
import com.cymelio.passenger.viewcontroller.InterCityViewController;
import com.cymelio.passenger.viewcontroller.MapViewController;
import com.cymelio.passenger.viewcontroller.OnlineSaleViewController;
import com.cymelio.passenger.viewcontroller.RegularBusViewController;
import com.cymelio.passenger.viewcontroller.RentViewController;
import com.cymelio.passenger.viewcontroller.RouteTravelViewController;
import com.cymelio.passenger.viewcontroller.RouteViewController;
import com.cymelio.passenger.viewcontroller.ServiceViewController;
import com.cymelio.passenger.viewcontroller.SharingCarViewController;
import com.cymelio.passenger.widget.maprippleview.MapRippleView;
import com.mitavia.busquery.ui.viewcontroller.BusqueryViewController;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.view.AnyMap;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Main screen. It hosts the map and one view controller per business module, switches between
 * them, and handles the HTTP replies for orders, ride-share trips and the city list.
 */
public class MainActivity extends PassengerBaseActivity implements MainContract.View, ModulePopOnClickListener, ViewController.OnViewControllerChangeListener, AnyMap.OnInfoWindowClickListener, OnRegecodeGetListener {
    /**
     * Set just before the driver trip request is sent and read again when its reply arrives. It
     * selects which passenger order in the trip to show, so it must be assigned before the request
     * goes out.
     */
    private String intentOid;
    private AnyMap mAnyMap;

    private MapRippleView mapRipple;
    private PositionEntity mStartPositionEntity;                //当前定位地址
    private Order mCurrentOrder;                                //订单Bean


    private RouteTravelViewController mRouteTravelViewController;   //预约出行
    private ExpressViewController mExpressViewController;           //快递
    private RouteViewController mRouteViewController;               //热点路线
    private OnlineSaleViewController mOnlineSaleViewController;     //线上售票
    private RentViewController mRentViewController;                 //包车
    private ServiceViewController mServiceViewController;           //全能小巴
    private BusqueryViewController mBusViewController;              //实时公交
    private SharingCarViewController mSharingCarViewController;     //拼车
    private MapViewController mMapViewController;                   //地图
    private InterCityViewController mInterCityViewController;
    private RegularBusViewController mRegularBusViewController;                 //班车

    /**
     * Starts at -1, which changeModule treats as the default map module.
     */
    private int mBisType = -1;
    private boolean isGetCity = false;

    @Override
    public void OnHttpResponse(RequestCode requestCode, final String result) {
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_GetORDERINFO:
                GetOrderInfoResult bean = JsonUtil.fromJson(result, GetOrderInfoResult.class);
                // Error 241 shows the token error text. Any other non-zero code returns without a
                // message, so the errNo == 0 check below always passes.
                if (bean.getErrNo() == 241) {
                    UiUtils.show(MainActivity.this, getResources().getString(R.string.token_err));
                    return;
                } else if (bean.getErrNo() != 0) {
                    return;
                }
                if (bean.getErrNo() == 0) {

                    // Only the first order in the reply is examined. The deposit screen opens when
                    // that order is not in status 102 and its PayDeposit flag is 1.
                    if (bean.getOrderInfo().get(0).getStatus() != 102 && bean.getOrderInfo().get(0).getPayDeposit() == 1) {
                        // Guards against stacking a second PayDepositActivity when this reply
                        // arrives again while one is already open.
                        if (!AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.PayDepositActivity")) {
                            // Posted as a sticky event before startActivity so the new activity
                            // can pick up the result when it is created, even though it subscribes
                            // later.
                            EventBus.getDefault().postSticky(bean);
                            Intent intent = new Intent(MainActivity.this, PayDepositActivity.class);
                            intent.putExtra("bistype", bean.getOrderInfo().get(0).getBisType());
                            startActivity(intent);
                        }
                    }
                }
                break;
            case UI_REQUEST_GetALLORDERINFO:
                GetAllOrderListResult allBean = JsonUtil.fromJson(result, GetAllOrderListResult.class);
                GetAllOrderListResult.Orders express = null;

                // Only orders with bisType 4 are considered. If several match, the last one in the
                // list wins.
                for (int i = 0; i < allBean.getOrders().size(); i++) {
                    if (allBean.getOrders().get(i).getBisType() == 4) {
                        express = allBean.getOrders().get(i);
                    }
                }

                // An order with no trip id goes to the passenger detail request. An order with a
                // trip id goes to the driver trip request, whose reply opens
                // ShareCarDrMapActivity.
                if (StringUtil.isEmptyString(express.getTid())) {
                    mHttpRequestTask.requestPassGetRideOrderInfo(initPassGetRideOrderInfo(express.getOId()));

                } else {
                    // Statuses 101 and 102 only show the timeout or cancelled message. No detail
                    // request is sent for them.
                    if (express.getStatus() != 101 && express.getStatus() != 102) {
                        // Stored before the request because the UI_REQUEST_DrGetRideTripInfo reply
                        // matches passenger orders against this id.
                        intentOid = express.getOId();
                        mHttpRequestTask.requestDrGetRideTripInfo(initDrGetRideTripInfo(express.getTid()));

                    } else {
                        switch (express.getStatus()) {
                            case 101:
                                //当前行程已超时
                                UiUtils.show(MainActivity.this, getResources().getString(R.string.order_overtime));
                                break;
                            case 102:
                                //当前订单已取消
                                UiUtils.show(MainActivity.this, getResources().getString(R.string.order_cancel));
                                break;
                        }
                    }
                }
                break;
            case UI_REQUEST_DrGetRideTripInfo:
                LoggerUtil.LogI("车主顺风车行程详细信息:" + result);
                DrGetRideTripInfoResult drBean = JsonUtil.fromJson(result, DrGetRideTripInfoResult.class);
                if (drBean.getErrNo() == 0 && drBean.getTrip() != null) {

                    // A trip with no passenger orders opens no screen. Statuses 101 and 102 show a
                    // message, and any other status returns silently.
                    if (drBean.getTrip().getOrders() == null || drBean.getTrip().getOrders().size() == 0) {

                        switch (drBean.getTrip().getStatus()) {
                            case 101:
                                //当前行程已超时
                                UiUtils.show(MainActivity.this, getResources().getString(R.string.order_overtime));
                                break;
                            case 102:
                                //当前订单已取消
                                UiUtils.show(MainActivity.this, getResources().getString(R.string.order_cancel));
                                break;
                        }
                        return;
                    }

                    Intent intent = new Intent(MainActivity.this, ShareCarDrMapActivity.class);

                    intent.putExtra("oid", intentOid);

                    //获取乘客信息
                    DrGetRideTripInfoResult.TripBean.OrderBean order = new DrGetRideTripInfoResult.TripBean.OrderBean();
                    for (DrGetRideTripInfoResult.TripBean.OrderBean orderBean : drBean.getTrip().getOrders()) {
                        if (StringUtil.isEqualsString(orderBean.getOid(), intentOid)) {
                            order = orderBean;
                        }
                    }

                    TripBean trip = new TripBean();
                    trip.setName(order.getPName()); //乘客名
                    trip.setTime(order.getUcTime());
                    trip.setPassNum(order.getPassNum());
                    trip.setOid(order.getOid());
                    trip.setPhone(order.getPPhone());
                    trip.setState(order.getEvaluate());
                    trip.setHeadurl(order.getHeadUrl());
                    trip.setAmount(order.getExpenses());
                    trip.setStartPositionEntity(new PositionEntity(order.getSLat(), order.getSLng(), order.getSrcadr(), ""));
                    trip.setEndPositionEntity(new PositionEntity(order.getDLat(), order.getDLng(), order.getDestadr(), ""));

                    Bundle bundle = new Bundle();

                    bundle.putSerializable("trip", trip);
                    // The whole reply is passed along with the single selected passenger, under
                    // the key "orders".
                    bundle.putSerializable("orders", drBean);

                    intent.putExtras(bundle);

                    startActivity(intent);

                } else {
                    //错误码
                    UiUtils.show(MainActivity.this, getResources().getString(R.string.ordertip2));
                }
                break;
            case UI_REQUEST_PassGetRideOrderInfo:
                PassGetRideOrderInfoResult bean2 = JsonUtil.fromJson(result, PassGetRideOrderInfoResult.class);

                // Covers both an unparsable reply and a reply without order info. Either way the
                // user sees the generic order message and no screen opens.
                if (bean2 == null || bean2.getOrderinfo() == null) {
                    //错误码
                    UiUtils.show(MainActivity.this, getResources().getString(R.string.ordertip2));
                    return;
                }
                Intent intent = new Intent(MainActivity.this, ShareCarPassMapActivity.class);

                Bundle bundle = new Bundle();

                intent.putExtra("oid", bean2.getOrderinfo().getOId());
                bundle.putSerializable("orders", bean2);

                intent.putExtras(bundle);
                startActivity(intent);

                break;
            case UI_REQUEST_GETCITYLIST://获取全部城市
                LoggerUtil.LogI(getString(R.string.getcitylist) + result);
                GetCityListResult bean3 = JsonUtil.fromJson(result, GetCityListResult.class);

                // Unlike the order info reply, error 241 here returns without showing the token
                // message.
                if (bean3.getErrNo() == 241) {
                    return;
                }

                if (bean3.getErrNo() == 0) {
                    new ArrayList<>();

                    // EventBus returns null from getStickyEvent when no City has been posted, so
                    // getCarCity receives the city list plus a possibly null city.
                    GetCityListResult.City item = getCarCity(bean3.getCitys(), EventBus.getDefault().getStickyEvent(City.class));

                    City city = new City();
                    city.setCode(item.getCityCode());
                    city.setName(item.getCiytName());

                    // Both the rent and map controllers are cleared first, then given the same
                    // city for pick-up and return. Both then refresh, the rent controller for
                    // bisType 10.
                    mRentViewController.clearCarCity();
                    mRentViewController.clearReturnCarCity();

                    mRentViewController.setGetCarCity(city);
                    mRentViewController.setReturnCarCity(city);

                    mMapViewController.clearCarCity();
                    mMapViewController.clearReturnCarCity();

                    mMapViewController.setGetCarCity(city);
                    mMapViewController.setReturnCarCity(city);

                    mRentViewController.refreshData(10);
                    mMapViewController.refreshRentData();
                    // Set only after a successful city list reply has been applied to both
                    // controllers.
                    isGetCity = true;
                }
                break;
        }
    }

    /**
     * Shows exactly one module for the given bisType and hides all the others. Case 12 shows the
     * rent controller, the same as case 10. Any unlisted value, including the initial -1, falls
     * back to the map controller. A new controller has to be added to every branch, or it stays
     * visible when switching modules.
     */
    private void changeModule(int position) {
        switch (position) {
            case 900://预约出行
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                // The bus query controller has its own visibility calls instead of
                // setViewContrllerVisibility.
                mBusViewController.setGone();
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.VISIBLE);
                mOnlineSaleViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 20://班车
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.VISIBLE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mBusViewController.setGone();
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mOnlineSaleViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 32://热点路线
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mBusViewController.setGone();
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.VISIBLE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mOnlineSaleViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 31://快递
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mBusViewController.setGone();
                mExpressViewController.setViewContrllerVisibility(View.VISIBLE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mOnlineSaleViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 16://实时公交
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mBusViewController.setVisible();
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mOnlineSaleViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 10://包车
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.VISIBLE);
                mBusViewController.setGone();
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mOnlineSaleViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 12:
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.VISIBLE);
                mBusViewController.setGone();
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mOnlineSaleViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 100://全能小巴
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mBusViewController.setGone();
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mOnlineSaleViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.VISIBLE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 15://线上售票
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mBusViewController.setGone();
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mOnlineSaleViewController.setViewContrllerVisibility(View.VISIBLE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 4://拼车
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mBusViewController.setGone();
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mOnlineSaleViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.VISIBLE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 18://城际通勤
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mBusViewController.setGone();
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mOnlineSaleViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.VISIBLE);
                break;
            default:
                mMapViewController.setViewContrllerVisibility(View.VISIBLE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mBusViewController.setGone();
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mOnlineSaleViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
        }
    }


    /**
     * The ripple is created and started only once. Later calls, even with a different position,
     * leave the existing ripple where it is.
     */
    private void drawRadar(LatLng startPos) {
        if (mapRipple == null) {
            mapRipple = new MapRippleView(mAnyMap, startPos, this, MapConstant.MAP_ZOOM_LEVEL);
            mapRipple.withNumberOfRipples(4);
            // Alpha 100 of 255 gives a semi-transparent fill. Each of the 4 ripples runs for 4000
            // ms.
            mapRipple.withFillColor(Color.argb(100, 163, 210, 228));
            mapRipple.withRippleDuration(4000);
            mapRipple.withStrokeWidth(2);
            mapRipple.startRippleMapAnimation();
        }
    }

    /**
     * Falls back to MAP_ZOOM_LEVEL while the map has no camera position yet.
     */
    private float getZoom() {
        float zoom = MapConstant.MAP_ZOOM_LEVEL;
        if (mAnyMap.getCameraPosition() != null) {
            zoom = mAnyMap.getCameraPosition().zoom;
        }
        return zoom;
    }

    /**
     * The parameter shadows the mBisType field. Drivers are requested only when a start position
     * is known and a current order exists with state 0 or below. A null mCurrentOrder skips the
     * request.
     */
    private void getRangeDriInfo(int mBisType) {
        if (mStartPositionEntity != null) {
            if (mCurrentOrder != null && mCurrentOrder.getOrderState() <= 0) {
                mMapViewController.getRangeDriver(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude), mBisType);
            }
        }
    }

    /**
     * Excludes the modules that have their own non-map panel in changeModule. Positions 900, 4, 18
     * and any other value still clear the car markers and ask for nearby drivers. For example,
     * changeBottom(4) refreshes the drivers, but changeBottom(10) does nothing.
     */
    private void changeBottom(int position) {
        if (position != 16
                && position != 10
                && position != 12
                && position != 20
                && position != 15
                && position != 31
                && position != 32
                && position != 100) {
            clearDriverInfo();
            getRangeDriInfo(mBisType);
        }
    }

    private void clearDriverInfo() {
        clearCarMarker();
        mMapViewController.clearCarNumTip();
    }

    /**
     * 获取全部城市
     */
    private void getCityList() {
        // When there is no login info, the request is still sent, with none of these fields set.
        // Bistype 10 matches the rent module that consumes the reply.
        final GetCityList getcitylist = new GetCityList();
        if (mLoginInfo != null) {
            getcitylist.setOptCode(Api.OptCode);
            getcitylist.setPhone(mLoginInfo.getPhone());
            getcitylist.setToken(mLoginInfo.getToken());
            getcitylist.setBistype(10);
            getcitylist.setSig("");
            getcitylist.setTime(Utils.getUTCTimeStr());
        }
        mHttpRequestTask.requestGetCityList(getcitylist);
    }

    /********************* 顺风车 *************************/

    /**
     * 获取订单信息
     */
    private void getOrderInfo(String oid, int bistype) {
        // Unlike getCityList, nothing is sent when no one is logged in.
        if (mLoginInfo != null) {
            final GetOrderInfo getOrderInfo = new GetOrderInfo();
            getOrderInfo.setUserType(1);
            getOrderInfo.setUserID(mLoginInfo.getPhone());
            getOrderInfo.setToken(mLoginInfo.getToken());
            getOrderInfo.setSig("");
            getOrderInfo.setoId(oid);
            getOrderInfo.setBistype(bistype);
            getOrderInfo.setTime(Utils.getUTCTimeStr());
            getOrderInfo.setSpeed("");
            getOrderInfo.setDirection(1);
            getOrderInfo.setLat(0);
            getOrderInfo.setLng(0);
            getOrderInfo.setAddress("");
            mHttpRequestTask.requestGetOrderInfo(getOrderInfo);
        }
    }

    /**
     * 车主查询行程详情
     */
    private DrGetRideTripInfo initDrGetRideTripInfo(String tid) {
        // Always returns a request. Phone and token stay unset when there is no login info.
        final DrGetRideTripInfo drGetRideTripInfo = new DrGetRideTripInfo();
        if (mLoginInfo != null) {
            drGetRideTripInfo.setPhone(mLoginInfo.getPhone());
            drGetRideTripInfo.setToken(mLoginInfo.getToken());
        }
        drGetRideTripInfo.setSig("");
        drGetRideTripInfo.setTid(tid);
        drGetRideTripInfo.setTime(Utils.getUTCTimeStr());
        drGetRideTripInfo.setSpeed("");
        drGetRideTripInfo.setDirection(0);
        drGetRideTripInfo.setLat(0);
        drGetRideTripInfo.setLng(0);
        drGetRideTripInfo.setAddress("");
        return drGetRideTripInfo;
    }


}
