/*
 * Lists every bus route handed in by the caller and lets the user either open a route's detail or
 * start buying a ticket for it. A row tap fetches the route's stations and then opens the detail
 * screen. The adapter's buy callback first checks the user's privilege, fetches this month's
 * remaining tickets, then fetches stations and opens the order screen with both results. Both
 * paths share the position and isBuy fields, and OnHttpResponse uses isBuy to pick which screen a
 * station reply leads to, so in the buy path the ticket reply must arrive before the station
 * request is sent.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.RecommandRouteAdapter;
import com.cymelio.passenger.base.AdapterClickListener;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.requestbean.GetBusRouteStations;
import com.cymelio.passenger.bean.requestbean.GetResidualTicket;
import com.cymelio.passenger.bean.requestbean.SellTicket;
import com.cymelio.passenger.bean.resultbean.GetBusRouteResult;
import com.cymelio.passenger.bean.resultbean.GetBusRouteStationResult;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.RequestCode;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.calendarview.CustomDate;
import com.cymelio.passenger.widget.calendarview.DateUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 班车全部路线
 */

public class AllBusRouteActivity extends PassengerBackableActivity implements AdapterClickListener {

    /**
     * Routes shown in the list; filled once from the intent in onCreate and handed to the adapter,
     * so every click position indexes into it.
     */
    private ArrayList<GetBusRouteResult.Routes> lstAllBusRoute = new ArrayList<GetBusRouteResult.Routes>();
    private RecommandRouteAdapter mRouteAdapter;
    @BindView(R.id.lvAllRoute)
    ListView mLvAllRoute;
    private Intent mIntent;
    private GetBusRouteResult mGetBusRouteResult;
    private GetResidualTicket grt;
    private SellTicket ticket;
    private ArrayList<SellTicket> lstTicket = new ArrayList<SellTicket>();
    /**
     * The tapped or bought row. OnHttpResponse reads the route at this index in both response
     * branches.
     */
    private int position;
    /**
     * Chooses where a successful station reply goes: true sends it to the order screen, false to
     * the route detail screen. Only adapterClickListener sets it true; a row tap, a station error
     * or a ticket parse failure set it back to false.
     */
    private boolean isBuy = false;
    private UserPrivilige userPrivilige;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allroute);
        ButterKnife.bind(this);
        // Read once per creation; when nothing is stored under this key it stays null and every
        // buy click only shows an error toast.
        userPrivilige = mSharedPreferencesUtil.getObjectWithGson("UserPrivilige", UserPrivilige.class);
        mRouteAdapter = new RecommandRouteAdapter(this, lstAllBusRoute);
        if (getIntent() != null) {
            mIntent = getIntent();
            // A missing from extra counts as 1; values other than 1 and 2 leave the title
            // unchanged.
            if (mIntent.getIntExtra("from", 1) == 1) {
                setTitle(getResources().getString(R.string.regularbus_title));
            } else if (mIntent.getIntExtra("from", 1) == 2) {
                setTitle(getResources().getString(R.string.regularbus_title1));
            }
            // When the GetBusRouteResult extra is absent the list stays empty and the screen shows
            // no rows.
            mGetBusRouteResult = (GetBusRouteResult) mIntent.getExtras().get("GetBusRouteResult");
            if (mGetBusRouteResult != null) {
                lstAllBusRoute.clear();
                lstAllBusRoute.addAll(mGetBusRouteResult.getRoutes());
            }
        }
        mLvAllRoute.setAdapter(mRouteAdapter);
        mLvAllRoute.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A plain row tap always means view, not buy, so the flag is cleared as the shared
                // position is overwritten.
                isBuy = false;
                AllBusRouteActivity.this.position = position;
                requestAllStations(lstAllBusRoute.get(position));
            }
        });
    }

    /**
     * Requests the stations of one route and does nothing at all, not even a dialog, when no login
     * is held. Direction 0 and zero coordinates are sent as fixed values; the reply is handled in
     * the station branch of OnHttpResponse.
     */
    private void requestAllStations(GetBusRouteResult.Routes route) {
        if (mLoginInfo != null) {
            showProgressDialog(getResources().getString(R.string.regularbus_load_station));
            GetBusRouteStations gbrs = new GetBusRouteStations();
            gbrs.setPhone(mLoginInfo.getPhone());
            gbrs.setToken(mLoginInfo.getToken());
            gbrs.setSig("");
            gbrs.setRid(route.getRId());
            gbrs.setUpDown(0);
            gbrs.setStaDesc("");
            gbrs.setTime(Utils.getUTCTimeStr());
            gbrs.setLat(0.0);
            gbrs.setLng(0.0);
            mHttpRequestTask.requestGetBusRouteStations(gbrs);
        }
    }

    /**
     * The adapter's buy callback is registered on every resume, so buy clicks reach
     * adapterClickListener whenever the screen is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mRouteAdapter.setAdapterClickListener(this);
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        super.OnHttpResponse(requestCode, result);
        // Closed before any branch, so a failed request never leaves the dialog showing; on
        // UI_REQUEST_ERROR nothing else happens and isBuy keeps its value.
        dismissProgressDialog();
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            return;
        }
        switch (requestCode) {
            case BUS_REQUEST_GETBUSROUTESTATION:
                LoggerUtil.LogI(getString(R.string.getbusroutestation) + result);
                GetBusRouteStationResult gbsr = JsonUtil.fromJson(result,
                        GetBusRouteStationResult.class);
                // A non-zero ErrNo ends either path here, and clearing isBuy keeps the next
                // attempt from being treated as a buy.
                if (gbsr.getErrNo() != 0) {
                    UiUtils.show(this, getResources().getString(R.string.regularbus_load_station_err));
                    isBuy = false;
                } else {
                    // In the buy path lstTicket already holds the tickets parsed in the
                    // residual-ticket branch, since that reply is what sent this request.
                    if (isBuy) {
                        Intent intent = new Intent(this, OfficalCarOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("RouteResult", lstAllBusRoute.get(position));
                        bundle.putSerializable("ticket", lstTicket);
                        bundle.putSerializable("getBusRouteStationResult", gbsr);
                        bundle.putSerializable("userprivilige", userPrivilige);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        // The view path both stores the route and stations in shared preferences
                        // and passes them as extras to the detail screen.
                        mSharedPreferencesUtil.putObjectWithGson("keyRoute", lstAllBusRoute.get(position));
                        mSharedPreferencesUtil.putObjectWithGson("keyStations", gbsr);
                        Intent intent = new Intent(this, BusRouteDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Routes", lstAllBusRoute.get(position));
                        bundle.putSerializable("getBusRouteStationResult", gbsr);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
            case BUS_REQUEST_GETRESIDUALTICKET:
                LoggerUtil.LogI(getString(R.string.getresidualticket) + result);
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // ErrNo is read as an int and turned into text, so only exactly 0 counts as
                    // success; a missing key throws and lands in the catch.
                    String err = jsonObject.getInt("ErrNo") + "";
                    if (err.equals("0")) {
                        // Cleared so tickets from an earlier buy on another route never reach the
                        // order screen.
                        lstTicket.clear();
                        JSONArray ticketsJsonArray = jsonObject.getJSONArray("Tickets");
                        for (int i = 0; i < ticketsJsonArray.length(); i++) {
                            JSONObject jo = ticketsJsonArray.getJSONObject(i);
                            ticket = new SellTicket();
                            ticket.setRemainNum(jo.getInt("RemainNum"));
                            ticket.setCanSell(jo.getInt("CanSell"));
                            String Data = jo.getString("Data");
                            // Keeps only the part before the first T, so a value shaped like
                            // yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd; a value with no T makes
                            // substring throw, which the catch reports as a load error.
                            Data = Data.substring(0, Data.indexOf("T"));
                            ticket.setData(Data);
                            lstTicket.add(ticket);
                        }
                        // Chaining the station request here means the order screen opens only
                        // after both the ticket and station replies succeed, with position still
                        // naming the bought route.
                        requestAllStations(lstAllBusRoute.get(position));
                    } else {
                        UiUtils.show(this, getResources().getString(R.string.regularbus_load_ticket_err));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isBuy = false;
                    UiUtils.show(this, getResources().getString(R.string.regularbus_load_ticket_err));
                }
                break;
        }
    }

    /**
     * Buy callback from the adapter, with the row index. A missing privilege object and a route
     * whose BisType the privilege does not enable each stop here with their own toast; otherwise
     * the flag is set and the ticket request for today starts.
     */
    @Override
    public void adapterClickListener(int position) {
        if (userPrivilige==null){
            UiUtils.show(this,getResources().getString(R.string.regularbus_err));
        }else{
        GetBusRouteResult.Routes r=lstAllBusRoute.get(position);
        if (!userPrivilige.isEnable(r.getBisType())){
        UiUtils.show(this,getResources().getString(R.string.regularbus_err1));
        }else{
            isBuy = true;
            // Today's year, month and day from DateUtil; only year and month reach the request.
            CustomDate date = new CustomDate(DateUtil.getYear(), DateUtil.getMonth(), DateUtil.getCurrentMonthDay());
            requestGetResidualTicket(date, position);
        }
        }
    }

    private void requestGetResidualTicket(CustomDate date, int position) {
        // Updated before any check, so position changes even when the request below is skipped.
        this.position = position;
        grt = new GetResidualTicket();
        if (mLoginInfo != null) {
            // Sent only with a login, a non-empty route list and at least one shift on this route;
            // otherwise nothing happens and no dialog appears, while isBuy stays true until the
            // next row tap.
            if (lstAllBusRoute != null && lstAllBusRoute.size() != 0 && lstAllBusRoute.get(position).getShifts() != null
                    && lstAllBusRoute.get(position).getShifts().size() != 0) {
                showProgressDialog(getResources().getString(R.string.regularbus_load_ticket));
                grt.setPhone(mLoginInfo.getPhone());
                grt.setToken(mLoginInfo.getToken());
                grt.setSig("");
                grt.setRid(lstAllBusRoute.get(position).getRId());
                grt.setUpDown(lstAllBusRoute.get(position).getUpDown());
                // Only the route's first shift is queried.
                grt.setSid(lstAllBusRoute.get(position).getShifts().get(0).getSId());
                // Pads the month to two digits: month 3 sends the year followed by 03, month 11
                // the year followed by 11.
                if (date.month < 10) {
                    grt.setMonth(date.year + "0" + date.month);
                } else {
                    grt.setMonth(date.year + "" + date.month);
                }
                ArrayList<Integer> lstBisType = new ArrayList<Integer>();
                // The bus type list always holds the single value 7, whatever BisType the route
                // itself carries.
                lstBisType.add(7);
                grt.setBisTypes(lstBisType);
                grt.setTime(Utils.getUTCTimeStr());
                grt.setSpeed("");
                grt.setDirection(1);
                grt.setLat(0.0);
                grt.setLng(0.0);
                grt.setAddres("");
                mHttpRequestTask.requestGetResidualTicket(grt);
            }
        }
    }

}
