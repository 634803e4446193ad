/*
 * Runs the ride-sharing booking panel. It switches between passenger and driver roles and between
 * same-city and cross-city trips, collects start and end points, departure times, passenger counts
 * and extra requests, and sends estimate and order requests through
 * SharingCarViewControllerPresenterImpl, whose answers come back through the contract's View
 * callbacks. Position setters and tab clicks call processStartEnd to restyle the panel and
 * getEstimateInfo to refresh prices. A successful order resets the form, then loads the order
 * details that open the passenger map screen. A Timer polls the current role's unfinished orders
 * or trips every five seconds into two RecyclerViews. onCreatedView must run before the setters,
 * since it binds the views and builds the pickers and adapters they use.
 */
package com.cymelio.passenger.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.application.AppManager;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.LoginActivity;
import com.cymelio.passenger.activity.ShareCarDrMapActivity;
import com.cymelio.passenger.activity.ShareCarDriverMapActivity;
import com.cymelio.passenger.activity.ShareCarPassMapActivity;
import com.cymelio.passenger.adapter.ShareCarDealDrOrderAdapter;
import com.cymelio.passenger.adapter.ShareCarDealPassOrderAdapter;
import com.cymelio.passenger.bean.TripBean;
import com.cymelio.passenger.bean.requestbean.DrGetRideTripInfo;
import com.cymelio.passenger.bean.requestbean.DrGetRideTripList;
import com.cymelio.passenger.bean.requestbean.PassGenerateRideOrder;
import com.cymelio.passenger.bean.requestbean.PassGetRideEstimateInfo;
import com.cymelio.passenger.bean.requestbean.PassGetRideOrderInfo;
import com.cymelio.passenger.bean.requestbean.PassGetRideTripList;
import com.cymelio.passenger.bean.requestbean.RideInfo;
import com.cymelio.passenger.bean.resultbean.DrGetRideTripInfoResult;
import com.cymelio.passenger.bean.resultbean.DrGetUnfinishRideTripListResult;
import com.cymelio.passenger.bean.resultbean.GetOrderState;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.PassGenerateRideOrderResult;
import com.cymelio.passenger.bean.resultbean.PassGetRideEstimateInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetRideOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetUnfinishRideOrderListReslut;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.contract.SharingCarViewContrillerContract;
import com.cymelio.passenger.presenter.SharingCarViewControllerPresenterImpl;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.pickerview.OptionsPickerView;
import com.cymelio.passenger.widget.pickerview.SharingPickerView;
import com.cymelio.passenger.widget.pickerview.SharingRequestPickerView;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * The type Sharing car view controller.
 */
