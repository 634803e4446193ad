/*
 * Drives a car-rental booking form. It tracks pickup and return cities, store or door-to-door
 * addresses, start and end times and a driver option, checks them, and hands a lease order plus a
 * car query to the car-selection screen as sticky EventBus events. The host feeds it login data,
 * privileges, business type, location and server configuration through setters, and sends picked
 * cities, positions and stores back as JSON through onActivityInteracteViewListener. Store lookups
 * go through the presenter, whose callbacks fill in default stores or forward store lists;
 * requests for the host to open its own pickers go out through the view-controller change listener
 * with numeric ids. onCreatedView must run before refreshData or any click, and
 * setGetSysCodeResult should come before the first refreshData, because the switch configuration
 * is applied only once.
 */
package com.cymelio.passenger.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.LoginActivity;
import com.cymelio.passenger.activity.SelectRentCarActivity;
import com.cymelio.passenger.base.OnActivityInteracteViewListener;
import com.cymelio.passenger.bean.requestbean.GenerateLeaseOrder;
import com.cymelio.passenger.bean.requestbean.GetLeaseCars;
import com.cymelio.passenger.bean.requestbean.GetLeaseStores;
import com.cymelio.passenger.bean.requestbean.GetNearLeaseStores;
import com.cymelio.passenger.bean.requestbean.LeaseCarInfo;
import com.cymelio.passenger.bean.resultbean.GetCityListResult;
import com.cymelio.passenger.bean.resultbean.GetLeaseStoresResult;
import com.cymelio.passenger.bean.resultbean.GetNearLeaseStoresResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.Store;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.RentCarViewControllerContract;
import com.cymelio.passenger.presenter.RentCarViewControllerPresenterImpl;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.EasySwitchButton;
import com.cymelio.passenger.widget.pickerview.OptionsPickerView;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Data arrives from two sides. The host sends JSON strings keyed by request id, and
 * RentCarViewControllerPresenterImpl returns parsed results through the contract methods. Both
 * sides, the click handler, the two pickers and the request builders all read and write the same
 * fields, so changing one field's meaning affects every one of them.
 */
public class RentCarViewController extends ViewController<String> implements OnActivityInteracteViewListener, RentCarViewControllerContract.View {
    private Context mContext;
    @BindView(R.id.tvGetCarTitle)
    TextView mTvGetCarTitle;
    @BindView(R.id.tvGetCarAddress)
    TextView mTvGetCarAddress;
    @BindView(R.id.tvGetCarCity)
    TextView mTvGetCarCity;
    @BindView(R.id.tvReturnCarTitle)
    TextView mTvReturnCarTitle;
    @BindView(R.id.tvReturnCarAddress)
    TextView mTvReturnCarAddress;
    @BindView(R.id.tvReturnCarCity)
    TextView mTvReturnCarCity;
    @BindView(R.id.tvRentStartDate)
    TextView mTvRentStartDate;
    @BindView(R.id.tvRentStartDateTime)
    TextView mTvRentStartDateTime;
    @BindView(R.id.tvRentEndDate)
    TextView mTvRentEndDate;
    @BindView(R.id.tvRentEndDateTime)
    TextView mTvRentEndDateTime;
    @BindView(R.id.tvRentDay)
    TextView mTvRentDay;
    @BindView(R.id.tvRentDriver)
    TextView mTvRentDriver;
    @BindView(R.id.ivSendToHome)
    EasySwitchButton mIvSendToHome;
    @BindView(R.id.ivToHome)
    EasySwitchButton mIvToHome;
    @BindView(R.id.ivTakeDriver)
    EasySwitchButton mIvTakeDriver;
    @BindView(R.id.et_rent_remark)
    EditText mEtRentRemark;// 备注
    @BindView(R.id.llDriverFlag)
    LinearLayout mLlDriverFlag;
    @BindView(R.id.llGetCarButton)
    LinearLayout mLlGetCarButton;
    @BindView(R.id.llReturnCarButton)
    LinearLayout mLlReturnCarButton;


    /**
     * Checked against mBisType before any store lookup or order is started. A null value counts as
     * having no privilege, so the user gets the missing-privilege message.
     */
    private UserPrivilige mUserPrivilige;
    /**
     * Used for the privilege check and as the business type sent in requests, where only 10 is
     * sent unchanged. The switch configuration is not chosen from this field; it comes from the
     * argument given to refreshData.
     */
    private int mBisType;//业务类型
    /**
     * Read once by processSysCode when it is set. A null value or a nonzero error number leaves
     * the lease configuration strings at their defaults.
     */
    private GetSysCodeResult mGetSysCodeResult;//云服务配置
    private GetCityListResult mGetCityListResult;
    /**
     * Null means the user is not logged in. The address rows and the rent button then open
     * LoginActivity instead of acting, and the store request builders leave the credential fields
     * unset.
     */
    private LoginInfo mLoginInfo;
    /**
     * Read only as the origin of the nearest-store request. When it is null, that request sends 0
     * for both coordinates.
     */
    private LatLng mMyLocation;// 我的位置
    /**
     * The pickup and return cities supply the area code for the store and car requests. The public
     * setters fill them only while they are null, but the JSON events with ids 12 and 13 replace
     * them directly.
     */
    private City mGetCarCity;//取车城市
    private City mReturnCarCity;//还车城市
    /**
     * Filled either by a store the host sends back (id 15 or 16) or by the nearest store the
     * presenter returns. A change of city resets the matching store to null so that a store from
     * the old city is not kept.
     */
    private Store getCarAddress;//取车地点
    private Store returnCarAddress;//归还地点
    /**
     * Positions used in door-to-door mode, that is, when the matching switch is on. The rent click
     * requires them in that mode, and the order builder reads their address and coordinates.
     */
    private PositionEntity mGetCarPositionEntity;//取车地址
    private PositionEntity mReturnPositionEntity;//归还地址
    /**
     * Created by initRentTime on every refreshData, then edited in place by the picker listeners.
     * For that reason a picker must not be confirmed before at least one refreshData has run.
     */
    private Calendar rentStartTime;//用车起始时间
    private Calendar rentEndTime;//用车结束时间
    /**
     * Set to 0 before a pickup-store lookup and to 1 before a return-store lookup.
     * getLeaseStoresResult reads it to decide which host request to send, so it has to be assigned
     * before the presenter call.
     */
    private int requestType;
    /**
     * Lease settings the server can override, with local defaults. processSysCode replaces them,
     * and setRentButton reads the plain set for business type 10 and the _CMP set for type 12. In
     * the GETFLAG values, "1" shows the switch rows and "0" hides them. GETDEFAULT is
     * "pickup,return", where "1" turns the door switch off and "2" turns it on. DRIVERFLAG is
     * "checked,visible", and each part is "1" or "0".
     */
    private String LEASEGETFLAG = "0";
    private String LEASEGETDEFAULT = "1,1";
    private String LEASEDRIVERFLAG = "0,0";// 代驾配置
    private String LEASEGETDEFAULT_CMP = "1,1";
    private String LEASEGETFLAG_CMP = "1";
    private String LEASEDRIVERFLAG_CMP = "0,0";// 代驾配置
    private RentCarViewControllerPresenterImpl mRentCarViewControllerPresenterImpl;
    private OptionsPickerView rentTimeView;//用车时间
    private OptionsPickerView rentEndTimeView;//归还时间
    /**
     * Data for the start picker. The first list holds one map per day with a "name" label and a
     * "time" Calendar. The second list holds, at the same index, that day's ten-minute slot maps,
     * so index i in both lists refers to the same day.
     */
    private ArrayList<HashMap<String, Object>> rentOptions1Items = new ArrayList<>();
    private ArrayList<ArrayList<HashMap<String, Object>>> rentOptions2Items = new ArrayList<>();
    /**
     * The same structure as the start lists, used by the return-time picker.
     */
    private ArrayList<HashMap<String, Object>> rentEndOptions1Items = new ArrayList<>();
    private ArrayList<ArrayList<HashMap<String, Object>>> rentEndOptions2Items = new ArrayList<>();
    /**
     * One-shot flag for setRentButton. It starts true, is cleared by the first setRentButton call,
     * and is set true again only by a failed configuration result in processSysCode.
     */
    private boolean isSetSysCode = true;//是否第一次设置云服务配置

    /**
     * Only keeps the context here. The views, the presenter and both pickers are created later, in
     * onCreatedView.
     */
    public RentCarViewController(Context context) {
        super(context);
        mContext = context;

    }

    public UserPrivilige getUserPrivilige() {
        return mUserPrivilige;
    }

    public void setUserPrivilige(UserPrivilige userPrivilige) {
        this.mUserPrivilige = userPrivilige;
    }

    /**
     * 获取业务类型
     */
    public int getBisType() {
        return mBisType;
    }

    /**
     * 设置业务类型
     *
     * @param bisType
     */
    public void setBisType(int bisType) {
        // The privilege message and the request business type read this value at click time, so a
        // change takes effect on the next click.
        this.mBisType = bisType;
    }

    public GetSysCodeResult getGetSysCodeResult() {
        return mGetSysCodeResult;
    }

    /**
     * Parses the server parameters into the lease fields straight away. Their effect on the
     * switches waits for the next setRentButton, which acts only while isSetSysCode is true.
     */
    public void setGetSysCodeResult(GetSysCodeResult getSysCodeResult) {
        this.mGetSysCodeResult = getSysCodeResult;
        processSysCode();
    }

