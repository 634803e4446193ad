/*
 * Collects a new ticket passenger's name, ID number, phone, ID type and passenger type, validates
 * them, and posts them to the server as a one-entry passenger list. On creation it reads any
 * existing passengers from the intent and requests system codes, from which the ID-type picker
 * options are built. onResume reloads the stored login and attaches this activity as the HTTP
 * listener, so both replies arrive in OnHttpResponse. The two pickers write idType and pType,
 * which the confirm handler reads when it builds the Psgers object. A successful add returns that
 * object to the caller under the "item" extra with RESULT_OK and closes the screen, while a login
 * error sends the user to LoginActivity and reloads the login when it comes back.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.utils.ValidatorUtils;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.requestbean.AddMyTicketPersonList;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.requestbean.Psgers;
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

public class AddPassengerInfoActivity  extends PassengerBackableActivity {

    @BindView(R.id.ceId) EditText mCeId;
    @BindView(R.id.ceName) EditText mCeName;
    @BindView(R.id.cePhoneNumber) EditText mCePhoneNumber;

    @BindView(R.id.tv_id_type) TextView mTvIdTypeTip;
    @BindView(R.id.tv_passenger_type) TextView mTvPassengerType;

    public HttpRequestTask mHttpRequestTask;

    /**
     * Request code for the LoginActivity launch; onActivityResult matches on it to reload the
     * stored login.
     */
    public static final int REQUEST_LOGIN = 2;
    /**
     * One picker field shared by both selectors: each tap on the ID-type or passenger-type label
     * builds a fresh picker and replaces this one before showing it.
     */
    private OptionsPickerView pvOptions;
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * optionsCardItems and CodeValues are filled together from the system-code reply, so index i
     * in one matches index i in the other; the ID-type picker relies on this to turn a chosen
     * label into its numeric code.
     */
    private ArrayList<String> optionsCardItems = new ArrayList<>();
    private ArrayList<String> CodeValues = new ArrayList<>();
    /**
     * Both default to 1, so if the user never opens a picker the confirm handler validates the
     * number with the ID-card check and sends passenger type 1.
     */
    private int idType = 1;
    private int pType = 1;
    private GetSysCodeResult mGetSysCodeResult;
    private Psgers mPsgers;
    /**
     * Passengers passed in through the "passengers" extra; null when that extra is absent.
     */
    private List<Psgers> lstPsgers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addpassengerinfo);
        ButterKnife.bind(this);

        mHttpRequestTask = new HttpRequestTask();

        setTitle(getResources().getString(R.string.custom_route_passenger_add_passenger));

        if (getIntent() != null){
            lstPsgers = (List<Psgers>) getIntent().getSerializableExtra("passengers");
        }

        // Sent once per creation; the reply fills the ID-type options, so the ID-type picker has
        // no entries until that reply has been handled.
        mHttpRequestTask.requestGetSysCode(initSysCode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is RESULT_CANCELED, so a cancelled login leaves mLoginInfo unchanged.
        if (resultCode == 0) {
            return;
        }

        switch (requestCode) {
            case REQUEST_LOGIN:
                mLoginInfo = mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so the next request uses whatever login is stored at that
        // moment.
        mLoginInfo = mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);

        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {

        //关闭进度条
        dismissProgressDialog();

        // A request error ends here with only the progress dialog closed, for either request type.
        if(requestCode == RequestCode.UI_REQUEST_ERROR){
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_ADDMYTICKETPERSONLIST:

                LoggerUtil.LogI("添加我的购票人列表:" + result);
                // The reply is parsed as LoginInfoResult only to read its error number and
                // message.
                LoginInfoResult loginInfoResult = JsonUtil.fromJson(result, LoginInfoResult.class);
                // Error 241 makes the user log in again; onActivityResult then reloads the login,
                // and the passenger has to be confirmed again to resend the request.
                if (loginInfoResult.getErrNo() == 241) {//登录失效
                    UiUtils.show(this, getResources().getString(R.string.token_err));
                    startActivityForResult(LoginActivity.class,REQUEST_LOGIN);
                    return;
                }
                // Any other non-zero error shows the server message, or a generic failure text
                // when the message is empty, and keeps the screen open so the input can be edited.
                if (loginInfoResult.getErrNo() != 0) {

                    if (StringUtil.isEmptyString(loginInfoResult.getMsg()))
                        UiUtils.show(this, getString(R.string.invoiceset_add_failed));
                    else
                        UiUtils.show(this, loginInfoResult.getMsg());
                    return;
                }

                if (StringUtil.isEmptyString(loginInfoResult.getMsg()))
                    UiUtils.show(this,getString(R.string.invoiceset_add_success));
                else
                    UiUtils.show(this,loginInfoResult.getMsg());

                // mPsgers is the object built in the confirm handler just before the request, so
                // the caller receives what was sent.
                Intent intent = new Intent();
                intent.putExtra("item", mPsgers);
                setResult(RESULT_OK, intent);
                finish();

                break;
            case UI_REQUEST_GETSYSCODE:
                mGetSysCodeResult = JsonUtil.fromJson(result, GetSysCodeResult.class);

                // Keeps only codes of type HYDZIDTYPE whose comma-separated expand value starts
                // with "1"; for example expand "1,0" is kept and "0,1" is dropped. Name and value
                // are appended in the same step to keep the two lists aligned.
                for (int i = 0; i < mGetSysCodeResult.getCodes().size(); i++) {
                    if(mGetSysCodeResult.getCodes().get(i).getCodeType().equals("HYDZIDTYPE")){
                        String[] expand = mGetSysCodeResult.getCodes().get(i).getExpand().split(",");
                        if(expand.length > 0){
                            if(expand[0].equals("1")){
                                optionsCardItems.add(mGetSysCodeResult.getCodes().get(i).getCodeName());
                                CodeValues.add(mGetSysCodeResult.getCodes().get(i).getCodeValue());
                            }
                        }
                    }
                }
                break;
        }
    }

    @Optional
    @OnClick({R.id.btConfirm, R.id.btCancel, R.id.tv_id_type, R.id.tv_passenger_type})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btConfirm:
                // Checks run in the order name, ID number, phone present, phone format, then ID
                // format; the first failure shows its message and stops, so one tap shows at most
                // one error.
                if (StringUtil.isEmptyString(mCeName.getText().toString())) {
                    UiUtils.show(this, getResources().getString(R.string.contact_name));
                    return;
                }
                if (StringUtil.isEmptyString(mCeId.getText().toString())) {
                    UiUtils.show(this, getResources().getString(R.string.please_input_paperwork_number));
                    return;
                }
                if (StringUtil.isEmptyString(mCePhoneNumber.getText().toString())) {
                    UiUtils.show(this, getResources().getString(R.string.input_number));
                    return;
                }

                if (!ValidatorUtils.isMobileNO(mCePhoneNumber.getText().toString())) {
                    UiUtils.show(this, getResources().getString(R.string.contact_phone_err1));
                    return;
                }

                // The ID format check depends on idType: for 1 the ID-card validator's result must
                // equal the typed text, while for 3, 4, 5 and 6 a true result from the matching
                // Utils check rejects the input. Any other idType skips the format check.
                if(idType == 1){
                    if(!StringUtil.isEqualsString(IDCardValidate.validate_effective(mCeId.getText().toString()),mCeId.getText().toString())) {
                        UiUtils.show(this,getResources().getString(R.string.idcard_err));
                        return;
                    }
                }else if(idType == 4){
                    if (Utils.checkTaiwan(mCeId.getText().toString())) {
                        UiUtils.show(this,getResources().getString(R.string.taiwan_err));
                        return;
                    }
                }else if(idType == 5){
                    if (Utils.checkPassPort(mCeId.getText().toString())) {
                        UiUtils.show(this,getResources().getString(R.string.passport_err));
                        return;
                    }
                }else if(idType == 6){
                    if (Utils.checkHKPass(mCeId.getText().toString())) {
                        UiUtils.show(this,getResources().getString(R.string.hkpass_err));
                        return;
                    }
                }else if(idType == 3){
                    if (Utils.checkOfficerCard(mCeId.getText().toString())) {
                        UiUtils.show(this, getResources().getString(R.string.officecard_err));
                        return;
                    }
                }

                // Built only after all checks pass and kept in a field so the success branch of
                // OnHttpResponse can return it.
                mPsgers = new Psgers();
                mPsgers.setName(mCeName.getText().toString());
                mPsgers.setIdentity(mCeId.getText().toString());
                mPsgers.setIdType(idType);
                mPsgers.setPType(pType);
                mPsgers.setPhone(mCePhoneNumber.getText().toString());

                // The dialog is closed in OnHttpResponse on success and on error alike.
                showProgressDialog(getString(R.string.loading));

                mHttpRequestTask.requestAddMyTicketPersonList(initAddMyTicketPersonList());

                break;
            case R.id.btCancel:
                finish();
                break;
            case R.id.tv_id_type:
                // Each tap rebuilds the picker from the current lists, so ID types that arrived
                // after an earlier tap appear the next time.
                UiUtils.hideKeyboard(mTvIdTypeTip);
                initPicker();
                pvOptions.show();
                break;
            case R.id.tv_passenger_type:
                UiUtils.hideKeyboard(mTvPassengerType);
                initPassengerPicker();
                pvOptions.show();
                break;
        }
    }

    /**
     * Wraps mPsgers in a one-element list; phone and token come from the stored login and stay
     * unset when there is none. Signature, speed and address are sent empty, coordinates as 0.0
     * and direction as 1.
     */
    private AddMyTicketPersonList initAddMyTicketPersonList() {

        AddMyTicketPersonList addMyTicketPersonList = new AddMyTicketPersonList();
        if (mLoginInfo != null) {
            addMyTicketPersonList.setPhone(mLoginInfo.getPhone());
            addMyTicketPersonList.setToken(mLoginInfo.getToken());
        }

        List<Psgers> psgers = new ArrayList<Psgers>();
        psgers.add(mPsgers);
        addMyTicketPersonList.setPsgers(psgers);

        addMyTicketPersonList.setSig("");
        addMyTicketPersonList.setTime(Utils.getUTCTimeStr());
        addMyTicketPersonList.setSpeed("");
        addMyTicketPersonList.setDirection(1);
        addMyTicketPersonList.setLat(0.0);
        addMyTicketPersonList.setLng(0.0);
        addMyTicketPersonList.setAddress("");

        return addMyTicketPersonList;
    }

    private boolean isAddPassenger(String username){
        boolean isContain = false;
        if(lstPsgers != null){
            for (Psgers psgers:lstPsgers) {
                if(StringUtil.isEqualsString(username.toLowerCase(),psgers.getIdentity().toLowerCase()))
                    isContain = true;
            }
        }

        return isContain;
    }

    /**
     * Rebuilds the three passenger-type labels from scratch on each call; the middle label depends
     * on Api.VERSION, but the positions 0, 1 and 2 keep the same meaning for pType.
     */
    private void initPassengerPicker(){
        /**
         * 初始化选项数据
         */
        //选项1
        options1Items.clear();
        options1Items.add(getResources().getString(R.string.custom_route_adult_ticket1));

        if(Api.VERSION == 6){
            options1Items.add(getResources().getString(R.string.custom_route_child_ticket1));
        }else {
            options1Items.add(getResources().getString(R.string.custom_route_half_ticket));
        }
        options1Items.add(getResources().getString(R.string.custom_route_baby_ticket1));

        pvOptions = new OptionsPickerView<Object>(this);

        pvOptions.setPicker(options1Items);
        pvOptions.setTitle(getResources().getString(R.string.custom_route_passenger_type));
        //设置字体大小
        pvOptions.setTvTitleSize(15);
        //循环与否
        pvOptions.setCyclic(false);

        //设置默认选中的项目
        pvOptions.setSelectOptions(0);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                // The picker index plus one gives pType, e.g. index 2 sets pType 3, and the label
                // shown is the entry at that same index.
                switch (options1) {
                    case 0:
                        pType = 1;
                        mTvPassengerType.setText(options1Items.get(0));
                        break;
                    case 1:
                        pType = 2;
                        mTvPassengerType.setText(options1Items.get(1));
                        break;
                    case 2:
                        pType = 3;
                        mTvPassengerType.setText(options1Items.get(2));
                        break;
                }


            }
        });

    }

    /**
     * Builds the ID-type picker over optionsCardItems; when that list is still empty the picker
     * has nothing to show and the bounds check below stops a selection from reading past either
     * list.
     */
    private void initPicker(){
        pvOptions = new OptionsPickerView<Object>(this);
        pvOptions.setPicker(optionsCardItems);
        pvOptions.setTitle(getResources().getString(R.string.custom_route_passenger_id_type));
        //设置字体大小
        pvOptions.setTvTitleSize(15);
        //循环与否
        pvOptions.setCyclic(false);

        //设置默认选中的项目
        pvOptions.setSelectOptions(0);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                if (options1 < 0 || options1 >= optionsCardItems.size()) {
                    return;
                }
                mTvIdTypeTip.setText(optionsCardItems.get(options1));
                // The code value must parse as an int; a non-numeric value throws
                // NumberFormatException here. The stored idType then chooses the ID format check
                // on confirm.
                idType = Integer.parseInt(CodeValues.get(options1));
            }
        });
    }

    /**
     * Builds the system-code request. Without a stored login, user ID and token are sent as empty
     * strings. ccType lists the code types to fetch, including HYDZIDTYPE, which OnHttpResponse
     * turns into the ID-type options.
     */
    private GetSysCode initSysCode() {
        GetSysCode getSysCode = new GetSysCode();

        getSysCode.setUserType(1);
        if (mLoginInfo != null) {
            getSysCode.setUserID(mLoginInfo.getPhone());
            getSysCode.setToken(mLoginInfo.getToken());
        } else {
            getSysCode.setUserID("");
            getSysCode.setToken("");
        }

        getSysCode.setSig("");
        //设置操作系统版本
        getSysCode.setOs("Android " + Build.VERSION.RELEASE);
        getSysCode.setAssyName(getPackageName());

        getSysCode.setAppVersion(Utils.getAppVersionName(AddPassengerInfoActivity.this));
        getSysCode.setParamType("HYDZTOGETHERBIZ,CUSTOMTICKETDAYS,HYDZOTHERSERVICEURL," +
                "CUSTOMSERVICETEL,CHANGESENDTYPETIME,LEASEGETDEFAULT,LEASEGETFLAG,LEASEDRIVERFLAG," +
                "LEASEGETDEFAULT_CMP,LEASEGETFLAG_CMP,LEASEDRIVERFLAG_CMP,NOTSHOWNUMBUSINESS," +
                "UNLOGINBUSINESS,ORDERTYPEDAYS,ENDTIMEMODIFYFLAG,HYDZTAXIURL,HYDZMOBILEBASEURL," +
                "HYDZDTLCARORDERTYPE,BUYTICKETABILITY,SHOWINVOICEMODULE,SHOWALLSTATIONFLAG,HYDZ_BX_BUYDAYS," +
                "HYDZ_H5_URL,HYDZ_APPTOPTH5_URL,HYDZ_INSURANCENAME,HYDZ_BUYINSURANCE,HYDZ_USECARREASON," +
                "APPROVEBUSINESS,HYDZ_STOPBUYCLASSLINE,HYDZ_AESKEY,HYDZ_MAPTYPE,SELLABLEDAYS,HYDZ_MAP_ZOOMLEVEL," +
                "HYDZ_PAYDEPOSIT_MEMO,HYDZ_TAXIREMINDERDIS");
        getSysCode.setCcType("HYDZ_SENDTYPE,USE_CAR_REASON,PASSENGER_APPRAISE,HYDZ_BUSINESSTYPE,HYDZ_CANCELTYPE," +
                "HYDZCYCLECODE,HYDZ_TOG_CANCELTYPE,HYDZ_SELFSTAY_USEREASON,HYDZ_TOG_PCANCELREASON,HYDZ_PAYTYPE_MEMO,HYDZIDTYPE");


        getSysCode.setTime(Utils.getUTCTimeStr());
        getSysCode.setSpeed("");
        getSysCode.setDirection(1);
        getSysCode.setLat(0.0);
        getSysCode.setLng(0.0);
        getSysCode.setAddress("");

        getSysCode.setOptCode(Api.OptCode);
        // The language comes from the sticky Locale event on the default EventBus; the result is
        // computed once per request.
        getSysCode.setLang(Utils.getLanguageString(EventBus.getDefault().getStickyEvent(Locale.class)));

        return getSysCode;
    }
}