public class SharingCarViewController extends ViewController<String> implements SharingCarViewContrillerContract.View {
    private Context mContext;
    /**
     * False when no sticky Locale is posted or its language string is "zh-cn", true otherwise; in
     * that mode the third day in the pickers and labels shows as a month and day instead of the
     * day-after-tomorrow label.
     */
    private boolean isEnglish;
    /**
     * Same-city and cross-city tabs: the selected tab gets orange text and a visible underline
     * view, and the other gets the sharingcar colour and an invisible underline.
     */
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.view_city)
    View view_city;
    @BindView(R.id.tv_acrosscity)
    TextView mTvAcrosscity;
    @BindView(R.id.view_acrosscity)
    View view_acrosscity;
    @BindView(R.id.ll_city_type)
    LinearLayout mLlCityType;

    /**
     * Driver and passenger role tabs, styled the same way as the city tabs; they also decide which
     * unfinished list the poll timer fetches.
     */
    @BindView(R.id.tv_driver)
    TextView mTvDriver;
    @BindView(R.id.view_driver)
    View view_driver;
    @BindView(R.id.tv_passenger)
    TextView mTvPassenger;
    @BindView(R.id.view_passenger)
    View view_passenger;
    @BindView(R.id.ll_role_type)
    LinearLayout mLlRoleType;

    @BindView(R.id.tvStart)
    TextView mTvStart;
    @BindView(R.id.tvEnd)
    TextView mTvEnd;

    @BindView(R.id.tv_sharing_time)
    TextView mTvSharingTime;

    @BindView(R.id.tv_num_passenger)
    TextView mTvNumPassenger;

    @BindView(R.id.tv_sharing_request)
    TextView mTvSharingRequest;

    /**
     * Only one of these request blocks is shown at a time: the same-city block for cityType 1, and
     * for cityType 2 the cross-city block with earliest and latest times.
     */
    @BindView(R.id.ll_samecity_sharing_request)
    LinearLayout mLlSameCitySharingRequest;

    @BindView(R.id.ll_diffcity_sharing_request)
    LinearLayout mLlDiffCitySharingRequest;
    @BindView(R.id.tv_diff_starttime)
    TextView mTvDiffSharingStartTime;
    @BindView(R.id.tv_diff_endtime)
    TextView mTvDiffEndtime;
    @BindView(R.id.tv_diff_num_passenger)
    TextView mTvDiffNumPassenger;
    @BindView(R.id.tv_diff_sharing_request)
    TextView mTvDiffSharingRequest;

    /**
     * Price row, made visible only once an estimate with at least one charge has arrived, and
     * hidden again on an empty or failed estimate.
     */
    @BindView(R.id.ll_price)
    LinearLayout mLlPrice;
    @BindView(R.id.tv_share_tip)
    TextView mTvShareTip;
    @BindView(R.id.tv_share_estimateinfo)
    TextView mTvShareEstimateinfo;
    @BindView(R.id.tv_noshare_tip)
    TextView mTvNoShareTip;
    @BindView(R.id.tv_noshare_estimateinfo)
    TextView mTvNoShareEstimateinfo;

    @BindView(R.id.btnSharingConfirm)
    Button mBtnSharingConfirm;

    /**
     * Holds both unfinished lists; it is shown only when the current role has items and a start or
     * end point is still missing.
     */
    @BindView(R.id.ll_passunfinishiorder)
    LinearLayout mLlPassunfinishiorder;
    @BindView(R.id.rl_dealpassorderlist)
    RecyclerView mRlDealPassorderlist;
    @BindView(R.id.rl_dealdrorderlist)
    RecyclerView mRlDealDrorderlist;

    @BindView(R.id.rlroot)
    RelativeLayout mRlroot;

    private int mBisType; // 业务类型，4为双向拼车

    private Locale locale;
    private LoginInfo mLoginInfo;
    private PositionEntity startPositionEntity;
    private PositionEntity endPositionEntity;
    private SharingPickerView mSharingPickerView;
    private OptionsPickerView pvOptions;
    private SimpleDateFormat formart;
    /**
     * Chosen departure time (the earliest time for cross-city trips); the confirm button refuses
     * to send an order while it is null.
     */
    private Date mUseDate;
    /**
     * Latest departure time, used only when cityType is 2; it is cleared whenever a new start time
     * is picked, so it cannot stay behind an earlier start.
     */
    private Date mUseEndDate;
    /**
     * Scratch buffer that setData and Date2String both overwrite; no caller keeps its contents
     * past a single label.
     */
    private StringBuffer item;
    /**
     * The three request labels offered by the request picker, in the order their selection flags
     * are read.
     */
    private List<String> lstContent = new ArrayList<>();
    private SharingRequestPickerView mSharingRequestPickerView;
    /**
     * Day, hour and minute columns for the three-level time picker; setData and setEndData rebuild
     * the same lists, and the active selection listener reads them by index.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * mRange is the number of days after the first offered day, so the start picker lists mRange +
     * 1 days. hour is the first offered hour and can reach 24. cityType is 1 for same-city and 2
     * for cross-city; roleType is 0 for passenger and 1 for driver. isShare is 1 when the shared
     * price is selected and 0 otherwise.
     */
    private int mRange = 3, hour, cityType = 1, roleType = 0, adult = 1, child, baby, isShare = 1;
    /**
     * limitCal holds the latest time the end picker may offer, and is set by setData from the
     * current time plus mRange days.
     */
    private Calendar tempCal, limitCal;
    /**
     * Selected request labels joined with no separator; empty when nothing is picked.
     */
    private String sharingContent;
    private PassGetRideEstimateInfo passGetRideEstimateInfo;
    /**
     * Last estimate that came back with charges, or null; the order request takes its prices and
     * distance from it.
     */
    private PassGetRideEstimateInfoResult mPassGetRideEstimateInfoResult;
    /**
     * Poll timer, non-null only between startGetOrderTimer and stopGetOrderTimer.
     */
    private Timer mGetOrderTimer;
    private ShareCarDealPassOrderAdapter mShareCarDealPassOrderAdapter;
    private List<PassGetUnfinishRideOrderListReslut.OrdersBean> lstPassTrips = new ArrayList<>();
    private ShareCarDealDrOrderAdapter mShareCarDealDrOrderAdapter;
    private List<DrGetUnfinishRideTripListResult.Trips> lstDrTrips = new ArrayList<>();
    /**
     * Oid of the order tapped in the driver list; getDrGetRideTripInfoResult looks for it in the
     * fetched trip and then resets it to empty.
     */
    private String intentOid;
    private TimerTask timerTask;
    private SharingCarViewControllerPresenterImpl mSharingCarViewControllerPresenterImpl;

    /**
     * Instantiates a new Sharing car view controller.
     *
     * @param context the context
     */
    public SharingCarViewController(Context context) {
        super(context);
        this.mContext = context;
        // The presenter receives this object as its View, so every load call later comes back
        // through one of the overridden callbacks below.
        mSharingCarViewControllerPresenterImpl = new SharingCarViewControllerPresenterImpl(this);
    }


    /**
     * Sets login info.
     *
     * @param loginInfo the login info
     */
    public void setLoginInfo(LoginInfo loginInfo) {
        // A null login makes the confirm button open LoginActivity, and makes the request builders
        // leave phone and token out or empty.
        this.mLoginInfo = loginInfo;
    }

    /**
     * Sets bis type.
     *
     * @param bisType the bis type
     */
    public void setBisType(int bisType) {
        // Compares the type held before this call with 4. When it differs, the passenger role is
        // forced, the lists are emptied and polling restarts, so the first poll tick fetches
        // passenger orders.
        if (mBisType != 4) {
            roleType = 0;
            mTvPassenger.setTextColor(mContext.getResources().getColor(R.color.orange));
            mTvDriver.setTextColor(mContext.getResources().getColor(R.color.sharingcar));
            UiUtils.setVisible(view_passenger);
            UiUtils.setInvisible(view_driver);
            UiUtils.setGone(mLlPassunfinishiorder);
            stopGetOrderTimer();
            lstDrTrips.clear();
            mShareCarDealDrOrderAdapter.notifyDataSetChanged();
            lstPassTrips.clear();
            mShareCarDealPassOrderAdapter.notifyDataSetChanged();
            startGetOrderTimer();
        }
        // processStartEnd and getEstimateInfo read the new type, so it must be stored before they
        // run.
        this.mBisType = bisType;
        processStartEnd();
        getEstimateInfo();
    }

    /**
     * Sets start position entity.
     *
     * @param startPositionEntity the start position entity
     */
    public void setStartPositionEntity(PositionEntity startPositionEntity) {
        this.startPositionEntity = startPositionEntity;
        processStartEnd();
        getEstimateInfo();
    }

    /**
     * Sets end position entity.
     *
     * @param endPositionEntity the end position entity
     */
    public void setEndPositionEntity(PositionEntity endPositionEntity) {
        this.endPositionEntity = endPositionEntity;
        processStartEnd();
        getEstimateInfo();
    }

    /**
     * Sets cityType and the visible blocks from the current points, then writes the start and end
     * labels. With bisType 4 and both points present, the city tab is chosen from whether the two
     * city names match. Passengers then see the matching request form and get a price estimate.
     * Drivers are sent to ShareCarDriverMapActivity instead.
     */
    private void processStartEnd() {
        if (mBisType == 4) {
            if (endPositionEntity != null && startPositionEntity != null) {
                // For example, a start and end both in the same city give cityType 1; different
                // city names give cityType 2.
                if (StringUtil.isEqualsString(startPositionEntity.getCity(), endPositionEntity.getCity())) {
                    cityType = 1;
                    mTvCity.setTextColor(mContext.getResources().getColor(R.color.orange));
                    mTvAcrosscity.setTextColor(mContext.getResources().getColor(R.color.sharingcar));
                    UiUtils.setVisible(view_city);
                    UiUtils.setInvisible(view_acrosscity);
                } else {
                    cityType = 2;
                    mTvCity.setTextColor(mContext.getResources().getColor(R.color.sharingcar));
                    mTvAcrosscity.setTextColor(mContext.getResources().getColor(R.color.orange));
                    UiUtils.setVisible(view_acrosscity);
                    UiUtils.setInvisible(view_city);
                }
                // Only the passenger role fills in a request form here; the driver role leaves
                // this panel for the driver map.
                if (roleType == 0) {
                    if (cityType == 1) {
                        UiUtils.setVisible(mLlSameCitySharingRequest, mBtnSharingConfirm);
                        UiUtils.setGone(mLlDiffCitySharingRequest);
                    } else {
                        UiUtils.setVisible(mLlDiffCitySharingRequest, mBtnSharingConfirm);
                        UiUtils.setGone(mLlSameCitySharingRequest);
                    }
                    getEstimateInfo();
                } else {
                    // The driver map receives the city type and both positions as serializable
                    // extras under "type", "start" and "end".
                    Intent intent = new Intent(mContext, ShareCarDriverMapActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("type", cityType);
                    bundle.putSerializable("start", startPositionEntity);
                    bundle.putSerializable("end", endPositionEntity);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    // Code 26 goes to the listener, as it does after an order is generated.
                    if (getOnViewControllerChangeListener() != null) {
                        getOnViewControllerChangeListener().onViewControllerChangeListener(26, "");
                    }
                }

                // Once both points are known the type and role selectors are hidden, because
                // cityType now follows from the two points.
                UiUtils.setGone(mLlCityType, mLlRoleType);
            } else {
                // With a point missing, the selectors come back and the request form, confirm
                // button and price row are hidden until both points are set.
                UiUtils.setVisible(mLlCityType, mLlRoleType);
                UiUtils.setGone(mLlSameCitySharingRequest, mLlDiffCitySharingRequest, mBtnSharingConfirm, mLlPrice);
            }
        } else {
            UiUtils.setVisible(mLlCityType, mLlRoleType);
            UiUtils.setGone(mLlSameCitySharingRequest, mLlDiffCitySharingRequest, mBtnSharingConfirm, mLlPrice);
        }

        // Same-city labels show only the address; cross-city labels prefix it with the city and a
        // dash, for example city "A" and address "B" give "A-B". A missing point clears the text
        // so the from or to hint shows.
        if (cityType == 1) {
            if (this.startPositionEntity != null)
                mTvStart.setText(this.startPositionEntity.getAddress());
            else {
                mTvStart.setText("");
                mTvStart.setHint(mContext.getString(R.string.from));
            }
            if (this.endPositionEntity != null)
                mTvEnd.setText(this.endPositionEntity.getAddress());
            else {
                mTvEnd.setText("");
                mTvEnd.setHint(mContext.getString(R.string.to));
            }
        } else {
            if (this.startPositionEntity != null)
                mTvStart.setText(this.startPositionEntity.getCity() + "-" + this.startPositionEntity.getAddress());
            else {
                mTvStart.setText("");
                mTvStart.setHint(mContext.getString(R.string.from));
            }
            if (this.endPositionEntity != null)
                mTvEnd.setText(this.endPositionEntity.getCity() + "-" + this.endPositionEntity.getAddress());
            else {
                mTvEnd.setText("");
                mTvEnd.setHint(mContext.getString(R.string.to));
            }
        }
    }

    @Override
    protected void onCreatedView(View view) {
        ButterKnife.bind(this, view);
        // The language choice is read from a sticky EventBus event, so it reflects whatever Locale
        // was last posted before this view was created.
        locale = EventBus.getDefault().getStickyEvent(Locale.class);
        if (locale == null)
            isEnglish = false;
        else {
            if (Utils.getLanguageString(locale).equals("zh-cn"))
                isEnglish = false;
            else
                isEnglish = true;
        }
        // init needs the bound views and isEnglish, so it has to run after binding and after the
        // locale check.
        init();
    }

    /**
     * Nothing is bound from the String model; the panel is driven by the setters and click
     * handlers instead.
     */
    @Override
    protected void onBindView(String s) {

    }

    @Override
    protected int resLayoutId() {
        return R.layout.include_sharingcar;
    }



    @Override
    public void getPassGetRideEstimateInfoResult(PassGetRideEstimateInfoResult result) {
        // A result counts only with errNo 0 and a non-empty charge list; anything else clears the
        // stored estimate, which blocks the confirm button.
        if (result.getErrNo() == 0 && result.getCharges() != null && result.getCharges().size() != 0) {
            mPassGetRideEstimateInfoResult = result;
            UiUtils.setVisible(mLlPrice);
            for (PassGetRideEstimateInfoResult.ChargesBean bean : result.getCharges()) {
                // A charge with sFlag 0 fills the no-share price, and any other flag fills the
                // shared price; each amount gets the unit string appended.
                if (bean.getSFlag() == 0) {
                    mTvNoShareEstimateinfo.setText(bean.getAmount() + mContext.getString(R.string.uint));
                } else {
                    mTvShareEstimateinfo.setText(bean.getAmount() + mContext.getString(R.string.uint));
                }
            }
        } else {
            mPassGetRideEstimateInfoResult = null;
            UiUtils.setGone(mLlPrice);
        }

    }

    @Override
    public void getPassGenerateRideOrderResult(PassGenerateRideOrderResult result) {
        // errNo 241 opens LoginActivity, unless AppManager reports that activity as already
        // existing, so a second copy is not started.
        if (result.getErrNo() == 241) {
            if (!AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.LoginActivity")) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            }
        } else {
            // A success needs errNo 0 and a non-empty order id; the id is then used to fetch the
            // order details.
            if (result.getErrNo() == 0 && !StringUtil.isEmptyString(result.getOId())) {
                UiUtils.show(mContext, mContext.getString(R.string.generate_success));
                // The form is reset before the detail request, so returning from the map screen
                // shows a fresh form that keeps the start point.
                initOrder();
                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeListener(26, "");
                }
                // The progress dialog stays up until getPassGetRideOrderInfoResult dismisses it
                // and opens the passenger map.
                mSharingCarViewControllerPresenterImpl.loadPassGetRideOrderInfo(initPassGetRideOrderInfo(result.getOId()));
            } else {
                // On failure the server message is shown, or the generic error text when the
                // message is empty.
                dismissProgressDialog();
                if (StringUtil.isEmptyString(result.getMsg())) {
                    UiUtils.show(mContext, mContext.getString(R.string.generate_err));
                } else {
                    UiUtils.show(mContext, result.getMsg());
                }
            }
        }

    }

    /**
     * Resets the booking form to one adult, no times, no requests and no end point, then runs
     * processStartEnd. With the end gone, it shows the selectors and hides the form.
     */
    private void initOrder() {
        adult = 1;
        child = 0;
        baby = 0;
        mUseDate = null;
        mUseEndDate = null;
        sharingContent = "";
        endPositionEntity = null;
        mTvNumPassenger.setText(adult + child + baby + mContext.getString(R.string.preson));
        mTvDiffNumPassenger.setText(adult + child + baby + mContext.getString(R.string.preson));
        mTvSharingRequest.setText(mContext.getString(R.string.sharingcar_trip_request));
        mTvDiffSharingRequest.setText(mContext.getString(R.string.sharingcar_trip_request));
        mTvSharingTime.setText(mContext.getString(R.string.sharingcar_trip_time));
        mSharingRequestPickerView.clearRequest();
        mTvDiffSharingStartTime.setText(mContext.getString(R.string.sharingcar_earliest_time));
        mTvDiffEndtime.setText(mContext.getString(R.string.sharingcar_latest_time));
        processStartEnd();
        // Does nothing when the poll timer is already running, because startGetOrderTimer only
        // creates a timer when none exists.
        startGetOrderTimer();
    }

    /**
     * Order state results are ignored by this panel.
     */
    @Override
    public void getOrderStateResult(GetOrderState getOrderState) {

    }

    /**
     * Dismisses the progress dialog when loading fails.
     */
    @Override
    public void showLoadFailMsg() {
        dismissProgressDialog();
    }

    @Override
    public void getDrGetUnfinishRideTripList(DrGetUnfinishRideTripListResult drGetUnfinishRideTripListResult) {
        // Driver trip results are applied only while the driver role is active; a late reply for
        // the passenger role just hides the driver list.
        if (roleType == 1) {
            // A failed reply or a null trip list leaves the current list untouched.
            if (drGetUnfinishRideTripListResult.getErrNo() == 0 && drGetUnfinishRideTripListResult.getTrips() != null) {
                lstDrTrips.clear();
                lstDrTrips.addAll(drGetUnfinishRideTripListResult.getTrips());
                // The list is shown only when there are trips and the user has not yet chosen both
                // points. Once a route is set, the form takes the space instead.
                if (lstDrTrips.size() != 0 && (startPositionEntity == null || endPositionEntity == null)) {
                    UiUtils.setVisible(mLlPassunfinishiorder, mRlDealDrorderlist);
                } else {
                    UiUtils.setGone(mLlPassunfinishiorder, mRlDealPassorderlist);
                }
                mShareCarDealDrOrderAdapter.notifyDataSetChanged();
            }
        } else {
            UiUtils.setGone(mLlPassunfinishiorder, mRlDealDrorderlist);
        }
    }

    @Override
    public void getPassGetUnfinishRideOrderList(PassGetUnfinishRideOrderListReslut passGetRideTripListResult) {
        // Passenger order results are applied only while the passenger role is active, so a poll
        // reply that arrives after switching to the driver role is discarded.
        if (roleType == 0) {
            if (passGetRideTripListResult.getErrNo() == 0 && passGetRideTripListResult.getOrders() != null) {
                lstPassTrips.clear();
                lstPassTrips.addAll(passGetRideTripListResult.getOrders());

                mShareCarDealPassOrderAdapter.notifyDataSetChanged();
                // Same rule as the driver list: the orders appear only when some exist and a start
                // or end point is still missing.
                if (lstPassTrips.size() != 0 && (startPositionEntity == null || endPositionEntity == null)) {
                    UiUtils.setVisible(mLlPassunfinishiorder, mRlDealPassorderlist);
                } else
                    UiUtils.setGone(mLlPassunfinishiorder, mRlDealPassorderlist);
            }
        } else {
            UiUtils.setGone(mLlPassunfinishiorder, mRlDealPassorderlist);
        }
    }

    @Override
    public void getDrGetRideTripInfoResult(DrGetRideTripInfoResult result) {
        // The dialog shown by the driver list click is closed first, whatever the outcome.
        dismissProgressDialog();
        if (result.getErrNo() != 0) {
            intentOid = "";
            UiUtils.show(mContext, mContext.getString(R.string.sharecar_getorderdetail_failed));
        } else {
            Intent intent = new Intent(mContext, ShareCarDrMapActivity.class);
            intent.putExtra("oid", intentOid);
            DrGetRideTripInfoResult.TripBean.OrderBean tempOrderBean = new DrGetRideTripInfoResult.TripBean.OrderBean();
            // Picks the order whose oid equals intentOid; if no order matches, the blank OrderBean
            // created above is what fills the TripBean.
            for (DrGetRideTripInfoResult.TripBean.OrderBean orderBean : result.getTrip().getOrders()) {
                if (StringUtil.isEqualsString(orderBean.getOid(), intentOid)) {
                    tempOrderBean = orderBean;
                }
            }
            TripBean tempTripBean = new TripBean();
            tempTripBean.setName(tempOrderBean.getPName());
            tempTripBean.setTime(tempOrderBean.getUcTime());
            tempTripBean.setOid(tempOrderBean.getOid());
            tempTripBean.setAmount(tempOrderBean.getExpenses());
            tempTripBean.setPassNum(tempOrderBean.getPassNum());
            tempTripBean.setPhone(tempOrderBean.getPPhone());
            tempTripBean.setHeadurl(tempOrderBean.getHeadUrl());
            tempTripBean.setState(tempOrderBean.getEvaluate());
            // Positions are rebuilt from the order's latitude, longitude and address, with an
            // empty fourth argument.
            tempTripBean.setStartPositionEntity(new PositionEntity(tempOrderBean.getSLat(), tempOrderBean.getSLng(), tempOrderBean.getSrcadr(), ""));
            tempTripBean.setEndPositionEntity(new PositionEntity(tempOrderBean.getDLat(), tempOrderBean.getDLng(), tempOrderBean.getDestadr(), ""));
            Bundle bundle = new Bundle();
            bundle.putSerializable("trip", tempTripBean);
            bundle.putSerializable("orders", result);
            intent.putExtras(bundle);
            // Cleared before starting the activity so that a later trip-row tap, which does not
            // set intentOid, cannot match a stale order.
            intentOid = "";
            mContext.startActivity(intent);
        }
    }

    @Override
    public void getPassGetRideOrderInfoResult(PassGetRideOrderInfoResult result) {
        new SharedPreferencesUtil(mContext, "nima").putObjectWithGson("nima", result);
        dismissProgressDialog();
        // A reply without order info is treated as a failure, even when errNo is 0.
        if (result.getErrNo() != 0 || result.getOrderinfo() == null) {
            UiUtils.show(mContext, mContext.getString(R.string.sharecar_getorderdetail_failed));
        } else {
            Intent intent = new Intent(mContext, ShareCarPassMapActivity.class);
            Bundle bundle = new Bundle();
            // The order id goes as a plain extra, and the whole result as the serializable
            // "orders" extra.
            intent.putExtra("oid", result.getOrderinfo().getOId());
            bundle.putSerializable("orders", result);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    @Optional
    @OnClick({R.id.rl_city, R.id.rl_acrosscity, R.id.rl_driver, R.id.rl_passenger, R.id.tvStart, R.id.tvEnd, R.id.ll_sharing_time, R.id.tv_diff_starttime, R.id.tv_diff_endtime, R.id.ll_sharing_passengernum, R.id.ll_diff_sharing_passengernum, R.id.ll_sharing_detail, R.id.tv_diff_sharing_request, R.id.ll_share_estimateinfo, R.id.ll_noshare_estimateinfo, R.id.btnSharingConfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            // Same-city tab. With both points set but in different cities, a tip is shown and the
            // tab does not change. With both points in one city, the same-city form appears and an
            // estimate is requested. With a point missing, only the tab styling changes and the
            // form stays hidden.
            case R.id.rl_city:
                if (endPositionEntity == null || startPositionEntity == null) {
                    UiUtils.setGone(mLlSameCitySharingRequest, mLlDiffCitySharingRequest, mBtnSharingConfirm, mLlPrice);
                } else {
                    if (!StringUtil.isEqualsString(startPositionEntity.getCity(), endPositionEntity.getCity())) {
                        UiUtils.show(mContext, mContext.getString(R.string.sharingcar_tip));
                        return;
                    }
                    cityType = 1;
                    UiUtils.setVisible(mLlSameCitySharingRequest, mBtnSharingConfirm);
                    UiUtils.setGone(mLlDiffCitySharingRequest);
                    getEstimateInfo();
                }
                cityType = 1;
                mTvCity.setTextColor(mContext.getResources().getColor(R.color.orange));
                mTvAcrosscity.setTextColor(mContext.getResources().getColor(R.color.sharingcar));
                UiUtils.setVisible(view_city);
                UiUtils.setInvisible(view_acrosscity);
                break;
            // Cross-city tab, the mirror of the same-city case: it is refused when both points
            // share a city, and otherwise shows the earliest/latest form and refreshes the
            // estimate.
            case R.id.rl_acrosscity:
                if (endPositionEntity == null || startPositionEntity == null) {
                    UiUtils.setGone(mLlSameCitySharingRequest, mLlDiffCitySharingRequest, mBtnSharingConfirm, mLlPrice);
                } else {

                    if (StringUtil.isEqualsString(startPositionEntity.getCity(), endPositionEntity.getCity())) {
                        UiUtils.show(mContext, mContext.getString(R.string.sharingcar_tip1));
                        return;
                    }
                    cityType = 2;
                    UiUtils.setVisible(mLlDiffCitySharingRequest, mBtnSharingConfirm);
                    UiUtils.setGone(mLlSameCitySharingRequest);
                    getEstimateInfo();
                }
                cityType = 2;
                mTvCity.setTextColor(mContext.getResources().getColor(R.color.sharingcar));
                mTvAcrosscity.setTextColor(mContext.getResources().getColor(R.color.orange));
                UiUtils.setVisible(view_acrosscity);
                UiUtils.setInvisible(view_city);
                break;
            // Switching roles restarts polling: the old timer is stopped, both lists are emptied,
            // and the new timer's first tick, at zero delay, fetches the list for the new
            // roleType.
            case R.id.rl_driver:
                roleType = 1;
                mTvPassenger.setTextColor(mContext.getResources().getColor(R.color.sharingcar));
                mTvDriver.setTextColor(mContext.getResources().getColor(R.color.orange));
                UiUtils.setVisible(view_driver);
                UiUtils.setInvisible(view_passenger);
                UiUtils.setGone(mLlPassunfinishiorder);
                stopGetOrderTimer();
                lstDrTrips.clear();
                mShareCarDealDrOrderAdapter.notifyDataSetChanged();
                lstPassTrips.clear();
                mShareCarDealPassOrderAdapter.notifyDataSetChanged();
                startGetOrderTimer();
                break;
            // Mirror of the driver tab, switching to the passenger role with the same stop, clear
            // and restart sequence.
            case R.id.rl_passenger:
                roleType = 0;
                mTvPassenger.setTextColor(mContext.getResources().getColor(R.color.orange));
                mTvDriver.setTextColor(mContext.getResources().getColor(R.color.sharingcar));
                UiUtils.setVisible(view_passenger);
                UiUtils.setInvisible(view_driver);
                UiUtils.setGone(mLlPassunfinishiorder);
                stopGetOrderTimer();
                lstDrTrips.clear();
                mShareCarDealDrOrderAdapter.notifyDataSetChanged();
                lstPassTrips.clear();
                mShareCarDealPassOrderAdapter.notifyDataSetChanged();
                startGetOrderTimer();

                break;
            case R.id.tvStart:
                // Start and end fields hand point picking to the host through listener codes 42
                // and 43; the result comes back through setStartPositionEntity or
                // setEndPositionEntity.
                if (getOnViewControllerChangeListener() == null) {
                    return;
                }
                getOnViewControllerChangeListener().onViewControllerChangeListener(42, "");
                break;
            case R.id.tvEnd:
                if (getOnViewControllerChangeListener() == null) {
                    return;
                }
                getOnViewControllerChangeListener().onViewControllerChangeListener(43, "");
                break;
            // The same-city time and the cross-city earliest time share one picker; setData
            // rebuilds its columns from the current time each time it opens.
            case R.id.ll_sharing_time:
                setData();
                pvOptions.show();
                break;
            case R.id.tv_diff_starttime:
                setData();
                pvOptions.show();
                break;
            // setEndData shows the picker itself, and only after a start time exists.
            case R.id.tv_diff_endtime:
                setEndData();
                break;
            case R.id.ll_sharing_passengernum:
                mSharingPickerView.show();
                break;
            case R.id.ll_diff_sharing_passengernum:
                mSharingPickerView.show();
                break;
            case R.id.ll_sharing_detail:
                mSharingRequestPickerView.show();
                break;
            case R.id.tv_diff_sharing_request:
                mSharingRequestPickerView.show();
                break;
            // Choosing a price option only records isShare and restyles both rows; no new estimate
            // is requested, and the flag is sent with the next request.
            case R.id.ll_share_estimateinfo:
                isShare = 1;
                mTvShareTip.setTextColor(mContext.getResources().getColor(R.color.orange));
                mTvShareEstimateinfo.setTextColor(mContext.getResources().getColor(R.color.orange));
                mTvNoShareTip.setTextColor(mContext.getResources().getColor(R.color.black));
                mTvNoShareEstimateinfo.setTextColor(mContext.getResources().getColor(R.color.black));
                break;
            case R.id.ll_noshare_estimateinfo:
                isShare = 0;
                mTvShareTip.setTextColor(mContext.getResources().getColor(R.color.black));
                mTvShareEstimateinfo.setTextColor(mContext.getResources().getColor(R.color.black));
                mTvNoShareTip.setTextColor(mContext.getResources().getColor(R.color.orange));
                mTvNoShareEstimateinfo.setTextColor(mContext.getResources().getColor(R.color.orange));
                break;
            case R.id.btnSharingConfirm:
                // Checks run in order and stop at the first failure: login, at least one
                // passenger, the required time or times, a start later than Utils.getHalfHourDate,
                // then a stored estimate with charges.
                if (mLoginInfo == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                int nAdd = adult + child + baby;
                if (nAdd < 1) {
                    UiUtils.show(mContext, mContext.getString(R.string.sharecar_selectnum));
                    return;
                }
                if (cityType == 1) {
                    if (mUseDate == null) {
                        UiUtils.show(mContext, mContext.getString(R.string.sharecar_selecttime));
                        return;
                    }
                } else {
                    if (mUseDate == null) {
                        UiUtils.show(mContext, mContext.getString(R.string.sharecar_selectearlytime));
                        return;
                    }
                    if (mUseEndDate == null) {
                        UiUtils.show(mContext, mContext.getString(R.string.sharecar_selectlastesttime));
                        return;
                    }
                }
                // The picker accepts times more than 20 minutes ahead, but the order also has to
                // start after Utils.getHalfHourDate, so a choice that has aged since picking is
                // refused here.
                if (mUseDate.getTime() <= Utils.getHalfHourDate().getTime()) {
                    UiUtils.show(mContext, mContext.getString(R.string.sharecar_time_err));
                    return;
                }
                if (mPassGetRideEstimateInfoResult == null || mPassGetRideEstimateInfoResult.getCharges() == null || mPassGetRideEstimateInfoResult.getCharges().size() == 0) {
                    UiUtils.show(mContext, mContext.getString(R.string.sharecar_generate_err));
                    return;
                }
                // The result arrives in getPassGenerateRideOrderResult.
                mSharingCarViewControllerPresenterImpl.loadPassGenerateRideOrderResult(initPassGenerateRideOrder());
                break;
        }
    }

    /**
     * Estimates are fetched only for the passenger role with both points known; in any other case
     * the displayed price stays as it was.
     */
    private void getEstimateInfo() {
        if (startPositionEntity != null && endPositionEntity != null && roleType == 0) {
            initPassGetRideEstimateInfo();
            mSharingCarViewControllerPresenterImpl.loadPassGetRideEstimateInfo(passGetRideEstimateInfo);
        }
    }

    /**
     * Builds the order request from the panel state: both positions, counts, times as UTC strings,
     * the share choice, the request text, and prices and distance from the stored estimate.
     */
    private PassGenerateRideOrder initPassGenerateRideOrder() {
        PassGenerateRideOrder passGenerateRideOrder = new PassGenerateRideOrder();
        // Without a login, phone and token are sent as empty strings.
        if (mLoginInfo != null) {
            passGenerateRideOrder.setPhone(mLoginInfo.getPhone());
            passGenerateRideOrder.setToken(mLoginInfo.getToken());
        } else {
            passGenerateRideOrder.setPhone("");
            passGenerateRideOrder.setToken("");
        }
        passGenerateRideOrder.setOptcode(Api.OptCode);
        passGenerateRideOrder.setSig("");//签名加密方式
        passGenerateRideOrder.setMaptype(Common.mapType + "");
        passGenerateRideOrder.setOtype(2);
        passGenerateRideOrder.setBisType(4);// 业务类型，4为双向拼车
        if (startPositionEntity != null) {
            passGenerateRideOrder.setSadcode(startPositionEntity.getAdCode());
            passGenerateRideOrder.setSlat(startPositionEntity.latitue);
            passGenerateRideOrder.setSlng(startPositionEntity.longitude);
            passGenerateRideOrder.setSrcadr(startPositionEntity.getAddress());
        }
        if (endPositionEntity != null) {
            passGenerateRideOrder.setDadcode(endPositionEntity.getAdCode());
            passGenerateRideOrder.setDlat(endPositionEntity.latitue);
            passGenerateRideOrder.setDlng(endPositionEntity.longitude);
            passGenerateRideOrder.setDestadr(endPositionEntity.getAddress());
        }
        RideInfo mRideInfo = new RideInfo();
        mRideInfo.setType(cityType);
        mRideInfo.setAdult(adult);
        mRideInfo.setChild(child);
        mRideInfo.setBaby(baby);
        // Prices follow the same sFlag split as the display: 0 sets amount, anything else sets
        // samount.
        if (mPassGetRideEstimateInfoResult != null) {
            for (PassGetRideEstimateInfoResult.ChargesBean bean : mPassGetRideEstimateInfoResult.getCharges()) {
                if (bean.getSFlag() == 0) {
                    mRideInfo.setAmount(bean.getAmount());
                } else {
                    mRideInfo.setSamount(bean.getAmount());
                }
            }
            mRideInfo.setDistance(mPassGetRideEstimateInfoResult.getMileage());
        }
        if (mUseDate != null) {
            mRideInfo.setEarTime(Utils.getUTCTimeStr(mUseDate));
        }
        // The latest time is sent only for cross-city trips, even if a value is left over.
        if (cityType == 2) {
            if (mUseEndDate != null) {
                mRideInfo.setLateTime(Utils.getUTCTimeStr(mUseEndDate));
            }
        }
        mRideInfo.setShare(isShare);
        mRideInfo.setRequest(sharingContent);
        passGenerateRideOrder.setRideInfo(mRideInfo);
        // The request carries the current UTC time; speed, direction and device location are sent
        // as empty or zero.
        passGenerateRideOrder.setTime(Utils.getUTCTimeStr());
        passGenerateRideOrder.setSpeed("");
        passGenerateRideOrder.setDirection(0);
        passGenerateRideOrder.setLat(0.0);
        passGenerateRideOrder.setLng(0.0);
        passGenerateRideOrder.setAddress("");
        return passGenerateRideOrder;
    }

    /**
     * Fills the passGetRideEstimateInfo field rather than returning a value, and getEstimateInfo
     * sends that field right after. Without a login, phone and token are left unset here, whereas
     * the order builder sends empty strings.
     */
    private void initPassGetRideEstimateInfo() {
        passGetRideEstimateInfo = new PassGetRideEstimateInfo();
        if (mLoginInfo != null) {
            passGetRideEstimateInfo.setPhone(mLoginInfo.getPhone());
            passGetRideEstimateInfo.setToken(mLoginInfo.getToken());
        }
        passGetRideEstimateInfo.setOptcode(Api.OptCode);
        passGetRideEstimateInfo.setSig("");//签名加密方式
        passGetRideEstimateInfo.setOtype(2);
        passGetRideEstimateInfo.setBisType(4);
        if (startPositionEntity != null) {
            passGetRideEstimateInfo.setSadcode(startPositionEntity.getAdCode());
            passGetRideEstimateInfo.setSlat(startPositionEntity.latitue);
            passGetRideEstimateInfo.setSlng(startPositionEntity.longitude);
        }
        if (endPositionEntity != null) {
            passGetRideEstimateInfo.setDadcode(endPositionEntity.getAdCode());
            passGetRideEstimateInfo.setDlat(endPositionEntity.latitue);
            passGetRideEstimateInfo.setDlng(endPositionEntity.longitude);
        }
        RideInfo mRideInfo = new RideInfo();
        mRideInfo.setType(cityType);
        mRideInfo.setAdult(adult);
        mRideInfo.setChild(child);
        mRideInfo.setBaby(baby);
        if (mUseDate != null) {
            mRideInfo.setEarTime(Utils.getUTCTimeStr(mUseDate));
        }
        if (cityType == 2) {
            if (mUseEndDate != null) {
                mRideInfo.setLateTime(Utils.getUTCTimeStr(mUseEndDate));
            }
        }
        mRideInfo.setShare(isShare);
        mRideInfo.setRequest(sharingContent);
        passGetRideEstimateInfo.setRideInfo(mRideInfo);
        passGetRideEstimateInfo.setTime(Utils.getUTCTimeStr());
        passGetRideEstimateInfo.setSpeed("");
        passGetRideEstimateInfo.setDirection(0);
        passGetRideEstimateInfo.setLat(0.0);
        passGetRideEstimateInfo.setLng(0.0);
        passGetRideEstimateInfo.setAddress("");

    }

    /**
     * Builds the three-level start-time picker. It offers mRange + 1 days from 30 minutes from
     * now, and each day lists hours and ten-minute steps. The first day starts at the current hour
     * plus the 30-minute lead. The last day stops at that same hour and minute step, mRange days
     * later. Middle days list all 24 hours.
     */
    private void setData() {
        Calendar now = Calendar.getInstance();
        hour = now.get(Calendar.HOUR_OF_DAY);
        // minuteLimit keeps the unwrapped value, for example 75, so that limitCal later rolls over
        // to the next hour through the lenient Calendar.
        int minute = now.get(Calendar.MINUTE) + 30, minuteLimit = now.get(Calendar.MINUTE) + 30;
        // Example: at 14:45 the minute becomes 75, so hour becomes 15. At 23:40 hour becomes 24,
        // which means the first offered day is tomorrow.
        if (minute >= 60) {
            hour++;
        }
        // The first offered ten-minute step: 75 % 60 = 15, and 15 / 10 = 1, so at 14:45 the first
        // hour offers 10 through 50.
        int minuteTemp = minute % 60 / 10;
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        // With hour below 24, the days are today, tomorrow, the day after (or its month and day in
        // English) and then dated days. With hour 24, every entry moves one day later.
        if (hour < 24) {
            for (int i = 0; i <= mRange; i++) {
                if (i == 0) {
                    item = new StringBuffer();
                    item.append(mContext.getResources().getString(R.string.today));
                } else if (i == 1) {
                    item = new StringBuffer();
                    item.append(mContext.getResources().getString(R.string.tomorrow));
                } else if (i == 2) {
                    item = new StringBuffer();
                    // English mode formats the third day like the later ones, for example March 7
                    // becomes "03" + month label + "07" + day label.
                    if (isEnglish) {
                        tempCal = Calendar.getInstance();
                        tempCal.setTime(now.getTime());
                        tempCal.add(Calendar.DATE, i);
                        item = new StringBuffer();
                        if (tempCal.get(Calendar.MONTH) + 1 < 10)
                            item.append("0" + (tempCal.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                        else
                            item.append(tempCal.get(Calendar.MONTH) + 1 + mContext.getResources().getString(R.string.pickerview_month));
                        if (tempCal.get(Calendar.DATE) < 10)
                            item.append("0" + tempCal.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
                        else
                            item.append(tempCal.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
                    } else {
                        item.append(mContext.getResources().getString(R.string.the_day_after_tomorrow));
                    }
                } else {
                    tempCal = Calendar.getInstance();
                    tempCal.setTime(now.getTime());
                    tempCal.add(Calendar.DATE, i);
                    item = new StringBuffer();
                    if (tempCal.get(Calendar.MONTH) + 1 < 10)
                        item.append("0" + (tempCal.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                    else
                        item.append(tempCal.get(Calendar.MONTH) + 1 + mContext.getResources().getString(R.string.pickerview_month));
                    if (tempCal.get(Calendar.DATE) < 10)
                        item.append("0" + tempCal.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
                    else
                        item.append(tempCal.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
                }
                options1Items.add(item.toString());
            }
        } else {
            for (int i = 0; i <= mRange; i++) {
                if (i == 0) {
                    item = new StringBuffer();
                    item.append(mContext.getResources().getString(R.string.tomorrow));
                } else if (i == 1) {
                    item = new StringBuffer();
                    if (isEnglish) {
                        tempCal = Calendar.getInstance();
                        tempCal.setTime(now.getTime());
                        // i + 1 days, because this branch starts at tomorrow rather than today.
                        tempCal.add(Calendar.DATE, i + 1);
                        item = new StringBuffer();
                        if (tempCal.get(Calendar.MONTH) + 1 < 10)
                            item.append("0" + (tempCal.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                        else
                            item.append(tempCal.get(Calendar.MONTH) + 1 + mContext.getResources().getString(R.string.pickerview_month));
                        if (tempCal.get(Calendar.DATE) < 10)
                            item.append("0" + tempCal.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
                        else
                            item.append(tempCal.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
                    } else {
                        item.append(mContext.getResources().getString(R.string.the_day_after_tomorrow));
                    }
                } else {
                    tempCal = Calendar.getInstance();
                    tempCal.setTime(now.getTime());
                    tempCal.add(Calendar.DATE, i + 1);
                    item = new StringBuffer();
                    if (tempCal.get(Calendar.MONTH) + 1 < 10)
                        item.append("0" + (tempCal.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                    else
                        item.append(tempCal.get(Calendar.MONTH) + 1 + mContext.getResources().getString(R.string.pickerview_month));
                    if (tempCal.get(Calendar.DATE) < 10)
                        item.append("0" + tempCal.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
                    else
                        item.append(tempCal.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
                }
                options1Items.add(item.toString());
            }
        }
        // Hour column: day 0 lists hour..23, for example 15..23 at 14:45. The last day lists
        // 0..hour, so the window closes at the same hour mRange days on. Middle days list 0..23.
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<String> options2Items02 = new ArrayList<>();
            if (i == 0) {
                if (hour < 24) {
                    for (int j = 0; j < 24 - hour; j++) {
                        options2Items02.add((hour + j) + "");
                    }
                } else {
                    for (int j = 0; j < hour; j++) {
                        options2Items02.add(j + "");
                    }
                }
                if (options2Items02.size() != 0)
                    options2Items.add(options2Items02);
            } else if (i == options1Items.size() - 1) {
                if (hour < 24) {
                    for (int j = 0; j <= hour; j++) {
                        options2Items02.add(j + "");
                    }
                } else {
                    for (int j = 0; j <= 24 - hour; j++) {
                        options2Items02.add(j + "");
                    }
                }
                if (options2Items02.size() != 0)
                    options2Items.add(options2Items02);
            } else {
                for (int j = 0; j < 24; j++) {
                    options2Items02.add(j + "");
                }
                options2Items.add(options2Items02);
            }


        }
        // Minute column, parallel to the hour column: each day holds one minute list per hour, in
        // ten-minute steps.
        for (int i = 0; i < options2Items.size(); i++) {
            ArrayList<ArrayList<String>> options3Items02 = new ArrayList<>();
            if (i == 0) {
                if (hour < 24) {
                    for (int j = 0; j < 24 - hour; j++) {
                        ArrayList<String> options3Items03 = new ArrayList<>();
                        //字符串拼接
                        if (j == 0) {
                            // At 14:45, minuteTemp 1 gives 10, 20, 30, 40, 50 for the first hour;
                            // later hours get 0 through 50.
                            for (int k = 0; k < 6 - minuteTemp; k++)
                                options3Items03.add((minuteTemp + k) * 10 + "");
                        } else {
                            for (int k = 0; k < 6; k++)
                                options3Items03.add(k * 10 + "");
                        }
                        options3Items02.add(options3Items03);
                    }
                } else {
                    for (int j = 0; j < hour; j++) {
                        ArrayList<String> options3Items03 = new ArrayList<>();
                        if (j == 0) {
                            for (int k = 0; k < 6 - minuteTemp; k++)
                                options3Items03.add((minuteTemp + k) * 10 + "");
                        } else {
                            for (int k = 0; k < 6; k++)
                                options3Items03.add(k * 10 + "");
                        }
                        options3Items02.add(options3Items03);
                    }
                }
                if (options3Items02.size() != 0)
                    options3Items.add(options3Items02);
            } else if (i == options2Items.size() - 1) {
                if (hour < 24) {
                    for (int j = 0; j <= hour; j++) {
                        ArrayList<String> options3Items03 = new ArrayList<>();
                        // At the last day's final hour, the minutes stop at minuteTemp, for
                        // example 0 and 10 at 15:xx when minuteTemp is 1.
                        if (j == hour) {
                            for (int k = 0; k <= minuteTemp; k++)
                                options3Items03.add(k * 10 + "");
                        } else {
                            for (int k = 0; k < 6; k++)
                                options3Items03.add(k * 10 + "");
                        }
                        options3Items02.add(options3Items03);
                    }
                } else {
                    // With hour 24 the last day has only hour 0, capped at minuteTemp.
                    for (int j = 0; j <= 24 - hour; j++) {
                        ArrayList<String> options3Items03 = new ArrayList<>();
                        for (int k = 0; k <= minuteTemp; k++)
                            options3Items03.add(k * 10 + "");
                        options3Items02.add(options3Items03);
                    }
                }
                if (options3Items02.size() != 0)
                    options3Items.add(options3Items02);
            } else {
                for (int j = 0; j < 24; j++) {
                    ArrayList<String> options3Items03 = new ArrayList<>();
                    for (int k = 0; k < 6; k++)
                        options3Items03.add(k * 10 + "");
                    options3Items02.add(options3Items03);
                }
                options3Items.add(options3Items02);
            }
        }
        // limitCal is the now instance itself, changed here and no longer read as now. Example:
        // now 14:45, minute set to 75 normalises to 15:15, plus three days.
        limitCal = now;
        limitCal.set(Calendar.MINUTE, minuteLimit);
        limitCal.add(Calendar.DAY_OF_YEAR, mRange);
        //三级选择器
        pvOptions.setPicker(options1Items, options2Items, options3Items, true);
        pvOptions.setLabels("", mContext.getResources().getString(R.string.hour), mContext.getResources().getString(R.string.minute1));
        pvOptions.setTitle(mContext.getResources().getString(R.string.select_time));
        // The picker starts at the earliest offered slot and does not wrap.
        pvOptions.setCyclic(false, false, false);
        pvOptions.setSelectOptions(0, 0, 0);
        //设置选择的三级单位
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                Calendar calendar = Calendar.getInstance();
                // option1 is a day index from today, or from tomorrow when hour is 24, which
                // matches how the day labels were built.
                if (hour < 24) {
                    calendar.add(Calendar.DATE, option1);
                } else {
                    calendar.add(Calendar.DATE, option1 + 1);
                }
                // Hour and minute are parsed from the chosen strings, because the columns do not
                // start at zero.
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(options2Items.get(option1).get(option2)));
                calendar.set(Calendar.MINUTE, Integer.parseInt(options3Items.get(option1).get(option2).get(option3)));
                calendar.set(Calendar.SECOND, 0);
                // A choice must be more than 20 minutes ahead at the moment it is picked;
                // otherwise mUseDate is cleared and a time error is shown.
                Calendar now = Calendar.getInstance();
                now.add(Calendar.MINUTE, 20);
                now.set(Calendar.SECOND, 0);
                if (calendar.getTimeInMillis() <= now.getTimeInMillis()) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.call_time_err));
                    mUseDate = null;
                } else {
                    mUseDate = calendar.getTime();
                    mTvSharingTime.setText(Date2String(mUseDate, 0));
                    mTvDiffSharingStartTime.setText(Date2String(mUseDate, 0));
                    // A new start invalidates the latest time, so the end label goes back to its
                    // prompt and the user has to pick the end again.
                    mUseEndDate = null;
                    mTvDiffEndtime.setText(mContext.getString(R.string.sharingcar_latest_time));
                    getEstimateInfo();
                }
            }
        });
    }


    /**
     * Builds the latest-time picker from the chosen start up to limitCal. It asks for a start
     * first when none is set. Its listener writes mUseEndDate and refreshes the estimate.
     */
    private void setEndData() {
        if (mUseDate == null) {
            UiUtils.show(mContext, mContext.getResources().getString(R.string.please_selectstarttime));
        } else {
            Calendar calendarStart = Calendar.getInstance();
            calendarStart.setTime(mUseDate);
            Calendar calendarEnd = limitCal;
            int hourStart = calendarStart.get(Calendar.HOUR_OF_DAY);
            // Minutes are turned into ten-minute steps, for example 15:10 gives step 1 and 18:20
            // gives step 2.
            int minuteStart = calendarStart.get(Calendar.MINUTE) / 10;
            int hourEnd = calendarEnd.get(Calendar.HOUR_OF_DAY);
            int minuteEnd = calendarEnd.get(Calendar.MINUTE) / 10;
            options1Items.clear();
            options2Items.clear();
            options3Items.clear();
            // The day gap counts across a year end: a start on day 364 of a 365-day year and an
            // end on day 2 give 2 - 364 = -362, plus 365 gives 3.
            int gapDays = calendarEnd.get(Calendar.DAY_OF_YEAR) - calendarStart.get(Calendar.DAY_OF_YEAR);
            if (gapDays < 0) {
                gapDays += calendarStart.getActualMaximum(Calendar.DAY_OF_YEAR);
            }
            // Same-day window, for example 15:10 to 18:20: hours 15 through 18, with 10..50 at 15,
            // full steps at 16 and 17, and 0..20 at 18.
            if (gapDays == 0) {
                options1Items.add(Date2String(calendarStart.getTime(), 1));
                ArrayList<String> options2Items02 = new ArrayList<>();
                for (int i = 0; i <= hourEnd - hourStart; i++) {
                    options2Items02.add((hourStart + i) + "");
                }
                if (options2Items02.size() != 0)
                    options2Items.add(options2Items02);
                ArrayList<ArrayList<String>> options3Items02 = new ArrayList<>();
                for (int i = 0; i <= hourEnd - hourStart; i++) {
                    ArrayList<String> options3Items03 = new ArrayList<>();
                    // When start and end share an hour, only the steps from minuteStart to
                    // minuteEnd are offered.
                    if (hourEnd == hourStart) {
                        for (int j = minuteStart; j <= minuteEnd; j++) {
                            options3Items03.add(j * 10 + "");
                        }
                    } else {
                        if (i == 0) {
                            for (int j = minuteStart; j < 6; j++)
                                options3Items03.add(j * 10 + "");
                        } else if (i == hourEnd - hourStart) {
                            for (int j = 0; j <= minuteEnd; j++)
                                options3Items03.add(j * 10 + "");
                        } else {
                            for (int j = 0; j < 6; j++) {
                                options3Items03.add(j * 10 + "");
                            }
                        }
                    }
                    options3Items02.add(options3Items03);
                }
                if (options3Items02.size() != 0)
                    options3Items.add(options3Items02);
            } else {
                // One day entry per day from the start date through the limit date, labelled by
                // Date2String with no time part.
                for (int i = 0; i <= gapDays; i++) {
                    tempCal = Calendar.getInstance();
                    tempCal.setTime(calendarStart.getTime());
                    tempCal.add(Calendar.DATE, i);
                    options1Items.add(Date2String(tempCal.getTime(), 1));
                }
                for (int i = 0; i < options1Items.size(); i++) {
                    ArrayList<String> options2Items02 = new ArrayList<>();
                    if (i == 0) {
                        // The first day lists hours from the start hour to 23, and the last day
                        // lists hours 0 through hourEnd.
                        for (int j = 0; j < 24 - hourStart; j++) {
                            options2Items02.add((j + hourStart) + "");
                        }
                        if (options2Items02.size() != 0)
                            options2Items.add(options2Items02);
                    } else if (i == options1Items.size() - 1) {
                        for (int j = 0; j <= hourEnd; j++) {
                            options2Items02.add(j + "");
                        }
                        if (options2Items02.size() != 0)
                            options2Items.add(options2Items02);
                    } else {
                        for (int j = 0; j < 24; j++) {
                            options2Items02.add(j + "");
                        }
                        options2Items.add(options2Items02);
                    }

                }
                for (int i = 0; i < options2Items.size(); i++) {
                    ArrayList<ArrayList<String>> options3Items02 = new ArrayList<>();
                    // Minutes follow the hours: the first hour of the first day starts at
                    // minuteStart, the last hour of the last day stops at minuteEnd, and all other
                    // hours offer 0 through 50.
                    if (i == 0) {
                        for (int j = 0; j < 24 - hourStart; j++) {
                            ArrayList<String> options3Items03 = new ArrayList<>();
                            //字符串拼接
                            if (j == 0) {
                                for (int k = 0; k < 6 - minuteStart; k++)
                                    options3Items03.add((minuteStart + k) * 10 + "");
                            } else {
                                for (int k = 0; k < 6; k++)
                                    options3Items03.add(k * 10 + "");
                            }
                            options3Items02.add(options3Items03);
                        }
                        if (options3Items02.size() != 0)
                            options3Items.add(options3Items02);
                    } else if (i == options2Items.size() - 1) {
                        for (int j = 0; j <= hourEnd; j++) {
                            ArrayList<String> options3Items03 = new ArrayList<>();
                            if (j == hourEnd) {
                                for (int k = 0; k <= minuteEnd; k++)
                                    options3Items03.add(k * 10 + "");
                            } else {
                                for (int k = 0; k < 6; k++)
                                    options3Items03.add(k * 10 + "");
                            }
                            options3Items02.add(options3Items03);
                        }
                        if (options3Items02.size() != 0)
                            options3Items.add(options3Items02);
                    } else {
                        for (int j = 0; j < 24; j++) {
                            ArrayList<String> options3Items03 = new ArrayList<>();
                            for (int k = 0; k < 6; k++)
                                options3Items03.add(k * 10 + "");
                            options3Items02.add(options3Items03);
                        }
                        options3Items.add(options3Items02);
                    }
                }

            }
            // The picker and its lists are the ones setData used, so opening this replaces the
            // start choices and listener until setData runs again.
            pvOptions.setPicker(options1Items, options2Items, options3Items, true);
            pvOptions.setLabels("", mContext.getResources().getString(R.string.hour), mContext.getResources().getString(R.string.minute1));
            pvOptions.setTitle(mContext.getResources().getString(R.string.select_time));
            pvOptions.setCyclic(false, false, false);
            pvOptions.setSelectOptions(0, 0, 0);
            //设置选择的三级单位
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int option1, int option2, int option3) {
                    Calendar calendar = Calendar.getInstance();
                    // The end is built from mUseDate plus option1 days, because the day entries
                    // count from the start date.
                    calendar.setTime(mUseDate);
                    calendar.add(Calendar.DATE, option1);
                    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(options2Items.get(option1).get(option2)));
                    calendar.set(Calendar.MINUTE, Integer.parseInt(options3Items.get(option1).get(option2).get(option3)));
                    calendar.set(Calendar.SECOND, 0);
                    // No ordering check is made here: the earliest slot offered equals the start
                    // time.
                    mUseEndDate = calendar.getTime();
                    mTvDiffEndtime.setText(Date2String(mUseEndDate, 0));
                    getEstimateInfo();
                }
            });
            pvOptions.show();
        }
    }

    /**
     * Creates the formatter, both pickers, the request options and the two list adapters, and
     * wires each selection back into the panel state.
     */
    private void init() {
        // The time pattern comes from a string resource, so its shape can vary with the resource
        // language.
        formart = new SimpleDateFormat(mContext.getResources().getString(R.string.dateformat));
        pvOptions = new OptionsPickerView(mContext);
        mSharingPickerView = new SharingPickerView(mContext);
        lstContent.add(mContext.getString(R.string.sharingcar_have_pet));
        lstContent.add(mContext.getString(R.string.sharingcar_big_luggage));
        lstContent.add(mContext.getString(R.string.sharingcar_highway));
        mTvNumPassenger.setText(adult + child + baby + mContext.getString(R.string.preson));
        mTvDiffNumPassenger.setText(adult + child + baby + mContext.getString(R.string.preson));
        mSharingRequestPickerView = new SharingRequestPickerView(mContext, lstContent);
        mSharingRequestPickerView.setOnoptionsSelectListener(new SharingRequestPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect() {
                // Rebuilds the request text from the picker's flags, which are read by the same
                // index as lstContent; two picked labels are joined with no separator.
                sharingContent = "";
                for (int i = 0; i < lstContent.size(); i++) {
                    if (mSharingRequestPickerView.getLstSelPosition().get(i)) {
                        sharingContent = sharingContent + lstContent.get(i);
                    }
                }
                // The labels only say whether something has been added, not which requests.
                if (StringUtil.isEmptyString(sharingContent)) {
                    mTvSharingRequest.setText(mContext.getString(R.string.sharingcar_trip_request));
                    mTvDiffSharingRequest.setText(mContext.getString(R.string.sharingcar_trip_request));
                } else {
                    mTvSharingRequest.setText(mContext.getString(R.string.sharingcar_already_add));
                    mTvDiffSharingRequest.setText(mContext.getString(R.string.sharingcar_already_add));
                }

            }
        });
        mSharingPickerView.setOnoptionsSelectListener(new SharingPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int op1, int op2, int op3) {
                // The picker's three values become adult, child and baby; their sum feeds both
                // passenger labels and the confirm check that requires at least one.
                adult = op1;
                child = op2;
                baby = op3;
                mTvNumPassenger.setText((op1 + op2 + op3) + mContext.getString(R.string.preson));
                mTvDiffNumPassenger.setText((op1 + op2 + op3) + mContext.getString(R.string.preson));
                getEstimateInfo();
            }
        });

        mShareCarDealDrOrderAdapter = new ShareCarDealDrOrderAdapter(mContext, lstDrTrips);
        mShareCarDealDrOrderAdapter.setOnItemClickListener(new ShareCarDealDrOrderAdapter.MyItemClickListener() {
            @Override
            public void onOrderClick(View view, int groupPosition, int childPosition) {
                // A tap on an order inside a trip remembers that order's oid, then loads its whole
                // trip. The result screen then opens focused on that passenger.
                intentOid = lstDrTrips.get(groupPosition).getOrders().get(childPosition).getOid();
                showProgressDialog(mContext.getString(R.string.loading));
                mSharingCarViewControllerPresenterImpl.loadDrGetRideTripInfo(initDrGetRideTripInfo(lstDrTrips.get(groupPosition).getTid()));
            }

            @Override
            public void onItemClick(View view, int postion) {
                // A trip-row tap loads the trip only when sNum is non-zero; otherwise the
                // no-passenger message is shown.
                if (lstDrTrips.get(postion).getSNum() != 0) {
                    showProgressDialog(mContext.getString(R.string.loading));
                    mSharingCarViewControllerPresenterImpl.loadDrGetRideTripInfo(initDrGetRideTripInfo(lstDrTrips.get(postion).getTid()));
                } else {
                    UiUtils.show(mContext, mContext.getString(R.string.sharecar_unavailable_passenger));
                }
            }
        });
        mRlDealDrorderlist.setLayoutManager(new LinearLayoutManager(mContext));
        mRlDealDrorderlist.setAdapter(mShareCarDealDrOrderAdapter);

        mShareCarDealPassOrderAdapter = new ShareCarDealPassOrderAdapter(mContext, lstPassTrips);
        mShareCarDealPassOrderAdapter.setOnItemClickListener(new ShareCarDealPassOrderAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                showProgressDialog(mContext.getString(R.string.loading));
                // A passenger order tap goes through the same detail load as a new order, and ends
                // in getPassGetRideOrderInfoResult opening the passenger map.
                mSharingCarViewControllerPresenterImpl.loadPassGetRideOrderInfo(initPassGetRideOrderInfo(lstPassTrips.get(postion).getOid()));
            }
        });
        mRlDealPassorderlist.setLayoutManager(new LinearLayoutManager(mContext));
        mRlDealPassorderlist.setAdapter(mShareCarDealPassOrderAdapter);
    }


    /**
     * Labels a date relative to today by the day-of-year difference, counted across a year end.
     * Dates past the day after tomorrow show a zero-padded month and day: March 7 gives "03" +
     * month label + "07" + day label. judgeType 0 appends the formatted time; 1 gives only the
     * day label.
     */
    private String Date2String(Date date, int judgeType) {
        Calendar now = Calendar.getInstance();
        Calendar compare = Calendar.getInstance();
        compare.setTime(date);
        int gapDays = compare.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR);
        if (gapDays < 0) {
            // Example: from December 31 to January 1 in a 365-day year, 1 - 365 = -364, plus 365
            // gives 1, which is labelled tomorrow.
            gapDays += now.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        item = new StringBuffer();
        if (gapDays == 0) {
            item.append(mContext.getResources().getString(R.string.today));
        } else if (gapDays == 1) {
            item.append(mContext.getResources().getString(R.string.tomorrow));
        } else if (gapDays == 2) {
            if (isEnglish) {
                if (compare.get(Calendar.MONTH) + 1 < 10)
                    item.append("0" + (compare.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                else
                    item.append(compare.get(Calendar.MONTH) + 1 + mContext.getResources().getString(R.string.pickerview_month));
                if (compare.get(Calendar.DATE) < 10)
                    item.append("0" + compare.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
                else
                    item.append(compare.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
            } else {
                item.append(mContext.getResources().getString(R.string.the_day_after_tomorrow));
            }
        } else {
            if (compare.get(Calendar.MONTH) + 1 < 10)
                item.append("0" + (compare.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
            else
                item.append(compare.get(Calendar.MONTH) + 1 + mContext.getResources().getString(R.string.pickerview_month));
            if (compare.get(Calendar.DATE) < 10)
                item.append("0" + compare.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
            else
                item.append(compare.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
        }
        // The formatted time is taken from the date's own time of day.
        if (judgeType == 0) {
            item.append(formart.format(compare.getTime()));
        }

        return item.toString();
    }

    /**
     * Builds a detail request for one passenger order id, with login fields only when logged in
     * and empty or zero device fields.
     */
    private PassGetRideOrderInfo initPassGetRideOrderInfo(String oid) {
        PassGetRideOrderInfo passGetRideOrderInfo = new PassGetRideOrderInfo();
        if (mLoginInfo != null) {
            passGetRideOrderInfo.setPhone(mLoginInfo.getPhone());
            passGetRideOrderInfo.setToken(mLoginInfo.getToken());
        }
        passGetRideOrderInfo.setSig("");
        passGetRideOrderInfo.setOid(oid);
        passGetRideOrderInfo.setTime(Utils.getUTCTimeStr());
        passGetRideOrderInfo.setSpeed("");
        passGetRideOrderInfo.setDirection(0);
        passGetRideOrderInfo.setLat(0.0);
        passGetRideOrderInfo.setLng(0.0);
        passGetRideOrderInfo.setAddress("");
        return passGetRideOrderInfo;
    }

    /**
     * Builds a detail request for one driver trip id, filled the same way as the passenger detail
     * request.
     */
    private DrGetRideTripInfo initDrGetRideTripInfo(String tid) {
        DrGetRideTripInfo drGetRideTripInfo = new DrGetRideTripInfo();
        if (mLoginInfo != null) {
            drGetRideTripInfo.setPhone(mLoginInfo.getPhone());
            drGetRideTripInfo.setToken(mLoginInfo.getToken());
        }
        drGetRideTripInfo.setSig("");
        drGetRideTripInfo.setTid(tid);
        drGetRideTripInfo.setTime(Utils.getUTCTimeStr());
        drGetRideTripInfo.setSpeed("");
        drGetRideTripInfo.setDirection(0);
        drGetRideTripInfo.setLat(0.0);
        drGetRideTripInfo.setLng(0.0);
        drGetRideTripInfo.setAddress("");
        return drGetRideTripInfo;
    }

    /**
     * Requests the first page of the driver's unfinished trips with sort mode 2 and type 1; the
     * passenger list builder below uses the same values.
     */
    private DrGetRideTripList initDrGetRideTripList() {
        DrGetRideTripList drGetRideTripList = new DrGetRideTripList();
        if (mLoginInfo != null) {
            drGetRideTripList.setPhone(mLoginInfo.getPhone());
            drGetRideTripList.setToken(mLoginInfo.getToken());
        }
        drGetRideTripList.setSig("");
        DrGetRideTripList.Sort sort = new DrGetRideTripList.Sort();
        sort.setMode(2);
        sort.setType(1);
        drGetRideTripList.setSort(sort);
        drGetRideTripList.setPage(1);
        drGetRideTripList.setTime(Utils.getUTCTimeStr());
        drGetRideTripList.setSpeed("");
        drGetRideTripList.setDirection(0);
        drGetRideTripList.setLat(0.0);
        drGetRideTripList.setLng(0.0);
        drGetRideTripList.setAddress("");
        return drGetRideTripList;
    }

    private PassGetRideTripList initPassGetRideTripList() {
        PassGetRideTripList passGetRideTripList = new PassGetRideTripList();
        if (mLoginInfo != null) {
            passGetRideTripList.setPhone(mLoginInfo.getPhone());
            passGetRideTripList.setToken(mLoginInfo.getToken());
        }
        passGetRideTripList.setSig("");
        PassGetRideTripList.Sort sort = new PassGetRideTripList.Sort();
        sort.setMode(2);
        sort.setType(1);
        passGetRideTripList.setSort(sort);
        passGetRideTripList.setPage(1);
        passGetRideTripList.setTime(Utils.getUTCTimeStr());
        passGetRideTripList.setSpeed("");
        passGetRideTripList.setDirection(0);
        passGetRideTripList.setLat(0.0);
        passGetRideTripList.setLng(0.0);
        passGetRideTripList.setAddress("");
        return passGetRideTripList;
    }

    /**
     * One-off fetch of the passenger list, outside the poll cycle; its reply is still dropped
     * unless the passenger role is active.
     */
    public void request() {
        mSharingCarViewControllerPresenterImpl.loadPassGetUnfinishRideOrderList(initPassGetRideTripList());
    }

    /**
     * Starts polling only when no timer exists, so restarting for a new role needs
     * stopGetOrderTimer first.
     */
    public void startGetOrderTimer() {
        if (mGetOrderTimer == null) {
            mGetOrderTimer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    // roleType is read at each tick, so the request kind follows the role active
                    // at that moment.
                    message.what = roleType;
                    mHandler.sendMessage(message);
                }
            };
            // First tick at once, then every 5000 ms; the Timer thread only posts a message, and
            // the network call starts on the Handler's thread.
            mGetOrderTimer.scheduleAtFixedRate(timerTask, 0, 5000);
        }
    }


    /**
     * Cancels both the task and the timer and clears the fields, which lets the next
     * startGetOrderTimer build a new one.
     */
    public void stopGetOrderTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (mGetOrderTimer != null) {
            mGetOrderTimer.cancel();
            mGetOrderTimer = null;
        }
    }

    /**
     * Created without a Looper argument, so it uses the Looper of the thread that constructs this
     * controller, and that is where the poll requests are issued.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 0 polls passenger orders and what 1 polls driver trips; any other value is
            // ignored.
            switch (msg.what) {
                case 0:
                    mSharingCarViewControllerPresenterImpl.loadPassGetUnfinishRideOrderList(initPassGetRideTripList());
                    break;
                case 1:
                    mSharingCarViewControllerPresenterImpl.loadDrGetUnfinishRideTripList(initDrGetRideTripList());
                    break;
            }


        }
    };


}
