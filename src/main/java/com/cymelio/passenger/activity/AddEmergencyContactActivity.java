/*
 * Collects a name and a phone number in the shared contact-edit layout, checks them in onClick,
 * then posts a one-entry contact list and handles the reply in OnHttpResponse. The login info read
 * in onResume does two jobs: it supplies the request's phone and token, and it is used for the
 * own-number check. When no one is logged in, that check is skipped and the request goes out
 * without phone or token. The reply handler closes the progress dialog first. It then sends error
 * 241 to the login screen, shows a toast for other non-zero codes, and closes the screen on zero.
 */
package com.cymelio.passenger.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.utils.ValidatorUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.AddPassICEContact;
import com.cymelio.passenger.bean.requestbean.Ices;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加紧急联系人：填姓名和电话，检查与编辑界面相同（不能是本人号码），
 * 以一条没有 ICEId 的联系人发 AddPassICEContact，成功后回到列表。
 */
public class AddEmergencyContactActivity extends BackableBaseActivity implements OnHttpResponseListener, View.OnClickListener {
    private EditText mCeName;
    private EditText mCePhoneNumber;

    private HttpRequestTask mHttpRequestTask;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private LoginInfo mLoginInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the edit layout; on this screen the only difference is the hidden btDelete below.
        setContentView(R.layout.activity_editemergencycontact);
        setTitle(getString(R.string.add_emergency_contact));
        mCeName = (EditText) findViewById(R.id.ceName);
        mCePhoneNumber = (EditText) findViewById(R.id.cePhoneNumber);
        // A new contact has nothing to delete, so the shared layout's delete button is hidden.
        UiUtils.setGone(findViewById(R.id.btDelete));
        // Only btFinish gets this listener, so onClick treats every click as submit and never
        // checks the view id.
        findViewById(R.id.btFinish).setOnClickListener(this);
        mHttpRequestTask = new HttpRequestTask();
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attached each time the screen comes back to the front, together with a fresh read of
        // the saved login below.
        mHttpRequestTask.setOnHttpResponseListener(this);
        // Read on every resume so that a login made in LoginActivity after a token error is seen
        // when the user returns; it is null when nobody is logged in.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
    }

    @Override
    public void onClick(View view) {
        String name = mCeName.getText().toString();
        String phone = mCePhoneNumber.getText().toString();
        // Checks run in a fixed order: name, empty phone, phone format, own number. The first
        // failure shows its toast and returns, so each tap shows at most one message.
        if (StringUtil.isEmptyString(name)) {
            UiUtils.show(this, getString(R.string.emergency_contact_name));
            return;
        }
        if (StringUtil.isEmptyString(phone)) {
            UiUtils.show(this, getString(R.string.emergency_contact_phone));
            return;
        }
        if (!ValidatorUtils.isMobileNO(phone)) {
            UiUtils.show(this, getString(R.string.contact_phone_err1));
            return;
        }
        // Runs only when login info exists. For example, entering the logged-in user's own number
        // is refused with contact_phone_err2.
        if (mLoginInfo != null && StringUtil.isEqualsString(phone, mLoginInfo.getPhone())) {
            UiUtils.show(this, getString(R.string.contact_phone_err2));
            return;
        }
        // Shown only after every check passes; OnHttpResponse dismisses it before it looks at the
        // request code.
        showProgressDialog(getString(R.string.loading));
        Ices ices = new Ices();
        ices.setICEName(name);
        ices.setICEPhone(phone);
        AddPassICEContact addPassICEContact = new AddPassICEContact();
        if (mLoginInfo != null) {
            addPassICEContact.setPhone(mLoginInfo.getPhone());
            addPassICEContact.setToken(mLoginInfo.getToken());
        }
        List<Ices> listIces = new ArrayList<Ices>();
        listIces.add(ices);
        addPassICEContact.setIces(listIces);
        // Signature, speed and address are sent empty, direction as 1 and the position as 0,0.
        // Only the time carries a live value, a UTC string from Utils.
        addPassICEContact.setSig("");
        addPassICEContact.setTime(Utils.getUTCTimeStr());
        addPassICEContact.setSpeed("");
        addPassICEContact.setDirection(1);
        addPassICEContact.setLat(0.0);
        addPassICEContact.setLng(0.0);
        addPassICEContact.setAddress("");
        mHttpRequestTask.requestAddPassICEContact(addPassICEContact);
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String response) {
        dismissProgressDialog();
        // Replies to other request codes are ignored, but the progress dialog has already been
        // closed above.
        if (requestCode != RequestCode.UI_REQUEST_AddPassICEContact) {
            return;
        }
        LoginInfoResult result = JsonUtil.fromJson(response, LoginInfoResult.class);
        // Error 241 sends the user to LoginActivity without finishing this screen.
        if (result.getErrNo() == 241) {
            UiUtils.show(this, getString(R.string.token_err));
            startActivity(LoginActivity.class);
            return;
        }
        if (result.getErrNo() != 0) {
            // The server's message is preferred; an empty one falls back to the generic failure
            // text.
            UiUtils.show(this, StringUtil.isEmptyString(result.getMsg()) ? getString(R.string.add_emergency_contact_failed) : result.getMsg());
            return;
        }
        UiUtils.show(this, getString(R.string.add_emergency_contact_success));
        // Closing on success returns to whichever screen started this one.
        finish();
    }
}
