/*
 * Drives the ride-request panel of the passenger map screen. It keeps the start and end address
 * text, the order-type tabs and the chosen use times, and shows one of three embedded order forms
 * inside a single container. The hosting page pushes state in through the setters and
 * onActivityInteracteViewListener, and most of that state is copied into the forms; button taps
 * and form events go back out through emit as numeric event codes. Server calls run through
 * MapViewControllerPresenterImpl, whose replies for nearby cars, rent end time and co-riders come
 * back on the Contract.View callbacks. After processOrder the ordering flag keeps the nearby-car
 * count hidden until initOrder resets the panel.
 */
package com.cymelio.passenger.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.LenzRadioGroup;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnActivityInteracteViewListener;
import com.cymelio.passenger.bean.TgtInfo;
import com.cymelio.passenger.bean.requestbean.GetOrderTravelTgtr;
import com.cymelio.passenger.bean.requestbean.GetRangeDriverInfo;
import com.cymelio.passenger.bean.requestbean.GetRentEndTime;
import com.cymelio.passenger.bean.resultbean.GetOrderState;
import com.cymelio.passenger.bean.resultbean.GetOrderTravelTgtrResult;
import com.cymelio.passenger.bean.resultbean.GetRangeDriverInfoResult;
import com.cymelio.passenger.bean.resultbean.GetRentEndTimeResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.Tgtrs;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.MapViewControllerContract;
import com.cymelio.passenger.presenter.MapViewControllerPresenterImpl;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.CircleImageView;
import com.cymelio.passenger.widget.pickerview.OptionsPickerView;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 地图叫车模块（出租车、专车、快车、公务车、网约出租、村村通）：起终点、订单类型页签与用车时间，
 * 下方嵌入下单表单（OrderViewController，村村通 21 用 VillageOrderViewController，租车页签即订单类型 12
 * 用 RentCarViewController），下单后显示司机面板。
 * 向服务端要起点附近的空车、订单的同行人和日租/半日租的结束时间。
 * 用事件码告诉所在页面：1 附近车辆，2 定位，4 订单类型，9/10 选起点/终点，14/15 缩放，并转发下单表单的事件。
 */
public class MapViewController extends ViewController<String> implements MapViewControllerContract.View, OnActivityInteracteViewListener {

    /**
     * The views below are bound in onCreatedView and stay null until then, so every method that
     * touches them must run after the view is created.
     */
    @BindView(R.id.tvCarNum)
    TextView mTvCarNum;
    @BindView(R.id.llCarNum)
    LinearLayout mLlCarNum;
    @BindView(R.id.llSelectStart)
    LinearLayout mLlSelectStart;
    @BindView(R.id.tvStart)
    TextView mTvStart;
    @BindView(R.id.tvEnd)
    TextView mTvEnd;
    @BindView(R.id.llSelectStart_village)
    LinearLayout mLlSelectStartVillage;
    @BindView(R.id.tvStart_village)
    TextView mTvStartVillage;
    @BindView(R.id.tvEnd_village)
    TextView mTvEndVillage;
    @BindView(R.id.llZoom)
    LinearLayout mLlZoom;
    @BindView(R.id.llSubmitOrder)
    LinearLayout mLlSubmitOrder;
    @BindView(R.id.llBottom)
    LinearLayout mLlBottom;
    @BindView(R.id.llOrderInfo)
    LinearLayout mLlOrderInfo;
    @BindView(R.id.llSelectTime)
    LinearLayout mLlSelectTime;
    @BindView(R.id.llStartTime)
    LinearLayout mLlStartTime;
    @BindView(R.id.llEndTime)
    LinearLayout mLlEndTime;
    @BindView(R.id.llPart)
    LinearLayout mLlPart;
    @BindView(R.id.llPart1)
    LinearLayout mLlPart1;
    @BindView(R.id.llCarBrand)
    LinearLayout mLlCarBrand;
    @BindView(R.id.tvCarBrand)
    TextView mTvCarBrand;
    @BindView(R.id.tvOrderStatus)
    TextView mTvOrderStatus;
    @BindView(R.id.tvDriverName)
    TextView mTvDriverName;
    @BindView(R.id.tvTips)
    TextView mTvTips;
    @BindView(R.id.tvDriverCarNumber)
    TextView mTvDriverCarNumber;
    @BindView(R.id.tvDriverPhone)
    TextView mTvDriverPhone;
    /**
     * Order-type tabs, rebuilt on each generateTabs call; a tab position indexes the orderTypes
     * list built in that same call.
     */
    @BindView(R.id.rgType)
    LenzRadioGroup rgType;
    @BindView(R.id.tvHowTime)
    TextView mTvHowTime;
    @BindView(R.id.tvHowEndTime)
    TextView mTvHowEndTime;
    @BindView(R.id.ivCallDriver)
    ImageView mIvCallDriver;
    @BindView(R.id.ivDriverHead)
    CircleImageView mIvDriverHead;
    /**
     * Co-rider count row, shown only while the polled order reports at least one co-rider.
     */
    @BindView(R.id.llPassenger)
    LinearLayout mLlPassenger;
    @BindView(R.id.tvPassengerNum)
    TextView mTvPassengerNum;
    @BindView(R.id.tvPassengerNumTip)
    TextView mTvPassengerNumTip;
    @BindView(R.id.ivPassengerNum)
    ImageView mIvPassengerNum;
    @BindView(R.id.rabevaluation)
    RatingBar mRabevaluation;
    @BindView(R.id.ll_img)
    LinearLayout mLlImgInfo;
    @BindView(R.id.ll_driver)
    LinearLayout mLlDriverInfo;
    @BindView(R.id.ll_carnum)
    LinearLayout mLlCarNumInfo;
    @BindView(R.id.ll_phone)
    LinearLayout mLlPhoneInfo;
    @BindView(R.id.ll_state)
    LinearLayout mLlStateInfo;
    @BindView(R.id.rlPassengerNum)
    RelativeLayout rlPassengerNum;
    /**
     * Its visibility doubles as state: isCallCutomerStatus reads it back, and no separate flag is
     * kept.
     */
    @BindView(R.id.llCustomerCall)
    LinearLayout llCustomerCall;

