/*
 * Shows a confirmation screen for a rental order built on an earlier screen, taking the pending
 * GenerateLeaseOrder request and the GetLeaseEstimateInfoResult estimate from EventBus sticky
 * events in init and filling the summary views from them. When the business type is 12, a use-car
 * reason must be picked through RemarkActivity (request code 5), and the result is kept in
 * ucReason. The generate button checks that reason and copies it into the request. It then asks
 * for confirmation in a LenzDialog, after which generateLeaseOrder shows a progress dialog and
 * sends the request through HttpRequestTask. OnHttpResponse gets the reply through the listener
 * registered in onCreate, and on success closes SelectRentCarActivity if it is open, then this
 * screen, either at once or after an approval notice.
 */
package com.cymelio.passenger.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GenerateLeaseOrder;
import com.cymelio.passenger.bean.resultbean.GenerateLeaseOrderResult;
import com.cymelio.passenger.bean.resultbean.GetLeaseEstimateInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

public class GenerateLeaseOrderActivity extends BackableBaseActivity implements OnHttpResponseListener {

    @BindView(R.id.tvGetCarTitle)
    TextView mTvGetCarTitle;
    @BindView(R.id.tvGetCarAddress)
    TextView mTvGetCarAddress;
    @BindView(R.id.tvReturnCarTitle)
    TextView mTvReturnCarTitle;
    @BindView(R.id.tvReturnCarAddress)
    TextView mTvReturnCarAddress;
    @BindView(R.id.tvGetCarTime)
    TextView mTvGetCarTime;
    @BindView(R.id.tvReturnCarTime)
    TextView mTvReturnCarTime;
    @BindView(R.id.tvDriverFlag)
    TextView mTvDriverFlag;
    @BindView(R.id.llFee)
    LinearLayout mLlFee;
    @BindView(R.id.llRemark)
    LinearLayout llRemark;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.tvFee)
    TextView mTvFee;
    @BindView(R.id.llReason)
    LinearLayout mLlReason;
    @BindView(R.id.btnGenerate)
    Button mBtnGenerate;
    @BindView(R.id.tvReason)
    TextView mTvReason;

    /**
     * Output pattern for the pick-up and return times: month-day, then hour:minute, with no year
     * or seconds.
     */
    private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

    private SharedPreferencesUtil mSharedPreferencesUtil;

    private GetLeaseEstimateInfoResult mGetLeaseEstimateInfoResult;

    private GenerateLeaseOrder mGenerateLeaseOrder;

    /**
     * Created in onCreate before init runs, so the request path exists before any click handler
     * can fire.
     */
    public HttpRequestTask mHttpRequestTask;

    private LenzDialog dialog;

    /**
     * Starts empty and is replaced only by a non-empty reason returned from RemarkActivity; while
     * empty, submission is blocked for business type 12.
     */
    private String ucReason = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generateleaseorder);
        ButterKnife.bind(this);
        // The listener must be set before any request goes out, because the reply to
        // generateLeaseOrder reaches this class only through OnHttpResponse.
        mHttpRequestTask = new HttpRequestTask();
        mHttpRequestTask.setOnHttpResponseListener(this);
        init();
    }

    private void init() {
        setTitle(getResources().getString(R.string.rent_generatetitle));
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        // getStickyEvent reads the posted event without removing it, so either bean may be null if
        // nothing was posted; then the summary views keep their layout defaults.
        mGenerateLeaseOrder = EventBus.getDefault().getStickyEvent(GenerateLeaseOrder.class);
        mGetLeaseEstimateInfoResult = EventBus.getDefault().getStickyEvent(GetLeaseEstimateInfoResult.class);
        // The reason row appears only for business type 12, matching the check made when the
        // generate button is pressed.
        if (mGenerateLeaseOrder != null && mGenerateLeaseOrder.getBisType() == 12) {
            UiUtils.setVisible(mLlReason);
        } else {
            UiUtils.setGone(mLlReason);
        }
        if (mGenerateLeaseOrder != null && mGetLeaseEstimateInfoResult != null) {
            // Type 0 uses the dedicated address title; any other type uses rent_title with a colon
            // appended, and the address is shown either way.
            if (mGenerateLeaseOrder.getGetInfo().getType() == 0) {
                mTvGetCarTitle.setText(getResources().getString(R.string.rentcar_getaddress));
                mTvGetCarAddress.setText(mGenerateLeaseOrder.getGetInfo().getAddress());
            } else {
                mTvGetCarTitle.setText(getResources().getString(R.string.rent_title) + ":");
                mTvGetCarAddress.setText(mGenerateLeaseOrder.getGetInfo().getAddress());
            }
            if (mGenerateLeaseOrder.getReturnInfo().getType() == 0) {
                mTvReturnCarTitle.setText(getResources().getString(R.string.rentcar_returnaddress));
                mTvReturnCarAddress.setText(mGenerateLeaseOrder.getReturnInfo().getAddress());
            } else {
                mTvReturnCarTitle.setText(getResources().getString(R.string.rent_title2) + ":");
                mTvReturnCarAddress.setText(mGenerateLeaseOrder.getReturnInfo().getAddress());
            }
            // The remark row is made visible only for a non-empty remark; otherwise it keeps
            // whatever visibility the layout gives it.
            if (mGenerateLeaseOrder.getRemark() != null && mGenerateLeaseOrder.getRemark().length() > 0) {
                UiUtils.setVisible(llRemark);
                tvRemark.setText(mGenerateLeaseOrder.getRemark());
            }
            // Both times arrive as strings in the "yyyy-MM-dd HH:mm:ss" pattern and are passed to
            // Utils.UTC2Local together with the short format for display.
            mTvGetCarTime.setText(Utils.UTC2Local(mGenerateLeaseOrder.getsTime(), "yyyy-MM-dd HH:mm:ss", format));
            mTvReturnCarTime.setText(Utils.UTC2Local(mGenerateLeaseOrder.geteTime(), "yyyy-MM-dd HH:mm:ss", format));
            // A driver flag of 0 shows "no"; every other value shows "yes".
            if (mGenerateLeaseOrder.getDriflag() == 0) {
                mTvDriverFlag.setText(getResources().getString(R.string.no));
            } else {
                mTvDriverFlag.setText(getResources().getString(R.string.yes));
            }
            // The fee row is shown only when the estimate has ErrNo 0 and a non-empty Exprange;
            // both failure paths hide it.
            if (mGetLeaseEstimateInfoResult.getErrNo() == 0) {
                if (!StringUtil.isEmptyString(mGetLeaseEstimateInfoResult.getExprange())) {
                    UiUtils.setVisible(mLlFee);
                    mTvFee.setText(mGetLeaseEstimateInfoResult.getExprange());
                } else {
                    UiUtils.setGone(mLlFee);
                }
            } else {
                UiUtils.setGone(mLlFee);
            }
        }
        mTvReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GenerateLeaseOrderActivity.this, RemarkActivity.class);
                // Passes the current business type and reason so RemarkActivity can start from
                // them; its result comes back to onActivityResult under request code 5.
                intent.putExtra("bistype",mGenerateLeaseOrder.getBisType());
                intent.putExtra("reason", ucReason);
                startActivityForResult(intent, 5);
            }
        });

        mBtnGenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type 12 an empty reason shows a toast and stops before any dialog. Other
                // types get an empty ucreason, so a reason chosen earlier is never sent with them.
                if (mGenerateLeaseOrder.getBisType()==12) {
                    if(StringUtil.isEmptyString(ucReason)) {
                        UiUtils.show(GenerateLeaseOrderActivity.this, getResources().getString(R.string.usecar_reason));
                        return;
                    }
                    mGenerateLeaseOrder.setUcreason(ucReason);
                } else {
                    mGenerateLeaseOrder.setUcreason("");
                 }
                // A new dialog is built on every press and kept in the field so both button
                // listeners can dismiss it.
                dialog = new LenzDialog(GenerateLeaseOrderActivity.this,new Params()
                        .setTitle(getResources().getString(R.string.system_tip))
                        .setContent(getResources().getString(R.string.rent_isgenerate))
                        .setPositiveString(getResources().getString(R.string.confirm))
                        .setNegetiveString(getResources().getString(R.string.cancel)),R.style.lenzDialog);
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        // The request is sent before the dialog closes; the progress dialog shown
                        // by generateLeaseOrder then covers the wait.
                        generateLeaseOrder();
                        dialog.dismiss();
                    }
                });
                dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    private void generateLeaseOrder() {
        // This progress dialog is dismissed at the top of OnHttpResponse for every reply,
        // including connection errors.
        showProgressDialog(getResources().getString(R.string.rent_loading));
        mHttpRequestTask.requestGenerateLeaseOrder(mGenerateLeaseOrder);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A resultCode of 0 (Activity.RESULT_CANCELED) is ignored. Any other code with request
        // code 5 reads the "ucreason" extra, and an empty value keeps the previous choice.
        switch (resultCode) {
            case 0:
                break;
            default:
                if(requestCode==5){
                    Bundle bundle = intent.getExtras();
                    // This local variable shadows the field, which is why the assignment below
                    // goes through this.
                    String ucReason = (String) bundle.get("ucreason");
                    if(!StringUtil.isEmptyString(ucReason)) {
                        this.ucReason=ucReason;
                        mTvReason.setText(ucReason);
                    }
                }
                break;
        }
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String json) {
        dismissProgressDialog();
        // On a connection failure the error is only logged, and the screen stays open with the
        // progress dialog already gone, so the user can press generate again.
        if(requestCode == RequestCode.UI_REQUEST_ERROR){
            LoggerUtil.LogI(getResources().getString(R.string.connect_server_failed));
            return;
        }
        switch (requestCode) {
            case BUS_REQUEST_GENERATELEASEORDR:
                LoggerUtil.LogI(getString(R.string.generateleaseorder) + json);
                // The flag is set for every reply to this request, success or error, before the
                // JSON is parsed.
                Utils.isClearRentEt = true;
                GenerateLeaseOrderResult generateLeaseOrderResult = (GenerateLeaseOrderResult) JsonUtil.fromJson(json, GenerateLeaseOrderResult.class);
                // A non-zero ErrNo shows the server message, or generate_err when it is empty, and
                // leaves the screen open for a retry.
                if (generateLeaseOrderResult.getErrNo() != 0) {
                    if (StringUtil.isEmptyString(generateLeaseOrderResult.getMsg())) {
                        UiUtils.show(this, getResources().getString(R.string.generate_err));
                    } else {
                        UiUtils.show(this, generateLeaseOrderResult.getMsg());
                    }
                } else {
                    // IsApv 0 shows a toast and closes at once. Any other value shows a
                    // single-button approval notice, and the screen closes only when it is
                    // confirmed.
                    if (generateLeaseOrderResult.getIsApv() == 0) {
                        if(StringUtil.isEmptyString(generateLeaseOrderResult.getMsg())) {
                            UiUtils.show(this, getResources().getString(R.string.generate_success));
                        }else{
                            UiUtils.show(this,generateLeaseOrderResult.getMsg());
                        }

                        // The rent-car selection screen is looked up by class name, then by class,
                        // and finished if found, so going back does not land on it; the null check
                        // covers a lookup that finds nothing.
                        if (AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.SelectRentCarActivity")) {
                            Activity selectRentCarActivity = AppManager.getAppManager().getActivity(SelectRentCarActivity.class);
                            if (selectRentCarActivity != null) {
                                AppManager.getAppManager().finishActivity(selectRentCarActivity);
                            }
                        }
                        GenerateLeaseOrderActivity.this.finish();

                    } else {
                        final LenzDialog dialogProgress = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.approval)).setPositiveString(getResources().getString(R.string.confirm)).setMode(DefaultParams.Mode.SINGLE),R.style.lenzDialog);
                        // Because finishing happens only in the positive handler, dismissing this
                        // notice with back leaves both screens open.
                        dialogProgress.setCancelable(true);
                        dialogProgress.setOnClickPositiveListener(new OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                dialogProgress.dismiss();
                                if (AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.SelectRentCarActivity")) {
                                    Activity selectRentCarActivity = AppManager.getAppManager().getActivity(SelectRentCarActivity.class);
                                    if (selectRentCarActivity != null) {
                                        AppManager.getAppManager().finishActivity(selectRentCarActivity);
                                    }
                                }
                                GenerateLeaseOrderActivity.this.finish();
                            }
                        });
                        dialogProgress.show();
                    }
                }
                break;
            default:
                break;
        }
    }
}
