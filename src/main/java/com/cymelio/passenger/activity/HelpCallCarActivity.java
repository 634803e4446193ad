/*
 * Lets the user set the passenger a car is called for: a name and an 11-digit phone number, typed
 * in, taken from a list of recent passengers, or picked from the device contacts. onCreate loads
 * the recent list from preferences key "keyRecentPassenger" and shows it with the logged-in user's
 * own entry in front. Confirming validates the input and hands it back to the caller through
 * setResult with "personname" and "personphone" extras. It also stores the number in the recent
 * list (no duplicates, not the user's own, oldest dropped once four are kept) and finishes. The
 * contact path requests READ_CONTACTS on API 23+, launches the system picker with request code 0,
 * and fills the fields in onActivityResult, through a chooser dialog when the contact has several
 * numbers.
 */
package com.cymelio.passenger.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.gson.reflect.TypeToken;
import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.application.LenzApplication;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.utils.ValidatorUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.telnetro.android.widget.edittext.ClearEditText;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.TgtInfoAdapter;
import com.cymelio.passenger.bean.SpinnerItem;
import com.cymelio.passenger.bean.TgtInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.SelectDialog.ListviewAdapter;
import com.cymelio.passenger.widget.SelectDialog.SelectDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HelpCallCarActivity extends BackableBaseActivity {
    /**
     * Row that opens the contact picker; its clicks and those of mLlClearAll both go to onClick.
     */
    @BindView(R.id.llPhoneList)
    LinearLayout mLlPhoneList;
    @BindView(R.id.cetName)
    ClearEditText mCetName;
    @BindView(R.id.cetPhone)
    ClearEditText mCetPhone;
    @BindView(R.id.lvTgtInfo)
    ListView mLvTgtInfo;
    /**
     * Clear-all row, shown only while saved recent entries exist.
     */
    @BindView(R.id.llClearAll)
    LinearLayout mLlClearAll;
    /**
     * Chooser for contacts with several numbers; kept as a field so its item handler can dismiss
     * it.
     */
    private SelectDialog selectDialog;
    /**
     * User read from preferences key LOGINFO; when null, no own entry is shown and no number is
     * excluded as the user's own.
     */
    private LoginInfo mLoginInfo;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Scratch entry, rebuilt each time an entry is needed for lst or lstShow.
     */
    private TgtInfo mTgtInfo;
    /**
     * Recent passengers as persisted, oldest at index 0; written back under keyRecentPassenger on
     * every valid confirm.
     */
    private List<TgtInfo> lst = new ArrayList<>();
    /**
     * Rows the list view shows: a copy of lst plus, when the user is known, the own entry at index
     * 0. Row click positions index this list, not lst.
     */
    private List<TgtInfo> lstShow = new ArrayList<>();
    private TgtInfoAdapter mTgtInfoAdapter;
    /**
     * Per-confirm flag, reset to true after each save so that one rejected number does not block
     * later ones.
     */
    private boolean isAdd = true;
    /**
     * Request code checked in onRequestPermissionsResult; the contact picker uses 0 instead.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    private LenzDialog dialog;
    /**
     * Starts true and is set false by a denied permission; it decides whether tapping the
     * phone-list row launches the picker.
     */
    private boolean isGetPrivilige = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpcallcar);
        // Binding must follow setContentView so the views exist, and must precede the listeners
        // and adapter setup that use the bound fields.
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.change_tgt));
        setRightTextVisibility(View.VISIBLE);
        setRightTextContent(getResources().getString(R.string.confirm));
        // Checks run in order: empty name, empty phone, length other than 11, then
        // ValidatorUtils.isMobileNO. Each failure shows its own message and keeps the screen open.
        setRightTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCetName.getText().toString().isEmpty()) {
                    UiUtils.show(HelpCallCarActivity.this, HelpCallCarActivity.this.getResources().getString(R.string.contact_name_empty));
                } else if (mCetPhone.getText().toString().isEmpty()) {
                    UiUtils.show(HelpCallCarActivity.this, HelpCallCarActivity.this.getResources().getString(R.string.contact_phone_empty));
                } else if (mCetPhone.getText().toString().length() != 11) {
                    UiUtils.show(HelpCallCarActivity.this, HelpCallCarActivity.this.getResources().getString(R.string.contact_phone_err));
                } else {
                    if (ValidatorUtils.isMobileNO(mCetPhone.getText().toString())) {
                        // The result is set first; the caller receives these extras once finish
                        // runs below.
                        Intent data = new Intent();
                        data.putExtra("personname", mCetName.getText().toString());
                        data.putExtra("personphone", mCetPhone.getText().toString());
                        setResult(Activity.RESULT_OK, data);
                        mTgtInfo = new TgtInfo();
                        mTgtInfo.tgtName = mCetName.getText().toString();
                        mTgtInfo.tgtPhone = mCetPhone.getText().toString();
                        // Any stored entry with the same phone blocks adding, so re-confirming a
                        // recent number leaves lst unchanged.
                        for (int i = 0; i < lst.size(); i++) {
                            if (mTgtInfo.tgtPhone.equals(lst.get(i).tgtPhone)) {//号码不能重复
                                isAdd = false;
                            }
                        }
                        // 号码输入自己的不保存至列表
                        if (mLoginInfo != null && mTgtInfo.tgtPhone.equals(mLoginInfo.getPhone())) {
                            isAdd = false;
                        }
                        // Once lst holds four or more entries, index 0 is removed before
                        // appending, so the size does not grow. For example, with four stored, a
                        // fifth new number leaves entries two to five.
                        if (isAdd) {// 最多保存4个
                            if (lst.size() > 3) {
                                lst.remove(0);
                                lst.add(mTgtInfo);
                            } else {
                                lst.add(mTgtInfo);
                            }
                        }
                        isAdd = true;
                        // Saved even when nothing was added, so after a valid confirm the stored
                        // list matches lst.
                        mSharedPreferencesUtil.putObjectWithGson("keyRecentPassenger", lst);
                        finish();
                    } else {
                        UiUtils.show(HelpCallCarActivity.this, HelpCallCarActivity.this.getResources().getString(R.string.contact_phone_err1));
                    }
                }
            }
        });
        // Preferences are opened here, after the confirm listener is registered; that listener
        // only uses this instance when clicked, which is after this assignment.
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mLoginInfo = mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        // The stored list is read once to test for null and again to keep it; with nothing stored,
        // lst remains the empty list created with the field.
        if (mSharedPreferencesUtil.getObjectWithGson("keyRecentPassenger", new TypeToken<List<TgtInfo>>() {
        }.getType()) != null) {
            lst = mSharedPreferencesUtil.getObjectWithGson("keyRecentPassenger", new TypeToken<List<TgtInfo>>() {
            }.getType());
        }
        if (lst == null || lst.size() == 0) {
            UiUtils.setGone(mLlClearAll);
        } else {
            UiUtils.setVisible(mLlClearAll);
        }
        // lstShow gets its own copy of the entries, so the own entry inserted at index 0 is never
        // written back with lst.
        lstShow.addAll(lst);
        if (mLoginInfo != null) {
            mTgtInfo = new TgtInfo();
            mTgtInfo.tgtName = HelpCallCarActivity.this.getResources().getString(R.string.me1);
            mTgtInfo.tgtPhone = mLoginInfo.getPhone();
            lstShow.add(0, mTgtInfo);
        }
        mTgtInfoAdapter = new TgtInfoAdapter(this, lstShow);
        mLvTgtInfo.setAdapter(mTgtInfoAdapter);
        // Tapping a row, including the own entry, only fills the two fields; the user still has to
        // press confirm.
        mLvTgtInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCetName.setText(lstShow.get(position).tgtName);
                mCetPhone.setText(lstShow.get(position).tgtPhone);
            }
        });
    }

    /**
     * Handles both rows: clear-all asks for confirmation, and phone-list opens the contact picker.
     */
    @OnClick({R.id.llPhoneList, R.id.llClearAll})
    @Optional
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llClearAll:
                dialog = new LenzDialog(this, new Params().setTitle(HelpCallCarActivity.this.getResources().getString(R.string.system_tip))
                        .setContent(HelpCallCarActivity.this.getResources().getString(R.string.is_clear_contact))
                        .setNegetiveString(HelpCallCarActivity.this.getResources().getString(R.string.cancel))
                        .setPositiveString(HelpCallCarActivity.this.getResources().getString(R.string.confirm)));
                // Only the two buttons close this dialog; a touch outside does not.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Confirming empties both lists, re-adds the own entry at index 0, refreshes the
                // adapter and deletes the stored key. The adapter holds lstShow, so changing that
                // list in place is what the view shows.
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        UiUtils.setGone(mLlClearAll);
                        lstShow.clear();
                        lst.clear();
                        mTgtInfo = new TgtInfo();
                        mTgtInfo.tgtName = HelpCallCarActivity.this.getResources().getString(R.string.me1);
                        mTgtInfo.tgtPhone = mLoginInfo.getPhone();
                        lstShow.add(0, mTgtInfo);
                        mTgtInfoAdapter.notifyDataSetChanged();
                        mSharedPreferencesUtil.remove("keyRecentPassenger");
                    }
                });
                dialog.show();
                break;
            case R.id.llPhoneList:
                // On API 23+ this only starts an asynchronous permission request; the picker
                // decision below uses the current isGetPrivilige, which a denial turns false for
                // later taps.
                showVersion();
                if (isGetPrivilige) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);
                    // Request code 0 routes the picked contact to onActivityResult.
                    startActivityForResult(intent, 0);
                } else {
                    UiUtils.show(HelpCallCarActivity.this, HelpCallCarActivity.this.getResources().getString(R.string.no_system_permission));
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; a null data intent is what ends handling early.
        if (requestCode == 0) {
            if (data == null) {
                return;
            }
            // The contact queries below need READ_CONTACTS, so without it only a message is shown.
            if (LenzApplication.getInstance().checkCallingOrSelfPermission(
                    "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
                UiUtils.show(HelpCallCarActivity.this, HelpCallCarActivity.this.getResources().getString(R.string.no_contacr_permission));
                return;
            }
            // The map holds "name" as a String and "phone" as an ArrayList of SpinnerItem; null
            // means the lookup failed.
            HashMap<String, Object> contacts = getPhoneContacts(data.getData());

            if (contacts != null) {
                final String name = (String) contacts.get("name");
                ArrayList<SpinnerItem> arrayList = (ArrayList<SpinnerItem>) contacts.get("phone");
                if (arrayList == null || arrayList.size() == 0) {
                    return;
                }
                // One number fills both fields directly, several open a chooser through
                // initDialog, and none leaves the fields unchanged.
                if (arrayList.size() == 1) {
                    mCetName.setText(name);
                    mCetPhone.setText(Utils.processPhoneNumber(arrayList.get(0).getName()));
                } else if (arrayList.size() > 1) {
                    initDialog(name, arrayList);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resolves the picked contact in two queries. The first row of the contact URI gives the
     * display name and _ID. The phone table is then queried by CONTACT_ID, and each number is
     * trimmed, stripped of spaces and wrapped in a SpinnerItem with id 0. Returns null when the
     * first query gives no cursor, the name column is absent, or an exception is thrown, which
     * also shows the permission message. The finally block closes whichever cursor is still open,
     * early returns included.
     */
    private HashMap<String, Object> getPhoneContacts(Uri uri) {
        Cursor cursor = null;
        Cursor phones = null;
        try {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            ArrayList<SpinnerItem> pepoles = new ArrayList<SpinnerItem>();
            ContentResolver resolver = getContentResolver();
            // 获取手机联系人
            cursor = resolver.query(uri, null, null, null, null);

            if (cursor != null) {
                cursor.moveToFirst();
                int cNameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                // A contact row without a display-name column is reported as a failed lookup.
                if (cNameIndex == -1) {
                    UiUtils.show(HelpCallCarActivity.this, HelpCallCarActivity.this.getResources().getString(R.string.get_passenger_err));
                    return null;
                }
                String contactName = cursor.getString(cNameIndex);
                hashMap.put("name", contactName);
                // 获取联系人ID
                String contactId = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts._ID));
                // 获取联系人的电话号码
                phones = resolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{contactId}, null);
                if (phones != null) {
                    pepoles.clear();
                    // 循环遍历手机通讯录里达人所有电话号码
                    while (phones.moveToNext()) {
                        String phoneNumber = phones
                                .getString(
                                        phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                                .trim().replaceAll(" ", "");
                        SpinnerItem pillbox = new SpinnerItem();
                        pillbox.setId(0);
                        pillbox.setName(phoneNumber);
                        pepoles.add(pillbox);
                    }
                    // "phone" is set only when the phone query returned a cursor; otherwise the
                    // caller reads a null list and returns.
                    hashMap.put("phone", pepoles);
                    phones.close();
                }
                cursor.close();
                return hashMap;
            } else {
                return null;
            }
        } catch (Exception e) {
            UiUtils.show(HelpCallCarActivity.this, HelpCallCarActivity.this.getResources().getString(R.string.no_contacr_permission));
            return null;
        } finally {
            if (phones != null && !phones.isClosed()) {
                phones.close();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Lists each number of a multi-number contact in a SelectDialog; tapping one fills the name
     * and the processed number, then dismisses the dialog.
     */
    private void initDialog(final String name, final ArrayList<SpinnerItem> arrayList) {
        View view = LayoutInflater.from(this).inflate(R.layout.formcustomspinner, null);
        ListView listView = (ListView) view.findViewById(R.id.formcustomspinner_list);
        ListviewAdapter adapter = new ListviewAdapter(this, arrayList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCetName.setText(name);
                mCetPhone.setText(Utils.processPhoneNumber(arrayList.get(position).getName()));
                // selectDialog is assigned below before show, so it is set by the time any item
                // can be tapped.
                selectDialog.dismiss();
            }
        });
        selectDialog = new SelectDialog(this, R.style.dialog);
        // 270 by 400 dp, converted to pixels for the screen density.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(Utils.Dp2Px(this, 270), Utils.Dp2Px(this, 400));
        selectDialog.setCanceledOnTouchOutside(true);
        selectDialog.show();
        // The content view is added after show, together with the sized layout params.
        selectDialog.addContentView(view, params);


    }

    /**
     * Runtime permission requests exist only from API 23; below that this step is skipped.
     */
    private void showVersion() {
        final int version = Build.VERSION.SDK_INT;
        if (version >= 23) {
            getPrivilige();
        }

    }

    /**
     * Collects the listed permissions that are not yet granted and requests them together under
     * REQUEST_CODE_ASK_PERMISSIONS; if all are granted, it returns without prompting.
     */
    @TargetApi(value = 23)
    private void getPrivilige() {
        String[] permissions_tems = new String[]{Manifest.permission
                .READ_CONTACTS};
        List<String> mPermissionList = new ArrayList<>();
        for (int i = 0; i < permissions_tems.length; i++) {
            // 检查权限
            if (checkSelfPermission(permissions_tems[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions_tems[i]);
            }
        }
        if (mPermissionList.size() == 0) {//权限都是允许的
            return;
        } else {//请求权限
            // The pending list is copied into an array because requestPermissions takes a String
            // array.
            String[] permissions = new String[mPermissionList.size()];
            for (int i = 0; i < permissions.length; i++) {
                permissions[i] = mPermissionList.get(i);
            }
            requestPermissions(permissions, REQUEST_CODE_ASK_PERMISSIONS);
        }
    }

    /**
     * The first denied entry sets isGetPrivilige false and shows a non-cancelable dialog whose
     * only button finishes the activity. Each granted entry before it sets the flag true, and an
     * empty result array leaves the flag unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        isGetPrivilige = false;
                        new AlertDialog.Builder(this)
                                .setMessage(getResources().getString(R.string.no_system_permission))
                                .setCancelable(false)
                                .setPositiveButton(getResources().getString(R.string.exit),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int which) {
                                                finish();
                                            }
                                        })
                                .create()
                                .show();
                        return;
                    } else {
                        isGetPrivilige = true;
                    }
                }
                break;
            default:
                break;
        }
    }
}