    /** 服务端时间格式（UTC） */
    private static final String SERVER_TIME = "yyyy/MM/dd HH:mm:ss";

    /**
     * Used for strings, toasts, the time picker, dialogs and starting the dialer.
     */
    private Context mContext;
    /**
     * Created with this controller as its view, so request replies arrive on the contract
     * callbacks of this class.
     */
    private MapViewControllerPresenterImpl mMapViewControllerPresenterImpl;
    private OrderViewController mOrderViewController;
    private VillageOrderViewController mVillageOrderViewController;
    /** 订单类型 12（租车页签）的表单 */
    private RentCarViewController mRentCarViewController;
    /**
     * Most recent picker; each showTimePicker call replaces it, and dismissTimeSelectDialog closes
     * only this one.
     */
    private OptionsPickerView pvTime;

    /**
     * May be null; requests then go out without phone and token, and loadCoRiders does nothing.
     */
    private LoginInfo mLoginInfo;
    private UserPrivilige mUserPrivilige;
    private LatLng mMyLocation;
    /**
     * -1 until setBisType is called; any value other than 21 counts as a non-village business.
     */
    private int mBisType = -1;
    /**
     * Starts as 1 (immediate order); showForm and the picker callback read it to choose the form
     * and decide on the rent end-time request.
     */
    private int mOrderType = 1;
    /**
     * Chosen start time in local time; null after initTime, and the end-time picker refuses to
     * open while it is null.
     */
    private Date mUseDate;
    /**
     * End time for types 4 and 5, either picked by the user or set from the server reply.
     */
    private Date mUseEndDate;
    /** 可预约的天数（ORDERTYPEDAYS） */
    private int mOrderDays = 3;
    /** 不显示附近车辆数的业务（NOTSHOWNUMBUSINESS） */
    private String[] notShowNumBusiness = new String[0];
    /** 下单后到订单结束前为 true，此时不再显示附近车辆数 */
    private boolean isOrdering;
    /**
     * Order id from the latest processOrderInfo; loadCoRiders sends nothing while it is empty.
     */
    private String mOid = "";
    private String mDriverPhone = "";
    /**
     * Last avatar URL given to ImageLoader, so repeated polls with the same URL do not reload the
     * image.
     */
    private String mDriverHeadUrl = "";
    /** 日租结束时间请求的流水号，只认最后一次请求的回复 */
    private String mSerialNo = "";

    /**
     * Only the presenter is created here; the forms are created in onCreatedView, so setters that
     * reach into them must not be called before the view exists.
     */
    public MapViewController(Context context) {
        super(context);
        mContext = context;
        mMapViewControllerPresenterImpl = new MapViewControllerPresenterImpl(this);
    }

    @Override
    protected int resLayoutId() {
        return R.layout.include_map;
    }