    public LoginInfo getLoginInfo() {
        return mLoginInfo;
    }

    public void setLoginInfo(LoginInfo info) {
        mLoginInfo = info;
    }

    public LatLng getMyLocation() {
        return mMyLocation;
    }

    public void setMyLocation(LatLng myLocation) {
        mMyLocation = myLocation;
    }

    /**
     * 获取取车的城市
     */
    public City getGetCarCity() {
        return mGetCarCity;
    }

    /**
     * 设置取车的城市信息
     */
    public void setGetCarCity(City city) {
        // Ignored once a pickup city is held, so the first value given through this setter wins.
        // Call clearGetCarCity first to replace it this way.
        if (mGetCarCity != null) return;
        mGetCarCity = city;
    }

    public void clearGetCarCity() {
        // Resetting to null lets the next setGetCarCity take effect, and makes initCity show the
        // city placeholder on the next refresh.
        mGetCarCity = null;
    }

    /**
     * 获取还车的城市信息
     */
    public City getReturnCarCity() {
        return mReturnCarCity;
    }

    /**
     * 设置还车的城市信息
     */
    public void setReturnCarCity(City city) {
        // First value wins, as with the pickup city. clearReturnCarCity must run first for a new
        // value to be taken.
        if (mReturnCarCity != null) return;
        mReturnCarCity = city;
    }

    public void clearReturnCarCity() {
        mReturnCarCity = null;
    }

    public void clearEditText() {
        // Clears only the remark box; the times, cities, addresses and stores stay as they are.
        mEtRentRemark.setText("");
    }

    /**
     * 设置当前取车位置信息
     *
     * @param entity
     */
    public void setGetCarPositionEntity(PositionEntity entity) {
        // First value wins. A later position for door pickup arrives through request id 10, which
        // overwrites it unconditionally.
        if (mGetCarPositionEntity != null) return;
        mGetCarPositionEntity = entity;
    }

    /**
     * 设置当前归还车位置信息
     *
     * @param entity
     */
    public void setReturnPositionEntity(PositionEntity entity) {
        // First value wins. Request id 11 replaces the position regardless of what is held.
        if (mReturnPositionEntity != null) return;
        mReturnPositionEntity = entity;
    }

    @Override
    protected void onCreatedView(View rootView) {
        // Binding must come first, because initEasySwitchButton attaches listeners to the bound
        // switch views.
        ButterKnife.bind(this, rootView);
        initEasySwitchButton();
        // The presenter receives this object as its view. Its replies come back through
        // getNearLeaseStoresResult, getLeaseStoresResult and showLoadFailMsg.
        mRentCarViewControllerPresenterImpl = new RentCarViewControllerPresenterImpl(this);
        // Both pickers are created once here and refilled with fresh day and slot lists each time
        // they are opened.
        rentTimeView = new OptionsPickerView(mContext);
        rentEndTimeView = new OptionsPickerView(mContext);
    }

    @Override
    protected void onBindView(String obj) {

    }

    @Override
    protected int resLayoutId() {
        // The BindView fields and the OnClick id list must match ids in this layout. ButterKnife
        // binding fails on a missing required view, while the click method is marked Optional.
        return R.layout.include_rent;
    }

    /**
     * 外部传入进来的事件
     *
     * @param requestId
     * @param data
     */
    @Override
    public void onActivityInteracteViewListener(int requestId, String data) {
        // Ids 12 and 13 carry a City, ids 10 and 11 a PositionEntity for door mode, and ids 15 and
        // 16 a Store, each as JSON. Any other id is ignored.
        switch (requestId) {
            case 12://取车城市
                City city = JsonUtil.fromJson(data, City.class);
                // A first city, or one whose name differs from the held one, discards the position
                // and store chosen for the old city. A city with an equal name keeps them, and
                // only the refresh below runs.
                if (mGetCarCity == null) {
                    mGetCarCity = city;
                    mGetCarPositionEntity = null;
                    getCarAddress = null;
                    showRentData();
                } else if (!mGetCarCity.getName().equals(city.getName())) {
                    mGetCarCity = city;
                    // Only this branch sets the city label here. When the city was null,
                    // refreshData below sets the label through initCity.
                    mTvGetCarCity.setText(mGetCarCity.getName());
                    mTvGetCarCity.setTextColor(mContext.getResources().getColor(R.color.black1));
                    mGetCarPositionEntity = null;
                    getCarAddress = null;
                    showRentData();
                }
                // Runs for an unchanged city too. It resets both times to their defaults and, when
                // no pickup store is held, asks for the nearest store. The fixed 10 matters only
                // while setRentButton's one-shot flag is still set.
                refreshData(10);
                break;
            case 13://还车城市
                // Reuses the variable declared in the pickup case, since all cases share one
                // switch scope.
                city = JsonUtil.fromJson(data, City.class);
                if (mReturnCarCity == null) {
                    mReturnCarCity = city;
                    mReturnPositionEntity = null;
                    returnCarAddress = null;
                    showRentData();
                } else if (!mReturnCarCity.getName().equals(city.getName())) {
                    mReturnCarCity = city;
                    mTvReturnCarCity.setText(mReturnCarCity.getName());
                    mTvReturnCarCity.setTextColor(mContext.getResources().getColor(R.color.black1));
                    mReturnPositionEntity = null;
                    returnCarAddress = null;
                    showRentData();
                }
                // This refresh requests the nearest store only when the pickup store is empty, and
                // it uses the pickup city's code. The return store is then filled from that same
                // reply if it is still empty.
                refreshData(10);
                break;
            case 10://取车位置
                // The address label is updated only when parsing gives an entity. The row title
                // and the switch are left alone, so the text appears whichever mode is on.
                mGetCarPositionEntity = JsonUtil.fromJson(data, PositionEntity.class);
                if (mGetCarPositionEntity != null) {
                    mTvGetCarAddress.setText(mGetCarPositionEntity.getAddress());
                    mTvGetCarAddress.setTextColor(mContext.getResources().getColor(R.color.black1));
                }
                break;
            case 11://还车位置
                mReturnPositionEntity = JsonUtil.fromJson(data, PositionEntity.class);
                if (mReturnPositionEntity != null) {
                    mTvReturnCarAddress.setText(mReturnPositionEntity.getAddress());
                    mTvReturnCarAddress.setTextColor(mContext.getResources().getColor(R.color.black1));
                }
                break;
            case 15://取车门店
                getCarAddress = JsonUtil.fromJson(data,Store.class);
                // A null store brings back the placeholder in the bg_title_bar colour; a real
                // store shows its name in black1. The whole class uses this colour pair for
                // placeholders and values.
                if (getCarAddress == null) {
                    mTvGetCarAddress.setText(mContext.getResources().getString(R.string.rent_input));
                    mTvGetCarAddress.setTextColor(mContext.getResources().getColor(R.color.bg_title_bar));
                } else {
                    mTvGetCarAddress.setText(getCarAddress.getName());
                    mTvGetCarAddress.setTextColor(mContext.getResources().getColor(R.color.black1));
                }
                // When no return store is held, the same JSON is parsed again as its default. The
                // return label is not refreshed here; it shows the store at the next showRentData
                // or switch toggle.
                if (returnCarAddress == null) returnCarAddress = JsonUtil.fromJson(data,Store.class);
                break;
            case 16://还车门店
                // Unlike the pickup case, this does not touch the pickup store.
                returnCarAddress = JsonUtil.fromJson(data,Store.class);
                if (returnCarAddress == null) {
                    mTvReturnCarAddress.setText(mContext.getResources().getString(R.string.rent_input));
                    mTvReturnCarAddress.setTextColor(mContext.getResources().getColor(R.color.bg_title_bar));
                } else {
                    mTvReturnCarAddress.setText(returnCarAddress.getName());
                    mTvReturnCarAddress.setTextColor(mContext.getResources().getColor(R.color.black1));
                }
                break;
        }
    }

    /**
     * 加载取车信息数据错误
     *
     * @param type
     */
    @Override
    public void showLoadFailMsg(RequestCode type) {
        // Failures of both store requests end here. Only the progress dialog is closed, with no
        // message and no change of state.
        dismissProgressDialog();
    }

    /**
     * 解析获取最近门店数据
     *
     * @param result
     */
    @Override
    public void getNearLeaseStoresResult(GetNearLeaseStoresResult result) {
        dismissProgressDialog();
        // A null result, or one with a nonzero error number, leaves both stores as they are.
        if (result == null) return;
        if (result.getErrNo() == 0) {
            // The nearest store becomes the default for pickup and for return, but only for a row
            // that is still empty, so a store picked earlier is not replaced here.
            if (getCarAddress == null) {
                getCarAddress = result.getStore();
            }
            if (returnCarAddress == null) {
                returnCarAddress = result.getStore();
            }
            showRentData();
        }
    }

