package com.cymelio.passenger.activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.base.SensorEventHelper;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.bean.resultbean.GetRangeDriverInfoResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.MapConstant;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.event.LoginSuccess;
import com.cymelio.passenger.presenter.MainPresenterImpl;
import com.telnetro.android.utils.FileUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.viewcontroller.InterCityViewController;
import com.cymelio.passenger.viewcontroller.MapViewController;
import com.cymelio.passenger.viewcontroller.RegularBusViewController;
import com.cymelio.passenger.viewcontroller.RentViewController;
import com.cymelio.passenger.viewcontroller.SharingCarViewController;
import com.cymelio.passenger.widget.CircleImageView;
import com.cymelio.passenger.widget.linkView.OperZoneSite;
import com.mitavia.busquery.ui.viewcontroller.BusqueryViewController;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends PassengerBaseActivity implements MainContract.View, ModulePopOnClickListener, ViewController.OnViewControllerChangeListener, AnyMap.OnInfoWindowClickListener, OnRegecodeGetListener {
    //是否选择homeTaxi
    private int isTaxi;
    //地图容器
    private MapContainerView mMapContainerView;
    //map
    private AnyMap mAnyMap;
    //定位传感器辅助类
    private SensorEventHelper mSensorHelper;
    //定位点
    private LatLng mMyLocation;
    //地图操作容器
    private MapViewController mMapViewController;
    //快速交通
    private RegularBusViewController mRegularBusViewController;
    //实时交通
    private BusqueryViewController mBusViewController;
    //拼车
    private SharingCarViewController mSharingCarViewController;
    //城际
    private InterCityViewController mInterCityViewController;
    //只能租车
    private RentViewController mRentViewController;

    //订单
    private Order mCurrentOrder;
    //司机标记
    private Marker mDriverMark;
    //出发地址
    private PositionEntity mStartPositionEntity;
    //目的地址
    private PositionEntity mEndPositionEntity;
    //相机更新工厂
    private CameraUpdateFactory cameraUpdateFactory;
    //业务Presenter
    private MainPresenterImpl mMainPresenterImpl;
    private GetSysCodeResult mGetSysCodeResult;
    //是否切换到出租车模式
    private boolean mChangeBistype = false;
    //是否是预约
    private boolean isReservation = false;
    //业务类型
    private int mBisType = -1;
    //地址类型
    private int getStartType = 1;
    //是否继续计时
    private boolean isContinueTimer = false;
    //是否更改终点位置
    private boolean isChangEndPosition = false;
    //租车城乡站点
    private OperZoneSite.ZonesBean zoneBeanNew;
    private OperZoneSite.ZonesBean.SitesBean sitesBeanNew;
    //车型
    private int mCarType;
    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.llMainBottom)
    LinearLayout mLlMainBottom;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.llOrderNum)
    RelativeLayout mLlOrderNum;
    @BindView(R.id.civHead)
    CircleImageView mCivHead;
    @BindView(R.id.tvPersonName)
    TextView mTvPersonName;
    @BindView(R.id.tvPersonPhone)
    TextView mTvPersonPhone;

    @Override
    protected void onResume() {
        super.onResume();
        // mBusViewController is used without a null check, so it must exist before the first
        // onResume.
        mBusViewController.refreshData();
        // Restores the last saved location for the bus view. The separately stored LatLng
        // overwrites the coordinates inside the saved PositionEntity. Both keys must be present,
        // or nothing is passed on.
        if (mSharedPreferencesUtil.getObjectWithGson("locaioninfo", PositionEntity.class) != null && mSharedPreferencesUtil.getObjectWithGson("locaion", LatLng.class) != null) {
            PositionEntity locaioninfo = mSharedPreferencesUtil.getObjectWithGson("locaioninfo", PositionEntity.class);
            LatLng o = mSharedPreferencesUtil.getObjectWithGson("locaion", LatLng.class);
            locaioninfo.latitue = o.latitude;
            locaioninfo.longitude = o.longitude;
            mBusViewController.getLocationResult(locaioninfo);
        }

        mMapContainerView.onResume();
        // System codes are requested on each resume until a result has been stored in
        // mGetSysCodeResult.
        if (mGetSysCodeResult == null) {
            mMainPresenterImpl.loadSysCode(initSysCode());
        }

        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
        if (mMainPresenterImpl != null) {
            mMainPresenterImpl.setHttpTaskListener();
        }

        // Login info is re-read from preferences on every resume. When it is absent, the drawer
        // shows the logged-out state and the cached head image file is deleted.
        mLoginInfo = mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        if (mLoginInfo == null) {
            UiUtils.setGone(mTvPersonPhone, mLlOrderNum);
            UiUtils.setVisible(mTvPersonName);
            mTvPersonName.setText(getResources().getString(R.string.login1));
            mCivHead.setImageResource(R.drawable.ic_person_image);
            File file = new File(FileUtil.getAbosoluteDir(this).getAbsolutePath() + "/download/headimage.jpeg");
            file.delete();
        }
        setViewControllerLoginfo(mLoginInfo);
        //登陆成功
        if (EventBus.getDefault().getStickyEvent(LoginSuccess.class) != null && EventBus.getDefault().getStickyEvent(LoginSuccess.class).isSuccess()) {
            // The new sticky event must replace the old one before the loads below, so a second
            // resume does not repeat them.
            LoginSuccess loginSuccess = new LoginSuccess();
            loginSuccess.setSuccess(false);
            EventBus.getDefault().postSticky(loginSuccess);
            if (mLoginInfo != null) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                mMainPresenterImpl.loadGetNoPayOrderList(initGetAllOrderInfo());
                mMainPresenterImpl.loadGetFavoriteAddress(initFavoriteAddress());
                mMainPresenterImpl.loadGetUserInfo(initGetUserInfo());
                mMainPresenterImpl.loadGetUserPrivilige(mLoginInfo);
                mMapViewController.initTime();
                refreshRentCarViewControllerData();
            }
        }
        // Timers started here are stopped in onPause. The bis type checks in both methods must
        // stay in step, or a timer keeps running while paused.
        startBaseTimer();
        if (mBisType == 4) {
            mSharingCarViewController.startGetOrderTimer();
        }
        if (mBisType == 18) {
            mInterCityViewController.startGetOrderTimer();
        }
        if (mBisType == 10) {
            // Utils.isClearRentEt is a one-shot flag. It is reset right after the rent inputs are
            // cleared, so they are cleared once.
            if (Utils.isClearRentEt) {
                mRentViewController.clearEtView();
                Utils.isClearRentEt = false;
            }
        }
    }

    @Override
    protected void onPause() {
        // Mirrors onResume: the map, sensor listener and timers are paused or stopped in the same
        // bis type cases.
        super.onPause();
        mMapContainerView.onPause();

        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
        }
        stopBaseTimer();
        if (mBisType == 4) {
            mSharingCarViewController.stopGetOrderTimer();
        }
        if (mBisType == 18) {
            mInterCityViewController.stopGetOrderTimer();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view keeps its own state, so the bundle is forwarded to it.
        mMapContainerView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapContainerView.onDestroy();
        // Balances the EventBus registration so the destroyed Activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewControllerChangeToTaxiListener(boolean isTaxi, int bisType) {
        // Switching to taxi always forces bis type 17 and records the switch in mChangeBistype.
        // Otherwise the caller's bis type is taken as is.
        if (isTaxi) {//更改出租车模式
            mBisType = 17;
            mChangeBistype = true;
        } else {
            mBisType = bisType;
            mChangeBistype = false;
        }
    }

    /**
     * 所有的页面操作事件，都返回此处
     */
    @Override
    public void onViewControllerChangeListener(int eventType, String data) {

        // Every screen action arrives here as an event type plus a string. Depending on the type,
        // data is JSON, a decimal integer or plain text. Most Activity request codes reuse the
        // event type number; the village pickers use 51 and 52 instead.
        switch (eventType) {
            case 1:
                GetRangeDriverInfoResult getRangeDriverInfoResult = JsonUtil.fromJson(data, GetRangeDriverInfoResult.class);
                drawDriverMarker(mCarType, getRangeDriverInfoResult);
                break;
            case 2:
                // Order state decides where "locate" points: below 0 there is no order yet, 0 is
                // queuing, 1 to 3 centre on the start point, and 4 or more follow the driver
                // marker.
                if (mCurrentOrder.getOrderState() < 0) {// 还没有创建订单
                    // Without a location fix there is nothing to centre on, so only a message is
                    // shown.
                    if (mMyLocation == null) {
                        UiUtils.show(this, getResources().getString(R.string.location));
                        return;
                    }
                    // Clearing the start position lets it follow the current location again.
                    mStartPositionEntity = null;
                    mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mMyLocation, MapConstant.MAP_ZOOM_LEVEL), 500, null);
                } else if (mCurrentOrder.getOrderState() == 0) {//排队状态
                    moveCamera();
                } else if (mCurrentOrder.getOrderState() >= 1 && mCurrentOrder.getOrderState() < 4) {
                    if (mStartPositionEntity != null) {
                        mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude), MapConstant.MAP_ZOOM_LEVEL), 500, null);
                    }
                } else if (mCurrentOrder.getOrderState() >= 4) {
                    if (mDriverMark != null) {
                        mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mDriverMark.getPosition(), MapConstant.MAP_ZOOM_LEVEL), 500, null);
                    }
                }
                break;
            case 3:
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivityForResult(HelpCallCarActivity.class, 3);
                }
                break;
            case 4:
                // data must be a decimal integer string; anything else makes parseInt throw
                // NumberFormatException.
                int selectBisType = Integer.parseInt(data);
                setViewControllerOrderType(selectBisType);
                // Order type 12 also reloads the rent car data.
                if (selectBisType == 12) {
                    refreshRentCarViewControllerData();
                }
                break;
            case 5:
                Intent intent = new Intent(this, RemarkActivity.class);
                intent.putExtra("bistype", mBisType);
                intent.putExtra("reason", data);
                startActivityForResult(intent, 5);
                break;
            case 6:
                startActivity(LoginActivity.class);
                break;
            case 7:
                mEndPositionEntity = null;
                setViewControllerEnd(mEndPositionEntity);
                setViewControllerInteracte(9, null);
                break;
            case 8:
                // Empty data is ignored and the current order is kept.
                if (StringUtil.isEmptyString(data)) {
                    return;
                }
                mCurrentOrder = JsonUtil.fromJson(data, Order.class);
                processOrder();
                break;
            case 9:// 更改起点
                // The start point can only change before order state 1. Bis type 21 opens the
                // village picker with zone and site 0 under request 51. Other types open the
                // address search under request 9.
                if (mCurrentOrder.getOrderState() < 1) {
                    getStartType = 2;
                    if (mBisType == 21) {
                        Intent intent2 = new Intent(this, SearchVillageActivity.class);
                        intent2.putExtra("zoneId", 0);
                        intent2.putExtra("siteId", 0);
                        startActivityForResult(intent2, 51);
                    } else {
                        Intent intent1 = new Intent(this, SearchActivity.class);
                        intent1.putExtra("from", "start");
                        startActivityForResult(intent1, 9);
                    }
                }
                break;
            case 10:// 更改终点
                if (mMyLocation == null) {
                    UiUtils.show(this, getResources().getString(R.string.location));
                    return;
                }
                // The end point is locked once the order state is above 0.
                if (mCurrentOrder.getOrderState() > 0) {
                    UiUtils.show(this, getResources().getString(R.string.getexcuteorder));
                    return;
                }
                if (mBisType == 21) {
                    // For bis type 21 the end picker needs the zone and site chosen for the start.
                    // zoneBeanNew and sitesBeanNew are read only when isChangEndPosition is set.
                    if (isChangEndPosition) {
                        Intent intent1 = new Intent(this, SearchVillageActivity.class);
                        intent1.putExtra("zoneId", zoneBeanNew.getZoneId());
                        intent1.putExtra("siteId", sitesBeanNew.getSiteId());
                        startActivityForResult(intent1, 52);
                    } else {
                        Toast.makeText(this, "您还没有选择起点，请选择起点后再选择终点", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent1 = new Intent(this, SearchActivity.class);
                    intent1.putExtra("from", "end");
                    startActivityForResult(intent1, 10);
                }
                break;
            case 11:
                if (mCurrentOrder.getOrderState() > 0) {
                    UiUtils.show(this, getResources().getString(R.string.getexcuteorder));
                    return;
                }
                City city = JsonUtil.fromJson(data, City.class);
                Intent intent1 = new Intent(this, SearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("city", city);
                intent1.putExtras(bundle);
                intent1.putExtra("from", "start");

                startActivityForResult(intent1, 11);
                break;
            case 12:
                if (mCurrentOrder.getOrderState() > 0) {
                    UiUtils.show(this, getResources().getString(R.string.getexcuteorder));
                    return;
                }

                City city2 = JsonUtil.fromJson(data, City.class);
                Intent intent2 = new Intent(this, SearchActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("city", city2);
                intent2.putExtras(bundle2);
                intent2.putExtra("from", "end");
                startActivityForResult(intent2, 12);
                break;
            case 13:
                int data1 = Integer.parseInt(data);
                setViewControllerCarType(data1);
                // Car type 255 queries nearby drivers with bis type 1 instead of the current bis
                // type.
                if (data1 == 255) {
                    getRangeDriInfo(1);
                } else {
                    getRangeDriInfo(mBisType);
                }
                break;
            case 14:
                // Zoom steps by one level from the current zoom; 15 steps back by one.
                mAnyMap.moveCamera(cameraUpdateFactory.zoomTo(getZoom() + 1));
                break;
            case 15:
                mAnyMap.moveCamera(cameraUpdateFactory.zoomTo(getZoom() - 1));
                break;
            case 16:
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                } else {
                    // Reservation mode hides the map and regular bus controllers and both bars,
                    // sets order type 2, and swaps the back icon.
                    mMapViewController.setViewContrllerVisibility(View.GONE);
                    mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                    isReservation = true;
                    setViewControllerOrderType(2);
                    setViewControllerBisType(mBisType);
                    UiUtils.setGone(llTop, mLlMainBottom);
                    mIbBack.setImageResource(R.drawable.ic_white_back);
                }
                break;
            case 17:
                setViewControllerBisType(Integer.parseInt(data));
                break;
            // Rent start and end searches (18, 20) pass the city as a Serializable extra and use
            // "rent_start" or "rent_end".
            case 18://租车 --->出发地（选择车辆）
                Intent intent3 = new Intent(this, SearchActivity.class);
                City city3 = JsonUtil.fromJson(data, City.class);
                intent3.putExtra("from", "rent_start");
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("city", city3);
                intent3.putExtras(bundle3);
                startActivityForResult(intent3, 18);
                break;
            case 19:
                startActivityForResult(SelectStoreActivity.class, 19);
                break;
            case 20:
                City city4 = JsonUtil.fromJson(data, City.class);
                Intent intent4 = new Intent(this, SearchActivity.class);
                intent4.putExtra("from", "rent_end");
                Bundle bundle8 = new Bundle();
                bundle8.putSerializable("city", city4);
                intent4.putExtras(bundle8);
                startActivityForResult(intent4, 20);
                break;
            case 21:
                startActivityForResult(SelectStoreActivity.class, 21);
                break;
            case 22:
                // Types 22 and 23 both pass "end"; only the request code tells their results
                // apart.
                Intent intent6 = new Intent(this, ChangeRentCityActvity.class);
                intent6.putExtra("from", "end");
                startActivityForResult(intent6, 22);
                break;
            case 23:
                Intent intent7 = new Intent(this, ChangeRentCityActvity.class);
                intent7.putExtra("from", "end");
                startActivityForResult(intent7, 23);
                break;
            case 24:
                Intent intent8 = new Intent(this, ChangeCityActivity.class);
                intent8.putExtra("from", "end");
                startActivityForResult(intent8, 24);
                break;
            case 25:
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivityForResult(HelpCallCarActivity.class, 25);
                }
                break;
            case 26:
                // Same end reset as type 7, plus stopping the timer continuation and resetting the
                // order.
                isContinueTimer = false;
                initalOrder();
                mEndPositionEntity = null;
                setViewControllerEnd(mEndPositionEntity);
                setViewControllerInteracte(9, null);
                break;
            case 27:
                setViewControllerInteracte(18, null);
                break;
            case 28:
                refreshRentCarViewControllerData();
                break;
            case 29://上落地点更改后刷新
                mStartPositionEntity = JsonUtil.fromJson(data, PositionEntity.class);
                break;
            case 30://上落地点更改后刷新
                mEndPositionEntity = JsonUtil.fromJson(data, PositionEntity.class);
                break;
            case 31:
                if (mMyLocation == null) {
                    UiUtils.show(this, getResources().getString(R.string.location));
                    return;
                }
                mStartPositionEntity = null;
                // Like the no-order branch of type 2, but it keeps the current zoom instead of the
                // fixed map zoom.
                mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mMyLocation, getZoom()), 500, null);
                break;
            case 32:
                // Reloads the current order by its id, so mCurrentOrder must hold one.
                mMainPresenterImpl.loadGetOrderInfo(initGetOrderInfo(mCurrentOrder.getOid()));
                break;
            case 33://从那里等车
                // Bus station searches need login info, which is passed on as a Serializable
                // extra.
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                    return;
                }
                Intent intent9 = new Intent(this, BusSearchActivity.class);
                intent9.putExtra("from", "startStation");
                Bundle bundle4 = new Bundle();
                bundle4.putSerializable("loginfo", mLoginInfo);
                intent9.putExtras(bundle4);
                startActivityForResult(intent9, 33);
                break;
            case 34://我要去那里
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                    return;
                }
                Intent intent10 = new Intent(this, BusSearchActivity.class);
                Bundle bundle5 = new Bundle();
                bundle5.putSerializable("loginfo", mLoginInfo);
                intent10.putExtra("from", "endStation");
                intent10.putExtras(bundle5);
                startActivityForResult(intent10, 34);
                break;
            case 37://邀请乘客
                Intent intent13 = new Intent(this, InvitePassengerActivity.class);
                intent13.putExtra("passenger", data);
                startActivityForResult(intent13, 37);
                break;
            case 38:
                GetAreaListResult getAreaListResult1 = JsonUtil.fromJson(data, GetAreaListResult.class);
                Intent intent14 = new Intent(this, ChangeCityActivity.class);
                Bundle bundle6 = new Bundle();
                bundle6.putSerializable("city" , getAreaListResult1);
                intent14.putExtras(bundle6);
                startActivityForResult(intent14, 38);
                break;
            case 39:
                GetAreaListResult getAreaListResult2 = JsonUtil.fromJson(data, GetAreaListResult.class);
                Intent intent15 = new Intent(this, ChangeCityActivity.class);
                Bundle bundle7 = new Bundle();
                bundle7.putSerializable("city" , getAreaListResult2);
                intent15.putExtras(bundle7);
                startActivityForResult(intent15, 39);
                break;

            case 41:
                // The taxi choice arrives as an integer string and is stored as an int.
                isTaxi = Integer.parseInt(data);
                break;

            case 42://出发
                Intent intent16 = new Intent(this, SearchActivity.class);
                intent16.putExtra("from", "start");
                startActivityForResult(intent16, 42);
                break;
            case 43:
                Intent intent17 = new Intent(this, SearchActivity.class);
                intent17.putExtra("from", "end");
                startActivityForResult(intent17, 43);
                break;
            // Has no break and runs into default, which only breaks.
            case 47:
                Intent intent19 = new Intent(this , SetChangeCityActivity.class);
                startActivityForResult(intent19 , 47);
            default:
                break;
        }
    }

}
