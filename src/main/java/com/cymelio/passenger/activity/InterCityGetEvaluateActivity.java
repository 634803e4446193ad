/*
 * Shows the passenger's saved evaluation of an intercity carpool order: order id, description text
 * and star level. onCreate reads the "oId" extra. Each onResume registers this screen as the HTTP
 * listener, reloads login info and requests the evaluation again. OnHttpResponse fills the views
 * when ErrNo is 0. When ErrNo is 241 it shows a token error, clears the saved info and opens
 * LoginActivity. The button only closes the screen.
 */
package com.cymelio.passenger.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolEvaluateResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolEvaluateResultBean;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

public class InterCityGetEvaluateActivity extends BackableBaseActivity implements OnHttpResponseListener {

    @BindView(R.id.tvEvaluateOId)
    TextView mTvEvaluateOId;
    @BindView(R.id.etEvaluateContent)
    EditText mEtEvaluateContent;
    @BindView(R.id.rabGetEvaluation)
    RatingBar mRabGetEvaluation;
    @BindView(R.id.btnGetEvaluate)
    Button mBtnGetEvaluate;

    private SharedPreferencesUtil mSharedPreferencesUtil;
    private HttpRequestTask mHttpRequestTask;
    private LoginInfo mLoginInfo;
    /**
     * The "" default is overwritten with null when the intent lacks the extra, because
     * getStringExtra returns null then.
     */
    private String oId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getevaluate);
        ButterKnife.bind(this);
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mHttpRequestTask = new HttpRequestTask();
        setTitle(getResources().getString(R.string.evaluation_title));
        if (getIntent() != null) {
            oId = getIntent().getStringExtra("oId");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHttpRequestTask.setOnHttpResponseListener(this);
        // Login info is reloaded on every resume, so a sign-in finished elsewhere counts when the
        // user returns.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        // The request runs on every resume, so the shown evaluation is fetched again each time the
        // screen comes back.
        getTripEvaluate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.btnGetEvaluate)
    @Optional
    public void onClick(View v) {
        if (v.getId() == R.id.btnGetEvaluate) {
            finish();
        }
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String json) {
        switch (requestCode) {
            case UI_REQUEST_ERROR:
                break;
            case UI_REQUEST_PassGetCarpoolEvaluateResult:
                LoggerUtil.LogI("城际拼车评价详情:" + json);
                PassGetCarpoolEvaluateResultBean passGetCarpoolEvaluateResultBean = (PassGetCarpoolEvaluateResultBean) JsonUtil.fromJson(json, PassGetCarpoolEvaluateResultBean.class);
                // Error codes other than 0 and 241 leave the views unchanged and show nothing.
                if (passGetCarpoolEvaluateResultBean.getErrNo() == 0) {
                    mTvEvaluateOId.setText(passGetCarpoolEvaluateResultBean.getOId());
                    mEtEvaluateContent.setText(passGetCarpoolEvaluateResultBean.getEDesc());
                    // The level arrives as a string and is parsed to float. A non-numeric value
                    // makes parseFloat throw NumberFormatException.
                    mRabGetEvaluation.setRating(Float.parseFloat(passGetCarpoolEvaluateResultBean.getLevel()));
                } else if (passGetCarpoolEvaluateResultBean.getErrNo() == 241) {
                    UiUtils.show(this, getResources().getString(R.string.token_err));
                    // Saved info is cleared before LoginActivity starts, so that screen begins
                    // signed out. This screen itself is not finished here.
                    Utils.removeInfo(mSharedPreferencesUtil);
                    startActivity(LoginActivity.class);
                }
                break;
        }
    }

    /**
     * 获取乘客评价内容
     */
    private void getTripEvaluate() {
        // Without login info no request is sent, and the views keep their layout defaults.
        if (mLoginInfo != null) {
            PassGetCarpoolEvaluateResult passGetCarpoolEvaluateResult = new PassGetCarpoolEvaluateResult();
            passGetCarpoolEvaluateResult.setPhone(mLoginInfo.getPhone());
            passGetCarpoolEvaluateResult.setToken(mLoginInfo.getToken());
            passGetCarpoolEvaluateResult.setSig("");
            passGetCarpoolEvaluateResult.setEparty(1);
            passGetCarpoolEvaluateResult.setOid(oId);
            passGetCarpoolEvaluateResult.setTime(Utils.getUTCTimeStr());
            passGetCarpoolEvaluateResult.setSpeed("");
            passGetCarpoolEvaluateResult.setDirection(1);
            passGetCarpoolEvaluateResult.setLat(0.0);
            passGetCarpoolEvaluateResult.setLat(0.0);
            passGetCarpoolEvaluateResult.setAddress("");
            mHttpRequestTask.requestPassGetCarpoolEvaluateResult(passGetCarpoolEvaluateResult);
        }
    }

}
