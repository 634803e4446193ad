/*
 * Shows the user's own applications of AType 1 in two tabs, one for those still pending (status 1)
 * and one for every other status, each filterable by a search text. onResume reloads the stored
 * login and requests the list; the reply replaces lstApply, and setData splits it into lstWaiting
 * and lstAlReady, sets the tab titles with their counts and fills lstShow for the current tab.
 * lstShow is the list given to the adapter and is cleared and refilled in place. requestType and
 * searchKey hold the tab and the filter, and showData or the tab listener rebuild lstShow from
 * them, switching between the list and the empty-state layout.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gigamole.library.navigationtabstrip.NavigationTabStrip;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.ApprovalAdapter;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.requestbean.GetApvList;
import com.cymelio.passenger.bean.resultbean.GetApvListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的申请
 */
public class ApplyActivity extends PassengerBackableActivity {
    @BindView(R.id.nts_top)
    NavigationTabStrip mTopNavigationTabStrip;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    private ApprovalAdapter mApprovalAdapter;
    /**
     * Raw list from the last successful reply; the reply's list is assigned here on each load.
     */
    private List<GetApvListResult.ApvInfo> lstApply = new ArrayList<GetApvListResult.ApvInfo>();
    private List<GetApvListResult.ApvInfo> lstWaiting = new ArrayList<GetApvListResult.ApvInfo>();
    private List<GetApvListResult.ApvInfo> lstAlReady = new ArrayList<GetApvListResult.ApvInfo>();
    @BindView(R.id.llNone)
    LinearLayout mLlNone;
    @BindView(R.id.etSearch)
    EditText mEtSearch;
    /**
     * Rows currently displayed and the list given to the adapter; item clicks index into it, so
     * they follow the filtered order.
     */
    private List<GetApvListResult.ApvInfo> lstShow = new ArrayList<GetApvListResult.ApvInfo>();
    /**
     * 0 for the pending tab, 1 for the processed tab; starts at 0 to match the tab index set in
     * initView.
     */
    private int requestType = 0;
    /**
     * Empty means no filter. Matching is a case-sensitive String.contains on applicant or
     * department, so key Sal matches department Sales but not sales.
     */
    private String searchKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        ButterKnife.bind(this);
        initView();
        setTitle(getResources().getString(R.string.apply_title));
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit re-filters the current tab at once; no request is sent.
                searchKey = s.toString();
                showData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Rebuilds lstShow for the current tab from searchKey. An empty key copies the whole tab list
     * and returns early; otherwise only entries whose applicant or department contains the key are
     * kept. A requestType other than 0 or 1 leaves lstShow empty and shows the empty-state layout.
     */
    private void showData() {
        lstShow.clear();
        if (requestType == 0) {
            if (searchKey.isEmpty()) {
                lstShow.addAll(lstWaiting);
                mApprovalAdapter.notifyDataSetChanged();
                // Only one of the empty-state layout and the list is visible at a time.
                if (lstShow.size() == 0) {
                    UiUtils.setVisible(mLlNone);
                    UiUtils.setGone(mRecyclerview);
                } else {
                    UiUtils.setVisible(mRecyclerview);
                    UiUtils.setGone(mLlNone);
                }
                return;
            }
            for (int i = 0; i < lstWaiting.size(); i++) {
                if (lstWaiting.get(i).getApplicant().contains(searchKey) || lstWaiting.get(i).getDepartment().contains(searchKey)) {
                    lstShow.add(lstWaiting.get(i));
                }
            }
        } else if (requestType == 1) {
            if (searchKey.isEmpty()) {
                lstShow.addAll(lstAlReady);
                mApprovalAdapter.notifyDataSetChanged();
                if (lstShow.size() == 0) {
                    UiUtils.setVisible(mLlNone);
                    UiUtils.setGone(mRecyclerview);
                } else {
                    UiUtils.setVisible(mRecyclerview);
                    UiUtils.setGone(mLlNone);
                }
                return;
            }
            for (int i = 0; i < lstAlReady.size(); i++) {
                if (lstAlReady.get(i).getApplicant().contains(searchKey) || lstAlReady.get(i).getDepartment().contains(searchKey)) {
                    lstShow.add(lstAlReady.get(i));
                }
            }
        }
        mApprovalAdapter.notifyDataSetChanged();
        if (lstShow.size() == 0) {
            UiUtils.setVisible(mLlNone);
            UiUtils.setGone(mRecyclerview);
        } else {
            UiUtils.setVisible(mRecyclerview);
            UiUtils.setGone(mLlNone);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login is reloaded from preferences on every resume, so the list is fetched again each
        // time the screen comes back, for example from a detail screen; with no stored login
        // nothing is requested and the old rows remain.
        mLoginInfo = mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        if (mLoginInfo != null) {
            requestGetApvList();//请求审批列表
        }
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mApprovalAdapter = new ApprovalAdapter(this, lstShow);
        mRecyclerview.setAdapter(mApprovalAdapter);
        mApprovalAdapter.setOnItemClickListener(new ApprovalAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The position refers to lstShow, so a click in a filtered list opens the entry
                // actually shown there.
                GetApvListResult.ApvInfo apvInfo = lstShow.get(position);
                Intent intent = new Intent(ApplyActivity.this, ApprovalDetailActivity.class);
                // The type apply and the entry's AId are what the detail screen receives.
                intent.putExtra("type", "apply");
                intent.putExtra("aId", apvInfo.getAId());
                startActivity(intent);
            }
        });
        mTopNavigationTabStrip.setTabIndex(0, true);
        mTopNavigationTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                // Records the chosen tab in requestType so later search edits filter the same tab,
                // then repeats the filtering that showData does.
                switch (index) {
                    case 0:
                        //申请中
                        requestType = 0;
                        lstShow.clear();
                        if (searchKey.isEmpty()) {
                            lstShow.addAll(lstWaiting);
                        } else {
                            for (int i = 0; i < lstWaiting.size(); i++) {
                                if (lstWaiting.get(i).getApplicant().contains(searchKey) || lstWaiting.get(i).getDepartment().contains(searchKey)) {
                                    lstShow.add(lstWaiting.get(i));
                                }
                            }
                        }
                        mApprovalAdapter.notifyDataSetChanged();
                        if (lstShow.size() == 0) {
                            UiUtils.setVisible(mLlNone);
                            UiUtils.setGone(mRecyclerview);
                        } else {
                            UiUtils.setVisible(mRecyclerview);
                            UiUtils.setGone(mLlNone);
                        }
                        break;
                    case 1:
                        //已处理
                        requestType = 1;
                        lstShow.clear();
                        if (searchKey.isEmpty()) {
                            lstShow.addAll(lstAlReady);
                        } else {
                            for (int i = 0; i < lstAlReady.size(); i++) {
                                if (lstAlReady.get(i).getApplicant().contains(searchKey) || lstAlReady.get(i).getDepartment().contains(searchKey)) {
                                    lstShow.add(lstAlReady.get(i));
                                }
                            }
                        }
                        mApprovalAdapter.notifyDataSetChanged();
                        if (lstShow.size() == 0) {
                            UiUtils.setVisible(mLlNone);
                            UiUtils.setGone(mRecyclerview);
                        } else {
                            UiUtils.setVisible(mRecyclerview);
                            UiUtils.setGone(mLlNone);
                        }
                        break;
                }
            }

            @Override
            public void onEndTabSelected(String title, int index) {
            }
        });
    }

    /**
     * Builds the list request with fixed filter fields; mLoginInfo must be non-null, which
     * onResume checks. The dialog shown here is closed in OnHttpResponse.
     */
    private void requestGetApvList() {
        showProgressDialog(getString(R.string.loading));
        GetApvList myApprovalList = new GetApvList();
        myApprovalList.setUserType(1);
        myApprovalList.setUserID(mLoginInfo.getPhone());
        myApprovalList.setToken(mLoginInfo.getToken());
        myApprovalList.setSig("");
        myApprovalList.setrType(2);
        myApprovalList.setaType(0);
        myApprovalList.setsTime("");
        myApprovalList.seteTime("");
        myApprovalList.setsNum(0);
        myApprovalList.seteNum(0);
        myApprovalList.setTime(Utils.getUTCTimeStr());
        myApprovalList.setSpeed("");
        myApprovalList.setDirection(3);
        myApprovalList.setLat(0.0);
        myApprovalList.setLng(0.0);
        myApprovalList.setAddress("");
        mHttpRequestTask.requestGetApvList(myApprovalList);
    }

    /**
     * Splits lstApply by status, keeping only entries of AType 1. Example: entries (status 1,
     * AType 1), (status 2, AType 1) and (status 1, AType 2) give one pending, one processed and
     * one dropped, so both titles end in (1). A null or empty lstApply leaves both lists empty and
     * both counts at 0.
     */
    private void setData() {
        lstWaiting.clear();
        lstAlReady.clear();
        if (lstApply != null && lstApply.size() > 0) {
            for (int i = 0; i < lstApply.size(); i++) {
                //状态1为申请中，只取申请类型为1的
                if (lstApply.get(i).getStatus() == 1) {
                    if (lstApply.get(i).getAType() == 1)
                        lstWaiting.add(lstApply.get(i));
                } else {
                    if (lstApply.get(i).getStatus() != 1)
                        if (lstApply.get(i).getAType() == 1)
                            lstAlReady.add(lstApply.get(i));
                }
            }
        }
        mTopNavigationTabStrip.setTitles(getResources().getString(R.string.orderstate0) + "(" + lstWaiting.size() + ")", getResources().getString(R.string.orderstate1) + "(" + lstAlReady.size() + ")");
        lstShow.clear();
        // Fills lstShow from the strip's current tab without applying the search text.
        if (mTopNavigationTabStrip.getTabIndex() == 0) {
            lstShow.addAll(lstWaiting);
        } else {
            lstShow.addAll(lstAlReady);
        }
        mApprovalAdapter.notifyDataSetChanged();
        if (lstShow.size() == 0) {
            UiUtils.setVisible(mLlNone);
            UiUtils.setGone(mRecyclerview);
        } else {
            UiUtils.setVisible(mRecyclerview);
            UiUtils.setGone(mLlNone);
        }
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        super.OnHttpResponse(requestCode, result);
        // Closed before the error check so every reply, including UI_REQUEST_ERROR, ends the
        // loading dialog.
        dismissProgressDialog();
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_GETAVLIST:
                LoggerUtil.LogI(getString(R.string.getavlist) + result);
                GetApvListResult getApvListResult = JsonUtil.fromJson(result,
                        GetApvListResult.class);
                // ErrNo 241 is handled as a token error: stored login data is removed through
                // Utils.removeInfo and the login screen is opened. Any other non-zero code is
                // ignored and the previous rows stay.
                if (getApvListResult.getErrNo() == 241) {
                    UiUtils.show(this, getResources().getString(R.string.token_err));
                    Utils.removeInfo(mSharedPreferencesUtil);
                    startActivity(LoginActivity.class);
                } else {
                    if (getApvListResult.getErrNo() == 0) {
                        lstApply = getApvListResult.getApvInfo();
                        // setData leaves lstShow unfiltered, so a non-empty search key needs
                        // showData to apply the filter again.
                        setData();//解析数据
                        if (!searchKey.isEmpty()) {
                            showData();
                        }
                    }
                }
                break;
        }
    }
}
