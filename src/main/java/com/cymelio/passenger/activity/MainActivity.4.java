package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.OnActivityInteracteViewListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.bean.TgtInfo;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.resultbean.Store;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.presenter.MainPresenterImpl;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.viewcontroller.MapViewController;
import com.cymelio.passenger.viewcontroller.OnlineSaleViewController;
import com.cymelio.passenger.viewcontroller.RegularBusViewController;
import com.cymelio.passenger.viewcontroller.RouteTravelViewController;
import com.cymelio.passenger.viewcontroller.RouteViewController;
import com.cymelio.passenger.widget.linkView.OperZoneSite;
import com.mitavia.busquery.ui.viewcontroller.BusqueryViewController;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.view.AnyMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts the map, regular bus, bus query, route, online sale and route travel view controllers, and
 * routes each activity result to one of them by request code.
 */
public class MainActivity extends PassengerBaseActivity
        implements MainContract.View, ModulePopOnClickListener, ViewController.OnViewControllerChangeListener, AnyMap.OnInfoWindowClickListener, OnRegecodeGetListener {

    private RegularBusViewController mRegularBusViewController;
    private MapViewController mMapViewController;
    private BusqueryViewController mBusViewController;
    private RouteViewController mRouteViewController;
    private OnlineSaleViewController mOnlineSaleViewController;
    private RouteTravelViewController mRouteTravelViewController;

    private OnActivityInteracteViewListener mOnActivityInteracteViewListener;

    /**
     * Set to 2 by request code 42 when a start is chosen while no destination exists yet.
     */
    private int getStartType = 1;   //1  起始点   2  目的地
    private PositionEntity currCity;

    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_tip)
    ImageView mIvTip;
    private MainPresenterImpl mMainPresenterImpl;
    private PositionEntity mStartPositionEntity, mEndPositionEntity;
    private PositionEntity mVillagePositionEntity;
    /**
     * isContinueTimer is cleared by request code 48; isChangEndPosition is set by request code 51.
     */
    private boolean isContinueTimer = false, isChangEndPosition = false;
    private OperZoneSite.ZonesBean.SitesBean sitesBeanNew;
    private OperZoneSite.ZonesBean zoneBeanNew;
    /**
     * ZoneId and SSiteId are stored by request code 51 and copied onto the destination built by
     * request code 52; DSiteId is set by request code 52.
     */
    private int ZoneId, SSiteId, DSiteId;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CANCELED is 0; RESULT_OK and any custom result code enter the switch.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 34:
                    String uuid = (String) data.getExtras().get("item");
                    if (mRegularBusViewController != null) {
                        // The regular bus controller is registered as the listener first, so
                        // request 34 reaches it as interaction 20 and request 33 as interaction
                        // 19.
                        setOnActivityInteracteViewListener(mRegularBusViewController);
                        if (mOnActivityInteracteViewListener != null) {
                            mOnActivityInteracteViewListener.onActivityInteracteViewListener(20, uuid);
                        }
                    }
                    break;

                case 5:
                    String reason = (String) data.getExtras().get("ucreason");

                    // An empty reason is dropped without notifying any controller.
                    if (!StringUtil.isEmptyString(reason)) {
                        setViewControllerInteracte(8, reason);
                    }
                    break;
                case 33:
                    uuid = (String) data.getExtras().get("item");
                    if (mRegularBusViewController != null) {
                        setOnActivityInteracteViewListener(mRegularBusViewController);
                        if (mOnActivityInteracteViewListener != null) {
                            mOnActivityInteracteViewListener.onActivityInteracteViewListener(19, uuid);
                        }
                    }
                    break;
                case 3: // 联系人联系方式

                    String senderName = (String) data.getExtras().get("personname");
                    String senderPhone = (String) data.getExtras().get("personphone");
                    // When the chosen contact's phone matches the logged-in user's phone,
                    // interaction 7 gets null instead of contact JSON. The return also skips the
                    // online sale forwarding at the end of this method.
                    if (senderPhone.equals(mLoginInfo.getPhone())) {
                        // 联系人为本人
                        setViewControllerInteracte(7, null);
                        return;
                    } else {
                        TgtInfo tgtInfo = new TgtInfo();
                        tgtInfo.tgtName = senderName;
                        tgtInfo.tgtPhone = senderPhone;
                        setViewControllerInteracte(7, JsonUtil.toJson(tgtInfo));
                    }

                    break;
                // Unlike request code 3, there is no check for the user's own number here.
                // Interaction 17 always receives the contact JSON.
                case 25: // 联系人联系方式
                    String senderName1 = (String) data.getExtras().get("personname");
                    String senderPhone1 = (String) data.getExtras().get("personphone");
                    TgtInfo tgtInfo1 = new TgtInfo();
                    tgtInfo1.tgtName = senderName1;
                    tgtInfo1.tgtPhone = senderPhone1;
                    setViewControllerInteracte(17, JsonUtil.toJson(tgtInfo1));

                    break;


                case 37: // 出行人
                    String lstpassenger = (String) data.getExtras().get("lstpassenger");
                    if (!StringUtil.isEmptyString(lstpassenger)) {
                        setViewControllerInteracte(23, lstpassenger);
                    }

                    break;

                case 38: // 出发城市
                    // A missing city extra skips the whole branch, and the route controller keeps
                    // its previous start city.
                    if (data.getExtras().get("city") != null) {
                        City city = (City) data.getExtras().get("city");
                        if (mRouteViewController != null) {
                            if (mRouteViewController.getLocationCity() == null) {
                                mRouteViewController.setLocationCity(city);
                                mRouteViewController.setStartText();
                                mRouteViewController.getRouteData();
                            } else {
                                // 将城市传递回RouteViewController
                                mRouteViewController.setLocationCity(city);
                                mRouteViewController.setStartText();
                                mRouteViewController.getRouteData();
                            }
                        }
                    }
                    break;
                case 39: // 到达城市
                    if (data.getExtras().get("city") != null) {
                        City city = (City) data.getExtras().get("city");
                        if (mRouteViewController != null) {
                            if (mRouteViewController.getEndCity() == null) {
                                mRouteViewController.setEndCity(city);
                                mRouteViewController.setEndText();
                                mRouteViewController.getRouteData();
                            } else {
                                // 将城市传递回RouteViewController
                                mRouteViewController.setEndCity(city);
                                mRouteViewController.setEndText();
                                mRouteViewController.getRouteData();
                            }
                            // 0 and 8 are View.VISIBLE and View.GONE, so the close icon shows only
                            // while an end city is set.
                            if (mRouteViewController.getEndCity() != null) {
                                mRouteViewController.setEndImageCloseVisible(0);
                            } else {
                                mRouteViewController.setEndImageCloseVisible(8);
                            }
                        }
                    }
                    break;
                case 40: // 切换城市
                    if (data.getExtras().get("city") != null) {
                        City cityNew = (City) data.getExtras().get("city");
                        // EventBus keeps one sticky event per type, so this City replaces any
                        // earlier one and reaches subscribers that register later.
                        EventBus.getDefault().postSticky(cityNew);
                        // Only a different ad code, or no current city, resets the title and start
                        // position and reloads data. Picking the same city again only reposts the
                        // sticky event.
                        if (currCity == null || !StringUtil.isEqualsString(currCity.getAdCode(), cityNew.getAdcode())) {
                            mTvTitle.setText(cityNew.getName());
                            mStartPositionEntity = new PositionEntity(cityNew.getLat(), cityNew.getLng(), cityNew.getName(), cityNew.getName());
                            mStartPositionEntity.setCity(cityNew.getName());
                            mStartPositionEntity.setAdCode(cityNew.getAdcode());
                            mStartPositionEntity.setCity(cityNew.getName());
                            mStartPositionEntity.setAdCode(cityNew.getAdcode());
                            // Reloads server data for the new city before the map handler is told
                            // that the start changed.
                            processChangeCity();
                            // In this method, message 0 follows every start update and message 1
                            // every destination update.
                            mapHandler.sendEmptyMessage(0);
                        }

                    }

                    break;
                case 9:

                    if (data.getExtras().get("item") != null) {
                        mStartPositionEntity = (PositionEntity) data.getExtras().get("item");
                        mapHandler.sendEmptyMessage(0);
                    }

                    break;
                case 10:

                    if (data.getExtras().get("item") != null) {
                        mEndPositionEntity = (PositionEntity) data.getExtras().get("item");
                        mapHandler.sendEmptyMessage(1);
                    }

                    break;
                case 49:
                    if (data.getExtras().get("city") != null) {
                        City city = (City) data.getExtras().get("city");
                        if (mRouteTravelViewController != null) {
                            if (mRouteTravelViewController.getLocationCity() == null) {
                                mRouteTravelViewController.setLocationCity(city);
                                mRouteTravelViewController.setStartText();
                                mRouteTravelViewController.getRouteData();
                            } else {
                                mRouteTravelViewController.setLocationCity(city);
                                mRouteTravelViewController.setStartText();
                                mRouteTravelViewController.getRouteData();
                            }
                        }
                    }
                    break;
                case 50:
                    if (data.getExtras().get("city") != null) {
                        City city = (City) data.getExtras().get("city");
                        if (mRouteTravelViewController != null) {
                            if (mRouteTravelViewController.getEndCity() == null) {
                                mRouteTravelViewController.setEndCity(city);
                                mRouteTravelViewController.setEndText();
                                mRouteTravelViewController.getRouteData();
                            } else {
                                mRouteTravelViewController.setEndCity(city);
                                mRouteTravelViewController.setEndText();
                                mRouteTravelViewController.getRouteData();
                            }
                            if (mRouteTravelViewController.getEndCity() != null) {
                                mRouteTravelViewController.setEndImageCloseVisible(0);
                            } else {
                                mRouteTravelViewController.setEndImageCloseVisible(8);
                            }
                        }
                    }
                    break;
                case 48:
                    mMapViewController.setCallCutomerGone();
                    // Cleared before initalOrder so the order state is rebuilt with the timer
                    // stopped.
                    isContinueTimer = false;
                    initalOrder();
                    break;

                case 43:
                    if (data.getExtras().get("item") != null) {
                        mEndPositionEntity = (PositionEntity) data.getExtras().get("item");
                        // Once a destination is set, the tip icon is hidden and the title stops
                        // being clickable, so city switching is unavailable on the trip
                        // confirmation screen.
                        setViewControllerEnd(mEndPositionEntity);
                        UiUtils.setGone(mIvTip);
                        mTvTitle.setClickable(false);
                        mLlTitle.setClickable(false);
                        mTvTitle.setText(getString(R.string.sharingcar_trip_confirm));
                        processEndPosition();
                    }
                    break;
                case 42:

                    if (data.getExtras().get("item") != null) {
                        mStartPositionEntity = (PositionEntity) data.getExtras().get("item");
                        setViewControllerStart(mStartPositionEntity);
                        // A destination already exists, so the trip goes straight to confirmation.
                        // Otherwise getStartType is set to 2 so the next pick targets the
                        // destination.
                        if (mEndPositionEntity != null) {
                            UiUtils.setGone(mIvTip);
                            mTvTitle.setClickable(false);
                            mLlTitle.setClickable(false);
                            mTvTitle.setText(getString(R.string.sharingcar_trip_confirm));
                            processEndPosition();
                        } else {
                            getStartType = 2;
                            mapHandler.sendEmptyMessage(0);
                        }
                    }
                    break;
                case 11:
                    if (data.getExtras().get("item") != null) {
                        mStartPositionEntity = (PositionEntity) data.getExtras().get("item");
                        mapHandler.sendEmptyMessage(0);
                    }
                    break;
                case 12:
                    if (data.getExtras().get("item") != null) {
                        mEndPositionEntity = (PositionEntity) data.getExtras().get("item");
                        mapHandler.sendEmptyMessage(1);
                    }
                    break;

                case 19: {
                    Store mItem = (Store) data.getExtras().get("item");
                    // Rent results go through setRentViewControllerInteracte: 19→15, 21→16, 18→10,
                    // 20→11, 22→12, 23→13. Request 24 uses the general controller with interaction
                    // 14.
                    setRentViewControllerInteracte(15, JsonUtil.toJson(mItem));

                    break;
                }
                case 18: {
                    PositionEntity startPosition = (PositionEntity) data.getExtras().get("item");
                    if (startPosition != null) {

                        setRentViewControllerInteracte(10, JsonUtil.toJson(startPosition));
                    }

                    break;
                }
                case 21: {
                    Store mItem = (Store) data.getExtras().get("item");
                    setRentViewControllerInteracte(16, JsonUtil.toJson(mItem));

                    break;
                }
                case 20: {
                    PositionEntity startPosition = (PositionEntity) data.getExtras().get("item");
                    if (startPosition != null) {

                        setRentViewControllerInteracte(11, JsonUtil.toJson(startPosition));
                    }

                    break;
                }
                case 22: {
                    City rentCity = (City) data.getExtras().get("city");
                    LoggerUtil.LogI("取车城市 Main  getCity:" + rentCity);
                    if (rentCity != null) {

                        setRentViewControllerInteracte(12, JsonUtil.toJson(rentCity));
                    }

                    break;
                }
                case 23: {
                    City returnCity = (City) data.getExtras().get("city");
                    LoggerUtil.LogI("还车城市 Main  returnCity:" + returnCity);
                    if (returnCity != null) {

                        setRentViewControllerInteracte(13, JsonUtil.toJson(returnCity));
                    }

                    break;
                }
                case 24: {
                    City startCity = (City) data.getExtras().get("city");
                    if (startCity != null) {

                        setViewControllerInteracte(14, JsonUtil.toJson(startCity));
                    }

                    break;
                }


                case 51:

                    // itemVillageZone is read without a check, so it must be present whenever
                    // itemVillage is. The zone and start site ids are kept here for request code
                    // 52.
                    if (data.getExtras().get("itemVillage") != null) {
                        sitesBeanNew = (OperZoneSite.ZonesBean.SitesBean) data.getExtras().get("itemVillage");
                        zoneBeanNew = (OperZoneSite.ZonesBean) data.getExtras().get("itemVillageZone");
                        ZoneId = zoneBeanNew.getZoneId();
                        SSiteId = sitesBeanNew.getSiteId();
                        isChangEndPosition = true;
                        if (mStartPositionEntity == null) {
                            // A new start takes city, city code and ad code from
                            // mVillagePositionEntity, which must be non-null on this path.
                            // Coordinates and address come from the chosen site.
                            mStartPositionEntity = new PositionEntity();
                            mStartPositionEntity.setCity(mVillagePositionEntity.getCity());
                            mStartPositionEntity.setCityCode(mVillagePositionEntity.getCityCode());
                            mStartPositionEntity.setAdCode(mVillagePositionEntity.getAdCode());
                            mStartPositionEntity.setLatitue(sitesBeanNew.getLat());
                            mStartPositionEntity.setLongitude(sitesBeanNew.getLng());
                            mStartPositionEntity.setAddress(sitesBeanNew.getSiteName());
                        } else {
                            mStartPositionEntity.setLatitue(sitesBeanNew.getLat());
                            mStartPositionEntity.setLongitude(sitesBeanNew.getLng());
                            mStartPositionEntity.setAddress(sitesBeanNew.getSiteName());
                        }
                        mapHandler.sendEmptyMessage(0);
                    }

                    break;
                case 52:

                    if (data.getExtras().get("itemVillage") != null) {
                        sitesBeanNew = (OperZoneSite.ZonesBean.SitesBean) data.getExtras().get("itemVillage");

                        DSiteId = sitesBeanNew.getSiteId();
                        // The destination has no city fields. If request code 51 has not run,
                        // ZoneId and SSiteId are still the int default 0.
                        PositionEntity endPosition = new PositionEntity();

                        endPosition.setLatitue(sitesBeanNew.getLat());
                        endPosition.setLongitude(sitesBeanNew.getLng());
                        endPosition.setAddress(sitesBeanNew.getSiteName());
                        endPosition.setZoneId(ZoneId);
                        endPosition.setSSiteId(SSiteId);
                        endPosition.setDSiteId(DSiteId);
                        mEndPositionEntity = endPosition;
                        mapHandler.sendEmptyMessage(1);
                    }

                    break;
                // Bus query results are passed on with the original request and result codes.
                case 1001:
                    mBusViewController.onActivityResult(requestCode, resultCode, data);
                    break;
                case 1002:
                    mBusViewController.onActivityResult(requestCode, resultCode, data);
                    break;
                case 1003:
                    mBusViewController.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }

        // This runs outside the result code check, so cancelled results with data also reach the
        // online sale controller, but only while it is visible. Request code 3 returns before
        // reaching this point when the contact is the user.
        if (data != null && mOnlineSaleViewController != null) {
            if (mOnlineSaleViewController.getViewContrllerVisibility() == View.VISIBLE) {
                mOnlineSaleViewController.onActivityResult(data);
            }
        }
    }


    /**
     * All three loads reuse mLoginInfo, so they refresh system codes, privileges and user info for
     * the session after a city change.
     */
    private void processChangeCity() {
        mMainPresenterImpl.loadSysCode(initSysCode());
        mMainPresenterImpl.loadGetUserPrivilige(mLoginInfo);
        mMainPresenterImpl.loadGetUserInfo(initGetUserInfo());
    }

    private GetSysCode initSysCode() {
        // User type is fixed at 1. Without a login, the user id and token are sent as empty
        // strings.
        GetSysCode requestBean = new GetSysCode();
        // 用户类型
        requestBean.setUserType(1);
        if (mLoginInfo != null) {
            // 用户ID
            requestBean.setUserID(mLoginInfo.getPhone());
            // 用户token
            requestBean.setToken(mLoginInfo.getToken());
        } else {
            // 用户ID
            requestBean.setUserID("");
            // 用户token
            requestBean.setToken("");
        }

        // 签名
        requestBean.setSig("");
        // 操作系统和版本号
        requestBean.setOs("Android " + Build.VERSION.RELEASE);
        // 程序名称
        requestBean.setAssyName(getPackageName());
        // 客户端版本号
        requestBean.setAppVersion(Utils.getAppVersionName(this));
        // 参数大类串,多个大类用','隔开
        requestBean.setParamType("HYDZTOGETHERBIZ,CUSTOMTICKETDAYS,HYDZOTHERSERVICEURL,CUSTOMSERVICETEL,CHANGESENDTYPETIME,LEASEGETDEFAULT,LEASEGETFLAG,LEASEDRIVERFLAG," +
                "LEASEGETDEFAULT_CMP,LEASEGETFLAG_CMP,LEASEDRIVERFLAG_CMP,NOTSHOWNUMBUSINESS,UNLOGINBUSINESS,ORDERTYPEDAYS,ENDTIMEMODIFYFLAG,HYDZTAXIURL," +
                "HYDZMOBILEBASEURL,HYDZDTLCARORDERTYPE,BUYTICKETABILITY,SHOWINVOICEMODULE,SHOWALLSTATIONFLAG,HYDZ_BX_BUYDAYS,HYDZ_H5_URL,HYDZ_APPTOPTH5_URL," +
                "HYDZ_INSURANCENAME,HYDZ_BUYINSURANCE,HYDZ_USECARREASON,APPROVEBUSINESS,HYDZ_STOPBUYCLASSLINE,HYDZ_AESKEY,HYDZ_MAPTYPE,SELLABLEDAYS," +
                "HYDZ_MAP_ZOOMLEVEL,HYDZ_PAYDEPOSIT_MEMO,HYDZ_TAXIREMINDERDIS");
        // The same comma rule applies to the code type list.
        requestBean.setCcType("HYDZ_SENDTYPE,HYDZ_CANCELTYPE,USE_CAR_REASON,PASSENGER_APPRAISE,HYDZ_BUSINESSTYPE,HYDZCYCLECODE,HYDZ_TOG_CANCELTYPE," +
                "HYDZ_SELFSTAY_USEREASON,HYDZ_TOG_PCANCELREASON,HYDZ_PAYTYPE_MEMO,HYDZROUTETYPE");
        // The request time is sent as a UTC string.
        requestBean.setTime(Utils.getUTCTimeStr());
        // 运行速度
        requestBean.setSpeed("");
        // 运行方向
        requestBean.setDirection(1);
        // 纬度
        requestBean.setLat(0.0);
        // 经度
        requestBean.setLng(0.0);
        // 地理名称
        requestBean.setAddress("");
        requestBean.setOptCode(Api.OptCode);
        // getStickyEvent returns null if no Locale has been posted; the language sent then depends
        // on how getLanguageString handles null.
        requestBean.setLang(Utils.getLanguageString(EventBus.getDefault().getStickyEvent(Locale.class)));

        return requestBean;
    }
}
