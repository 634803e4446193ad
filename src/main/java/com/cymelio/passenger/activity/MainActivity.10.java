package com.cymelio.passenger.activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.flyco.dialog.entity.DialogMenuItem;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.base.SensorEventHelper;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.requestbean.GetOrderList;
import com.cymelio.passenger.bean.requestbean.PassGetRideOrderInfo;
import com.cymelio.passenger.bean.resultbean.GetUnfinishOrderListResult;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.MapConstant;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.presenter.MainPresenterImpl;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.viewcontroller.ExpressViewController;
import com.cymelio.passenger.viewcontroller.MapViewController;
import com.cymelio.passenger.viewcontroller.RegularBusViewController;
import com.cymelio.passenger.widget.MoreDialog;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.model.Polyline;
import com.mitavia.maplibrary.base.model.Text;
import com.mitavia.maplibrary.base.task.RegeocodeTask;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Main map screen. It resets to an empty state, restores a single unfinished order, or sends the
 * user to the screen that matches that order's business type.
 */
public class MainActivity extends PassengerBaseActivity implements MainContract.View, ModulePopOnClickListener, ViewController.OnViewControllerChangeListener, AnyMap.OnInfoWindowClickListener, OnRegecodeGetListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_right)
    TextView mTvMore;
    @BindView(R.id.iv_tip)
    ImageView mIvTip;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.llMainBottom)
    LinearLayout mLlMainBottom;
    @BindView(R.id.llOrderNum)
    RelativeLayout mLlOrderNum;
    @BindView(R.id.tvOrderNum)
    TextView mTvOrderNum;
    @BindView(R.id.mapBottomView)
    View mapBottomView;
    
    private MapContainerView mMapContainerView;
    private AnyMap mAnyMap;
    /**
     * 当前定位坐标
     */
    private LatLng mMyLocation;
    private SensorEventHelper mSensorHelper;
    private Marker mPositionMark;
    private CameraUpdateFactory cameraUpdateFactory;
    private BitmapDescriptorFactory bitmapDescriptorFactory;
    /**
     * 当前车辆坐标
     */
    private Marker mDriverMark;
    private Polyline polyLine;
    private MainPresenterImpl mMainPresenterImpl;
    private PositionEntity currCity;

    private volatile int count;
    private int tempTime;

    private boolean isChangeGenerate = true;
    private boolean isMoveCamera = true;

    /**
     * -1 until a business module is chosen.
     */
    private int mBisType = -1;

    private GetUnfinishOrderListResult getUnfinishOrderListResult;

    private UserPrivilige mUserPrivilige;

    private Marker mStartMark;

    private ArrayList<DialogMenuItem> mMenuItems;

    private int mOverTime = 0;
    private LenzDialog dlgPw, dlgReservation;
    private int searchStatus = -1;
    private RegeocodeTask mRegeocodeTask;
    private int isTaxi;
    private Text mStartText, mEndText;
    private Marker mStartLabelMarker, mEndLabelMarker;
    private int mapHeight;
    private String tempOId = "";
    private boolean isRelayOrder = false;
    private PositionEntity mStartPositionEntity, mEndPositionEntity;
    private boolean isContinueTimer = false;
    private ExpressViewController mExpressViewController;
    private MapViewController mMapViewController;
    private RegularBusViewController mRegularBusViewController;
    private MoreDialog moreDialog;
    private String mCancelOrderDesc;
    private int mCancelOrderType = 1;
    private boolean isStopDriver2Start;
    private boolean isStopStart2End;
    /**
     * Range passed to getAllOrderInfo when the single unfinished order is type 4.
     */
    private int startPage = 0;
    private int endPage = 5;


    private void processOrder() {
        // Reset first so a missing privilege or module leaves the service timeout at 0, not a
        // value from an earlier order.
        mOverTime = 0;
        if (mUserPrivilige != null) {
            if (mUserPrivilige.getModules(mBisType) != null) {
                mOverTime = mUserPrivilige.getModules(mBisType).getSerTimeout();
            }
        }
        // Exactly one of the three view controllers is shown: express for type 31, the map
        // controller otherwise.
        if (mBisType == 31) {
            mMapViewController.setViewContrllerVisibility(View.GONE);
            mRegularBusViewController.setViewContrllerVisibility(View.GONE);
            mExpressViewController.setViewContrllerVisibility(View.VISIBLE);
        } else {
            mMapViewController.setViewContrllerVisibility(View.VISIBLE);
            mRegularBusViewController.setViewContrllerVisibility(View.GONE);
            mExpressViewController.setViewContrllerVisibility(View.GONE);
            mMapViewController.processOrder();
        }
        UiUtils.setGone(mLlMainBottom, mapBottomView);
        mIbBack.setImageResource(R.drawable.ic_white_back);
        mMapViewController.setZoomVisiable();
        dlgPw = null;
        dlgReservation = null;
        // The old start marker is removed because initStartMarker always adds a new one.
        if (mStartMark != null)
            mStartMark.remove();
        tempOId = "";
        initLabelMarker();
        initStartMarker();
        // initStartMarker reads mMyLocation, so a current location must be known before this runs.
        // The camera then centres on the order's start point, not on the user.
        mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(new LatLng(mCurrentOrder.getSlat(), mCurrentOrder.getSlng()), MapConstant.MAP_ZOOM_LEVEL));
        // Type 31 hides the map pin and polls express orders only; other types run the call-car
        // timer and order polling.
        if (mBisType == 31) {
            mStartMark.setVisible(false);
            mExpressViewController.setBottomVisiable(View.GONE);
            startGetExpressOrderTimer(mCurrentOrder.getOid());
        } else {
            mStartMark.setVisible(true);
            mStartMark.setPosition(new LatLng(mCurrentOrder.getSlat(), mCurrentOrder.getSlng()));
            startCallCarTimer();
            startGetOrderTimer(mCurrentOrder.getOid());
        }
    }

    /**
     * Removes the start and end labels and nulls each field, so code that checks for null knows to
     * recreate them.
     */
    private void initLabelMarker() {
        if (mStartText != null) {
            mStartText.remove();
            mStartText = null;
        }

        if (mStartLabelMarker != null) {
            mStartLabelMarker.remove();
            mStartLabelMarker = null;
        }

        if (mEndText != null) {
            mEndText.remove();
            mEndText = null;
        }

        if (mEndLabelMarker != null) {
            mEndLabelMarker.remove();
            mEndLabelMarker = null;
        }
    }

    private Order mCurrentOrder;

    /**
     * 初始化
     */
    private void initalOrder() {
        stopCallCarTimer();
        // When isContinueTimer is set, the order polling timer keeps running across the reset.
        if (!isContinueTimer)
            stopGetOrderTimer();
        stopExpressGetOrderTimer();
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
        isTaxi = 0;
        UiUtils.setVisible(mIvTip);
        mIbBack.setImageResource(R.drawable.ic_person_selector);
        mTvTitle.setClickable(true);
        mLlTitle.setClickable(true);
        if (currCity != null)
            mTvTitle.setText(currCity.getCity());
        if (polyLine != null) {
            polyLine.remove();
            polyLine = null;
        }
        initSearchMarker();
        searchStatus = -1;

        initLabelMarker();

        if (mLoginInfo != null) {
            // The badge shows the unfinished order count only for a logged-in user who has at
            // least one.
            if (getUnfinishOrder(getUnfinishOrderListResult).size() <= 0) {
                UiUtils.setGone(mLlOrderNum);
            } else {
                UiUtils.setVisible(mLlOrderNum);
                mTvOrderNum.setText(getResources().getString(R.string.you_have) + getUnfinishOrder(getUnfinishOrderListResult).size() + getResources().getString(R.string.you_have1));
            }
        } else {
            UiUtils.setGone(mLlOrderNum);
        }

        mCancelOrderType = 1;
        // The cancel reason defaults to the first menu entry when the menu is not empty.
        if (mMenuItems != null && mMenuItems.size() != 0)
            mCancelOrderDesc = mMenuItems.get(0).mOperName;
        UiUtils.setGone(mTvMore);
        UiUtils.setVisible(llTop);
        mExpressViewController.initOrderInfo();
        mMapViewController.initOrder();
        // The first call keeps the end point and interaction mode; every later call clears the end
        // and resets the mode, because the flag is set to false right after.
        if (!isChangeGenerate) {
            mEndPositionEntity = null;
            setViewControllerEnd(mEndPositionEntity);
            // Business type 21 uses interaction mode 26, all others mode 9.
            if (mBisType == 21) {
                setViewControllerInteracte(26, null);
            } else {
                setViewControllerInteracte(9, null);
            }
        }
        isChangeGenerate = false;
        count = 0;
        tempTime = 0;
        if (mMyLocation != null) {
            mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mMyLocation, MapConstant.MAP_ZOOM_LEVEL));
        }

        // The sensor helper is detached from the old marker before initPositionMarker creates a
        // new one, so it never updates a removed marker.
        if (mPositionMark != null) {
            mPositionMark.remove();
            mSensorHelper.setCurrentMarker(null);
        }
        // Falls back to the last saved location; the preference key is read exactly as spelled
        // here.
        if (mMyLocation == null)
            mMyLocation = (LatLng) mSharedPreferencesUtil.getObjectWithGson("locaion", LatLng.class);

        if (mMyLocation != null) {
            initPositionMarker();
            mPositionMark.setPosition(mMyLocation);
            // Assumes a start marker already exists; it is removed before initStartMarker adds a
            // new one, so only one pin stays on the map.
            mStartMark.remove();
            initStartMarker();
        }
        isRelayOrder = false;

        // A sticky event reaches subscribers that register later too, so posting an empty Order
        // clears any order they still hold.
        EventBus.getDefault().postSticky(new Order());
        mCurrentOrder = new Order();
        // State -1 marks the placeholder as "no order" until a real order is restored.
        mCurrentOrder.setOrderState(-1);
        processUserPrivilige();
        setModule(mBisType);

        if (mDriverMark != null)
            mDriverMark.remove();
        mDriverMark = null;
        isMoveCamera = true;
        isStopDriver2Start = false;
        isStopStart2End = false;

        clearCarMarker();
        UiUtils.setVisible(mapBottomView);
        if (mapHeight != 0) {
            // With a known map height the pin sits at that pixel row, otherwise at the container
            // centre; on a 1080×1920 view with mapHeight 0 that is (540, 960).
            mStartMark.setPositionByPixels(mMapContainerView.getWidth() / 2, mapHeight);
        } else {
            mStartMark.setPositionByPixels(mMapContainerView.getWidth() / 2, mMapContainerView.getHeight() / 2);
        }
        // Reverse-geocodes the current location; the result comes back through the
        // OnRegecodeGetListener this activity implements.
        mRegeocodeTask.search(mMyLocation.latitude, mMyLocation.longitude);


    }

    private void initStartMarker() {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.flat(true);
        markerOptions.anchor(0.5f, 1);
        markerOptions.position(new LatLng(mMyLocation.latitude, mMyLocation.longitude));
        markerOptions.icon(bitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_map_center_pin)));
        mStartMark = mAnyMap.addMarker(markerOptions);
        mStartMark.showInfoWindow();
    }

    /**
     * Without a login the phone and token stay unset. The signature is empty and the position is
     * zero.
     */
    private PassGetRideOrderInfo initPassGetRideOrderInfo(String oId) {
        PassGetRideOrderInfo info = new PassGetRideOrderInfo();
        if (mLoginInfo != null) {
            info.setPhone(mLoginInfo.getPhone());
            info.setToken(mLoginInfo.getToken());
        }
        info.setSig("");
        info.setOid(oId);
        info.setTime(Utils.getUTCTimeStr());
        info.setSpeed("");
        info.setDirection(0);
        info.setLat(0);
        info.setLng(0);
        info.setAddress("");
        return info;
    }

    private void getAllOrderInfo(int sNum, int eNum) {
        // Nothing is requested when the user is not logged in.
        if (mLoginInfo != null) {
            GetOrderList info = new GetOrderList();
            info.setPhone(mLoginInfo.getPhone());
            info.setToken(mLoginInfo.getToken());
            info.setSig("");
            info.setRoType(2);
            info.setsTime("");
            info.seteTime("");
            info.setsNum(sNum);
            info.seteNum(eNum);
            info.setTime(Utils.getUTCTimeStr());
            info.setSpeed("");
            info.setDirection(1);
            info.setLat(0);
            info.setLng(0);
            info.setAddress("");
            mHttpRequestTask.requestGetAllOrderInfo(info);
        }
    }

    /**
     * 处理未完成订单
     */
    private void processUnfinishOrderList(GetUnfinishOrderListResult result) {
        // A null result or a null order list changes nothing.
        if (result != null && result.getOrders() != null) {
            List<GetUnfinishOrderListResult.Orders> unfinishOrder = getUnfinishOrder(result);
            // Only a single unfinished order is acted on here. Zero or several orders reset the
            // screen and open trip management.
            if (unfinishOrder.size() == 1) {
                if (unfinishOrder.get(0).getBisType() == 32) {

                    // Status below 100 loads the charge for the order; from 100 up the detail
                    // screen opens, and which one depends on Api.VERSION.
                    if (unfinishOrder.get(0).getStatus() < 100) {
                        mMainPresenterImpl.loadGetCustomRouteOrderCharge(initGetCustomRouteOrderResult(unfinishOrder.get(0).getOId()));
                    } else {
                        Intent intent;
                        if (Api.VERSION == 6)
                            intent = new Intent(this, CustomRouteOrderDetailActivity.class);
                        else
                            intent = new Intent(this, CommCustomRouteOrderDetailActivity.class);
                        intent.putExtra("oId", unfinishOrder.get(0).getOId());
                        intent.putExtra("bistype", unfinishOrder.get(0).getBisType());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("loginfo", mLoginInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    return;
                } else if (unfinishOrder.get(0).getBisType() == 4) {
                    getAllOrderInfo(startPage, endPage);
                    return;
                } else if (unfinishOrder.get(0).getBisType() == 18) {
                    mMainPresenterImpl.loadGetPassGetCarpoolOrderInfo(initPassGetCarpoolOrderInfo(unfinishOrder.get(0).getOId()));
                    return;
                } else if (unfinishOrder.get(0).getBisType() == 15) {
                    // Type 15 opens a web page: the pay page below status 100, the history page
                    // from 100 up.
                    if (unfinishOrder.get(0).getStatus() < 100) {
                        Intent intent = new Intent(this, CommonWebViewActivity.class);
                        intent.putExtra("title", getString(R.string.wssp));
                        intent.putExtra("url", String.format("/Ticket/OrderPay?model=2&OrderNo=%s", unfinishOrder.get(0).getOId()));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, CommonWebViewActivity.class);
                        intent.putExtra("title", getString(R.string.wssp));
                        intent.putExtra("url", String.format("/Ticket/HistoryOrderInfo?model=2&OrderNo=%s", unfinishOrder.get(0).getOId()));
                        startActivity(intent);
                    }
                    return;
                } else if (unfinishOrder.get(0).getBisType() == 10 || unfinishOrder.get(0).getBisType() == 12) {

                    Intent intent = new Intent(this, TripRentDetailActivity.class);
                    intent.putExtra("oId", unfinishOrder.get(0).getOId());
                    intent.putExtra("bistype", unfinishOrder.get(0).getBisType());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("loginfo", mLoginInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return;
                } else {
                    // An unpaid order of type 2, 4 or 5 at status 0 either loads its info when a
                    // deposit is paid or opens trip detail. Any other order falls through and is
                    // restored on the map.
                    if (unfinishOrder.get(0).getStatus() == 0 && (unfinishOrder.get(0).getOType() == 2 || unfinishOrder.get(0).getOType() == 4 || unfinishOrder.get(0).getOType() == 5)) {
                        if (unfinishOrder.get(0).getPayDeposit() == 1) {
                            getOrderInfo(unfinishOrder.get(0).getOId(), unfinishOrder.get(0).getBisType());
                        } else {
                            Intent intent = new Intent(this, TripDetailActivity.class);
                            intent.putExtra("oId", unfinishOrder.get(0).getOId());
                            intent.putExtra("bistype", unfinishOrder.get(0).getBisType());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("loginfo", mLoginInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        return;
                    }
                }
                mStartPositionEntity = new PositionEntity(unfinishOrder.get(0).getLat(), unfinishOrder.get(0).getLng(), unfinishOrder.get(0).getSrcAdr(), "");
                setViewControllerStart(mStartPositionEntity);
                mEndPositionEntity = new PositionEntity(unfinishOrder.get(0).getDLat(), unfinishOrder.get(0).getDLng(), unfinishOrder.get(0).getDestAdr(), "");
                setViewControllerEnd(mEndPositionEntity);
                // Business types 1 and 17 count as taxi.
                if (unfinishOrder.get(0).getBisType() == 1 || unfinishOrder.get(0).getBisType() == 17) {
                    isTaxi = 1;
                } else {
                    isTaxi = 0;
                }
                mCurrentOrder.setAId(unfinishOrder.get(0).getAId());
                mCurrentOrder.setOrderState(unfinishOrder.get(0).getStatus());
                mCurrentOrder.setCreateTime(unfinishOrder.get(0).getOctime());
                mCurrentOrder.setoTime(unfinishOrder.get(0).getOTime());
                mCurrentOrder.setOid(unfinishOrder.get(0).getOId());
                mCurrentOrder.setBisType(unfinishOrder.get(0).getBisType());
                mCurrentOrder.setoType(unfinishOrder.get(0).getOType());
                mCurrentOrder.setCarType(unfinishOrder.get(0).getCarType());
                // The vehicle position is unknown when restoring, so it starts at 0,0; the start
                // uses the order's own coordinates.
                mCurrentOrder.setLat(0);
                mCurrentOrder.setLng(0);
                mCurrentOrder.setTgtName(unfinishOrder.get(0).getTgtName());
                mCurrentOrder.setTgtPhone(unfinishOrder.get(0).getTgtPhone());

                mCurrentOrder.setSlat(unfinishOrder.get(0).getLat());
                mCurrentOrder.setSlng(unfinishOrder.get(0).getLng());
                mCurrentOrder.setSrcadr(unfinishOrder.get(0).getSrcAdr());

                mCurrentOrder.setDlat(unfinishOrder.get(0).getDLat());
                mCurrentOrder.setDlng(unfinishOrder.get(0).getDLng());
                mCurrentOrder.setDestadr(unfinishOrder.get(0).getDestAdr());
                EventBus.getDefault().postSticky(mCurrentOrder);//发送EventBus
            } else {
                //非单个订单时进入行程管理页面
                isContinueTimer = false;
                initalOrder();
                Intent intent = new Intent(this, TripManageActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);

            }
            tempOId = "";

            // The count badge shows only for more than one order; a single order is already on
            // screen.
            if (unfinishOrder.size() > 1) {
                UiUtils.setVisible(mLlOrderNum);
                mTvOrderNum.setText(getResources().getString(R.string.you_have) + unfinishOrder.size() + getResources().getString(R.string.you_have1));
            } else {
                UiUtils.setGone(mLlOrderNum);
            }
        }

    }

}