    /**
     * 解析根据城市区位获取门店数据
     *
     * @param result
     */
    @Override
    public void getLeaseStoresResult(GetLeaseStoresResult result) {
        dismissProgressDialog();
        // An error and an empty list both show the same rent_tip4 message, and nothing is sent to
        // the host.
        if (result.getErrNo() != 0) {
            UiUtils.show(mContext, mContext.getResources().getString(R.string.rent_tip4));
            return;
        }
        if (result.getStores() == null || result.getStores().size() == 0) {
            UiUtils.show(mContext, mContext.getResources().getString(R.string.rent_tip4));
            return;
        }
        if (result.getStores() != null && result.getStores().size() != 0) {
            // The store list goes out as a sticky event so that the screen the host opens can
            // still read it after it subscribes. The host then gets the city JSON with id 19 for
            // pickup or 21 for return, chosen by requestType.
            EventBus.getDefault().postSticky(result);
            if (requestType == 0) {//取车地址
                if (getOnViewControllerChangeListener() != null)
                    getOnViewControllerChangeListener().onViewControllerChangeListener(19, JsonUtil.toJson(mGetCarCity));
            } else if (requestType == 1) {//还车地址
                if (getOnViewControllerChangeListener() != null)
                    getOnViewControllerChangeListener().onViewControllerChangeListener(21, JsonUtil.toJson(mReturnCarCity));
            }
        }
    }

