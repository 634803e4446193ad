/*
 * Builds a list of fellow passengers to invite, from a typed name and phone, a contact picked from
 * the phone book, or a tap on a stored recent passenger. Every candidate becomes mTgtInfo and is
 * sent for a server legality check through mHttpRequestTask. The reply arrives in OnHttpResponse,
 * which appends mTgtInfo to lstPassenger only when the server accepts it and its phone is not
 * already listed. Picking a contact needs READ_CONTACTS: onClick asks for it, the picker is
 * launched with request code 0, and onActivityResult reads the chosen contact. The confirm button
 * returns the chosen list as JSON, saves the recent passengers to SharedPreferences and finishes.
 */
package com.cymelio.passenger.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.gson.reflect.TypeToken;
import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.application.LenzApplication;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.utils.ValidatorUtils;
import com.telnetro.android.widget.edittext.ClearEditText;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.TgtInfoAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.SpinnerItem;
import com.cymelio.passenger.bean.TgtInfo;
import com.cymelio.passenger.bean.requestbean.CheckTravelTgtrLegal;
import com.cymelio.passenger.bean.resultbean.CheckTravelTgtrLegalResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.SelectDialog.ListviewAdapter;
import com.cymelio.passenger.widget.SelectDialog.SelectDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class InvitePassengerActivity extends BackableBaseActivity implements OnHttpResponseListener {
    @BindView(R.id.lvHistoryPassenger) ListView mLvHistoryPassenger;
    @BindView(R.id.lvInvitePassenger) ListView mLvInvitePassenger;
    @BindView(R.id.tvTitileHistory) TextView mTvTitileHistory;
    @BindView(R.id.cetName) ClearEditText mCetName;
    @BindView(R.id.cetPhone) ClearEditText mCetPhone;
    /**
     * Recent passengers parsed from the "keyInvitePassenger" preference and shown in the history
     * list; tapping a row checks that stored entry instead of the text fields.
     */
    private List<TgtInfo> lstHistory = new ArrayList<>();
    /**
     * Starts with the same stored entries as lstHistory; processRecentPsg appends to it on confirm
     * and writes it back under the same key.
     */
    private List<TgtInfo> lstRecentPassenger = new ArrayList<>();
    /**
     * Passengers accepted so far, seeded from the "passenger" intent extra and returned as the
     * "lstpassenger" result; isAdd keeps their phone numbers unique.
     */
    private List<TgtInfo> lstPassenger = new ArrayList<>();
    private HttpRequestTask mHttpRequestTask;
    private TgtInfoAdapter mHistoryAdapter;
    private TgtInfoAdapter mPassengerAdapter;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private LoginInfo mLoginInfo;
    /**
     * Candidate waiting for the server's answer; OnHttpResponse reads it when the reply arrives,
     * so a newer addToList call or history tap replaces the candidate the pending reply will add.
     */
    private TgtInfo mTgtInfo;
    // 权限请求码
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    /**
     * Number chooser for contacts with several phones; its item click dismisses it.
     */
    private SelectDialog selectDialog;
    // 是否拥有权限
    private boolean isGetPrivilige = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitepassenger);
        ButterKnife.bind(this);
        setTitle(getString(R.string.invite_title));
        setRightTextVisibility(View.VISIBLE);
        setRightTextContent(getString(R.string.confirm));
        // Runs after ButterKnife.bind because init sets adapters and listeners on the bound views.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registered on every resume so replies from mHttpRequestTask reach this activity; the
        // task itself is created by init in onCreate, which always runs first.
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        // A failed request shows one generic message and returns before any JSON is parsed.
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            UiUtils.show(this, getString(R.string.add_passenger_err));
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_CHECKTRAVELTGTRLEGAL:
                LoggerUtil.LogI(getString(R.string.checktraveltgtrlegal) + result);
                CheckTravelTgtrLegalResult checkTravelTgtrLegalResult = (CheckTravelTgtrLegalResult) JsonUtil.fromJson(result, CheckTravelTgtrLegalResult.class);
                // errNo 0 means the call succeeded and the result code decides: 0 accepts the
                // passenger, while 1, 2 and 3 each show the server's message or their own fallback
                // text; any other code shows nothing.
                if (checkTravelTgtrLegalResult.getErrNo() == 0) {
                    switch (checkTravelTgtrLegalResult.getResult()) {
                        case 0:
                            // Adding the same phone twice passes the server check both times, but
                            // the second time isAdd returns false and only the duplicate message
                            // appears.
                            if (isAdd(mTgtInfo)) {
                                lstPassenger.add(mTgtInfo);
                                mPassengerAdapter.notifyDataSetChanged();
                            } else {
                                UiUtils.show(this, getString(R.string.exit_add_passsenger));
                            }
                            break;
                        case 1:
                            if (!StringUtil.isEmptyString(checkTravelTgtrLegalResult.getMsg())) {
                                UiUtils.show(this, checkTravelTgtrLegalResult.getMsg());
                            } else {
                                UiUtils.show(this, getString(R.string.add_passenger_err));
                            }
                            break;
                        case 2:
                            if (!StringUtil.isEmptyString(checkTravelTgtrLegalResult.getMsg())) {
                                UiUtils.show(this, checkTravelTgtrLegalResult.getMsg());
                            } else {
                                UiUtils.show(this, getString(R.string.add_passenger_err1));
                            }
                            break;
                        case 3:
                            if (!StringUtil.isEmptyString(checkTravelTgtrLegalResult.getMsg())) {
                                UiUtils.show(this, checkTravelTgtrLegalResult.getMsg());
                            } else {
                                UiUtils.show(this, getString(R.string.add_passenger_err2));
                            }
                            break;
                    }
                } else {
                    if (!StringUtil.isEmptyString(checkTravelTgtrLegalResult.getMsg())) {
                        UiUtils.show(this, checkTravelTgtrLegalResult.getMsg());
                    } else {
                        UiUtils.show(this, getString(R.string.add_passenger_err));
                    }
                }
                break;
        }
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 0 is the contact picker started from onClick or
            // onRequestPermissionsResult; data is null when the user backs out without choosing.
            case 0:
                if (data == null) {
                    return;
                }
                // 判断是否有权限
                if (LenzApplication.getInstance().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    UiUtils.show(this, getResources().getString(R.string.no_contacr_permission));
                    return;
                } else {
                    HashMap<String, Object> hashMap = getPhoneContacts(data.getData());
                    if (hashMap != null) {
                        final String name = (String) hashMap.get("name");
                        final ArrayList<SpinnerItem> lst = (ArrayList<SpinnerItem>) hashMap.get("phone");
                        // A contact with no phone numbers is ignored without a message.
                        if (lst == null || lst.size() == 0) {
                            return;
                        }
                        // One number fills both fields and submits at once; several numbers open a
                        // chooser that submits the tapped one.
                        if (lst.size() == 1) {
                            mCetName.setText(name);
                            mCetPhone.setText(Utils.processPhoneNumber(lst.get(0).getName()));
                            addToList();
                        } else if (lst.size() > 1) {
                            initDialog(name, lst);
                        }
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initDialog(final String name, final ArrayList<SpinnerItem> lst) {
        // Each SpinnerItem's name holds a phone number; tapping one fills the fields with the
        // contact name and that number, dismisses the dialog and then runs addToList.
        View v = LayoutInflater.from(this).inflate(R.layout.formcustomspinner, null);
        ListView listview = (ListView) v.findViewById(R.id.formcustomspinner_list);
        ListviewAdapter adapter = new ListviewAdapter(this, lst);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                mCetName.setText(name);
                mCetPhone.setText(Utils.processPhoneNumber(lst.get(position).getName()));
                selectDialog.dismiss();
                addToList();
            }
        });
        selectDialog = new SelectDialog(this, R.style.dialog);
        // Fixed 270 by 400 dp content area, converted to pixels with Utils.Dp2Px.
        ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(Utils.Dp2Px(this, 270.0F), Utils.Dp2Px(this, 400.0F));
        selectDialog.setCanceledOnTouchOutside(true);
        selectDialog.show();
        selectDialog.addContentView(v, layout);
    }

    // 得到手机通讯录联系人信息
    private HashMap<String, Object> getPhoneContacts(Uri uri) {
        Cursor cursor = null;
        Cursor phone = null;
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            // 创建一个ArrarList 集合
            ArrayList<SpinnerItem> lst = new ArrayList<>();
            // 得到ContentResolver对象
            ContentResolver cr = getContentResolver();
            // 取得电话本中开始一项的光标
            cursor = cr.query(uri, null, null, null, null);
            if (cursor != null) {
                // The picker's URI points at one contact, so its first row is the chosen contact.
                cursor.moveToFirst();
                // 取得联系人姓名
                int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                if (nameFieldColumnIndex == -1) {
                    UiUtils.show(this, getResources().getString(R.string.get_passenger_err));
                    return null;
                }
                hashMap.put("name", cursor.getString(nameFieldColumnIndex));
                // 取得电话号码
                String ContactId = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
                // Selects every phone row whose CONTACT_ID equals the picked contact's _ID, with
                // the id concatenated into the selection string.
                phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + ContactId, null, null);
                if (phone != null) {
                    lst.clear();
                    while (phone.moveToNext()) {
                        // Trims and strips inner spaces, so " 12 34 5 " is stored as "12345".
                        String strPhoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).trim().replaceAll(" ", "");
                        SpinnerItem item = new SpinnerItem();
                        item.setId(0);
                        item.setName(strPhoneNumber);
                        lst.add(item);
                    }
                    hashMap.put("phone", lst);
                }
                phone.close();
                cursor.close();
                return hashMap;
            } else {
                return null;
            }
        } catch (Exception e) {
            UiUtils.show(this, getResources().getString(R.string.no_contacr_permission));
            return null;
        } finally {
            // The finally block closes both cursors on every exit path, including the early null
            // return and the exception path.
            if (phone != null) phone.close();
            if (cursor != null) cursor.close();
        }
    }

    @Optional
    @OnClick({R.id.llPhoneList, R.id.tvAddPassenger})
    public void onClick(View v) {
        switch (v.getId()) {
            // On Android 6.0 or later showVersion may start a permission request; the picker opens
            // here only when the permission is already held.
            case R.id.llPhoneList://联系人
                // 判断版本
                showVersion();
                // 是否有权限
                if (isGetPrivilige) {
                    // When the grant is still pending, the picker opens from onRequestPermissionsResult.
                    if (checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, 0);
                    }
                } else {
                    UiUtils.show(this, getResources().getString(R.string.no_system_permission));
                }
                break;
            case R.id.tvAddPassenger://添加乘客
                addToList();
                break;
        }
    }

    /**
     * Checks the form in order: name not empty, phone not empty, exactly 11 characters, accepted
     * by ValidatorUtils.isMobileNO, and not the logged-in user's own phone. The first failing rule
     * shows its message and stops; only when all pass is mTgtInfo built and sent for the server
     * check, and the list itself changes only in OnHttpResponse.
     */
    private void addToList() {
        // 姓名
        if (mCetName.getText().toString().isEmpty()) {
            UiUtils.show(this, getResources().getString(R.string.contact_name_empty));
            return;
        }
        // 电话号码
        if (mCetPhone.getText().toString().isEmpty()) {
            UiUtils.show(this, getResources().getString(R.string.contact_phone_empty));
            return;
        }
        // The length check runs before the mobile pattern, so a 10- or 12-character entry gets the
        // length message rather than the format message.
        if (mCetPhone.getText().toString().length() != 11) {
            UiUtils.show(this, getResources().getString(R.string.contact_phone_err));
            return;
        }
        if (!ValidatorUtils.isMobileNO(mCetPhone.getText().toString())) {
            UiUtils.show(this, getResources().getString(R.string.contact_phone_err1));
            return;
        }
        // mLoginInfo is read here without a null check, so this path needs the login info that
        // init loads from preferences.
        if (StringUtil.isEqualsString(this.mLoginInfo.getPhone(), mCetPhone.getText().toString())) {
            UiUtils.show(this, getString(R.string.add_passengermyself_err));
            return;
        }
        mTgtInfo = new TgtInfo();
        mTgtInfo.tgtName = mCetName.getText().toString();
        mTgtInfo.tgtPhone = mCetPhone.getText().toString();
        this.mHttpRequestTask.requestCheckTravelTgtrLegal(initCheckTravelTgtrLegal());
    }

    /**
     * Returns false as soon as any listed passenger has the same phone by
     * StringUtil.isEqualsString, and true otherwise, including for an empty list.
     */
    private boolean isAdd(TgtInfo tgtInfo) {
        boolean flag = true;
        for (TgtInfo item : lstPassenger) {
            if (StringUtil.isEqualsString(item.tgtPhone, tgtInfo.tgtPhone)) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    // 判断版本
    private void showVersion() {
        // 判断系统是否为6.0或高于6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 判断权限是否已经被获取\通讯录
            getPrivilige();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void getPrivilige() {
        String[] needPermissions = new String[]{
                Manifest.permission.READ_CONTACTS};
        List<String> mPermissionList = new ArrayList<>();

        for (int i = 0; i < needPermissions.length; i++) {
            if (checkSelfPermission(needPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(needPermissions[i]);
            }
        }
        if (mPermissionList.size() == 0) {//非初次进入App且已授权
            return;
        }
        // Copies the pending permissions into an array because requestPermissions takes String[].
        String[] premissions = new String[mPermissionList.size()];
        for (int i = 0; i < premissions.length; i++) {
            premissions[i] = mPermissionList.get(i);
        }
        requestPermissions(premissions, REQUEST_CODE_ASK_PERMISSIONS);
    }

    /**
     * Loads login info and the stored recent list, seeds lstPassenger from the "passenger" extra,
     * attaches both adapters, hides the history section when the stored list is empty, and
     * registers the history tap and confirm handlers.
     */
    private void init() {
        mHttpRequestTask = new HttpRequestTask();
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        // The stored list is read once for the null check and again for the copy, in both blocks,
        // so lstHistory and lstRecentPassenger start as separate lists holding the same stored
        // entries.
        if ((List<TgtInfo>) mSharedPreferencesUtil.getObjectWithGson("keyInvitePassenger", new TypeToken<List<TgtInfo>>() {
        }.getType()) != null) {
            List<TgtInfo> lstInvitePassenger = (List<TgtInfo>) mSharedPreferencesUtil.getObjectWithGson("keyInvitePassenger", new TypeToken<List<TgtInfo>>() {
            }.getType());
            if (lstInvitePassenger != null) lstHistory.addAll(lstInvitePassenger);
        }
        if ((List<TgtInfo>) mSharedPreferencesUtil.getObjectWithGson("keyInvitePassenger", new TypeToken<List<TgtInfo>>() {
        }.getType()) != null) {
            List<TgtInfo> lstInvitePassenger = (List<TgtInfo>) mSharedPreferencesUtil.getObjectWithGson("keyInvitePassenger", new TypeToken<List<TgtInfo>>() {
            }.getType());
            if (lstInvitePassenger != null) lstRecentPassenger.addAll(lstInvitePassenger);
        }
        // The "passenger" extra is a JSON TgtInfo list, the same format this activity returns as
        // "lstpassenger".
        if (getIntent() != null && !StringUtil.isEmptyString(getIntent().getStringExtra("passenger"))) {
            List<TgtInfo> list = (List<TgtInfo>) JsonUtil.fromJson(getIntent().getStringExtra("passenger"), new TypeToken<List<TgtInfo>>() {
            }.getType());
            if (list != null) lstPassenger.addAll(list);
        }
        mHistoryAdapter = new TgtInfoAdapter(this, lstHistory);
        mPassengerAdapter = new TgtInfoAdapter(this, lstPassenger);
        // Only the chosen-passenger adapter shows the image; the history adapter keeps its
        // default.
        mPassengerAdapter.setShowImage(true);
        mLvHistoryPassenger.setAdapter(mHistoryAdapter);
        mLvInvitePassenger.setAdapter(mPassengerAdapter);
        if (lstHistory.size() == 0) {
            UiUtils.setGone(mLvHistoryPassenger, mTvTitileHistory);
        } else {
            UiUtils.setVisible(mLvHistoryPassenger, mTvTitileHistory);
        }

        mLvHistoryPassenger.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A history tap reuses the stored entry as mTgtInfo without touching the text
                // fields, but still refuses the user's own phone.
                if (StringUtil.isEqualsString(mLoginInfo.getPhone(), lstHistory.get(position).tgtPhone)) {
                    UiUtils.show(InvitePassengerActivity.this, getString(R.string.add_passengermyself_err));
                } else {
                    mTgtInfo = lstHistory.get(position);
                    mHttpRequestTask.requestCheckTravelTgtrLegal(initCheckTravelTgtrLegal());
                }
            }
        });

        // Merges history with the chosen passengers whose phone is not already in history, keeps
        // the last three, returns the chosen list as the result, saves, and finishes.
        setRightTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<TgtInfo> list = new ArrayList<>();
                list.addAll(lstHistory);
                for (TgtInfo item : lstPassenger) {
                    boolean flag = true;
                    for (TgtInfo temp : lstHistory) {
                        if (item.tgtPhone.equals(temp.tgtPhone)) {
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        list.add(item);
                    }
                }
                // 只保留最后3条
                List<TgtInfo> lst = new ArrayList<>();
                // Keeps the newest three by position; a merged list of five keeps indices 2, 3 and
                // 4.
                if (list.size() > 3) {
                    for (int i = list.size() - 3; i < list.size(); i++) {
                        lst.add(list.get(i));
                    }
                } else {
                    lst.addAll(list);
                }

                Intent intent=new Intent();
                // Every chosen passenger is returned, not just the three kept for history.
                intent.putExtra("lstpassenger",JsonUtil.toJson(lstPassenger));
                setResult(RESULT_OK,intent);

                mSharedPreferencesUtil.putObjectWithGson("keyInvitePassenger", lst);
                processRecentPsg(lstPassenger);
                finish();
            }
        });
    }

    // 处理邀请最近乘客信息
    private void processRecentPsg(List<TgtInfo> lstPsg) {
        List<TgtInfo> list = new ArrayList<>();
        for (TgtInfo item : lstPsg) {
            boolean isHave = true;
            for (TgtInfo temp : lstRecentPassenger) {
                if (StringUtil.isEqualsString(item.tgtPhone, temp.tgtPhone)) {
                    isHave = false;
                    break;
                }
            }
            if (isHave) list.add(item);
        }
        for (TgtInfo item : list) {
            if (lstRecentPassenger.size() > 3) {
                lstRecentPassenger.remove(0);
                lstRecentPassenger.add(item);
            } else {
                lstRecentPassenger.add(item);
            }
        }
        mSharedPreferencesUtil.putObjectWithGson("keyInvitePassenger", lstRecentPassenger);
    }

    // 权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The first denied result sets isGetPrivilige false, shows a non-cancelable dialog whose
        // button finishes the activity, and returns before the picker opens.
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isGetPrivilige = false;
                    new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.no_system_permission)).setCancelable(false).setPositiveButton(getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            InvitePassengerActivity.this.finish();
                        }
                    }).create().show();
                    return;
                } else {
                    isGetPrivilige = true;
                }
            }
            // An empty grantResults array, as when the request is interrupted, opens nothing.
            if (grantResults.length > 0) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 0);
            }
        }
    }

    // 初始化乘车人合法性校验请求数据
    private CheckTravelTgtrLegal initCheckTravelTgtrLegal() {
        // Fills the request with the logged-in phone and token and mTgtInfo's name and phone, each
        // only when its source is non-null, and stamps the time from Utils.getUTCTimeStr;
        // location, speed, direction and signature are sent as fixed values.
        CheckTravelTgtrLegal checkTravelTgtrLegal = new CheckTravelTgtrLegal();
        if (mLoginInfo != null) {
            checkTravelTgtrLegal.setPhone(mLoginInfo.getPhone());
            checkTravelTgtrLegal.setToken(mLoginInfo.getToken());
        }
        checkTravelTgtrLegal.setSig("");
        if (mTgtInfo != null) {
            checkTravelTgtrLegal.setTname(mTgtInfo.tgtName);
            checkTravelTgtrLegal.setTphone(mTgtInfo.tgtPhone);
        }
        checkTravelTgtrLegal.setTime(Utils.getUTCTimeStr());
        checkTravelTgtrLegal.setSpeed("");
        checkTravelTgtrLegal.setDirection(1);
        checkTravelTgtrLegal.setLat(0D);
        checkTravelTgtrLegal.setLng(0D);
        checkTravelTgtrLegal.setAddress("");
        return checkTravelTgtrLegal;
    }
}
