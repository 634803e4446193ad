/*
 * Shows the details of one custom-route order and keeps the selected ticket's state current. Each
 * onResume requests the order info through HttpRequestTask, and OnHttpResponse fills the views,
 * chooses or re-finds the selected ticket in mTickets, and, while the activity is resumed, starts
 * a 3-second Timer. Each tick posts to mHandler, which requests that ticket's state, and a changed
 * state triggers a fresh order-info request. Tapping a ticket re-selects it and restarts polling.
 * The adapter's own click callback also opens a CheckTicketDialog whose confirm sends a check
 * request, and a successful check reloads the order.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.cymelio.passenger.adapter.CustomRouteOrderDetailPassengerAdapter;
import com.cymelio.passenger.adapter.CustomRouteOrderDetailTicketAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.CustomRouteInfo;
import com.cymelio.passenger.bean.requestbean.CheckCustomRouteTicket;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteTicketState;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteTicketStateResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRoutesResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.CheckTicketDialog;
import com.cymelio.passenger.widget.filter.view.NoScrollListview;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every network reply for this screen arrives in OnHttpResponse, keyed by RequestCode; the
 * listener is registered again on each onResume.
 */
public class CustomRouteOrderDetailActivity extends BackableBaseActivity implements OnHttpResponseListener {
    @BindView(R.id.tvTripOId)
    TextView mTvTripOId;
    @BindView(R.id.tvDesc)
    TextView mTvDesc;
    @BindView(R.id.tvCarNo)
    TextView mTvCarNo;
    @BindView(R.id.tvPsgDesc)
    TextView mTvPsgDesc;
    @BindView(R.id.tvStartEnd)
    TextView mTvStartEnd;
    @BindView(R.id.llPassenger)
    LinearLayout mLlPassenger;
    @BindView(R.id.lvPassenger)
    NoScrollListview mLvPassenger;
    @BindView(R.id.tvSeatNo)
    TextView mTvSeatNo;
    @BindView(R.id.ivQrImage)
    ImageView mIvQrImage;
    @BindView(R.id.llQrImage)
    LinearLayout mLlQrImage;
    @BindView(R.id.tvShName)
    TextView mTvShName;
    @BindView(R.id.tvTicketCode)
    TextView mTvTicketCode;
    @BindView(R.id.llTicketCode)
    LinearLayout mLlTicketCode;
    @BindView(R.id.tvTicketState)
    TextView mTvTicketState;
    @BindView(R.id.llTicketState)
    LinearLayout mLlTicketState;
    @BindView(R.id.btRefund)
    Button mBtRefund;
    @BindView(R.id.lvTickets)
    NoScrollListview mLvTickets;
    @BindView(R.id.llTickets)
    LinearLayout mLlTickets;
    /**
     * Created in init, which runs from onCreate, so it exists before onResume sets its listener.
     */
    private HttpRequestTask mHttpRequestTask;
    private CustomRouteOrderDetailPassengerAdapter mCustomRouteOrderDetailPassengerAdapter;
    /**
     * Backing list owned by the passenger adapter; it is cleared and refilled, never replaced, so
     * the adapter keeps seeing the same list object.
     */
    private List<GetCustomRouteOrderInfoResult.OrderInfo.Psgers> lstPsgers;
    private CustomRouteOrderDetailTicketAdapter mCustomRouteOrderDetailTicketAdapter;
    /**
     * Backing list owned by the ticket adapter; item clicks index into it by position, so it must
     * stay in step with what the list view shows.
     */
    private List<GetCustomRouteOrderInfoResult.OrderInfo.Tickets> lstTickets;
    /**
     * Read from the "loginfo" extra; when null, requests go out without phone and token.
     */
    private LoginInfo mLoginInfo;
    private int mBistype;
    /**
     * Order id from the intent; every order-info request sends it, so reloads work before any
     * result has arrived.
     */
    private String oId;
    /**
     * Non-null only while polling; startGetTicketStateTimer checks it so repeated calls never
     * stack a second timer.
     */
    private Timer mGetTicketStateTimer;
    /**
     * True between onResume and onPause; a reply that arrives after onPause therefore does not
     * restart polling.
     */
    private boolean mIsResumed;
    /**
     * Latest order result with errNo 0, or null before the first one; the map icon, refund button,
     * check dialog and both ticket requests read from it.
     */
    private GetCustomRouteOrderInfoResult getCustomRouteOrderInfoResult;
    /**
     * Currently selected ticket; it survives reloads and is swapped for the fresh object with the
     * same date, so state comparisons use current data.
     */
    private GetCustomRouteOrderInfoResult.OrderInfo.Tickets mTickets;
    private int selectposition;
    /**
     * Today's date in the "yyyy-MM-dd" form below, compared as a string with the ticket date, so
     * ticket dates must use the same form to match.
     */
    private String strNowDate;
    private CheckTicketDialog dialog;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Built without a Looper argument while the activity is constructed on the main thread, so
     * timer ticks posted from the Timer thread are handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // What 0 is the only message, sent by the timer task once per tick.
                case 0:
                    // Polls only while a ticket is selected, using its id and ticket code.
                    if (mTickets != null)
                        requestTicketState(mTickets.getTkId(), mTickets.getTkCode());
                    break;
            }
        };
    };

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customrouteorderdetail);
        // Must follow setContentView so the @BindView fields can find their views.
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.tripdetail_title));
        setRightTextVisibility(View.GONE);
        setRightVisibility(View.VISIBLE);
        setRightIcon(R.drawable.customroute_map);
        // Right icon is sized to 60 by 40 dp, converted to pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.Dp2Px(this, 60), Utils.Dp2Px(this, 40));
        setRightIconParams(lp);
        setRightIconOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps before the first successful load, or when that load carried no
                // order info.
                if (getCustomRouteOrderInfoResult == null || getCustomRouteOrderInfoResult.getOrderInfo() == null)
                    return;
                Intent intent = new Intent(CustomRouteOrderDetailActivity.this, CustomRouteOrderMapActivity.class);
                Bundle bundle = new Bundle();
                // The map screen receives a Routes object holding only the route id, plus a
                // CustomRouteInfo with start station, end station and car number.
                GetCustomRoutesResult.Routes mRoutes = new GetCustomRoutesResult.Routes();
                mRoutes.setRid(getCustomRouteOrderInfoResult.getOrderInfo().getRId());
                CustomRouteInfo mCustomRouteInfo = new CustomRouteInfo();
                mCustomRouteInfo.setBStaName(getCustomRouteOrderInfoResult.getOrderInfo().getBStaName());
                mCustomRouteInfo.setEStaName(getCustomRouteOrderInfoResult.getOrderInfo().getEStaName());
                mCustomRouteInfo.setCarNo(getCustomRouteOrderInfoResult.getOrderInfo().getCarNo());
                bundle.putSerializable("customRouteInfo", mCustomRouteInfo);
                bundle.putSerializable("route", mRoutes);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Runs after binding because init attaches adapters to the bound list views.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listener is set before the reload so its reply is delivered here.
        mHttpRequestTask.setOnHttpResponseListener(this);
        // The flag is set before getOrderInfo so the reply is allowed to start polling; reloading
        // on every resume also refreshes the order after returning from the refund or map screen.
        mIsResumed = true;
        getOrderInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared first so a reply still in flight cannot restart the timer that the next line
        // stops.
        mIsResumed = false;
        stopGetTicketStateTimer();
    }

    @Optional
    @OnClick({R.id.btRefund})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btRefund:
                Intent intent = new Intent(CustomRouteOrderDetailActivity.this, CustomRouteRefundActivity.class);
                Bundle bundle = new Bundle();
                // Passes the whole order result, not one ticket, under the "ticket" key.
                bundle.putSerializable("ticket", getCustomRouteOrderInfoResult);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String response) {
        // Any reply, including an error, closes the dialog opened by getOrderInfo.
        dismissProgressDialog();
        // On a request error the screen keeps its previous views and the timer keeps its current
        // state.
        if (requestCode == RequestCode.UI_REQUEST_ERROR)
            return;
        LoginInfoResult loginInfoResult;
        switch (requestCode) {
            case UI_REQUEST_GETCUSTOMROUTEORDERINFO:
                LoggerUtil.LogI(getString(R.string.getcustomrouteorderinfo) + response);
                GetCustomRouteOrderInfoResult orderInfoResult = JsonUtil.fromJson(response, GetCustomRouteOrderInfoResult.class);
                // A server error leaves the stored result and views unchanged.
                if (orderInfoResult.getErrNo() != 0) {
                    return;
                } else {
                    // Stored before the null check, so the map icon later sees a result whose
                    // order info is null and returns early.
                    getCustomRouteOrderInfoResult = orderInfoResult;
                    // Without order info, polling stops; the ticket code row keeps its space
                    // (invisible), while the ticket list, QR area and refund button are removed
                    // (gone).
                    if (getCustomRouteOrderInfoResult.getOrderInfo() == null) {
                        stopGetTicketStateTimer();
                        setRightTextVisibility(View.GONE);
                        UiUtils.setInvisible(mLlTicketCode);
                        UiUtils.setGone(mLlTickets, mLlQrImage, mBtRefund);
                        return;
                    }
                    // Every reload stops the timer; it restarts below only when tickets exist and
                    // the screen is resumed, and that restart polls at once.
                    stopGetTicketStateTimer();
                    mTvTripOId.setText(getCustomRouteOrderInfoResult.getOrderInfo().getOId());
                    // Order-level departure time and car number; processTicket overwrites both
                    // with the selected ticket's values when a ticket exists.
                    if (!StringUtil.isEmptyString(getCustomRouteOrderInfoResult.getOrderInfo().getFTime())) {
                        UiUtils.setVisible(mTvDesc);
                        String desc = new StringBuilder()
                                .append(getCustomRouteOrderInfoResult.getOrderInfo().getFTime()).append(" ")
                                .append(getCustomRouteOrderInfoResult.getOrderInfo().getBStaName())
                                .append(getString(R.string.custom_route_tip)).toString();
                        // The pattern matches clock times with hour 0-23 and minute 0-59, such as
                        // "08:30" or "7:5", inside desc; it is passed to Utils.setTimeColor
                        // together with 1.2f.
                        Utils.setTimeColor(CustomRouteOrderDetailActivity.this, mTvDesc, desc,
                                1.2f, "([01]?\\d|2[0-3]):[0-5]?\\d");
                    } else
                        UiUtils.setGone(mTvDesc);
                    if (StringUtil.isEmptyString(getCustomRouteOrderInfoResult.getOrderInfo().getCarNo()))
                        UiUtils.setGone(mTvCarNo);
                    else {
                        UiUtils.setVisible(mTvCarNo);
                        mTvCarNo.setText(getCustomRouteOrderInfoResult.getOrderInfo().getCarNo());
                    }

                    if (!StringUtil.isEmptyString(getCustomRouteOrderInfoResult.getOrderInfo().getPsgerDesc())) {
                        UiUtils.setVisible(mTvPsgDesc);
                        mTvPsgDesc.setText(getCustomRouteOrderInfoResult.getOrderInfo().getPsgerDesc());
                    } else
                        UiUtils.setGone(mTvPsgDesc);
                    mTvStartEnd.setText(new StringBuilder().append(getCustomRouteOrderInfoResult.getOrderInfo().getBStaName())
                            .append("----").append(getCustomRouteOrderInfoResult.getOrderInfo().getEStaName()).toString());
                    // The passenger section is shown only when the order lists at least one
                    // passenger.
                    if (getCustomRouteOrderInfoResult.getOrderInfo().getPsgers().size() != 0) {
                        UiUtils.setVisible(mLlPassenger);
                        lstPsgers.clear();
                        lstPsgers.addAll(getCustomRouteOrderInfoResult.getOrderInfo().getPsgers());
                        // NoScrollListview height is set through Utils.setListViewHeight so the
                        // list sits inside the page instead of scrolling.
                        Utils.setListViewHeight(mLvPassenger, 0);
                        mCustomRouteOrderDetailPassengerAdapter.notifyDataSetChanged();
                    } else
                        UiUtils.setGone(mLlPassenger);
                    // Refund is offered when any ticket has a state below 3; for example, states
                    // [3, 4] hide the button, while [1, 3] show it.
                    if (getCustomRouteOrderInfoResult.getOrderInfo().getTickets().size() != 0) {
                        boolean CanRefund = false;
                        for (GetCustomRouteOrderInfoResult.OrderInfo.Tickets Tickets : getCustomRouteOrderInfoResult.getOrderInfo().getTickets()) {
                            if (Tickets.getTkState() < 3) {
                                CanRefund = true;
                            }
                        }
                        if (CanRefund)
                            UiUtils.setVisible(mBtRefund);
                        else
                            UiUtils.setGone(mBtRefund);
                        // First load: the first ticket with sFlag 1 wins; if none has it, index 0
                        // is used.
                        if (mTickets == null) {
                            for (int i = 0; i < getCustomRouteOrderInfoResult.getOrderInfo().getTickets().size(); i++) {
                                if (getCustomRouteOrderInfoResult.getOrderInfo().getTickets().get(i).getSFlag() == 1) {
                                    mTickets = getCustomRouteOrderInfoResult.getOrderInfo().getTickets().get(i);
                                    selectposition = i;
                                    mCustomRouteOrderDetailTicketAdapter.setSelPosition(selectposition);
                                    break;
                                }
                            }

                            if (mTickets == null) {
                                mTickets = getCustomRouteOrderInfoResult.getOrderInfo().getTickets().get(0);
                                selectposition = 0;
                                mCustomRouteOrderDetailTicketAdapter.setSelPosition(selectposition);
                            }

                        } else {
                            // On a reload, the previous selection is found again by matching date;
                            // if no date matches, mTickets and selectposition keep their old
                            // values.
                            String tkDate = mTickets.getDate();
                            for (int i = 0; i < getCustomRouteOrderInfoResult.getOrderInfo().getTickets().size(); i++) {
                                if (StringUtil.isEqualsString(getCustomRouteOrderInfoResult.getOrderInfo().getTickets().get(i).getDate(), tkDate)) {
                                    mTickets = getCustomRouteOrderInfoResult.getOrderInfo().getTickets().get(i);
                                    selectposition = i;
                                    mCustomRouteOrderDetailTicketAdapter.setSelPosition(selectposition);
                                    break;
                                }
                            }
                        }
                        // Renders the selected ticket after the selection is settled.
                        processTicket();
                        // Polling starts only while resumed, so a reply after onPause leaves the
                        // timer stopped.
                        if (mIsResumed) {
                            startGetTicketStateTimer();
                        }
                    }
                    // The ticket list is refilled even when it is empty, and the adapter receives
                    // the order state along with it.
                    UiUtils.setVisible(mLlTickets);
                    lstTickets.clear();
                    lstTickets.addAll(getCustomRouteOrderInfoResult.getOrderInfo().getTickets());
                    Utils.setListViewHeight(mLvTickets, 0);
                    mCustomRouteOrderDetailTicketAdapter.setOrderStatus(getCustomRouteOrderInfoResult.getOrderInfo().getOrderState());
                    mCustomRouteOrderDetailTicketAdapter.notifyDataSetChanged();
                }
                break;
            case UI_REQUEST_CHECKCUSTOMROUTETICKET:
                LoggerUtil.LogI("定制班线检票" + response);
                // The check reply is parsed as LoginInfoResult; only errNo and msg are read.
                loginInfoResult = JsonUtil.fromJson(response, LoginInfoResult.class);
                if (loginInfoResult.getErrNo() != 0) {
                    // Shows the server message when there is one, otherwise a local failure text.
                    if (StringUtil.isEmptyString(loginInfoResult.getMsg())) {
                        UiUtils.show(CustomRouteOrderDetailActivity.this,
                                getString(R.string.customroute_check_failed));
                    } else {
                        UiUtils.show(CustomRouteOrderDetailActivity.this, loginInfoResult.getMsg());
                    }

                    // On failure the dialog is told and the order is not reloaded.
                    if (dialog != null)
                        dialog.CheckFailed();
                    return;
                } else {
                    if (StringUtil.isEmptyString(loginInfoResult.getMsg())) {
                        UiUtils.show(CustomRouteOrderDetailActivity.this, getString(R.string.customroute_check_sucess));
                    } else {
                        UiUtils.show(CustomRouteOrderDetailActivity.this, loginInfoResult.getMsg());
                    }
                    // On success the dialog is told, then the order is reloaded so the ticket
                    // state and views refresh.
                    if (dialog != null) {
                        if (dialog != null)
                            dialog.CheckSuccess();
                    }
                    getOrderInfo();
                }
                break;
            case UI_REQUEST_GETCUSTOMROUTETICKETSTATE:
                LoggerUtil.LogI(getString(R.string.customroute_ticketstate) + response);
                // Polled ticket-state reply.
                GetCustomRouteTicketStateResult mGetCustomRouteTicketStateResult = JsonUtil.fromJson(response, GetCustomRouteTicketStateResult.class);
                if (mGetCustomRouteTicketStateResult.getErrNo() != 0) {
                    return;
                }
                // Reloads only if the reply is for the selected ticket id and its state differs
                // from the cached one; for example, cached 1 and polled 3 trigger one reload, and
                // the reload replaces mTickets, so later polls compare against 3.
                if (mTickets != null
                        && StringUtil.isEqualsString(mTickets.getTkId(), mGetCustomRouteTicketStateResult.getTKid())
                        && mTickets.getTkState() != mGetCustomRouteTicketStateResult.getTkState()) {
                    //状态变化刷新订单状态
                    getOrderInfo();
                }
                break;
        }
    }

    /**
     * Renders the selected ticket into the code row, QR area, state row, seat, description and car
     * number; with no selection it clears the seat and hides the QR, code and state rows.
     */
    private void processTicket() {
        if (mTickets != null) {
            // Right text is shown only when the order state is 100, the ticket state is at most 3,
            // and the ticket date equals today's date.
            setRightTextVisibility(View.GONE);
            if (getCustomRouteOrderInfoResult.getOrderInfo().getOrderState() == 100) {
                if (mTickets.getTkState() <= 3) {
                    strNowDate = format.format(Calendar.getInstance().getTime());
                    if (StringUtil.isEqualsString(strNowDate, mTickets.getDate()))
                        setRightTextVisibility(View.VISIBLE);
                }
            }
            if (StringUtil.isEmptyString(mTickets.getTkCode())) {
                UiUtils.setGone(mLlTicketCode);
            } else {
                UiUtils.setVisible(mLlTicketCode);
                mTvTicketCode.setText(mTickets.getTkCode());
            }
            // Below 3 the state row is hidden first; a QR image replaces it only when qrCode is
            // non-empty and qrShow is not 0, otherwise an orange "uncheck" text appears.
            if (mTickets.getTkState() < 3) {
                UiUtils.setGone(mLlTicketState);
                if (StringUtil.isEmptyString(mTickets.getQrCode()) || mTickets.getQrShow() == 0) {
                    UiUtils.setGone(mLlQrImage);
                    UiUtils.setVisible(mLlTicketState);
                    mTvTicketState.setTextColor(getResources().getColor(R.color.orange));
                    mTvTicketState.setText(getString(R.string.custom_route_uncheck));
                } else {
                    UiUtils.setVisible(mLlQrImage);
                    // Generates a 100 dp square QR bitmap from the ticket's qrCode string with
                    // zxing's CodeUtils, passing null for the logo.
                    Bitmap mBitmap = CodeUtils.createImage(mTickets.getQrCode(), Utils.Dp2Px(CustomRouteOrderDetailActivity.this, 100),
                            Utils.Dp2Px(CustomRouteOrderDetailActivity.this, 100), null);
                    mIvQrImage.setImageBitmap(mBitmap);
                }
            } else if (mTickets.getTkState() == 3) {
                UiUtils.setGone(mLlQrImage);
                UiUtils.setVisible(mLlTicketState);
                mTvTicketState.setTextColor(getResources().getColor(R.color.green));
                mTvTicketState.setText(getString(R.string.custom_route_have_check));
            } else if (mTickets.getTkState() == 4) {
                UiUtils.setGone(mLlQrImage);
                UiUtils.setVisible(mLlTicketState);
                mTvTicketState.setTextColor(getResources().getColor(R.color.bg_red));
                mTvTicketState.setText(getString(R.string.custom_route_refunded));
            } else if (mTickets.getTkState() == 5) {
                UiUtils.setGone(mLlQrImage);
                UiUtils.setVisible(mLlTicketState);
                mTvTicketState.setTextColor(getResources().getColor(R.color.bg_red));
                mTvTicketState.setText(getString(R.string.custom_route_voided));
            }
            // The passenger adapter gets the selected ticket id, and both lists redraw so they
            // reflect the new selection.
            mCustomRouteOrderDetailPassengerAdapter.setTid(mTickets.getTkId());
            mCustomRouteOrderDetailPassengerAdapter.notifyDataSetChanged();
            mCustomRouteOrderDetailTicketAdapter.notifyDataSetChanged();
            mTvSeatNo.setText(mTickets.getSeatNo());
            // When the ticket has no departure time, the description is hidden, even if the
            // order-level time was shown earlier.
            if (!StringUtil.isEmptyString(mTickets.getFTime())) {
                UiUtils.setVisible(mTvDesc);
                String desc = new StringBuilder()
                        .append(mTickets.getFTime()).append(" ")
                        .append(getCustomRouteOrderInfoResult.getOrderInfo().getBStaName())
                        .append(getString(R.string.custom_route_tip)).toString();
                Utils.setTimeColor(CustomRouteOrderDetailActivity.this, mTvDesc, desc,
                        1.2f, "([01]?\\d|2[0-3]):[0-5]?\\d");
            } else
                UiUtils.setGone(mTvDesc);
            if (StringUtil.isEmptyString(mTickets.getCarNo()))
                UiUtils.setGone(mTvCarNo);
            else {
                UiUtils.setVisible(mTvCarNo);
                mTvCarNo.setText(mTickets.getCarNo());
            }
        } else {
            mTvSeatNo.setText("");
            UiUtils.setGone(mLlQrImage, mLlTicketCode, mLlTicketState);
        }

    }

    /**
     * Does nothing when a timer is already running.
     */
    public void startGetTicketStateTimer() {
        if (mGetTicketStateTimer == null) {
            mGetTicketStateTimer = new Timer();
            timerTask = new TimerTask() {
                public void run() {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            };

            // First tick runs at once, then every 3000 ms; the task runs on the Timer's own
            // thread, so it only posts a message to mHandler.
            mGetTicketStateTimer.scheduleAtFixedRate(timerTask, 0, 3000);
        }
    }

    /**
     * Kept so stopGetTicketStateTimer can cancel the scheduled task.
     */
    private TimerTask timerTask;

    /**
     * Safe to call when nothing is running; both references are nulled because a cancelled
     * java.util.Timer cannot schedule again, so the next start builds a new one.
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

    private void init() {
        if (getIntent() != null) {
            Intent mIntent = getIntent();
            // May be null when the extra is absent.
            mLoginInfo = (LoginInfo) mIntent.getSerializableExtra("loginfo");
            oId = mIntent.getExtras().getString("oId");
            mBistype = mIntent.getExtras().getInt("bistype");
        }
        mHttpRequestTask = new HttpRequestTask();
        lstPsgers = new ArrayList<>();
        mCustomRouteOrderDetailPassengerAdapter = new CustomRouteOrderDetailPassengerAdapter(CustomRouteOrderDetailActivity.this, lstPsgers);
        mLvPassenger.setAdapter(mCustomRouteOrderDetailPassengerAdapter);
        lstTickets = new ArrayList<>();
        mCustomRouteOrderDetailTicketAdapter = new CustomRouteOrderDetailTicketAdapter(CustomRouteOrderDetailActivity.this, lstTickets);
        // The adapter's own item callback selects the ticket, renders it, reloads if it has no QR
        // code, restarts polling, and opens a check dialog.
        mCustomRouteOrderDetailTicketAdapter.setOnItemClickListener(new CustomRouteOrderDetailTicketAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                // Stopped before the selection changes, so the restarted timer polls the newly
                // selected ticket straight away.
                stopGetTicketStateTimer();
                mCustomRouteOrderDetailTicketAdapter.setSelPosition(position);
                mTickets = lstTickets.get(position);
                selectposition = position;
                processTicket();
                // A ticket without a QR code triggers a full reload, and that reply re-finds this
                // ticket by date.
                if (StringUtil.isEmptyString(mTickets.getQrCode())) {
                    getOrderInfo();
                }
                startGetTicketStateTimer();
                // Any open dialog is dismissed, so only one check dialog is shown at a time.
                if (dialog != null)
                    dialog.dismiss();
                dialog = new CheckTicketDialog(CustomRouteOrderDetailActivity.this, getCustomRouteOrderInfoResult, mTickets);
                dialog.setOnConfirmClickListener(new CheckTicketDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClickListener() {
                        // Reads mTickets when confirm is tapped, so it checks whichever ticket is
                        // selected at that moment.
                        requestCheckCustomRoute(mTickets.getTkId());
                    }
                });
                dialog.show();
                // Window attributes are applied after show, once the dialog window exists.
                Utils.setDialogWindowAttr(dialog, CustomRouteOrderDetailActivity.this);
            }
        });
        mLvTickets.setAdapter(mCustomRouteOrderDetailTicketAdapter);
        // A plain row click selects the ticket the same way but opens no dialog.
        mLvTickets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stopGetTicketStateTimer();
                mCustomRouteOrderDetailTicketAdapter.setSelPosition(position);
                mTickets = lstTickets.get(position);
                selectposition = position;
                processTicket();
                if (StringUtil.isEmptyString(mTickets.getQrCode())) {
                    getOrderInfo();
                }
                startGetTicketStateTimer();
            }
        });
    }

    /*检票*/
    private void requestCheckCustomRoute(String tkId) {
        // Only phone, token, order id, ticket id and UTC time vary; sig, speed, direction, lat,
        // lng and address are sent as fixed values. The order id comes from the loaded result,
        // which exists once tickets are listed.
        CheckCustomRouteTicket mCheckCustomRouteTicket = new CheckCustomRouteTicket();
        if (mLoginInfo != null) {
            mCheckCustomRouteTicket.setPhone(mLoginInfo.getPhone());
            mCheckCustomRouteTicket.setToken(mLoginInfo.getToken());
        }
        mCheckCustomRouteTicket.setSig("");
        mCheckCustomRouteTicket.setOid(getCustomRouteOrderInfoResult.getOrderInfo().getOId());
        mCheckCustomRouteTicket.setTkid(tkId);
        mCheckCustomRouteTicket.setTime(Utils.getUTCTimeStr());
        mCheckCustomRouteTicket.setSpeed("");
        mCheckCustomRouteTicket.setDirection(1);
        mCheckCustomRouteTicket.setLat(0.0);
        mCheckCustomRouteTicket.setLng(0.0);
        mCheckCustomRouteTicket.setAddress("");
        mHttpRequestTask.requestCheckCustomRouteTicket(mCheckCustomRouteTicket);
    }

    /*获取车票状态*/
    private void requestTicketState(String tkId, String tkCode) {
        // Built like the check request, plus the ticket code; the reply is handled by the
        // UI_REQUEST_GETCUSTOMROUTETICKETSTATE branch of OnHttpResponse.
        GetCustomRouteTicketState mGetCustomRouteTicketState = new GetCustomRouteTicketState();
        if (mLoginInfo != null) {
            mGetCustomRouteTicketState.setPhone(mLoginInfo.getPhone());
            mGetCustomRouteTicketState.setToken(mLoginInfo.getToken());
        }
        mGetCustomRouteTicketState.setSig("");
        mGetCustomRouteTicketState.setOid(getCustomRouteOrderInfoResult.getOrderInfo().getOId());
        mGetCustomRouteTicketState.setTkid(tkId);
        mGetCustomRouteTicketState.setTicketcode(tkCode);
        mGetCustomRouteTicketState.setTime(Utils.getUTCTimeStr());
        mGetCustomRouteTicketState.setSpeed("");
        mGetCustomRouteTicketState.setDirection(1);
        mGetCustomRouteTicketState.setLat(0.0);
        mGetCustomRouteTicketState.setLng(0.0);
        mGetCustomRouteTicketState.setAddress("");
        mHttpRequestTask.requestGetCustomRouteTicketState(mGetCustomRouteTicketState);
    }

    /*获取订单详情*/
    private void getOrderInfo() {
        // The progress dialog opened here is closed by OnHttpResponse whenever any reply arrives.
        showProgressDialog(getResources().getString(R.string.loading));
        GetCustomRouteOrderInfo mGetCustomRouteOrderInfo = new GetCustomRouteOrderInfo();
        if (mLoginInfo != null) {
            mGetCustomRouteOrderInfo.setPhone(mLoginInfo.getPhone());
            mGetCustomRouteOrderInfo.setToken(mLoginInfo.getToken());
        }
        mGetCustomRouteOrderInfo.setSig("");
        // Uses the order id from the intent, not the loaded result, so this also works for the
        // first load.
        mGetCustomRouteOrderInfo.setOid(oId);
        mGetCustomRouteOrderInfo.setTime(Utils.getUTCTimeStr());
        mGetCustomRouteOrderInfo.setSpeed("");
        mGetCustomRouteOrderInfo.setDirection(1);
        mGetCustomRouteOrderInfo.setLat(0.0);
        mGetCustomRouteOrderInfo.setLng(0.0);
        mGetCustomRouteOrderInfo.setAddress("");
        mHttpRequestTask.requestGetCustomRouteOrderInfo(mGetCustomRouteOrderInfo);
    }
}
