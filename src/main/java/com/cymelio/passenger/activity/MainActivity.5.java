package com.cymelio.passenger.activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.flyco.dialog.widget.NormalListDialog;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.resultbean.GetAllOrderListResult;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderChargeResult;
import com.cymelio.passenger.bean.resultbean.GetExpressBusOrderResult;
import com.cymelio.passenger.bean.resultbean.GetOrderState;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.GetUnfinishOrderListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.constant.MapConstant;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.presenter.MainPresenterImpl;
import com.cymelio.passenger.update.UpdateManager;
import com.cymelio.passenger.viewcontroller.ExpressViewController;
import com.cymelio.passenger.viewcontroller.MapViewController;
import com.cymelio.passenger.viewcontroller.OnlineSaleViewController;
import com.cymelio.passenger.viewcontroller.RouteTravelViewController;
import com.cymelio.passenger.viewcontroller.RouteViewController;
import com.mitavia.busquery.ui.viewcontroller.BusqueryViewController;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Main screen. It receives the presenter's results as MainContract.View, and it also receives
 * location fixes, reverse-geocode results and map info-window clicks. Most results are cached in
 * fields and shared preferences, and several are posted as sticky EventBus events so that
 * subscribers registered later still receive the latest value.
 */
public class MainActivity extends PassengerBaseActivity implements MainContract.View, ModulePopOnClickListener,
        ViewController.OnViewControllerChangeListener, AnyMap.OnInfoWindowClickListener,
        OnRegecodeGetListener {

    private MapViewController mMapViewController;//地图控制层

    private CameraUpdateFactory cameraUpdateFactory;
    private BusqueryViewController mBusViewController;//公交线路查询控制层
    private AnyMap mAnyMap;
    private MapContainerView mMapContainerView;

    private GetSysCodeResult mGetSysCodeResult;//系统编码缓存

    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.ib_back)
    ImageButton mIbBack;

    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Holds a SystemClock.uptimeMillis value, so changes to the wall clock do not affect the 2000
     * ms window.
     */
    private long mFirstTime = 0;//按两次退出应用
    private boolean isChangeLocation = true;//是否移动定位小蓝点
    private boolean isReservation = false;//是否选择了预约
    private Marker mStartMark;//出发地图标
    private PositionEntity mStartPositionEntity;//地理位置信息实体类
    private LatLng mMyLocation;//当前定位位置
    private PositionEntity currCity;//当前城市
    private Order mCurrentOrder;//订单实体类
    private boolean isShowAddr = true;//是否显示地址
    private GetOrderState mGetOrderState;//订单状态
    private boolean isStartTimer = false;//定时器任务是否开始
    private GetUnfinishOrderListResult getUnfinishOrderListResult;//未完成的订单列表
    private boolean isShowDialog = true;

    private int mapHeight;//地图中心地图标高度

    private Marker mPositionMark;//定位点图标

    private MainPresenterImpl mMainPresenterImpl;//P层

    private UpdateManager manager;
    private UserPrivilige mUserPrivilige;//用户权限

    private ExpressViewController mExpressViewController;//快车控制层
    private int mBisType = -1;//业务类型
    private List<Integer> lstBistype = new ArrayList<>();//模块列表

    private String tempOId = "";//用户缴纳过预付费的订单编号

    @BindView(R.id.llOrderNum)
    RelativeLayout mLlOrderNum;

    @BindView(R.id.tvOrderNum)
    TextView mTvOrderNum;

    private int Ugtype = 0;
    private String Upgrade = "";
    private String UpAppVersion = "";

    private OnlineSaleViewController mOnlineSaleViewController;//网约车方案控制层

    private LenzDialog dialog;

    private PositionEntity mVillagePositionEntity;

    //取消订单
    private NormalListDialog cancelOrderDialog;

    private PositionEntity mEndPositionEntity;
    private RouteTravelViewController mRouteTravelViewController;//线路游控制层
    private RouteViewController mRouteViewController;//小鹿班车控制层

    private LenzDialog orderListDialog;//订单列表弹框提示

    private LenzDialog dlgNoPay;//未支付订单

    private boolean isContinueTimer = false;

    private boolean isExsistNoPay = false;//是否存在未支付订单

    /**
     * Set to false after an order is cancelled, so that the next order-state response is skipped
     * once and does not restore the cancelled order.
     */
    private boolean isDeal = true;//处理接口请求过来的数据

    private GetCustomRouteOrderChargeResult getCustomRouteOrderChargeResult;//自定义路线查询费用接口数据缓存

    /**
     * Back key handling, in this order: close the open drawer, then handle by order state. A state
     * below 0 needs a double press to exit. State 0 returns to the initial screen. Any other state
     * asks for confirmation before exiting.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                return true;
            }
            if (mCurrentOrder.getOrderState() < 0) {
                // The first press shows a hint and records the time. A second press within 2000 ms
                // exits. For example, a first press at 10000 and a second at 11500 gives a gap of
                // 1500, so the app exits. Location updates are stopped before exiting.
                if (SystemClock.uptimeMillis() - mFirstTime > 2000) {
                    UiUtils.show(this, getResources().getString(R.string.again_exit));
                    mFirstTime = SystemClock.uptimeMillis();
                    return false;
                }
                mLocationTask.stopLocate();
                AppManager.getAppManager().AppExit(this);
            } else {
                // State 0 is reset to -1 and the view is rolled back: the time dialog closes, the
                // camera returns to the current location over 500 ms, the person icon comes back
                // and the end point is cleared.
                if (mCurrentOrder.getOrderState() == 0) {
                    mCurrentOrder.setOrderState(-1);
                    mMapViewController.dismissTimeSelectDialog();
                    mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mMyLocation, MapConstant.MAP_ZOOM_LEVEL), 500, null);
                    mIbBack.setImageResource(R.drawable.ic_person_selector);
                    mEndPositionEntity = null;
                    setViewControllerEnd(mEndPositionEntity);
                    setViewControllerInteracte(6, null);
                    isContinueTimer = false;
                    initalOrder();
                    return false;
                }
                // For any other order state, exiting requires confirmation in this dialog.
                dialog = new LenzDialog(this, new com.telnetro.android.widget.dialog.Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.tip4)).setNegetiveString(getResources().getString(R.string.cancel)).setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
                dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        AppManager.getAppManager().AppExit(MainActivity.this);
                    }
                });
                dialog.show();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on every location fix. The position, timer start, bus controller, sticky event, saved
     * preferences and position marker are updated each time. The camera move and the notice
     * refresh happen only while isChangeLocation is true.
     */
    @Override
    public void onLocationGet(PositionEntity currCity) {
        super.onLocationGet(currCity);
        mMyLocation = new LatLng(currCity.latitue, currCity.longitude);
        startBaseTimer();
        // The bus controller gets a new entity that carries only latitude, longitude and city, not
        // the full currCity object.
        PositionEntity entity = new PositionEntity();
        entity.latitue = mMyLocation.latitude;
        entity.longitude = mMyLocation.longitude;
        entity.setCity(currCity.getCity());
        mBusViewController.getLocationResult(entity);
        EventBus.getDefault().postSticky(mMyLocation);
        // The title city is taken from the first fix only. Later city changes come from
        // onRegecodeGet.
        if (this.currCity == null) {
            this.currCity = currCity;
            mTvTitle.setText(currCity.getCity());
            processChangeCity();
        }
        // Stored under these exact keys, so readers must use the same spelling.
        mSharedPreferencesUtil.putObjectWithGson("locaion", mMyLocation);
        mSharedPreferencesUtil.putObjectWithGson("locaioninfo", currCity);
        setViewControllerLocation();
        if (mOnlineSaleViewController != null) {
            mOnlineSaleViewController.reportPosition(currCity);
        }

        if (isChangeLocation) {
            isChangeLocation = false;
            CameraUpdate update = cameraUpdateFactory.newLatLngZoom(mMyLocation, MapConstant.MAP_ZOOM_LEVEL);
            mAnyMap.animateCamera(update);
            //更新出发地图标
            if (mStartMark != null) {
                mStartMark.setPosition(mMyLocation);
                // Before an order reaches state 1, the start marker is pinned to the centre pixel
                // of the map. For a 1080x1920 container that is (540, 960), and mapHeight becomes
                // 960.
                if (mCurrentOrder != null && mCurrentOrder.getOrderState() < 1) {
                    mStartMark.setPositionByPixels(mMapContainerView.getWidth() / 2, mMapContainerView.getHeight() / 2);
                    mapHeight = mMapContainerView.getHeight() / 2;
                }
                if (!StringUtil.isEmptyString(currCity.getAddress())) {
                    mStartMark.setSnippet(currCity.getAddress());
                }
                mStartMark.showInfoWindow();
            }
            if (mRouteViewController != null) {
                mRouteViewController.setStartArea();
            }
            if (mRouteTravelViewController != null) {
                mRouteTravelViewController.setStartArea();
            }
            //刷新公告
            mMainPresenterImpl.loadGetAdvNotice(initGetAdvNotice());
        }
        if (mPositionMark != null) {
            mPositionMark.setPosition(mMyLocation);
        }
    }

    @Override
    public void onRegecodeGet(PositionEntity mStartPositionEntity) {
        //获取逆地理编码
        this.mStartPositionEntity = mStartPositionEntity;
        // Both fields refer to the same entity object, so the address default set below is visible
        // through mVillagePositionEntity too.
        mVillagePositionEntity = this.mStartPositionEntity;
        if (StringUtil.isEmptyString(this.mStartPositionEntity.getAddress())) {
            this.mStartPositionEntity.setAddress(getResources().getString(R.string.current_position));
        }
        // Business type 21 does not take the geocoded point as its start. Type 31 also requests a
        // route.
        if (mBisType != 21) {
            setViewControllerStart(this.mStartPositionEntity);
            setViewControllerInteracte(4, null);
        }
        if (mBisType == 31) {
            mExpressViewController.requestRoute();
        }
        if (mStartMark != null) {
            mStartMark.hideInfoWindow();
            if (!StringUtil.isEmptyString(mStartPositionEntity.getAddress())) {
                isShowAddr = true;
                mStartMark.setSnippet(mStartPositionEntity.getAddress());
            } else {
                isShowAddr = false;
                mStartMark.setSnippet(getResources().getString(R.string.current_position));
            }
            mStartMark.showInfoWindow();
        }
        // The city is switched only while no order is active. Two places count as the same city
        // when the first 4 characters of their adcodes match. For example, "350203" and "350206"
        // both give "3502", so nothing changes, while "350581" gives "3505" and triggers a switch.
        // Codes of 4 characters or fewer are compared whole.
        if (mCurrentOrder.getOrderState() < 0) {
            String CurrentLocation = "";
            String EndLocation = "";
            if (currCity != null) {
                if (currCity.getAdCode().length() > 4) {
                    CurrentLocation = currCity.getAdCode().substring(0, 4);
                } else {
                    CurrentLocation = currCity.getAdCode();
                }
            }
            if (mStartPositionEntity.getAdCode().length() > 4) {
                EndLocation = mStartPositionEntity.getAdCode().substring(0, 4);
            } else {
                EndLocation = mStartPositionEntity.getAdCode();
            }
            if (currCity == null || !StringUtil.isEqualsString(CurrentLocation, EndLocation)) {
                currCity = mStartPositionEntity;
                mTvTitle.setText(currCity.getCity());
                processChangeCity();
            }
        }
    }

    @Override
    public void showLoadFailMsg(RequestCode code) {
        // The title is made clickable again whichever request failed.
        mLlTitle.setClickable(true);
        dismissProgressDialog();
        switch (code) {
            case UI_REQUEST_GETSYSCODE_ERR: {
                // The system-code dialog appears only when no system code has been loaded yet. An
                // earlier successful result stays in use.
                if (mGetSysCodeResult == null) {
                    showSysCodeDialog();
                }
                break;
            }
            case UI_REQUEST_GETCANCELFEE_ERR: {
                UiUtils.show(this, this.getResources().getString(R.string.loading_err1));
                break;
            }
        }
    }

    private boolean isExistFromUserPrivilige(int bisType) {
        for (Integer i : lstBistype) {
            // bisType is an int, so the Integer is unboxed and compared by value.
            if (bisType == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * When the response is null or has no menus, the privilege saved in preferences is used
     * instead. Otherwise the response replaces it, whatever its error number.
     */
    @Override
    public void getUserPriviligeResult(UserPrivilige mUserPrivilige) {
        UserPrivilige mUserPrivilige1 = (UserPrivilige) mSharedPreferencesUtil.getObjectWithGson("UserPrivilige", UserPrivilige.class);
        if (mUserPrivilige == null || mUserPrivilige.getMenus() == null) {

        } else {
            if (mUserPrivilige.getErrNo() == 0) {
            } else if (mUserPrivilige.getErrNo() == 242) {
                // Error 242 with no server message falls back to the default module only.
                if (StringUtil.isEmptyString(mUserPrivilige.getMsg())) {
                    UiUtils.show(MainActivity.this, getString(R.string.userprivilige_err));
                    lstBistype.clear();
                    lstBistype.add(Bistype.getDefaultModule());
                    generareModule();
                } else {
                    UiUtils.show(MainActivity.this, mUserPrivilige.getMsg());
                }
            }
            mUserPrivilige1 = mUserPrivilige;
        }
        // The chosen privilege is saved, posted as a sticky event and pushed to the controllers
        // before the module is picked.
        this.mUserPrivilige = mUserPrivilige1;
        mSharedPreferencesUtil.putObjectWithGson("UserPrivilige", this.mUserPrivilige);
        EventBus.getDefault().postSticky(this.mUserPrivilige);
        setViewControllerUserPrivilige(this.mUserPrivilige);
        processUserPrivilige();
        // With no default module, mBisType keeps its previous value and setModule is not called.
        if (StringUtil.isEmptyString(this.mUserPrivilige.getDefault())) {
            return;
        }
        Bistype.getDefaultModule();

        // A default that is not in lstBistype falls back to the first entry. A non-numeric
        // default, or an empty list, throws here and is caught, which leaves mBisType unchanged.
        try {
            int bisINt = Integer.parseInt(this.mUserPrivilige.getDefault());
            if (isExistFromUserPrivilige(bisINt)) {
                mBisType = bisINt;
            } else {
                mBisType = lstBistype.get(0);
            }
        } catch (Exception e) {

        }
        // Reservation mode is cleared before switching module.
        if (isReservation) {
            isReservation = false;
            mIbBack.setImageResource(R.drawable.ic_person_selector);
        }
        setModule(mBisType);
    }

    @Override
    public void getExecutingOrderListResult(GetUnfinishOrderListResult getUnfinishOrderListResult) {
        this.getUnfinishOrderListResult = getUnfinishOrderListResult;
        if (getUnfinishOrderListResult.getErrNo() != 0) {
            UiUtils.setGone(mLlOrderNum);
            setViewControllerNum(0);
            return;
        }
        if (getUnfinishOrderListResult.getErrNo() == 0) {
            // The dialog is built once, so its text keeps the count from the first response. The
            // positive button reads the field, which means it processes the most recent list
            // rather than the one present when the dialog was built.
            if (orderListDialog == null) {
                orderListDialog = new LenzDialog(MainActivity.this, new com.telnetro.android.widget.dialog.Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.you_have) + getUnfinishOrder(getUnfinishOrderListResult).size() + getResources().getString(R.string.you_have1)).setPositiveString(getResources().getString(R.string.enter)).setNegetiveString(getResources().getString(R.string.cancel)),
                        R.style.lenzDialog);
                orderListDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View view) {
                        orderListDialog.dismiss();
                        processUnfinishOrderList(MainActivity.this.getUnfinishOrderListResult);
                    }
                });
                orderListDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View view) {

                        orderListDialog.dismiss();
                    }
                });
            }
            if (getUnfinishOrderListResult.getOrders() == null || getUnfinishOrderListResult.getOrders().size() == 0) {
                UiUtils.setGone(mLlOrderNum);
                setViewControllerNum(0);
                isShowDialog = false;
            } else {
                if (!isStartTimer) {
                    if (getUnfinishOrder(getUnfinishOrderListResult).size() > 0) {
                        // Once isShowDialog is false, this method never shows the dialog again.
                        if (isShowDialog) {
                            if (orderListDialog != null) {
                                orderListDialog.show();
                            }
                            isShowDialog = false;
                        }
                        UiUtils.setVisible(mLlOrderNum);
                        mTvOrderNum.setText(getResources().getString(R.string.you_have) + getUnfinishOrder(getUnfinishOrderListResult).size() + getResources().getString(R.string.you_have1));
                    } else {
                        UiUtils.setGone(mLlOrderNum);
                    }
                } else {
                    // While the timer runs, a single unfinished order does not show the banner.
                    // Two or more do.
                    if (getUnfinishOrder(getUnfinishOrderListResult).size() > 1) {
                        UiUtils.setVisible(mLlOrderNum);
                        mTvOrderNum.setText(getResources().getString(R.string.you_have) + getUnfinishOrder(getUnfinishOrderListResult).size() + getResources().getString(R.string.you_have1));
                    } else {
                        UiUtils.setGone(mLlOrderNum);
                    }
                }
                setViewControllerNum(getUnfinishOrder(getUnfinishOrderListResult).size());
            }
        }
    }

    @Override
    public void getNoPayOrderListResult(GetAllOrderListResult getAllOrderListResult) {
        if (getAllOrderListResult.getErrNo() == 0) {
            if (getAllOrderListResult.getOrders() == null || getAllOrderListResult.getOrders().size() == 0) {

            } else {
                if (getAllOrderListResult.getOrders() == null || getAllOrderListResult.getOrders().size() == 0) {
                } else {
                    isExsistNoPay = false;
                    // An order counts as unpaid when business type 32 has status 1, or when any
                    // other type has status 6. The first match ends the scan.
                    for (GetAllOrderListResult.Orders order : getAllOrderListResult.getOrders()) {
                        if (order.getBisType() == 32) {
                            if (order.getStatus() == 1) {
                                isExsistNoPay = true;
                                break;
                            }
                        } else {
                            if (order.getStatus() == 6) {
                                isExsistNoPay = true;
                                break;
                            }
                        }
                    }
                }
                if (isExsistNoPay) {
                    // A new dialog is created for every response that finds an unpaid order.
                    dlgNoPay = new LenzDialog(MainActivity.this, new com.telnetro.android.widget.dialog.Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.nopay_tip)).setPositiveString(getResources().getString(R.string.confirm)).setNegetiveString(getResources().getString(R.string.cancel)),
                            R.style.lenzDialog);
                    dlgNoPay.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View view) {
                            dlgNoPay.dismiss();
                            Intent intent = new Intent(MainActivity.this, TripManageActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("loginfo", mLoginInfo);
                            intent.putExtra("current", true);
                            intent.putExtras(bundle);
                            intent.putExtra("type", 2);
                            startActivity(intent);
                        }
                    });
                    dlgNoPay.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                        @Override
                        public void onClick(View view) {
                            dlgNoPay.dismiss();
                        }
                    });
                    dlgNoPay.show();
                }
            }
        }
    }

    @Override
    public void getOrderStateResult(GetOrderState getOrderState) {
        if (getOrderState.getErrNo() != 0) {
            return;
        }
        if (getOrderState.getErrNo() == 0) {

            this.mGetOrderState = getOrderState;
            // When isDeal is false, one response is skipped and the flag is set back to true, so
            // only the next state after a cancellation is ignored.
            if (isDeal) {
                dealOrder(getOrderState);
            }
            if (isDeal == false) {
                isDeal = true;
            }
        }
        if (getOrderState != null && getOrderState.getErrNo() == 0) {
            EventBus.getDefault().postSticky(getOrderState);
            // When a deposit has been paid, the order id is kept in tempOId and the order details
            // are requested.
            if (getOrderState.getPayDeposit() == 1) {
                tempOId = getOrderState.getOId();
                mMainPresenterImpl.loadGetOrderInfo(initGetOrderInfo(tempOId));
            }
        }
        if (getOrderState != null) {
            // Statuses 100, 101 and 102 hide the call-customer view if it is showing.
            if (getOrderState.getStatus() == 102 || getOrderState.getStatus() == 101 || getOrderState.getStatus() == 100) {
                if (mMapViewController.isCallCutomerStatus()) {
                    mMapViewController.setCallCutomerGone();
                }
            }
        }

    }

    @Override
    public void getExpressBusOrderResult(GetExpressBusOrderResult getExpressBusOrderResult) {
        if (getExpressBusOrderResult.getErrNo() != 0) {
            return;
        }
        dealExpressOrder(getExpressBusOrderResult);
    }

    @Override
    public void cancelExpressBusOrderResult(LoginInfoResult result) {
        // Error 241 sends the user to login, and the cancel dialog stays open.
        if (result.getErrNo() == 241) {
            UiUtils.show(MainActivity.this, getResources().getString(R.string.token_err));
            startActivity(LoginActivity.class);
            return;
        }
        if (result.getErrNo() != 0) {
            UiUtils.show(MainActivity.this, getResources().getString(R.string.cancel_err));
            return;
        }
        cancelOrderDialog.dismiss();

        // isDeal must be set before initalOrder, so that a state response arriving afterwards is
        // not applied to the reset screen.
        isDeal = false;
        initalOrder();
    }

    @Override
    public void getAreaListResult(GetAreaListResult getAreaListResult) {
        mLlTitle.setClickable(true);
        dismissProgressDialog();
        if (getAreaListResult.getErrNo() != 0) {
            UiUtils.show(MainActivity.this, getResources().getString(R.string.connect_server_failed));
            return;
        }
        if (getAreaListResult.getAreas() == null || getAreaListResult.getAreas().size() == 0) {
            UiUtils.show(MainActivity.this, getResources().getString(R.string.none_city_tip));
            return;
        }
        Intent intent = new Intent(MainActivity.this, ChangeAllCityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("city", getAreaListResult);
        intent.putExtras(bundle);
        // The chosen city comes back through onActivityResult with request code 40.
        startActivityForResult(intent, 40);
    }

    @Override
    public void getSysCode(GetSysCodeResult getSysCodeResult) {
        // On success the system code is saved under "SYSCODE" and posted as a sticky event.
        // processSysCode runs before checkVersion, so checkVersion sees whatever Ugtype, Upgrade
        // and UpAppVersion hold after it.
        if (getSysCodeResult.getErrNo() == 0) {
            mSharedPreferencesUtil.putObjectWithGson("SYSCODE", getSysCodeResult);
            mGetSysCodeResult = getSysCodeResult;
            EventBus.getDefault().postSticky(mGetSysCodeResult);
            processSysCode();
            manager.checkVersion(Ugtype, Upgrade, UpAppVersion);
            setViewControllerSysCode();
            initDrawer();
            return;
        }
        // A failure shows the dialog only when no earlier system code exists.
        if (mGetSysCodeResult == null) {
            showSysCodeDialog();
        }
    }

    @Override
    public void getCustomRouteOrderCharge(GetCustomRouteOrderChargeResult getCustomRouteOrderChargeResult) {
        if (getCustomRouteOrderChargeResult.getErrNo() != 0) {
            UiUtils.show(MainActivity.this, getResources().getString(R.string.get_fee_fail));
            return;
        }
        // The charge result is cached before the order info is requested, so it is already set
        // when that request's result is handled.
        this.getCustomRouteOrderChargeResult = getCustomRouteOrderChargeResult;
        mMainPresenterImpl.loadGetCustomRouteOrderInfo(initCustomRouteOrderInfo(
                getCustomRouteOrderChargeResult.getOId()));
    }
}
