/*
 * Lists the user's saved invoice settings and lets them add, edit or delete one, or, when started
 * with the "isChoose" extra set, pick one and return it to the caller. init() in onCreate creates
 * the HTTP task and preferences store, and onResume registers this activity as the HTTP listener
 * and reloads the list whenever stored login info exists, so changes made in InvoiceEditActivity
 * show on return. Both the list and delete responses come back through OnHttpResponse, keyed by
 * RequestCode. showData() copies the fetched entries into lstIoes and builds a fresh adapter each
 * time. A delete removes the row whose index was saved in deletPosition before the request went
 * out.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.InvoiceSetAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.DeleteInvoiceSet;
import com.cymelio.passenger.bean.requestbean.GetInvoiceSetList;
import com.cymelio.passenger.bean.resultbean.GetInvoiceSetListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 开票设置页面
 */
public class InvoiceSetActivity extends BackableBaseActivity implements OnHttpResponseListener {
    @BindView(R.id.rlInvoiceSet)
    RecyclerView mRlInvoiceSet;//开票设置列表
    @BindView(R.id.llNone)
    LinearLayout mLlNone;//无设置界面
    //发票设置
    private GetInvoiceSetListResult mGetInvoiceSetListResult;
    /**
     * Rows shown by the adapter; cleared and refilled from each successful list fetch, and shrunk
     * by one on each successful delete.
     */
    private List<GetInvoiceSetListResult.Ioes> lstIoes = new ArrayList<GetInvoiceSetListResult.Ioes>();
    private InvoiceSetAdapter mInvoiceSetAdapter;//发票设置适配器
    private HttpRequestTask mHttpRequestTask;
    private LoginInfo mLoginInfo;
    private SharedPreferencesUtil mSharedPreferencesUtil;//数据存储
    /**
     * Set in the delete dialog before the request is sent, because OnHttpResponse receives only
     * the request code and raw result, not which row was deleted.
     */
    private int deletPosition;//删除发票信息所处位置
    /**
     * Read once in init(); switches item taps from opening the editor to returning the entry, and
     * turns off long-press delete.
     */
    private boolean isChoose;//true 选择发票信息并返回
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_set);
        ButterKnife.bind(this);
        setRightTextVisibility(View.VISIBLE);
        setRightTextContent(getResources().getString(R.string.invoice_add));
        // The "add" text opens InvoiceEditActivity with state 1 and no entry; onResume refetches
        // the list after returning.
        setRightTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(InvoiceSetActivity.this,InvoiceEditActivity.class);
                intent.putExtra("state",1);
                startActivity(intent);
            }
        });
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listener is registered here, before the request below, so the response is delivered to
        // this activity.
        mHttpRequestTask.setOnHttpResponseListener(this);
        // Login info is a Gson object stored under "LOGINFO"; without it no request is made and no
        // progress dialog appears.
        mLoginInfo=(LoginInfo)mSharedPreferencesUtil.getObjectWithGson("LOGINFO",LoginInfo.class);
        if (mLoginInfo!=null){
            showProgressDialog(getString(R.string.loading));
            getInvoiceSetList();
        }

    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        dismissProgressDialog();
        // On a request error the dialog is dismissed and the current list is left unchanged.
        if (requestCode==RequestCode.UI_REQUEST_ERROR){
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_GETINVOICESETLIST: {
                LoggerUtil.LogI(getString(R.string.getinvoicesetlist) + result);
                mGetInvoiceSetListResult = JsonUtil.fromJson(result, GetInvoiceSetListResult.class);
                // For errNo 241 it shows the token error, clears stored login info, opens
                // LoginActivity and closes this screen instead of showing data.
                if (mGetInvoiceSetListResult.getErrNo()==241) {
                    UiUtils.show(this,getResources().getString(R.string.token_err));
                    Utils.removeInfo(mSharedPreferencesUtil);
                    startActivity(LoginActivity.class);
                    finish();
                }else {
                    showData();
                }
                break;
            }
            case UI_REQUEST_DELETEINVOICESET: {
                dismissProgressDialog();
                LoggerUtil.LogI("删除开票设置:" + result);
                LoginInfoResult mLoginInfoResult = JsonUtil.fromJson(result, LoginInfoResult.class);
                // A non-zero errNo keeps the row; the server message is shown when non-empty,
                // otherwise a default failure text.
                if (mLoginInfoResult.getErrNo() != 0) {
                    if (!StringUtil.isEmptyString(mLoginInfoResult.getMsg())) {
                        UiUtils.show(InvoiceSetActivity.this, mLoginInfoResult.getMsg());
                    } else {
                        UiUtils.show(InvoiceSetActivity.this, getString(R.string.delete_invoiceset_failed));
                    }
                }else {
                    if (!StringUtil.isEmptyString(mLoginInfoResult.getMsg())) {
                        UiUtils.show(InvoiceSetActivity.this, mLoginInfoResult.getMsg());
                    } else {
                        UiUtils.show(InvoiceSetActivity.this, getString(R.string.delete_invoiceset_success));
                    }
                    // On success the row at the saved index is removed from lstIoes, the list
                    // given to the adapter, before the adapter is notified.
                    lstIoes.remove(deletPosition);
                    mInvoiceSetAdapter.notifyDataSetChanged();
                    // Deleting the last entry swaps the list for the empty view.
                    if (lstIoes.isEmpty()) {
                        UiUtils.setGone(mRlInvoiceSet);
                        UiUtils.setVisible(mLlNone);
                    }
                }
                break;
            }
        }
    }

    /**
     * 显示数据
     */
    private void showData() {
        // A non-zero errNo, a null list or an empty list all show the empty view instead of the
        // list.
        if (mGetInvoiceSetListResult.getErrNo()!=0||mGetInvoiceSetListResult.getIoes()==null||mGetInvoiceSetListResult.getIoes().size()==0){
            UiUtils.setGone(mRlInvoiceSet);
            UiUtils.setVisible(mLlNone);
        }else {
            lstIoes.clear();
            lstIoes.addAll(mGetInvoiceSetListResult.getIoes());
            UiUtils.setVisible(mRlInvoiceSet);
            UiUtils.setGone(mLlNone);
            // A new adapter and click listener are built on every successful fetch and attached to
            // the RecyclerView below.
            mInvoiceSetAdapter=new InvoiceSetAdapter(this,lstIoes);
            mInvoiceSetAdapter.setOnItemClickListener(new InvoiceSetAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // In choose mode the tapped entry is returned as the Serializable extra "ioes"
                    // with RESULT_OK and the screen closes; otherwise it opens the editor with
                    // state 2 and the entry in a Bundle.
                    if (isChoose){
                        Intent intent=new Intent();
                        intent.putExtra("ioes",(Serializable) lstIoes.get(position));
                        setResult(RESULT_OK,intent);
                        finish();
                    }else {
                        Intent intent = new Intent(InvoiceSetActivity.this,InvoiceEditActivity.class);
                        intent.putExtra("state",2);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("ioes",(Serializable) lstIoes.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }

                @Override
                public void onItemLongClick(View view, final int postion) {
                    // Long press does nothing in choose mode; otherwise it asks for confirmation
                    // before deleting.
                    if (!isChoose)
                    {
                        final LenzDialog dialog = new LenzDialog(InvoiceSetActivity.this, new Params().setTitle(getResources().getString(R.string.system_tip))
                                .setContent(getResources().getString(R.string.delete_invoiceset))
                                .setPositiveString(getResources().getString(R.string.confirm))
                                .setNegetiveString(getResources().getString(R.string.cancel))
                                , R.style.lenzDialog);
                        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                deletPosition=postion;
                                showProgressDialog(getString(R.string.loading));
                                // The entry's id is sent; the row itself is removed only when the
                                // success response arrives.
                                deleteInvoiceSet(lstIoes.get(postion).getId());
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
                }
            });
            mRlInvoiceSet.setAdapter(mInvoiceSetAdapter);
            mRlInvoiceSet.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    /**
     * 删除开票设置
     *
     * @param id 发票设置ID
     */
    private void deleteInvoiceSet(String id) {
        // Phone and token are set only when login info exists; the other fields get fixed values
        // and the current time from Utils.getUTCTimeStr().
        DeleteInvoiceSet deleteInvoiceSet = new DeleteInvoiceSet();
        if (mLoginInfo != null) {
            deleteInvoiceSet.setPhone(mLoginInfo.getPhone());
            deleteInvoiceSet.setToken(mLoginInfo.getToken());
        }
        deleteInvoiceSet.setSig("");
        deleteInvoiceSet.setId(id);
        deleteInvoiceSet.setTime(Utils.getUTCTimeStr());
        deleteInvoiceSet.setSpeed("");
        deleteInvoiceSet.setDirection(1);
        deleteInvoiceSet.setLat(0.0);
        deleteInvoiceSet.setLng(0.0);
        deleteInvoiceSet.setAddress("");
        mHttpRequestTask.requestDeleteInvoiceSet(deleteInvoiceSet);
    }

    /**
     * 获取发票设置列表
     */
    private void getInvoiceSetList() {
        // Builds the list request the same way as the delete request, minus the id.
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
    /**
     * Must run in onCreate before onResume, which uses the HTTP task and preferences created here;
     * the title depends on choose mode.
     */
    private void init(){
        isChoose=getIntent().getBooleanExtra("isChoose",false);
        if (isChoose==true){
            setTitle(getResources().getString(R.string.invoiceinfo_right));
        }else {
            setTitle(getResources().getString(R.string.invoice_infomation_set));
        }
        mHttpRequestTask=new HttpRequestTask();
        mSharedPreferencesUtil=new SharedPreferencesUtil(this,"passenger");
    }
}
