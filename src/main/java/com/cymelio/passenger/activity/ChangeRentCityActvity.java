/*
 * Lists the cities the server offers for business type 10 and returns the one the user taps to the
 * calling activity. Each onResume re-registers the response listener and calls onRefresh, which
 * empties both the local list and the adapter and sends a new city request. OnHttpResponse fills
 * lstLoadCity from a successful reply and hands it to setData, which adds it to the adapter, or
 * pauses loading after a network error. A tap builds a City from the entry at that position and
 * finishes with RESULT_OK and the city in the "city" extra.
 */
package com.cymelio.passenger.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.ChangeRentCityAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetCityList;
import com.cymelio.passenger.bean.resultbean.GetCityListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.maplibrary.base.task.bean.City;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 变更城市
 */

public class ChangeRentCityActvity extends BackableBaseActivity implements OnHttpResponseListener, SwipeRefreshLayout.OnRefreshListener {

    // 城市
    @BindView(R.id.rlCity)
    EasyRecyclerView mRlCity;

    private ChangeRentCityAdapter mChangeRentCityAdapter;
    /**
     * Created once in init; its response listener is set in onResume, before each request is sent.
     */
    private HttpRequestTask mHttpRequestTask;

    private SharedPreferencesUtil mSharedPreferencesUtil;
    private LoginInfo mLoginInfo;

    /**
     * Mirrors the adapter's contents: both are cleared together in onRefresh and filled from the
     * same reply, so a tapped adapter position indexes the same city here.
     */
    private List<GetCityListResult.City> lstLoadCity = new ArrayList<>();
    /**
     * Set false by a request error and back to true only by a reply with error number 0.
     */
    private boolean hasNetWork = true; // 是否有网络链接

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changerentcity);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.changecity_title));

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHttpRequestTask.setOnHttpResponseListener(this);
        onRefresh();
    }

    private void init() {
        mHttpRequestTask = new HttpRequestTask();
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        // Login info stored as JSON under "LOGINFO"; it is read only here, so every request uses
        // the values present when the activity was created.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);

        mRlCity.setLayoutManager(new LinearLayoutManager(this));

        mChangeRentCityAdapter = new ChangeRentCityAdapter(this);
        mRlCity.setAdapter(mChangeRentCityAdapter);

        mChangeRentCityAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                City city = new City();
                city.setName(lstLoadCity.get(position).getCiytName());
                city.setAdcode(lstLoadCity.get(position).getCityCode());
                // The city code fills both the adcode and the code field of the returned City.
                city.setCode(lstLoadCity.get(position).getCityCode());
                intent.putExtra("city", city);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    // 获取城市
    private void getCityList() {
        GetCityList requestGetCityList = new GetCityList();
        // Without saved login info the request is still sent, with none of these fields set.
        if (mLoginInfo != null) {
            requestGetCityList.setOptCode(Api.OptCode);
            requestGetCityList.setPhone(mLoginInfo.getPhone());
            requestGetCityList.setToken(mLoginInfo.getToken());
            requestGetCityList.setBistype(10);
            requestGetCityList.setSig("");
            requestGetCityList.setTime(Utils.getUTCTimeStr());
        }
        mHttpRequestTask.requestGetCityList(requestGetCityList);
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        switch (requestCode) {
            // A failed request marks the network as down and swaps in an empty list, so setData
            // pauses the adapter's loading instead of adding rows.
            case UI_REQUEST_ERROR:
                hasNetWork = false;
                lstLoadCity = new ArrayList<>();
                setData();
                break;
            case UI_REQUEST_GETCITYLIST:
                LoggerUtil.LogI(getString(R.string.getcitylist) + result);
                GetCityListResult getCityListResult = (GetCityListResult) JsonUtil.fromJson(result, GetCityListResult.class);
                // 登录凭证失效
                if (getCityListResult.getErrNo() == 241) {
                    UiUtils.show(this, getResources().getString(R.string.token_err));
                    Utils.removeInfo(mSharedPreferencesUtil);
                    startActivity(LoginActivity.class);
                    return;
                }
                // Any other non-zero error keeps the list that onRefresh cleared, so setData adds
                // nothing; if an earlier error set hasNetWork to false, it stays false and the
                // adapter is paused again.
                if (getCityListResult.getErrNo() == 0) {
                    hasNetWork = true;
                    lstLoadCity = getCityListResult.getCitys();
                }
                setData();
                break;
        }
    }

    private void setData() {
        if (!hasNetWork) {
            mChangeRentCityAdapter.pauseMore();
            return;
        }
        // Appends rather than replaces, which relies on onRefresh having cleared the adapter
        // first.
        mChangeRentCityAdapter.addAll(lstLoadCity);
    }

    @Override
    public void onRefresh() {
        // Both lists are emptied before the request so that results from an earlier refresh are
        // not shown twice.
        lstLoadCity.clear();
        mChangeRentCityAdapter.clear();
        getCityList();
    }
}
