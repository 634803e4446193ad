/*
 * Shows the tickets of one custom-route order and refunds the one the user picks, in two server
 * round trips. init reads the order from the intent extra "ticket" and copies its tickets into
 * lstTickets, and the list's item-click handler records which row is selected. The refund button
 * sends a GetCustomRouteBounceCharge request for the selected ticket. Its reply opens a confirm
 * dialog, and confirming sends RefundCustomRouteTicket with the reply's boCode. Both replies
 * arrive in OnHttpResponse, which works because onResume registers this activity as the listener
 * of the HttpRequestTask that init creates.
 */
package com.cymelio.passenger.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.RefundTicketAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteBounceCharge;
import com.cymelio.passenger.bean.requestbean.RefundCustomRouteTicket;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteBounceChargeResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.RefundCustomTicketResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CustomRouteRefundActivity extends BackableBaseActivity implements OnHttpResponseListener {

    /**
     * Tickets copied from the order in init. The row position from a click and the adapter's
     * selected position are used directly as indexes into this list. It stays empty when there is
     * no order extra or the order has no tickets.
     */
    private List<GetCustomRouteOrderInfoResult.OrderInfo.Tickets> lstTickets=new ArrayList<>();

    /**
     * Keeps two positions: the row last tapped (shown) and the row chosen for refund (selected).
     * The refund button treats a selected position of -1 as "nothing chosen".
     */
    private RefundTicketAdapter mRefundTicketAdapter;

    /**
     * Order read from the "ticket" extra. Its OId is sent with both requests, and the adapter is
     * built from this whole object.
     */
    private GetCustomRouteOrderInfoResult getCustomRouteOrderInfoResult;

    /**
     * Created in init during onCreate, so it already exists when onResume attaches the listener to
     * it.
     */
    private HttpRequestTask mHttpRequestTask;


    @BindView(R.id.lvTickets)
    ListView mLvTickets;


    private SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Read from the "passenger" preferences under "LOGINFO". When it is null, both requests are
     * sent without phone or token.
     */
    private LoginInfo mLoginInfo;

    /**
     * ButterKnife.bind must run before init, because init sets the adapter on mLvTickets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customrouterefund);
        ButterKnife.bind(this);
        setTitle(getString(R.string.custom_route_refund_apply));
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set again on every resume, so responses keep reaching this activity
        // after it returns to the foreground.
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    @OnClick({R.id.btRefund})
    @Optional
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btRefund:
                //退票功能
                if (mRefundTicketAdapter.getSelPosition() == -1) {
                    UiUtils.show(this, getString(R.string.custom_route_refund_err));
                    return;
                }
                // The progress dialog stays up until OnHttpResponse dismisses it, whatever the
                // response is.
                showProgressDialog(getString(R.string.loading));
                // Step one: only the charge query is sent here; the real refund waits for the user
                // to confirm in the dialog.
                requestRefundTicket(lstTickets.get(mRefundTicketAdapter.getSelPosition()).getTkId());
                break;

            default:
                break;
        }
    }


    /**
     * Step two, called only from the confirm button of the dialog. It sends the same fields as the
     * charge query plus the boCode from that query's reply. The reply comes back as
     * UI_REQUEST_REFUNDCUSTOMROUTETICKET.
     */
    private void requestRefundTicket(String ticketID,String boCode) {
        RefundCustomRouteTicket mRefundCustomRouteTicket=new RefundCustomRouteTicket();
        if(mLoginInfo!=null) {
            mRefundCustomRouteTicket.setPhone(mLoginInfo.getPhone());
            mRefundCustomRouteTicket.setToken(mLoginInfo.getToken());
        }
        // Fixed values go out in both requests: empty sig, speed and address, direction 1, and
        // latitude and longitude 0.
        mRefundCustomRouteTicket.setSig("");
        mRefundCustomRouteTicket.setBocode(boCode);
        mRefundCustomRouteTicket.setOid(getCustomRouteOrderInfoResult.getOrderInfo().getOId());
        List<String> tkids=new ArrayList<String>();
        // Only one ticket is refunded per request, even though the request takes a list.
        tkids.add(ticketID);
        mRefundCustomRouteTicket.setTkids(tkids);
        mRefundCustomRouteTicket.setTime(Utils.getUTCTimeStr());
        mRefundCustomRouteTicket.setSpeed("");
        mRefundCustomRouteTicket.setDirection(1);
        mRefundCustomRouteTicket.setLat(0D);
        mRefundCustomRouteTicket.setLng(0D);
        mRefundCustomRouteTicket.setAddress("");
        mHttpRequestTask.requestRefundCustomRouteTicket(mRefundCustomRouteTicket);
    }


    /**
     * Step one: asks about refunding the given ticket. The reply comes back as
     * UI_REQUEST_GETCUSTOMROUTEBOUNCECHARGE and supplies the tips text and boCode used by step
     * two.
     */
    private void requestRefundTicket(String ticketID) {
        GetCustomRouteBounceCharge mGetCustomRouteBounceCharge=new GetCustomRouteBounceCharge();
        if (mLoginInfo != null) {
            mGetCustomRouteBounceCharge.setPhone(mLoginInfo.getPhone());
            mGetCustomRouteBounceCharge.setToken(mLoginInfo.getToken());
        }
        mGetCustomRouteBounceCharge.setSig("");
        mGetCustomRouteBounceCharge.setOid(getCustomRouteOrderInfoResult.getOrderInfo().getOId());
        List<String> tkids=new ArrayList<String>();
        tkids.add(ticketID);
        mGetCustomRouteBounceCharge.setTkids(tkids);
        mGetCustomRouteBounceCharge.setTime(Utils.getUTCTimeStr());
        mGetCustomRouteBounceCharge.setSpeed("");
        mGetCustomRouteBounceCharge.setDirection(1);
        mGetCustomRouteBounceCharge.setLat(0D);
        mGetCustomRouteBounceCharge.setLng(0D);
        mGetCustomRouteBounceCharge.setAddress("");
        mHttpRequestTask.requestGetCustomRouteBounceCharge(mGetCustomRouteBounceCharge);
    }


    private void init() {
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        mHttpRequestTask = new HttpRequestTask();
        if (getIntent() != null) {
            getCustomRouteOrderInfoResult = (GetCustomRouteOrderInfoResult) getIntent().getSerializableExtra("ticket");
            // Copies the tickets only when the order exists and its ticket list is not empty;
            // otherwise lstTickets stays empty.
            if (getCustomRouteOrderInfoResult != null && getCustomRouteOrderInfoResult.getOrderInfo().getTickets().size() != 0) {
                lstTickets.addAll(getCustomRouteOrderInfoResult.getOrderInfo().getTickets());
            }
        }
        mRefundTicketAdapter = new RefundTicketAdapter(this,getCustomRouteOrderInfoResult);
        mLvTickets.setAdapter(mRefundTicketAdapter);
        mLvTickets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every tap moves the shown position, but only a ticket with state below 3 moves
                // the selection. Example: tap row 0 (state 1), then row 2 (state 3). Shown becomes
                // 2, selected stays 0, and the refund button still acts on row 0.
                mRefundTicketAdapter.setShowPosition(position);
                // only tickets in a state below 3 can be selected for refund
                if (lstTickets.get(position).getTkState() < 3)
                    mRefundTicketAdapter.setSelPosition(position);
                // Redraws the rows so both marks reflect the new positions.
                mRefundTicketAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String response) {
        // Dismissed first, so the dialog shown in onClick or on confirm closes on success, on
        // error and on unknown codes.
        dismissProgressDialog();
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            UiUtils.show(this, getString(R.string.net_err));
        } else {
            switch (requestCode) {
                case UI_REQUEST_GETCUSTOMROUTEBOUNCECHARGE:
                    LoggerUtil.LogI(getString(R.string.getcustomroutebouncecharge) + response);
                    final GetCustomRouteBounceChargeResult getCustomRouteBounceChargeResult = JsonUtil.fromJson(response, GetCustomRouteBounceChargeResult.class);
                    // A non-zero errNo shows the server's msg, or a generic failure text when msg
                    // is empty, and stops without opening the dialog.
                    if (getCustomRouteBounceChargeResult.getErrNo() != 0) {
                        if (!StringUtil.isEmptyString(getCustomRouteBounceChargeResult.getMsg())) {
                            UiUtils.show(this, getCustomRouteBounceChargeResult.getMsg());
                        } else {
                            UiUtils.show(this, getString(R.string.customroute_refund_failed));
                        }

                        return;
                    }


                    // Uses the server's tips as the dialog text, falling back to the local
                    // is_refund prompt.
                    String tips="";
                    if (!StringUtil.isEmptyString(getCustomRouteBounceChargeResult.getTips())) {
                        tips = getCustomRouteBounceChargeResult.getTips();} else {
                        tips = getResources().getString(R.string.is_refund);
                    }
                    final LenzDialog cancelFeeDialog = new LenzDialog(this, new Params().setTitle(getResources()
                            .getString(R.string.system_tip)).setContent(tips)
                            .setPositiveString(getResources().getString(R.string.confirm))
                            .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                    cancelFeeDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            cancelFeeDialog.dismiss();
                            showProgressDialog(getString(R.string.refunding));
                            // The ticket is read from the selection at confirm time, together with
                            // the boCode of this reply, which is why the reply is held in a final
                            // variable.
                            requestRefundTicket(lstTickets.get(mRefundTicketAdapter.getSelPosition()).getTkId(),getCustomRouteBounceChargeResult.getBoCode());
                        }
                    });
                    cancelFeeDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel only closes the dialog; no refund request is sent.
                            cancelFeeDialog.dismiss();
                        }
                    });
                    cancelFeeDialog.show();
                    break;
                case UI_REQUEST_REFUNDCUSTOMROUTETICKET:
                    LoggerUtil.LogI(getString(R.string.customroute_refund_result) + response);
                    RefundCustomTicketResult refundCustomTicketResult = JsonUtil.fromJson(response, RefundCustomTicketResult.class);
                    // On error the screen stays open with the server's msg or the generic failure
                    // text. On success it shows a toast and finishes.
                    if (refundCustomTicketResult.getErrNo() != 0) {
                        if (!StringUtil.isEmptyString(refundCustomTicketResult.getMsg())) {
                            UiUtils.show(CustomRouteRefundActivity.this, refundCustomTicketResult.getMsg());
                        } else {
                            UiUtils.show(CustomRouteRefundActivity.this, getString(R.string.customroute_refund_failed));
                        }
                        return;
                    }
                    UiUtils.show(CustomRouteRefundActivity.this, getString(R.string.customroute_refund_sucess));
                    finish();
                    break;
                default:
                    break;
            }


        }
    }




}
