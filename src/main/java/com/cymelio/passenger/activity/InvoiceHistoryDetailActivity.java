/*
 * Shows the details of one invoice, fetched from the server by the id passed in the launching
 * intent. onCreate binds the views and calls init, which sets up the trip list adapter, the HTTP
 * task and the stored login, then sends the request through getInvoiceInfo. The reply comes back
 * in OnHttpResponse, which parses it into mGetInvoiceInfoResult and passes it to showData.
 * showData fills the shared rows, then shows either the electronic section (email and trip list)
 * or the paper section (logistics and receiver), hiding each row whose value is empty.
 */
package com.cymelio.passenger.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.InvoiceTripAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetInvoiceInfo;
import com.cymelio.passenger.bean.resultbean.GetInvoiceInfoResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: InvoiceHistoryDetailActivity
 * @Description: 发票历史详情
 */

public class InvoiceHistoryDetailActivity extends BackableBaseActivity implements OnHttpResponseListener {

    /**
     * Read from the "id" intent extra in init and sent as the request id; it stays null when the
     * extra is absent.
     */
    private String invoiceId;//发票ID

    /**
     * Each LinearLayout below wraps one labelled row, and showData hides the row with setGone when
     * its value is empty.
     */
    @BindView(R.id.llEmail)
    LinearLayout mLlEmail;
    @BindView(R.id.tvEmail)
    TextView mTvEmail;
    @BindView(R.id.include_paper)
    LinearLayout mLlpaper;
    @BindView(R.id.include_elect)
    LinearLayout mLlelect;
    @BindView(R.id.llButton)
    LinearLayout mLlButton;

    @BindView(R.id.llTime)
    LinearLayout mLlTime;
    @BindView(R.id.tvTime)
    TextView mTvTime;//操作时间
    @BindView(R.id.tvStatus)
    TextView mTvStatus;//发票状态
    @BindView(R.id.tvType)
    TextView mTvType;//发票类型
    @BindView(R.id.llTotal)
    LinearLayout mLlTotal;
    @BindView(R.id.tvTotal)
    TextView mTvTotal;//发票金额
    @BindView(R.id.llTitle)
    LinearLayout mLlTitle;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;//发票抬头
    @BindView(R.id.llContent)
    LinearLayout mLlContent;
    @BindView(R.id.tvContent)
    TextView mTvContent;//发票内容

    @BindView(R.id.llLgName)
    LinearLayout mLlLgName;
    @BindView(R.id.tvLgName)
    TextView mTvLgName;
    @BindView(R.id.llLgNo)
    LinearLayout mLlLgNo;
    @BindView(R.id.tvLlNo)
    TextView mTvLlNo;
    @BindView(R.id.llLgExp)
    LinearLayout mLlLgExp;
    @BindView(R.id.tvLgExp)
    TextView mTvLgExp;
    @BindView(R.id.llLgTip)
    LinearLayout mLlLgTip;
    @BindView(R.id.llLg)
    LinearLayout mLlLg;

    @BindView(R.id.llRecv)
    LinearLayout mLlRecv;
    @BindView(R.id.llRecvTip)
    LinearLayout mLlRecvTip;
    @BindView(R.id.llRecvContact)
    LinearLayout mLlRecvContact;
    @BindView(R.id.tvRecvContact)
    TextView mTvRecvContact;
    @BindView(R.id.llRecvPhone)
    LinearLayout mLlRecvPhone;
    @BindView(R.id.tvRecvPhone)
    TextView mTvRecvPhone;
    @BindView(R.id.llRecvAddress)
    LinearLayout mLlRecvAddress;
    @BindView(R.id.tvRecvAddress)
    TextView mTvRecvAddress;

    @BindView(R.id.lvTripInfo)
    ListView mLvTripInfo;

