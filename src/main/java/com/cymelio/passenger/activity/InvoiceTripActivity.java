/*
 * Loads the orders the server reports as invoiceable once, from init() in onCreate, and lets the
 * user tick orders while a running total and the button's look are updated. Tick state lives in
 * mapAdapter, keyed by row index and shared with the adapter, and each tap recomputes isSelected
 * and totalInvoice from scratch. Pressing the invoice button with at least one order ticked
 * collects the ticked order ids and opens InvoiceInfoActivity with the total and ids. The invoice
 * setting passed along comes from the "ioes" preference when stored; otherwise the settings list
 * is fetched and the screen opens from the response handler. Both requests report back through
 * OnHttpResponse.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.AdmitInvoiceInfoAdapter;
import com.cymelio.passenger.adapter.CouponsAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetAdmitInvoiceInfo;
import com.cymelio.passenger.bean.requestbean.GetInvoiceSetList;
import com.cymelio.passenger.bean.resultbean.GetAdmitInvoiceInfoResult;
import com.cymelio.passenger.bean.resultbean.GetInvoiceSetListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 按行程开具发票页面
 */
public class InvoiceTripActivity extends BackableBaseActivity implements OnHttpResponseListener {
    @BindView(R.id.rlTrip)
    RecyclerView mRlTrip;
    @BindView(R.id.rlContent)
    RelativeLayout mRlContent;
    @BindView(R.id.llNone)
    LinearLayout mLlNone;
    @BindView(R.id.tvAmount)
    TextView mTvAmount;//可开发票金额
    @BindView(R.id.tvTotalInvoice)
    TextView mTvTotalInvoice;//总开票金额
    @BindView(R.id.btInvoice)
    Button mBtInvoice;//开发票

