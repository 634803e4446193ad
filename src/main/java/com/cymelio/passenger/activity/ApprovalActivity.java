/*
 * Shows the user's approval requests in two tabs: tab 0 lists pending items and tab 1 lists items
 * already handled, with a search box that filters either list by applicant or department. Each
 * resume clears both lists and sends two requests, and OnHttpResponse fills the matching list from
 * each reply. setData then rebuilds the tab titles and the shown list, and showData reapplies the
 * search filter. Tab changes and typing rebuild the shown list in place from the cached lists
 * without a new request. A reply with error 241 clears the stored login and opens the login
 * screen.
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
import com.cymelio.passenger.bean.resultbean.GetApvListResult.ApvInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ApprovalActivity extends PassengerBackableActivity {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.llNone)
    LinearLayout mLlNone;
    @BindView(R.id.nts_top)
    NavigationTabStrip mTopNavigationTabStrip;
    @BindView(R.id.etSearch)
    EditText mEtSearch;
    private ApprovalAdapter mApprovalAdapter;
    /**
     * Pending items, refilled from UI_REQUEST_GETAVLIST replies to request type 4 and shown in tab
     * 0.
     */
    private List<ApvInfo> lstWaiting = new ArrayList<>();
    /**
     * Handled items, refilled from UI_REQUEST_MYAVLIST replies to request type 3 and shown in tab
     * 1.
     */
    private List<ApvInfo> lstAlReady = new ArrayList<>();
    /**
     * The same instance is handed to the adapter, so it must be changed in place and followed by
     * notifyDataSetChanged. Item clicks index into it, so positions refer to the filtered view.
     */
    private List<ApvInfo> lstShow = new ArrayList<>();
    /**
     * Mirrors the selected tab (0 or 1) and is set only by the tab listener; showData uses it to
     * pick the source list.
     */
    private int requestType=0;
    /**
     * An empty key means no filtering; any other value is matched as a substring.
     */
    private String searchKey= "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval);
        // Views must be bound before initView, which configures the RecyclerView and tab strip.
        ButterKnife.bind(this);
        initView();
        setTitle(getResources().getString(R.string.approval_title));
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit re-filters at once, so typing never triggers a network request.
                searchKey = s.toString();
                showData();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    /**
     * Rebuilds lstShow from the list for requestType, keeping only items whose applicant or
     * department contains searchKey, then shows either the list or the empty placeholder. For
     * example, with key "Li" and applicants "Lin" and "Wang" both in department "Sales", only
     * "Lin" is kept. String.contains is case-sensitive, so "li" would keep nothing here.
     */
    private void showData(){
        lstShow.clear();
        if(requestType==0){
            // With no key the whole list is copied and the method returns early, after doing the
            // same refresh and visibility switch as the end of the method.
            if(searchKey.isEmpty()){
                lstShow.addAll(lstWaiting);
                mApprovalAdapter.notifyDataSetChanged();
                if(lstShow.size()==0){
                    UiUtils.setVisible(mLlNone);
                    UiUtils.setGone(mRecyclerview);
                }else{
                    UiUtils.setVisible(mRecyclerview);
                    UiUtils.setGone(mLlNone);
                }
                return;
            }
            for(int i =0;i<lstWaiting.size();i++){
                if(lstWaiting.get(i).getApplicant().contains(searchKey)||lstWaiting.get(i).getDepartment().contains(searchKey)){
                    lstShow.add(lstWaiting.get(i));
                }
            }
        }else if(requestType==1){
            if(searchKey.isEmpty()){
                lstShow.addAll(lstAlReady);
                mApprovalAdapter.notifyDataSetChanged();
                if(lstShow.size()==0){
                    UiUtils.setVisible(mLlNone);
                    UiUtils.setGone(mRecyclerview);
                }else{
                    UiUtils.setVisible(mRecyclerview);
                    UiUtils.setGone(mLlNone);
                }
                return;
            }
            for(int i =0;i<lstAlReady.size();i++){
                if(lstAlReady.get(i).getApplicant().contains(searchKey)||lstAlReady.get(i).getDepartment().contains(searchKey)){
                    lstShow.add(lstAlReady.get(i));
                }
            }
        }
        // Reached after filtering; an empty result shows mLlNone in place of the list.
        mApprovalAdapter.notifyDataSetChanged();
        if(lstShow.size()==0){
            UiUtils.setVisible(mLlNone);
            UiUtils.setGone(mRecyclerview);
        }else{
            UiUtils.setVisible(mRecyclerview);
            UiUtils.setGone(mLlNone);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a login cleared elsewhere stops the requests below.
        mLoginInfo =  mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        // Both caches are emptied first so that each reply fills its list from scratch.
        lstAlReady.clear();
        lstWaiting.clear();
        if(mLoginInfo!=null){
            // Both requests go out together, and each reply fills only its own list, so the order
            // in which they arrive does not matter.
            requestGetApvList(4);
            requestGetApvList(3);
        }
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // The adapter holds lstShow itself, which is why every refresh mutates that list rather
        // than replacing it.
        mApprovalAdapter = new ApprovalAdapter(this, lstShow);
        mRecyclerview.setAdapter(mApprovalAdapter);
        mApprovalAdapter.setOnItemClickListener(new ApprovalAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                ApvInfo apvInfo = lstShow.get(postion);
                Intent intent = new Intent(ApprovalActivity.this, ApprovalDetailActivity.class);
                // The detail screen receives the mode "approval" and the item id under "aId".
                intent.putExtra("type","approval");
                intent.putExtra("aId", apvInfo.getAId());
                startActivity(intent);
            }
        });
        // Starts on tab 0, matching the initial requestType of 0.
        mTopNavigationTabStrip.setTabIndex(0, true);
        mTopNavigationTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                // Repeats showData's filtering for the newly chosen tab, first storing the index
                // in requestType so that later searches use the same list.
                switch (index){
                    case 0:
                        requestType=0;
                        lstShow.clear();
                        if(searchKey.isEmpty()){
                            lstShow.addAll(lstWaiting);
                        }
                        else{
                            for(int i =0;i<lstWaiting.size();i++){
                                if(lstWaiting.get(i).getApplicant().contains(searchKey)||lstWaiting.get(i).getDepartment().contains(searchKey)){
                                    lstShow.add(lstWaiting.get(i));
                                }
                            }
                        }
                        mApprovalAdapter.notifyDataSetChanged();
                        if(lstShow.size()==0){
                            UiUtils.setVisible(mLlNone);
                            UiUtils.setGone(mRecyclerview);
                        }else{
                            UiUtils.setVisible(mRecyclerview);
                            UiUtils.setGone(mLlNone);
                        }
                        break;
                    case 1:
                        requestType=1;
                        lstShow.clear();
                        if(searchKey.isEmpty()){
                            lstShow.addAll(lstAlReady);
                        }
                        else{
                            for(int i =0;i<lstAlReady.size();i++){
                                if(lstAlReady.get(i).getApplicant().contains(searchKey)||lstAlReady.get(i).getDepartment().contains(searchKey)){
                                    lstShow.add(lstAlReady.get(i));
                                }
                            }
                        }
                        mApprovalAdapter.notifyDataSetChanged();
                        if(lstShow.size()==0){
                            UiUtils.setVisible(mLlNone);
                            UiUtils.setGone(mRecyclerview);
                        }else{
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
     * Builds a GetApvList request from the stored phone and token and sends it on one of two
     * channels chosen by type. It relies on mLoginInfo being set, which onResume checks. A
     * progress dialog is shown for each call, and each reply dismisses it.
     */
    private void requestGetApvList(int type) {
        showProgressDialog(getResources().getString(R.string.loading));
        GetApvList getApvList = new GetApvList();
        getApvList.setUserType(1);
        getApvList.setUserID(mLoginInfo.getPhone());
        getApvList.setToken(mLoginInfo.getToken());
        getApvList.setSig("");
        getApvList.setrType(type);
        getApvList.setaType(0);
        getApvList.setsTime("");
        getApvList.seteTime("");
        getApvList.setsNum(0);
        getApvList.seteNum(0);
        getApvList.setTime(Utils.getUTCTimeStr());
        getApvList.setSpeed("");
        getApvList.setDirection(1);
        getApvList.setLat(0.0);
        getApvList.setLng(0.0);
        getApvList.setAddress("");
        // Type 4 fetches the pending list and type 3 the handled list; their replies arrive as
        // UI_REQUEST_GETAVLIST and UI_REQUEST_MYAVLIST. Any other type builds the request but
        // sends nothing.
        if(type==4){
            mHttpRequestTask.requestGetApvList(getApvList);
        }else if(type==3){
            mHttpRequestTask.requestMyApvList(getApvList);
        }
    }
    /**
     * Puts the current counts into both tab titles, for example "(3)" after three pending items,
     * and then refills lstShow with the whole list for the current tab, with no search filter.
     */
    private void setData(){
        mTopNavigationTabStrip.setTitles(new String[] {getResources().getString(R.string.orderstate0)+"("+lstWaiting.size()+")", getResources().getString(R.string.orderstate1)+"("+lstAlReady.size()+")"});
        lstShow.clear();
        // The tab is read from the strip itself here, while showData uses requestType.
        if(mTopNavigationTabStrip.getTabIndex()==0){
            lstShow.addAll(lstWaiting);
        }else{
            lstShow.addAll(lstAlReady);
        }
        mApprovalAdapter.notifyDataSetChanged();
        if(lstShow.size()==0){
            UiUtils.setVisible(mLlNone);
            UiUtils.setGone(mRecyclerview);
        }else{
            UiUtils.setVisible(mRecyclerview);
            UiUtils.setGone(mLlNone);
        }
    }
    /**
     * Handles both list replies. A reply with a zero error code replaces one cache and refreshes
     * the display.
     */
    @Override
    public void OnHttpResponse(RequestCode code, String result) {
        super.OnHttpResponse(code, result);
        dismissProgressDialog();
        // On a request error only the dialog is dismissed; the cached lists stay as they are.
        if (code == RequestCode.UI_REQUEST_ERROR) {
            return;
        }
        switch (code) {
            case UI_REQUEST_MYAVLIST:
                LoggerUtil.LogI(getString(R.string.myavlist) + result);
                GetApvListResult getApvListResult2 = JsonUtil.fromJson(result, GetApvListResult.class);
                // Error 241 is treated as a bad token: the saved login is removed and the login
                // screen is opened instead of showing data.
                if(getApvListResult2.getErrNo()==241){
                    UiUtils.show(this,getResources().getString(R.string.token_err));
                    Utils.removeInfo(mSharedPreferencesUtil);
                    startActivity(LoginActivity.class);
                    return;
                }
                if (getApvListResult2.getErrNo() == 0) {
                    lstAlReady.clear();
                    lstAlReady.addAll(getApvListResult2.getApvInfo());
                    setData();
                    // setData drops the filter, so it is applied again when a search key is
                    // active.
                    if(!searchKey.isEmpty()){
                        showData();
                    }
                }
                break;
            case UI_REQUEST_GETAVLIST:
                LoggerUtil.LogI(getString(R.string.myavlist) + result);
                GetApvListResult getApvListResult1 = JsonUtil.fromJson(result, GetApvListResult.class);
                if(getApvListResult1.getErrNo()==241){
                    UiUtils.show(this, getResources().getString(R.string.token_err));
                    Utils.removeInfo(mSharedPreferencesUtil);
                    startActivity(LoginActivity.class);
                    return;
                }
                if (getApvListResult1.getErrNo() == 0) {
                    lstWaiting.clear();
                    lstWaiting.addAll(getApvListResult1.getApvInfo());
                    setData();
                    // Same reapplication as above, so a reply arriving while the user searches
                    // keeps the filtered view.
                    if(!searchKey.isEmpty()){
                        showData();
                    }
                }
                break;
        }
    }
}