    private HttpRequestTask mHttpRequestTask;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private LoginInfo mLoginInfo;
    private InvoiceTripAdapter mInvoiceTripAdapter;
    /**
     * Set only in OnHttpResponse and read by showData, which assumes it is non-null.
     */
    private GetInvoiceInfoResult mGetInvoiceInfoResult;
    private int type = 0;//0：电子发票 1：纸质发票
    /**
     * This list is handed to the adapter in init, so showData refills it in place rather than
     * replacing it and the adapter keeps seeing the same list.
     */
    private List<GetInvoiceInfoResult.Orders> lstOrders = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoicehistorydetail);
        // Binding must follow setContentView because the views are looked up under the window's
        // decor view, and init needs them bound before it sets the list adapter.
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.invoicehistory_detail));
        init();
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        // Closed before any branch so the dialog opened in getInvoiceInfo also goes away on errors
        // and on codes not handled below.
        dismissProgressDialog();
        // On a request error nothing is filled in and the rows keep their layout state.
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_GETINVOICEINFO: {
                LoggerUtil.LogI(getString(R.string.getinvoiceinfo) + result);
                mGetInvoiceInfoResult = (GetInvoiceInfoResult) JsonUtil.fromJson(result, GetInvoiceInfoResult.class);

                // Error 241 is handled as a token error: the stored login is removed, the login
                // screen is opened and this screen finishes, so showData never runs.
                if (mGetInvoiceInfoResult.getErrNo() == 241) {
                    UiUtils.show(this, getResources().getString(R.string.token_err));
                    Utils.removeInfo(mSharedPreferencesUtil);
                    startActivity(LoginActivity.class);
                    finish();
                    return;
                }

                showData();
                break;
            }
        }
    }

    private void showData() {
        // Each optional row follows one rule: an empty value hides the whole row, otherwise the
        // row is shown and filled; the time is converted from UTC to local time in the given
        // pattern.
        if(StringUtil.isEmptyString(mGetInvoiceInfoResult.getTime())){
            UiUtils.setGone(mLlTime);
        }else {
            UiUtils.setVisible(mLlTime);
            mTvTime.setText(Utils.UTC2Local(mGetInvoiceInfoResult.getTime(), "yyyy/MM/dd HH:mm:ss"));//操作时间
        }
        // Only statuses 1, 2 and 3 have texts, and any other value leaves mTvStatus unchanged.
        if(mGetInvoiceInfoResult.getStatus()==1){
            mTvStatus.setText(getResources().getString(R.string.invoice_status1));//发票状态
        }else if(mGetInvoiceInfoResult.getStatus()==2){
            mTvStatus.setText(getResources().getString(R.string.invoice_status2));//发票状态
        }else if(mGetInvoiceInfoResult.getStatus()==3){
            mTvStatus.setText(getResources().getString(R.string.invoice_status3));//发票状态
        }

        if(StringUtil.isEmptyString(mGetInvoiceInfoResult.getAmount())){
            UiUtils.setGone(mLlTotal);
        }else {
            UiUtils.setVisible(mLlTotal);
            // Example: amount "25.00" with num 3 gives "¥25.00(3", then the uint1 string, then
            // ")"; with num 0 the count part is left off.
            if(mGetInvoiceInfoResult.getNum()!=0){
                mTvTotal.setText("¥" + mGetInvoiceInfoResult.getAmount()+"("+mGetInvoiceInfoResult.getNum()+getResources().getString(R.string.uint1)+")");//发票金额
            }else {
                mTvTotal.setText("¥" + mGetInvoiceInfoResult.getAmount());//发票金额
            }

        }
        if(StringUtil.isEmptyString(mGetInvoiceInfoResult.getTitle())){
            UiUtils.setGone(mLlTitle);
        }else {
            UiUtils.setVisible(mLlTitle);
            mTvTitle.setText(mGetInvoiceInfoResult.getTitle());
        }

        // IType 1 is an electronic invoice, as in the history list; any other value is paper.
        type = mGetInvoiceInfoResult.getIType() == 1 ? 0 : 1;
        // The electronic branch first shows email, trip section and button, then hides the email
        // row or the trip section again if it has no data.
        if(type==0){//电子发票
            mTvType.setText(getResources().getString(R.string.invoice_type1));//发票类型
            UiUtils.setVisible(mLlEmail, mLlelect, mLlButton);
            UiUtils.setGone(mLlpaper);

            if(StringUtil.isEmptyString(mGetInvoiceInfoResult.getEmail())){
                UiUtils.setGone(mLlEmail);
            }else {
                UiUtils.setVisible(mLlEmail);
                mTvEmail.setText(mGetInvoiceInfoResult.getEmail());//邮箱
            }

            // A null or empty order list hides the trip section and leaves lstOrders as it was.
            if(mGetInvoiceInfoResult.getOrders() == null || mGetInvoiceInfoResult.getOrders().size()==0){
                UiUtils.setGone(mLlelect);
            }else {
                // Clearing before adding keeps a repeated result from doubling the list, and
                // notifyDataSetChanged makes the ListView redraw from the refilled list.
                lstOrders.clear();
                lstOrders.addAll(mGetInvoiceInfoResult.getOrders());
                mInvoiceTripAdapter.notifyDataSetChanged();
            }

        }else {
            mTvType.setText(getResources().getString(R.string.invoice_type2));//发票类型
            UiUtils.setVisible(mLlpaper);
            // The paper branch hides the email row, the trip section and the button row.
            UiUtils.setGone(mLlEmail, mLlelect, mLlButton);

            // A missing logistics object hides the whole block; otherwise name, number and the
            // LgExp value each get their own row.
            if(mGetInvoiceInfoResult.getLgis() ==null){
                UiUtils.setGone(mLlLg);
            }else {
                if(StringUtil.isEmptyString(mGetInvoiceInfoResult.getLgis().getLgName())){
                    UiUtils.setGone(mLlLgName);
                }else {
                    UiUtils.setVisible(mLlLgName);
                    mTvLgName.setText(mGetInvoiceInfoResult.getLgis().getLgName());//物流公司
                }
                if(StringUtil.isEmptyString(mGetInvoiceInfoResult.getLgis().getLgNo())){
                    UiUtils.setGone(mLlLgNo);
                }else {
                    UiUtils.setVisible(mLlLgNo);
                    mTvLlNo.setText(mGetInvoiceInfoResult.getLgis().getLgNo());//物流单号
                }
                if(StringUtil.isEmptyString(mGetInvoiceInfoResult.getLgis().getLgExp())){
                    UiUtils.setGone(mLlLgExp);
                }else {
                    UiUtils.setVisible(mLlLgExp);
                    mTvLgExp.setText(mGetInvoiceInfoResult.getLgis().getLgExp());
                }

                // The header mLlLgTip is set from UiUtils.isVisible over the three rows just
                // decided.
                if(UiUtils.isVisible(mLlLgName,mLlLgNo,mLlLgExp)){
                    UiUtils.setVisible(mLlLgTip);
                }else {
                    UiUtils.setGone(mLlLgTip);
                }
            }

            // The receiver block follows the same pattern: hidden when absent, each of contact,
            // phone and address hidden when empty, and its header mLlRecvTip set from
            // UiUtils.isVisible over those three rows.
            if(mGetInvoiceInfoResult.getRecv() ==null){
                UiUtils.setGone(mLlRecv);
            }else {
                if(StringUtil.isEmptyString(mGetInvoiceInfoResult.getRecv().getName())){
                    UiUtils.setGone(mLlRecvContact);
                }else {
                    UiUtils.setVisible(mLlRecvContact);
                    mTvRecvContact.setText(mGetInvoiceInfoResult.getRecv().getName());//发票接受人
                }
                if(StringUtil.isEmptyString(mGetInvoiceInfoResult.getRecv().getPhone())){
                    UiUtils.setGone(mLlRecvPhone);
                }else {
                    UiUtils.setVisible(mLlRecvPhone);
                    mTvRecvPhone.setText(mGetInvoiceInfoResult.getRecv().getPhone());//发票接受人手机号
                }
                if(StringUtil.isEmptyString(mGetInvoiceInfoResult.getRecv().getAddress())){
                    UiUtils.setGone(mLlRecvAddress);
                }else {
                    UiUtils.setVisible(mLlRecvAddress);
                    mTvRecvAddress.setText(mGetInvoiceInfoResult.getRecv().getAddress());//发票接受地址
                }

                if(UiUtils.isVisible(mLlRecvContact,mLlRecvPhone,mLlRecvAddress)){
                    UiUtils.setVisible(mLlRecvTip);
                }else {
                    UiUtils.setGone(mLlRecvTip);
                }
            }
        }
    }


    private void init() {
        if(getIntent()!=null){
            invoiceId = getIntent().getStringExtra("id");
        }
        // The adapter must exist before the request is sent, since showData calls
        // notifyDataSetChanged on it.
        mInvoiceTripAdapter= new InvoiceTripAdapter(this, lstOrders);
        mLvTripInfo.setAdapter(mInvoiceTripAdapter);

        mHttpRequestTask = new HttpRequestTask();
        // The listener is registered before any request so the reply reaches OnHttpResponse.
        mHttpRequestTask.setOnHttpResponseListener(this);

        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        // The login is stored as JSON under "LOGINFO" in the "passenger" preferences and may be
        // null; the same preferences object is cleared on a token error.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        getInvoiceInfo();
    }

    private void getInvoiceInfo() {
        showProgressDialog(getString(R.string.loading));
        GetInvoiceInfo mGetInvoiceInfo = new GetInvoiceInfo();

        // Without a stored login the request goes out with no phone or token.
        if (mLoginInfo != null) {
            mGetInvoiceInfo.setPhone(mLoginInfo.getPhone());
            mGetInvoiceInfo.setToken(mLoginInfo.getToken());
        }
        mGetInvoiceInfo.setId(invoiceId);
        // The other fields are fixed: empty sig, speed and address, direction 1 and coordinates
        // 0.0, so no device location is sent; only the time is current, as a UTC string.
        mGetInvoiceInfo.setSig("");
        mGetInvoiceInfo.setTime(Utils.getUTCTimeStr());
        mGetInvoiceInfo.setSpeed("");
        mGetInvoiceInfo.setDirection(1);
        mGetInvoiceInfo.setLat(0.0);
        mGetInvoiceInfo.setLng(0.0);
        mGetInvoiceInfo.setAddress("");

        // The reply is expected in OnHttpResponse, where UI_REQUEST_GETINVOICEINFO is the only
        // code that fills the screen.
        mHttpRequestTask.requestGetInvoiceInfo(mGetInvoiceInfo);
    }

}
