/*
 * Shows a self-service screen whose one entry opens the complaints screen for a logged-in user or
 * the login screen otherwise. Login state is the LoginInfo stored as Gson in the "passenger"
 * preferences.
 */
package com.cymelio.passenger.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.LoginInfo;

public class SelfServiceActivity extends BackableBaseActivity {


    @BindView(R.id.ll_process)
    LinearLayout mllProcess;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private LoginInfo mLoginInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfservice);
        setTitle(getString(R.string.self_service));
        ButterKnife.bind(this);
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so logging in and returning here changes where the next click
        // goes.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
    }

    @OnClick({R.id.ll_process})
    @Optional
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_process:
                // No stored login sends the user to log in first.
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(ComplaintsActivity.class);
                }
                break;
        }
    }
}
