/*
 * Shows the stored rating and remark for one ride order. The order id comes from the "oId" extra
 * in onCreate. onResume reloads the saved login and calls getTripEvaluate, so the data is fetched
 * again each time the screen comes back to the front. OnHttpResponse fills the id, text and rating
 * bar when ErrNo is 0. On ErrNo 241 it shows the token error, clears stored login data and opens
 * the login screen. The button only closes the activity.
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
import com.cymelio.passenger.bean.requestbean.GetRideEvaluateResult;
import com.cymelio.passenger.bean.resultbean.GetRideEvaluteResultBean;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

public class ShareCarGetEvaluateActivity extends BackableBaseActivity implements OnHttpResponseListener {

    @BindView(R.id.tvEvaluateOId)
    TextView mTvEvaluateOId;
    @BindView(R.id.etEvaluateContent)
    EditText mEtEvaluateContent;
    @BindView(R.id.rabGetEvaluation)
    RatingBar mRabGetEvaluation;
    @BindView(R.id.btnGetEvaluate)
    Button mBtnGetEvaluate;
    /**
     * Starts as "" so the request carries an empty id when there is no intent; a missing "oId"
     * extra still leaves it null.
     */
    private String oId = "";

    private HttpRequestTask mHttpRequestTask;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private LoginInfo mLoginInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getevaluate);

        ButterKnife.bind(this);

        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mHttpRequestTask = new HttpRequestTask();

        setTitle(getResources().getString(R.string.evaluation_title));
        if (getIntent()!= null)
            oId = getIntent().getStringExtra("oId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set here rather than in onCreate, so the listener is in place before every fetch that
        // follows.
        mHttpRequestTask.setOnHttpResponseListener(this);
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        getTripEvaluate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.btnGetEvaluate})
    @Optional
    public void onClick(View view) {
        // Only the close button is routed here; it ends the activity without sending anything.
        switch (view.getId()) {
            case R.id.btnGetEvaluate:
                finish();
                break;
        }
    }


    @Override
    public void OnHttpResponse(RequestCode code, String response) {
        if (code == RequestCode.UI_REQUEST_ERROR) {
            return;
        }

        switch (code) {
            case UI_REQUEST_GetRideEvaluateResult:
                LoggerUtil.LogI("顺风车评价详情:" + response);
                // Other ErrNo values leave the views as they are. The level arrives as a string
                // and is parsed to the bar's float; a non-numeric level throws.
                GetRideEvaluteResultBean getRideEvaluteResultBean  = (GetRideEvaluteResultBean) JsonUtil.fromJson(response, GetRideEvaluteResultBean.class);
                if (getRideEvaluteResultBean.getErrNo() == 0) {
                    mTvEvaluateOId.setText(getRideEvaluteResultBean.getOId());
                    mEtEvaluateContent.setText(getRideEvaluteResultBean.getEDesc());
                    mRabGetEvaluation.setRating(Float.parseFloat(getRideEvaluteResultBean.getLevel()));
                } else if (getRideEvaluteResultBean.getErrNo() == 241) {
                    UiUtils.show(this, getResources().getString(R.string.token_err));
                    Utils.removeInfo(mSharedPreferencesUtil);
                    startActivity(LoginActivity.class);
                }
                break;
        }
    }

    /**
     * 顺风车评分详情
     */
    private void getTripEvaluate() {
        // Without saved login info no request is made and the views keep their layout contents.
        if (mLoginInfo != null) {
            GetRideEvaluateResult getRideEvaluateResult = new GetRideEvaluateResult();
            getRideEvaluateResult.setPhone(mLoginInfo.getPhone());
            getRideEvaluateResult.setToken(mLoginInfo.getToken());
            getRideEvaluateResult.setSig("");
            getRideEvaluateResult.setEparty(1);
            getRideEvaluateResult.setOid(oId);
            getRideEvaluateResult.setTime(Utils.getUTCTimeStr());
            getRideEvaluateResult.setSpeed("");
            getRideEvaluateResult.setDirection(1);
            getRideEvaluateResult.setLat(0.0);
            getRideEvaluateResult.setLat(0.0);
            getRideEvaluateResult.setAddress("");
            mHttpRequestTask.requestGetRideEvaluateResult(getRideEvaluateResult);
        }
    }
}
