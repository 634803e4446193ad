/*
 * Lets a passenger rate an intercity carpool order with a star bar, pick tags from a "good" and a
 * "bad" grid, and add free text, then uploads everything as one description string. onCreate reads
 * the order id from the intent and loads login info and cached system codes from the "passenger"
 * preferences. It builds the two tag lists either from PASSENGER_APPRAISE codes or from fixed
 * string resources. Each grid click flips a selection flag in a map shared with that grid's
 * RemarkAdapter, and edits goodContent or badContent, which start as bare heading strings. The
 * submit click joins the three parts, checks them and calls upEvaluate, and OnHttpResponse
 * restores the button and closes the screen.
 */
package com.cymelio.passenger.activity;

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
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.RemarkAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.PassUpCarpoolEvaluateResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InterCityEvaluateActivity extends BackableBaseActivity implements OnHttpResponseListener {


    @BindView(R.id.btEvaluation)
    Button mBtEvaluation;
    @BindView(R.id.rabevaluation)
    RatingBar mRabevaluation;
    @BindView(R.id.etEvaluation)
    EditText mEtEvaluation;
    private String personContent;

    private HttpRequestTask mHttpRequestTask;
    @BindView(R.id.gvGood)
    MultiGridView mGvGood;
    @BindView(R.id.gvBad)
    MultiGridView mGvBad;
    @BindView(R.id.tvInfo)
    TextView mTvInfo;

    private SharedPreferencesUtil mSharedPreferencesUtil;
    private LoginInfo mLoginInfo;
    private GetSysCodeResult getSysCodeResult;

    private RemarkAdapter mGoodRemarkAdapter;
    private RemarkAdapter mBadRemarkAdapter;
    private ArrayList<String> lstGood = new ArrayList<>();
    private ArrayList<String> lstBad = new ArrayList<>();

    /**
     * Maps a tag's position to whether it is selected. Every key from 0 to size-1 is seeded false
     * in onCreate, because the click handlers unbox get(position) and a missing key would throw.
     */
    private HashMap<Integer,Boolean> selGoodPosition = new HashMap<Integer,Boolean>();
    private HashMap<Integer,Boolean> selBadPosition = new HashMap<Integer,Boolean>();

    /**
     * Each starts as the R.string.good or R.string.bad heading, and a "tag;" entry is added for
     * each selected tag. When a value equals its bare heading, no tag of that kind is selected.
     */
    private String goodContent,badContent;
    /**
     * Order id from the "oId" extra, or null when the extra is absent; upEvaluate sends nothing
     * without it.
     */
    private String oid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.driver_title));
        mHttpRequestTask = new HttpRequestTask();
        if (getIntent() != null) {
            oid = getIntent().getStringExtra("oId");
        }
        // These start values must be set before any click, because the handlers and the submit
        // check compare against the headings.
        badContent = getResources().getString(R.string.bad);
        goodContent = getResources().getString(R.string.good);

        lstGood.clear();
        lstBad.clear();
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");

        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        getSysCodeResult = (GetSysCodeResult) mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
        // Falls back to four fixed good and four fixed bad tags when the cache is missing, has a
        // non-zero ErrNo, or has no codes. If codes exist but none is of type PASSENGER_APPRAISE,
        // both lists stay empty.
        if ((getSysCodeResult == null || getSysCodeResult.getErrNo() != 0) || (getSysCodeResult.getCodes() == null) || (getSysCodeResult.getCodes().size() == 0)) {
            lstGood.add(getResources().getString(R.string.evaluation_good));
            lstGood.add(getResources().getString(R.string.evaluation_good1));
            lstGood.add(getResources().getString(R.string.evaluation_good2));
            lstGood.add(getResources().getString(R.string.evaluation_good3));
            lstBad.add(getResources().getString(R.string.evaluation_bad));
            lstBad.add(getResources().getString(R.string.evaluation_bad1));
            lstBad.add(getResources().getString(R.string.evaluation_bad2));
            lstBad.add(getResources().getString(R.string.evaluation_bad3));
        } else {
            List<GetSysCodeResult.Codes> mCodes = getSysCodeResult.getCodes();
            if (mCodes != null && mCodes.size() != 0) {
                for (int i = 0; i < mCodes.size(); i++) {
                    if (mCodes.get(i).getCodeType().equals("PASSENGER_APPRAISE")) {
                        // A code value below 50 makes a good tag, and 50 or more makes a bad tag;
                        // for example "30" goes to lstGood and "50" to lstBad. A non-numeric value
                        // makes parseInt throw NumberFormatException, which is not caught here.
                        if (Integer.parseInt(mCodes.get(i).getCodeValue()) < 50) {
                            lstGood.add(mCodes.get(i).getCodeName());
                        } else {
                            lstBad.add(mCodes.get(i).getCodeName());
                        }
                    }
                }
            }
        }

        for(int i = 0 ; i < lstGood.size() ; i++) {
            selGoodPosition.put(i,false);
        }

        for(int i = 0 ; i < lstBad.size() ; i++) {
            selBadPosition.put(i,false);
        }

        // The adapters get the same map objects the click handlers change, so notifyDataSetChanged
        // is enough to redraw the selection.
        mGoodRemarkAdapter = new RemarkAdapter(this, lstGood, selGoodPosition);
        mBadRemarkAdapter = new RemarkAdapter(this, lstBad, selBadPosition);

        mGvGood.setAdapter(mGoodRemarkAdapter);
        mGvBad.setAdapter(mBadRemarkAdapter);

        mGvGood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The flag is flipped first, so the branches below read the state after this tap.
                selGoodPosition.put(position,!selGoodPosition.get(position));

                // While only the heading is present, the first tap always appends, e.g. heading +
                // "tagA;". Later taps remove the "tagA;" entry if the tag was selected and append
                // it otherwise.
                if (goodContent.equals(getResources().getString(R.string.good))) {
                    goodContent += lstGood.get(position) + ";";
                } else {
                    if (!selGoodPosition.get(position)) {
                        String heading = getResources().getString(R.string.good);
                        // The removal works like this: with heading "H" and content "HtagA;tagB;",
                        // removing tagA prefixes ";" to "tagA;tagB;", replaces ";tagA;" with ";"
                        // to get ";tagB;", drops the first char and gives "HtagB;". The added ";"
                        // lets the first entry match the delimited pattern. Removing the last
                        // entry returns the content to the bare heading.
                        goodContent = heading + (";" + goodContent.substring(heading.length())).replace(";" + lstGood.get(position) + ";", ";").substring(1);
                    } else {
                        goodContent += lstGood.get(position) + ";";
                    }
                }
                mGoodRemarkAdapter.notifyDataSetChanged();
            }
        });

        mGvBad.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Mirrors the good-tag handler for the bad grid and badContent, including the
                // heading check and the delimited removal.
                selBadPosition.put(position,!selBadPosition.get(position));

                if (badContent.equals(getResources().getString(R.string.bad))) {
                    badContent += lstBad.get(position) + ";";
                }else {
                    if (!selBadPosition.get(position)) {
                        String heading = getResources().getString(R.string.bad);
                        // Uses the same prefix, replace and substring(1) steps as the good
                        // handler, for example "HtagC;" minus tagC gives back "H".
                        badContent = heading + (";" + badContent.substring(heading.length())).replace(";" + lstBad.get(position) + ";", ";").substring(1);
                    } else {
                        badContent += lstBad.get(position) + ";";
                    }
                }
                mBadRemarkAdapter.notifyDataSetChanged();
            }
        });

        mRabevaluation.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float ratingCount, boolean fromUser) {
                // The rating is mapped to tip bands (4,5], (3,4], (2,3] and (1,2], and any rating
                // of 1 or less, including 0, shows evaluation_tip4; for example 3.5 shows
                // evaluation_tip1. fromUser is ignored, so changes made in code update the tip
                // too.
                if ((ratingCount > 4) && ratingCount <= 5) {
                    mTvInfo.setText(getResources().getString(R.string.evaluation_tip));
                } else if ((ratingCount > 3) && ratingCount <= 4) {
                    mTvInfo.setText(getResources().getString(R.string.evaluation_tip1));
                } else if ((ratingCount > 2) && ratingCount <= 3) {
                    mTvInfo.setText(getResources().getString(R.string.evaluation_tip2));
                } else if ((ratingCount > 1) && ratingCount <= 2) {
                    mTvInfo.setText(getResources().getString(R.string.evaluation_tip3));
                } else {
                    mTvInfo.setText(getResources().getString(R.string.evaluation_tip4));
                }
            }
        });
    }

    @OnClick(R.id.btEvaluation)
    public void onClick(View v) {
        if (v.getId() == R.id.btEvaluation) {
            personContent = mEtEvaluation.getText().toString();
            // The upload is rejected only when no good tag, no bad tag and no free text are
            // present; any one of the three is enough.
            if (goodContent.equals(getResources().getString(R.string.good)) && badContent.equals(getResources().getString(R.string.bad)) && StringUtil.isEmptyString(personContent)) {
                UiUtils.show(this, getResources().getString(R.string.please_input_content));
            } else {
                // The content is the good line, a newline, the bad line, a newline, then the
                // person heading plus the typed text. Headings are included even when nothing was
                // chosen.
                String content = goodContent + "\n" + badContent + "\n" + getResources().getString(R.string.person) + personContent;
                // The 150-character limit counts the whole joined string, including the headings
                // and both newlines. Going over it shows an error and uploads nothing.
                if(content.length() > 150) {
                    UiUtils.show(this, getResources().getString(R.string.evaluate_err));
                    return;
                }
                upEvaluate(content);
            }
        }
    }

    /**
     * 上传评价结果
     */
    private void upEvaluate(String content) {
        // Without login info or an order id, nothing is sent and the button stays enabled.
        if(mLoginInfo != null && !StringUtil.isEmptyString(oid)) {
            // The listener is registered just before each request, so the response reaches
            // OnHttpResponse.
            mHttpRequestTask.setOnHttpResponseListener(this);
            PassUpCarpoolEvaluateResult passUpCarpoolEvaluateResult = new PassUpCarpoolEvaluateResult();
            passUpCarpoolEvaluateResult.setPhone(mLoginInfo.getPhone());
            passUpCarpoolEvaluateResult.setToken(mLoginInfo.getToken());
            // Signature, speed, direction, coordinates and address are fixed empty, zero or 1
            // values. Only phone, token, oid, rating, content and time vary.
            passUpCarpoolEvaluateResult.setSig("");
            passUpCarpoolEvaluateResult.setOid(oid);
            passUpCarpoolEvaluateResult.setLevel(mRabevaluation.getRating());
            passUpCarpoolEvaluateResult.setEdesc(content);
            passUpCarpoolEvaluateResult.setTime(Utils.getUTCTimeStr());
            passUpCarpoolEvaluateResult.setSpeed("");
            passUpCarpoolEvaluateResult.setDirection(1);
            passUpCarpoolEvaluateResult.setLat(0.0);
            passUpCarpoolEvaluateResult.setLng(0.0);
            passUpCarpoolEvaluateResult.setAddress("");
            // Disabling the button blocks repeat submissions until OnHttpResponse enables it
            // again.
            mBtEvaluation.setEnabled(false);
            mBtEvaluation.setBackgroundResource(R.drawable.opinion_submit_no);
            mHttpRequestTask.requestPassUpCarpoolEvaluateResult(passUpCarpoolEvaluateResult);
        }
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String json) {
        // The button is restored for every request code, including UI_REQUEST_ERROR, where the
        // screen stays open for another try.
        mBtEvaluation.setEnabled(true);
        mBtEvaluation.setBackgroundResource(R.drawable.opinion_submit_selector);
        switch (requestCode) {
            case UI_REQUEST_ERROR:
                break;
            case UI_REQUEST_PassUpCarpoolEvaluateResult:
                mBtEvaluation.setEnabled(true);
                mBtEvaluation.setBackgroundResource(R.drawable.opinion_submit_selector);
                LoggerUtil.LogI(getString(R.string.upevaluateresult) + json);
                try {
                    JSONObject jso = new JSONObject(json);
                    // ErrNo 0 sets RESULT_OK, and any other value keeps the default result. A
                    // parse failure, including a missing ErrNo, is only printed. In every case
                    // finish() then closes the screen.
                    int errcode = jso.getInt("ErrNo");
                    if (errcode == 0) {
                        setResult(RESULT_OK);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finish();
                break;
        }
    }
}
