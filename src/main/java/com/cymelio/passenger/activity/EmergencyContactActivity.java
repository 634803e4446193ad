/*
 * Shows the logged-in passenger's emergency contacts in a list and refetches them from the server
 * every time the screen resumes. onResume reads the saved login record, builds the request in
 * initGetPassICEContact, and OnHttpResponse refills lstIces, which the adapter shares, then
 * notifies the adapter. An error code of 241 sends the user to login for a result. On return,
 * onActivityResult reloads the login record and repeats the request, while a cancelled login
 * closes the screen. The right toolbar text opens the add screen, and tapping a row passes that
 * contact to the edit screen.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.EmergencyContactAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetPassICEContact;
import com.cymelio.passenger.bean.requestbean.Ices;
import com.cymelio.passenger.bean.resultbean.GetPassICEContactResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EmergencyContactActivity extends BackableBaseActivity implements OnHttpResponseListener {

    @BindView(R.id.lv_emergencycontact)
    ListView mLvEmergencycontact;

    /**
     * 标志位, 未登录错误码需要操作的登录请求
     */
    public static final int REQUEST_LOGIN = 2;

    /**
     * Login record read from preferences; it is null when nothing is stored under LOGINFO, and
     * then the request goes out with no phone or token set.
     */
    private LoginInfo mLoginInfo;

    private HttpRequestTask mHttpRequestTask;
    private SharedPreferencesUtil mSharedPreferencesUtil;

    /**
     * The same list instance is handed to the adapter in init, so it is only changed in place with
     * clear and addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<Ices> lstIces = new ArrayList<>();
    private EmergencyContactAdapter mEmergencyContactAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergencycontact);
        setTitle(getString(R.string.emergency_contact));
        setRightTextVisibility(View.VISIBLE);
        setRightTextContent(getResources().getString(R.string.custom_route_passenger_add));
        setRightTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is expected here, because a contact added on that screen appears
                // through the refetch in onResume when this screen comes back.
                startActivity(AddEmergencyContactActivity.class);
            }
        });
        // Binding must come after setContentView and before init, since init uses
        // mLvEmergencycontact, which is null until bound.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mHttpRequestTask = new HttpRequestTask();
        // The "passenger" preferences file is where the login record is read from, under the key
        // LOGINFO.
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mEmergencyContactAdapter = new EmergencyContactAdapter(this, lstIces);
        mLvEmergencycontact.setAdapter(mEmergencyContactAdapter);
        mEmergencyContactAdapter.setOnItemClickListener(new EmergencyContactAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                Intent intent = new Intent(EmergencyContactActivity.this, EditEmergencyContactActivity.class
                );
                Bundle bundle = new Bundle();
                // position indexes lstIces directly, which matches the rows because the adapter
                // holds the same list; the contact is passed as a Serializable extra under "ices".
                bundle.putSerializable("ices", (Serializable) lstIces.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as the receiver before each request, so the answer arrives in
        // OnHttpResponse.
        mHttpRequestTask.setOnHttpResponseListener(this);
        // 获取乘客紧急联系人列表
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        // Runs on every resume, so coming back from the add or edit screen shows the server's
        // current list.
        mHttpRequestTask.requestGetPassICEContact(initGetPassICEContact());
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String resultData) {
        // Request errors return early and leave the list as it was.
        if (requestCode == RequestCode.UI_REQUEST_ERROR) return;
        switch (requestCode) {
            case UI_REQUEST_GetPassICEContact:
                LoggerUtil.LogI("获取乘客紧急联系人列表:" + resultData);
                GetPassICEContactResult mGetPassICEContactResult = (GetPassICEContactResult) JsonUtil.fromJson(resultData, GetPassICEContactResult.class);
                // 241: token 失效, 需要重新登录
                if (mGetPassICEContactResult.getErrNo() == 241) {
                    UiUtils.show(EmergencyContactActivity.this, getResources().getString(R.string.token_err));
                    // The result comes back to onActivityResult under REQUEST_LOGIN. Returning
                    // here skips the clear below, so the old rows stay visible meanwhile.
                    startActivityForResult(LoginActivity.class, REQUEST_LOGIN);
                    return;
                }
                // Any other nonzero error, or a null contact list, leaves the list empty, so no
                // stale contacts stay on screen.
                lstIces.clear();
                if (mGetPassICEContactResult.getErrNo() == 0 && mGetPassICEContactResult.getICEs() != null) {
                    lstIces.addAll(mGetPassICEContactResult.getICEs());
                }
                mEmergencyContactAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login closes this screen, so onResume does not request again with the
        // rejected token and reopen login.
        if (resultCode == RESULT_CANCELED) {
            finish();
            return;
        }
        // Only REQUEST_LOGIN is handled; other non-cancelled results do nothing here.
        switch (requestCode) {
            case REQUEST_LOGIN:// 登录请求返回
                // Rereads the stored record so the retry carries whatever token the login screen
                // saved under the same key.
                mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
                // 获取乘客紧急联系人列表
                mHttpRequestTask.requestGetPassICEContact(initGetPassICEContact());
                break;
        }
    }

    /**
     * 获取乘客紧急联系人列表
     */
    private GetPassICEContact initGetPassICEContact() {
        final GetPassICEContact mGetPassICEContact = new GetPassICEContact();
        // With no login record an empty request object is returned, not null, so the request call
        // still gets an argument.
        if (mLoginInfo != null) {
            mGetPassICEContact.setPhone(mLoginInfo.getPhone());
            mGetPassICEContact.setToken(mLoginInfo.getToken());
            mGetPassICEContact.setSig("");
            // Only phone, token and time come from live data; the location fields are always sent
            // as the fixed values below.
            mGetPassICEContact.setTime(Utils.getUTCTimeStr());
            mGetPassICEContact.setSpeed("");
            mGetPassICEContact.setDirection(1);
            mGetPassICEContact.setLat(0.000000);
            mGetPassICEContact.setLng(0.000000);
            mGetPassICEContact.setAddress("");
        }
        return mGetPassICEContact;
    }
}