    @OnClick({R.id.llRentStartTime, R.id.llRentEndTime, R.id.rlGetCarCity, R.id.rlSendCarCity, R.id.rlGetCarAddress, R.id.rlReturnCarAddress, R.id.btRent})
    @Optional
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llRentStartTime:
                // Rebuilt on each open so that the first day and its first slot start from the
                // current time.
                initTimePicker();
                rentTimeView.show();
                break;
            case R.id.llRentEndTime:
                // The return picker opens on its own here; confirming a start time opens it too,
                // through the start listener.
                setEndTimePicker();
                rentEndTimeView.show();
                break;
            case R.id.rlGetCarCity://取车城市
                // Ids 22 and 23 ask the host to show its city chooser, with no payload. The chosen
                // city comes back as id 12 or 13.
                if (getOnViewControllerChangeListener() != null)
                    getOnViewControllerChangeListener().onViewControllerChangeListener(22, null);
                break;
            case R.id.rlSendCarCity://送车城市
                if (getOnViewControllerChangeListener() != null)
                    getOnViewControllerChangeListener().onViewControllerChangeListener(23, null);
                break;
            case R.id.rlGetCarAddress://取车地点
                // Both address rows and the rent button run the same gates in the same order:
                // login, then privilege for mBisType. Only then do they check the row's own data.
                if (mLoginInfo == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                if (mUserPrivilige == null || !mUserPrivilige.isEnable(mBisType)) {
                    // The message is built from three parts: the you_none string, the localized
                    // name of the current business type, and the userprivilige string.
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.you_none) + Bistype.getBisTypeName(mContext, mBisType) + mContext.getResources().getString(R.string.userprivilige));
                    return;
                }
                if (mGetCarCity == null) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.please_select_city));
                    return;
                }
                // With door pickup on, the host is asked (id 18, with the city JSON) to choose a
                // position. Otherwise the stores for the city's trimmed adcode are loaded, and the
                // reply goes to getLeaseStoresResult.
                if (mIvSendToHome.isChecked()) {
                    if (getOnViewControllerChangeListener() != null)
                        getOnViewControllerChangeListener().onViewControllerChangeListener(18, JsonUtil.toJson(mGetCarCity));
                } else {
                    // Assigned before the request so that the reply is routed to the pickup side.
                    requestType = 0;
                    showProgressDialog(mContext.getResources().getString(R.string.rent_tip5));
                    //获取门店信息
                    mRentCarViewControllerPresenterImpl.loadGetLeaseStores(initGetLeaseStores(getAdCode(mGetCarCity.getAdcode())));
                }
                break;
            case R.id.rlReturnCarAddress://还车地点
                if (mLoginInfo == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                if (mUserPrivilige == null || !mUserPrivilige.isEnable(mBisType)) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.you_none) + Bistype.getBisTypeName(mContext, mBisType) + mContext.getResources().getString(R.string.userprivilige));
                    return;
                }
                if (mReturnCarCity == null) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.please_select_city));
                    return;
                }
                // Same flow as pickup, with id 20 for a door position, and requestType 1 so that
                // the store list goes out with id 21.
                if (mIvToHome.isChecked()) {
                    if (getOnViewControllerChangeListener() != null)
                        getOnViewControllerChangeListener().onViewControllerChangeListener(20, JsonUtil.toJson(mReturnCarCity));
                } else {
                    requestType = 1;
                    showProgressDialog(mContext.getResources().getString(R.string.rent_tip5));
                    //获取门店信息
                    mRentCarViewControllerPresenterImpl.loadGetLeaseStores(initGetLeaseStores(getAdCode(mReturnCarCity.getAdcode())));
                }
                break;
            case R.id.btRent:
                if (mLoginInfo == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                if (mUserPrivilige == null || !mUserPrivilige.isEnable(mBisType)) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.you_none) + Bistype.getBisTypeName(mContext, mBisType) + mContext.getResources().getString(R.string.userprivilige));
                    return;
                }
                // Checks stop at the first failure, each with its own message. The order is: both
                // times present, start later than now, end later than start, then the addresses
                // that the two switch modes need.
                if (rentStartTime == null) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.rent_stores_err4));
                    return;
                }
                if (rentEndTime == null) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.rent_stores_err5));
                    return;
                }
                Calendar calendar = Calendar.getInstance();
                // Compares epoch milliseconds, so a start equal to now also fails. The default
                // start from initRentTime lies 1 to 10 minutes ahead, so it fails once the form
                // has stayed open past that time.
                if (rentStartTime.getTime().getTime() <= calendar.getTime().getTime()) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.call_time_err1));
                    return;
                }
                // Equal times fail. This is the state right after a start pick, because the start
                // listener copies the start into the end; a later return time must be picked
                // first.
                if (rentEndTime.getTime().getTime() <= rentStartTime.getTime().getTime()) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.call_time_err2));
                    return;
                }
                // Door pickup needs a position and store pickup needs a store. Independently, door
                // return needs a position and store return needs a store. initGenerateLeaseOrder
                // and initGetRentCarsObject read these fields without null checks and rely on
                // these checks.
                if (mIvSendToHome.isChecked()) {
                    if (mGetCarPositionEntity == null) {
                        UiUtils.show(mContext, mContext.getResources().getString(R.string.rent_stores_err2));
                        return;
                    }
                    if (mIvToHome.isChecked()) {
                        if (mReturnPositionEntity == null) {
                            UiUtils.show(mContext, mContext.getResources().getString(R.string.rent_stores_err3));
                            return;
                        }
                    } else {
                        if (returnCarAddress == null) {
                            UiUtils.show(mContext, mContext.getResources().getString(R.string.rent_stores_err1));
                            return;
                        }
                    }
                } else {
                    if (getCarAddress == null) {
                        UiUtils.show(mContext, mContext.getResources().getString(R.string.rent_stores_err));
                        return;
                    }
                    if (mIvToHome.isChecked()) {
                        if (mReturnPositionEntity == null) {
                            UiUtils.show(mContext, mContext.getResources().getString(R.string.rent_stores_err3));
                            return;
                        }
                    } else {
                        if (returnCarAddress == null) {
                            UiUtils.show(mContext, mContext.getResources().getString(R.string.rent_stores_err1));
                            return;
                        }
                    }
                }
                // Both objects are posted before the activity starts, so SelectRentCarActivity can
                // receive them as sticky events when it subscribes.
                GenerateLeaseOrder mGenerateLeaseOrder = initGenerateLeaseOrder();
                EventBus.getDefault().postSticky(mGenerateLeaseOrder);
                GetLeaseCars mGetLeaseCars = initGetRentCarsObject();
                EventBus.getDefault().postSticky(mGetLeaseCars);
                mContext.startActivity(new Intent(mContext, SelectRentCarActivity.class));
                break;
        }
    }

    /**
     * 生成订单信息
     */
    private GenerateLeaseOrder initGenerateLeaseOrder() {
        // Called only from the rent click, after its checks. It reads the login, the times, the
        // cities and the address fields chosen by the switches without null checks.
        GenerateLeaseOrder mGenerateLeaseOrder = new GenerateLeaseOrder();
        mGenerateLeaseOrder.setPhone(mLoginInfo.getPhone());
        mGenerateLeaseOrder.setToken(mLoginInfo.getToken());
        mGenerateLeaseOrder.setSig("");
        // Business type 10 is sent unchanged. Every other value, including 0 when nothing was set,
        // is sent as 12.
        if (mBisType != 10) {
            mGenerateLeaseOrder.setBisType(12);
        } else {
            mGenerateLeaseOrder.setBisType(mBisType);
        }
        // Reflects the driver switch at the moment of the click: 1 when it is on, 0 when it is
        // off.
        if (mIvTakeDriver.isChecked()) {
            mGenerateLeaseOrder.setDriflag(1);
        } else {
            mGenerateLeaseOrder.setDriflag(0);
        }
        mGenerateLeaseOrder.setsTime(Utils.getUTCTimeStr(rentStartTime.getTime()));
        mGenerateLeaseOrder.seteTime(Utils.getUTCTimeStr(rentEndTime.getTime()));
        // The contact for the order is the user: the localized "me" string and the login phone.
        mGenerateLeaseOrder.setTgtName(mContext.getResources().getString(R.string.me));
        mGenerateLeaseOrder.setTgtPhone(mLoginInfo.getPhone());

        //取车
        LeaseCarInfo mGetLeaseCarInfo = new LeaseCarInfo();
        // Door pickup sends type 1, at 1, id 0 and the chosen position's address and coordinates.
        // Store pickup sends type 0, at 2, and the store's id, name and coordinates. Both use the
        // pickup city's trimmed adcode.
        if (mIvSendToHome.isChecked()) {
            mGetLeaseCarInfo.setType(1);
            mGetLeaseCarInfo.setAt(1);
            mGetLeaseCarInfo.setAreacode(getAdCode(mGetCarCity.getAdcode()));
            mGetLeaseCarInfo.setId(0);
            mGetLeaseCarInfo.setAddress(mGetCarPositionEntity.getAddress());
            mGetLeaseCarInfo.setLat(mGetCarPositionEntity.latitue);
            mGetLeaseCarInfo.setLng(mGetCarPositionEntity.longitude);

        } else {
            mGetLeaseCarInfo.setType(0);
            mGetLeaseCarInfo.setAt(2);
            mGetLeaseCarInfo.setAreacode(getAdCode(mGetCarCity.getAdcode()));
            mGetLeaseCarInfo.setId(getCarAddress.getId());
            mGetLeaseCarInfo.setAddress(getCarAddress.getName());
            mGetLeaseCarInfo.setLat(getCarAddress.getLat());
            mGetLeaseCarInfo.setLng(getCarAddress.getLng());

        }
        mGenerateLeaseOrder.setGetInfo(mGetLeaseCarInfo);

        //还车
        LeaseCarInfo returnLeaseInfo = new LeaseCarInfo();
        // The return side follows the same scheme, driven by the to-home switch and using the
        // return city's code.
        if (mIvToHome.isChecked()) {
            returnLeaseInfo.setType(1);
            returnLeaseInfo.setAt(1);
            returnLeaseInfo.setAreacode(getAdCode(mReturnCarCity.getAdcode()));
            returnLeaseInfo.setId(0);
            returnLeaseInfo.setAddress(mReturnPositionEntity.getAddress());
            returnLeaseInfo.setLat(mReturnPositionEntity.latitue);
            returnLeaseInfo.setLng(mReturnPositionEntity.longitude);

        } else {
            returnLeaseInfo.setType(0);
            returnLeaseInfo.setAt(2);
            returnLeaseInfo.setAreacode(getAdCode(mReturnCarCity.getAdcode()));
            returnLeaseInfo.setId(returnCarAddress.getId());
            returnLeaseInfo.setAddress(returnCarAddress.getName());
            returnLeaseInfo.setLat(returnCarAddress.getLat());
            returnLeaseInfo.setLng(returnCarAddress.getLng());

        }
        mGenerateLeaseOrder.setReturnInfo(returnLeaseInfo);

        // The order-level location fields carry fixed values: the current time, direction 1,
        // coordinates of 0.0, and empty speed and address.
        mGenerateLeaseOrder.setTime(Utils.getUTCTimeStr());
        mGenerateLeaseOrder.setSpeed("");
        mGenerateLeaseOrder.setDirection(1);
        mGenerateLeaseOrder.setLat(0.0);
        mGenerateLeaseOrder.setLng(0.0);
        mGenerateLeaseOrder.setAddres("");
        // The remark is sent as typed, and an empty box gives an empty string.
        String remark = mEtRentRemark.getText().toString();
        if (remark.length() == 0) {
            mGenerateLeaseOrder.setRemark("");
        } else {
            mGenerateLeaseOrder.setRemark(remark);
        }

        return mGenerateLeaseOrder;
    }

    /**
     * 初始化查询租车车辆对象数据
     */
    private GetLeaseCars initGetRentCarsObject() {
        // Uses the same login, business type and driver rules as the order, so the car list
        // matches the order that SelectRentCarActivity receives.
        GetLeaseCars mGetLeaseCars = new GetLeaseCars();
        mGetLeaseCars.setPhone(mLoginInfo.getPhone());
        mGetLeaseCars.setToken(mLoginInfo.getToken());
        mGetLeaseCars.setSig("");
        // Cars are searched in the pickup city only; the return city and return address do not
        // enter this query.
        mGetLeaseCars.setAreacode(getAdCode(mGetCarCity.getAdcode()));
        mGetLeaseCars.setsTime(Utils.getUTCTimeStr(rentStartTime.getTime()));
        mGetLeaseCars.seteTime(Utils.getUTCTimeStr(rentEndTime.getTime()));
        mGetLeaseCars.setsNum(0);
        mGetLeaseCars.seteNum(0);
        mGetLeaseCars.setTime(Utils.getUTCTimeStr());
        mGetLeaseCars.setSpeed("");
        if (mBisType != 10) {
            mGetLeaseCars.setBisType(12);
        } else {
            mGetLeaseCars.setBisType(mBisType);
        }
        if (mIvTakeDriver.isChecked()) {
            mGetLeaseCars.setDriflag(1);
        } else {
            mGetLeaseCars.setDriflag(0);
        }
        mGetLeaseCars.setDirection(1);
        // Store pickup sends the store id with zeroed coordinates, an empty address and gctype 0.
        // Door pickup sends store id 0, the position's coordinates and address, and gctype 1.
        if (!mIvSendToHome.isChecked()) {
            mGetLeaseCars.setStoreid(getCarAddress.getId());
            mGetLeaseCars.setLat(0d);
            mGetLeaseCars.setLng(0d);
            mGetLeaseCars.setGctype(0);
            mGetLeaseCars.setAddress("");

        } else {
            mGetLeaseCars.setStoreid(0);
            mGetLeaseCars.setLat(mGetCarPositionEntity.latitue);
            mGetLeaseCars.setLng(mGetCarPositionEntity.longitude);
            mGetLeaseCars.setAddress(mGetCarPositionEntity.getAddress());
            mGetLeaseCars.setGctype(1);
        }
        return mGetLeaseCars;
    }

    /**
     * 截取区位码前4位
     */
    private String getAdCode(String adCode) {
        // Keeps the first four characters, so "123456" becomes "1234". A code of four characters
        // or fewer, or null, is returned unchanged.
        if (adCode != null && adCode.length() > 4) {
            return adCode.substring(0, 4);
        }
        return adCode;
    }

    /**
     * 显示取还车数据信息
     */
    private void showRentData() {
        //取车地点
        if (mIvSendToHome.isChecked()) {
            // Rebuilds both address rows from the switch states: first the row title, then either
            // the held value in black1 or a placeholder in bg_title_bar. It runs after city
            // changes, after the nearest-store reply, and from refreshData.
            mTvGetCarTitle.setText(mContext.getResources().getString(R.string.rent_title4));
            // A door position is shown only if its city text contains the pickup city name, so a
            // position left over from another city shows the placeholder. The return row shows its
            // position without this check.
            if (mGetCarPositionEntity != null && mGetCarPositionEntity.getCity().contains(mGetCarCity.getName())) {
                mTvGetCarAddress.setText(mGetCarPositionEntity.getAddress());
                mTvGetCarAddress.setTextColor(mContext.getResources().getColor(R.color.black1));
            } else {
                mTvGetCarAddress.setText(mContext.getResources().getString(R.string.rent_input_address));
                mTvGetCarAddress.setTextColor(mContext.getResources().getColor(R.color.bg_title_bar));
            }
        } else {
            mTvGetCarTitle.setText(mContext.getResources().getString(R.string.rent_title1));
            if (getCarAddress == null) {
                mTvGetCarAddress.setText(mContext.getResources().getString(R.string.rent_input));
                mTvGetCarAddress.setTextColor(mContext.getResources().getColor(R.color.bg_title_bar));
            } else {
                mTvGetCarAddress.setText(getCarAddress.getName());
                mTvGetCarAddress.setTextColor(mContext.getResources().getColor(R.color.black1));
            }
        }
        //还车地点
        if (mIvToHome.isChecked()) {
            mTvReturnCarTitle.setText(mContext.getResources().getString(R.string.rent_title5));
            if (mReturnPositionEntity != null) {
                mTvReturnCarAddress.setText(mReturnPositionEntity.getAddress());
                mTvReturnCarAddress.setTextColor(mContext.getResources().getColor(R.color.black1));
            } else {
                mTvReturnCarAddress.setText(mContext.getResources().getString(R.string.rent_input_address));
                mTvReturnCarAddress.setTextColor(mContext.getResources().getColor(R.color.bg_title_bar));
            }
        } else {
            mTvReturnCarTitle.setText(mContext.getResources().getString(R.string.rent_title3));
            if (returnCarAddress == null) {
                mTvReturnCarAddress.setText(mContext.getResources().getString(R.string.rent_input));
                mTvReturnCarAddress.setTextColor(mContext.getResources().getColor(R.color.bg_title_bar));
            } else {
                mTvReturnCarAddress.setText(returnCarAddress.getName());
                mTvReturnCarAddress.setTextColor(mContext.getResources().getColor(R.color.black1));
            }
        }
    }

    /**
     * 初始化开关按钮
     */
    private void initEasySwitchButton() {
        // Toggling a switch only relabels its row; the stored position and store are kept. Turning
        // a switch back therefore shows the earlier choice again.
        mIvSendToHome.setOnCheckChangedListener(new EasySwitchButton.OnOpenedListener() {

            @Override
            public void onChecked(View view, boolean isOpened) {
                if (isOpened) {
                    mTvGetCarTitle.setText(mContext.getResources().getString(R.string.rent_title4));
                    mTvGetCarAddress.setText(mContext.getResources().getString(R.string.rent_input_address));
                    mTvGetCarAddress.setTextColor(mContext.getResources().getColor(R.color.bg_title_bar));
                    // The saved position is restored only when the city label has text and the
                    // pickup city has a non-empty name.
                    if (!StringUtil.isEmptyString(mTvGetCarCity.getText().toString()) && mGetCarCity != null && !StringUtil.isEmptyString(mGetCarCity.getName())) {
                        if (mGetCarPositionEntity != null) {
                            mTvGetCarAddress.setText(mGetCarPositionEntity.getAddress());
                            mTvGetCarAddress.setTextColor(mContext.getResources().getColor(R.color.black1));
                        }
                    }
                } else {
                    mTvGetCarTitle.setText(mContext.getResources().getString(R.string.rent_title1));
                    mTvGetCarAddress.setText(mContext.getResources().getString(R.string.rent_stores_err));
                    mTvGetCarAddress.setTextColor(mContext.getResources().getColor(R.color.bg_title_bar));
                    if (getCarAddress != null) {
                        mTvGetCarAddress.setText(getCarAddress.getName());
                        mTvGetCarAddress.setTextColor(mContext.getResources().getColor(R.color.black1));
                    }
                }
            }
        });
        // Mirrors the pickup switch for the return row. The held position or store is shown again
        // when one exists.
        mIvToHome.setOnCheckChangedListener(new EasySwitchButton.OnOpenedListener() {

            @Override
            public void onChecked(View view, boolean isOpened) {
                if (isOpened) {
                    mTvReturnCarTitle.setText(mContext.getResources().getString(R.string.rent_title5));
                    mTvReturnCarAddress.setText(mContext.getResources().getString(R.string.rent_input_address));
                    mTvReturnCarAddress.setTextColor(mContext.getResources().getColor(R.color.bg_title_bar));
                    if (mReturnPositionEntity != null) {
                        mTvReturnCarAddress.setText(mReturnPositionEntity.getAddress());
                        mTvReturnCarAddress.setTextColor(mContext.getResources().getColor(R.color.black1));
                    }
                } else {
                    mTvReturnCarTitle.setText(mContext.getResources().getString(R.string.rent_title3));
                    mTvReturnCarAddress.setText(mContext.getResources().getString(R.string.rent_input));
                    mTvReturnCarAddress.setTextColor(mContext.getResources().getColor(R.color.bg_title_bar));
                    if (returnCarAddress != null) {
                        mTvReturnCarAddress.setText(returnCarAddress.getName());
                        mTvReturnCarAddress.setTextColor(mContext.getResources().getColor(R.color.black1));
                    }
                }
            }
        });
        // Changes only the label. The switch state itself is read when the order and the car query
        // are built.
        mIvTakeDriver.setOnCheckChangedListener(new EasySwitchButton.OnOpenedListener() {

            @Override
            public void onChecked(View view, boolean isOpened) {
                if (isOpened) {
                    mTvRentDriver.setText(mContext.getResources().getString(R.string.rent_takedriver));
                } else {
                    mTvRentDriver.setText(mContext.getResources().getString(R.string.rent_notakedriver));
                }
            }
        });
    }

    /**
     * 查询
     */
    public void refreshData(int bisTypeName) {
        //显示数据
        initCity();//取还车的城市
        // Each call resets both times to the defaults from initRentTime, so a city event also
        // discards times the user picked. Afterwards the switch layout is applied if still
        // pending.
        initRentTime();//取还车时间
        setRentButton(bisTypeName);//区分取车上门等
        //请求取车地址的数据
        if (mGetCarCity == null) {
            showRentData();
        } else {
            // With a city but no pickup store, the nearest store is requested using the city's
            // getCode value, not the trimmed adcode used for store lists. The reply lands in
            // getNearLeaseStoresResult, which calls showRentData.
            if (getCarAddress == null) {
                /**获取最近门店**/
                mRentCarViewControllerPresenterImpl.loadGetNearLeaseStores(initGetNearLeaseStores(mGetCarCity.getCode()));
            } else {
                showRentData();
            }
        }
    }

    /**
     * 根据城市区位获取门店信息
     *
     * @param areacode
     */
    private GetLeaseStores initGetLeaseStores(String areacode) {
        // Without a login, the object is returned with none of these fields set. The click
        // handlers call this only after their login check.
        GetLeaseStores mGetLeaseStores = new GetLeaseStores();
        if (mLoginInfo != null) {
            mGetLeaseStores.setPhone(mLoginInfo.getPhone());
            mGetLeaseStores.setToken(mLoginInfo.getToken());
            mGetLeaseStores.setSig("");
            mGetLeaseStores.setAreacode(areacode);
            mGetLeaseStores.setSnum(0);
            mGetLeaseStores.setEnum(0);
            mGetLeaseStores.setTime(Utils.getUTCTimeStr());
        }
        return mGetLeaseStores;
    }

    /**
     * 初始化get查询最近门店数据
     */
    private GetNearLeaseStores initGetNearLeaseStores(String areacode) {
        // Filled only when logged in, like the store-list request. Speed is empty and direction is
        // 1, as in the other requests.
        GetNearLeaseStores mGetNearLeaseStores = new GetNearLeaseStores();
        if (mLoginInfo != null) {
            mGetNearLeaseStores.setPhone(mLoginInfo.getPhone());
            mGetNearLeaseStores.setToken(mLoginInfo.getToken());
            mGetNearLeaseStores.setSig("");
            mGetNearLeaseStores.setAreacode(areacode);
            mGetNearLeaseStores.setTime(Utils.getUTCTimeStr());
            mGetNearLeaseStores.setSpeed("");
            mGetNearLeaseStores.setDirection(1);
            // Falls back to 0 for both coordinates when no location has been given.
            if (mMyLocation != null) {
                mGetNearLeaseStores.setLat(mMyLocation.latitude);
                mGetNearLeaseStores.setLng(mMyLocation.longitude);
            } else {
                mGetNearLeaseStores.setLat(0d);
                mGetNearLeaseStores.setLng(0d);
            }
            mGetNearLeaseStores.setAddress("");
        }
        return mGetNearLeaseStores;
    }

    /**
     * 根据云服务参数设置取还车按钮
     */
    private void setRentButton(int bisTypeName) {
        // Runs its body only on the first call after creation, or after a failed configuration
        // result. Later calls leave the switches and rows as the user set them.
        if (isSetSysCode) {//是否第一次加载配置数据
            isSetSysCode = false;
            // Only 10 and 12 are handled. Any other value still uses up the one-shot flag and
            // leaves the layout as inflated.
            switch (bisTypeName) {
                case 10:
                    // With the default "1,1", both door switches are turned off. A value with one
                    // part, such as "2", sets only the pickup switch, because the return part is
                    // guarded by the length check.
                    String[] LEASEGETDEFAULTs = LEASEGETDEFAULT.split(",");
                    // A flag other than "0" or "1" skips both the row visibility and the default
                    // switch states. The driver settings below still apply.
                    if (LEASEGETFLAG.equals("0")) {
                        //LEASEGETDEFAULT = 1,1 （2,1 送车上门） （1,1 取车上门）
                        UiUtils.setGone(mLlGetCarButton, mLlReturnCarButton);
                        if (LEASEGETDEFAULTs[0] != null) {
                            if (LEASEGETDEFAULTs[0].equals("1")) {
                                //取车上门
                                mIvSendToHome.setChecked(false);
                            } else if (LEASEGETDEFAULTs[0].equals("2")) {
                                //送车上门
                                mIvSendToHome.setChecked(true);
                            }
                        }
                        if (LEASEGETDEFAULTs.length >= 2 && LEASEGETDEFAULTs[1] != null) {
                            if (LEASEGETDEFAULTs[1].equals("1")) {
                                mIvToHome.setChecked(false);
                            } else if (LEASEGETDEFAULTs[1].equals("2")) {
                                mIvToHome.setChecked(true);
                            }
                        }
                    } else if (LEASEGETFLAG.equals("1")) {
                        UiUtils.setVisible(mLlGetCarButton, mLlReturnCarButton);
                        if (LEASEGETDEFAULTs[0] != null) {
                            if (LEASEGETDEFAULTs[0].equals("1")) {
                                //取车上门
                                mIvSendToHome.setChecked(false);
                            } else if (LEASEGETDEFAULTs[0].equals("2")) {
                                //送车上门
                                mIvSendToHome.setChecked(true);
                            }
                        }
                        if (LEASEGETDEFAULTs.length >= 2 && LEASEGETDEFAULTs[1] != null) {
                            if (LEASEGETDEFAULTs[1].equals("1")) {
                                mIvToHome.setChecked(false);
                            } else if (LEASEGETDEFAULTs[1].equals("2")) {
                                mIvToHome.setChecked(true);
                            }
                        }
                    }

                    // With the default "0,0", the second part hides the driver row and the first
                    // part unchecks the driver switch. A value such as "1,1" would show the row
                    // with the switch on.
                    String[] LEASEDRIVERFLAGs = LEASEDRIVERFLAG.split(",");
                    if (LEASEDRIVERFLAGs.length >= 2 && LEASEDRIVERFLAGs[1] != null) {
                        if (LEASEDRIVERFLAGs[1].equals("1")) {
                            UiUtils.setVisible(mLlDriverFlag);
                        } else if (LEASEDRIVERFLAGs[1].equals("0")) {
                            UiUtils.setGone(mLlDriverFlag);
                        }
                    }
                    if (LEASEDRIVERFLAGs[0] != null) {
                        if (LEASEDRIVERFLAGs[0].equals("1")) {
                            mIvTakeDriver.setChecked(true);
                        } else if (LEASEDRIVERFLAGs[0].equals("0")) {
                            mIvTakeDriver.setChecked(false);
                        }
                    }
                    break;
                case 12:
                    // The same steps for business type 12, using the _CMP values. With the
                    // defaults, flag "1" shows the switch rows, "1,1" turns both door switches
                    // off, and "0,0" hides and unchecks the driver option.
                    String[] LEASEGETDEFAULTs_CMP = LEASEGETDEFAULT_CMP.split(",");
                    if (LEASEGETFLAG_CMP.equals("0")) {
                        UiUtils.setGone(mLlGetCarButton, mLlReturnCarButton);
                        if (LEASEGETDEFAULTs_CMP[0] != null) {
                            if (LEASEGETDEFAULTs_CMP[0].equals("1")) {
                                mIvSendToHome.setChecked(false);
                            } else if (LEASEGETDEFAULTs_CMP[0].equals("2")) {
                                mIvSendToHome.setChecked(true);
                            }
                        }
                        if (LEASEGETDEFAULTs_CMP.length >= 2 && LEASEGETDEFAULTs_CMP[1] != null) {
                            if (LEASEGETDEFAULTs_CMP[1].equals("1")) {
                                mIvToHome.setChecked(false);
                            } else if (LEASEGETDEFAULTs_CMP[1].equals("2")) {
                                mIvToHome.setChecked(true);
                            }
                        }
                    } else if (LEASEGETFLAG_CMP.equals("1")) {
                        UiUtils.setVisible(mLlGetCarButton, mLlReturnCarButton);
                        if (LEASEGETDEFAULTs_CMP[0] != null) {
                            if (LEASEGETDEFAULTs_CMP[0].equals("1")) {
                                mIvSendToHome.setChecked(false);
                            } else if (LEASEGETDEFAULTs_CMP[0].equals("2")) {
                                mIvSendToHome.setChecked(true);
                            }
                        }
                        if (LEASEGETDEFAULTs_CMP.length >= 2 && LEASEGETDEFAULTs_CMP[1] != null) {
                            if (LEASEGETDEFAULTs_CMP[1].equals("1")) {
                                mIvToHome.setChecked(false);
                            } else if (LEASEGETDEFAULTs_CMP[1].equals("2")) {
                                mIvToHome.setChecked(true);
                            }
                        }
                    }

                    // With only one part, the visibility of the driver row is left unchanged and
                    // only the checked state is set.
                    String[] LEASEDRIVERFLAGs_CMP = LEASEDRIVERFLAG_CMP.split(",");
                    if (LEASEDRIVERFLAGs_CMP.length >= 2 && LEASEDRIVERFLAGs_CMP[1] != null) {
                        if (LEASEDRIVERFLAGs_CMP.length >= 2 && LEASEDRIVERFLAGs_CMP[1].equals("1")) {
                            UiUtils.setVisible(mLlDriverFlag);
                        } else if (LEASEDRIVERFLAGs_CMP[1].equals("0")) {
                            UiUtils.setGone(mLlDriverFlag);
                        }
                    }
                    if (LEASEDRIVERFLAGs_CMP[0] != null) {
                        if (LEASEDRIVERFLAGs_CMP[0].equals("1")) {
                            mIvTakeDriver.setChecked(true);
                        } else if (LEASEDRIVERFLAGs_CMP[0].equals("0")) {
                            mIvTakeDriver.setChecked(false);
                        }
                    }
                    break;
            }
        }
    }


    /**
     * 处理云服务
     */
    private void processSysCode() {
        // A missing result, or one with a nonzero error number, sets the one-shot flag again, so
        // the next refreshData applies the layout from the lease values then held. On success the
        // flag is left unchanged.
        if (mGetSysCodeResult == null || mGetSysCodeResult.getErrNo() != 0) {
            isSetSysCode = true;
            return;
        }
        if (mGetSysCodeResult.getParams() != null) {
            // Each parameter is matched by exact key against six names, and unknown keys are
            // ignored. A null or empty value keeps the previous value; for a repeated key, the
            // last non-empty value wins.
            for (int i = 0; i < mGetSysCodeResult.getParams().size(); i++) {
                if (mGetSysCodeResult.getParams().get(i).getKey().equals("LEASEGETDEFAULT")) {
                    if (mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                        LEASEGETDEFAULT = mGetSysCodeResult.getParams().get(i).getValue();
                    }
                }
                if (mGetSysCodeResult.getParams().get(i).getKey().equals("LEASEGETFLAG")) {
                    if (mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                        LEASEGETFLAG = mGetSysCodeResult.getParams().get(i).getValue();
                    }
                }
                if (mGetSysCodeResult.getParams().get(i).getKey().equals("LEASEDRIVERFLAG")) {
                    if (mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                        LEASEDRIVERFLAG = mGetSysCodeResult.getParams().get(i).getValue();
                    }
                }
                if (mGetSysCodeResult.getParams().get(i).getKey().equals("LEASEGETDEFAULT_CMP")) {
                    if (mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                        LEASEGETDEFAULT_CMP = mGetSysCodeResult.getParams().get(i).getValue();
                    }
                }
                if (mGetSysCodeResult.getParams().get(i).getKey().equals("LEASEGETFLAG_CMP")) {
                    if (mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                        LEASEGETFLAG_CMP = mGetSysCodeResult.getParams().get(i).getValue();
                    }
                }
                if (mGetSysCodeResult.getParams().get(i).getKey().equals("LEASEDRIVERFLAG_CMP")) {
                    if (mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                        LEASEDRIVERFLAG_CMP = mGetSysCodeResult.getParams().get(i).getValue();
                    }
                }
            }
        }
    }

    /**
     * 显示取还车城市
     */
    private void initCity() {
        //取车城市
        if (mGetCarCity == null) {
            // A missing city shows the rent_input_city placeholder; a held city shows its name in
            // black1.
            mTvGetCarCity.setText(mContext.getResources().getString(R.string.rent_input_city));
            mTvGetCarCity.setTextColor(mContext.getResources().getColor(R.color.bg_title_bar));
        } else {
            mTvGetCarCity.setText(mGetCarCity.getName());
            mTvGetCarCity.setTextColor(mContext.getResources().getColor(R.color.black1));
        }
        //还车城市
        if (mReturnCarCity == null) {
            mTvReturnCarCity.setText(mContext.getResources().getString(R.string.rent_input_city));
            mTvReturnCarCity.setTextColor(mContext.getResources().getColor(R.color.bg_title_bar));
        } else {
            mTvReturnCarCity.setText(mReturnCarCity.getName());
            mTvReturnCarCity.setTextColor(mContext.getResources().getColor(R.color.black1));
        }
    }


    /**
     * 初始化取还车时间段
     */
    private void initRentTime() {
        // Builds the default times from the current clock. Seconds are set to 0 and the hour and
        // minute are rounded as below.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.DATE, 0);
        //起始时间取下一个整10分钟
        mTvRentStartDate.setText((calendar.get(calendar.MONTH) + 1) + "-" + calendar.get(calendar.DAY_OF_MONTH));
        // Example at 14:37: the ten-minute bucket is 3, so the start is 14:40. At 14:55 the bucket
        // is 5, so the start becomes 15:00.
        int hour = calendar.get(calendar.HOUR_OF_DAY);
        int tempType = calendar.get(Calendar.MINUTE) / 10;
        int minute;
        // Bucket 5 (minutes 50 to 59) moves to the next hour; the other buckets move to the next
        // multiple of ten. The start is therefore 1 to 10 minutes after the current minute.
        if (tempType == 5) {
            hour = hour + 1;
            minute = 0;
        } else {
            minute = 10 + tempType * 10;
        }
        // The label shows the weekday from Utils.getDay, then the hour and the minute padded to
        // two digits.
        mTvRentStartDateTime.setText(Utils.getDay(calendar.get(calendar.DAY_OF_WEEK), mContext) + " " + hour + ":" + String.format("%02d", minute));
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        rentStartTime = calendar;

        // The end time is built fresh from now with the same hour and minute, then moved two days
        // ahead. The rental therefore lasts exactly two days, and the day count is set to "2"
        // directly instead of being computed.
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        //还车默认两天后
        calendar.add(Calendar.DAY_OF_MONTH, 2);
        rentEndTime = calendar;
        mTvRentEndDate.setText((rentEndTime.get(rentEndTime.MONTH) + 1) + "-" + rentEndTime.get(rentEndTime.DAY_OF_MONTH));
        mTvRentEndDateTime.setText(Utils.getDay(rentEndTime.get(rentEndTime.DAY_OF_WEEK), mContext) + " " + hour + ":" + String.format("%02d", minute));
        mTvRentDay.setText("2");
    }

    /**
     * 取车时间选择器
     */
    private void initTimePicker() {
        // Cleared first because the same field lists are refilled each time the picker opens.
        rentOptions1Items.clear();
        rentOptions2Items.clear();
        Calendar nowcalendar = Calendar.getInstance();
        nowcalendar.setTime(new Date());

        // Offers 90 days starting today. The labels are the zero-padded month and day with their
        // localized suffixes, then the weekday; for example, month 3, day 7 gives "03", the month
        // suffix, "07", the day suffix and the weekday.
        for (int i = 0; i < 90; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(nowcalendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, i);
            StringBuffer sb = new StringBuffer();
            if (calendar.get(Calendar.MONTH) + 1 < 10) {
                sb.append("0" + (calendar.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
            } else {
                sb.append((calendar.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
            }
            if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
                sb.append("0" + calendar.get(Calendar.DAY_OF_MONTH) + mContext.getResources().getString(R.string.pickerview_day));
            } else {
                sb.append(calendar.get(Calendar.DAY_OF_MONTH) + mContext.getResources().getString(R.string.pickerview_day));
            }
            sb.append(Utils.getDay(calendar.get(Calendar.DAY_OF_WEEK), mContext));

            HashMap<String, Object> mHashMap = new HashMap<>();
            mHashMap.put("name", sb.toString());
            mHashMap.put("time", calendar);
            rentOptions1Items.add(mHashMap);
        }

        // The first free slot today. Minutes above 50 go to the next full hour; any other minute
        // goes to the next multiple of ten. At exactly 50 the minute is set to 60, which the
        // lenient Calendar carries into the next hour, so 14:50 also gives 15:00.
        Calendar calendar_hour = Calendar.getInstance();
        calendar_hour.setTime(nowcalendar.getTime());
        int tempType = calendar_hour.get(Calendar.MINUTE);
        if (tempType > 50) {
            calendar_hour.add(Calendar.HOUR_OF_DAY, 1);
            calendar_hour.set(Calendar.MINUTE, 0);
            calendar_hour.set(Calendar.SECOND, 0);
        } else {
            int minute = tempType / 10;
            calendar_hour.set(Calendar.MINUTE, 10 + 10 * minute);
            calendar_hour.set(Calendar.SECOND, 0);
        }

        for (int i = 0; i < rentOptions1Items.size(); i++) {
            ArrayList<HashMap<String, Object>> hibls = new ArrayList<>();
            if (i == 0) {
                // Counts the slots left today. For 14:40 this is (24 - 15) * 6 + (6 - 4) = 56
                // slots, from 14:40 to 23:50.
                int leaves = ((24 - (calendar_hour.get(Calendar.HOUR_OF_DAY) + 1)) * 6) + (6 - calendar_hour.get(Calendar.MINUTE) / 10);

                for (int m = 0; m < leaves; m++) {
                    Calendar mmcalendar = Calendar.getInstance();
                    mmcalendar.setTime(calendar_hour.getTime());
                    mmcalendar.add(Calendar.MINUTE, 10 * m);
                    StringBuffer hh = new StringBuffer();
                    HashMap<String, Object> mHashMap = new HashMap<>();
                    if (mmcalendar.get(Calendar.HOUR_OF_DAY) < 10) {
                        hh.append("0" + mmcalendar.get(Calendar.HOUR_OF_DAY) + ":");
                    } else {
                        hh.append(mmcalendar.get(Calendar.HOUR_OF_DAY) + ":");
                    }
                    // A zero minute becomes "00". The other slot minutes are 10 to 50, which
                    // already have two digits.
                    if (mmcalendar.get(Calendar.MINUTE) == 0) {
                        hh.append("0" + mmcalendar.get(Calendar.MINUTE));
                    } else {
                        hh.append("" + mmcalendar.get(Calendar.MINUTE));
                    }
                    // The label is stored as a StringBuffer, while the day labels are stored as
                    // Strings.
                    mHashMap.put("name", hh);
                    mHashMap.put("time", mmcalendar);
                    hibls.add(mHashMap);
                }
                rentOptions2Items.add(hibls);
            } else {
                // Later days get 144 slots, from 00:00 to 23:50. These Calendars carry today's
                // date; the listener reads only their hour and minute and takes the date from the
                // day entry.
                for (int m = 0; m < 24 * 6; m++) {
                    Calendar mmcalendar = Calendar.getInstance();
                    mmcalendar.set(Calendar.HOUR_OF_DAY, 0);
                    mmcalendar.set(Calendar.MINUTE, 0);
                    mmcalendar.set(Calendar.SECOND, 0);
                    mmcalendar.add(Calendar.MINUTE, 10 * m);
                    StringBuffer hh = new StringBuffer();
                    HashMap<String, Object> mHashMap = new HashMap<>();
                    if (mmcalendar.get(Calendar.HOUR_OF_DAY) < 10) {
                        hh.append("0" + mmcalendar.get(Calendar.HOUR_OF_DAY) + ":");
                    } else {
                        hh.append(mmcalendar.get(Calendar.HOUR_OF_DAY) + ":");
                    }
                    if (mmcalendar.get(Calendar.MINUTE) == 0) {
                        hh.append("0" + mmcalendar.get(Calendar.MINUTE));
                    } else {
                        hh.append("" + mmcalendar.get(Calendar.MINUTE));
                    }
                    mHashMap.put("name", hh);
                    mHashMap.put("time", mmcalendar);
                    hibls.add(mHashMap);
                }
                rentOptions2Items.add(hibls);
            }
        }
        rentTimeView.setPicker(rentOptions1Items, rentOptions2Items, true);
        rentTimeView.setTitle(mContext.getResources().getString(R.string.rentcar_gettime));
        rentTimeView.setLabels("", "");
        // Without a start time, the picker opens on tomorrow at 00:00. Otherwise it selects the
        // day with the same day of year and the slot with the same hour and minute, falling back
        // to index 0 when none matches.
        if (rentStartTime == null) {
            rentTimeView.setSelectOptions(1, 0);
        } else {
            int option1 = 0;
            for (int i = 0; i < rentOptions1Items.size(); i++) {
                Calendar cc = (Calendar) rentOptions1Items.get(i).get("time");
                if (cc != null) {
                    if (cc.get(Calendar.DAY_OF_YEAR) == rentStartTime.get(Calendar.DAY_OF_YEAR)) {
                        option1 = i;
                    }
                }
            }
            int option2 = 0;
            for (int m = 0; m < rentOptions2Items.get(option1).size(); m++) {
                Calendar cc = (Calendar) rentOptions2Items.get(option1).get(m).get("time");
                if (cc != null) {
                    if (cc.get(Calendar.HOUR_OF_DAY) == rentStartTime.get(Calendar.HOUR_OF_DAY) && cc.get(Calendar.MINUTE) == rentStartTime.get(Calendar.MINUTE)) {
                        option2 = m;
                    }
                }
            }
            rentTimeView.setSelectOptions(option1, option2);
        }
        rentTimeView.setCyclic(false);
        rentTimeView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {


                // The date comes from the day entry and the time from the slot, written into the
                // existing rentStartTime. That object must already have been created by
                // initRentTime.
                Calendar cc1 = (Calendar) rentOptions1Items.get(options1).get("time");
                Calendar cca = (Calendar) rentOptions2Items.get(options1).get(option2).get("time");

                rentStartTime.set(Calendar.YEAR, cc1.get(Calendar.YEAR));
                rentStartTime.set(Calendar.MONTH, cc1.get(Calendar.MONTH));
                rentStartTime.set(Calendar.DAY_OF_MONTH, cc1.get(Calendar.DAY_OF_MONTH));
                rentStartTime.set(Calendar.HOUR_OF_DAY, cca.get(Calendar.HOUR_OF_DAY));
                rentStartTime.set(Calendar.MINUTE, cca.get(Calendar.MINUTE));
                // 设置起始日期
                mTvRentStartDate.setText((rentStartTime.get(rentStartTime.MONTH) + 1) + "-" + rentStartTime.get(rentStartTime.DAY_OF_MONTH));
                //设置起始具体时间
                StringBuffer sb = new StringBuffer();
                sb.append(Utils.getDay(rentStartTime.get(Calendar.DAY_OF_WEEK), mContext) + " ");
                // Hour and minute are padded to two digits, so 9:05 is shown as "09:05".
                if (rentStartTime.get(Calendar.HOUR_OF_DAY) < 10) {
                    sb.append("0" + rentStartTime.get(Calendar.HOUR_OF_DAY) + ":");
                } else {
                    sb.append(rentStartTime.get(Calendar.HOUR_OF_DAY) + ":");
                }

                if (rentStartTime.get(Calendar.MINUTE) < 10) {
                    sb.append("0" + rentStartTime.get(Calendar.MINUTE));
                } else {
                    sb.append(rentStartTime.get(Calendar.MINUTE) + "");
                }

                mTvRentStartDateTime.setText(sb);
                //还车时间同步为取车时间
                if (rentEndTimeView != null) {
                    // The return time is reset to the start time, and the return picker opens
                    // right away so the user picks a later return. Until then, the rent click
                    // rejects an end that is not after the start.
                    rentEndTime.set(Calendar.YEAR, rentStartTime.get(Calendar.YEAR));
                    rentEndTime.set(Calendar.MONTH, rentStartTime.get(Calendar.MONTH));
                    rentEndTime.set(Calendar.DAY_OF_MONTH, rentStartTime.get(Calendar.DAY_OF_MONTH));
                    rentEndTime.set(Calendar.HOUR_OF_DAY, rentStartTime.get(Calendar.HOUR_OF_DAY));
                    rentEndTime.set(Calendar.MINUTE, rentStartTime.get(Calendar.MINUTE));
                    // 设置归还日期
                    mTvRentEndDate.setText((rentEndTime.get(rentEndTime.MONTH) + 1) + "-" + rentEndTime.get(rentEndTime.DAY_OF_MONTH));
                    //设置归还具体时间
                    sb = new StringBuffer();
                    sb.append(Utils.getDay(rentEndTime.get(Calendar.DAY_OF_WEEK), mContext) + " ");
                    if (rentEndTime.get(Calendar.HOUR_OF_DAY) < 10) {
                        sb.append("0" + rentEndTime.get(Calendar.HOUR_OF_DAY) + ":");
                    } else {
                        sb.append(rentEndTime.get(Calendar.HOUR_OF_DAY) + ":");
                    }
                    if (rentEndTime.get(Calendar.MINUTE) < 10) {
                        sb.append("0" + rentEndTime.get(Calendar.MINUTE));
                    } else {
                        sb.append(rentEndTime.get(Calendar.MINUTE));
                    }
                    mTvRentEndDateTime.setText(sb);
                    //更新租车天数
                    if (rentStartTime != null && rentEndTime != null) {
                        // The day count comes from Utils.getDayLeave for the two Calendars, which
                        // at this point hold equal times.
                        mTvRentDay.setText("" + Utils.getDayLeave(rentStartTime, rentEndTime));
                    } else {
                        mTvRentDay.setText("");
                    }
                    //关闭弹出框
                    rentTimeView.dismiss();
                    //设置归还时间
                    setEndTimePicker();
                    //显示弹出框
                    rentEndTimeView.show();
                }
            }
        });

    }

    private void setEndTimePicker() {
        // Builds the same 90-day and slot lists as the start picker. They are based on the current
        // time, not on the chosen start.
        rentEndOptions1Items.clear();
        rentEndOptions2Items.clear();
        Calendar nowcalendar = Calendar.getInstance();
        nowcalendar.setTime(new Date());

        for (int i = 0; i < 90; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(nowcalendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, i);
            StringBuffer sb = new StringBuffer();
            if (calendar.get(Calendar.MONTH) + 1 < 10) {
                sb.append("0" + (calendar.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
            } else {
                sb.append((calendar.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
            }
            if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
                sb.append("0" + calendar.get(Calendar.DAY_OF_MONTH) + mContext.getResources().getString(R.string.pickerview_day));
            } else {
                sb.append(calendar.get(Calendar.DAY_OF_MONTH) + mContext.getResources().getString(R.string.pickerview_day));
            }
            sb.append(Utils.getDay(calendar.get(Calendar.DAY_OF_WEEK), mContext));

            HashMap<String, Object> mHashMap = new HashMap<>();
            mHashMap.put("name", sb.toString());
            mHashMap.put("time", calendar);
            rentEndOptions1Items.add(mHashMap);
        }

        Calendar calendar_hour = Calendar.getInstance();
        calendar_hour.setTime(nowcalendar.getTime());
        int tempType = calendar_hour.get(Calendar.MINUTE);
        if (tempType > 50) {
            calendar_hour.add(Calendar.HOUR_OF_DAY, 1);
            calendar_hour.set(Calendar.MINUTE, 0);
            calendar_hour.set(Calendar.SECOND, 0);
        } else {
            int minute = tempType / 10;
            calendar_hour.set(Calendar.MINUTE, 10 + 10 * minute);
            calendar_hour.set(Calendar.SECOND, 0);
        }

        for (int i = 0; i < rentEndOptions1Items.size(); i++) {
            ArrayList<HashMap<String, Object>> hibls = new ArrayList<>();
            if (i == 0) {
                int leaves = ((24 - (calendar_hour.get(Calendar.HOUR_OF_DAY) + 1)) * 6) + (6 - calendar_hour.get(Calendar.MINUTE) / 10);

                for (int m = 0; m < leaves; m++) {
                    Calendar mmcalendar = Calendar.getInstance();
                    mmcalendar.setTime(calendar_hour.getTime());
                    mmcalendar.add(Calendar.MINUTE, 10 * m);
                    StringBuffer hh = new StringBuffer();
                    HashMap<String, Object> mHashMap = new HashMap<>();
                    if (mmcalendar.get(Calendar.HOUR_OF_DAY) < 10) {
                        hh.append("0" + mmcalendar.get(Calendar.HOUR_OF_DAY) + ":");
                    } else {
                        hh.append(mmcalendar.get(Calendar.HOUR_OF_DAY) + ":");
                    }
                    if (mmcalendar.get(Calendar.MINUTE) == 0) {
                        hh.append("0" + mmcalendar.get(Calendar.MINUTE));
                    } else {
                        hh.append("" + mmcalendar.get(Calendar.MINUTE));
                    }
                    mHashMap.put("name", hh);
                    mHashMap.put("time", mmcalendar);
                    hibls.add(mHashMap);
                }
                rentEndOptions2Items.add(hibls);
            } else {
                for (int m = 0; m < 24 * 6; m++) {
                    Calendar mmcalendar = Calendar.getInstance();
                    mmcalendar.set(Calendar.HOUR_OF_DAY, 0);
                    mmcalendar.set(Calendar.MINUTE, 0);
                    mmcalendar.set(Calendar.SECOND, 0);
                    mmcalendar.add(Calendar.MINUTE, 10 * m);
                    StringBuffer hh = new StringBuffer();
                    HashMap<String, Object> mHashMap = new HashMap<>();
                    if (mmcalendar.get(Calendar.HOUR_OF_DAY) < 10) {
                        hh.append("0" + mmcalendar.get(Calendar.HOUR_OF_DAY) + ":");
                    } else {
                        hh.append(mmcalendar.get(Calendar.HOUR_OF_DAY) + ":");
                    }
                    if (mmcalendar.get(Calendar.MINUTE) == 0) {
                        hh.append("0" + mmcalendar.get(Calendar.MINUTE));
                    } else {
                        hh.append("" + mmcalendar.get(Calendar.MINUTE));
                    }
                    mHashMap.put("name", hh);
                    mHashMap.put("time", mmcalendar);
                    hibls.add(mHashMap);
                }
                rentEndOptions2Items.add(hibls);
            }
        }
        rentEndTimeView.setPicker(rentEndOptions1Items, rentEndOptions2Items, true);
        rentEndTimeView.setTitle(mContext.getResources().getString(R.string.rentcar_returntime));
        rentEndTimeView.setLabels("", "");
        if (rentEndTime == null) {
            rentEndTimeView.setSelectOptions(1, 0);
        } else {
            // Preselects day index 2, two days after today, whatever day rentEndTime falls on.
            // Only the slot is matched to rentEndTime's hour and minute, within that day's 144
            // slots.
            int option1 = 2;
            int option2 = 0;
            for (int i = 0; i < rentEndOptions2Items.get(option1).size(); i++) {
                Calendar cc = (Calendar) rentEndOptions2Items.get(option1).get(i).get("time");
                if (cc != null) {
                    if (cc.get(Calendar.HOUR_OF_DAY) == rentEndTime.get(Calendar.HOUR_OF_DAY) && cc.get(Calendar.MINUTE) == rentEndTime.get(Calendar.MINUTE)) {
                        option2 = i;
                    }
                }
            }
            rentEndTimeView.setSelectOptions(option1, option2);
        }
        rentEndTimeView.setCyclic(false);
        rentEndTimeView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Writes the chosen day and slot into rentEndTime and updates the day count. No
                // check against the start happens here; the rent click makes that check.
                Calendar cc1 = (Calendar) rentEndOptions1Items.get(options1).get("time");
                Calendar cca = (Calendar) rentEndOptions2Items.get(options1).get(option2).get("time");

                rentEndTime.set(Calendar.YEAR, cc1.get(Calendar.YEAR));
                rentEndTime.set(Calendar.MONTH, cc1.get(Calendar.MONTH));
                rentEndTime.set(Calendar.DAY_OF_MONTH, cc1.get(Calendar.DAY_OF_MONTH));
                rentEndTime.set(Calendar.HOUR_OF_DAY, cca.get(Calendar.HOUR_OF_DAY));
                rentEndTime.set(Calendar.MINUTE, cca.get(Calendar.MINUTE));

                // 设置归还日期
                mTvRentEndDate.setText((rentEndTime.get(rentEndTime.MONTH) + 1) + "-" + rentEndTime.get(rentEndTime.DAY_OF_MONTH));
                //设置归还具体时间
                StringBuffer sb = new StringBuffer();
                sb.append(Utils.getDay(rentEndTime.get(Calendar.DAY_OF_WEEK), mContext) + " ");

                if (rentEndTime.get(Calendar.HOUR_OF_DAY) < 10) {
                    sb.append("0" + rentEndTime.get(Calendar.HOUR_OF_DAY) + ":");
                } else {
                    sb.append(rentEndTime.get(Calendar.HOUR_OF_DAY) + ":");
                }

                if (rentEndTime.get(Calendar.MINUTE) < 10) {
                    sb.append("0" + rentEndTime.get(Calendar.MINUTE));
                } else {
                    sb.append(rentEndTime.get(Calendar.MINUTE));
                }
                mTvRentEndDateTime.setText(sb);
                //更新租车天数
                mTvRentDay.setText("" + Utils.getDayLeave(rentStartTime, rentEndTime));
            }
        });

    }
}
