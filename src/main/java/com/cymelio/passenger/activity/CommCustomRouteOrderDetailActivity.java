/*
 * Shows one custom-route order and keeps its ticket display current. Each onResume requests the
 * order info. OnHttpResponse then fills the header, picks a ticket for one date and passes it to
 * processTicket, which builds the passenger rows and the QR, ID-card or state panel. While a
 * ticket is shown, a Timer posts to a main-thread Handler every three seconds to request that
 * ticket's state; any state that differs from the one shown triggers a fresh order request.
 * Confirming the check dialog sends a check request, and success reloads the order. init must run
 * in onCreate before onResume, because it creates the request task and the lists.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.CustomRouteOrderDateAdapter;
import com.cymelio.passenger.adapter.CustomRouteOrderDetailTicketAdapter;
import com.cymelio.passenger.adapter.CustomRouteOrderPsgTicAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.CustomRouteInfo;
import com.cymelio.passenger.bean.PsgBean;
import com.cymelio.passenger.bean.requestbean.CheckCustomRouteTicket;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteTicketState;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteTicketStateResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRoutesResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.bean.resultbean.TkInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.CheckTicketDialog;
import com.cymelio.passenger.widget.ExtendedHorizontalScrollView;
import com.cymelio.passenger.widget.filter.view.NoScrollListview;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 定制班线订单详情
 */
