/*
 * Shows one car-rental trip order and lets the passenger cancel it, call the driver, pay, or open
 * the fee breakdown. The order id, business type and login info come from the launching intent.
 * Each onResume sends a lease-order-info request through HttpRequestTask, and its reply arrives in
 * OnHttpResponse, which fills the views, decides which panels and the cancel action appear, and
 * posts a converted copy of the order on EventBus. The pay and detail buttons share one
 * lease-order-result request, told apart by requestType; its reply posts sticky events and opens
 * PayActivity or ChangeDetisActivity. The cancel dialog is built once in onCreate from cached
 * system codes, and the item picked sets the reason fields that cancelOrder sends.
 */
package com.cymelio.passenger.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.CancelOrder;
import com.cymelio.passenger.bean.requestbean.GetOrder;
import com.cymelio.passenger.bean.requestbean.GetOrderResult;
import com.cymelio.passenger.bean.resultbean.GetLeaseOrderInfo;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetOrderResultState;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.constant.RentOrderState;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 租车行程详情
 */
public class TripRentDetailActivity extends BackableBaseActivity implements OnHttpResponseListener {
    /**
     * Preference store named "passenger"; this screen only reads the cached "SYSCODE" object from
     * it, once, in onCreate.
     */
    private SharedPreferencesUtil mSharedPreferencesUtil;
    @BindView(R.id.ivRentCarPicture)
    ImageView mIvRentCarPicture;
    @BindView(R.id.tvBrand)
    TextView mTvBrand;
    @BindView(R.id.tvDesc)
    TextView mTvDesc;
    @BindView(R.id.tvCarNum)
    TextView mTvCarNum;
    @BindView(R.id.tvRentStartDate)
    TextView mTvRentStartDate;
    @BindView(R.id.tvRentStartDateTime)
    TextView mTvRentStartDateTime;
    @BindView(R.id.tvRentEndDate)
    TextView mTvRentEndDate;
    @BindView(R.id.tvRentEndDateTime)
    TextView mTvRentEndDateTime;
    @BindView(R.id.tvGetCarAddress)
    TextView mTvGetCarAddress;
    @BindView(R.id.tvReturnCarAddress)
    TextView mTvReturnCarAddress;
    @BindView(R.id.tvOrderState)
    TextView mTvOrderState;
    @BindView(R.id.tvDriverName)
    TextView mTvDriverName;
    @BindView(R.id.tvTripFee)
    TextView mTvTripFee;
    @BindView(R.id.tvPayTripFee)
    TextView mTvPayTripFee;
    @BindView(R.id.tvTripOId)
    TextView mTvTripOId;
    @BindView(R.id.tvRentDay)
    TextView mTvRentDay;
    @BindView(R.id.tvTripType)
    TextView mTvTripType;
    @BindView(R.id.tvGetCarAddressTitle)
    TextView mTvGetCarAddressTitle;
    @BindView(R.id.tvReturnCarAddressTitle)
    TextView mTvReturnCarAddressTitle;
    @BindView(R.id.llDriver)
    LinearLayout mLlDriver;
    @BindView(R.id.llContent)
    LinearLayout mLlContent;
    @BindView(R.id.llPay)
    LinearLayout mLlPay;
    /**
     * Supplies the phone and token for every request; when the intent carries none, getOrderInfo,
     * getOrderResult and cancelOrder all send nothing.
     */
    private LoginInfo mLoginInfo;
    /**
     * Business type from the intent; sent with the result request and passed on to
     * ChangeDetisActivity, while the pay path passes the order's own bisType instead.
     */
    private int mBistype;
    /**
     * Order id from the intent, used as the key for the info, result and cancel requests.
     */
    private String oId;
    private ImageLoader loader;
    /**
     * Latest parsed info reply, replaced by every info reply, including replies with a non-zero
     * errNo; the call button and the result handler both read it.
     */
    private GetLeaseOrderInfo mGetLeaseOrderInfo;
    /**
     * Set only when a reply carries a start time, so a reply with an empty time keeps the value
     * from an earlier reply.
     */
    private Calendar startCal;
    private Calendar endCal;
    private HttpRequestTask mHttpRequestTask;
    /**
     * Reason code for the cancel request, set in the dialog listener to the chosen position plus
     * one; it stays 0 until an item is picked.
     */
    private int mCancelOrderType = 0;
    private String mCancelOrderDesc = "";//取消原因描述
    /**
     * Parsed result reply; kept as a field but only read inside the handler that parses it.
     */
    private GetOrderResultState getOrderResultState;
    private NormalListDialog cancelOrderDialog;
    private ArrayList<DialogMenuItem> mMenuItems;
    private GetSysCodeResult mGetSysCodeResult;
    /**
     * Written by onClick just before getOrderResult; the result handler reads it to choose the
     * next screen, and any value other than 0 opens the fee detail screen.
     */
    private int requestType;//0:支付  1:明细
    /**
     * Held in a field so the anonymous button listeners can dismiss it; a new dialog is built on
     * each call-button tap.
     */
    private LenzDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_triprentdetail);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.tripdetail_title));
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        // When no codes are cached, initCancelDialog falls back to its built-in reasons.
        mGetSysCodeResult = mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
        // Must come after the system codes are read, because the dialog's items are fixed when it
        // is built.
        initCancelDialog();
        mHttpRequestTask = new HttpRequestTask();
        if (getIntent() != null) {
            mLoginInfo = (LoginInfo) getIntent().getSerializableExtra("loginfo");
            oId = getIntent().getExtras().getString("oId");
            mBistype = getIntent().getExtras().getInt("bistype");
        }
        // The image loader is set up here, before any info reply can reach displayImage in
        // OnHttpResponse.
        loader = ImageLoader.getInstance();
        loader.init(ImageLoaderConfiguration.createDefault(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is attached before the request goes out so the reply comes back to this
        // activity; the order is reloaded each time the screen returns to the front.
        mHttpRequestTask.setOnHttpResponseListener(this);
        getOrderInfo();
    }

    /**
     * With Optional, ButterKnife skips any of these ids that the layout lacks instead of failing
     * at bind time.
     */
    @OnClick({R.id.rlExpDetail, R.id.btnPay, R.id.ivTripDetailCall})
    @Optional
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlExpDetail:
                // Only the detail path shows a progress dialog; OnHttpResponse dismisses it on
                // every reply, whatever the request code.
                requestType = 1;
                showProgressDialog(getResources().getString(R.string.loading));
                getOrderResult(oId);
                break;
            case R.id.btnPay:
                // The pay path sends the same result request without a progress dialog;
                // requestType alone decides where the reply leads.
                requestType = 0;
                getOrderResult(oId);
                break;
            case R.id.ivTripDetailCall:
                //拨打电话
                dialog = new LenzDialog(this, new Params()
                        .setTitle(getResources().getString(R.string.system_tip))
                        .setContent(getResources().getString(R.string.call_driver))
                        .setNegetiveString(getResources().getString(R.string.cancel))
                        .setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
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
                        // The call goes ahead only when an info reply has been stored and it holds
                        // a driver phone; otherwise confirming just closes the dialog.
                        if (mGetLeaseOrderInfo != null && !StringUtil.isEmptyString(mGetLeaseOrderInfo.getOrderInfo().getDrivInfo().getDPhone())) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mGetLeaseOrderInfo.getOrderInfo().getDrivInfo().getDPhone()));
                            // Without the CALL_PHONE permission the call is skipped and the user is
                            // told so. No permission request is made from here.
                            if (ActivityCompat.checkSelfPermission(TripRentDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                UiUtils.show(TripRentDetailActivity.this, getResources().getString(R.string.call_err));
                                return;
                            }
                            // ACTION_CALL dials straight away rather than opening the dialer,
                            // which is why the CALL_PHONE check comes first.
                            startActivity(intent);
                        }
                    }
                });
                dialog.show();


                break;
            default:
                break;

        }
    }

    /**
     * Builds the result request from the login info; direction is sent as 1, lat and lng as 0, and
     * speed, address and sig as empty strings. Its reply arrives as
     * UI_REQUEST_GetLeaseOrderResult.
     */
    private void getOrderResult(String oId) {
        if (mLoginInfo != null) {
            GetOrderResult getOrderResult = new GetOrderResult();
            getOrderResult.setPhone(mLoginInfo.getPhone());
            getOrderResult.setToken(mLoginInfo.getToken());
            getOrderResult.setSig("");
            getOrderResult.setoId(oId);
            getOrderResult.setBistype(mBistype);
            // The request time is sent as a UTC time string produced by Utils.
            getOrderResult.setTime(Utils.getUTCTimeStr());
            getOrderResult.setSpeed("");
            getOrderResult.setDirection(1);
            getOrderResult.setLat(0);
            getOrderResult.setLng(0);
            getOrderResult.setAddress("");
            mHttpRequestTask.requestGetLeaseOrderResult(getOrderResult);
        }
    }

    /**
     * Single callback for every request this screen sends; it dismisses any progress dialog first,
     * so each reply ends the loading state, including an error reply, which does nothing more.
     */
    @Override
    public void OnHttpResponse(RequestCode requestCode, String str) {
        dismissProgressDialog();
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {

        } else {
            switch (requestCode) {
                case BUS_REQUEST_GETLEASEORDERINFO:
                    LoggerUtil.LogI(getString(R.string.getleaseorderinfo) + str);
                    // Stored before errNo is checked, so a failed reply still replaces the
                    // previous order info.
                    mGetLeaseOrderInfo = JsonUtil.fromJson(str, GetLeaseOrderInfo.class);
                    if (mGetLeaseOrderInfo.getErrNo() != 0) {
                        return;
                    }
                    // setOrder posts its converted copy before the views are filled, and only when
                    // errNo is 0.
                    setOrder(mGetLeaseOrderInfo);
                    if (mGetLeaseOrderInfo.getOrderInfo() != null && mGetLeaseOrderInfo.getOrderInfo().getCarInfo() != null) {
                        if (!StringUtil.isEmptyString(mGetLeaseOrderInfo.getOrderInfo().getCarInfo().getPicUrl())) {
                            loader.displayImage(mGetLeaseOrderInfo.getOrderInfo().getCarInfo().getPicUrl(), mIvRentCarPicture);
                        }
                        if (!StringUtil.isEmptyString(mGetLeaseOrderInfo.getOrderInfo().getCarInfo().getBrand())) {
                            mTvBrand.setText(mGetLeaseOrderInfo.getOrderInfo().getCarInfo().getBrand());
                        }
                        if (!StringUtil.isEmptyString(mGetLeaseOrderInfo.getOrderInfo().getCarInfo().getDesc())) {
                            mTvDesc.setText(mGetLeaseOrderInfo.getOrderInfo().getCarInfo().getDesc());
                            UiUtils.setVisible(mTvDesc);
                        } else {
                            UiUtils.setGone(mTvDesc);
                        }
                        if (!StringUtil.isEmptyString(mGetLeaseOrderInfo.getOrderInfo().getCarInfo().getCard())) {
                            mTvCarNum.setText(mGetLeaseOrderInfo.getOrderInfo().getCarInfo().getCard());
                            UiUtils.setVisible(mTvCarNum);
                        } else {
                            UiUtils.setGone(mTvCarNum);
                        }
                        // The driver row is shown when a phone number exists, though it displays
                        // the name; the call button relies on the same phone.
                        if (!StringUtil.isEmptyString(mGetLeaseOrderInfo.getOrderInfo().getDrivInfo().getDPhone())) {
                            mTvDriverName.setText(mGetLeaseOrderInfo.getOrderInfo().getDrivInfo().getDName());
                            UiUtils.setVisible(mLlDriver);
                        } else {
                            UiUtils.setGone(mLlDriver);
                        }
                        // The server time is a UTC string in the pattern yyyy/MM/dd HH:mm:ss,
                        // converted to a local Date before it goes into the Calendar.
                        if (!StringUtil.isEmptyString(mGetLeaseOrderInfo.getOrderInfo().getSTime())) {
                            startCal = Calendar.getInstance();
                            startCal.setTime(Utils.UTC2LocalDate(mGetLeaseOrderInfo.getOrderInfo().getSTime(), "yyyy/MM/dd HH:mm:ss"));
                        }
                        if (!StringUtil.isEmptyString(mGetLeaseOrderInfo.getOrderInfo().getETime())) {
                            endCal = Calendar.getInstance();
                            endCal.setTime(Utils.UTC2LocalDate(mGetLeaseOrderInfo.getOrderInfo().getETime(), "yyyy/MM/dd HH:mm:ss"));
                        }

                        if (startCal != null) {
                            // Calendar months start at 0, hence the +1; a start on 5 March shows
                            // "3-5", with neither month nor day padded.
                            mTvRentStartDate.setText((startCal.get(Calendar.MONTH) + 1) + "-" + startCal.get(Calendar.DAY_OF_MONTH));
                            String min;
                            // Minutes are padded to two digits while hours are not, so 9 hours and
                            // 7 minutes shows as "9:07" after the weekday name.
                            if (startCal.get(Calendar.MINUTE) < 10) {
                                min = "0" + startCal.get(Calendar.MINUTE);
                            } else {
                                min = startCal.get(Calendar.MINUTE) + "";
                            }
                            mTvRentStartDateTime.setText(Utils.getDay(startCal.get(Calendar.DAY_OF_WEEK), this) + " " + startCal.get(Calendar.HOUR_OF_DAY) + ":" + min);
                        }
                        if (endCal != null) {
                            mTvRentEndDate.setText((endCal.get(Calendar.MONTH) + 1) + "-" + endCal.get(Calendar.DAY_OF_MONTH));
                            String min;
                            if (endCal.get(Calendar.MINUTE) < 10) {
                                min = "0" + endCal.get(Calendar.MINUTE);
                            } else {
                                min = endCal.get(Calendar.MINUTE) + "";
                            }
                            mTvRentEndDateTime.setText(Utils.getDay(endCal.get(Calendar.DAY_OF_WEEK), this) + " " + endCal.get(Calendar.HOUR_OF_DAY) + ":" + min);
                        }
                        if (startCal != null && endCal != null) {
                            // Number of rental days between the two calendars, as computed by
                            // Utils.getDayLeave; shown only when both times are known.
                            mTvRentDay.setText(Utils.getDayLeave(startCal, endCal) + "");
                        }
                        if (!StringUtil.isEmptyString(mGetLeaseOrderInfo.getOrderInfo().getOId())) {
                            mTvTripOId.setText(mGetLeaseOrderInfo.getOrderInfo().getOId());
                        }
                        mTvTripType.setText(Bistype.getBisTypeName(this,mGetLeaseOrderInfo.getOrderInfo().getBisType()));
                        if (!StringUtil.isEmptyString(mGetLeaseOrderInfo.getOrderInfo().getSrcAdr())) {
                            mTvGetCarAddress.setText(mGetLeaseOrderInfo.getOrderInfo().getSrcAdr());
                        }
                        if (!StringUtil.isEmptyString(mGetLeaseOrderInfo.getOrderInfo().getDestAdr())) {
                            mTvReturnCarAddress.setText(mGetLeaseOrderInfo.getOrderInfo().getDestAdr());
                        }
                        mTvOrderState.setText(RentOrderState.getOrderName(mGetLeaseOrderInfo.getOrderInfo().getStatus(),this));
                        // Statuses 2 and below show the cancel action in the title bar; any higher
                        // status hides it.
                        if (mGetLeaseOrderInfo.getOrderInfo().getStatus() <= 2) {
                            setRightTextVisibility(View.VISIBLE);
                            setRightTextContent(getResources().getString(R.string.cancel_order));
                            setRightTextOnclickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //取消订单
                                    cancelOrderDialog.show();
                                }
                            });
                        } else {
                            setRightTextVisibility(View.GONE);
                        }
                        // Only status 6 shows the pay panel, while statuses 6 through 100 show the
                        // fee panel; status 7, for example, shows the fees without the pay button.
                        if (mGetLeaseOrderInfo.getOrderInfo().getStatus() == 6) {
                            UiUtils.setVisible(mLlPay);
                        } else {
                            UiUtils.setGone(mLlPay);
                        }

                        if (mGetLeaseOrderInfo.getOrderInfo().getStatus() >= 6 && mGetLeaseOrderInfo.getOrderInfo().getStatus() <= 100) {
                            UiUtils.setVisible(mLlContent);
                            mTvTripFee.setText(Utils.getDouble(mGetLeaseOrderInfo.getOrderInfo().getExpenses()) + "");
                            mTvPayTripFee.setText(Utils.getDouble(mGetLeaseOrderInfo.getOrderInfo().getPayExp()) + "");
                        } else {
                            UiUtils.setGone(mLlContent);
                        }

                        // A srcType of 2 picks the alternative pick-up title; any other value uses
                        // the default one. desType works the same way for the return title.
                        if (mGetLeaseOrderInfo.getOrderInfo().getSrcType() == 2) {
                            mTvGetCarAddressTitle.setText(getResources().getString(R.string.rent_title1) + ":");
                        } else {
                            mTvGetCarAddressTitle.setText(getResources().getString(R.string.rent_title) + ":");
                        }
                        if (mGetLeaseOrderInfo.getOrderInfo().getDesType() == 2) {
                            mTvReturnCarAddressTitle.setText(getResources().getString(R.string.rent_title3) + ":");
                        } else {
                            mTvReturnCarAddressTitle.setText(getResources().getString(R.string.rent_title2) + ":");
                        }
                    }
                    break;
                case BUS_REQUEST_CANCELLEASEORDER:
                    LoginInfoResult cancelOrderResult = JsonUtil.fromJson(str, LoginInfoResult.class);
                    // On this code the user is sent to LoginActivity without closing this screen;
                    // the return skips the generic failure message below.
                    if (cancelOrderResult.getErrNo() == 241) {//令牌过期
                        UiUtils.show(this, getResources().getString(R.string.token_err));
                        startActivity(LoginActivity.class);
                        return;
                    }
                    // Any other non-zero code only shows a message and keeps the screen open;
                    // success shows a message and closes it.
                    if (cancelOrderResult.getErrNo() != 0) {
                        UiUtils.show(this, getResources().getString(R.string.cancel_err));
                    }
                    if (cancelOrderResult.getErrNo() == 0) {
                        UiUtils.show(this, getResources().getString(R.string.cancel_success));
                        finish();
                    }
                    break;
                case UI_REQUEST_GetLeaseOrderResult:
                    LoggerUtil.LogI(str + getString(R.string.getleaseorderresult));
                    getOrderResultState = JsonUtil.fromJson(str, GetOrderResultState.class);
                    // A failed result shows a message and opens neither the pay screen nor the
                    // detail screen.
                    if (getOrderResultState.getErrNo() != 0) {
                        //获取行程失败
                        UiUtils.show(this, getResources().getString(R.string.ordertip2));
                        return;
                    }
                    if (getOrderResultState.getErrNo() == 0) {
                        // Sticky posts stay on EventBus after delivery, so the activity started
                        // below can still receive them once it registers; they are posted before
                        // startActivity for that reason.
                        EventBus.getDefault().postSticky(getOrderResultState);
                        EventBus.getDefault().postSticky(mGetLeaseOrderInfo);
                        if (getOrderResultState.getChargeDetis() != null) {
                            EventBus.getDefault().postSticky(getOrderResultState.getChargeDetis());
                        }
                        // The pay screen gets the order's own bisType, while the detail screen
                        // gets the bistype from this screen's intent.
                        if (requestType == 0) {
                            Intent intent = new Intent(this, PayActivity.class);
                            intent.putExtra("bistype", mGetLeaseOrderInfo.getOrderInfo().getBisType());
                            startActivity(intent);
                        } else {
                            Intent intent =new Intent(this,ChangeDetisActivity.class);
                            intent.putExtra("bistype",mBistype);
                            startActivity(intent);
                        }

                    }

                    break;
            }
        }
    }

    /**
     * 设置订单
     */
    public void setOrder(GetLeaseOrderInfo mGetLeaseOrderInfo) {

        // Copies the lease order into the general order-result shape with a single OrderInfo and
        // posts it as a sticky event; the fields the lease order lacks are given fixed values,
        // striveTime "0" and mileage 0. EventBus keeps one sticky event per type, so each call
        // replaces the previous copy.
        GetOrderInfoResult info = new GetOrderInfoResult();
        info.setErrNo(mGetLeaseOrderInfo.getErrNo());
        GetOrderInfoResult.OrderInfo orderinfo = new GetOrderInfoResult.OrderInfo();
        orderinfo.setCuponInfo(mGetLeaseOrderInfo.getOrderInfo().getCuponInfo());
        orderinfo.setOId(mGetLeaseOrderInfo.getOrderInfo().getOId());
        orderinfo.setDriverName(mGetLeaseOrderInfo.getOrderInfo().getDrivInfo().getDName());
        orderinfo.setCard(mGetLeaseOrderInfo.getOrderInfo().getCarInfo().getCard());
        orderinfo.setStriveTime("0");
        orderinfo.setMileage(0);
        orderinfo.setDesc(mGetLeaseOrderInfo.getOrderInfo().getCarInfo().getDesc());
        orderinfo.setDHUrl(mGetLeaseOrderInfo.getOrderInfo().getCarInfo().getPicUrl());
        orderinfo.setExpenses(mGetLeaseOrderInfo.getOrderInfo().getExpenses());
        orderinfo.setBenText(mGetLeaseOrderInfo.getOrderInfo().getBenText());
        orderinfo.setPayExp(mGetLeaseOrderInfo.getOrderInfo().getPayExp());
        orderinfo.setPayable(mGetLeaseOrderInfo.getOrderInfo().getPayable());
        orderinfo.setCarBrand(mGetLeaseOrderInfo.getOrderInfo().getCarInfo().getBrand());
        orderinfo.setBisType(mGetLeaseOrderInfo.getOrderInfo().getBisType());
        orderinfo.setDPhone(mGetLeaseOrderInfo.getOrderInfo().getDrivInfo().getDPhone());
        ArrayList<GetOrderInfoResult.OrderInfo> orderInfos = new ArrayList<>();
        orderInfos.add(orderinfo);
        info.setOrderInfo(orderInfos);
        EventBus.getDefault().postSticky(info);
    }

    /**
     * 通过行程编号获取行程详情
     */
    private void getOrderInfo() {
        // With no login info, neither the progress dialog nor the request appears. The reply
        // arrives as BUS_REQUEST_GETLEASEORDERINFO.
        if (mLoginInfo != null) {
            showProgressDialog(getResources().getString(R.string.loading));
            GetOrder data = new GetOrder();
            data.setPhone(mLoginInfo.getPhone());
            data.setToken(mLoginInfo.getToken());
            data.setSig("");
            data.setoId(oId);
            data.setTime(Utils.getUTCTimeStr());
            data.setSpeed("");
            data.setDirection(1);
            data.setLat(0);
            data.setLng(0);
            data.setAddress("");
            // The progress dialog shown above is dismissed when OnHttpResponse receives the reply.
            mHttpRequestTask.requestGetLeaseOrderInfo(data);
        }
    }

    /**
     * 取消行程
     */
    private void cancelOrder(String oId) {
        // Needs login info and a non-empty order id; the reason code and text come from the fields
        // the dialog listener set just before calling. The reply arrives as
        // BUS_REQUEST_CANCELLEASEORDER.
        if (mLoginInfo != null && !StringUtil.isEmptyString(oId)) {
            CancelOrder data = new CancelOrder();
            data.setPhone(mLoginInfo.getPhone());
            data.setToken(mLoginInfo.getToken());
            data.setSig("");
            data.setoId(oId);
            data.setReason(mCancelOrderType);
            data.setDesc(mCancelOrderDesc);
            data.setTime(Utils.getUTCTimeStr());
            data.setSpeed("");
            data.setDirection(1);
            data.setLat(0);
            data.setLng(0);
            data.setAddress("");
            mHttpRequestTask.requestCancelLeaseOrder(data);
        }
    }

    /**
     * 创建取消订单对话框
     */
    private void initCancelDialog() {
        // Items come from the cached codes of type HYDZ_CANCELTYPE whose comma-separated expand
        // value has "2" as its first field; an expand of "2,1" is kept and "1,2" is skipped.
        mMenuItems = new ArrayList<>();


        if (mGetSysCodeResult != null) {
            if (mGetSysCodeResult.getCodes() != null) {
                List<GetSysCodeResult.Codes> codes = mGetSysCodeResult.getCodes();
                if (codes != null || codes.size() != 0) {
                    for (int i = 0; i < codes.size(); i++) {
                        if (codes.get(i).getCodeType().equals("HYDZ_CANCELTYPE")) {//取消类型
                            if (!StringUtil.isEmptyString(codes.get(i).getExpand())) {
                                String[] expands = codes.get(i).getExpand().split(",");
                                if (expands != null && expands.length != 0) {
                                    if (StringUtil.isEqualsString(expands[0], "2")) {
                                        mMenuItems.add(new DialogMenuItem(codes.get(i).getCodeName(), 0));
                                    }

                                }
                            }
                        }
                    }
                }
            }

        }
        // If any code matched, the common last reason is appended after the code items; otherwise
        // five built-in rental reasons plus that same last reason are used. Either way the list
        // ends with cancel_reason6, which the item listener relies on.
        if (mMenuItems.size() != 0) {
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason6), 0));
        } else {
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancelrent_reason1), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancelrent_reason2), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancelrent_reason3), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancelrent_reason4), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancelrent_reason5), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason6), 0));
        }
        // Built once in onCreate, so changes to the cached codes take effect only when the
        // activity is created again.
        cancelOrderDialog = new NormalListDialog(this, mMenuItems);
        cancelOrderDialog.title(getResources().getString(R.string.cancel_order))
                .titleTextSize_SP(18)
                .titleBgColor(Color.parseColor("#409ED7"))
                .itemPressColor(Color.parseColor("#85D3EF"))
                .itemTextColor(Color.parseColor("#303030"))
                .itemTextSize(18)
                .cornerRadius(10)
                .widthScale(0.8f);
        // Touching outside does not close the dialog; it closes only through an item tap or the
        // back key.
        cancelOrderDialog.setCanceledOnTouchOutside(false);


        // 最后一项仅关闭对话框，其余项以所选原因取消订单
        cancelOrderDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With the built-in list, positions 0 to 4 send reason codes 1 to 5 with the item
                // text as the description, and position 5, the last item, sends nothing.
                if (position != mMenuItems.size() - 1) {
                    mCancelOrderType = position + 1;
                    mCancelOrderDesc = mMenuItems.get(position).mOperName;
                    cancelOrderDialog.dismiss();
                    cancelOrder(oId);
                } else {
                    cancelOrderDialog.dismiss();
                }
            }
        });
    }

}
