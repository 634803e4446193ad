/*
 * Runs a passenger booking form for carpool trips. It tracks the start and end points, passenger
 * counts, a time window, a shared or exclusive choice and extra requests, and turns them into
 * requests for a price estimate and an order through the presenter. Changing an endpoint, the
 * passenger count or a time rebuilds the estimate request, and the presenter's result methods
 * update the price row, the recommended-start list and the pending-order list, or open the order
 * map screen. onCreatedView must run before any setter, because it binds the views and creates the
 * pickers and adapters those setters use. The start-time and end-time pickers share one
 * OptionsPickerView and the same three option lists, so each opening rebuilds the lists and
 * installs its own listener. While it runs, a timer asks the presenter every five seconds for the
 * user's unfinished orders, passing through a Handler.
 */
package com.cymelio.passenger.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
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

import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.InterCityPassMapActivity;
import com.cymelio.passenger.activity.LoginActivity;
import com.cymelio.passenger.adapter.InterCityDealPassOrderAdapter;
import com.cymelio.passenger.adapter.RecommedPlaceAdapter;
import com.cymelio.passenger.bean.requestbean.CarpoolInfo;
import com.cymelio.passenger.bean.requestbean.PassGenerateCarpoolOrder;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolEstimateInfo;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolOrderInfo;
import com.cymelio.passenger.bean.requestbean.PassGetRecommedPlace;
import com.cymelio.passenger.bean.requestbean.PassGetUnfinishCarpoolOrderList;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.PassGenerateCarpoolOrderResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolEstimateInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetRecommedPlaceResult;
import com.cymelio.passenger.bean.resultbean.PassGetUnfinishCarpoolOrderListResult;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.contract.InterCityViewContrillerContract;
import com.cymelio.passenger.presenter.InterCityViewControllerPresenterImpl;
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
 * 描述: 跨城预约车界面
 */

public class InterCityViewController extends ViewController<String> implements InterCityViewContrillerContract.View {

    /**
     * Used for every resource lookup, every toast and every activity start in this controller.
     */
    private Context mContext;
    //拼车要求选项
    private List<String> lstContent = new ArrayList<>();
    //时间选择器
    private OptionsPickerView pvOptions;
    //时间
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * For day column d, options2Items.get(d) holds that day's hour strings, and
     * options3Items.get(d).get(h) holds the minute strings for the h-th hour of that day. The
     * three lists are rebuilt together, so the three indices the picker returns always point at
     * matching entries.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Minute entries are tens only, from 0 to 50, so the picker offers ten-minute steps.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    //开始时间
    private Date mUseDate;
    //结束时间
    private Date mUseEndDate;
    //时间显示
    private SimpleDateFormat formart;
    //开始时间控件
    @BindView(R.id.tv_sharing_time)
    TextView mTvSharingTime;
    //跨城最早时间控件
    @BindView(R.id.tv_diff_starttime)
    TextView mTvDiffSharingStartTime;
    //结束时间
    @BindView(R.id.tv_diff_endtime)
    TextView mTvDiffEndtime;
    /**
     * Number of days after the first day column that the start picker offers, which gives four day
     * columns with the value 3. The same number of days is added to limitCal.
     */
    private int mRange = 3;
    //挂单按钮
    @BindView(R.id.btnSharingConfirm)
    Button mBtnSharingConfirm;
    //拼车要求布局
    @BindView(R.id.ll_samecity_sharing_request)
    LinearLayout mLlSameCitySharingRequest;
    /**
     * Cross-city request row, shown only when processStartEnd or the cross-city tab sets cityType
     * to 2.
     */
    @BindView(R.id.ll_diffcity_sharing_request)
    LinearLayout mLlDiffCitySharingRequest;
    //乘车人数
    @BindView(R.id.tv_num_passenger)
    TextView mTvNumPassenger;
    /**
     * Cross-city passenger label. Every update writes the same text here and to mTvNumPassenger.
     */
    @BindView(R.id.tv_diff_num_passenger)
    TextView mTvDiffNumPassenger;
    //拼车要求
    @BindView(R.id.tv_sharing_request)
    TextView mTvSharingRequest;
    /**
     * Cross-city request label. It is kept equal to mTvSharingRequest by the request picker
     * listener and by initOrder.
     */
    @BindView(R.id.tv_diff_sharing_request)
    TextView mTvDiffSharingRequest;
    //乘客类型
    private SharingPickerView mSharingPickerView;
    //乘客数
    private int child, adult = 1, baby;
    //同城or跨城
    private int cityType = 2;
    //共享or专属
    private int isShare = 1;
    //拼车价格
    @BindView(R.id.tv_share_tip)
    TextView mTvShareTip;
    /**
     * Shared price text, filled from charges whose sFlag is not 0.
     */
    @BindView(R.id.tv_share_estimateinfo)
    TextView mTvShareEstimateinfo;
    @BindView(R.id.tv_noshare_tip)
    TextView mTvNoShareTip;
    /**
     * Exclusive price text, filled from the charge whose sFlag is 0.
     */
    @BindView(R.id.tv_noshare_estimateinfo)
    TextView mTvNoShareEstimateinfo;
    //获取预估价Request
    private PassGetCarpoolEstimateInfo passGetCarpoolEstimateInfo;
    //拼车要求内容
    private String sharingContent;
    //拼车要求选择器
    private SharingRequestPickerView mSharingRequestPickerView;
    //费用说明
    @BindView(R.id.ll_price)
    LinearLayout mLlPrice;
    /**
     * Same-city and cross-city tab row. It is hidden while the booking form is active, because
     * cityType then comes from the two city names.
     */
    @BindView(R.id.ll_city_type)
    LinearLayout mLlCityType;

