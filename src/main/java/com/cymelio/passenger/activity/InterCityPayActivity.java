/*
 * Shows a carpool order's driver, car and amounts from the "order" intent extra, lists the pay
 * ways allowed for its business type, and runs payment with the selected one. Pressing the pay
 * button asks the server for pay parameters, and OnHttpResponse routes the reply by the stored
 * payWay to WxPayTask, AlipayTask (results come back through mHandler) or CCBPayTask (results come
 * back through the CcbPayResultListener methods), while payResult(PayEvent) receives EventBus pay
 * events. Every outcome is uploaded through payResult(int, int), whose failures are retried
 * against the shared requestPayResult counter. The order's pay state is queried on resume and
 * after failures, so an order already paid closes the screen. payWay, errCode and requestPayResult
 * are shared across these callbacks, so payWay must be set before the parameter reply arrives.
 */
package com.cymelio.passenger.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.flyco.dialog.widget.NormalDialog;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.PayAdapter;
import com.cymelio.passenger.alipay.AlipayTask;
import com.cymelio.passenger.alipay.PayResult;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.PayEvent;
import com.cymelio.passenger.bean.PayWay;
import com.cymelio.passenger.bean.requestbean.GetOrderPayParam;
import com.cymelio.passenger.bean.requestbean.GetOrderPayResult;
import com.cymelio.passenger.bean.requestbean.UpPayResult;
import com.cymelio.passenger.bean.resultbean.GetOrderAliPayParamResult;
import com.cymelio.passenger.bean.resultbean.GetOrderCCBPayParamResult;
import com.cymelio.passenger.bean.resultbean.GetOrderPayResultState;
import com.cymelio.passenger.bean.resultbean.GetOrderWxPayParamResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.CCBPayTask;
import com.cymelio.passenger.task.WxPayTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.AllListView;
import com.cymelio.passenger.widget.CircleImageView;
import com.cymelio.passenger.widget.MyOnKeyListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class InterCityPayActivity extends PassengerBackableActivity implements CcbPayResultListener {

    /**
     * ButterKnife.bind in onCreate injects these views, so they are null until then; initShowInfo
     * fills them once from the order extra.
     */
    @BindView(R.id.btnPay)
    Button mBtnPay;
    @BindView(R.id.tvPayDriverName)
    TextView mTvPayDriverName;
    @BindView(R.id.tvPayCard)
    TextView mTvPayCard;
    @BindView(R.id.ivTouXiang)
    CircleImageView mIvTouXiang;
    @BindView(R.id.tvPayCarBrand)
    TextView mTvPayCarBrand;
    @BindView(R.id.tvPayFee)
    TextView mTvPayFee;
    @BindView(R.id.rlBenExp)
    RelativeLayout mRlBenExp;
    @BindView(R.id.tvPayExp)
    TextView mTvPayExp;
    @BindView(R.id.lvPay)
    AllListView mLvPay;
    @BindView(R.id.svCustomRoute)
    ScrollView mSvCustomRoute;
    @BindView(R.id.tvBenExp)
    TextView mTvBenExp;

    /**
     * A new task is built for every accepted parameter reply; each field only keeps the most
     * recent instance.
     */
    private WxPayTask wxPayTask;
    private AlipayTask alipayTask;
    private CCBPayTask ccbPayTask;
    /**
     * Read from shared preferences in onCreate; when it is null, initPayWay leaves lst empty and
     * sets no adapter, and the pay button then stops at the empty-list check before mPayAdapter is
     * touched.
     */
    private UserPrivilige mUserPrivilige;
    //后台给的支付方式，为空时取默认值
    private List<Integer> lstPayType = new ArrayList<>();
    //存储支付方式
    private ArrayList<HashMap<String, Object>> lst = new ArrayList<>();
    // 支付方式适配器
    private PayAdapter mPayAdapter;
    /**
     * Pay type code taken from the selected row on the last pay button press, or forced to 1 by
     * payResult(PayEvent); 0 means no choice yet, and a parameter reply is then ignored.
     */
    private int payWay = 0;
    private NormalDialog dlgPay;
    /**
     * Last payment result code: an event code, or the parsed Alipay resultStatus; 0 is uploaded as
     * success, and the same value is sent again on upload retries.
     */
    private int errCode = 0;
    /**
     * Cached system codes read under "SYSCODE"; getPayDescription searches them for the text shown
     * under each pay way.
     */
    private GetSysCodeResult mGetSysCodeResult;
    private ImageLoader loader;
    private PayEvent payEvent;
    /**
     * Reset to 0 before each new upload; the retry paths in OnHttpResponse increment it and send
     * again only while it stays below 3.
     */
    private int requestPayResult = 0; // 上传支付结果的重试次数
    /**
     * Latest pay-state reply; null until the first UI_REQUEST_GETORDERPAYRESULT reply arrives, and
     * isPay reports false while it is null.
     */
    private GetOrderPayResultState getOrderPayResultState;
    /**
     * Scratch row for initPayWay; each case assigns a fresh HashMap before filling it, so the rows
     * added to lst stay distinct objects.
     */
    private HashMap<String, Object> map;
    /**
     * Order passed in the intent; most request builders here do nothing at all when it is null.
     */
    private PassGetCarpoolOrderInfoResult passGetCarpoolOrderInfoResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharecarpay);
        ButterKnife.bind(this);
        loader = ImageLoader.getInstance();
        // The loader is a process-wide singleton and is initialised with the default configuration
        // each time this screen is created.
        loader.init(ImageLoaderConfiguration.createDefault(this));
        // Both cached objects may come back absent; the code below checks each one for null before
        // use.
        mGetSysCodeResult = (GetSysCodeResult) mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
        mUserPrivilige = (UserPrivilige) mSharedPreferencesUtil.getObjectWithGson("UserPrivilige", UserPrivilige.class);
        // Registration lets payResult(PayEvent) receive events; onDestroy unregisters it so no
        // event reaches a destroyed screen.
        EventBus.getDefault().register(this);
        dlgPay = new NormalDialog(this);
        dlgPay.setCanceledOnTouchOutside(false);
        dlgPay.setOnKeyListener(new MyOnKeyListener());
        setTitle(getResources().getString(R.string.pay_title));
        if (InterCityPayActivity.this.getIntent() != null) {
            Intent intent = InterCityPayActivity.this.getIntent();
            // If the extra is missing the field stays null, and initShowInfo then fills nothing
            // and only scrolls to the top.
            passGetCarpoolOrderInfoResult = (PassGetCarpoolOrderInfoResult) intent.getSerializableExtra("order");
        }
        // Runs after the preference reads because initPayWay depends on mUserPrivilige and
        // getPayDescription depends on mGetSysCodeResult.
        initShowInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set on every resume, so replies from the shared request task reach this
        // activity's OnHttpResponse while it is in front.
        mHttpRequestTask.setOnHttpResponseListener(this);
        if (passGetCarpoolOrderInfoResult != null
                && passGetCarpoolOrderInfoResult.getOrderinfo() != null
                && !StringUtil.isEmptyString(passGetCarpoolOrderInfoResult.getOrderinfo().getOId())) {
            // Querying on each resume, including a return from a pay app, lets a reply with BisNo
            // 1 close a screen whose order is already paid.
            getOrderPayResult();
        }
    }

    /**
     * Expects getOrderinfo() to be non-null whenever the order itself is non-null, because unlike
     * onResume it reads the info without checking.
     */
    private void initShowInfo() {
        if (passGetCarpoolOrderInfoResult != null) {
            if (!StringUtil.isEmptyString(passGetCarpoolOrderInfoResult.getOrderinfo().getHeaDurl()))
                loader.displayImage(passGetCarpoolOrderInfoResult.getOrderinfo().getHeaDurl(), mIvTouXiang);
            mTvPayDriverName.setText(passGetCarpoolOrderInfoResult.getOrderinfo().getDriverName());
            mTvPayCard.setText(passGetCarpoolOrderInfoResult.getOrderinfo().getCard());
            mTvPayCarBrand.setText(passGetCarpoolOrderInfoResult.getOrderinfo().getCarBrand());
            // The fee row shows PayExp, while the payable row and the button show PayAble;
            // getPayParams sends PayAble as the amount to pay, and payResult reports PayExp as the
            // paid amount.
            mTvPayFee.setText("¥" + passGetCarpoolOrderInfoResult.getOrderinfo().getPayExp() + getResources().getString(R.string.uint));
            if (StringUtil.isEmptyString(passGetCarpoolOrderInfoResult.getOrderinfo().getBenText())) {
                // An empty BenText still shows a figure: "0" followed by the unit string.
                mTvBenExp.setText("0" + getResources().getString(R.string.uint));
            } else {
                mTvBenExp.setText(passGetCarpoolOrderInfoResult.getOrderinfo().getBenText() + getResources().getString(R.string.uint));
            }
            mTvPayExp.setText("¥" + passGetCarpoolOrderInfoResult.getOrderinfo().getPayAble() + getResources().getString(R.string.uint));
            mBtnPay.setText(getResources().getString(R.string.pay_tip5) + passGetCarpoolOrderInfoResult.getOrderinfo().getPayAble() + getResources().getString(R.string.uint));
            initPayWay();
        }
        mSvCustomRoute.smoothScrollTo(0, 0); // 滚动到顶部
    }

    /**
     * Rebuilds lst with one row per server pay type code, in server order, with keys payway,
     * image, paydescription and name. Codes outside 1 to 10 add no row, and a repeated code adds a
     * repeated row. Example: types [2, 10, 11] give two rows, so list position 1 maps to pay way
     * 10. A null or empty list falls back to codes 1 and 2.
     */
    private void initPayWay() {
        lst.clear();
        if (mUserPrivilige != null) {
            // Pay types are looked up by the order's business type, so different order kinds can
            // offer different pay ways.
            lstPayType = mUserPrivilige.getPayTypes(passGetCarpoolOrderInfoResult.getOrderinfo().getBisType());
            if (lstPayType != null && lstPayType.size() > 0) {
                for (int i = 0; i < lstPayType.size(); i++) {
                    switch (lstPayType.get(i)) {
                        case 1:// 微信支付
                            map = new HashMap<>();
                            map.put("payway", 1);
                            map.put("image", R.drawable.ic_pay_weixin);
                            map.put("paydescription", getPayDescription(1));
                            map.put("name", getResources().getString(R.string.payway));
                            lst.add(map);
                            break;
                        case 2:// 支付宝支付
                            map = new HashMap<>();
                            map.put("payway", 2);
                            map.put("image", R.drawable.ic_pay_zhifubao);
                            map.put("paydescription", getPayDescription(2));
                            map.put("name", getResources().getString(R.string.payway1));
                            lst.add(map);
                            break;
                        case 3:// 网银支付
                            map = new HashMap<>();
                            map.put("payway", 3);
                            map.put("image", R.drawable.ic_pay_wangyin);
                            map.put("paydescription", getPayDescription(3));
                            map.put("name", getResources().getString(R.string.payway2));
                            lst.add(map);
                            break;
                        case 4:// 银行卡快捷支付
                            map = new HashMap<>();
                            map.put("payway", 4);
                            map.put("image", R.drawable.ic_pay_card);
                            map.put("paydescription", getPayDescription(4));
                            map.put("name", getResources().getString(R.string.payway3));
                            lst.add(map);
                            break;
                        case 5:// 余额支付
                            map = new HashMap<>();
                            map.put("payway", 5);
                            map.put("image", R.drawable.ic_pay_money);
                            map.put("paydescription", getPayDescription(5));
                            map.put("name", getResources().getString(R.string.payway4));
                            lst.add(map);
                            break;
                        case 6:// 电子钱包支付
                            map = new HashMap<>();
                            map.put("payway", 6);
                            map.put("image", R.drawable.ic_pay_ecard);
                            map.put("paydescription", getPayDescription(6));
                            map.put("name", getResources().getString(R.string.payway5));
                            lst.add(map);
                            break;
                        case 7:// QQ钱包支付
                            map = new HashMap<>();
                            map.put("payway", 7);
                            map.put("image", R.drawable.ic_pay_qq);
                            map.put("paydescription", getPayDescription(7));
                            map.put("name", getResources().getString(R.string.payway6));
                            lst.add(map);
                            break;
                        case 8:// 企业帐户
                            map = new HashMap<>();
                            map.put("payway", 8);
                            map.put("image", R.drawable.ic_pay_company);
                            map.put("paydescription", getPayDescription(8));
                            map.put("name", getResources().getString(R.string.payway7));
                            lst.add(map);
                            break;
                        case 9:// 记账
                            map = new HashMap<>();
                            map.put("payway", 9);
                            map.put("image", R.drawable.ic_pay_jizhang);
                            map.put("paydescription", getPayDescription(9));
                            map.put("name", getResources().getString(R.string.payway8));
                            lst.add(map);
                            break;
                        case 10:// 龙支付
                            map = new HashMap<>();
                            map.put("payway", 10);
                            map.put("image", R.drawable.ic_longzhifu);
                            map.put("paydescription", getPayDescription(10));
                            map.put("name", getResources().getString(R.string.payway9));
                            lst.add(map);
                            break;
                    }
                }
            } else {// 后台没数据，给默认，微信和支付宝支付
                map = new HashMap<>();
                map.put("payway", 1);
                map.put("image", R.drawable.ic_pay_weixin);
                map.put("paydescription", getPayDescription(1));
                map.put("name", getResources().getString(R.string.payway));
                lst.add(map);
                map = new HashMap<>();
                map.put("payway", 2);
                map.put("image", R.drawable.ic_pay_zhifubao);
                map.put("paydescription", getPayDescription(2));
                map.put("name", getResources().getString(R.string.payway1));
                lst.add(map);
            }
            // A new adapter is made on every call; the selected row lives in the adapter, and each
            // click moves it and redraws the list so the selection mark follows.
            mPayAdapter = new PayAdapter(this, lst);
            mLvPay.setAdapter(mPayAdapter);
            mLvPay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mPayAdapter.setSelectPosition(position);
                    mPayAdapter.notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * onKeyDown consumes the hardware back key with the same dialog, so this path handles back
     * requests that arrive through onBackPressed instead of the key event. Only the positive
     * button closes the screen.
     */
    @Override
    public void onBackPressed() {
        final LenzDialog dialog = new LenzDialog(InterCityPayActivity.this, new Params().setTitle(getResources().getString(R.string.system_tip))
                .setContent(getResources().getString(R.string.pay_late))
                .setPositiveString(getResources().getString(R.string.confirm))
                .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick({2131296412, 2131296869, 2131296899, 2131297403})
    @Optional
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPay:
                // The network check comes first, so an offline press changes neither payWay nor
                // the posted PayWay.
                if (!Utils.isNetworkAvailable(this)) {
                    UiUtils.show(this, getResources().getString(R.string.net_err));
                    return;
                }
                // Guards both an empty list and a stale selection; with two rows and a selected
                // position of 2, the press only shows no_payway.
                if (lst.size() == 0 || lst.size() <= mPayAdapter.getSelectPosition()) {
                    UiUtils.show(this, getResources().getString(R.string.no_payway));
                    return;
                }
                // Stored in the field because OnHttpResponse later picks the result class and the
                // launcher from it when the parameter reply arrives.
                payWay = (int) lst.get(mPayAdapter.getSelectPosition()).get("payway");
                PayWay payWay1 = new PayWay();
                payWay1.setBisType(4);
                payWay1.setPayWay(payWay);
                // Posted sticky, so a subscriber that registers later still receives this last
                // PayWay, with business type 4 and the chosen pay way.
                EventBus.getDefault().postSticky(payWay1);
                // Uses the state fetched in onResume; an order already paid closes the screen here
                // instead of requesting parameters again.
                if (isPay()) {
                    UiUtils.show(this, getResources().getString(R.string.pay_already));
                    finish();
                    return;
                }
                // 获取支付参数
                getPayParams(payWay);
                break;
            case R.id.ivTripDetailCall:
                // Placing the call needs a confirmation first; the permission is only checked,
                // never requested, from this screen.
                final LenzDialog lenzDialog = new LenzDialog(InterCityPayActivity.this, new Params().setTitle(getResources().getString(R.string.system_tip))
                        .setContent(getResources().getString(R.string.sharecar_call_driver))
                        .setPositiveString(getResources().getString(R.string.confirm))
                        .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog); //参数二，可以参考Params类中的属性设置
                lenzDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        lenzDialog.dismiss();
                        if (passGetCarpoolOrderInfoResult != null && passGetCarpoolOrderInfoResult.getOrderinfo() != null) {
                            // The dial URI is built from the order's DPhone; with the permission
                            // missing, the intent is created but never started.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + passGetCarpoolOrderInfoResult.getOrderinfo().getDPhone()));
                            // Without the CALL_PHONE permission the call is not placed and the
                            // user is told so.
                            if (ActivityCompat.checkSelfPermission(InterCityPayActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                UiUtils.show(InterCityPayActivity.this, getResources().getString(R.string.call_err));
                                return;
                            }
                            startActivity(intent);
                        } else {
                            UiUtils.show(InterCityPayActivity.this, getResources().getString(R.string.orderinfo_err));
                        }
                    }
                });
                lenzDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View v) {
                        lenzDialog.dismiss();
                    }
                });
                lenzDialog.show();
                break;
        }
    }

    /**
     * Sends the order id, business type, PayAble amount and pay type; the reply comes back as
     * UI_REQUEST_GETORDERPAYPARAMS. Without login info or an order, nothing is sent and no
     * progress dialog appears. Location fields carry fixed values (0.0, 0.0, direction 1, empty
     * address), and both time fields come from getUTCTimeStr.
     */
    private void getPayParams(int payWay) {
        if (mLoginInfo != null && passGetCarpoolOrderInfoResult != null) {
            showProgressDialog(getResources().getString(R.string.loading));
            GetOrderPayParam getOrderPayParam = new GetOrderPayParam();
            getOrderPayParam.setUserType(1);
            getOrderPayParam.setUserID(mLoginInfo.getPhone());
            getOrderPayParam.setToken(mLoginInfo.getToken());
            getOrderPayParam.setSig("");
            getOrderPayParam.setBisType(passGetCarpoolOrderInfoResult.getOrderinfo().getBisType());
            getOrderPayParam.setOid(passGetCarpoolOrderInfoResult.getOrderinfo().getOId());
            getOrderPayParam.setPayExp(passGetCarpoolOrderInfoResult.getOrderinfo().getPayAble());
            getOrderPayParam.setSubject(getResources().getString(R.string.app_name) + "-" + getResources().getString(R.string.fee));
            getOrderPayParam.setBody(getResources().getString(R.string.app_name) + "-" + getResources().getString(R.string.fee));
            getOrderPayParam.setPayType(payWay);// 1 微信，2 支付宝，
            getOrderPayParam.setpTime(Utils.getUTCTimeStr());
            getOrderPayParam.setTime(Utils.getUTCTimeStr());
            getOrderPayParam.setSpeed("");
            getOrderPayParam.setDirection(1);
            getOrderPayParam.setLat(0.0);
            getOrderPayParam.setLng(0.0);
            getOrderPayParam.setAddress("");
            mHttpRequestTask.requestGetOrderPayParams(getOrderPayParam);
        }
    }

    /**
     * Returns the CodeName of the entry whose type is HYDZ_PAYTYPE_MEMO and whose CodeValue equals
     * the code as text, for example "2" for code 2. If several entries match, the last one wins;
     * if none match or no codes are cached, the result is the empty string.
     */
    private String getPayDescription(int code) {
        String content = "";
        if (mGetSysCodeResult == null || mGetSysCodeResult.getCodes() == null) {
            return content;
        }
        List<GetSysCodeResult.Codes> lstCodes = mGetSysCodeResult.getCodes();
        if (lstCodes == null && lstCodes.size() == 0)
            return content;
        for (int i = 0; i < lstCodes.size(); i++) {
            if (!lstCodes.get(i).getCodeType().equals("HYDZ_PAYTYPE_MEMO")) {
                continue;
            }
            if (!StringUtil.isEqualsString(lstCodes.get(i).getCodeValue(), code + ""))
                continue;
            content = lstCodes.get(i).getCodeName();
        }
        return content;
    }

    /**
     * Returning true consumes the back key so the confirmation dialog replaces the default finish;
     * every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final LenzDialog dialog = new LenzDialog(InterCityPayActivity.this, new Params().setTitle(getResources().getString(R.string.system_tip))
                    .setContent(getResources().getString(R.string.pay_late))
                    .setPositiveString(getResources().getString(R.string.confirm))
                    .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
            dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only ErrNo 0 with BisNo 1 counts as paid. These BisNo values belong to the pay-state reply;
     * the parameter reply uses its own codes in isPayContinue, where 2 is the paid case.
     */
    private boolean isPay() {
        boolean payFlag = false;
        if (getOrderPayResultState != null && getOrderPayResultState.getErrNo() == 0) {
            int bisCode = getOrderPayResultState.getBisNo();
            if (bisCode != 0) {
                if (bisCode == 1) {//订单已经支付完成
                    payFlag = true;
                }
            }
        }
        return payFlag;
    }

    /**
     * The reply comes back as UI_REQUEST_GETORDERPAYRESULT and replaces getOrderPayResultState;
     * nothing is sent without login info or an order.
     */
    private void getOrderPayResult() {
        if (mLoginInfo != null && passGetCarpoolOrderInfoResult != null) {
            GetOrderPayResult getOrderPayResult = new GetOrderPayResult();
            getOrderPayResult.setUserType(1);
            getOrderPayResult.setUserID(mLoginInfo.getPhone());
            getOrderPayResult.setToken(mLoginInfo.getToken());
            getOrderPayResult.setSig("");
            getOrderPayResult.setBistype(passGetCarpoolOrderInfoResult.getOrderinfo().getBisType());
            getOrderPayResult.setOid(passGetCarpoolOrderInfoResult.getOrderinfo().getOId());
            getOrderPayResult.setTime(Utils.getUTCTimeStr());
            getOrderPayResult.setSpeed("");
            getOrderPayResult.setDirection(1);
            getOrderPayResult.setLat(0.0);
            getOrderPayResult.setLng(0.0);
            getOrderPayResult.setAddress("");
            mHttpRequestTask.requestGetOrderPayResult(getOrderPayResult);
        }
    }

    /**
     * super runs first, so the base class sees every reply before the routing below.
     */
    @Override
    public void OnHttpResponse(RequestCode requestCode, String resultJson) {
        super.OnHttpResponse(requestCode, resultJson);
        GetOrderWxPayParamResult getOrderPayParamResult;
        // A transport error on any request ends handling here, including a failed upload, so that
        // path is not retried.
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            dismissProgressDialog();
            UiUtils.show(this, getResources().getString(R.string.net_err));
            LoggerUtil.LogI(getResources().getString(R.string.connect_server_failed));
            return;
        }
        // A failed upload is sent again until the counter reaches 3. Starting from 0, the first
        // failure makes it 1 and resends, the second makes it 2 and resends, and the third makes
        // it 3 and stops, giving at most two resends.
        if (requestCode == RequestCode.UI_REQUEST_PAYSUCCESS_ERROR) {
            requestPayResult++;
            if (requestPayResult < 3) {
                payResult(payWay, errCode);
            }
        }
        switch (requestCode) {
            case UI_REQUEST_PAYSUCCESS:
                LoggerUtil.LogI(getString(R.string.paysuccess) + resultJson);
                try {
                    JSONObject jsonObject = new JSONObject(resultJson);
                    if (jsonObject.getInt("ErrNo") == 0) {
                        if (errCode == 0) {

                        }
                    } else {// 支付结果上传失败，继续上传
                        // Server-side rejection of an upload shares the same counter as
                        // transport-level upload errors, so both kinds together use up the same
                        // budget.
                        requestPayResult++;
                        if (requestPayResult < 3) {
                            payResult(payWay, errCode);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case UI_REQUEST_GETORDERPAYPARAMS:
                LoggerUtil.LogI(getString(R.string.getorderpayparams) + resultJson);
                // A parameter reply that arrives before any pay way has been chosen is dropped.
                if (payWay == 0) {
                    return;
                }
                // Each pay way parses the reply into its own result class. isPayContinue then
                // settles errors and status codes, and the parameter and order checks follow
                // before a pay app is launched.
                switch (payWay) {
                    case 1:
                        GetOrderWxPayParamResult getOrderWxPayParamResult = JsonUtil.fromJson(resultJson, GetOrderWxPayParamResult.class);
                        if (!isPayContinue(getOrderWxPayParamResult.getErrNo(), getOrderWxPayParamResult.getBisNo(), getOrderWxPayParamResult.getMsg())) {
                            return;
                        }
                        if (getOrderWxPayParamResult.getPayParam() == null) {
                            dismissProgressDialog();
                            UiUtils.show(this, getResources().getString(R.string.get_payparam_err));
                            return;
                        }
                        if (passGetCarpoolOrderInfoResult == null) {
                            dismissProgressDialog();
                            UiUtils.show(this, getResources().getString(R.string.get_payparam_err));
                            return;
                        }
                        dismissProgressDialog();// 销毁对话框
                        // The outcome is handled by payResult(PayEvent), which treats every event
                        // it receives as pay way 1.
                        wxPayTask = new WxPayTask(this, getOrderWxPayParamResult.getPayParam());
                        wxPayTask.execute();
                        break;
                    case 2:
                        GetOrderAliPayParamResult getOrderAliPayParamResult = JsonUtil.fromJson(resultJson, GetOrderAliPayParamResult.class);
                        if (!isPayContinue(getOrderAliPayParamResult.getErrNo(), getOrderAliPayParamResult.getBisNo(), getOrderAliPayParamResult.getMsg())) {
                            return;
                        }
                        if (getOrderAliPayParamResult.getPayParam() == null) {
                            dismissProgressDialog();
                            UiUtils.show(this, getResources().getString(R.string.get_payparam_err));
                            return;
                        }
                        if (passGetCarpoolOrderInfoResult == null) {
                            dismissProgressDialog();
                            UiUtils.show(this, getResources().getString(R.string.get_payfee_err));
                            return;
                        }
                        dismissProgressDialog();// 销毁对话框
                        // AlipayTask reports back through mHandler, and handleMessage only acts on
                        // messages with what == 1.
                        alipayTask = new AlipayTask(this, mHandler, getOrderAliPayParamResult.getPayParam());
                        alipayTask.pay();
                        break;
                    case 10:
                        GetOrderCCBPayParamResult getOrderCCBPayParamResult = JsonUtil.fromJson(resultJson, GetOrderCCBPayParamResult.class);
                        if (!isPayContinue(getOrderCCBPayParamResult.getErrNo(), getOrderCCBPayParamResult.getBisNo(), getOrderCCBPayParamResult.getMsg())) {
                            return;
                        }
                        if (getOrderCCBPayParamResult.getPayParam() == null) {
                            dismissProgressDialog();
                            UiUtils.show(this, getResources().getString(R.string.get_payparam_err));
                            return;
                        }
                        if (passGetCarpoolOrderInfoResult == null) {
                            dismissProgressDialog();
                            UiUtils.show(this, getResources().getString(R.string.get_payfee_err));
                            return;
                        }
                        dismissProgressDialog();// 销毁对话框
                        ccbPayTask = new CCBPayTask();
                        // This activity is passed as the CcbPayResultListener, so a failure
                        // arrives in onFailed and is reported with payWay still 10.
                        ccbPayTask.pay(this, this, getOrderCCBPayParamResult.getPayParam());
                        break;
                    // Pay ways 3 to 9 launch nothing here; the reply is only checked so that its
                    // error or status message reaches the user.
                    default:
                        dismissProgressDialog();
                        getOrderPayParamResult = JsonUtil.fromJson(resultJson, GetOrderWxPayParamResult.class);
                        isPayContinue(getOrderPayParamResult.getErrNo(), getOrderPayParamResult.getBisNo(), getOrderPayParamResult.getMsg());
                        break;
                }
                break;
            case UI_REQUEST_GETORDERPAYRESULT:
                LoggerUtil.LogI(getString(R.string.getorderpayresult) + resultJson);
                dismissProgressDialog();
                // After a failure report this reply decides whether the screen closes: an order
                // the server already records as paid finishes the activity.
                getOrderPayResultState = JsonUtil.fromJson(resultJson, GetOrderPayResultState.class);
                if (isPay()) {
                    UiUtils.show(this, getResources().getString(R.string.pay_already1));
                    finish();
                }
                break;
        }
    }

    /**
     * Always dismisses the progress dialog first. A non-zero errNo shows the server message, or a
     * default text when it is empty, and returns false. With errNo 0, a bisNo of 0 or outside 1 to
     * 6 lets payment continue. Example: errNo 0, bisNo 2 and empty content show pay_already1,
     * upload result 0 for the current pay way, and close the screen. Codes 3 also closes the
     * screen, while 1, 4, 5 and 6 only show a message.
     */
    public boolean isPayContinue(int errNo, int bisNo, String content) {
        dismissProgressDialog();// 销毁对话框
        if (errNo != 0) {
            if (StringUtil.isEmptyString(content)) {
                UiUtils.show(this, getResources().getString(R.string.get_payparam_err));
            } else {
                UiUtils.show(this, content);
            }
            return false;
        } else {// 继续支付
            switch (bisNo) {
                case 0:
                    // 判断支付方式，然后分别维护

                    break;
                case 1:
                    if (StringUtil.isEmptyString(content)) {
                        UiUtils.show(this, getResources().getString(R.string.get_payparam_err));
                    } else {
                        UiUtils.show(this, content);
                    }
                    return false;
                case 2: // 订单已经支付完成
                    if (StringUtil.isEmptyString(content)) {
                        UiUtils.show(this, getResources().getString(R.string.pay_already1));
                    } else {
                        UiUtils.show(this, content);
                    }
                    // The counter is reset so this success upload gets the full retry budget.
                    requestPayResult = 0;
                    payResult(payWay, 0);// 这边一定是支付成功后，告诉后台，不需要弹框显示，只维护后台
                    finish();
                    return false;
                case 3:
                    if (StringUtil.isEmptyString(content)) {
                        UiUtils.show(this, getResources().getString(R.string.pay_err));
                    } else {
                        UiUtils.show(this, content);
                    }
                    finish();
                    return false;
                case 4:
                    if (StringUtil.isEmptyString(content)) {
                        UiUtils.show(this, getResources().getString(R.string.pay_err1));
                    } else {
                        UiUtils.show(this, content);
                    }
                    return false;
                case 5:
                    if (StringUtil.isEmptyString(content)) {
                        UiUtils.show(this, getResources().getString(R.string.pay_err2));
                    } else {
                        UiUtils.show(this, content);
                    }
                    return false;
                case 6:
                    if (StringUtil.isEmptyString(content)) {
                        UiUtils.show(this, getResources().getString(R.string.pay_err3));
                    } else {
                        UiUtils.show(this, content);
                    }
                    return false;
            }
        }
        return true;
    }

    // 上传支付结果
    private void payResult(int payWay, int errCode) {
        if (mLoginInfo != null && passGetCarpoolOrderInfoResult != null) {
            UpPayResult upPayResult = new UpPayResult();
            upPayResult.setPhone(mLoginInfo.getPhone());
            upPayResult.setToken(mLoginInfo.getToken());
            upPayResult.setSig("");
            upPayResult.setBistype(passGetCarpoolOrderInfoResult.getOrderinfo().getBisType());
            upPayResult.setoId(passGetCarpoolOrderInfoResult.getOrderinfo().getOId());
            upPayResult.setpAmount(passGetCarpoolOrderInfoResult.getOrderinfo().getPayExp());
            upPayResult.setPayType(payWay);
            upPayResult.setPayRlt(errCode);
            upPayResult.setpTime(Utils.getUTCTimeStr());
            upPayResult.setTime(Utils.getUTCTimeStr());
            upPayResult.setSpeed("");
            upPayResult.setDirection(1);
            upPayResult.setLat(0.0);
            upPayResult.setLng(0.0);
            upPayResult.setAddress("");
            mHttpRequestTask.requestPaySuccess(upPayResult);
        }
    }

    /**
     * Runs on the thread that posted the event (EventBus default mode), so its dialog and toast
     * calls rely on the event being posted from the main thread. payWay is forced to 1. Code 0
     * uploads success and closes the screen; any other code is uploaded as a failure and the pay
     * state is queried again.
     */
    @Subscribe
    public void payResult(PayEvent event) {
        requestPayResult = 0;
        // The progress dialog is shown as non-cancelable so the user stays on the screen while the
        // result is confirmed.
        showProgressDialog(getResources().getString(R.string.confirm_order), false);
        payWay = 1;
        this.payEvent = event;
        errCode = event.getCode();
        if (errCode == 0) {
            UiUtils.show(InterCityPayActivity.this, getString(R.string.paysuccess_tip));
            requestPayResult = 0;
            payResult(payWay, 0);// 这边一定是支付成功后，告诉后台，不需要弹框显示，只维护后台
            InterCityPayActivity.this.finish();
        } else {
            // 微信支付失败，继续告诉后台
            payEvent = new PayEvent();
            payEvent.setPay(false);
            payEvent.setCode(errCode);
            requestPayResult = 0;
            showProgressDialog(getResources().getString(R.string.confirm_order), false);
            payResult(payWay, errCode);
            if (passGetCarpoolOrderInfoResult != null
                    && passGetCarpoolOrderInfoResult.getOrderinfo() != null
                    && !StringUtil.isEmptyString(passGetCarpoolOrderInfoResult.getOrderinfo().getOId())) {
                getOrderPayResult();
            }
        }
    }

    @Override
    public void onSuccess(Map<String, String> map) {
    }


    /**
     * Delegates to processPayFailed, which reports the failure for the current payWay and then
     * re-checks the order state.
     */
    @Override
    public void onFailed(String message) {
        processPayFailed();
    }

    /**
     * Closes the screen right after queuing the success upload, without waiting for the server
     * reply.
     */
    private void processPaySuccess() {
        UiUtils.show(InterCityPayActivity.this, getString(R.string.paysuccess_tip));
        requestPayResult = 0;
        payResult(payWay, 0);//这边一定是支付成功后，告诉后台，不需要弹框显示，只维护后台
        InterCityPayActivity.this.finish();
    }

    // 支付宝支付的响应处理
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();// 判断resultStatus
                // 为9000则代表支付成功
                try {
                    // A non-numeric status leaves errCode at its previous value, and the failure
                    // upload then carries that older value.
                    errCode = Integer.parseInt(resultStatus);
                } catch (Exception e) {
                }
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 支付宝支付成功
                    processPaySuccess();
                } else {
                    // 支付宝支付失败， 继续上传
                    processPayFailed();
                }
            }
        }
    };

    /**
     * Reports the failure code to the server for the current pay way with a fresh retry budget, under a
     * progress dialog the user cannot dismiss. The state is then queried again, so an order that
     * was settled anyway closes the screen.
     */
    private void processPayFailed() {
        payEvent = new PayEvent();
        payEvent.setPay(false);
        payEvent.setCode(errCode);
        requestPayResult = 0;
        showProgressDialog(getResources().getString(R.string.confirm_order), false);
        payResult(payWay, errCode);
        // The state query runs only for an order with an id, matching the guard in onResume.
        if (passGetCarpoolOrderInfoResult != null
                && passGetCarpoolOrderInfoResult.getOrderinfo() != null
                && !StringUtil.isEmptyString(passGetCarpoolOrderInfoResult.getOrderinfo().getOId())) {
            getOrderPayResult();
        }
    }


    private boolean isEvaluate(int code) {
        if (code == 12 || code == 10 || code == 32)
            return false;
        return true;
    }

}
