/*
 * Displays the stored evaluation of one trip, identified by the "oId" extra of the launching
 * intent. On each onResume it registers as the HttpRequestTask listener, reloads the login info
 * saved under "LOGINFO" and requests the evaluation. OnHttpResponse parses the raw JSON and fills
 * in the order id, comment text and star rating, or sends the user to login on ErrNo 241. The
 * button only closes the screen.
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
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetTripEvaluate;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.Utils;

import org.json.JSONObject;

public class GetEvaluationActivity extends BackableBaseActivity implements OnHttpResponseListener {
    private HttpRequestTask mHttpRequestTask;

    @BindView(R.id.tvEvaluateOId)
    TextView mTvEvaluateOId;

    @BindView(R.id.etEvaluateContent)
    EditText mEtEvaluateContent;

    @BindView(R.id.rabGetEvaluation)
    RatingBar mRabGetEvaluation;

    @BindView(R.id.btnGetEvaluate)
    Button mBtnGetEvaluate;

    private String oId = "";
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
        // With no intent oId stays "", while a launching intent without the extra makes
        // getStringExtra return null.
        if (this.getIntent() != null)
            oId = this.getIntent().getStringExtra("oId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set here rather than in onCreate, so it is in place before the request
        // sent on every resume.
        mHttpRequestTask.setOnHttpResponseListener(this);
        // Re-read on each resume, so a token saved by a fresh login is used the next time the
        // screen returns.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        getTripEvaluate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Optional
    @OnClick({R.id.btnGetEvaluate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGetEvaluate:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String json) {
        // Connection failures are dropped silently; no progress dialog or message is shown on this
        // screen.
        if(requestCode == RequestCode.UI_REQUEST_ERROR){
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_GETTTIPEVALUATE:
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int errNo = jsonObject.getInt("ErrNo");
                    if (errNo == 0) {
                        mTvEvaluateOId.setText(jsonObject.getString("OId"));
                        // An empty EDesc leaves the text field as it was. Level is read as a
                        // string and parsed, so "4" becomes a rating of 4.0.
                        if (!jsonObject.getString("EDesc").isEmpty()) {
                            mEtEvaluateContent.setText(jsonObject.getString("EDesc"));
                        }
                        mRabGetEvaluation.setRating(Float.parseFloat(jsonObject.getString("Level")));
                    } else if (errNo == 241) {
                        UiUtils.show(this, getResources().getString(R.string.token_err));
                        Utils.removeInfo(mSharedPreferencesUtil);
                        this.startActivity(LoginActivity.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    private void getTripEvaluate() {
         // Without saved login info no request is sent, and the views keep their layout contents.
         if (mLoginInfo != null) {
            GetTripEvaluate getTripEvaluate = new GetTripEvaluate();
            // User type 1 with the phone number as user id and the saved token; signature, speed
            // and address go empty, direction 1 and position 0.0.
            getTripEvaluate.setUserType(1);
            getTripEvaluate.setUserID(mLoginInfo.getPhone());
            getTripEvaluate.setToken(mLoginInfo.getToken());
            getTripEvaluate.setSig("");
            getTripEvaluate.setoId(oId);
            getTripEvaluate.setTime(Utils.getUTCTimeStr());
            getTripEvaluate.setSpeed("");
            getTripEvaluate.setDirection(1);
            getTripEvaluate.setLat(0.0);
            getTripEvaluate.setLat(0.0);
            getTripEvaluate.setAddress("");
            mHttpRequestTask.requestGetTripEvaluate(getTripEvaluate);
        }
    }
}
