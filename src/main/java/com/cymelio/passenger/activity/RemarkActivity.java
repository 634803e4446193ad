/*
 * Lets the user choose or type a remark (a reason) and hands it back to the calling screen.
 * onCreate binds the views and creates the "passenger" preferences store, then initView fills the
 * text field from the incoming intent. It also loads the cached system codes, builds the grid of
 * preset reasons and reads the HYDZ_USECARREASON parameter. Two listeners then watch the text
 * field: one blocks typing while that parameter is 0, and one keeps the character counter and the
 * submit button in step with the text. Submitting returns the text as the "ucreason" extra with
 * RESULT_OK.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.RemarkAdapter;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RemarkActivity extends BackableBaseActivity {

    @BindView(R.id.gvRemark)
    GridView mGvRemark;
    @BindView(R.id.etRemark)
    EditText mEtRemark;
    @BindView(R.id.tvRemark)
    TextView mTvRemark;
    @BindView(R.id.btnRemark)
    Button mBtnRemark;
    /**
     * Preset reasons shown in the grid, filled by processSysCode; a tap copies the chosen entry
     * into the text field.
     */
    private ArrayList<String> lstRemark = new ArrayList<>();
    /**
     * Maps every grid index to true; it is filled after lstRemark so there is one entry per
     * preset, and it is then passed to the adapter.
     */
    private HashMap<Integer, Boolean> selPosition = new HashMap<>();
    private RemarkAdapter mRemarkAdapter;
    /**
     * Read from the "bistype" extra with a default of 0; the value 19 switches the preset source
     * to the HYDZ_SELFSTAY_USEREASON codes.
     */
    private int bisType;
    /**
     * Set from the cached parameter of the same name and left at 0 when the parameter is absent,
     * empty or not a number; 0 blocks typed input and shows the counter.
     */
    private int HYDZ_USECARREASON;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private GetSysCodeResult getSysCodeResult;
    private String ucReason = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.remark_title));
        // Must exist before initView runs, because initView reads the cached "SYSCODE" object
        // through it.
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        initView();


        // When the parameter is 0, focus is dropped at once and a toast explains that custom
        // reasons are not allowed; grid taps can still fill the field through setText.
        mEtRemark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && HYDZ_USECARREASON == 0) {
                    mEtRemark.clearFocus();
                    UiUtils.show(RemarkActivity.this, getResources().getString(R.string.not_custom_reason));
                }

            }
        });
        mEtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including setText calls from the intent prefill and from
                // grid taps.
                processTip();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The counter shows 50 minus the current length, so 12 characters display 38; an empty field
     * disables the submit button and switches it to the grey drawable.
     */
    private void processTip() {
        int nWords = mEtRemark.getText().toString().length();
        mTvRemark.setText(getResources().getString(R.string.remark_can) + (50 - nWords) + getResources().getString(R.string.zi));
        if (nWords == 0) {
            mBtnRemark.setBackgroundResource(R.drawable.opinion_submit_no);
            mBtnRemark.setEnabled(false);
        } else {
            mBtnRemark.setBackgroundResource(R.drawable.opinion_submit_selector1);
            mBtnRemark.setEnabled(true);
        }
    }


    private void initView() {
        lstRemark.clear();
        if (getIntent() != null) {
            bisType = getIntent().getIntExtra("bistype", 0);
            // A non-empty reason from the caller is prefilled and processTip is called so the
            // counter and button match it; otherwise the button keeps its layout state.
            ucReason = getIntent().getStringExtra("reason");
            if (!StringUtil.isEmptyString(ucReason)) {
                mEtRemark.setText(ucReason);
                processTip();
            }
        }
        getSysCodeResult = mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
        // processSysCode must run before the visibility check below, because it sets
        // HYDZ_USECARREASON.
        processSysCode();
        for (int i = 0; i < lstRemark.size(); i++) {
            selPosition.put(i, true);
        }
        mRemarkAdapter = new RemarkAdapter(this, lstRemark, selPosition);
        mGvRemark.setAdapter(mRemarkAdapter);
        mGvRemark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap replaces any typed text with the preset and updates ucReason; the text
                // watcher then refreshes the counter.
                ucReason = lstRemark.get(position);
                mEtRemark.setText(ucReason);
            }
        });
        if (HYDZ_USECARREASON == 0) {
            UiUtils.setVisible(mTvRemark);
        } else {
            UiUtils.setGone(mTvRemark);
        }
    }

    /**
     * Collects the code names whose type matches the business type, falls back to four string
     * resources when none match, and then parses the HYDZ_USECARREASON parameter.
     */
    private void processSysCode() {
        List<GetSysCodeResult.Codes> codes = getSysCodeResult.getCodes();
        if (bisType == 19) {
            if (!(codes == null || codes.size() == 0)) {
                for (int i = 0; i < codes.size(); i++) {
                    if (codes.get(i).getCodeType().equals("HYDZ_SELFSTAY_USEREASON")) {
                        lstRemark.add(codes.get(i).getCodeName());
                    }
                }
            }
        } else {
            if (!(codes == null || codes.size() == 0)) {
                for (int i = 0; i < codes.size(); i++) {
                    if (codes.get(i).getCodeType().equals("USE_CAR_REASON")) {
                        lstRemark.add(codes.get(i).getCodeName());
                    }
                }
            }
        }
        // The fallback also applies when the code list is null or empty, so the grid is never left
        // empty.
        if (lstRemark.size() == 0) {
            lstRemark.add(getResources().getString(R.string.remark_1));
            lstRemark.add(getResources().getString(R.string.remark_2));
            lstRemark.add(getResources().getString(R.string.remark_3));
            lstRemark.add(getResources().getString(R.string.remark_4));
        }
        if (getSysCodeResult.getParams() != null) {
            for (int i = 0; i < getSysCodeResult.getParams().size(); i++) {
                // Every matching key is parsed in turn, so the last parseable one wins; a failed
                // parse leaves the earlier value in place.
                if (getSysCodeResult.getParams().get(i).getKey().equals("HYDZ_USECARREASON")) {
                    if (getSysCodeResult.getParams().get(i).getValue() != null && !getSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                        try {
                            HYDZ_USECARREASON = Integer.parseInt(getSysCodeResult.getParams().get(i).getValue());
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
    }

    @OnClick(R.id.btnRemark)
    @Optional
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRemark:
                if (mEtRemark.getText().toString().isEmpty()) {
                    UiUtils.show(this, getResources().getString(R.string.please_input));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("ucreason", mEtRemark.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