public class CommCustomRouteOrderDetailActivity extends BackableBaseActivity implements OnHttpResponseListener {
    @BindView(R.id.tvTripOId)
    TextView mTvTripOId;
    @BindView(R.id.ll_image_left)
    LinearLayout mLlImageLeft;
    @BindView(R.id.ll_image_right)
    LinearLayout mLlImageRight;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tvTicketCode)
    TextView mTvTicketCode;
    @BindView(R.id.llTicketCode)
    LinearLayout mLlTicketCode;
    @BindView(R.id.ivQrImage)
    ImageView mIvQrImage;
    @BindView(R.id.tvSeatNo)
    TextView mTvSeatNo;
    @BindView(R.id.tvShName)
    TextView mTvShName;
    @BindView(R.id.ivIdCardImage)
    ImageView mIvIdCardImage;
    @BindView(R.id.tvTicketState)
    TextView mTvTicketState;
    @BindView(R.id.llTicketState)
    LinearLayout mLlTicketState;

    @BindView(R.id.tvDesc)
    TextView mTvDesc;

    @BindView(R.id.btRefund)
    Button mBtRefund;

    @BindView(R.id.tvPsgDesc)
    TextView mTvPsgDesc;

    @BindView(R.id.tvCarNo)
    TextView mTvCarNo;

    @BindView(R.id.tvStartEnd)
    TextView mTvStartEnd;

    @BindView(R.id.llQrImage)
    LinearLayout mLlQrImage;

    @BindView(R.id.llTickets)
    LinearLayout mLlTickets;

    @BindView(R.id.lvTickets)
    NoScrollListview mLvTickets;

    @BindView(R.id.ivScrollDateLeft)
    ImageView mIvScrollDateLeft;

    @BindView(R.id.ivScrollDateRight)
    ImageView mIvScrollDateRight;

    @BindView(R.id.gv_date)
    GridView mGvDate;

    @BindView(R.id.svTicketDate)
    ExtendedHorizontalScrollView mSvTicketDate;//日期滚动条


    /**
     * Created in init. Its responses come back through OnHttpResponse once onResume has registered
     * this activity as the listener.
     */
    private HttpRequestTask mHttpRequestTask;

    /**
     * Taken from the "loginfo" extra. When it is non-null, its phone and token are copied into
     * every request this activity builds.
     */
    private LoginInfo mLoginInfo;

    /**
     * Order id from the "oId" extra; getOrderInfo sends it on every reload.
     */
    private String oId;
    private int mBistype;

    /**
     * Last order response whose errNo was 0; a failed response leaves it unchanged. The map
     * button, refund button, check dialog and both ticket requests all read the order id and
     * stations from it.
     */
    private GetCustomRouteOrderInfoResult getCustomRouteOrderInfoResult;

    /**
     * Non-null only while polling; startGetTicketStateTimer treats a non-null timer as "already
     * running" and returns.
     */
    private Timer mGetTicketStateTimer;
    private TimerTask timerTask;
    /**
     * True between onResume and onPause; an order response restarts polling only while this is
     * true.
     */
    private boolean mIsResumed;
    /**
     * Rows for the passenger list, rebuilt by processTicket for the current ticket. The state poll
     * uses its size to tell an anonymous ticket (no rows) from a named one.
     */
    private List<PsgBean> lstPsgers;

    /**
     * Ticket currently shown, one per date. A reload re-points it to the ticket with the same date
     * in the new response.
     */
    private GetCustomRouteOrderInfoResult.OrderInfo.Tickets mTickets;

    /**
     * Dates shown in the grid. Each order response clears and refills this same list object, then
     * notifies the adapter.
     */
    private List<GetCustomRouteOrderInfoResult.OrderInfo.Tickets> lstTickets;
    private CustomRouteOrderPsgTicAdapter mCustomRouteOrderPsgTicAdapter;

    private CustomRouteOrderDateAdapter mCustomRouteOrderDateAdapter;

    /**
     * Binds the views, sets up the title-bar map button, then calls init. init needs the bound
     * views, so it has to come after ButterKnife.bind.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xmcustomrouteorder);
        ButterKnife.bind(this);

        setTitle(getResources().getString(R.string.tripdetail_title));
        setRightTextContent(getString(R.string.customroute_map));
        // Map button: builds a Routes carrying only the route id, plus a CustomRouteInfo with
        // start and end stations and car number from the stored order. It passes them under
        // "route" and "customRouteInfo". processTicket decides when the button is visible.
        setRightTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommCustomRouteOrderDetailActivity.this, CustomRouteOrderMapActivity.class);
                Bundle bundle = new Bundle();
                GetCustomRoutesResult.Routes routes = new GetCustomRoutesResult.Routes();
                routes.setRid(getCustomRouteOrderInfoResult.getOrderInfo().getRId());
                CustomRouteInfo customRouteInfo = new CustomRouteInfo();
                customRouteInfo.setBStaName(getCustomRouteOrderInfoResult.getOrderInfo().getBStaName());
                customRouteInfo.setEStaName(getCustomRouteOrderInfoResult.getOrderInfo().getEStaName());
                customRouteInfo.setCarNo(getCustomRouteOrderInfoResult.getOrderInfo().getCarNo());
                bundle.putSerializable("customRouteInfo", customRouteInfo);
                bundle.putSerializable("route", routes);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        init();
    }

    /**
     * Runs on first show and each return to the foreground. It re-registers the listener, marks
     * the activity resumed and reloads the order; the response restarts polling.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mHttpRequestTask.setOnHttpResponseListener(this);
        mIsResumed = true;

        getOrderInfo();

    }


    /**
     * The flag is cleared before polling stops, so an order response that arrives after pausing
     * will not start the timer again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mIsResumed = false;
        stopGetTicketStateTimer();
    }


    /**
     * Refund opens the refund screen with the whole stored order response under the key "ticket".
     */
    @Optional
    @OnClick({R.id.btRefund})
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btRefund) {
            Intent intent = new Intent(CommCustomRouteOrderDetailActivity.this, CustomRouteRefundActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ticket", getCustomRouteOrderInfoResult);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    /**
     * Dispatches responses by request code. The progress dialog is dismissed for every response,
     * errors included. UI_REQUEST_ERROR and any errNo other than 0 return early, so the screen
     * keeps its previous state.
     */
    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        dismissProgressDialog();
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            return;
        }

        switch (requestCode) {
            case UI_REQUEST_GETCUSTOMROUTEORDERINFO://定制班线详情
                LoggerUtil.LogI(getString(R.string.getcustomrouteorderinfo) + result);
                GetCustomRouteOrderInfoResult orderInfoResult = JsonUtil.fromJson(result, GetCustomRouteOrderInfoResult.class);
                if (orderInfoResult.getErrNo() != 0) {
                    return;
                }
                getCustomRouteOrderInfoResult = orderInfoResult;
                if (getCustomRouteOrderInfoResult.getOrderInfo() != null) {
                    // Polling stops while the screen is redrawn. It restarts further down only if
                    // the order has tickets and the activity is resumed, so an order with no
                    // tickets leaves polling stopped.
                    stopGetTicketStateTimer();
                    mTvTripOId.setText(getCustomRouteOrderInfoResult.getOrderInfo().getOId());
                    if (!StringUtil.isEmptyString(getCustomRouteOrderInfoResult.getOrderInfo().getFTime())) {
                        UiUtils.setVisible(mTvDesc);
                        //显示在车站检票
                        String timeText = getCustomRouteOrderInfoResult.getOrderInfo().getFTime() +
                                " " + getCustomRouteOrderInfoResult.getOrderInfo().getBStaName() +
                                getString(R.string.custom_route_tip);
                        // The pattern matches 24-hour times such as "8:05" or "23:59" inside the
                        // text, which is passed with a 1.2f factor.
                        Utils.setTimeColor(this, mTvDesc, timeText, 1.2f, "([01]?\\d|2[0-3]):[0-5]?\\d");
                    } else {
                        UiUtils.setGone(mTvDesc);
                    }

                    if (!StringUtil.isEmptyString(getCustomRouteOrderInfoResult.getOrderInfo().getPsgerDesc())) {
                        UiUtils.setVisible(mTvPsgDesc);
                        mTvPsgDesc.setText(getCustomRouteOrderInfoResult.getOrderInfo().getPsgerDesc());
                    } else {
                        UiUtils.setGone(mTvPsgDesc);
                    }

                    //车号
                    if (StringUtil.isEmptyString(getCustomRouteOrderInfoResult.getOrderInfo().getCarNo())) {
                        UiUtils.setGone(mTvCarNo);
                    } else {
                        UiUtils.setVisible(mTvCarNo);
                        String carNoText = getCustomRouteOrderInfoResult.getOrderInfo().getCarNo();
                        mTvCarNo.setText(carNoText);
                    }
                    //起点和终点站
                    mTvStartEnd.setText(getCustomRouteOrderInfoResult.getOrderInfo().getBStaName() + "----" + getCustomRouteOrderInfoResult.getOrderInfo().getEStaName());
                    if (getCustomRouteOrderInfoResult.getOrderInfo().getTickets().size() != 0) {
                        // The refund button shows when at least one ticket of the order is below
                        // state 3, which processTicket's comments call not yet checked.
                        boolean bTkState = false;
                        for (GetCustomRouteOrderInfoResult.OrderInfo.Tickets tickets : getCustomRouteOrderInfoResult.getOrderInfo().getTickets()) {
                            if (tickets.getTkState() < 3) {
                                bTkState = true;
                            }
                        }

                        if (bTkState) {
                            UiUtils.setVisible(mBtRefund);
                        } else {
                            UiUtils.setGone(mBtRefund);
                        }


                        if (mTickets == null) {//默认为SFlag为1的票，没有则为第一张
                            for (int i = 0; i < getCustomRouteOrderInfoResult.getOrderInfo().getTickets().size(); i++) {
                                if (getCustomRouteOrderInfoResult.getOrderInfo().getTickets().get(i).getSFlag() == 1) {
                                    mTickets = getCustomRouteOrderInfoResult.getOrderInfo().getTickets().get(i);
                                    break;
                                }
                            }
                            if (mTickets == null) {
                                mTickets = getCustomRouteOrderInfoResult.getOrderInfo().getTickets().get(0);
                            }
                        } else {//定位到刷新之前的那一天
                            // If no ticket in the new response has the old date, mTickets keeps
                            // the object from the previous response.
                            String strDate = mTickets.getDate();
                            for (int i = 0; i < getCustomRouteOrderInfoResult.getOrderInfo().getTickets().size(); i++) {
                                if (StringUtil.isEqualsString(getCustomRouteOrderInfoResult.getOrderInfo().getTickets().get(i).getDate(), strDate)) {
                                    mTickets = getCustomRouteOrderInfoResult.getOrderInfo().getTickets().get(i);
                                    break;
                                }
                            }
                        }

                        processTicket();
                        if (mIsResumed) {
                            startGetTicketStateTimer();
                        }
                    }
                    // The grid is sized to the ticket count before the adapter is told its list
                    // changed.
                    UiUtils.setVisible(mLlTickets);
                    lstTickets.clear();
                    lstTickets.addAll(getCustomRouteOrderInfoResult.getOrderInfo().getTickets());
                    setGridView(lstTickets.size());
                    mCustomRouteOrderDateAdapter.notifyDataSetChanged();
                } else {
                    // With no order info, the map button is hidden. The ticket-code row is made
                    // invisible, so it keeps its space, and the ticket list, QR panel and refund
                    // button are removed.
                    setRightTextVisibility(View.GONE);
                    UiUtils.setInvisible(mLlTicketCode);
                    UiUtils.setGone(mLlTickets, mLlQrImage, mBtRefund);
                }
                break;
            // Ticket state poll result. Only entries for the current ticket's id are compared. For
            // an anonymous ticket the ticket's own state is compared; otherwise only the entry
            // whose identity matches the selected passenger row counts. Any mismatch calls
            // getOrderInfo, whose response stops and restarts polling.
            case UI_REQUEST_GETCUSTOMROUTETICKETSTATE:
                LoggerUtil.LogI(getString(R.string.customroute_ticketstate) + result);
                GetCustomRouteTicketStateResult getCustomRouteTicketStateResult = JsonUtil.fromJson(result, GetCustomRouteTicketStateResult.class);
                if (getCustomRouteTicketStateResult.getErrNo() != 0) {
                    return;
                }
                if (lstPsgers.size() == 0) {
                    if (getCustomRouteTicketStateResult.getTkInfos() != null) {
                        for (TkInfo tkInfo : getCustomRouteTicketStateResult.getTkInfos()) {
                            if (StringUtil.isEqualsString(tkInfo.getTkId(), mTickets.getTkId())) {
                                if (mTickets.getTkState() != tkInfo.getTkState()) {
                                    getOrderInfo();
                                }
                            }
                        }
                    }
                } else {
                    if (lstPsgers.get(selPosition) != null) {
                        if (getCustomRouteTicketStateResult.getTkInfos() != null) {
                            for (TkInfo tkInfo : getCustomRouteTicketStateResult.getTkInfos()) {
                                if (StringUtil.isEqualsString(tkInfo.getTkId(), mTickets.getTkId())) {
                                    if (StringUtil.isEqualsString(tkInfo.getIdentity(), lstPsgers.get(selPosition).getIdentity())) {
                                        if (lstPsgers.get(selPosition).getTkState() != tkInfo.getTkState()) {
                                            getOrderInfo();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;


            // The check-in response is read as a LoginInfoResult only for errNo and msg. The
            // server message wins over the default text, the open dialog is told the outcome, and
            // only success reloads the order so the new ticket state shows.
            case UI_REQUEST_CHECKCUSTOMROUTETICKET:
                LoggerUtil.LogI("定制班线检票" + result);
                LoginInfoResult loginInfoResult = JsonUtil.fromJson(result, LoginInfoResult.class);
                if (loginInfoResult.getErrNo() != 0) {
                    if (StringUtil.isEmptyString(loginInfoResult.getMsg())) {
                        UiUtils.show(CommCustomRouteOrderDetailActivity.this, getString(com.cymelio.passenger.R.string.customroute_check_failed));
                    } else {
                        UiUtils.show(CommCustomRouteOrderDetailActivity.this, loginInfoResult.getMsg());
                    }
                    if (dialog != null) {
                        dialog.CheckFailed();
                    }
                } else {
                    if (StringUtil.isEmptyString(loginInfoResult.getMsg())) {
                        UiUtils.show(CommCustomRouteOrderDetailActivity.this, getString(com.cymelio.passenger.R.string.customroute_check_sucess));
                    } else {
                        UiUtils.show(CommCustomRouteOrderDetailActivity.this, loginInfoResult.getMsg());
                    }
                    if (dialog != null) {
                        if (dialog != null) {
                            dialog.CheckSuccess();
                        }

                    }
                    getOrderInfo();
                }
                break;
        }
    }

    /**
     * Draws mTickets into the ticket area and rebuilds lstPsgers. It is called after each order
     * response and each date tap, so it resets every panel it controls.
     */
    private void processTicket() {
        if (mTickets != null) {
            // The map button is hidden first. It is shown again only when order state is 100, the
            // ticket state is at most 3, and the ticket's date equals today's date formatted as
            // yyyy-MM-dd.
            setRightTextVisibility(View.GONE);

            //判断当前是不是当天的，如果是当天的，才显示地图按钮
            if (getCustomRouteOrderInfoResult.getOrderInfo().getOrderState() == 100) {
                if (mTickets.getTkState() <= 3) {
                    strNowDate = format.format(Calendar.getInstance().getTime());
                    if (StringUtil.isEqualsString(strNowDate, mTickets.getDate())) {
                        setRightTextVisibility(View.VISIBLE);
                    }
                }
            }

            if (StringUtil.isEmptyString(mTickets.getTkCode())) {
                UiUtils.setGone(mLlTicketCode);
            } else {
                UiUtils.setVisible(mLlTicketCode);
                mTvTicketCode.setText(mTickets.getTkCode());
            }
            //座位号
            mTvSeatNo.setText(mTickets.getSeatNo());


            // Named order: one row per TkInfo whose ticket id matches, joined to the passenger
            // with the same identity. The policy number comes from that passenger's insured entry
            // for this ticket; the last match wins. A TkInfo with no matching passenger still adds
            // a row holding only state and qrShow. For example, two passengers both on this ticket
            // give two rows.
            lstPsgers.clear();
            if (getCustomRouteOrderInfoResult.getOrderInfo().getPsgers() != null && getCustomRouteOrderInfoResult.getOrderInfo().getPsgers().size() != 0) {
                if (getCustomRouteOrderInfoResult.getOrderInfo().getTkInfos() != null) {
                    for (TkInfo tkInfo : getCustomRouteOrderInfoResult.getOrderInfo().getTkInfos()) {
                        if (StringUtil.isEqualsString(tkInfo.getTkId(), mTickets.getTkId())) {
                            PsgBean psgBean = new PsgBean();
                            psgBean.setTkState(tkInfo.getTkState());
                            psgBean.setQrShow(mTickets.getQrShow());
                            GetCustomRouteOrderInfoResult.OrderInfo.Psgers mPsgers = null;
                            for (GetCustomRouteOrderInfoResult.OrderInfo.Psgers psgers : getCustomRouteOrderInfoResult.getOrderInfo().getPsgers()) {
                                if (StringUtil.isEqualsString(tkInfo.getIdentity(), psgers.getIdentity())) {
                                    mPsgers = psgers;
                                    break;
                                }
                            }
                            if (mPsgers != null) {
                                psgBean.setIdType(mPsgers.getIdType());
                                psgBean.setIdentity(mPsgers.getIdentity());
                                psgBean.setName(mPsgers.getName());
                                psgBean.setPhone(mPsgers.getPhone());
                                psgBean.setPType(mPsgers.getPType());
                                if (mPsgers.getInsureds() != null) {
                                    for (GetCustomRouteOrderInfoResult.OrderInfo.Insureds insured : mPsgers.getInsureds()) {
                                        if (StringUtil.isEqualsString(insured.getTkId(), mTickets.getTkId())) {
                                            psgBean.setPcyNo(insured.getPcyNo());
                                        }
                                    }
                                }
                            }
                            lstPsgers.add(psgBean);
                        }
                    }
                }
                mCustomRouteOrderPsgTicAdapter.setAnonymity(false);
            } else {
                // No passenger list: a single anonymous row carries the ticket's state, qrShow
                // flag and ticket count.
                PsgBean psgBean = new PsgBean();
                psgBean.setTkState(mTickets.getTkState());
                psgBean.setQrShow(mTickets.getQrShow());
                psgBean.setTkCount(mTickets.getTkCount());
                lstPsgers.add(psgBean);
                mCustomRouteOrderPsgTicAdapter.setAnonymity(true);
            }
            // The previously selected row index is kept across dates and reloads, unless it is
            // past the end of the new list.
            if (selPosition >= lstPsgers.size()) {
                selPosition = 0;
            }
            mCustomRouteOrderPsgTicAdapter.setSelPosition(selPosition);
            mCustomRouteOrderPsgTicAdapter.setOrderStatus(getCustomRouteOrderInfoResult.getOrderInfo().getOrderState());
            mCustomRouteOrderPsgTicAdapter.notifyDataSetChanged();

            // Below state 3 the state text is hidden and the QR panel is set up. With qrIDcard 0
            // only the QR can show; a missing QR code or qrShow 0 shows the orange unchecked text
            // instead.
            if (mTickets.getTkState() < 3) {//未检票
                UiUtils.setGone(mLlTicketState);
                if (mTickets.getQrIDcard() == 0) {//二维码、身份证显示
                    mTvTip.setText(getResources().getString(R.string.custom_route_qrcode_scan_tip));
                    if (StringUtil.isEmptyString(mTickets.getQrCode()) || mTickets.getQrShow() == 0) {
                        UiUtils.setGone(mLlQrImage);
                        UiUtils.setVisible(mLlTicketState);
                        mTvTicketState.setTextColor(getResources().getColor(R.color.orange));
                        mTvTicketState.setText(getString(R.string.custom_route_uncheck));
                    } else {
                        UiUtils.setVisible(mLlQrImage, mIvQrImage);
                        UiUtils.setGone(mIvIdCardImage);
                        UiUtils.setInvisible(mLlImageLeft, mLlImageRight);
                        // The QR bitmap is generated locally from the ticket's code at 100 dp
                        // square, with no logo.
                        Bitmap qrBitmap = CodeUtils.createImage(mTickets.getQrCode(), Utils.Dp2Px(this, 100), Utils.Dp2Px(this, 100), null);
                        mIvQrImage.setImageBitmap(qrBitmap);
                        mTvTip.setText(getResources().getString(R.string.custom_route_qrcode_scan_tip));
                    }

                } else {//qrIDcard不为0，二维码和身份证可切换显示
                    // Switchable mode without a usable QR: only the ID-card image shows and both
                    // switch arrows are hidden, so the user cannot switch to an empty QR view.
                    if (StringUtil.isEmptyString(mTickets.getQrCode()) || mTickets.getQrShow() == 0) {
                        UiUtils.setVisible(mLlQrImage, mIvIdCardImage);
                        UiUtils.setGone(mIvQrImage);
                        UiUtils.setInvisible(mLlImageLeft, mLlImageRight);
                        mTvTip.setText(getResources().getString(R.string.custom_route_carid_scan_tip));
                    } else {
                        UiUtils.setVisible(mLlQrImage);
                        Bitmap qrBitmap = CodeUtils.createImage(mTickets.getQrCode(), Utils.Dp2Px(this, 100), Utils.Dp2Px(this, 100), null);
                        mIvQrImage.setImageBitmap(qrBitmap);
                        // With a QR code, whichever image is already visible is kept, so a reload
                        // triggered by polling does not undo the user's choice. The arrow for the
                        // other image is shown. If neither image is visible, the QR view is the
                        // default.
                        if (mIvIdCardImage.getVisibility() == View.VISIBLE) {
                            UiUtils.setVisible(mLlImageLeft);
                            UiUtils.setInvisible(mLlImageRight);
                            mTvTip.setText(getResources().getString(R.string.custom_route_carid_scan_tip));
                        } else if (mIvQrImage.getVisibility() == View.VISIBLE) {
                            UiUtils.setVisible(mLlImageRight);
                            UiUtils.setInvisible(mLlImageLeft);
                            mTvTip.setText(getResources().getString(R.string.custom_route_qrcode_scan_tip));
                        } else {
                            UiUtils.setVisible(mLlQrImage, mIvQrImage, mLlImageRight);
                            UiUtils.setGone(mIvIdCardImage);
                            UiUtils.setInvisible(mLlImageLeft);
                            mTvTip.setText(getResources().getString(R.string.custom_route_qrcode_scan_tip));
                        }


                    }

                }

            } else if (mTickets.getTkState() == 3) {//已检票
                UiUtils.setGone(mLlQrImage);
                UiUtils.setVisible(mLlTicketState);
                mTvTicketState.setTextColor(getResources().getColor(R.color.green));
                mTvTicketState.setText(getString(R.string.custom_route_have_check));
            } else if (mTickets.getTkState() == 4) {//已退款
                UiUtils.setGone(mLlQrImage);
                UiUtils.setVisible(mLlTicketState);
                mTvTicketState.setTextColor(getResources().getColor(R.color.bg_red));
                mTvTicketState.setText(getString(R.string.custom_route_refunded));
            } else if (mTickets.getTkState() == 5) {//已作废
                UiUtils.setGone(mLlQrImage);
                UiUtils.setVisible(mLlTicketState);
                mTvTicketState.setTextColor(getResources().getColor(R.color.bg_red));
                mTvTicketState.setText(getString(R.string.custom_route_voided));
            }

            //刷新所有票的显示在车站检票
            if (!StringUtil.isEmptyString(mTickets.getFTime())) {
                UiUtils.setVisible(mTvDesc);
                //显示在车站检票
                String timeText = mTickets.getFTime() + " " +
                        getCustomRouteOrderInfoResult.getOrderInfo().getBStaName() +
                        getString(R.string.custom_route_tip);
                Utils.setTimeColor(this, mTvDesc, timeText, 1.2f, "([01]?\\d|2[0-3]):[0-5]?\\d");
            } else {
                UiUtils.setGone(mTvDesc);
            }
            //车号
            if (StringUtil.isEmptyString(mTickets.getCarNo())) {
                UiUtils.setGone(mTvCarNo);
            } else {
                UiUtils.setVisible(mTvCarNo);
                String carNoText = mTickets.getCarNo();
                mTvCarNo.setText(carNoText);
            }
        } else {
            // With no ticket, the seat text is cleared and all three ticket panels are removed.
            mTvSeatNo.setText("");
            UiUtils.setGone(mLlQrImage, mLlTicketCode, mLlTicketState);
        }

    }

    /**
     * Created during construction on the main thread, so handleMessage runs there. The Timer
     * thread only posts message 0, and the request reads mTickets on the UI thread. If mTickets is
     * null, no request goes out.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (mTickets != null) {
                        requestTicketState(mTickets.getTkId(), mTickets.getTkCode());
                    }
                    break;
            }
        }
    };

    /**
     * Does nothing if a timer already exists, so callers that want to switch tickets stop it
     * first.
     */
    public void startGetTicketStateTimer() {
        if (mGetTicketStateTimer != null) {
            return;
        }
        mGetTicketStateTimer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 0;
                mHandler.sendMessage(message);
            }
        };
        // 定时任务，延时0毫秒，每隔3秒查询一次票状态
        mGetTicketStateTimer.scheduleAtFixedRate(timerTask, 0L, 3000L);
    }

    /**
     * Both references are nulled because a cancelled Timer cannot schedule again. The next start
     * then creates a fresh Timer and task.
     */
    public void stopGetTicketStateTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (mGetTicketStateTimer != null) {
            mGetTicketStateTimer.cancel();
            mGetTicketStateTimer = null;
        }
    }

    /**
     * Reads the extras, creates the request task and the two lists, and wires the date grid,
     * passenger list and QR/ID-card switch arrows. The lists are created before the adapters that
     * receive them.
     */
    private void init() {
        if (getIntent() != null) {
            Intent i = getIntent();
            mLoginInfo = (LoginInfo) i.getSerializableExtra("loginfo");
            oId = i.getExtras().getString("oId");
            mBistype = i.getExtras().getInt("bistype");

        }
        mHttpRequestTask = new HttpRequestTask();
        lstPsgers = new ArrayList<>();
        lstTickets = new ArrayList<>();
        mCustomRouteOrderDateAdapter = new CustomRouteOrderDateAdapter(this, lstTickets);
        mGvDate.setAdapter(mCustomRouteOrderDateAdapter);

        // Date tap: polling stops, the grid selection and mTickets move to the tapped date, and
        // the ticket area is redrawn. Restarting the timer sends the first state request for the
        // new ticket at once, because the delay is 0.
        mGvDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stopGetTicketStateTimer();
                mCustomRouteOrderDateAdapter.setSelPosition(position);
                mCustomRouteOrderDateAdapter.notifyDataSetChanged();
                mTickets = lstTickets.get(position);
                processTicket();
                startGetTicketStateTimer();
            }
        });

        mCustomRouteOrderPsgTicAdapter = new CustomRouteOrderPsgTicAdapter(this, lstPsgers);
        // Row action: any previous check dialog is dismissed, and a new one is built from the
        // stored order and current ticket. Confirming sends a check request with mTickets' ticket
        // id as it is at that moment; the outcome returns to OnHttpResponse.
        mCustomRouteOrderPsgTicAdapter.setOnItemClickListener(new CustomRouteOrderDetailTicketAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new CheckTicketDialog(CommCustomRouteOrderDetailActivity.this, getCustomRouteOrderInfoResult, mTickets);
                dialog.setOnConfirmClickListener(new CheckTicketDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClickListener() {
                        requestCheckCustomRoute(mTickets.getTkId());
                    }
                });
                dialog.show();
                Utils.setDialogWindowAttr(dialog, CommCustomRouteOrderDetailActivity.this);
            }
        });

        mLvTickets.setAdapter(mCustomRouteOrderPsgTicAdapter);
        // Row tap: updates selPosition, which the state poll uses to pick the passenger to
        // compare, then restarts polling.
        mLvTickets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stopGetTicketStateTimer();
                selPosition = position;
                mCustomRouteOrderPsgTicAdapter.setSelPosition(selPosition);
                mCustomRouteOrderPsgTicAdapter.notifyDataSetChanged();
                startGetTicketStateTimer();
            }
        });

        // Left arrow: switches to the QR image. The arrow for the view now shown becomes invisible
        // rather than gone, so the layout keeps its width. processTicket reads these visibilities
        // on reload.
        mLlImageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.setVisible(mIvQrImage, mLlImageRight);
                UiUtils.setInvisible(mLlImageLeft);
                UiUtils.setGone(mIvIdCardImage);
                mTvTip.setText(getResources().getString(R.string.custom_route_qrcode_scan_tip));
            }
        });

        // Right arrow: switches to the ID-card image and the ID-card scan tip, the mirror of the
        // left arrow.
        mLlImageRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.setVisible(mIvIdCardImage, mLlImageLeft);
                UiUtils.setInvisible(mLlImageRight);
                UiUtils.setGone(mIvQrImage);
                mTvTip.setText(getResources().getString(R.string.custom_route_carid_scan_tip));
            }
        });

    }

    /**
     * Builds the check request. Phone and token are included only when login info exists, with the
     * order id from the last stored response, the ticket id and a UTC time string. The remaining
     * fields are fixed values.
     */
    private void requestCheckCustomRoute(String tkId) {
        CheckCustomRouteTicket checkCustomRouteTicket = new CheckCustomRouteTicket();
        if (mLoginInfo != null) {
            checkCustomRouteTicket.setPhone(mLoginInfo.getPhone());
            checkCustomRouteTicket.setToken(mLoginInfo.getToken());
        }
        checkCustomRouteTicket.setSig("");
        checkCustomRouteTicket.setOid(getCustomRouteOrderInfoResult.getOrderInfo().getOId());
        checkCustomRouteTicket.setTkid(tkId);
        checkCustomRouteTicket.setTime(Utils.getUTCTimeStr());
        checkCustomRouteTicket.setSpeed("");
        checkCustomRouteTicket.setDirection(1);
        checkCustomRouteTicket.setLat(0.0);
        checkCustomRouteTicket.setLng(0.0);
        checkCustomRouteTicket.setAddress("");
        mHttpRequestTask.requestCheckCustomRouteTicket(checkCustomRouteTicket);
    }

    /**
     * Builds the ticket-state request, which carries the ticket code as well. It is reached only
     * from the Handler while polling. Polling starts only after an order response has been stored,
     * so getCustomRouteOrderInfoResult is set when this runs.
     */
    private void requestTicketState(String strTkId, String strTicketCode) {
        GetCustomRouteTicketState getCustomRouteTicketState = new GetCustomRouteTicketState();
        if (mLoginInfo != null) {
            getCustomRouteTicketState.setPhone(mLoginInfo.getPhone());
            getCustomRouteTicketState.setToken(mLoginInfo.getToken());
        }
        getCustomRouteTicketState.setSig("");
        getCustomRouteTicketState.setOid(getCustomRouteOrderInfoResult.getOrderInfo().getOId());
        getCustomRouteTicketState.setTkid(strTkId);
        getCustomRouteTicketState.setTicketcode(strTicketCode);
        getCustomRouteTicketState.setTime(Utils.getUTCTimeStr());
        getCustomRouteTicketState.setSpeed("");
        getCustomRouteTicketState.setDirection(1);
        getCustomRouteTicketState.setLat(0.0);
        getCustomRouteTicketState.setLng(0.0);
        getCustomRouteTicketState.setAddress("");
        mHttpRequestTask.requestGetCustomRouteTicketState(getCustomRouteTicketState);
    }


    /**
     * Shows the loading dialog, which OnHttpResponse dismisses, and requests the order using the
     * intent's oId, not the id from a previous response.
     */
    private void getOrderInfo() {
        showProgressDialog(getResources().getString(R.string.loading));
        GetCustomRouteOrderInfo getCustomRouteOrderInfo = new GetCustomRouteOrderInfo();
        if (mLoginInfo != null) {
            getCustomRouteOrderInfo.setPhone(mLoginInfo.getPhone());
            getCustomRouteOrderInfo.setToken(mLoginInfo.getToken());
        }
        getCustomRouteOrderInfo.setSig("");
        getCustomRouteOrderInfo.setOid(oId);
        getCustomRouteOrderInfo.setTime(Utils.getUTCTimeStr());
        getCustomRouteOrderInfo.setSpeed("");
        getCustomRouteOrderInfo.setDirection(1);
        getCustomRouteOrderInfo.setLat(0.0);
        getCustomRouteOrderInfo.setLng(0.0);
        getCustomRouteOrderInfo.setAddress("");
        mHttpRequestTask.requestGetCustomRouteOrderInfo(getCustomRouteOrderInfo);
    }

    /**
     * Current check dialog, replaced on each row action. The check response calls CheckFailed or
     * CheckSuccess on it.
     */
    private CheckTicketDialog dialog;
    /**
     * Matches the date strings on tickets, which processTicket compares with today to decide on
     * the map button.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private String strNowDate;
    /**
     * Selected passenger row, shared by the row-tap handler, processTicket and the state poll.
     */
    private int selPosition = 0;

    private void setGridView(int size) {

        // Returning true for ACTION_MOVE keeps drags from reaching the GridView's own handling.
        // Taps still pass through, so date clicks work.
        mGvDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        // One column per ticket keeps all dates on a single row inside the horizontal scroll view.
        mGvDate.setNumColumns(size);
        int nTwoScreenRadio = 3;
        // If Dp2Px gives 3 px per dp on a 1080 px screen: widthPixels = 1080 - 90 = 990,
        // nWidthPerGrid = 990 / 9 = 110. Each cell is then Dp2Px(110) = 330 px, and five tickets
        // give 1650 px.
        int widthPixels = Utils.getScreenHW(this)[0] - Utils.Dp2Px(this, 30f);
        int nWidthPerGrid = widthPixels / Utils.Dp2Px(this, nTwoScreenRadio);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mGvDate.getLayoutParams();
        linearParams.width = size * Utils.Dp2Px(this, nWidthPerGrid);// 总宽度：gridView宽度。
        mGvDate.setLayoutParams(linearParams);
        // Three or fewer dates get no arrows and no scroll listener. With more, the starting arrow
        // depends on the grid's selection: past index 3 only the left arrow shows, otherwise only
        // the right.
        if (lstTickets.size() <= 3) {
            UiUtils.setInvisible(mIvScrollDateLeft, mIvScrollDateRight);
            mSvTicketDate.setScrollStateListener(null);
        } else {
            if (mCustomRouteOrderDateAdapter.getSelPosition() > 3) {
                UiUtils.setInvisible(mIvScrollDateRight);
                UiUtils.setVisible(mIvScrollDateLeft);
            } else {
                UiUtils.setInvisible(mIvScrollDateLeft);
                UiUtils.setVisible(mIvScrollDateRight);
            }
            // Edge callbacks keep the arrows in step with scrolling. At an edge the arrow toward
            // it hides; leaving an edge shows both.
            mSvTicketDate.setScrollStateListener(new ExtendedHorizontalScrollView.IScrollStateListener() {
                @Override
                public void onScrollMostLeft() {
                    UiUtils.setInvisible(mIvScrollDateLeft);
                    UiUtils.setVisible(mIvScrollDateRight);
                }

                @Override
                public void onScrollFromMostLeft() {
                    UiUtils.setVisible(mIvScrollDateLeft);
                    UiUtils.setVisible(mIvScrollDateRight);
                }

                @Override
                public void onScrollMostRight() {
                    UiUtils.setInvisible(mIvScrollDateRight);
                    UiUtils.setVisible(mIvScrollDateLeft);
                }

                @Override
                public void onScrollFromMostRight() {
                    UiUtils.setVisible(mIvScrollDateRight);
                    UiUtils.setVisible(mIvScrollDateLeft);
                }
            });
        }
    }
}
