/*
 * Shows an emergency contact passed in the launching intent for editing, checks the entered name
 * and phone, and sends either a save or a delete request through an HTTP task whose reply comes
 * back to this activity's response callback. onCreate binds the views and reads the intent, and
 * onResume registers the listener and reloads the logged-in user from shared preferences. Both
 * requests carry that user's phone and token. A successful reply shows a message and closes the
 * screen, while a failed one shows the server's message or a fallback string and leaves the screen
 * open.
 */
package com.cymelio.passenger.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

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
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.AddPassICEContact;
import com.cymelio.passenger.bean.requestbean.DelPassICEContact;
import com.cymelio.passenger.bean.requestbean.Ices;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 增加/编辑紧急联系人界面
 * 
 *
 */
public class EditEmergencyContactActivity extends BackableBaseActivity implements OnHttpResponseListener  {
	/**
	 * Filled in by the binding class when ButterKnife.bind runs in onCreate; holds the contact
	 * name.
	 */
	@BindView(R.id.ceName)
	EditText mCeName;
	@BindView(R.id.cePhoneNumber)
	EditText mCePhoneNumber;
		
	public HttpRequestTask mHttpRequestTask;
	public SharedPreferencesUtil mSharedPreferencesUtil;
	public LoginInfo mLoginInfo;
	private LenzDialog dialog;
	/**
	 * Contact being edited, taken from the "ices" intent extra; saving changes it in place and
	 * deleting uses its id.
	 */
	private Ices mIces;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editemergencycontact);
		ButterKnife.bind(this);
		setTitle(getString(R.string.edit_emergency_contact));
		init();
	}
	
	/**
	 * Fields are prefilled only when the extra is present; the HTTP task and preferences helper
	 * are created here so that onResume, which runs after onCreate, can use them.
	 */
	private void init(){
		if (getIntent() != null) {
			mIces = (Ices)getIntent().getSerializableExtra("ices");
			if (mIces != null) {
				mCeName.setText(mIces.getICEName());
				mCePhoneNumber.setText(mIces.getICEPhone());
			}
		}
		mHttpRequestTask = new HttpRequestTask();
		mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The listener is set on every resume so replies reach this activity, and the login is
		// reread so the checks and requests below use the latest stored values.
		mHttpRequestTask.setOnHttpResponseListener(this);
		mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
	}
	
	@OnClick({R.id.btFinish, R.id.btDelete})
	@Optional
	public void OnClick(View view){
		switch (view.getId()) {
		case R.id.btFinish:
			if (StringUtil.isEmptyString(mCeName.getText().toString())) {
				UiUtils.show(EditEmergencyContactActivity.this, getResources().getString(R.string.emergency_contact_name));
				return;
			}
			if (StringUtil.isEmptyString(mCePhoneNumber.getText().toString())) {
				UiUtils.show(EditEmergencyContactActivity.this, getResources().getString(R.string.emergency_contact_phone));
				return;
			}
			if (!ValidatorUtils.isMobileNO(mCePhoneNumber.getText().toString())) {
				UiUtils.show(EditEmergencyContactActivity.this, getResources().getString(R.string.contact_phone_err1));
				return;
			}
			if (mLoginInfo != null && StringUtil.isEqualsString(mCePhoneNumber.getText().toString(), mLoginInfo.getPhone())) {
				UiUtils.show(EditEmergencyContactActivity.this, getResources().getString(R.string.contact_phone_err2));
				return;
			}
			showProgressDialog(getString(R.string.loading));
			// The shared mIces object is updated before sending, so the list in the request holds
			// the edited name and phone.
			mIces.setICEName(mCeName.getText().toString());
			mIces.setICEPhone(mCePhoneNumber.getText().toString());
			mHttpRequestTask.requestAddPassICEContact(initAddPassICEContact(mIces));
			break;
		case R.id.btDelete:
			initDialog();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Deletion asks for confirmation first: cancel only dismisses the dialog, while confirm
	 * dismisses it and then sends the delete request.
	 */
	private void initDialog(){
		dialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.emergency_contact_delete_tip)).setNegetiveString(getResources().getString(R.string.cancel)).setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
		dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
			
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
			
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				deleteEmergencyContact(mIces);
			}
		});
		dialog.show();
	}
	
	/**
	 * 删除紧急联系人
	 * @param ices
	 */
	private void deleteEmergencyContact(Ices ices){
		showProgressDialog(getString(R.string.loading));
		DelPassICEContact delPass = new DelPassICEContact();
		if(mLoginInfo != null){
			delPass.setPhone(mLoginInfo.getPhone());
			delPass.setToken(mLoginInfo.getToken());
		}
		// The id comes from the mIces field, not from the method's parameter.
		delPass.setIceid(mIces.getICEId());
		// Signature, speed and address go out empty, with direction fixed at 1 and coordinates at
		// 0.0; time is the current UTC string from Utils.
		delPass.setSig("");
		delPass.setTime(Utils.getUTCTimeStr());
		delPass.setSpeed("");
		delPass.setDirection(1);
		delPass.setLat(0.0);
		delPass.setLng(0.0);
		delPass.setAddress("");
		mHttpRequestTask.requestDelPassICEContact(delPass);
	}
	
	@Override
	public void OnHttpResponse(RequestCode requestType, String response) {
		// The progress dialog is dismissed first for every reply, errors included, so it never
		// stays on screen; a request error then returns with no message.
		dismissProgressDialog();
		if (requestType == RequestCode.UI_REQUEST_ERROR) return;
		switch (requestType) {
		case UI_REQUEST_AddPassICEContact: {/*增加/更新乘客紧急联系人*/
			LoggerUtil.LogI("添加/更新乘客紧急联系人列表:" + response);
			// Save and delete replies are both parsed as LoginInfoResult, where errNo 0 means
			// success.
			LoginInfoResult mAddPassICEContact = (LoginInfoResult) JsonUtil.fromJson(response, LoginInfoResult.class);
			// On failure the server message is shown when present, else a fixed string, and the
			// screen stays open for another try.
			if(mAddPassICEContact.getErrNo() != 0){//失败
				if(StringUtil.isEmptyString(mAddPassICEContact.getMsg())){
					UiUtils.show(this, getString(R.string.invoiceset_update_failed));
				} else {
					UiUtils.show(this, mAddPassICEContact.getMsg());
				}
				return;
			}
			if(StringUtil.isEmptyString(mAddPassICEContact.getMsg())){
				UiUtils.show(this, getString(R.string.invoiceset_update_success));
			} else {
				UiUtils.show(this, mAddPassICEContact.getMsg());
			}
			finish();
			break;
		}
		case UI_REQUEST_DelPassICEContact: {/*删除乘客紧急联系人*/
			LoginInfoResult delPassICE = (LoginInfoResult) JsonUtil.fromJson(response, LoginInfoResult.class);
			// 241: token 失效，需重新登录
			if(delPassICE.getErrNo() == 241){
				UiUtils.show(this, getResources().getString(R.string.token_err));
				startActivity(LoginActivity.class);
				return;
			}
			if(delPassICE.getErrNo() != 0){//失败
				if(StringUtil.isEmptyString(delPassICE.getMsg())){
					UiUtils.show(this, getString(R.string.delete_invoiceset_failed));
				} else {
					UiUtils.show(this, delPassICE.getMsg());
				}
				return;
			}
			if(StringUtil.isEmptyString(delPassICE.getMsg())){
				UiUtils.show(this, getString(R.string.delete_invoiceset_success));
			} else {
				UiUtils.show(this, delPassICE.getMsg());
			}
			finish();
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * 添加乘客紧急联系人
	 * @return
	 */
	private AddPassICEContact initAddPassICEContact(Ices ices){
		// The request is filled from the stored login; when none is loaded, it is returned with no
		// fields set.
		AddPassICEContact addPassICEContact = new AddPassICEContact();
		if(mLoginInfo != null){
			addPassICEContact.setPhone(mLoginInfo.getPhone());
			addPassICEContact.setToken(mLoginInfo.getToken());
			addPassICEContact.setSig("");
			addPassICEContact.setTime(Utils.getUTCTimeStr());
			addPassICEContact.setSpeed("");
			// The single contact is wrapped in a one-element list because the request carries a
			// list of contacts.
			List<Ices> listIces = new ArrayList<Ices>();
			listIces.add(ices);
			addPassICEContact.setIces(listIces);
			addPassICEContact.setDirection(1);
			addPassICEContact.setLat(0.0);
			addPassICEContact.setLng(0.0);
			addPassICEContact.setAddress("");
		}
		return addPassICEContact;
	}
}