    @Override
    protected void onCreatedView(View view) {
        // Binding must come first, because the forms below attach to mLlSubmitOrder, which is null
        // until bind runs.
        ButterKnife.bind(this, view);
        // 下单表单都放在 llSubmitOrder 中，按业务类型和订单类型只显示其一；它们的事件原样转给所在页面
        OnViewControllerChangeListener relay = new OnViewControllerChangeListener() {
            @Override
            public void onViewControllerChangeListener(int eventType, String data) {
                emit(eventType, data);
            }

            @Override
            public void onViewControllerChangeToTaxiListener(boolean isTaxi, int bisType) {
                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeToTaxiListener(isTaxi, bisType);
                }
            }
        };
        // All three forms attach to the same container. The order form stays visible and the other
        // two start hidden, which matches what showForm gives for the defaults of order type 1 and
        // a non-village business.
        mOrderViewController = new OrderViewController(mContext);
        mOrderViewController.attachRoot(mLlSubmitOrder);
        mOrderViewController.setOnViewControllerChangeListener(relay);
        mVillageOrderViewController = new VillageOrderViewController(mContext);
        mVillageOrderViewController.attachRoot(mLlSubmitOrder);
        mVillageOrderViewController.setOnViewControllerChangeListener(relay);
        mVillageOrderViewController.setViewContrllerVisibility(View.GONE);
        mRentCarViewController = new RentCarViewController(mContext);
        mRentCarViewController.attachRoot(mLlSubmitOrder);
        mRentCarViewController.setOnViewControllerChangeListener(relay);
        mRentCarViewController.setViewContrllerVisibility(View.GONE);
        // The whole submit container starts hidden along with the time row, the driver panel, the
        // car count, tips, customer-call and co-rider rows; it opens on event 5/25 or on order
        // type 12.
        UiUtils.setGone(mLlSubmitOrder, mLlOrderInfo, mLlSelectTime, mLlPart1, mLlCarNum, mTvTips, llCustomerCall, mLlPassenger);
    }

    @Override
    protected void onBindView(String s) {

    }

    /**
     * Single exit for events to the page; events are dropped when no listener is registered.
     */
    private void emit(int eventType, String data) {
        if (getOnViewControllerChangeListener() != null) {
            getOnViewControllerChangeListener().onViewControllerChangeListener(eventType, data);
        }
    }

    private boolean isVillage() {
        return mBisType == 21;
    }

    // ---------------------------------------------------------------- 页面传入的状态

    public void setLoginInfo(LoginInfo loginInfo) {
        // Kept locally for request fields and copied to all three forms, so each form builds its
        // requests with the same login.
        mLoginInfo = loginInfo;
        mOrderViewController.setLoginInfo(loginInfo);
        mVillageOrderViewController.setLoginInfo(loginInfo);
        mRentCarViewController.setLoginInfo(loginInfo);
    }

    /**
     * Stored for generateTabs, which reads the current business's menus from it; setting it does
     * not rebuild the tabs.
     */
    public void setUserPrivilige(UserPrivilige userPrivilige) {
        mUserPrivilige = userPrivilige;
        mOrderViewController.setUserPrivilige(userPrivilige);
        mVillageOrderViewController.setUserPrivilige(userPrivilige);
        mRentCarViewController.setUserPrivilige(userPrivilige);
    }

    /**
     * Only the rent form receives the location; the other forms get their points through
     * setStartPositionEntity and setEndPositionEntity.
     */
    public void setMyLocation(LatLng myLocation) {
        mMyLocation = myLocation;
        mRentCarViewController.setMyLocation(myLocation);
    }

    public void setStartPositionEntity(PositionEntity positionEntity) {
        mOrderViewController.setStartPositionEntity(positionEntity);
        mVillageOrderViewController.setStartPositionEntity(positionEntity);
        // A null entity clears the text; both the normal and the village address views are set, so
        // a business switch shows the same point.
        String address = positionEntity == null ? "" : positionEntity.getAddress();
        mTvStart.setText(address);
        mTvStartVillage.setText(address);
    }

    public void setEndPositionEntity(PositionEntity positionEntity) {
        mOrderViewController.setEndPositionEntity(positionEntity);
        mVillageOrderViewController.setEndPositionEntity(positionEntity);
        String address = positionEntity == null ? "" : positionEntity.getAddress();
        mTvEnd.setText(address);
        mTvEndVillage.setText(address);
    }

    /**
     * 村村通（21）换用站点选择和村村通表单，其他业务用地址选择和普通表单；换表单时把订单类型带过去。
     */
    public void setBisType(int bisType) {
        // Captured before mBisType changes, so the check below can tell whether the form family
        // switched.
        boolean wasVillage = isVillage();
        mBisType = bisType;
        mOrderViewController.setBisType(bisType);
        mVillageOrderViewController.setBisType(bisType);
        mRentCarViewController.setBisType(bisType);
        // Business 21 shows the mLlPart1 area and hides mLlPart; every other business does the
        // opposite.
        if (isVillage()) {
            UiUtils.setGone(mLlPart);
            UiUtils.setVisible(mLlPart1);
        } else {
            UiUtils.setGone(mLlPart1);
            UiUtils.setVisible(mLlPart);
        }
        showForm();
        // setOrderType forwards the type only to the form of the current business. When the
        // business moves into or out of 21, the newly shown form receives the stored order type
        // here; for example, switching from 3 to 21 while on type 2 sends 2 to the village form.
        if (wasVillage != isVillage()) {
            setOrderType(mOrderType);
        }
        // This only hides the row; it becomes visible again only through a later
        // getRangeDriverInfo reply for a business not in the list.
        if (isNotShowNum()) {
            UiUtils.setGone(mLlCarNum);
        }
    }

    public void updateCarType() {
        // Car types are refreshed only in the form of the current business.
        if (isVillage()) {
            mVillageOrderViewController.updateCarTypes();
        } else {
            mOrderViewController.updateCarTypes();
        }
    }

    /** 租车页签显示租车表单（它有自己的时间），否则按业务类型显示下单表单或村村通表单 */
    private void showForm() {
        // Exactly one form ends up visible. Type 12 takes priority over the business, so the rent
        // form shows even for business 21.
        boolean rent = mOrderType == 12;
        mRentCarViewController.setViewContrllerVisibility(rent ? View.VISIBLE : View.GONE);
        mOrderViewController.setViewContrllerVisibility(!rent && !isVillage() ? View.VISIBLE : View.GONE);
        mVillageOrderViewController.setViewContrllerVisibility(!rent && isVillage() ? View.VISIBLE : View.GONE);
    }

    /**
     * 1 即时单不选时间；2 预约单选用车时间；4、5 日租和半日租另有结束时间；12 租车，显示租车表单。
     */
    public void setOrderType(int orderType) {
        mOrderType = orderType;
        showForm();
        // Type 12 opens the submit container directly; other types leave its visibility to the
        // address events in onActivityInteracteViewListener.
        if (orderType == 12) {
            UiUtils.setGone(mLlSelectTime);
            UiUtils.setVisible(mLlSubmitOrder);
        } else if (orderType == 1) {
            UiUtils.setGone(mLlSelectTime);
        } else {
            UiUtils.setVisible(mLlSelectTime);
            if (orderType == 4 || orderType == 5) {
                UiUtils.setVisible(mLlEndTime);
            } else {
                UiUtils.setGone(mLlEndTime);
            }
        }
        // The rent form is not given the order type here; refreshRentData passes 12 to it.
        if (isVillage()) {
            mVillageOrderViewController.setOrderType(orderType);
        } else {
            mOrderViewController.setOrderType(orderType);
        }
    }

    public void setCarType(int carType) {
        if (isVillage()) {
            mVillageOrderViewController.setCarType(carType);
        } else {
            mOrderViewController.setCarType(carType);
        }
    }

    /**
     * The forms receive the result even when it carries an error; this controller reads its own
     * two keys only from a successful reply with a non-null parameter list.
     */
    public void setGetSysCodeResult(GetSysCodeResult getSysCodeResult) {
        mOrderViewController.setGetSysCodeResult(getSysCodeResult);
        mVillageOrderViewController.setGetSysCodeResult(getSysCodeResult);
        mRentCarViewController.setGetSysCodeResult(getSysCodeResult);
        if (getSysCodeResult == null || getSysCodeResult.getErrNo() != 0 || getSysCodeResult.getParams() == null) {
            return;
        }
        for (GetSysCodeResult.Params param : getSysCodeResult.getParams()) {
            // Empty values are skipped, so ORDERTYPEDAYS keeps its previous day count and
            // NOTSHOWNUMBUSINESS its previous list.
            if (StringUtil.isEmptyString(param.getValue())) {
                continue;
            }
            if (param.getKey().equals("ORDERTYPEDAYS")) {
                try {
                    // Clamped to at least one day: "0" or "-2" gives 1, "5" gives 5, and an
                    // unparsable value such as "x" falls back to 3.
                    mOrderDays = Math.max(1, Integer.parseInt(param.getValue()));
                } catch (NumberFormatException e) {
                    mOrderDays = 3;
                }
            } else if (param.getKey().equals("NOTSHOWNUMBUSINESS")) {
                // The comma list is kept as is; isNotShowNum compares each entry exactly, without
                // trimming, against the business number. For example, "3,21" hides the count for
                // businesses 3 and 21.
                notShowNumBusiness = param.getValue().split(",");
            }
        }
    }

    public void setUnfinishOrderListNum(int num) {
        mOrderViewController.setUnfinishOrderListNum(num);
        mVillageOrderViewController.setUnfinishOrderListNum(num);
    }

    private boolean isNotShowNum() {
        // With the default empty array, no business is hidden.
        return Arrays.asList(notShowNumBusiness).contains(String.valueOf(mBisType));
    }

    // ---------------------------------------------------------------- 订单类型页签

    /**
     * 页签来自当前业务的二级菜单（每项一个订单类型 OType），选中即以事件 4 报出订单类型；
     * 只有一种订单类型时不显示页签。
     */
    public void generateTabs() {
        // Declared final because the tab listener below captures it to map a position back to its
        // order type.
        final List<Integer> orderTypes = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        List<UserPrivilige.SMenu> sMenus = mUserPrivilige == null ? null : mUserPrivilige.getSMenu(mBisType);
        if (sMenus != null) {
            for (UserPrivilige.SMenu sMenu : sMenus) {
                // OType 0 is skipped, and a repeated OType keeps only its first name; menus with
                // OTypes 1, 2, 2 and 0 give two tabs, for 1 and 2.
                if (sMenu.getOType() != 0 && !orderTypes.contains(sMenu.getOType())) {
                    orderTypes.add(sMenu.getOType());
                    titles.add(sMenu.getName());
                }
            }
        }
        // With no menus or no usable OType, a single immediate-order tab for type 1 is built,
        // which the visibility rule below then hides.
        if (orderTypes.isEmpty()) {
            orderTypes.add(1);
            titles.add(mContext.getString(R.string.immediately_order));
        }
        rgType.setOnTabCheckedListener(new LenzRadioGroup.OnTabCheckedListener() {
            @Override
            public void onTabChecked(int position) {
                // Only emits event 4 with the type; mOrderType changes only when setOrderType is
                // called.
                emit(4, String.valueOf(orderTypes.get(position)));
            }
        });
        rgType.setTabs(titles.toArray(new String[0]));
        rgType.setVisibility(orderTypes.size() > 1 ? View.VISIBLE : View.GONE);
    }

    // ---------------------------------------------------------------- 用车时间

    public void initTime() {
        // Clears start and end times here and in the order and village forms; the rent form is not
        // touched.
        mUseDate = null;
        mUseEndDate = null;
        mTvHowTime.setText("");
        mTvHowEndTime.setText("");
        mOrderViewController.setUseDate(null);
        mOrderViewController.setUseEndDate(null);
        mVillageOrderViewController.setUseDate(null);
        mVillageOrderViewController.setUseEndDate(null);
    }

    public void dismissTimeSelectDialog() {
        if (pvTime != null) {
            pvTime.dismiss();
        }
    }

    /**
     * Creates a new formatter on each call; the output is month-day and 24-hour time without a
     * year, in the device's time zone.
     */
    private String formatTime(Date date) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * 日期（今天起 ORDERTYPEDAYS 天）和 10 分钟一档的时刻；今天从半小时后开始。选结束时间时它须晚于开始时间。
     */
    private void showTimePicker(final boolean end) {
        // days and times must stay index-aligned for the picker. A day is added to days first and
        // removed again if it gets no slots, and its slots are added to times only when they are
        // kept.
        final ArrayList<HashMap<String, Object>> days = new ArrayList<>();
        final ArrayList<ArrayList<HashMap<String, Object>>> times = new ArrayList<>();
        Calendar earliest = Calendar.getInstance();
        // The earliest selectable moment is now plus 30 minutes; at 09:05 the earliest is 09:35,
        // so the first slot today is 09:40.
        earliest.add(Calendar.MINUTE, 30);
        // One entry per day for mOrderDays days from today; with the default 3, that is today and
        // the next two days.
        for (int i = 0; i < mOrderDays; i++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, i);
            HashMap<String, Object> dayItem = new HashMap<>();
            dayItem.put("name", (day.get(Calendar.MONTH) + 1) + mContext.getString(R.string.pickerview_month)
                    + day.get(Calendar.DAY_OF_MONTH) + mContext.getString(R.string.pickerview_day)
                    + " " + Utils.getDay(day.get(Calendar.DAY_OF_WEEK), mContext));
            days.add(dayItem);
            ArrayList<HashMap<String, Object>> slots = new ArrayList<>();
            // 144 ten-minute steps per day. The lenient Calendar turns MINUTE = 10 * m into hours
            // and minutes; m = 87 sets minute 870, which reads as 14:30.
            for (int m = 0; m < 24 * 6; m++) {
                Calendar slot = (Calendar) day.clone();
                slot.set(Calendar.HOUR_OF_DAY, 0);
                slot.set(Calendar.MINUTE, 10 * m);
                slot.set(Calendar.SECOND, 0);
                slot.set(Calendar.MILLISECOND, 0);
                if (slot.before(earliest)) {
                    continue;
                }
                HashMap<String, Object> slotItem = new HashMap<>();
                slotItem.put("name", String.format(Locale.CHINA, "%02d:%02d", slot.get(Calendar.HOUR_OF_DAY), slot.get(Calendar.MINUTE)));
                slotItem.put("time", slot);
                slots.add(slotItem);
            }
            // Today can end up empty late in the evening. At 23:45 the earliest time is 00:15 the
            // next day, so today is dropped and the first column starts with tomorrow.
            if (slots.isEmpty()) {
                days.remove(dayItem);
            } else {
                times.add(slots);
            }
        }
        pvTime = new OptionsPickerView<HashMap<String, Object>>(mContext);
        pvTime.setPicker(days, times, true);
        pvTime.setTitle(mContext.getString(end ? R.string.select_end_time : R.string.select_time));
        pvTime.setCyclic(false);
        pvTime.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes the day and option2 that day's slot list; the stored Calendar
                // gives the exact Date.
                Date date = ((Calendar) times.get(options1).get(option2).get("time")).getTime();
                if (end) {
                    // The end must be strictly later than the start; an equal or earlier pick only
                    // shows a message and skips the estimate. mUseDate is non-null here, because
                    // onClick opens the end picker only after checking it.
                    if (!date.after(mUseDate)) {
                        UiUtils.show(mContext, mContext.getString(R.string.end_time_err));
                        return;
                    }
                    setUseEndDate(date);
                } else {
                    mUseDate = date;
                    mTvHowTime.setText(formatTime(date));
                    mOrderViewController.setUseDate(date);
                    mVillageOrderViewController.setUseDate(date);
                    // For types 4 and 5 the end time comes from the server, so each new start time
                    // sends loadRentEndTime.
                    if (mOrderType == 4 || mOrderType == 5) {
                        loadRentEndTime();
                    }
                }
                // Runs right away; for types 4 and 5 it runs again when a matching end-time reply
                // arrives.
                getEstimateInfo();
            }
        });
        pvTime.show();
    }

    /**
     * Shared by the end picker and the server reply, so both update the text and both forms in the
     * same way.
     */
    private void setUseEndDate(Date date) {
        mUseEndDate = date;
        mTvHowEndTime.setText(formatTime(date));
        mOrderViewController.setUseEndDate(date);
        mVillageOrderViewController.setUseEndDate(date);
    }

    /** 日租、半日租的结束时间由服务端按开始时间算出 */
    private void loadRentEndTime() {
        GetRentEndTime getRentEndTime = new GetRentEndTime();
        // The current millisecond count becomes the request serial. A later request overwrites it,
        // so getRentEndTimeResult ignores replies to earlier requests.
        mSerialNo = String.valueOf(System.currentTimeMillis());
        getRentEndTime.setSerialNo(mSerialNo);
        // The start time is sent in UTC; getRentEndTimeResult converts the returned end time back
        // to local.
        getRentEndTime.setOtime(Utils.getUTCTimeStr(mUseDate));
        getRentEndTime.setOtype(mOrderType);
        getRentEndTime.setBistype(mBisType);
        // The car type is read from the form of the current business.
        getRentEndTime.setCartype(isVillage() ? mVillageOrderViewController.getCarType() : mOrderViewController.getCarType());
        getRentEndTime.setOptcode(Api.OptCode);
        getRentEndTime.setPhone(mLoginInfo == null ? "" : mLoginInfo.getPhone());
        mMapViewControllerPresenterImpl.loadGetRentEndTime(getRentEndTime);
    }

    @Override
    public void getRentEndTimeResult(GetRentEndTimeResult result) {
        // Null results and replies to earlier requests are dropped without a message.
        if (result == null || !mSerialNo.equals(result.getSerialNo())) {
            return;
        }
        if (result.getErrNo() != 0) {
            UiUtils.show(mContext, result.getMsg());
            return;
        }
        // Parses the server's UTC string in SERVER_TIME format; if this yields null, the end time
        // stays as it was and no estimate is requested.
        Date end = Utils.UTC2LocalDate(result.getETime(), SERVER_TIME);
        if (end != null) {
            setUseEndDate(end);
            getEstimateInfo();
        }
    }

    /**
     * Asks only the current business's form to recompute its estimate; the rent form is never
     * asked here.
     */
    private void getEstimateInfo() {
        if (isVillage()) {
            mVillageOrderViewController.getEstimateInfo();
        } else {
            mOrderViewController.getEstimateInfo();
        }
    }

    // ---------------------------------------------------------------- 附近车辆

    public void getRangeDriver(LatLng latLng, int bisType) {
        // latLng must be non-null because its fields are read directly; the business type comes
        // from the argument, not from mBisType.
        GetRangeDriverInfo getRangeDriverInfo = new GetRangeDriverInfo();
        if (mLoginInfo != null) {
            getRangeDriverInfo.setPhone(mLoginInfo.getPhone());
            getRangeDriverInfo.setToken(mLoginInfo.getToken());
        }
        getRangeDriverInfo.setSig("");
        getRangeDriverInfo.setBisType(bisType);
        getRangeDriverInfo.setSlat(latLng.latitude);
        getRangeDriverInfo.setSlng(latLng.longitude);
        // The request time is the current time as a UTC string.
        getRangeDriverInfo.setTime(Utils.getUTCTimeStr());
        mMapViewControllerPresenterImpl.loadRangeDriverInfo(getRangeDriverInfo);
    }

    /**
     * 车辆交给页面画在地图上（事件 1），未下单时在表单上方提示附近车数和最近一辆的到达分钟数。
     */
    @Override
    public void getRangeDriverInfo(GetRangeDriverInfoResult result) {
        // A null or failed reply changes nothing: no event is emitted and the count row stays as
        // it was.
        if (result == null || result.getErrNo() != 0) {
            return;
        }
        // The whole reply is passed on as JSON even when the count row ends up hidden.
        emit(1, JsonUtil.toJson(result));
        int num = result.getDrivers() == null ? 0 : result.getDrivers().size();
        // Hidden when there are no drivers, while an order is running, or for a business in
        // NOTSHOWNUMBUSINESS; otherwise near_car_num is filled with the count and the reply's
        // arrival time.
        if (num == 0 || isOrdering || isNotShowNum()) {
            UiUtils.setGone(mLlCarNum);
        } else {
            UiUtils.setVisible(mLlCarNum);
            mTvCarNum.setText(String.format(mContext.getString(R.string.near_car_num), num, result.getArriveTime()));
        }
    }

    public void clearCarNumTip() {
        mTvCarNum.setText("");
        UiUtils.setGone(mLlCarNum);
    }

    // ---------------------------------------------------------------- 订单

    public void generateOrder() {
        if (isVillage()) {
            mVillageOrderViewController.generateOrder();
        } else {
            mOrderViewController.generateOrder();
        }
    }

    /** 订单已下：收起下单表单，等司机接单 */
    public void processOrder() {
        // The flag is set first, so later nearby-car replies keep the count row hidden; an open
        // time picker is closed, and the whole bottom area is hidden.
        isOrdering = true;
        dismissTimeSelectDialog();
        UiUtils.setGone(mLlBottom, mLlCarNum);
    }

    /** 轮询到的订单状态：有司机时显示司机面板，有同行人时显示人数 */
    public void processOrderInfo(GetOrderState state) {
        // The id is stored before any early return, so co-riders can be loaded even before a
        // driver is assigned.
        mOid = state.getOId();
        if (state.getNTgtrs() > 0) {
            UiUtils.setVisible(mLlPassenger);
            mTvPassengerNum.setText(String.valueOf(state.getNTgtrs()));
        } else {
            UiUtils.setGone(mLlPassenger);
        }
        // Status 1 or an empty driver list hides the driver panel; otherwise only the first driver
        // in the list is shown.
        if (state.getStatus() == 1 || state.getDriverInfo() == null || state.getDriverInfo().size() == 0) {
            UiUtils.setGone(mLlOrderInfo);
            return;
        }
        GetOrderState.DriverInfo driverInfo = state.getDriverInfo().get(0);
        UiUtils.setVisible(mLlOrderInfo);
        mTvDriverName.setText(driverInfo.getName());
        mTvDriverCarNumber.setText(driverInfo.getCard());
        mRabevaluation.setRating(driverInfo.getRank());
        if (StringUtil.isEmptyString(driverInfo.getCarBrand())) {
            UiUtils.setGone(mLlCarBrand);
        } else {
            UiUtils.setVisible(mLlCarBrand);
            mTvCarBrand.setText(driverInfo.getCarBrand());
        }
        // A null phone becomes empty, which hides the phone row and makes the call button do
        // nothing in dial.
        mDriverPhone = driverInfo.getPhone() == null ? "" : driverInfo.getPhone();
        if (mDriverPhone.isEmpty()) {
            UiUtils.setGone(mLlPhoneInfo);
        } else {
            UiUtils.setVisible(mLlPhoneInfo);
            // The row shows the number through Utils.encryptionPhone, while the full number stays
            // in mDriverPhone for dialing.
            mTvDriverPhone.setText(Utils.encryptionPhone(mDriverPhone));
        }
        // The image loads only when the URL is non-empty and differs from the last one; an empty
        // URL keeps whatever avatar is showing.
        if (!StringUtil.isEmptyString(driverInfo.getDHUrl()) && !driverInfo.getDHUrl().equals(mDriverHeadUrl)) {
            mDriverHeadUrl = driverInfo.getDHUrl();
            ImageLoader.getInstance().displayImage(mDriverHeadUrl, mIvDriverHead);
        }
        mTvOrderStatus.setText(getStatusText(state.getStatus()));
    }

    /**
     * Status 1 never reaches here from processOrderInfo, and any code not listed gives an empty
     * status text.
     */
    private String getStatusText(int status) {
        switch (status) {
            case 0:
                return mContext.getString(R.string.already_order);
            case 2:
                return mContext.getString(R.string.waiting_order);
            case 3:
                return mContext.getString(R.string.waiting_up);
            case 4:
                return mContext.getString(R.string.excuting1);
            case 5:
                return mContext.getString(R.string.waiting_fee);
            case 6:
                return mContext.getString(R.string.waiting_pay);
            default:
                return "";
        }
    }

    /**
     * 系统改派后重新叫车：订单类型和时间（服务端 UTC 时间）回填到该业务的表单，再算一次预估价。
     */
    public void processCancelConfirmOrder(int bisType, int oType, String oTime, String eoTime) {
        // For type 1, the times are not read from the arguments, and the current stored values are
        // passed to the form as they are.
        if (oType != 1) {
            mUseDate = Utils.UTC2LocalDate(oTime, SERVER_TIME);
            mTvHowTime.setText(mUseDate == null ? "" : formatTime(mUseDate));
            mUseEndDate = Utils.UTC2LocalDate(eoTime, SERVER_TIME);
            mTvHowEndTime.setText(mUseEndDate == null ? "" : formatTime(mUseEndDate));
        }
        // The form is chosen by the bisType argument, not by mBisType.
        if (bisType == 21) {
            mVillageOrderViewController.setUseDate(mUseDate);
            mVillageOrderViewController.setUseEndDate(mUseEndDate);
            mVillageOrderViewController.getEstimateInfo();
        } else {
            mOrderViewController.setUseDate(mUseDate);
            mOrderViewController.setUseEndDate(mUseEndDate);
            mOrderViewController.getEstimateInfo();
        }
    }

    /** 回到下单前：显示表单，收起司机面板、客服和提示 */
    public void initOrder() {
        // Resets the ordering state so the nearby-car count may show again. The default avatar is
        // set and mDriverHeadUrl is cleared, so the next driver's image loads even when its URL
        // matches the previous one.
        isOrdering = false;
        mOid = "";
        mDriverPhone = "";
        mDriverHeadUrl = "";
        mIvDriverHead.setImageResource(R.drawable.ic_driver_head);
        // mLlBottom was hidden by processOrder; the submit container itself is not reopened here.
        UiUtils.setVisible(mLlBottom, mLlZoom);
        UiUtils.setGone(mLlOrderInfo, llCustomerCall, mTvTips, mLlPassenger);
        mOrderViewController.initOrder();
        mVillageOrderViewController.initOrder();
    }

    public void logout() {
        // Only the form of the current business is told about the logout.
        if (isVillage()) {
            mVillageOrderViewController.logout();
        } else {
            mOrderViewController.logout();
        }
    }

    public void showTips(String tips) {
        // A null or empty text hides the tip row.
        if (StringUtil.isEmptyString(tips)) {
            UiUtils.setGone(mTvTips);
        } else {
            UiUtils.setVisible(mTvTips);
            mTvTips.setText(tips);
        }
    }

    public void setTipsGone() {
        UiUtils.setGone(mTvTips);
    }

    public int getOrderInfoHeight() {
        // Returns the measured height, which is 0 until the panel has been laid out.
        return mLlOrderInfo.getHeight();
    }

    public void setZoomVisiable() {
        UiUtils.setVisible(mLlZoom);
    }

    /** 没有司机接单时显示“联系客服” */
    public boolean isCallCutomerStatus() {
        return llCustomerCall.getVisibility() == View.VISIBLE;
    }

    public void setCallCutomerVisiable() {
        UiUtils.setVisible(llCustomerCall);
    }

    public void setCallCutomerGone() {
        UiUtils.setGone(llCustomerCall);
    }

    // ---------------------------------------------------------------- 租车页签（订单类型 12）

    /** 订单类型 12 的租车表单，页面把取还车城市、地址和门店的选择结果交给它 */
    public OnActivityInteracteViewListener getRentCarViewController() {
        // Returned as the listener type, so the page can feed rent-specific results straight to
        // the rent form.
        return mRentCarViewController;
    }

    public void setGetCarCity(City city) {
        mRentCarViewController.setGetCarCity(city);
    }

    public void setReturnCarCity(City city) {
        mRentCarViewController.setReturnCarCity(city);
    }

    public void clearCarCity() {
        mRentCarViewController.clearGetCarCity();
    }

    public void clearReturnCarCity() {
        mRentCarViewController.clearReturnCarCity();
    }

    public void setGetCarPositionEntity(PositionEntity positionEntity) {
        mRentCarViewController.setGetCarPositionEntity(positionEntity);
    }

    public void setReturnPositionEntity(PositionEntity positionEntity) {
        mRentCarViewController.setReturnPositionEntity(positionEntity);
    }

    public void refreshRentData() {
        // Always refreshes for type 12, the only order type that shows this form.
        mRentCarViewController.refreshData(12);
    }

    // ---------------------------------------------------------------- 页面转来的结果

    /**
     * 4/24 起点已改，5/25 终点已选（打开下单表单），6/27 回到初始、9/26 清除终点（收起表单），
     * 7 乘车人（空为本人），8 用车事由，18 已下单（清除所选时间），23 同行人。
     */
    @Override
    public void onActivityInteracteViewListener(int flag, String data) {
        // Each case acts only on the form of the current business, except 18, which clears the
        // times in both the order and village forms.
        switch (flag) {
            case 4:
            case 24:
                getEstimateInfo();
                break;
            case 5:
            case 25:
                // For non-rent types, this is what opens the submit container; it also requests a
                // fresh estimate.
                UiUtils.setVisible(mLlSubmitOrder);
                getEstimateInfo();
                break;
            case 6:
            case 27:
            case 9:
            case 26:
                UiUtils.setGone(mLlSubmitOrder);
                break;
            case 7: {
                // Empty data becomes a null TgtInfo; non-empty data is parsed as TgtInfo JSON.
                TgtInfo tgtInfo = StringUtil.isEmptyString(data) ? null : JsonUtil.fromJson(data, TgtInfo.class);
                if (isVillage()) {
                    mVillageOrderViewController.setTgtInfo(tgtInfo);
                } else {
                    mOrderViewController.setTgtInfo(tgtInfo);
                }
                break;
            }
            case 8:
                if (isVillage()) {
                    mVillageOrderViewController.setUseReason(data);
                } else {
                    mOrderViewController.setUseReason(data);
                }
                break;
            case 18:
                // Once an order has been placed, the chosen times are cleared so the next order
                // starts without them.
                initTime();
                break;
            case 23:
                if (isVillage()) {
                    mVillageOrderViewController.updatePassenger(data);
                } else {
                    mOrderViewController.updatePassenger(data);
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tvStart, R.id.tvEnd, R.id.tvStart_village, R.id.tvEnd_village, R.id.llStartTime, R.id.llEndTime,
            R.id.ivCallDriver, R.id.rlPassengerNum, R.id.llCustomerCall, R.id.ivLocation, R.id.ivZoomPlus, R.id.ivZoomMinus})
    @Optional
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvStart:
            case R.id.tvStart_village:
                // The normal and the village texts send the same codes, 9 and 10; the page does
                // the picking.
                emit(9, null);
                break;
            case R.id.tvEnd:
            case R.id.tvEnd_village:
                emit(10, null);
                break;
            case R.id.ivLocation:
                emit(2, null);
                break;
            case R.id.ivZoomPlus:
                emit(14, null);
                break;
            case R.id.ivZoomMinus:
                emit(15, null);
                break;
            case R.id.llStartTime:
                showTimePicker(false);
                break;
            case R.id.llEndTime:
                // Without a start time there is nothing to compare an end against, so a prompt is
                // shown instead of the picker.
                if (mUseDate == null) {
                    UiUtils.show(mContext, mContext.getString(R.string.input_reservation_time));
                } else {
                    showTimePicker(true);
                }
                break;
            case R.id.ivCallDriver:
                // Uses the phone from the latest processOrderInfo; when it is empty, dial does
                // nothing.
                dial(mDriverPhone);
                break;
            case R.id.llCustomerCall:
                dial(Api.CustomerPhone);
                break;
            case R.id.rlPassengerNum:
                loadCoRiders();
                break;
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call; null or
     * empty numbers are ignored.
     */
    private void dial(String phone) {
        if (!StringUtil.isEmptyString(phone)) {
            mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }
    }

    // ---------------------------------------------------------------- 同行人

    private void loadCoRiders() {
        // Needs a login and an order id from processOrderInfo; otherwise no request is sent and no
        // progress dialog appears.
        if (mLoginInfo == null || StringUtil.isEmptyString(mOid)) {
            return;
        }
        GetOrderTravelTgtr getOrderTravelTgtr = new GetOrderTravelTgtr();
        getOrderTravelTgtr.setPhone(mLoginInfo.getPhone());
        getOrderTravelTgtr.setToken(mLoginInfo.getToken());
        getOrderTravelTgtr.setSig("");
        getOrderTravelTgtr.setoId(mOid);
        getOrderTravelTgtr.setTime(Utils.getUTCTimeStr());
        // The progress dialog is closed by getOraderTravelTgtrResult, or by showLoadFailMsg when
        // the request fails.
        showProgressDialog(mContext.getString(R.string.loading));
        mMapViewControllerPresenterImpl.loadGetOraderTravelTgtr(getOrderTravelTgtr);
    }

    /** 同行人列表：每行姓名和电话 */
    @Override
    public void getOraderTravelTgtrResult(GetOrderTravelTgtrResult result) {
        // Dismissed first, so every path below, including the error message, leaves no progress
        // dialog open.
        dismissProgressDialog();
        if (result.getErrNo() != 0) {
            UiUtils.show(mContext, result.getMsg());
            return;
        }
        StringBuilder content = new StringBuilder();
        if (result.getTgtrs() != null) {
            for (Tgtrs tgtrs : result.getTgtrs()) {
                // Each co-rider is one line, with name and phone separated by two spaces; a null
                // or empty list shows no_co_riders instead.
                if (content.length() > 0) {
                    content.append("\n");
                }
                content.append(tgtrs.getName()).append("  ").append(tgtrs.getPhone());
            }
        }
        // A single-button dialog whose confirm button only closes it.
        final LenzDialog dialog = new LenzDialog(mContext, new Params()
                .setTitle(mContext.getString(R.string.co_riders))
                .setContent(content.length() == 0 ? mContext.getString(R.string.no_co_riders) : content.toString())
                .setPositiveString(mContext.getString(R.string.confirm))
                .setMode(DefaultParams.Mode.SINGLE), R.style.lenzDialog);
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showLoadFailMsg(RequestCode requestCode) {
        // Ignores the request code, so any failed request only closes the progress dialog, with no
        // message and no state change.
        dismissProgressDialog();
    }
}
