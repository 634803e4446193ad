/*
 * Handles the WeChat payment callback and then lets the passenger rate the trip and pick remarks
 * about it. onCreate builds the positive and negative remark grids from cached system codes, or
 * from built-in strings when none are cached, and ties each grid's clicks to a remark string. It
 * then hands the launching intent to the WeChat API so that onResp gets the payment result. onResp
 * posts a PayEvent over EventBus and may close the screen; when the activity is opened with the
 * ispay flag instead, paySucess reports the payment to the server. Both server calls come back
 * through OnHttpResponse. The order data and the pay method are read from sticky EventBus events,
 * and when they are absent the payment report or the evaluation is skipped.
 */
package com.mirelor.passenger.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.MultiGridView;
import com.mirelor.passenger.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.adapter.RemarkAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.PayEvent;
import com.cymelio.passenger.bean.PayWay;
import com.cymelio.passenger.bean.requestbean.UpEvaluateResult;
import com.cymelio.passenger.bean.requestbean.UpPayResult;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.PayType;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the WeChat SDK event handler so that onResp receives payment responses, and as the
 * HTTP listener for both upload requests.
 */
public class WXPayEntryActivity extends BackableBaseActivity implements
        IWXAPIEventHandler, OnHttpResponseListener {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    /**
     * Sticky order info; only its first entry is read, for the order id, the business type and the
     * amount.
     */
    private GetOrderInfoResult getOrderInfoResult;
    /**
     * Transaction string from the last WeChat response, sent as the payment serial; an empty
     * string is sent when no response has arrived.
     */
    private String pSerial;
    /**
     * Payment result code: the WeChat errCode in onResp, or 0 when the intent flags report a paid
     * order.
     */
    private int err;
    private PayWay payWay;
    @BindView(R.id.btEvaluation)
    Button mBtEvaluation;
    @BindView(R.id.rabevaluation)
    RatingBar mRabevaluation;
    @BindView(R.id.etEvaluation)
    EditText mEtEvaluation;

    @BindView(R.id.gvGood)
    MultiGridView mGvGood;
    @BindView(R.id.gvBad)
    MultiGridView mGvBad;
    @BindView(R.id.tvInfo)
    TextView mTvInfo;

    private RemarkAdapter mGoodRemarkAdapter;
    private RemarkAdapter mBadRemarkAdapter;

    /**
     * Remark texts shown in the two grids; their indices match the keys of the selection maps
     * below.
     */
    private ArrayList<String> lstGood = new ArrayList<>();
    private ArrayList<String> lstBad = new ArrayList<>();

    /**
     * Selected state for each grid position, shared with the adapters so that notifyDataSetChanged
     * redraws the toggles.
     */
    private HashMap<Integer, Boolean> selGoodPosition = new HashMap<>();
    private HashMap<Integer, Boolean> selBadPosition = new HashMap<>();

    /**
     * Accumulated remark text: the good or bad prefix resource followed by each selected remark
     * and a semicolon, such as prefix + "A;B;". A bare prefix means nothing is selected.
     */
    private String goodContent;
    private String badContent;
    private String personContent;

    private HttpRequestTask mHttpRequestTask;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private LoginInfo mLoginInfo;
    private GetSysCodeResult getSysCodeResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.driver_title));
        // Read as a sticky event, so an order posted before this screen opened is still available;
        // null disables the evaluation upload and the payment report.
        getOrderInfoResult = EventBus.getDefault().getStickyEvent(GetOrderInfoResult.class);
        mHttpRequestTask = new HttpRequestTask();
        // Both remark strings start as their bare prefixes, which the click handlers and onClick
        // treat as "nothing selected".
        badContent = getResources().getString(R.string.bad);
        goodContent = getResources().getString(R.string.good);
        lstGood.clear();
        lstBad.clear();
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        getSysCodeResult = (GetSysCodeResult) mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
        // Falls back to the eight built-in remark strings when no usable cached system code list
        // exists.
        if (getSysCodeResult == null || getSysCodeResult.getErrNo() != 0 || getSysCodeResult.getCodes() == null || getSysCodeResult.getCodes().size() == 0) {
            lstGood.add(getResources().getString(R.string.evaluation_good));
            lstGood.add(getResources().getString(R.string.evaluation_good1));
            lstGood.add(getResources().getString(R.string.evaluation_good2));
            lstGood.add(getResources().getString(R.string.evaluation_good3));

            lstBad.add(getResources().getString(R.string.evaluation_bad));
            lstBad.add(getResources().getString(R.string.evaluation_bad1));
            lstBad.add(getResources().getString(R.string.evaluation_bad2));
            lstBad.add(getResources().getString(R.string.evaluation_bad3));
        } else {
            List<GetSysCodeResult.Codes> codes = getSysCodeResult.getCodes();
            if (codes == null || codes.size() == 0) {
            } else {
                for (int i = 0; i < codes.size(); i++) {
                    // Only PASSENGER_APPRAISE codes become remarks, and their code value must
                    // parse as an integer or parseInt throws.
                    if (codes.get(i).getCodeType().equals("PASSENGER_APPRAISE")) {
                        // code values below 50 are positive remarks, the rest negative
                        if (Integer.parseInt(codes.get(i).getCodeValue()) < 50) {
                            lstGood.add(codes.get(i).getCodeName());
                        } else {
                            lstBad.add(codes.get(i).getCodeName());
                        }
                    }
                }
            }
        }
        // Every position is seeded as unselected so that the click handlers can negate a non-null
        // Boolean.
        for (int i = 0; i < lstGood.size(); i++) {
            selGoodPosition.put(i, false);
        }
        for (int i = 0; i < lstBad.size(); i++) {
            selBadPosition.put(i, false);
        }
        mGoodRemarkAdapter = new RemarkAdapter(this, lstGood, selGoodPosition);
        mBadRemarkAdapter = new RemarkAdapter(this, lstBad, selBadPosition);
        mGvGood.setAdapter(mGoodRemarkAdapter);
        mGvBad.setAdapter(mBadRemarkAdapter);
        mGvGood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selGoodPosition.put(position, !selGoodPosition.get(position));
                // While the text is still the bare prefix, the click appends the remark directly.
                if (goodContent.equals(getResources().getString(R.string.good))) {
                    goodContent = goodContent + lstGood.get(position) + ";";
                } else {
                    if (!selGoodPosition.get(position)) {
                        String prefix = getResources().getString(R.string.good);
                        // The body gets a leading semicolon so that every entry reads ";X;".
                        // Example: removing A from prefix+"A;B;" gives ";A;B;", then ";B;", then
                        // "B;", so the result is prefix+"B;".
                        String body = (";" + goodContent.substring(prefix.length())).replace(";" + lstGood.get(position) + ";", ";");
                        goodContent = prefix + body.substring(1);
                    } else {
                        goodContent = goodContent + lstGood.get(position) + ";";
                    }
                }
                mGoodRemarkAdapter.notifyDataSetChanged();
            }
        });
        mGvBad.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same toggle and rebuild as the good grid, applied to badContent.
                selBadPosition.put(position, !selBadPosition.get(position));
                if (badContent.equals(getResources().getString(R.string.bad))) {
                    badContent = badContent + lstBad.get(position) + ";";
                } else {
                    if (!selBadPosition.get(position)) {
                        String prefix = getResources().getString(R.string.bad);
                        String body = (";" + badContent.substring(prefix.length())).replace(";" + lstBad.get(position) + ";", ";");
                        badContent = prefix + body.substring(1);
                    } else {
                        badContent = badContent + lstBad.get(position) + ";";
                    }
                }
                mBadRemarkAdapter.notifyDataSetChanged();
            }
        });
        mRabevaluation.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Maps the rating to five tip texts in bands: above 4 up to 5, above 3 up to 4,
                // and so on. For example, 3.5 shows evaluation_tip1, and 1 or less shows
                // evaluation_tip4.
                if (rating > 4 && rating <= 5) {
                    mTvInfo.setText(getResources().getString(R.string.evaluation_tip));
                } else if (rating > 3 && rating <= 4) {
                    mTvInfo.setText(getResources().getString(R.string.evaluation_tip1));
                } else if (rating > 2 && rating <= 3) {
                    mTvInfo.setText(getResources().getString(R.string.evaluation_tip2));
                } else if (rating > 1 && rating <= 2) {
                    mTvInfo.setText(getResources().getString(R.string.evaluation_tip3));
                } else {
                    mTvInfo.setText(getResources().getString(R.string.evaluation_tip4));
                }
            }
        });
        payWay = EventBus.getDefault().getStickyEvent(PayWay.class);
        api = WXAPIFactory.createWXAPI(this, Api.APP_ID);
        // handleIntent parses any WeChat response carried by the launching intent and calls onResp
        // on this handler.
        api.handleIntent(getIntent(), this);
        Intent intent = this.getIntent();
        // A launch with ispay true and evaluate false reports a completed payment at once; a
        // payway extra, when present, overrides the pay method first.
        if (intent != null && payWay != null) {
            boolean isPay = intent.getBooleanExtra("ispay", false);
            boolean isEvaluate = intent.getBooleanExtra("evaluate", false);
            if (!isEvaluate && isPay) {
                if (intent.getIntExtra("payway", -1) != -1)
                    payWay.setPayWay(intent.getIntExtra("payway", -1));
                // Set after handleIntent, so the report always carries 0 even if onResp stored
                // another code.
                err = 0;
                paySucess();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps the new intent so that later getIntent calls see it, then lets the SDK deliver its
        // response.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp == null) return;
        pSerial = resp.transaction;
        // Only pay responses are handled: the errCode becomes the PayEvent code, and ERR_OK marks
        // the event as paid.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            err = resp.errCode;
            PayEvent event = new PayEvent();
            event.setCode(err);
            if (err == BaseResp.ErrCode.ERR_OK) {
                event.setPay(true);
                EventBus.getDefault().post(event);
                // A second event, the Integer 3, is posted only on success.
                EventBus.getDefault().post(3);
            } else {
                event.setPay(false);
                EventBus.getDefault().post(event);
            }
            // Closes the screen when PayType.M_PAY_TYPE is 1, for business types 4, 32 and 15, or
            // when the payment failed; otherwise the screen stays open for rating.
            if (payWay != null) {
                if (PayType.M_PAY_TYPE == 1) {
                    finish();
                }
                if (payWay.getBisType() == 4 || payWay.getBisType() == 32 || payWay.getBisType() == 15) {
                    finish();
                } else if (!event.isPay()) {
                    finish();
                }
            }
        }
    }

    /**
     * Submission needs at least one remark or some typed text, and the joined text must be at most
     * 150 characters.
     */
    @OnClick(R.id.btEvaluation)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btEvaluation:
                personContent = mEtEvaluation.getText().toString();
                if (goodContent.equals(getResources().getString(R.string.good)) && badContent.equals(getResources().getString(R.string.bad)) && StringUtil.isEmptyString(personContent)) {
                    UiUtils.show(this, getResources().getString(R.string.please_input_content));
                } else {
                    // Joins the three lines as goodPrefix+"A;", a newline, the bad prefix, a
                    // newline, then the person prefix plus the typed text; the prefixes and
                    // newlines count toward the 150 limit.
                    String evaluation = goodContent + "\n" + badContent + "\n" + getResources().getString(R.string.person) + personContent;
                    if (evaluation.length() > 150) {
                        UiUtils.show(this, getResources().getString(R.string.evaluate_err));
                        return;
                    }
                    upEvaluate(evaluation);
                }
                break;
        }
    }

    /**
     * Uploads the payment result for the first order unless isEvaluate excludes its business type.
     * payWay is read without a null check, which the onCreate caller guarantees; the reply arrives
     * in OnHttpResponse.
     */
    private void paySucess() {
        if (mLoginInfo != null && getOrderInfoResult != null) {
            if (isEvaluate(getOrderInfoResult.getOrderInfo().get(0).getBisType())) {
                mHttpRequestTask.setOnHttpResponseListener(this);
                UpPayResult upPayResult = new UpPayResult();
                upPayResult.setPhone(mLoginInfo.getPhone());
                upPayResult.setToken(mLoginInfo.getToken());
                upPayResult.setSig("");
                upPayResult.setoId(getOrderInfoResult.getOrderInfo().get(0).getOId());
                upPayResult.setBistype(getOrderInfoResult.getOrderInfo().get(0).getBisType());
                upPayResult.setPayType(payWay.getPayWay());
                upPayResult.setPayRlt(err);
                upPayResult.setPayFrom("");
                upPayResult.setPayTo("");
                upPayResult.setpTime(Utils.getUTCTimeStr());
                // pSerial is set only if handleIntent delivered a response before this call.
                if (pSerial != null)
                    upPayResult.setpSerial(pSerial);
                else
                    upPayResult.setpSerial("");
                if (getOrderInfoResult != null) {
                    // The amount is the order's payExp converted by Utils.getFloat.
                    upPayResult.setpAmount(Utils.getFloat(getOrderInfoResult.getOrderInfo().get(0).getPayExp()));
                }
                upPayResult.setpTime(Utils.getUTCTimeStr());
                upPayResult.setTime(Utils.getUTCTimeStr());
                upPayResult.setSpeed("");
                // Location fields are sent as fixed values: direction 1, coordinates 0, and an
                // empty speed and address.
                upPayResult.setDirection(1);
                upPayResult.setLat(0);
                upPayResult.setLng(0);
                upPayResult.setAddress("");
                mHttpRequestTask.requestPaySuccess(upPayResult);
            }
        }
    }

    // business types 12, 10 and 32 do not report the payment result
    private boolean isEvaluate(int type) {
        boolean evaluate = true;
        switch (type) {
            case 12:
            case 10:
            case 32:
                evaluate = false;
                break;
        }
        return evaluate;
    }

    /**
     * Sends the evaluation for the first order, with the rating bar value as its level; it does
     * nothing when the login info or the order list is missing or empty.
     */
    private void upEvaluate(String evaluation) {
        if (mLoginInfo != null && getOrderInfoResult != null && getOrderInfoResult.getOrderInfo() != null && getOrderInfoResult.getOrderInfo().size() != 0) {
            mHttpRequestTask.setOnHttpResponseListener(this);
            UpEvaluateResult upEvaluateResult = new UpEvaluateResult();
            upEvaluateResult.setPhone(mLoginInfo.getPhone());
            upEvaluateResult.setToken(mLoginInfo.getToken());
            upEvaluateResult.setSig("");
            upEvaluateResult.setoId(getOrderInfoResult.getOrderInfo().get(0).getOId());
            upEvaluateResult.setLevel(mRabevaluation.getRating());
            upEvaluateResult.setEdesc(evaluation);
            upEvaluateResult.setTime(Utils.getUTCTimeStr());
            upEvaluateResult.setSpeed("");
            upEvaluateResult.setDirection(1);
            upEvaluateResult.setLat(0);
            upEvaluateResult.setLng(0);
            upEvaluateResult.setAddress("");
            // Disabled until OnHttpResponse re-enables it, so a second tap cannot send a duplicate
            // while the request is pending.
            mBtEvaluation.setEnabled(false);
            mBtEvaluation.setBackgroundResource(R.drawable.opinion_submit_no);
            mHttpRequestTask.requestUpEvaluateResult(upEvaluateResult);
        }
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String response) {
        // Re-enabled on every reply, including errors, so that a failed request lets the user
        // retry.
        mBtEvaluation.setEnabled(true);
        mBtEvaluation.setBackgroundResource(R.drawable.opinion_submit_selector);
        if (requestCode == RequestCode.UI_REQUEST_ERROR) return;
        switch (requestCode) {
            case UI_REQUEST_PAYSUCCESS: {
                // The payment-report reply is logged and never closes the screen.
                LoggerUtil.LogI("支付成功信息上报:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject.getInt("ErrNo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case UI_REQUEST_UPEVALUATERESULT: {
                mBtEvaluation.setEnabled(true);
                mBtEvaluation.setBackgroundResource(R.drawable.opinion_submit_selector);
                LoggerUtil.LogI(getString(R.string.upevaluateresult) + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A nonzero ErrNo or an unparsable reply shows a toast and keeps the screen
                    // open for another try; only ErrNo 0 reaches finish.
                    if (jsonObject.getInt("ErrNo") != 0) {
                        UiUtils.show(this, getString(R.string.upevaluateresult) + jsonObject.getInt("ErrNo"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    UiUtils.show(this, getString(R.string.upevaluateresult) + response);
                    return;
                }
                finish();
                break;
            }
            default:
                break;
        }
    }
}
