/*
 * Shows the stations of the cached bus route and lets the passenger start a ticket purchase. On
 * first inflation it reads login, privileges, route and stations from the "passenger" preferences.
 * It then shows the first shift's remaining seats and the route as its first and last station, and
 * fills the station list. The buy button asks for the remaining tickets of the current month. On a
 * successful reply OnHttpResponse parses the tickets and opens the order activity with the route,
 * tickets, stations and privileges, while the response listener is set on each resume and cleared
 * on destroy.
 */
package com.cymelio.passenger.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnetro.android.fragment.BaseFragment;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.OfficalCarOrderActivity;
import com.cymelio.passenger.adapter.BusRouteStationAdapter;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetResidualTicket;
import com.cymelio.passenger.bean.requestbean.SellTicket;
import com.cymelio.passenger.bean.resultbean.GetBusRouteResult;
import com.cymelio.passenger.bean.resultbean.GetBusRouteStationResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.calendarview.CustomDate;
import com.cymelio.passenger.widget.calendarview.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 定制班车站点Fragment
 */

public class BusStationFragment extends BaseFragment implements OnHttpResponseListener {


    private LoginInfo mLoginInfo;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private HttpRequestTask mHttpRequestTask;
    /**
     * The list given to the adapter, filled once from the cached stations, so the adapter and this
     * fragment share the same list.
     */
    private List<GetBusRouteStationResult.Stations> mStationList = new ArrayList<>();
    private BusRouteStationAdapter mStationAdapter;
    //缓存路线信息
    private GetBusRouteResult.Routes mRoutes;
    //缓存线路上面的站点信息
    private GetBusRouteStationResult mGetBusRouteStationResult;
    //用户权限
    private UserPrivilige mUserPrivilige;
    //票据
    private ArrayList<SellTicket> lstTicket = new ArrayList<>();
    //控件
    TextView mTvRoute;
    ListView mLvStation;
    TextView mTvInfo;
    Button mBtBuy;
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_busstation;
    }

    @Override
    protected void initOnCreateView(boolean isFirstInflate, Bundle savedInstanceState) {
        super.initOnCreateView(isFirstInflate, savedInstanceState);
        // Views and cached data are read only on the first inflation.
        if (isFirstInflate) {
            findViews();
            initContent();
        }
    }

    private void initContent(){
        mHttpRequestTask = new HttpRequestTask();
        // Cleared before filling so that setting up again does not duplicate stations.
        mStationList.clear();
        mSharedPreferencesUtil = new SharedPreferencesUtil(getActivity(), "passenger");
        mLoginInfo = mSharedPreferencesUtil.getObjectWithGson("LOGINFO",LoginInfo.class);
        mUserPrivilige = mSharedPreferencesUtil.getObjectWithGson("UserPrivilige",UserPrivilige.class);
        mRoutes = mSharedPreferencesUtil.getObjectWithGson("keyRoute",GetBusRouteResult.Routes.class);
        mGetBusRouteStationResult = mSharedPreferencesUtil.getObjectWithGson("keyStations",GetBusRouteStationResult.class);
        // Only the first shift's remaining-seat count is shown; without shifts the info text keeps
        // its layout state.
        if(mRoutes != null && mRoutes.getShifts() != null && !mRoutes.getShifts().isEmpty()){
            UiUtils.setVisible(mTvInfo);
            mTvInfo.setText(mRoutes.getShifts().get(0).getResSeat() + getResources().getString(R.string.uint1));
        }
        if(mGetBusRouteStationResult != null && mGetBusRouteStationResult.getStations() != null && !mGetBusRouteStationResult.getStations().isEmpty()){
            // Joins the first and last station names, so stations A, B, C give "A->C" and a single
            // station A gives "A->A".
            mTvRoute.setText(mGetBusRouteStationResult.getStations().get(0).getStaName() + "->" + mGetBusRouteStationResult.getStations().get(mGetBusRouteStationResult.getStations().size()-1).getStaName());
            if(mGetBusRouteStationResult.getStations() != null){
                mStationList.addAll(mGetBusRouteStationResult.getStations());
            }
        }
        mStationAdapter = new BusRouteStationAdapter(mStationList, Application.getInstance().getApplicationContext());
        mLvStation.setAdapter(mStationAdapter);
        mBtBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built from today's year, month and day, but only the year and month go into the
                // request.
                CustomDate date = new CustomDate(DateUtil.getYear(),DateUtil.getMonth(),DateUtil.getCurrentMonthDay());
                requestGetResidualTicket(date);
            }
        });
    }

    private void findViews() {
        mTvRoute = (TextView) findViewById(R.id.tvRoute);
        mLvStation = (ListView) findViewById(R.id.lvStation);
        mTvInfo = (TextView) findViewById(R.id.tvInfo);
        mBtBuy = (Button) findViewById(R.id.btBuy);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume so that ticket replies reach this fragment.
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    public void setListener() {
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    /**
     * The listener is dropped, so a reply that comes after the screen is left does not reach this
     * detached fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHttpRequestTask.setOnHttpResponseListener(null);
    }

    /**
     * 发送请求获取车票
     */
    private void requestGetResidualTicket(CustomDate date) {
        GetResidualTicket getResidualTicket = new GetResidualTicket();
        // Without a cached login or route nothing is sent and no dialog is shown.
        if(mLoginInfo == null || mRoutes == null){
            return;
        }
        showProgressDialog(getResources().getString(R.string.regularbus_load_ticket));
        getResidualTicket.setPhone(mLoginInfo.getPhone());
        getResidualTicket.setToken(mLoginInfo.getToken());
        getResidualTicket.setSig("");
        getResidualTicket.setRid(mRoutes.getRId());
        getResidualTicket.setUpDown(mRoutes.getUpDown());
        // The shift id is set only when the route has at least one shift; otherwise the request
        // goes without it.
        if(mRoutes.getShifts() != null && !mRoutes.getShifts().isEmpty()){
            getResidualTicket.setSid(mRoutes.getShifts().get(0).getSId());
        }
        // The month is padded to two digits: month 3 gives the year followed by "03", and month 11
        // gives the year followed by "11".
        if(date.month < 10){
            getResidualTicket.setMonth(date.year + "0" + date.month);
        }else{
            getResidualTicket.setMonth("" + date.year + date.month);
        }
        ArrayList<Integer> bisTypes = new ArrayList<>();
        // The list carries a single business type value, 7.
        bisTypes.add(7);
        getResidualTicket.setBisTypes(bisTypes);
        getResidualTicket.setTime(Utils.getUTCTimeStr());
        getResidualTicket.setSpeed("");
        getResidualTicket.setDirection(1);
        getResidualTicket.setLat(0);
        getResidualTicket.setLng(0);
        getResidualTicket.setAddres("");
        mHttpRequestTask.requestGetResidualTicket(getResidualTicket);
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        // The progress dialog is closed first, for error and success alike; error replies then
        // return with no message.
        dismissProgressDialog();

        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            return;
        }
        switch (requestCode) {
            case BUS_REQUEST_GETRESIDUALTICKET:
                LoggerUtil.LogI(getString(R.string.getresidualticket) + result);
                dismissProgressDialog();
                try {
                    JSONObject object = new JSONObject(result);
                    // ErrNo 0 means success; any other value shows a load error toast and opens
                    // nothing.
                    if (object.getInt("ErrNo") == 0) {
                        //解析ticket
                        lstTicket.clear();
                        JSONArray tickets = object.getJSONArray("Tickets");
                        for (int i = 0; i < tickets.length(); i++) {
                            JSONObject ticketObject = tickets.getJSONObject(i);
                            SellTicket ticket = new SellTicket();
                            ticket.setRemainNum(ticketObject.getInt("RemainNum"));
                            ticket.setCanSell(ticketObject.getInt("CanSell"));
                            String data = ticketObject.getString("Data");
                            // Keeps the part of Data before the first "T", dropping the time from
                            // a date-time string. A value without "T" makes indexOf return -1 and
                            // substring throw, which ends in the catch below, so no activity
                            // opens.
                            ticket.setData(data.substring(0, data.indexOf("T")));
                            lstTicket.add(ticket);
                        }

                        // The order activity gets everything it needs in one bundle under fixed
                        // keys, each stored as a Serializable value.
                        Intent intent = new Intent(getActivity(), OfficalCarOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("RouteResult", mRoutes);
                        bundle.putSerializable("ticket", lstTicket);
                        bundle.putSerializable("getBusRouteStationResult",mGetBusRouteStationResult);
                        bundle.putSerializable("userprivilige",mUserPrivilige);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        UiUtils.show(getActivity(), getResources().getString(R.string.regularbus_load_ticket_err1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