    /**
     * Row i of this list matches key i in mapAdapter.
     */
    private List<GetAdmitInvoiceInfoResult.Orders> lstOrders = new ArrayList<GetAdmitInvoiceInfoResult.Orders>();
    private LoginInfo mLoginInfo;
    private HttpRequestTask mHttpRequestTask;
    private GetAdmitInvoiceInfoResult mGetAdmitInvoiceInfoResult;
    private AdmitInvoiceInfoAdapter mAdmitInvoiceInfoAdapter;
    /**
     * Tick flag per row index; filled with false for every row in showData and flipped by
     * ItemClick.
     */
    private HashMap<Integer, Boolean> mapAdapter = new HashMap<Integer, Boolean>();
    /**
     * Recomputed on every tap; OnClick does nothing while it is false.
     */
    private boolean isSelected;//true 表示选满开票条件
    /**
     * Sum of the parsed amounts of the ticked rows, recomputed on every tap.
     */
    private double totalInvoice;//开票总金额
    /**
     * Rebuilt on each button press and sent as the "oids" extra.
     */
    private ArrayList<String> lstOrderId;//订单号
    private GetInvoiceSetListResult mGetInvoiceSetListResult;
    private SharedPreferencesUtil mSharedPreferencesUtil;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoicetrip);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.invoice_way_by_trip));
        init();
    }

    /**
     * Nothing is reloaded on resume; the order list is fetched only once, from init().
     */
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        dismissProgressDialog();
        // A request error hides the content and shows the empty view for either request, including
        // the settings fetch.
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            UiUtils.setGone(mRlContent);
            UiUtils.setVisible(mLlNone);
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_GETADMITINVIOCEINFO: {
                LoggerUtil.LogI(getString(R.string.getadmitinvoiceinfo) + result);
                mGetAdmitInvoiceInfoResult = JsonUtil.fromJson(result, GetAdmitInvoiceInfoResult.class);
                // For errNo 241 it shows the token error, clears stored login info, opens
                // LoginActivity and finishes.
                if (mGetAdmitInvoiceInfoResult.getErrNo() == 241) {
                    UiUtils.show(this, getResources().getString(R.string.token_err));
                    Utils.removeInfo(mSharedPreferencesUtil);
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    showData();
                }
                break;
            }
            case UI_REQUEST_GETINVOICESETLIST: {
                LoggerUtil.LogI(getString(R.string.getinvoicesetlist) + result);
                mGetInvoiceSetListResult = JsonUtil.fromJson(result, GetInvoiceSetListResult.class);
                // InvoiceInfoActivity is opened whatever the result; an "ioes" bundle is added
                // only when errNo is 0 and the list is non-empty, and then it holds the first
                // entry.
                Intent intent = new Intent(this, InvoiceInfoActivity.class);
                if (mGetInvoiceSetListResult.getErrNo() == 0 && mGetInvoiceSetListResult.getIoes() != null && mGetInvoiceSetListResult.getIoes().size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ioes", (Serializable) mGetInvoiceSetListResult.getIoes().get(0));
                    intent.putExtras(bundle);
                }
                // totalInvoice and lstOrderId were filled by OnClick before this request was sent.
                intent.putExtra("totalinvoice", Utils.getDouble(totalInvoice));
                intent.putStringArrayListExtra("oids", lstOrderId);
                startActivity(intent);
                break;
            }
        }

    }

    /**
     * 显示数据
     */
    private void showData() {
        // Only a non-zero errNo shows the empty view; with errNo 0 the content is shown even if
        // there are no orders, and no adapter is then attached.
        if (mGetAdmitInvoiceInfoResult.getErrNo() != 0) {
            UiUtils.setGone(mRlContent);
            UiUtils.setVisible(mLlNone);
        } else {
            UiUtils.setVisible(mRlContent);
            UiUtils.setGone(mLlNone);
            mTvAmount.setText("¥" + mGetAdmitInvoiceInfoResult.getAmount());
            if (mGetAdmitInvoiceInfoResult.getOrders() != null && mGetAdmitInvoiceInfoResult.getOrders().size() != 0) {
                lstOrders.clear();
                lstOrders.addAll(mGetAdmitInvoiceInfoResult.getOrders());
                // Keys 0 to size-1 are all set to false, which ItemClick's index loop depends on.
                for (int i = 0; i < lstOrders.size(); i++) {
                    mapAdapter.put(i, false);
                }
                mAdmitInvoiceInfoAdapter = new AdmitInvoiceInfoAdapter(this, lstOrders, mapAdapter);
                mAdmitInvoiceInfoAdapter.setOnItemClickListener(new CouponsAdapter.MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        ItemClick(position);
                    }
                });
                mRlTrip.setAdapter(mAdmitInvoiceInfoAdapter);
                mRlTrip.setLayoutManager(new LinearLayoutManager(this));
            }
        }
    }

    /**
     * Flips the tapped row's flag, then re-sums every flagged row. For example, with amounts
     * "12.5" and "7" both ticked the total is 19.5; unticking the first leaves 7 and isSelected
     * stays true. getIAmount must be a numeric string, since Double.parseDouble throws otherwise.
     */
    private void ItemClick(int position) {
        if (mapAdapter.get(position)) {
            mapAdapter.put(position, false);
        } else {
            mapAdapter.put(position, true);
        }
        mAdmitInvoiceInfoAdapter.notifyDataSetChanged();
        isSelected = false;
        totalInvoice = 0;
        // Loops by index over the map's size, so keys must be consecutive from 0.
        for (int i = 0; i < mapAdapter.entrySet().size(); i++) {
            if (mapAdapter.get(i)) {
                isSelected = true;
                totalInvoice += Double.parseDouble(lstOrders.get(i).getIAmount());
            }
        }
        mTvTotalInvoice.setText("¥" + Utils.getDouble(totalInvoice));
        // The background only changes the button's look; OnClick separately checks isSelected.
        if (isSelected) {
            mBtInvoice.setBackgroundResource(R.drawable.opinion_submit_selector);
        } else {
            mBtInvoice.setBackgroundResource(R.drawable.opinion_submit_no);
        }

    }

    /**
     * Order matters: the preferences store must exist before login info is read, and the listener
     * must be set before the first request is sent.
     */
    private void init() {
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        lstOrderId = new ArrayList<String>();
        mBtInvoice.setBackgroundResource(R.drawable.opinion_submit_no);
        mHttpRequestTask = new HttpRequestTask();
        mHttpRequestTask.setOnHttpResponseListener(this);
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        requestGetAdmitInvoiceInfo();
    }

    /**
     * 获取可开票信息
     */
    private void requestGetAdmitInvoiceInfo() {
        // The progress dialog is shown before the login check and dismissed at once when no login
        // info is stored; the screen then stays without a request.
        showProgressDialog(getString(R.string.loading));
        GetAdmitInvoiceInfo getAdmitInvoiceInfo = new GetAdmitInvoiceInfo();
        if (mLoginInfo == null) {
            dismissProgressDialog();
            return;
        }
        getAdmitInvoiceInfo.setPhone(mLoginInfo.getPhone());
        getAdmitInvoiceInfo.setToken(mLoginInfo.getToken());
        getAdmitInvoiceInfo.setSig("");
        getAdmitInvoiceInfo.setTime(Utils.getUTCTimeStr());
        getAdmitInvoiceInfo.setSpeed("");
        getAdmitInvoiceInfo.setDirection(3);
        getAdmitInvoiceInfo.setLat(0.0);
        getAdmitInvoiceInfo.setLng(0.0);
        getAdmitInvoiceInfo.setAddress("");
        mHttpRequestTask.requestGetAdmitInvoiceInfo(getAdmitInvoiceInfo);
    }

    /**
     * Presses with nothing ticked are ignored.
     */
    @Optional
    @OnClick({R.id.btInvoice})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btInvoice:
                if (isSelected) {
                    lstOrderId.clear();
                    // Adds the order id of each row whose flag is true.
                    for (Integer key : mapAdapter.keySet()) {
                        if (mapAdapter.get(key)) {
                            lstOrderId.add(lstOrders.get(key).getOId());
                        }
                    }
                    // A setting cached under the "ioes" preference is used directly; otherwise the
                    // list is fetched and OnHttpResponse opens InvoiceInfoActivity.
                    if (mSharedPreferencesUtil.getObjectWithGson("ioes", GetInvoiceSetListResult.Ioes.class) != null) {
                        GetInvoiceSetListResult.Ioes ioes = mSharedPreferencesUtil.getObjectWithGson("ioes", GetInvoiceSetListResult.Ioes.class);
                        Intent intent = new Intent(this, InvoiceInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ioes", ioes);
                        intent.putExtras(bundle);
                        intent.putExtra("totalinvoice", Utils.getDouble(totalInvoice));
                        intent.putStringArrayListExtra("oids", lstOrderId);
                        startActivity(intent);
                    } else {
                        showProgressDialog(getString(R.string.loading));
                        getInvoiceSetList();
                    }

                }
                break;
        }
    }

    /**
     * 获取发票设置列表
     */
    private void getInvoiceSetList() {
        // Phone and token are set only when login info exists; the remaining fields get fixed
        // values and the current UTC time string.
        GetInvoiceSetList getInvoiceSetList = new GetInvoiceSetList();
        if (mLoginInfo != null) {
            getInvoiceSetList.setPhone(mLoginInfo.getPhone());
            getInvoiceSetList.setToken(mLoginInfo.getToken());
        }
        getInvoiceSetList.setSig("");
        getInvoiceSetList.setTime(Utils.getUTCTimeStr());
        getInvoiceSetList.setSpeed("");
        getInvoiceSetList.setDirection(1);
        getInvoiceSetList.setLat(0.0);
        getInvoiceSetList.setLng(0.0);
        getInvoiceSetList.setAddress("");
        mHttpRequestTask.requestGetInvoiceSetList(getInvoiceSetList);
    }
}