    //可选的起始小时
    private int hour = 0;
    //临时日期
    private Calendar tempCal;
    /**
     * Latest end time: now plus 30 minutes plus mRange days. setData computes it and setEndData
     * reads it as the upper bound.
     */
    private Calendar limitCal;
    /**
     * Scratch buffer for day labels. setData and Date2String each create a fresh buffer before
     * writing to it.
     */
    private StringBuffer item;
    //用户信息
    private LoginInfo mLoginInfo;
    /**
     * Sends every network request. Its answers return through the get...Result methods and
     * showLoadFailMsg.
     */
    private InterCityViewControllerPresenterImpl mInterCityViewControllerPresenterImpl;
    //获取到的预估价接口
    private PassGetCarpoolEstimateInfoResult mPassGetCarpoolEstimateInfoResult;
    //营业区运营业务范围(业务类型)
    private int mBisType;
    /**
     * Taken from a sticky EventBus event in onCreatedView and used only to set isEnglish.
     */
    private Locale locale;
    //是否是英文系统
    private boolean isEnglish;
    /**
     * Tab labels. The selected tab is drawn orange and the other in the sharingcar colour.
     */
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_acrosscity)
    TextView mTvAcrosscity;
    /**
     * Underline views under the tabs. Only the selected tab's underline is visible.
     */
    @BindView(R.id.view_city)
    View view_city;
    @BindView(R.id.view_acrosscity)
    View view_acrosscity;
    //推荐地点栏
    @BindView(R.id.ll_recommed_place)
    LinearLayout mLlRecommedPlace;
    //推荐地点
    @BindView(R.id.rl_recommedplacelist)
    RecyclerView mRlRecommedplacelist;
    //起点
    @BindView(R.id.tvStart)
    TextView mTvStart;
    /**
     * Shows the end address in the same format as mTvStart; tapping it sends code 43 to the
     * listener.
     */
    @BindView(R.id.tvEnd)
    TextView mTvEnd;
    //起点位置信息
    private PositionEntity startPositionEntity;
    //终点位置信息
    private PositionEntity endPositionEntity;
    @BindView(R.id.rlroot)
    RelativeLayout mRlroot;
    //推荐address
    private List<PassGetRecommedPlaceResult.AddrListBean> lstAddr = new ArrayList<>();
    /**
     * Backed by lstAddr; tapping an entry replaces the start point.
     */
    private RecommedPlaceAdapter mRecommedPlaceAdapter;
    //待处理拼车订单(接口)
    private List<PassGetUnfinishCarpoolOrderListResult.OrdersBean> lstPassTrips = new ArrayList<>();
    //待处理订单(列表)
    @BindView(R.id.rl_dealpassorderlist)
    RecyclerView mRlDealPassorderlist;
    /**
     * Backed by lstPassTrips; tapping an entry loads that order's details.
     */
    private InterCityDealPassOrderAdapter mInterCityDealPassOrderAdapter;

    /**
     * Null whenever polling is stopped; startGetOrderTimer checks this so it never starts a second
     * timer.
     */
    private Timer mGetOrderTimer = null;
    private TimerTask timerTask;
    private String intentOid;

    /**
     * Pending-order panel, shown only when there are unfinished orders and at least one endpoint
     * is still missing.
     */
    @BindView(R.id.ll_passunfinishiorder)
    LinearLayout mLlPassunfinishiorder;


    /**
     * The presenter receives this controller as its view, so its results come back through the
     * methods below.
     */
    public InterCityViewController(Context context) {
        super(context);
        mContext = context;
        mInterCityViewControllerPresenterImpl = new InterCityViewControllerPresenterImpl(this);
    }

    /**
     * A null value means nobody is logged in: confirm then opens the login screen, and requests go
     * out without phone and token.
     */
    public void setLoginInfo(LoginInfo loginInfo) {
        mLoginInfo = loginInfo;
    }

    /**
     * Switches the business area. Only type 18 enables the booking form in processStartEnd. It
     * must be called after onCreatedView, because it uses the pending-order adapter that init
     * creates.
     */
    public void setBisType(int bisType) {
        // Compares the previous value, since mBisType is only assigned below. Whenever the old
        // value is not 18, including the first call when it is still 0, the pending list is
        // emptied and the timer is restarted so the first poll runs at once.
        if (mBisType != 18) {
            UiUtils.setGone(mLlPassunfinishiorder);
            stopGetOrderTimer();
            lstPassTrips.clear();
            mInterCityDealPassOrderAdapter.notifyDataSetChanged();
            startGetOrderTimer();
        }
        // Assigned before processStartEnd, which reads it to decide whether the form is shown.
        mBisType = bisType;

        processStartEnd();
        getEstimateInfo();
    }

    /**
     * The argument must not be null, because initPassGetRecommedPlace reads its ad code and
     * coordinates. A new start point also fetches recommended places near it.
     */
    public void setStartPositionEntity(PositionEntity positionEntity) {
        this.startPositionEntity = positionEntity;

        //处理起点和终点
        processStartEnd();
        getEstimateInfo();
        //获取推荐起点接口
        mInterCityViewControllerPresenterImpl.loadPassGetRecommedPlace(initPassGetRecommedPlace(positionEntity));
    }

    /**
     * Null is accepted: processStartEnd then hides the form, and getEstimateInfo sends nothing.
     */
    public void setEndPositionEntity(PositionEntity positionEntity) {
        this.endPositionEntity = positionEntity;

        //处理起点和终点
        processStartEnd();
        getEstimateInfo();
    }

    /**
     * Recomputes the visible form and the start and end text from the business type, both
     * endpoints and cityType. It is called after every change to any of these.
     */
    private void processStartEnd() {
        // The form needs business type 18 and both endpoints. cityType is then taken from the two
        // city names, not from the tab the user picked.
        if (mBisType == 18 && endPositionEntity != null && startPositionEntity != null) {
            if (StringUtil.isEqualsString(startPositionEntity.getCity(), endPositionEntity.getCity())) {
                //起点和终点在同一个城市
                cityType = 1;
                mTvCity.setTextColor(mContext.getResources().getColor(R.color.orange));
                mTvAcrosscity.setTextColor(mContext.getResources().getColor(R.color.sharingcar));
                UiUtils.setVisible(view_city);
                UiUtils.setInvisible(view_acrosscity);
            } else {
                //起点和终点不在同一个城市
                cityType = 2;
                mTvCity.setTextColor(mContext.getResources().getColor(R.color.sharingcar));
                mTvAcrosscity.setTextColor(mContext.getResources().getColor(R.color.orange));
                UiUtils.setVisible(view_acrosscity);
                UiUtils.setInvisible(view_city);
            }

            //展示拼车要求
            if (cityType == 1) {
                //同城
                UiUtils.setVisible(mLlSameCitySharingRequest);
                UiUtils.setGone(mLlDiffCitySharingRequest);
                UiUtils.setVisible(mBtnSharingConfirm);
            } else {
                //跨城
                UiUtils.setVisible(mLlDiffCitySharingRequest);
                UiUtils.setGone(mLlSameCitySharingRequest);
                UiUtils.setVisible(mBtnSharingConfirm);
            }
            getEstimateInfo();
            // The tab row is hidden here because the city names have already decided the type.
            UiUtils.setGone(mLlCityType);
        } else {
            // With the form inactive, the tabs return and the request rows, the confirm button and
            // the price row are hidden until both endpoints exist.
            UiUtils.setVisible(mLlCityType);
            UiUtils.setGone(mLlSameCitySharingRequest);
            UiUtils.setGone(mLlDiffCitySharingRequest);
            UiUtils.setGone(mBtnSharingConfirm);
            UiUtils.setGone(mLlPrice);

        }

        // Same-city shows only the address; otherwise the city name is put in front, so city A
        // with address B reads "A-B". This also runs when the form is hidden, using the cityType
        // left by the last tab choice.
        if (cityType == 1) {
            if (startPositionEntity != null) {
                mTvStart.setText(startPositionEntity.getAddress());
            } else {
                mTvStart.setText("");
                mTvStart.setHint(mContext.getString(R.string.from));
            }

            if (endPositionEntity != null) {
                mTvEnd.setText(endPositionEntity.getAddress());
            } else {
                mTvEnd.setText("");
                mTvEnd.setHint(mContext.getString(R.string.to));
            }

        } else {
            if (startPositionEntity != null) {
                mTvStart.setText(startPositionEntity.getCity() + "-" + startPositionEntity.getAddress());
            } else {
                mTvStart.setText("");
                mTvStart.setHint(mContext.getString(R.string.from));
            }

            if (endPositionEntity != null) {
                mTvEnd.setText(endPositionEntity.getCity() + "-" + endPositionEntity.getAddress());
            } else {
                mTvEnd.setText("");
                mTvEnd.setHint(mContext.getString(R.string.to));
            }
        }

    }

    /**
     * Does nothing with the bound value; all state arrives through the setters and the pickers.
     */
    @Override
    protected void onBindView(String vo) {

    }

    @Override
    protected int resLayoutId() {
        // The views bound by the @BindView fields come from this layout.
        return R.layout.include_intercitycar;
    }

    @Override
    protected void onCreatedView(View view) {
        // Binding comes first, because init and every later method use the bound views.
        ButterKnife.bind(this, view);

        // A missing sticky Locale counts as Chinese.
        locale = EventBus.getDefault().getStickyEvent(Locale.class);
        if (locale == null) {
            isEnglish = false;
        } else {
            // Only the language string "zh-cn" keeps Chinese labels. Any other locale switches the
            // third day label to month and day in setData and Date2String.
            if (Utils.getLanguageString(locale).equals("zh-cn")) {
                isEnglish = false;
            } else {
                isEnglish = true;
            }
        }

        // init runs last because it needs the bound views and isEnglish.
        init();

    }

    //获取推荐地点返回值
    @Override
    public void getPassGetRecommedPlaceResult(PassGetRecommedPlaceResult result) {
        // The list is cleared first, so an error or an empty answer leaves the adapter with
        // nothing to show. That is also why both branches notify the adapter.
        lstAddr.clear();
        if (result.getErrNo() == 0 && result.getAddrList() != null && result.getAddrList().size() != 0) {
            UiUtils.setVisible(mLlRecommedPlace);
            lstAddr.addAll(result.getAddrList());
            mRecommedPlaceAdapter.notifyDataSetChanged();
        } else {
            UiUtils.setGone(mLlRecommedPlace);
            mRecommedPlaceAdapter.notifyDataSetChanged();
        }
    }

    //获取估价信息返回值
    @Override
    public void getPassGetCarpoolEstimateInfoResult(PassGetCarpoolEstimateInfoResult result) {

        // Both price fields and the price row are cleared first, so an error or empty response
        // always shows no price. sFlag 0 fills the exclusive price and any other value fills the
        // shared price. The stored result is cleared too and set again only on success, so a
        // failed call leaves no estimate for the confirm checks.
        UiUtils.setGone(mLlPrice);
        mPassGetCarpoolEstimateInfoResult = null;
        mTvNoShareEstimateinfo.setText("");
        mTvShareEstimateinfo.setText("");
        if (result.getErrNo() == 0 && result.getCharges() != null && result.getCharges().size() != 0) {
            mPassGetCarpoolEstimateInfoResult = result;

            UiUtils.setVisible(mLlPrice);
            // If more than one charge has the same kind, the later one overwrites the earlier
            // text.
            for (PassGetCarpoolEstimateInfoResult.ChargesBean chargesBean : result.getCharges()) {
                if (chargesBean.getSFlag() == 0) {
                    mTvNoShareEstimateinfo.setText(chargesBean.getAmount() + mContext.getString(R.string.uint));
                } else {
                    mTvShareEstimateinfo.setText(chargesBean.getAmount() + mContext.getString(R.string.uint));
                }
            }
        }
    }

    //生成订单返回值
    @Override
    public void getPassGenerateCarpoolOrderResult(PassGenerateCarpoolOrderResult result) {
        // errNo 241 sends the user to login. On success the form is reset, the listener is told
        // with code 26, and the new order's details are loaded. The progress dialog stays open
        // until that detail result arrives; the login and error branches close it here.
        if (result.getErrNo() == 241) {
            //未登录
            dismissProgressDialog();
            // Login is opened without resetting the form, so the entered trip is still there
            // afterwards.
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        } else if (result.getErrNo() == 0 && !StringUtil.isEmptyString(result.getOId())) {
            UiUtils.show(mContext, mContext.getString(R.string.generate_success));
            // Resets the form for the next booking. The end point is cleared and the start point
            // is kept.
            initOrder();
            // Code 26 tells the owner of this controller that an order was created.
            if (getOnViewControllerChangeListener() != null) {
                getOnViewControllerChangeListener().onViewControllerChangeListener(26, "");
            }
            //获取订单详情
            mInterCityViewControllerPresenterImpl.loadPassGetCarpoolOrderInfo(initPassGetCarpoolOrderInfo(result.getOId()));
        } else {
            dismissProgressDialog();
            // Uses the server's message when there is one, otherwise a generic failure text.
            if (StringUtil.isEmptyString(result.getMsg())) {
                UiUtils.show(mContext, mContext.getString(R.string.generate_err));
            } else {
                UiUtils.show(mContext, result.getMsg());
            }
        }
    }

    //获取订单详情返回值
    @Override
    public void getPassGetCarpoolOrderInfoResult(PassGetCarpoolOrderInfoResult result) {
        // Closed first, because both the order-creation path and a tap on a pending order open the
        // dialog before this call.
        dismissProgressDialog();
        if (result.getErrNo() == 0 && result.getOrderinfo() != null) {
            // The map screen gets the order id as "oid" and the whole result, serialised, under
            // "orders".
            Intent intent = new Intent(mContext, InterCityPassMapActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtra("oid", result.getOrderinfo().getOId());
            bundle.putSerializable("orders", result);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else {
            UiUtils.show(mContext, mContext.getString(R.string.sharecar_getorderdetail_failed));
        }
    }

    //获取用户未结束的订单接口
    @Override
    public void getPassGetUnfinishCarpoolOrderListResult(PassGetUnfinishCarpoolOrderListResult result) {
        // On an error or a null list nothing changes, so the panel keeps the orders from the last
        // successful poll.
        if (result.getErrNo() == 0 && result.getOrders() != null) {
            lstPassTrips.clear();
            lstPassTrips.addAll(result.getOrders());
            mInterCityDealPassOrderAdapter.notifyDataSetChanged();
            // Pending orders are offered only while the user has not yet chosen both endpoints, so
            // they stay out of the way of the booking form.
            if (lstPassTrips.size() != 0 && (startPositionEntity == null || endPositionEntity == null)) {
                //当选起终点的时候显示待处理拼车
                UiUtils.setVisible(mLlPassunfinishiorder, mRlDealPassorderlist);
            } else {
                UiUtils.setGone(mLlPassunfinishiorder, mRlDealPassorderlist);
            }
        }
    }

    //重置订单信息
    private void initOrder() {
        // Defaults: one adult, no children or babies, no times and no extra requests.
        adult = 1;
        child = 0;
        baby = 0;
        mUseDate = null;
        mUseEndDate = null;
        sharingContent = "";
        // Only the end point is cleared, so processStartEnd below treats the form as incomplete
        // and hides it.
        endPositionEntity = null;

        mTvNumPassenger.setText(adult + child + baby + mContext.getString(R.string.preson));
        mTvDiffNumPassenger.setText(adult + child + baby + mContext.getString(R.string.preson));
        // The request picker's selections are cleared too, so its next confirmation does not bring
        // back old options.
        mSharingRequestPickerView.clearRequest();
        mTvSharingRequest.setText(mContext.getString(R.string.sharingcar_trip_request));
        mTvDiffSharingRequest.setText(mContext.getString(R.string.sharingcar_trip_request));
        mTvSharingTime.setText(mContext.getString(R.string.sharingcar_trip_time));
        mTvDiffSharingStartTime.setText(mContext.getString(R.string.sharingcar_earliest_time));
        mTvDiffEndtime.setText(mContext.getString(R.string.sharingcar_latest_time));
        // With the end point gone, this shows the tab row and hides the request rows, the confirm
        // button and the price.
        processStartEnd();


        //开始定时查询订单接口
        startGetOrderTimer();
    }

    @Override
    public void showLoadFailMsg() {
        // Closes any progress dialog so a failed load does not leave it open.
        dismissProgressDialog();
    }

    @Optional
    @OnClick({R.id.rl_city, R.id.rl_acrosscity, R.id.ll_sharing_time, R.id.ll_sharing_passengernum, R.id.ll_sharing_detail,
            R.id.tv_diff_starttime, R.id.tv_diff_endtime, R.id.ll_diff_sharing_passengernum, R.id.tv_diff_sharing_request,
            R.id.ll_share_estimateinfo, R.id.ll_noshare_estimateinfo, R.id.btnSharingConfirm, R.id.tvStart, R.id.tvEnd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvStart:
                // Code 42 asks the owner of this controller to choose a start point; it answers
                // through setStartPositionEntity.
                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeListener(42, "");
                }
                break;
            case R.id.tvEnd:
                // Code 43 asks the owner to choose an end point; it answers through
                // setEndPositionEntity.
                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeListener(43, "");
                }
                break;
            case R.id.btnSharingConfirm:
                // Without login info nothing is checked; the user goes straight to login.
                if (mLoginInfo == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                if (adult + child + baby < 1) {
                    UiUtils.show(mContext, mContext.getString(R.string.sharecar_selectnum));
                } else {
                    // Shared rides allow at most four people. For example 3 adults and 2 children
                    // make 5, which is refused when shared and accepted when exclusive.
                    if (isShare == 1 && adult + child + baby > 4) {
                        UiUtils.show(mContext, mContext.getString(R.string.sharecar_psgnum_err));
                    } else {

                        // Same-city needs only a start time; cross-city needs both the earliest
                        // and the latest time.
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
                        // The start must still be later than the time Utils.getHalfHourDate
                        // returns. This is checked again here because time passes between picking
                        // the start and pressing the button.
                        if (mUseDate.getTime() <= Utils.getHalfHourDate().getTime()) {
                            UiUtils.show(mContext, mContext.getString(R.string.sharecar_time_err));
                            return;
                        }
                        // An order needs a successful estimate. A failed estimate clears the
                        // stored result, which blocks confirming.
                        if (mPassGetCarpoolEstimateInfoResult == null || mPassGetCarpoolEstimateInfoResult.getCharges() == null || mPassGetCarpoolEstimateInfoResult.getCharges().size() == 0) {
                            //不能生成订单
                            UiUtils.show(mContext, mContext.getString(R.string.sharecar_generate_err));
                        } else {
                            // The estimate must also contain a charge for the chosen shared or
                            // exclusive mode.
                            if (!isExistPrice(isShare)) {
                                //不能生成订单
                                UiUtils.show(mContext, mContext.getString(R.string.sharecar_generate_err));
                                return;
                            }
                            // The dialog is closed by the creation or detail result handlers, or
                            // by showLoadFailMsg.
                            showProgressDialog(mContext.getString(R.string.loading));
                            //生成订单
                            mInterCityViewControllerPresenterImpl.loadPassGenerateCarpoolOrder(initPassGenerateCarpoolOrder());
                        }
                    }
                }

                break;
            case R.id.ll_share_estimateinfo:
                // Selecting shared only changes the highlight and isShare. The stored estimate is
                // kept, and isExistPrice checks at confirm time that it has a shared charge.
                isShare = 1;
                mTvShareTip.setTextColor(mContext.getResources().getColor(R.color.orange));
                mTvShareEstimateinfo.setTextColor(mContext.getResources().getColor(R.color.orange));
                mTvNoShareTip.setTextColor(mContext.getResources().getColor(R.color.black));
                mTvNoShareEstimateinfo.setTextColor(mContext.getResources().getColor(R.color.black));
                break;
            case R.id.ll_noshare_estimateinfo:
                // Selecting exclusive works the same way and is checked against the charge with
                // sFlag 0.
                isShare = 0;
                mTvShareTip.setTextColor(mContext.getResources().getColor(R.color.black));
                mTvShareEstimateinfo.setTextColor(mContext.getResources().getColor(R.color.black));
                mTvNoShareTip.setTextColor(mContext.getResources().getColor(R.color.orange));
                mTvNoShareEstimateinfo.setTextColor(mContext.getResources().getColor(R.color.orange));
                break;
            case R.id.ll_diff_sharing_passengernum:
            case R.id.ll_sharing_passengernum:
                // Its listener in init stores the counts and asks for a new estimate.
                mSharingPickerView.show();
                break;
            case R.id.tv_diff_starttime:
            case R.id.ll_sharing_time:
                // The lists are rebuilt from the current time on every opening, because the
                // earliest slot moves with the clock and setEndData may have overwritten them.
                setData();
                pvOptions.show();
                break;
            case R.id.tv_diff_endtime:
                // setEndData opens the picker itself, and only once a start time exists.
                setEndData();
                break;
            case R.id.tv_diff_sharing_request:
            case R.id.ll_sharing_detail:
                // Its listener in init rebuilds sharingContent from the ticked options.
                mSharingRequestPickerView.show();
                break;
            case R.id.rl_acrosscity:
                // With an endpoint missing, the tab only records the choice: cityType becomes 2
                // and the form stays hidden, which decides how processStartEnd formats the address
                // text.
                if (endPositionEntity == null || startPositionEntity == null) {
                    cityType = 2;
                    UiUtils.setGone(mLlSameCitySharingRequest);
                    UiUtils.setGone(mLlDiffCitySharingRequest);
                    UiUtils.setGone(mBtnSharingConfirm);
                    UiUtils.setGone(mLlPrice);
                } else {
                    // Two points in one city cannot be booked as cross-city, so a tip is shown and
                    // nothing changes.
                    if (StringUtil.isEqualsString(startPositionEntity.getCity(), endPositionEntity.getCity())) {
                        UiUtils.show(mContext, mContext.getString(R.string.sharingcar_tip1));
                        return;
                    } else {
                        cityType = 2;
                        UiUtils.setGone(mLlSameCitySharingRequest);
                        UiUtils.setVisible(mLlDiffCitySharingRequest);
                        UiUtils.setVisible(mBtnSharingConfirm);
                        //获取预估价接口
                        getEstimateInfo();
                    }
                }
                // Set again here because both the missing-endpoint branch and the success branch
                // reach this line. processStartEnd then derives it from the cities when the form
                // is active.
                cityType = 2;

                // Recomputes visibility and the address text for the new type.
                processStartEnd();


                // Tab colours and underlines are set after processStartEnd, so they show the
                // picked tab even when processStartEnd left them as they were.
                mTvCity.setTextColor(mContext.getResources().getColor(R.color.sharingcar));
                mTvAcrosscity.setTextColor(mContext.getResources().getColor(R.color.orange));
                UiUtils.setVisible(view_acrosscity);
                UiUtils.setInvisible(view_city);
                break;
            case R.id.rl_city:
                // Same as the cross-city tab, with cityType 1. The tab is refused when both points
                // exist in different cities.
                if (endPositionEntity == null || startPositionEntity == null) {
                    cityType = 1;
                    UiUtils.setGone(mLlSameCitySharingRequest);
                    UiUtils.setGone(mLlDiffCitySharingRequest);
                    UiUtils.setGone(mBtnSharingConfirm);
                    UiUtils.setGone(mLlPrice);
                } else {
                    // Points in different cities cannot be booked as same-city, so a tip is shown
                    // and nothing changes.
                    if (!StringUtil.isEqualsString(startPositionEntity.getCity(), endPositionEntity.getCity())) {
                        UiUtils.show(mContext, mContext.getString(R.string.sharingcar_tip));
                        return;
                    } else {
                        cityType = 1;
                        UiUtils.setVisible(mLlSameCitySharingRequest);
                        UiUtils.setGone(mLlDiffCitySharingRequest);
                        UiUtils.setVisible(mBtnSharingConfirm);
                        //获取预估价接口
                        getEstimateInfo();
                    }
                }
                // Set again for the same reason as in the cross-city case above.
                cityType = 1;
                processStartEnd();

                mTvCity.setTextColor(mContext.getResources().getColor(R.color.orange));
                mTvAcrosscity.setTextColor(mContext.getResources().getColor(R.color.sharingcar));
                UiUtils.setVisible(view_city);
                UiUtils.setInvisible(view_acrosscity);
                break;
        }
    }

    /**
     * Returns true when any stored charge has sFlag equal to type: 1 for shared, 0 for exclusive.
     * The caller must first make sure the stored estimate and its charge list are not null.
     */
    private boolean isExistPrice(int type) {
        boolean isExist = false;
        for (PassGetCarpoolEstimateInfoResult.ChargesBean chargesBean : mPassGetCarpoolEstimateInfoResult.getCharges()) {
            if (chargesBean.getSFlag() == type) {
                isExist = true;
            }
        }

        return isExist;
    }

    //开始获取预估价
    private void getEstimateInfo() {
        // No request goes out until both endpoints exist. Each call rebuilds the request, so the
        // current passengers, times, mode and requests are always sent.
        if (startPositionEntity != null && endPositionEntity != null) {
            initPassGetCarpoolEstimateInfo();
            mInterCityViewControllerPresenterImpl.loadPassGetCarpoolEstimateInfo(passGetCarpoolEstimateInfo);

        }
    }

    //初始化生成订单请求
    private PassGenerateCarpoolOrder initPassGenerateCarpoolOrder() {
        // Builds the order from the same state as the estimate request, adding both addresses, the
        // estimated amounts and the distance.
        PassGenerateCarpoolOrder result = new PassGenerateCarpoolOrder();
        // Phone and token are sent only for a logged-in user; the confirm button has already
        // required one.
        if (mLoginInfo != null) {
            result.setPhone(mLoginInfo.getPhone());
            result.setToken(mLoginInfo.getToken());
        }
        result.setOptcode(Api.OptCode);
        result.setSig("");
        result.setMaptype(Common.mapType + "");
        // Order type 2 and business type 18 are fixed, matching the estimate request.
        result.setOtype(2);
        result.setBistype(18);
        if (startPositionEntity != null) {
            result.setSadcode(startPositionEntity.getAdCode());
            result.setSlat(startPositionEntity.latitue);
            result.setSlng(startPositionEntity.longitude);
            result.setSrcadr(startPositionEntity.getAddress());
        }
        if (endPositionEntity != null) {
            result.setDadcode(endPositionEntity.getAdCode());
            result.setDlat(endPositionEntity.latitue);
            result.setDlng(endPositionEntity.longitude);
            result.setDestadr(endPositionEntity.getAddress());
        }


        CarpoolInfo carpoolinfo = new CarpoolInfo();
        carpoolinfo.setType(cityType);
        carpoolinfo.setAdult(adult);
        carpoolinfo.setChild(child);
        carpoolinfo.setBaby(baby);

        if (mPassGetCarpoolEstimateInfoResult != null) {
            // The charge with sFlag 0 fills amount and any other charge fills samount, so both
            // prices from the last estimate go with the order.
            for (PassGetCarpoolEstimateInfoResult.ChargesBean chargesBean : mPassGetCarpoolEstimateInfoResult.getCharges()) {
                if (chargesBean.getSFlag() == 0) {
                    carpoolinfo.setAmount(chargesBean.getAmount());
                } else {
                    carpoolinfo.setSamount(chargesBean.getAmount());
                }
            }
            // Distance comes from the mileage field of the same estimate.
            carpoolinfo.setDistance(mPassGetCarpoolEstimateInfoResult.getMileage());
        }

        if (mUseDate != null) {
            // Times are sent as strings built by Utils.getUTCTimeStr.
            carpoolinfo.setEartime(Utils.getUTCTimeStr(mUseDate));
        }

        // The latest time is sent only for cross-city trips; same-city trips have a single time.
        if (cityType == 2) {
            if (mUseEndDate != null) {
                carpoolinfo.setLatetime(Utils.getUTCTimeStr(mUseEndDate));
            }
        }

        carpoolinfo.setShare(isShare);
        carpoolinfo.setRequest(sharingContent);

        result.setCarpoolInfo(carpoolinfo);
        // The request time comes from the clock, while speed, direction, position and address go
        // as empty or zero values.
        result.setTime(Utils.getUTCTimeStr());
        result.setSpeed("");
        result.setDirection(0);
        result.setLat(0.0);
        result.setLng(0.0);
        result.setAddress("");

        return result;
    }

    //初始化获取待处理拼车订单(参数)
    private PassGetUnfinishCarpoolOrderList initPassGetUnfinishCarpoolOrderList() {
        // Builds the polling request sent on each timer tick.
        PassGetUnfinishCarpoolOrderList passGetUnfinishCarpoolOrderList = new PassGetUnfinishCarpoolOrderList();
        if (mLoginInfo != null) {
            passGetUnfinishCarpoolOrderList.setPhone(mLoginInfo.getPhone());
            passGetUnfinishCarpoolOrderList.setToken(mLoginInfo.getToken());
        }
        passGetUnfinishCarpoolOrderList.setSig("");
        PassGetUnfinishCarpoolOrderList.Sort sort = new PassGetUnfinishCarpoolOrderList.Sort();
        // Sort mode and type are fixed values passed to the server as they are.
        sort.setMode(2);
        sort.setType(1);
        passGetUnfinishCarpoolOrderList.setSort(sort);
        // Only the first page is requested on each poll.
        passGetUnfinishCarpoolOrderList.setPage(1);
        passGetUnfinishCarpoolOrderList.setTime(Utils.getUTCTimeStr());
        passGetUnfinishCarpoolOrderList.setSpeed("");
        passGetUnfinishCarpoolOrderList.setDirection(0);
        passGetUnfinishCarpoolOrderList.setLat(0.0);
        passGetUnfinishCarpoolOrderList.setLng(0.0);
        passGetUnfinishCarpoolOrderList.setAddress("");

        return passGetUnfinishCarpoolOrderList;
    }

    //初始化获取订单详情(参数)
    private PassGetCarpoolOrderInfo initPassGetCarpoolOrderInfo(String oid) {
        // Builds the detail request for one order id. Both the creation path and a tap on a
        // pending order use it.
        PassGetCarpoolOrderInfo passGetCarpoolOrderInfo = new PassGetCarpoolOrderInfo();
        if (mLoginInfo != null) {
            passGetCarpoolOrderInfo.setPhone(mLoginInfo.getPhone());
            passGetCarpoolOrderInfo.setToken(mLoginInfo.getToken());
        }
        passGetCarpoolOrderInfo.setSig("");
        // The id comes either from the creation result or from the tapped pending order.
        passGetCarpoolOrderInfo.setOid(oid);
        passGetCarpoolOrderInfo.setTime(Utils.getUTCTimeStr());
        passGetCarpoolOrderInfo.setSpeed("");
        passGetCarpoolOrderInfo.setDirection(0);
        passGetCarpoolOrderInfo.setLat(0.0);
        passGetCarpoolOrderInfo.setLng(0.0);
        passGetCarpoolOrderInfo.setAddress("");

        return passGetCarpoolOrderInfo;
    }

    //初始化获取预估价请求
    private void initPassGetCarpoolEstimateInfo() {
        // Stores the request in a field instead of returning it; getEstimateInfo sends that field
        // right after this call.
        passGetCarpoolEstimateInfo = new PassGetCarpoolEstimateInfo();
        if (mLoginInfo != null) {
            passGetCarpoolEstimateInfo.setPhone(mLoginInfo.getPhone());
            passGetCarpoolEstimateInfo.setToken(mLoginInfo.getToken());
        }
        passGetCarpoolEstimateInfo.setOptcode(Api.OptCode);
        passGetCarpoolEstimateInfo.setSig("");
        passGetCarpoolEstimateInfo.setOtype(2);
        passGetCarpoolEstimateInfo.setBistype(18);
        if (startPositionEntity != null) {
            passGetCarpoolEstimateInfo.setSadcode(startPositionEntity.getAdCode());
            passGetCarpoolEstimateInfo.setSlat(startPositionEntity.latitue);
            passGetCarpoolEstimateInfo.setSlng(startPositionEntity.longitude);
        }
        if (endPositionEntity != null) {
            passGetCarpoolEstimateInfo.setDadcode(endPositionEntity.getAdCode());
            passGetCarpoolEstimateInfo.setDlat(endPositionEntity.latitue);
            passGetCarpoolEstimateInfo.setDlng(endPositionEntity.longitude);
        }


        CarpoolInfo carpoolinfo = new CarpoolInfo();
        carpoolinfo.setType(cityType);
        carpoolinfo.setAdult(adult);
        carpoolinfo.setChild(child);
        carpoolinfo.setBaby(baby);

        if (mUseDate != null) {
            carpoolinfo.setEartime(Utils.getUTCTimeStr(mUseDate));
        }

        // As in the order request, the latest time is included only for cross-city trips.
        if (cityType == 2) {
            if (mUseEndDate != null) {
                carpoolinfo.setLatetime(Utils.getUTCTimeStr(mUseEndDate));
            }
        }

        carpoolinfo.setShare(isShare);
        carpoolinfo.setRequest(sharingContent);

        passGetCarpoolEstimateInfo.setCarpoolInfo(carpoolinfo);
        passGetCarpoolEstimateInfo.setTime(Utils.getUTCTimeStr());
        passGetCarpoolEstimateInfo.setSpeed("");
        passGetCarpoolEstimateInfo.setDirection(0);
        passGetCarpoolEstimateInfo.setLat(0.0);
        passGetCarpoolEstimateInfo.setLng(0.0);
        passGetCarpoolEstimateInfo.setAddress("");
    }

    //初始化获取推荐地点接口
    private PassGetRecommedPlace initPassGetRecommedPlace(PositionEntity positionEntity) {
        PassGetRecommedPlace passGetRecommedPlace = new PassGetRecommedPlace();
        if (mLoginInfo != null) {
            passGetRecommedPlace.setPhone(mLoginInfo.getPhone());
            passGetRecommedPlace.setToken(mLoginInfo.getToken());
        }
        // positionEntity is read without a null check, so callers must pass a real start point.
        passGetRecommedPlace.setSadcode(positionEntity.getAdCode());
        passGetRecommedPlace.setSlat(positionEntity.latitue);
        passGetRecommedPlace.setSlng(positionEntity.longitude);
        passGetRecommedPlace.setSig("");
        //交易码
        passGetRecommedPlace.setOptcode(Api.OptCode);
        passGetRecommedPlace.setTime(Utils.getUTCTimeStr());
        passGetRecommedPlace.setSpeed("");
        passGetRecommedPlace.setDirection(0);
        passGetRecommedPlace.setLat(0.0);
        passGetRecommedPlace.setLng(0.0);
        passGetRecommedPlace.setAddress("");

        return passGetRecommedPlace;
    }

    private void setData() {
        Calendar calendar = Calendar.getInstance();
        // Starts from the current hour and the current minute plus 30; a sum of 60 or more moves
        // to the next hour.
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE) + 30;
        // The unreduced minute + 30 is kept for limitCal below.
        int minuteT = calendar.get(Calendar.MINUTE) + 30;
        if (minute >= 60) {
            hour += 1;
        }
        // Reduces the minute to its tens digit. Example: at 14:45 the minute becomes 75, so hour
        // becomes 15 and minute becomes 75 % 60 / 10 = 1, making 15:10 the first slot. At 23:40,
        // hour becomes 24, which the code below reads as starting tomorrow.
        minute = minute % 60;
        minute = minute / 10;

        options1Items.clear();
        options2Items.clear();
        options3Items.clear();

        // When the first slot is still today, the day columns are today, tomorrow, the day after,
        // and month and day for the fourth.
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
                    // In English the third column shows zero-padded month and day instead of the
                    // day-after-tomorrow word.
                    if (isEnglish) {
                        tempCal = Calendar.getInstance();
                        tempCal.setTime(calendar.getTime());
                        tempCal.add(Calendar.DATE, i);
                        item = new StringBuffer();
                        if (tempCal.get(Calendar.MONTH) + 1 < 10) {
                            item.append("0" + (tempCal.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                        } else {
                            item.append((tempCal.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                        }
                        if (tempCal.get(Calendar.DATE) < 10) {
                            item.append("0" + tempCal.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
                        } else {
                            item.append(tempCal.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
                        }
                    } else {
                        item.append(mContext.getResources().getString(R.string.the_day_after_tomorrow));
                    }
                } else {
                    // Later columns show a zero-padded month and day, for example "03", the month
                    // label, "07" and the day label.
                    tempCal = Calendar.getInstance();
                    tempCal.setTime(calendar.getTime());
                    tempCal.add(Calendar.DATE, i);

                    item = new StringBuffer();
                    if (tempCal.get(Calendar.MONTH) + 1 < 10) {
                        item.append("0" + (tempCal.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                    } else {
                        item.append((tempCal.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                    }
                    if (tempCal.get(Calendar.DATE) < 10) {
                        item.append("0" + tempCal.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
                    } else {
                        item.append(tempCal.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
                    }

                }
                options1Items.add(item.toString());
            }
        } else {
            // With hour 24 every column moves one day later: tomorrow, the day after tomorrow,
            // then offsets 3 and 4 as month and day.
            for (int i = 0; i <= mRange; i++) {
                if (i == 0) {
                    item = new StringBuffer();
                    item.append(mContext.getResources().getString(R.string.tomorrow));
                } else if (i == 1) {
                    item = new StringBuffer();
                    if (isEnglish) {
                        tempCal = Calendar.getInstance();
                        tempCal.setTime(calendar.getTime());
                        // i + 1 because column 0 is already tomorrow.
                        tempCal.add(Calendar.DATE, i + 1);
                        item = new StringBuffer();
                        if (tempCal.get(Calendar.MONTH) + 1 < 10) {
                            item.append("0" + (tempCal.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                        } else {
                            item.append((tempCal.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                        }
                        if (tempCal.get(Calendar.DATE) < 10) {
                            item.append("0" + tempCal.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
                        } else {
                            item.append(tempCal.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
                        }
                    } else {
                        item.append(mContext.getResources().getString(R.string.the_day_after_tomorrow));
                    }
                } else {
                    tempCal = Calendar.getInstance();
                    tempCal.setTime(calendar.getTime());
                    tempCal.add(Calendar.DATE, i + 1);
                    item = new StringBuffer();
                    if (tempCal.get(Calendar.MONTH) + 1 < 10) {
                        item.append("0" + (tempCal.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                    } else {
                        item.append((tempCal.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                    }
                    if (tempCal.get(Calendar.DATE) < 10) {
                        item.append("0" + tempCal.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
                    } else {
                        item.append(tempCal.get(Calendar.DATE) + mContext.getResources().getString(R.string.pickerview_day));
                    }
                }
                options1Items.add(item.toString());
            }
        }

        // Hour lists: the first day starts at the first slot's hour, middle days list all 24
        // hours, and the last day ends at that same hour.
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<String> options2Item = new ArrayList<>();
            if (i == 0) {
                if (hour < 24) {
                    // At hour 15 the first day lists 15 to 23, nine entries.
                    for (int k = 0; k < (24 - hour); k++) {
                        options2Item.add(hour + k + "");
                    }
                } else {
                    // With hour 24 the first column is a whole day, 0 to 23.
                    for (int k = 0; k < hour; k++) {
                        options2Item.add(k + "");
                    }
                }
                if (options2Item.size() != 0) {
                    options2Items.add(options2Item);
                }

            } else if (i == options1Items.size() - 1) {
                // The last day runs from 0 to the starting hour, for example 0 to 15, so the
                // window covers mRange days to the same clock hour.
                if (hour < 24) {
                    for (int j = 0; j <= hour; j++) {
                        options2Item.add(j + "");
                    }
                } else {
                    // With hour 24, 24 - hour is 0, so the last day lists only hour 0.
                    for (int j = 0; j <= (24 - hour); j++) {
                        options2Item.add(j + "");
                    }
                }

                if (options2Item.size() != 0) {
                    options2Items.add(options2Item);
                }
            } else {
                for (int t = 0; t < 24; t++) {
                    options2Item.add(t + "");
                }
                options2Items.add(options2Item);
            }
        }

        // Minute lists follow the same day and hour shapes as the hour lists above.
        for (int i = 0; i < options2Items.size(); i++) {
            ArrayList<ArrayList<String>> options3Item = new ArrayList<>();
            if (i == 0) {
                if (hour < 24) {
                    for (int j = 0; j < (24 - hour); j++) {
                        ArrayList<String> options4Item = new ArrayList<>();
                        if (j == 0) {
                            // Only the first hour of the first day starts at the tens digit: with
                            // minute 1 it offers 10 to 50.
                            for (int n = 0; n < (6 - minute); n++) {
                                options4Item.add((minute + n) * 10 + "");
                            }
                        } else {
                            for (int n = 0; n < 6; n++) {
                                options4Item.add(n * 10 + "");
                            }
                        }
                        options3Item.add(options4Item);
                    }
                } else {
                    // With hour 24, hour 0 of tomorrow starts at the tens digit and later hours
                    // offer all six steps.
                    for (int j = 0; j < hour; j++) {
                        ArrayList<String> options4Item = new ArrayList<>();
                        if (j == 0) {
                            for (int n = 0; n < (6 - minute); n++) {
                                options4Item.add((minute + n) * 10 + "");
                            }
                        } else {
                            for (int n = 0; n < 6; n++) {
                                options4Item.add(n * 10 + "");
                            }
                        }
                        options3Item.add(options4Item);
                    }
                }

                if (options3Item.size() != 0) {
                    options3Items.add(options3Item);
                }
            } else if (i == options2Items.size() - 1) {
                if (hour < 24) {
                    for (int j = 0; j <= hour; j++) {
                        ArrayList<String> options4Item = new ArrayList<>();
                        // The final hour of the last day stops at the same tens digit, so with
                        // hour 15 and minute 1 it offers 0 and 10.
                        if (j == hour) {
                            for (int n = 0; n <= minute; n++) {
                                options4Item.add(n * 10 + "");
                            }
                        } else {
                            for (int n = 0; n < 6; n++) {
                                options4Item.add(n * 10 + "");
                            }
                        }
                        options3Item.add(options4Item);
                    }
                } else {
                    for (int j = 0; j <= (24 - hour); j++) {
                        ArrayList<String> options4Item = new ArrayList<>();
                        // With hour 24, the single hour 0 of the last day offers 0 up to the tens
                        // digit.
                        for (int n = 0; n <= minute; n++) {
                            options4Item.add(n * 10 + "");
                        }
                        options3Item.add(options4Item);
                    }
                }

                if (options3Item.size() != 0) {
                    options3Items.add(options3Item);
                }
            } else {
                for (int t = 0; t < 24; t++) {
                    ArrayList<String> options4Item = new ArrayList<>();
                    for (int n = 0; n < 6; n++) {
                        options4Item.add(n * 10 + "");
                    }
                    options3Item.add(options4Item);
                }
                options3Items.add(options3Item);
            }
        }

        // limitCal is the same object as calendar, not a copy. MINUTE is set to the unreduced
        // minute + 30, which a lenient Calendar carries into the next hour, and then mRange days
        // are added. Example: at 14:45, minute 75 gives 15:15, so the limit is 15:15 three days
        // later.
        limitCal = calendar;
        limitCal.set(Calendar.MINUTE, minuteT);
        //加上range天数
        limitCal.add(Calendar.DATE, mRange);

        // The last argument links the three wheels, so the hour and minute lists follow the chosen
        // day.
        pvOptions.setPicker(options1Items, options2Items, options3Items, true);
        pvOptions.setLabels("", mContext.getResources().getString(R.string.hour), mContext.getResources().getString(R.string.minute1));
        pvOptions.setTitle(mContext.getResources().getString(R.string.select_time));
        pvOptions.setCyclic(false, false, false);
        // The picker opens on the earliest slot.
        pvOptions.setSelectOptions(0, 0, 0);
        // Replaces any listener left by setEndData, since both pickers share pvOptions.
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                Calendar mCalendar = Calendar.getInstance();

                // Column 0 is today when hour is below 24 and tomorrow otherwise, so the second
                // case adds one day.
                if (hour < 24) {
                    mCalendar.add(Calendar.DATE, options1);
                } else {
                    mCalendar.add(Calendar.DATE, options1 + 1);
                }

                // Reads the chosen hour and minute strings back from the same lists the picker
                // showed.
                mCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(options2Items.get(options1).get(options2)));
                mCalendar.set(Calendar.MINUTE, Integer.parseInt(options3Items.get(options1).get(options2).get(options3)));
                mCalendar.set(Calendar.SECOND, 0);

                // A choice must be more than 20 minutes ahead, with seconds set to zero. A
                // rejected choice also clears any earlier start, so confirm will ask for a time
                // again.
                Calendar nowCalendar = Calendar.getInstance();
                nowCalendar.add(Calendar.MINUTE, 20);
                nowCalendar.set(Calendar.SECOND, 0);

                if (mCalendar.getTimeInMillis() <= nowCalendar.getTimeInMillis()) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.call_time_err));
                    mUseDate = null;
                } else {
                    mUseDate = mCalendar.getTime();
                    mTvSharingTime.setText(Date2String(mUseDate, 0));
                    mTvDiffSharingStartTime.setText(Date2String(mUseDate, 0));
                    // The end time defaults to two hours after the start and is replaced if the
                    // end picker is used afterwards.
                    mCalendar.add(Calendar.HOUR_OF_DAY, 2);
                    mUseEndDate = mCalendar.getTime();
                    mTvDiffEndtime.setText(Date2String(mUseEndDate, 0));
                    // A new start or end time changes the request, so the estimate is fetched
                    // again.
                    getEstimateInfo();
                }

            }
        });
    }

    private void setEndData() {

        // A start time must come first, because the end picker counts its columns from it.
        if (mUseDate == null) {
            UiUtils.show(mContext, mContext.getResources().getString(R.string.please_selectstarttime));
            return;
        }

        Calendar startDate = Calendar.getInstance();
        startDate.setTime(mUseDate);

        // endDate is limitCal itself and is only read here. setData sets limitCal, and only
        // setData's listener sets mUseDate, so limitCal is never null past the check above.
        Calendar endDate = limitCal;

        int startHour = startDate.get(Calendar.HOUR_OF_DAY);
        //获取开始分钟十位
        int minutes_s = startDate.get(Calendar.MINUTE) / 10;

        int endHour = endDate.get(Calendar.HOUR_OF_DAY);
        // The limit minute is also reduced to its tens digit, so the last hour stops at that
        // ten-minute step.
        int endMinutes = endDate.get(Calendar.MINUTE) / 10;

        options1Items.clear();
        options2Items.clear();
        options3Items.clear();

        // Day span between start and limit, counted in calendar days. Example: a start on day D at
        // 15:20 with the limit on D+3 at 15:15 gives range 3, so four day columns. Day D runs from
        // hour 15, with hour 15 offering 20 to 50. Two full days follow. D+3 runs from 0 to 15,
        // with hour 15 offering 0 and 10.
        int range = dayDiff(startDate, endDate);


        // Example: a start of 10:20 and a limit of 12:05 on the same day give hours 10, 11 and 12.
        // Hour 10 offers 20 to 50, hour 11 offers all six steps, and hour 12 offers only 0.
        if (range == 0) {
            options1Items.add(Date2String(startDate.getTime(), 1));

            ArrayList<String> options2Item = new ArrayList<>();
            for (int i = 0; i <= endHour - startHour; i++) {
                options2Item.add(startHour + i + "");
            }

            if (options2Item.size() != 0) {
                options2Items.add(options2Item);
            }


            ArrayList<ArrayList<String>> options_Item = new ArrayList<>();

            for (int j = 0; j <= endHour - startHour; j++) {
                ArrayList<String> options3Item = new ArrayList<>();

                // When start and limit fall in the same hour, one list runs from the start's tens
                // digit to the limit's tens digit.
                if (endHour == startHour) {
                    for (int i = minutes_s; i <= endMinutes; i++) {
                        options3Item.add(+i * 10 + "");
                    }
                } else if (j == 0) {
                    //起始小时从开始分钟起
                    for (int i = minutes_s; i < 6; i++) {
                        options3Item.add(+i * 10 + "");
                    }
                } else if (j == endHour - startHour) {
                    //最后一个小时到截止分钟为止
                    for (int i = 0; i <= endMinutes; i++) {
                        options3Item.add(+i * 10 + "");
                    }
                } else {
                    //如果中间的
                    for (int i = 0; i < 6; i++) {
                        options3Item.add(i * 10 + "");
                    }
                }
                options_Item.add(options3Item);
            }
            if (options_Item.size() != 0) {
                options3Items.add(options_Item);
            }
        } else {
            // Each column is labelled with the start date plus i days, without the clock time.
            for (int i = 0; i <= range; i++) {
                tempCal = Calendar.getInstance();
                tempCal.setTime(startDate.getTime());
                tempCal.add(Calendar.DATE, i);

                options1Items.add(Date2String(tempCal.getTime(), 1));
            }

            for (int i = 0; i < options1Items.size(); i++) {
                ArrayList<String> options2Item = new ArrayList<>();
                // The start day offers hours from the start hour to 23.
                if (i == 0) {
                    for (int k = 0; k < (24 - startHour); k++) {
                        options2Item.add((startHour + k) + "");
                    }
                    if (options2Item.size() != 0) {
                        options2Items.add(options2Item);
                    }
                } else if (i == options1Items.size() - 1) {
                    for (int j = 0; j <= endHour; j++) {
                        options2Item.add(j + "");
                    }
                    if (options2Item.size() != 0) {
                        options2Items.add(options2Item);
                    }
                } else {
                    for (int j = 0; j < 24; j++) {
                        options2Item.add(j + "");
                    }
                    if (options2Item.size() != 0) {
                        options2Items.add(options2Item);
                    }
                }
            }

            // Minute lists: the start hour begins at the start's tens digit, the limit hour ends
            // at the limit's tens digit, and every other hour has six steps.
            for (int i = 0; i < options2Items.size(); i++) {
                ArrayList<ArrayList<String>> options3Item = new ArrayList<>();
                if (i == 0) {
                    for (int j = 0; j < (24 - startHour); j++) {
                        ArrayList<String> options4Item = new ArrayList<>();
                        if (j == 0) {
                            for (int n = 0; n < (6 - minutes_s); n++) {
                                options4Item.add((minutes_s + n) * 10 + "");
                            }
                        } else {
                            for (int n = 0; n < 6; n++) {
                                options4Item.add(n * 10 + "");
                            }
                        }
                        options3Item.add(options4Item);
                    }
                    if (options3Item.size() != 0) {
                        options3Items.add(options3Item);
                    }
                } else if (i == options2Items.size() - 1) {
                    for (int j = 0; j <= endHour; j++) {
                        ArrayList<String> options4Item = new ArrayList<>();
                        if (j == endHour) {
                            for (int n = 0; n <= endMinutes; n++) {
                                options4Item.add(n * 10 + "");
                            }
                        } else {
                            for (int n = 0; n < 6; n++) {
                                options4Item.add(n * 10 + "");
                            }
                        }
                        options3Item.add(options4Item);
                    }
                    if (options3Item.size() != 0) {
                        options3Items.add(options3Item);
                    }
                } else {
                    for (int t = 0; t < 24; t++) {
                        ArrayList<String> options4Item = new ArrayList<>();
                        for (int n = 0; n < 6; n++) {
                            options4Item.add(n * 10 + "");
                        }
                        options3Item.add(options4Item);
                    }
                    options3Items.add(options3Item);
                }
            }
        }

        pvOptions.setPicker(options1Items, options2Items, options3Items, true);
        pvOptions.setLabels("", mContext.getResources().getString(R.string.hour), mContext.getResources().getString(R.string.minute1));
        pvOptions.setTitle(mContext.getResources().getString(R.string.select_time));
        pvOptions.setCyclic(false, false, false);
        pvOptions.setSelectOptions(0, 0, 0);
        // Replaces setData's listener on the shared picker.
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                Calendar mCalendar = Calendar.getInstance();
                // The end is built from the start date plus the column index, since column 0 is
                // the start's own day.
                mCalendar.setTime(mUseDate);
                mCalendar.add(Calendar.DATE, options1);
                mCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(options2Items.get(options1).get(options2)));
                mCalendar.set(Calendar.MINUTE, Integer.parseInt(options3Items.get(options1).get(options2).get(options3)));
                mCalendar.set(Calendar.SECOND, 0);

                // No comparison with the start happens here; choosing the first entry of every
                // wheel gives an end equal to the start.
                mUseEndDate = mCalendar.getTime();
                mTvDiffEndtime.setText(Date2String(mUseEndDate, 0));

                getEstimateInfo();
            }
        });
        // Shown from here, unlike the start picker, which the click handler shows.
        pvOptions.show();
    }


    private void init() {
        // The date pattern comes from a string resource. Date2String uses it to add the clock
        // time.
        formart = new SimpleDateFormat(mContext.getResources().getString(R.string.dateformat));
        pvOptions = new OptionsPickerView(mContext);
        mSharingPickerView = new SharingPickerView(mContext);
        // The order of these three options decides their order in sharingContent.
        lstContent.add(mContext.getString(R.string.sharingcar_have_pet));
        lstContent.add(mContext.getString(R.string.sharingcar_big_luggage));
        lstContent.add(mContext.getString(R.string.sharingcar_highway));
        mTvNumPassenger.setText(adult + child + baby + mContext.getString(R.string.preson));
        mTvDiffNumPassenger.setText(adult + child + baby + mContext.getString(R.string.preson));
        // Gets the same lstContent, so a selection index matches an option string.
        mSharingRequestPickerView = new SharingRequestPickerView(mContext, lstContent);
        mSharingRequestPickerView.setOnoptionsSelectListener(new SharingRequestPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect() {
                // Ticked options are joined in list order with no separator; for example, ticking
                // the first and third gives their two strings back to back. No new estimate is
                // fetched here; the text goes into the next estimate or order request.
                sharingContent = "";
                for (int i = 0; i < lstContent.size(); i++) {
                    if (mSharingRequestPickerView.getLstSelPosition().get(i)) {
                        sharingContent = sharingContent + lstContent.get(i);
                    }
                }
                // The labels show either the placeholder or an "already added" text, never the
                // chosen options themselves.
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
            public void onOptionsSelect(int adult_s, int child_s, int baby_s) {
                // The counts are stored before the estimate request, which reads them.
                adult = adult_s;
                child = child_s;
                baby = baby_s;
                mTvNumPassenger.setText(adult_s + child_s + baby_s + mContext.getString(R.string.preson));
                mTvDiffNumPassenger.setText(adult_s + child_s + baby_s + mContext.getString(R.string.preson));
                // Passenger counts change the price, so a new estimate is requested.
                getEstimateInfo();
            }
        });

        mRecommedPlaceAdapter = new RecommedPlaceAdapter(mContext, lstAddr);
        mRecommedPlaceAdapter.setOnItemClickListener(new RecommedPlaceAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Builds a new start point from the tapped entry's coordinates and address.
                startPositionEntity = new PositionEntity(lstAddr.get(postion).getSLat(),
                        lstAddr.get(postion).getSLng(), lstAddr.get(postion).getSrcadr(), "");
                // The city name is set because processStartEnd compares city names to choose
                // same-city or cross-city.
                startPositionEntity.setCity(lstAddr.get(postion).getCityName());
                startPositionEntity.setAdCode(lstAddr.get(postion).getSadCode());

                // Unlike setStartPositionEntity, this path does not reload recommended places.
                processStartEnd();
                //获取预估价接口
                getEstimateInfo();
            }
        });
        // Recommended places are shown in two columns.
        mRlRecommedplacelist.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRlRecommedplacelist.setAdapter(mRecommedPlaceAdapter);


        mInterCityDealPassOrderAdapter = new InterCityDealPassOrderAdapter(mContext, lstPassTrips);
        mInterCityDealPassOrderAdapter.setOnItemClickListener(new InterCityDealPassOrderAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The result handler closes the dialog and opens the map screen on success.
                showProgressDialog(mContext.getString(R.string.loading));
                //获取订单详情
                mInterCityViewControllerPresenterImpl.loadPassGetCarpoolOrderInfo(initPassGetCarpoolOrderInfo(lstPassTrips.get(postion).getOid()));
            }
        });
        mRlDealPassorderlist.setLayoutManager(new LinearLayoutManager(mContext));
        mRlDealPassorderlist.setAdapter(mInterCityDealPassOrderAdapter);
    }

    //Calendar days from the date of from to the date of to, across year boundaries.
    private int dayDiff(Calendar from, Calendar to) {
        // Works on a clone so that the year stepping below does not change the caller's Calendar.
        Calendar cur = (Calendar) from.clone();
        // Example: from day 364 of a 365-day year to day 2 of the next year gives 2 - 364 = -362,
        // and the first loop adds 365 once, giving 3. Hours and minutes play no part.
        int diff = to.get(Calendar.DAY_OF_YEAR) - from.get(Calendar.DAY_OF_YEAR);
        while (cur.get(Calendar.YEAR) < to.get(Calendar.YEAR)) {
            diff += cur.getActualMaximum(Calendar.DAY_OF_YEAR);
            cur.add(Calendar.YEAR, 1);
        }
        // Handles a start date later than the end date, which gives a negative count.
        while (cur.get(Calendar.YEAR) > to.get(Calendar.YEAR)) {
            cur.add(Calendar.YEAR, -1);
            diff -= cur.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        return diff;
    }

    //转换内容显示
    private String Date2String(Date currentDate, int type) {
        // Formats a date as a label relative to today. Today and tomorrow get their own words. The
        // third day gets the day-after-tomorrow word in Chinese, or month and day otherwise. Later
        // days get a zero-padded month and day. type 0 appends the clock time through formart;
        // type 1 gives the date part only. Day distance counts calendar days between the two dates.
        Calendar mCalendar = Calendar.getInstance();
        Calendar setDate = Calendar.getInstance();
        setDate.setTime(currentDate);

        // A negative count, meaning a date before today, falls into the month-and-day branch.
        int range = dayDiff(mCalendar, setDate);

        // A new buffer is made for each call, so what setData left in it does not matter.
        item = new StringBuffer();
        if (range == 0) {
            item.append(mContext.getResources().getString(R.string.today));
        } else if (range == 1) {
            item.append(mContext.getResources().getString(R.string.tomorrow));
        } else if (range == 2) {
            if (isEnglish) {
                if (setDate.get(Calendar.MONTH) + 1 < 10) {
                    item.append("0" + (setDate.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                } else {
                    item.append((setDate.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
                }
                if (setDate.get(Calendar.DATE) < 10) {
                    item.append("0" + (setDate.get(Calendar.DATE)) + mContext.getResources().getString(R.string.pickerview_day));
                } else {
                    item.append((setDate.get(Calendar.DATE)) + mContext.getResources().getString(R.string.pickerview_day));
                }
            } else {
                item.append(mContext.getResources().getString(R.string.the_day_after_tomorrow));
            }

        } else {
            if (setDate.get(Calendar.MONTH) + 1 < 10) {
                item.append("0" + (setDate.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
            } else {
                item.append((setDate.get(Calendar.MONTH) + 1) + mContext.getResources().getString(R.string.pickerview_month));
            }
            if (setDate.get(Calendar.DATE) < 10) {
                item.append("0" + (setDate.get(Calendar.DATE)) + mContext.getResources().getString(R.string.pickerview_day));
            } else {
                item.append((setDate.get(Calendar.DATE)) + mContext.getResources().getString(R.string.pickerview_day));
            }
        }

        // Type 0 adds the clock time; type 1, used for the end picker's day columns, shows the
        // date alone.
        if (type == 0) {
            item.append(formart.format(setDate.getTime()));
        }
        return item.toString();
    }


    //开始定时器
    public void startGetOrderTimer() {

        // Does nothing while a timer exists, so repeated calls never run two polls at once.
        if (mGetOrderTimer == null) {
            //查询订单列表

            mGetOrderTimer = new Timer();
            // TimerTask runs on the Timer's own thread, so it only sends a message, and the
            // presenter call happens in mHandler.
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            };
            // First run at once, then every 5000 ms for as long as the timer lives.
            mGetOrderTimer.scheduleAtFixedRate(timerTask, 0, 5 * 1000);
        }
    }

    //停止定时器
    public void stopGetOrderTimer() {
        // Both are cancelled and set to null, because a cancelled Timer cannot be scheduled again
        // and startGetOrderTimer only makes a new one when the field is null.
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
     * Created by the no-argument constructor during field initialisation, so it uses the Looper of
     * the thread that constructs this controller; every poll request is sent from there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Only message code 0 triggers a poll; the timer sends no other code.
            if (msg.what == 0) {
                //通知查询订单接口
                mInterCityViewControllerPresenterImpl.loadPassGetUnfinishCarpoolOrderList(initPassGetUnfinishCarpoolOrderList());
            }
        }
    };
}
