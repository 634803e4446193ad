/*
 * Lets a passenger rate a ride and send a remark for the order whose id comes in the "oId" intent
 * extra. onCreate builds a good and a bad tag list, from cached system codes or from built-in
 * strings. It wires grid taps so each tap toggles a tag's entry in a selection map and appends or
 * cuts that tag's text in goodContent or badContent. The rating bar only changes the hint text.
 * onClick joins both tag strings with the typed text, checks it and hands it to upEvaluate, which
 * sends it with the bar's rating. OnHttpResponse re-enables the button, reports RESULT_OK when the
 * server returns ErrNo 0, and closes the screen.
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
import com.cymelio.passenger.bean.requestbean.PassUpRideEvaluateResult;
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

public class ShareCarEvaluateActivity extends BackableBaseActivity implements
		OnHttpResponseListener {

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

	private RemarkAdapter mGoodRemarkAdapter, mBadRemarkAdapter;
	private ArrayList<String> lstGood = new ArrayList<>();
	private ArrayList<String> lstBad = new ArrayList<>();
	/**
	 * Selection state per grid position, also given to the adapters; onCreate puts one false entry
	 * per tag so the tap handlers can unbox get(position) without meeting a null.
	 */
	private HashMap<Integer, Boolean> selGoodPosition = new HashMap<>();
	private HashMap<Integer, Boolean> selBadPosition = new HashMap<>();
	private HttpRequestTask mHttpRequestTask;
	/**
	 * Order id from the intent; upEvaluate sends nothing while it is null or empty.
	 */
	private String oid;
	/**
	 * goodContent and badContent start as their bare label strings and grow as label + "tag;" +
	 * "tag;"; a value equal to its bare label means no tag of that side is chosen.
	 */
	private String goodContent, badContent, personContent;
	private SharedPreferencesUtil mSharedPreferencesUtil;
	private LoginInfo mLoginInfo;
	private GetSysCodeResult getSysCodeResult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		ButterKnife.bind(this);

		setTitle(getResources().getString(R.string.driver_title));
		mHttpRequestTask = new HttpRequestTask();
		if (getIntent() != null)
			oid = getIntent().getStringExtra("oId");

		badContent = getResources().getString(R.string.bad);
		goodContent = getResources().getString(R.string.good);

		lstGood.clear();
		lstBad.clear();

		mSharedPreferencesUtil = new SharedPreferencesUtil(this,
				"passenger");
		mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson(
				"LOGINFO", LoginInfo.class);
		// Both stored objects are null-checked before use, here and in upEvaluate.
		getSysCodeResult = (GetSysCodeResult) mSharedPreferencesUtil.getObjectWithGson("SYSCODE",
				GetSysCodeResult.class);
		// Fall back to the built-in remarks when no usable system codes are cached
		if(getSysCodeResult == null || getSysCodeResult.getErrNo() != 0 ||  getSysCodeResult.getCodes() == null || getSysCodeResult.getCodes().size() == 0){
			lstGood.add(getResources().getString(R.string.evaluation_good));
			lstGood.add(getResources().getString(R.string.evaluation_good1));
			lstGood.add(getResources().getString(R.string.evaluation_good2));
			lstGood.add(getResources().getString(R.string.evaluation_good3));

			lstBad.add(getResources().getString(R.string.evaluation_bad));
			lstBad.add(getResources().getString(R.string.evaluation_bad1));
			lstBad.add(getResources().getString(R.string.evaluation_bad2));
			lstBad.add(getResources().getString(R.string.evaluation_bad3));
		}else{
			List<GetSysCodeResult.Codes> codes = getSysCodeResult.getCodes();
			if (codes != null || codes.size() != 0) {
				for (int i  = 0;i < codes.size();i++) {
					// Only PASSENGER_APPRAISE codes become tags: a value below 50 files the name
					// under good, 50 or more under bad, so "30" goes to lstGood and "50" to
					// lstBad; a value that is not an integer makes parseInt throw.
					if(codes.get(i).getCodeType().equals("PASSENGER_APPRAISE")) {
						if(Integer.parseInt(codes.get(i).getCodeValue()) < 50)
							lstGood.add(codes.get(i).getCodeName());
						else
							lstBad.add(codes.get(i).getCodeName());
					}
				}

			}
		}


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
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The tag is flipped before the text is changed. While goodContent is still the
				// bare label the tag is just appended; otherwise the new state decides, so
				// label+"A;" becomes label+"A;B;" when B is tapped and label+"B;" when A is tapped
				// again.
				selGoodPosition.put(position, !selGoodPosition.get(position));
				if (goodContent.equals(getResources().getString(R.string.good))) {
					goodContent = goodContent + lstGood.get(position) + ";";
				} else {
					if (!selGoodPosition.get(position)) {
						goodContent = removeRemark(goodContent,
								getResources().getString(R.string.good), lstGood.get(position));
					} else {
						goodContent = goodContent + lstGood.get(position) + ";";
					}
				}
				mGoodRemarkAdapter.notifyDataSetChanged();
			}
		});

		mGvBad.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Same toggle-then-edit steps as the good grid, on the bad tags and badContent.
				selBadPosition.put(position, !selBadPosition.get(position));
				if (badContent.equals(getResources().getString(R.string.bad))) {
					badContent = badContent + lstBad.get(position) + ";";
				} else {
					if (!selBadPosition.get(position)) {
						badContent = removeRemark(badContent,
								getResources().getString(R.string.bad), lstBad.get(position));
					} else {
						badContent = badContent + lstBad.get(position) + ";";
					}
				}
				mBadRemarkAdapter.notifyDataSetChanged();
			}
		});

		mRabevaluation.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
										boolean fromUser) {
				// Each range includes its upper end: 5 and 4.5 pick evaluation_tip, 4 picks
				// evaluation_tip1, 3 tip2, 2 tip3, and 1 or less falls through to evaluation_tip4.
				if (rating > 4 && rating <= 5)
					mTvInfo.setText(getResources().getString(
							R.string.evaluation_tip));
				else if (rating > 3 && rating <= 4)
					mTvInfo.setText(getResources().getString(
							R.string.evaluation_tip1));
				else if (rating > 2 && rating <= 3)
					mTvInfo.setText(getResources().getString(
							R.string.evaluation_tip2));
				else if (rating > 1 && rating <= 2)
					mTvInfo.setText(getResources().getString(
							R.string.evaluation_tip3));
				else
					mTvInfo.setText(getResources().getString(
							R.string.evaluation_tip4));
			}
		});
	}

	@OnClick({R.id.btEvaluation})
	public void onClick(View view) {
		if (view.getId() == R.id.btEvaluation) {
			personContent = mEtEvaluation.getText().toString();
			// Sending needs at least one tag or some typed text; with none, only a prompt is
			// shown.
			if (goodContent.equals(getResources().getString(R.string.good))
					&& badContent.equals(getResources().getString(R.string.bad))
					&& StringUtil.isEmptyString(personContent)) {
				UiUtils.show(this,
						getResources().getString(R.string.please_input_content));
			} else {
				// The length limit of 150 counts both labels, the person label and the two
				// newlines as well as the chosen text.
				String content = goodContent + "\n" + badContent + "\n"
						+ getResources().getString(R.string.person)
						+ personContent;
				if (content.length() > 150) {
					UiUtils.show(this,
							getResources().getString(R.string.evaluate_err));
					return;
				}
				upEvaluate(content);
			}

		}
	}

	private void upEvaluate(String content) {
		// Without login info or an order id the method returns silently.
		if (mLoginInfo != null && !StringUtil.isEmptyString(oid)) {
			mHttpRequestTask.setOnHttpResponseListener(this);
			PassUpRideEvaluateResult upRideEvaluateResult = new PassUpRideEvaluateResult();
			upRideEvaluateResult.setPhone(mLoginInfo.getPhone());
			upRideEvaluateResult.setToken(mLoginInfo.getToken());
			upRideEvaluateResult.setSig("");
			upRideEvaluateResult.setOid(oid);
			upRideEvaluateResult.setLevel(mRabevaluation.getRating());
			upRideEvaluateResult.setEdesc(content);
			upRideEvaluateResult.setTime(Utils.getUTCTimeStr());
			upRideEvaluateResult.setSpeed("");
			upRideEvaluateResult.setDirection(1);
			upRideEvaluateResult.setLat(0.0);
			upRideEvaluateResult.setLng(0.0);
			upRideEvaluateResult.setAddress("");
			// The button stays disabled until OnHttpResponse runs, so a second submit cannot start
			// while one is pending.
			mBtEvaluation.setEnabled(false);
			mBtEvaluation.setBackgroundResource(R.drawable.opinion_submit_no);
			mHttpRequestTask.requestPassUpRideEvaluateResult(upRideEvaluateResult);
		}
	}

	/**
	 * Cuts one "remark;" entry out of content, which must start with label. The leading ";" added
	 * to the tail lets the first entry match the same ";remark;" pattern as later ones, so a tag
	 * that only appears inside another tag's text is not hit. Example with label+"A;B;": remark
	 * "A" gives rest ";A;B;", i 0, result label+"B;"; remark "B" gives i 2, result label+"A;".
	 * With no match content is returned unchanged.
	 */
	private String removeRemark(String content, String label, String remark) {
		String rest = ";" + content.substring(label.length());
		int i = rest.indexOf(";" + remark + ";");
		if (i < 0) return content;
		return label + rest.substring(1, i + 1) + rest.substring(i + remark.length() + 2);
	}

	@Override
	public void OnHttpResponse(RequestCode code, String response) {
		// Re-enabled before the error check, so a failed request still frees the button.
		mBtEvaluation.setEnabled(true);
		mBtEvaluation.setBackgroundResource(R.drawable.opinion_submit_selector);
		if (code == RequestCode.UI_REQUEST_ERROR) {
			return;
		}
		switch (code) {
			case UI_REQUEST_PassUpRideEvaluateResult:
				mBtEvaluation.setEnabled(true);
				mBtEvaluation.setBackgroundResource(R.drawable.opinion_submit_selector);
				LoggerUtil.LogI(getString(R.string.upevaluateresult) + response);
				// The screen closes after any reply to this request, even with a non-zero ErrNo or
				// unparsable JSON; only ErrNo 0 reports RESULT_OK to the caller.
				try {
					JSONObject jsonObject = new JSONObject(response);
					int errno = jsonObject.getInt("ErrNo");
					if (errno == 0) {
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
