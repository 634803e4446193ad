/*
 * Edits or deletes one saved ticket passenger passed in through the intent extra "psg", sends the
 * change to the server and closes when the server accepts it. init fills the form and starts a
 * system-code request; the reply to that request fills the ID-type picker. onResume attaches this
 * activity as the HTTP listener and reloads the login info that later requests carry. The save
 * button validates the form, copies it into the shared Psgers object and posts an update, while
 * the delete button asks for confirmation first. The ID and phone fields show transformed text
 * until they are first focused, and two flags record whether the typed value or the stored one is
 * sent.
 */
package com.cymelio.passenger.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.utils.ValidatorUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.DeleteMyTicketPersonList;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.requestbean.Psgers;
import com.cymelio.passenger.bean.requestbean.UpdateMyTicketPersonList;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.IDCardValidate;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class EditPassengerActivity extends BackableBaseActivity implements OnHttpResponseListener {

    @BindView(R.id.ceName)
    EditText mCeName;//姓名
    @BindView(R.id.ceId)
    EditText mCeId;//证件号码
    @BindView(R.id.cePhoneNumber)
    EditText mCePhoneNumber;//联系人电话号码
    @BindView(R.id.tv_passenger_type)
    TextView mTvPassengerType;//乘客类型

    /**
     * Labels of the passenger-type picker, rebuilt from string resources every time that picker
     * opens; their order fixes the index-to-type mapping in initPassengerPicker.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * One picker reference shared by the passenger-type and ID-type choosers; each click builds a
     * new picker and replaces this reference before show() is called.
     */
    private OptionsPickerView pvOptions;
    @BindView(R.id.tv_id_type)
    TextView mTvIdType;//证件类型
    /**
     * Server code values for the ID types, kept index-aligned with optionsCardItems because the
     * system-code reply appends to both lists together; the picker index looks up the value here.
     */
    private ArrayList<String> CodeValues = new ArrayList<>();
    /**
     * Display names of the ID types accepted from the system-code reply; the list is empty until
     * that reply arrives, so the ID-type picker has nothing to choose before then.
     */
    private ArrayList<String> optionsCardItems = new ArrayList<>();
    private GetSysCodeResult mGetSysCodeResult;
    /**
     * ID type sent on save. It starts as the passenger's stored type and changes when an entry is
     * picked in the ID-type picker.
     */
    private int idType = 1;
    public SharedPreferencesUtil mSharedPreferencesUtil;
    public LoginInfo mLoginInfo;
    /**
     * The passenger being edited; save and the picker callbacks change this object in place, and
     * it is the object sent in the update request.
     */
    private Psgers mPsgers;
    public HttpRequestTask mHttpRequestTask;
    private LenzDialog dialog;
    /**
     * Stored identity as text, sent when the ID field was never focused, because the field then
     * holds only the display value.
     */
    private String mIdCard;
    private String mPhoneNum;
    /**
     * Set on the first focus of the ID field; it gates both ID validation and whether the field
     * text is sent. mPhoneNumChange does the same for the phone field.
     */
    private boolean mIdChange = false;
    private boolean mPhoneNumChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editpassenger);
        setTitle(getString(R.string.custom_route_passenger_edit_passenger));
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume; this relies on init having already created mHttpRequestTask and
        // mSharedPreferencesUtil during onCreate.
        mHttpRequestTask.setOnHttpResponseListener(this);
        // Reloaded on each resume, so any value saved under "LOGINFO" while this screen was
        // hidden, for example after LoginActivity was opened on error 241, is used by later
        // requests.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
    }


    @Optional
    @OnClick({R.id.btDelete, R.id.tv_passenger_type, R.id.tv_id_type, R.id.btFinish,R.id.ceId,R.id.cePhoneNumber})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btDelete:
                initDialog();
                break;
            case R.id.tv_passenger_type:
                UiUtils.hideKeyboard(mTvPassengerType);
                initPassengerPicker();
                pvOptions.show();
                break;
            case R.id.tv_id_type:
                UiUtils.hideKeyboard(mTvIdType);
                initPicker();
                pvOptions.show();
                break;
            case R.id.btFinish:
                // Checks run in order and stop at the first failure: empty name, empty ID, empty
                // phone, then the phone format. The format is checked only once the phone field
                // has been focused, because before that it holds display text rather than the real
                // number.
                if (StringUtil.isEmptyString(mCeName.getText().toString())) {
                    UiUtils.show(EditPassengerActivity.this, getResources().getString(R.string.contact_name));
                    return;
                } else if (StringUtil.isEmptyString(mCeId.getText().toString())) {
                    UiUtils.show(EditPassengerActivity.this, getResources().getString(R.string.please_input_paperwork_number));
                    return;
                } else if (StringUtil.isEmptyString(mCePhoneNumber.getText().toString())) {
                    UiUtils.show(EditPassengerActivity.this, getResources().getString(R.string.input_number));
                    return;
                }  else if (mPhoneNumChange&&!ValidatorUtils.isMobileNO(mCePhoneNumber.getText().toString())) {
                    UiUtils.show(EditPassengerActivity.this, getResources().getString(R.string.contact_phone_err1));
                    return;
                }

                //验证证件号码
                if (idType == 1) {
                    if (mIdChange&&!StringUtil.isEqualsString(IDCardValidate.validate_effective(mCeId.getText().toString()), (mCeId.getText().toString()))) {
                        UiUtils.show(EditPassengerActivity.this, getResources().getString(R.string.idcard_err));
                        return;
                    }
                } else if (idType == 4) {
                    if (mIdChange&&Utils.checkTaiwan(mCeId.getText().toString())) {
                        UiUtils.show(EditPassengerActivity.this, getResources().getString(R.string.taiwan_err));
                        return;
                    }
                } else if (idType == 5) {
                    if (mIdChange&&Utils.checkPassPort(mCeId.getText().toString())) {
                        UiUtils.show(EditPassengerActivity.this, getResources().getString(R.string.passport_err));
                        return;
                    }
                } else if (idType == 6) {
                    if (mIdChange&&Utils.checkHKPass(mCeId.getText().toString())) {
                        UiUtils.show(EditPassengerActivity.this, getResources().getString(R.string.hkpass_err));
                        return;
                    }
                } else if (idType == 3) {
                    if (mIdChange&&Utils.checkOfficerCard(mCeId.getText().toString())) {
                        UiUtils.show(EditPassengerActivity.this, getResources().getString(R.string.officecard_err));
                        return;
                    }
                }

                // The values are written onto mPsgers itself, so they remain on that object even
                // if the update later fails and the screen stays open.
                mPsgers.setIdType(idType);
                mPsgers.setName(mCeName.getText().toString());
                // An untouched field sends the stored value instead of the field's display text;
                // the same applies to the phone below.
                if (mIdChange){
                    mPsgers.setIdentity(mCeId.getText().toString());
                }else {
                    mPsgers.setIdentity(mIdCard);
                }
                if (mPhoneNumChange){
                    mPsgers.setPhone(mCePhoneNumber.getText().toString());
                }else {
                    mPsgers.setPhone(mPhoneNum);
                }
                // OnHttpResponse dismisses this dialog whatever response code comes back.
                showProgressDialog(getString(R.string.loading));
                mHttpRequestTask.requestUpdateMyTicketPersonList(initUpdateMyTicketPersonList(mPsgers));
                break;
        }
    }

    /**
     * 初始化更新购票人信息列表请求
     */
    private UpdateMyTicketPersonList initUpdateMyTicketPersonList(Psgers psgers) {
        // Builds the update request around mPsgers as a one-element list. Phone and token stay
        // unset when no login info is loaded. Signature, speed, address and coordinates are fixed
        // values, and direction is 1.
        UpdateMyTicketPersonList updateMyTicketPersonList = new UpdateMyTicketPersonList();
        if (mLoginInfo != null) {
            updateMyTicketPersonList.setPhone(mLoginInfo.getPhone());
            updateMyTicketPersonList.setToken(mLoginInfo.getToken());
        }
        List<Psgers> psgersList = new ArrayList<>();
        psgersList.add(mPsgers);
        updateMyTicketPersonList.setPsgers(psgersList);
        updateMyTicketPersonList.setSig("");
        // The timestamp comes from Utils.getUTCTimeStr at the moment the request is built.
        updateMyTicketPersonList.setTime(Utils.getUTCTimeStr());
        updateMyTicketPersonList.setSpeed("");
        updateMyTicketPersonList.setDirection(1);
        updateMyTicketPersonList.setLat(0.0);
        updateMyTicketPersonList.setLng(0.0);
        updateMyTicketPersonList.setAddress("");
        return updateMyTicketPersonList;
    }

    //--------------------------------乘客类型------------------------------
    private void initPassengerPicker() {
        // Cleared first so that opening the picker again does not append the three labels a second
        // time.
        options1Items.clear();
        //选项1
        options1Items.add(getResources().getString(R.string.custom_route_adult_ticket1)); //成人票
        // The second label depends on Api.VERSION, but either label maps to PType 2 in the
        // listener below.
        if (Api.VERSION == 6){
            options1Items.add(getResources().getString(R.string.custom_route_child_ticket1));//儿童票
        }else {
            options1Items.add(getResources().getString(R.string.custom_route_half_ticket));//半票
        }
        options1Items.add(getResources().getString(R.string.custom_route_baby_ticket1)); //婴儿票
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(options1Items);
        pvOptions.setTitle(getResources().getString(R.string.custom_route_passenger_type));
        pvOptions.setTvTitleSize(15);
        pvOptions.setCyclic(false);
        // The picker always starts on the first entry, whatever type is currently stored.
        pvOptions.setSelectOptions(0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The picker index maps to PType index + 1: choosing the third entry sets PType 3
                // and shows its label. Any other index changes nothing.
                switch (options1) {
                    case 0:
                        mTvPassengerType.setText(options1Items.get(0));
                        mPsgers.setPType(1);
                        break;
                    case 1:
                        mTvPassengerType.setText(options1Items.get(1));
                        mPsgers.setPType(2);
                        break;
                    case 2:
                        mTvPassengerType.setText(options1Items.get(2));
                        mPsgers.setPType(3);
                        break;
                }
            }
        });
    }

    //--------------------------证件类型------------------------------

    private void initPicker() {
        // Uses optionsCardItems exactly as the system-code reply left it, so opening this picker
        // before that reply shows an empty list.
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(optionsCardItems);
        pvOptions.setTitle(getResources().getString(R.string.custom_route_passenger_id_type));
        pvOptions.setTvTitleSize(15);
        pvOptions.setCyclic(false);
        pvOptions.setSelectOptions(0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Guards against an index outside the list, such as one from an empty list, so the
                // get() calls below cannot throw.
                if (options1 < 0 || options1 >= optionsCardItems.size()) {
                    return;
                }
                mTvIdType.setText(optionsCardItems.get(options1));
                // The same index in CodeValues gives the numeric code. For example, if the reply
                // supplied values "1" and "5", picking the second entry sets idType to 5, which
                // also picks the validation branch used on save.
                idType = Integer.parseInt(CodeValues.get(options1));
            }
        });
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        // Dismissed first so the progress dialog also closes for error responses; the system-code
        // reply arrives here too, even though no dialog was shown for it.
        dismissProgressDialog();
        // Error responses are dropped without any message.
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_GETSYSCODE:
                mGetSysCodeResult = (GetSysCodeResult) JsonUtil.fromJson(result, GetSysCodeResult.class);
                // Keeps only codes of type "HYDZIDTYPE" whose comma-separated expand field starts
                // with "1"; for example, an expand of "1,0" is kept and "0,1" is skipped. Entries
                // are appended to both lists in the same step, which keeps them index-aligned.
                for (int i = 0; i < mGetSysCodeResult.getCodes().size(); i++) {
                    if (mGetSysCodeResult.getCodes().get(i).getCodeType().equals("HYDZIDTYPE")) {
                        String[] strings = mGetSysCodeResult.getCodes().get(i).getExpand().split(",");
                        if (strings.length > 0 && strings[0].equals("1")) {
                            optionsCardItems.add(mGetSysCodeResult.getCodes().get(i).getCodeName());
                            CodeValues.add(mGetSysCodeResult.getCodes().get(i).getCodeValue());
                        }
                    }
                }
                break;
            case UI_REQUEST_DELETEMYTICKETPERSONLIST:
                LoginInfoResult deleteMyTicketPersonListResult = (LoginInfoResult) JsonUtil.fromJson(result, LoginInfoResult.class);
                // Error number 241 shows the token message and opens LoginActivity without
                // finishing this screen. Error number 0 shows the server message, or the default
                // success text when it is empty, and then finishes. Any other number shows the
                // message or the default failure text and leaves the screen open.
                if (deleteMyTicketPersonListResult.getErrNo() == 241) {
                    UiUtils.show(EditPassengerActivity.this, getResources().getString(R.string.token_err));
                    startActivity(LoginActivity.class);
                } else if (deleteMyTicketPersonListResult.getErrNo() == 0) {
                    if (StringUtil.isEmptyString(deleteMyTicketPersonListResult.getMsg())) {
                        UiUtils.show(EditPassengerActivity.this, getString(R.string.delete_invoiceset_success));
                    } else {
                        UiUtils.show(EditPassengerActivity.this, deleteMyTicketPersonListResult.getMsg());
                    }
                    finish();
                } else {
                    if (StringUtil.isEmptyString(deleteMyTicketPersonListResult.getMsg())) {
                        UiUtils.show(EditPassengerActivity.this, getString(R.string.delete_invoiceset_failed));
                    } else {
                        UiUtils.show(EditPassengerActivity.this, deleteMyTicketPersonListResult.getMsg());
                    }
                }
                break;
            case UI_REQUEST_UPDATEMTICKETPERSONLIST:
                // This branch handles the update reply the same way as the delete reply above,
                // using the update texts instead.
                LoggerUtil.LogI("更新我的购票人列表:" + result);
                LoginInfoResult updateResult = (LoginInfoResult) JsonUtil.fromJson(result, LoginInfoResult.class);
                if (updateResult.getErrNo() == 241) {
                    UiUtils.show(EditPassengerActivity.this, getResources().getString(R.string.token_err));
                    startActivity(LoginActivity.class);
                } else if (updateResult.getErrNo() == 0) {
                    if (StringUtil.isEmptyString(updateResult.getMsg())) {
                        UiUtils.show(EditPassengerActivity.this, getString(R.string.invoiceset_update_success));
                    } else {
                        UiUtils.show(EditPassengerActivity.this, updateResult.getMsg());
                    }
                    finish();
                } else {
                    if (StringUtil.isEmptyString(updateResult.getMsg())) {
                        UiUtils.show(EditPassengerActivity.this, getString(R.string.invoiceset_update_failed));
                    } else {
                        UiUtils.show(EditPassengerActivity.this, updateResult.getMsg());
                    }
                }
                break;

        }
    }

    /**
     * 初始化数据
     */
    private void init() {
        if (getIntent() != null) {
            mPsgers = (Psgers) getIntent().getSerializableExtra("psg");
        }
        // The form is set up only when a passenger was passed in; the request task and the
        // preferences helper are created either way.
        if (mPsgers != null) {
            // The raw identity and phone are kept as strings, while the fields show the output of
            // Utils.encryptionIDCard and Utils.encryptionPhone instead.
            mPhoneNum=mPsgers.getPhone() + "";
            mIdCard=mPsgers.getIdentity()+"";
            mCeName.setText(mPsgers.getName());
            mCeId.setText(Utils.encryptionIDCard(mPsgers.getIdentity()));
            mCePhoneNumber.setText(Utils.encryptionPhone(mPsgers.getPhone()));
            mTvPassengerType.setText(Utils.getTicketName(EditPassengerActivity.this,mPsgers.getPType()));
            mTvIdType.setText(Utils.getCertificateName(EditPassengerActivity.this,mPsgers.getIdType()));
            // idType starts from the stored type, so a save without any picker change validates
            // and sends the original type.
            idType = mPsgers.getIdType();
            // The first focus gain loads the stored identity into the field and marks the ID as
            // changed.
            mCeId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus && !mIdChange) {
                        mCeId.setText(mPsgers.getIdentity());
                        mIdChange = true;
                    }
                }
            });
            // The phone field gets the same one-time swap: its first focus replaces the display
            // text with the stored phone and turns on both the format check and sending of the
            // typed value.
            mCePhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus && !mPhoneNumChange) {
                        mCePhoneNumber.setText(mPsgers.getPhone());
                        mPhoneNumChange = true;
                    }
                }
            });
        }
        // Created here, before onResume sets its listener. On first creation mLoginInfo is still
        // null at this point, so initSysCode sends an empty user ID and token.
        // mSharedPreferencesUtil must also exist before onResume reads from it.
        mHttpRequestTask = new HttpRequestTask();
        mHttpRequestTask.requestGetSysCode(initSysCode());
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
    }

    /**
     * 删除dialog
     *
     */
    private void initDialog() {
        // Confirmation dialog for deletion: cancel only closes it, and confirm closes it and then
        // sends the delete request.
        dialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip))
                .setContent(getResources().getString(R.string.custom_route_delete_psg_tip))
                .setNegetiveString(getResources().getString(R.string.cancel))
                .setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteMyTicketList(mPsgers);
            }
        });
        dialog.show();
    }

    /**
     * 删除请求
     *
     * @param psgers 乘客
     */
    private void deleteMyTicketList(Psgers psgers) {
        showProgressDialog(getString(R.string.loading));
        // The delete request identifies the passenger by identity alone, and adds the login phone
        // and token only when they are loaded.
        DeleteMyTicketPersonList mDeleteMyTicketPersonList = new DeleteMyTicketPersonList();
        if (mLoginInfo != null) {
            mDeleteMyTicketPersonList.setPhone(mLoginInfo.getPhone());
            mDeleteMyTicketPersonList.setToken(mLoginInfo.getToken());
        }
        mDeleteMyTicketPersonList.setIdentity(psgers.getIdentity());
        mDeleteMyTicketPersonList.setSig("");
        mDeleteMyTicketPersonList.setTime(Utils.getUTCTimeStr());
        mDeleteMyTicketPersonList.setSpeed("");
        mDeleteMyTicketPersonList.setDirection(1);
        mDeleteMyTicketPersonList.setLat(0.0);
        mDeleteMyTicketPersonList.setLng(0.0);
        mDeleteMyTicketPersonList.setAddress("");
        mHttpRequestTask.requestDeleteMyTicketPersonList(mDeleteMyTicketPersonList);
    }

    /**
     * 初始化系统码
     */
    private GetSysCode initSysCode() {
        GetSysCode getSysCode = new GetSysCode();
        // The user type is always 1 for this request.
        getSysCode.setUserType(1);
        if (mLoginInfo != null) {
            getSysCode.setUserID(mLoginInfo.getPhone());
            getSysCode.setToken(mLoginInfo.getToken());
        } else {
            getSysCode.setUserID("");
            getSysCode.setToken("");
        }
        getSysCode.setSig("");
        getSysCode.setOs("Android " + Build.VERSION.RELEASE);

        getSysCode.setAssyName(getPackageName());
        getSysCode.setAppVersion(Utils.getAppVersionName(this));
        // Asks for many parameter and code types, but this screen reads only the HYDZIDTYPE codes
        // from the reply.
        String paramtype = "HYDZTOGETHERBIZ,CUSTOMTICKETDAYS,HYDZOTHERSERVICEURL,CUSTOMSERVICETEL,CHANGESENDTYPETIME,LEASEGETDEFAULT,LEASEGETFLAG,LEASEDRIVERFLAG,LEASEGETDEFAULT_CMP,LEASEGETFLAG_CMP,LEASEDRIVERFLAG_CMP,NOTSHOWNUMBUSINESS,UNLOGINBUSINESS,ORDERTYPEDAYS,ENDTIMEMODIFYFLAG,HYDZTAXIURL,HYDZMOBILEBASEURL,HYDZDTLCARORDERTYPE,BUYTICKETABILITY,SHOWINVOICEMODULE,SHOWALLSTATIONFLAG,HYDZ_BX_BUYDAYS,HYDZ_H5_URL,HYDZ_APPTOPTH5_URL,HYDZ_INSURANCENAME,HYDZ_BUYINSURANCE,HYDZ_USECARREASON,APPROVEBUSINESS,HYDZ_STOPBUYCLASSLINE,HYDZ_AESKEY,HYDZ_MAPTYPE,SELLABLEDAYS,HYDZ_MAP_ZOOMLEVEL,HYDZ_PAYDEPOSIT_MEMO,HYDZ_TAXIREMINDERDIS";
        getSysCode.setParamType(paramtype);
        getSysCode.setCcType("HYDZ_SENDTYPE,USE_CAR_REASON,PASSENGER_APPRAISE,HYDZ_BUSINESSTYPE,HYDZ_CANCELTYPE,HYDZCYCLECODE,HYDZ_TOG_CANCELTYPE,HYDZ_SELFSTAY_USEREASON,HYDZ_TOG_PCANCELREASON,HYDZ_PAYTYPE_MEMO,HYDZIDTYPE");
        getSysCode.setTime(Utils.getUTCTimeStr());
        getSysCode.setSpeed("");
        getSysCode.setDirection(1);
        getSysCode.setLat(0.0);
        getSysCode.setLng(0.0);
        getSysCode.setAddress("");
        getSysCode.setOptCode(Api.OptCode);
        // The language comes from the sticky Locale event held on the default EventBus.
        getSysCode.setLang(Utils.getLanguageString(EventBus.getDefault().getStickyEvent(Locale.class)));
        return getSysCode;
    }

}
