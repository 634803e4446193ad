/*
 * Books seats on a fixed bus route for one or more days and then closes itself along with the
 * route list and route detail screens. Route, station list and already-known ticket dates arrive
 * as intent extras. They fill a GenerateBusOrder (gbo) and the calendar's enabled days. The
 * station pickers rewrite the order's start and end stations, and each month change in the
 * calendar asks the server for remaining tickets. OnHttpResponse, registered in onResume, either
 * rebuilds the shared tmp date list and re-decorates the calendar, or reports the order result and
 * finishes the flow.
 */
package com.cymelio.passenger.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GenerateBusOrder;
import com.cymelio.passenger.bean.requestbean.GetResidualTicket;
import com.cymelio.passenger.bean.requestbean.SellTicket;
import com.cymelio.passenger.bean.requestbean.Ticket;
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
import com.cymelio.passenger.widget.pickerview.OptionsPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: OfficalCarOrderActivity
 * @Description: 公车固定包日购票
 */
public class OfficalCarOrderActivity extends BackableBaseActivity implements OnHttpResponseListener {

    @BindView(R.id.tvRName)
    TextView mTvRName;
    @BindView(R.id.tvPrice)
    TextView mTvPrice;
    @BindView(R.id.tvStart)
    TextView mTvStart;
    @BindView(R.id.tvEnd)
    TextView mTvEnd;
    @BindView(R.id.tvDate)
    TextView mTvDate;
    /**
     * Confirms the order; its click runs the privilege checks and sends the GenerateBusOrder
     * request.
     */
    @BindView(R.id.btnSureOrder)
    Button mBtnSureOrder;    //确认订单
    /**
     * Multi-select calendar used only for type 7 routes; for type 6 it is hidden and the order
     * uses the current day instead.
     */
    @BindView(R.id.calendarView)
    MaterialCalendarView widget;

    private SharedPreferencesUtil mSharedPreferencesUtil;
    private HttpRequestTask mHttpRequestTask;
    /**
     * Order request that outlives a single click: onCreate seeds its stations, the pickers
     * overwrite them, and initGenerateBusOrder fills the rest just before sending.
     */
    private GenerateBusOrder gbo;
    /**
     * Remaining-ticket request, rebuilt on every month change.
     */
    private GetResidualTicket grt;
    /**
     * One picker instance shared by the start and end choices; each click rebuilds its items and
     * listener before showing it.
     */
    private OptionsPickerView pvOptions;
    private LoginInfo mLoginInfo;
    private UserPrivilige mUserPrivilige;

    private GetBusRouteResult.Routes mRoute;    //路线
    private GetBusRouteStationResult getBusRouteStationResult;
    private SellTicket ticket;

    /**
     * Stations of the route in the order given by the intent extra; both pickers index into this
     * list.
     */
    private ArrayList<GetBusRouteStationResult.Stations> lstStations = new ArrayList<>();
    /**
     * Item names shown by whichever picker was last built; the picker callbacks read it at
     * selection time, so it must match the list that was shown.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Picker index (not station id) of the chosen start station; 0 means the first station or no
     * choice yet, which leaves the end picker unfiltered.
     */
    private int startPosition = 0;  //记录出发站位置
    /**
     * Parsed entries of the latest remaining-ticket response, with Data cut to its yyyy-MM-dd
     * part.
     */
    private ArrayList<SellTicket> lstTicket = new ArrayList<>();
    /**
     * Days that have ticket information; when non-empty, the calendar decorator disables every day
     * not in this list.
     */
    private ArrayList<Calendar> tmp = new ArrayList<>();
    /**
     * Today with hour, minute and second cleared, set in initDatePicker; the decorator compares
     * only its year, month and day fields.
     */
    private Calendar cal;
    /**
     * Scratch result shared by all decorator instances; reset at the start of every shouldDecorate
     * call.
     */
    private boolean isOldDay = false;
    /**
     * Parses the yyyy-MM-dd strings stored in SellTicket data into Calendar days.
     */
    private SimpleDateFormat fomart = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Views must be bound before any setText or widget call below, and initDatePicker runs last so
     * the calendar's selection mode and first decorator see the tmp list filled from the ticket
     * extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offical_car_order);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.regularbus_title2));

        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        // Privilege and login data are read back from the "passenger" preferences as Gson objects;
        // either may be null, which the order click and initGenerateBusOrder check for.
        mUserPrivilige = (UserPrivilige) mSharedPreferencesUtil.getObjectWithGson("UserPrivilige", UserPrivilige.class);
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);

        mHttpRequestTask = new HttpRequestTask();
        gbo = new GenerateBusOrder();
        pvOptions = new OptionsPickerView(this);
        // Without extras nothing is prefilled and the calendar keeps its layout visibility, but
        // initDatePicker still runs.
        if (getIntent().getExtras() != null) {
            mRoute = (GetBusRouteResult.Routes) getIntent().getSerializableExtra("RouteResult");
            if (mRoute != null) {
                //起始站
                if (mRoute.getSstaName() != null && !mRoute.getSstaName().isEmpty()) {
                    gbo.setsStaId(mRoute.getSstaId());
                    gbo.setsStaName(mRoute.getSstaName());
                } else {
                    gbo.setsStaId(mRoute.getBstaId());
                    gbo.setsStaName(mRoute.getBstaName());
                }
                //终点站
                if (mRoute.getDstaName() != null && !mRoute.getDstaName().isEmpty()) {
                    gbo.setdStaId(mRoute.getDstaId());
                    gbo.setdStaName(mRoute.getDstaName());
                } else {
                    gbo.setdStaId(mRoute.getEstaId());
                    gbo.setdStaName(mRoute.getEstaName());
                }
            }
            //站点信息
            getBusRouteStationResult = (GetBusRouteStationResult) getIntent().getSerializableExtra("getBusRouteStationResult");
            if (getBusRouteStationResult != null) {
                if (getBusRouteStationResult.getStations() != null) {
                    lstStations.clear();
                    lstStations.addAll(getBusRouteStationResult.getStations());
                }
            }

            tmp.clear();

            // Each ticket date that fails to parse is silently skipped, so a list with only bad
            // dates leaves tmp empty and the decorator then disables only past days.
            ArrayList<SellTicket> tickets = (ArrayList<SellTicket>) getIntent().getSerializableExtra("ticket");
            if (tickets != null) {
                for (int i = 0; i < tickets.size(); i++) {
                    try {
                        Date date = fomart.parse(tickets.get(i).getData());
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        tmp.add(calendar);
                    } catch (Exception e) {

                    }
                }
            }
            if (mRoute != null) {
                // The title always shows the whole route (first to last station), while the start
                // and end fields below follow the same fallback as the order.
                mTvRName.setText(mRoute.getBstaName() + "->" + mRoute.getEstaName());
                mTvPrice.setText(mRoute.getTicPrices() + getResources().getString(R.string.uint));
                //起始站
                if (mRoute.getSstaName() != null && !mRoute.getSstaName().isEmpty()) {
                    mTvStart.setText(mRoute.getSstaName());
                } else {
                    mTvStart.setText(mRoute.getBstaName());
                }
                //终点站
                if (mRoute.getDstaName() != null && !mRoute.getDstaName().isEmpty()) {
                    mTvEnd.setText(mRoute.getDstaName());
                } else {
                    mTvEnd.setText(mRoute.getEstaName());
                }
                //出发时间
                if (mRoute.getShifts() != null && mRoute.getShifts().size() != 0) {
                    // Only the first shift is used, both for this time label and for the shift id
                    // sent with the requests.
                    mTvDate.setText(mRoute.getShifts().get(0).getRsTime());
                }
            }
            //设置日历控件显示状态
            if (mRoute != null && mRoute.getBisType() == 6) {
                UiUtils.setGone(widget);
            } else if (mRoute != null && mRoute.getBisType() == 7) {
                UiUtils.setVisible(widget);
            }
        }
        //初始化日历控件
        initDatePicker();
    }

    /**
     * The listener is set on every resume, so responses to requests made by this task are
     * delivered to this screen's OnHttpResponse.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //注册响应事件
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    /**
     * @return void
     * @Description: 初始化下单参数
     * @param: void
     */
    private void initGenerateBusOrder() {
        // With no login the method only opens the login screen and leaves gbo's phone and token
        // unset.
        if (mLoginInfo != null) {
            gbo.setPhone(mLoginInfo.getPhone());
            gbo.setToken(mLoginInfo.getToken());
            // Signature, speed, address and coordinates are sent as fixed values (empty strings
            // and 0); direction is always 1.
            gbo.setSig("");
            gbo.setMapType("Amap");
            if (mRoute != null) {
                gbo.setBisType(mRoute.getBisType());
                gbo.setRid(mRoute.getRId());
                gbo.setUpDown(mRoute.getUpDown());
                if (mRoute.getShifts() != null && mRoute.getShifts().size() != 0) {
                    gbo.setSid(mRoute.getShifts().get(0).getSId());
                }
                gbo.setTicPrices(mRoute.getTicPrices());
            }
            // Timestamp comes from Utils.getUTCTimeStr at the moment of the click, not when the
            // screen opened.
            gbo.setTime(Utils.getUTCTimeStr());
            gbo.setSpeed("");
            gbo.setDirection(1);
            gbo.setLat(0);
            gbo.setLng(0);
            gbo.setAddress("");
        } else {
            // Opens the login screen; the order click that called this method still goes on with
            // its own checks afterwards.
            startActivity(LoginActivity.class);
        }
    }

    /**
     * @return void
     * @Description: 请求获取剩余票数
     * @param customDate 查询的月份
     */
    private void requestGetResidualTicket(CustomDate customDate) {
        // A new request object is built on every month change, so no field from an earlier month
        // carries over.
        grt = new GetResidualTicket();
        // Without login or route no request is sent and no progress dialog is shown.
        if (mLoginInfo != null && mRoute != null) {
            showProgressDialog(getResources().getString(R.string.regularbus_load_ticket));
            grt.setPhone(mLoginInfo.getPhone());
            grt.setToken(mLoginInfo.getToken());
            grt.setSig("");
            // Route id and direction are sent as 0 here, unlike the order request, which takes
            // them from the route.
            grt.setRid(0);
            grt.setUpDown(0);
            // With no shifts the shift id is simply not set.
            if (mRoute.getShifts() != null && mRoute.getShifts().size() != 0) {
                grt.setSid(mRoute.getShifts().get(0).getSId());
            }
            // Builds a yyyyMM string by zero-padding one-digit months: month 3 is appended as
            // "03", month 11 as "11".
            if (customDate.month < 10) {
                grt.setMonth(customDate.year + "" + 0 + customDate.month);
            } else {
                grt.setMonth(customDate.year + "" + customDate.month);
            }
            //乘车类型集合
            ArrayList<Integer> bisTypes = new ArrayList<>();
            // The query always asks for type 7 tickets only, whatever the route's own type.
            bisTypes.add(7);
            grt.setBisTypes(bisTypes);

            grt.setTime(Utils.getUTCTimeStr());
            grt.setSpeed("");
            grt.setDirection(1);
            grt.setLat(0);
            grt.setLng(0);
            grt.setAddres("");
            // The reply arrives in OnHttpResponse as BUS_REQUEST_GETRESIDUALTICKET, which also
            // dismisses the progress dialog shown above.
            mHttpRequestTask.requestGetResidualTicket(grt);
        }
    }


    @OnClick({R.id.llStart, R.id.llEnd, R.id.btnSureOrder})
    @Optional
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSureOrder:
                // Fills gbo from login and route first; if there is no login it opens the login
                // screen, and the checks below still run.
                initGenerateBusOrder();
                if (mRoute != null) {
                    // A route type of 0, a missing privilege object, or a privilege that does not
                    // enable this route type each produce the same "no privilege" message and no
                    // request.
                    if (mRoute.getBisType() != 0) {
                        if (mUserPrivilige != null) {
                            if (mUserPrivilige.isEnable(mRoute.getBisType())) {
                                //选择的乘车日期
                                ArrayList<Ticket> tickets = new ArrayList<>();
                                // Type 7 turns each selected calendar day into one single-seat
                                // ticket; type 6 makes one ticket for the current day; other
                                // enabled types send nothing.
                                if (mRoute.getBisType() == 7) {
                                    // With no selected days the user is asked to pick a date and
                                    // no request is sent.
                                    if (widget.getSelectedDates() != null && widget.getSelectedDates().size() != 0) {
                                        for (int i = 0; i < widget.getSelectedDates().size(); i++) {
                                            StringBuffer sb = new StringBuffer();
                                            // CalendarDay months are zero-based here, hence +1;
                                            // together with zero-padding month and day this builds
                                            // yyyyMMdd, so month 2 and day 7 give the year
                                            // followed by "0207".
                                            int month = widget.getSelectedDates().get(i).getMonth() + 1;
                                            int day = widget.getSelectedDates().get(i).getDay();
                                            sb.append(widget.getSelectedDates().get(i).getYear());
                                            if (month < 10) {
                                                sb.append("0" + month);
                                            } else {
                                                sb.append(month);
                                            }
                                            if (day < 10) {
                                                sb.append("0" + day);
                                            } else {
                                                sb.append(day);
                                            }
                                            // Every ticket is for one seat; choosing several days
                                            // makes several tickets rather than raising a count.
                                            Ticket ticket = new Ticket();
                                            ticket.setNum(1);
                                            ticket.setDay(sb.toString());
                                            tickets.add(ticket);
                                        }
                                        // Replaces any ticket list from an earlier click before
                                        // sending.
                                        gbo.setTickets(tickets);
                                        // The progress dialog is closed in OnHttpResponse, which
                                        // runs for errors as well.
                                        showProgressDialog(getResources().getString(R.string.regularbus_generate));
                                        mHttpRequestTask.requestGenerateBusOrder(gbo);
                                    } else {
                                        UiUtils.show(this, getResources().getString(R.string.regularbus_selecttime));
                                    }
                                } else if (mRoute.getBisType() == 6) {
                                    // Builds today's yyyyMMdd from DateUtil's year, month and day,
                                    // zero-padding month and day as in the type 7 branch.
                                    StringBuffer sb = new StringBuffer();
                                    int month = DateUtil.getMonth();
                                    int day = DateUtil.getCurrentMonthDay();
                                    sb.append(DateUtil.getYear());
                                    if (month < 10) {
                                        sb.append("0" + month);
                                    } else {
                                        sb.append(month);
                                    }
                                    if (day < 10) {
                                        sb.append("0" + day);
                                    } else {
                                        sb.append(day);
                                    }
                                    Ticket ticket = new Ticket();
                                    ticket.setNum(1);
                                    ticket.setDay(sb.toString());
                                    tickets.add(ticket);
                                    gbo.setTickets(tickets);
                                    // This branch sends without showing a progress dialog; the
                                    // response handler still calls dismissProgressDialog.
                                    mHttpRequestTask.requestGenerateBusOrder(gbo);
                                }
                            } else {
                                UiUtils.show(this, getResources().getString(R.string.no_userprivilige));
                            }
                        } else {
                            UiUtils.show(this, getResources().getString(R.string.no_userprivilige));
                        }
                    } else {
                        UiUtils.show(this, getResources().getString(R.string.no_userprivilige));
                    }
                }
                break;
            // The start picker is rebuilt before each show so options1Items and the listener match
            // the start list.
            case R.id.llStart:
                setOptionsPickerView();
                pvOptions.show();
                break;
            // The end picker is rebuilt each time so it reflects the latest start choice held in
            // startPosition.
            case R.id.llEnd:
                setEndPickerView();
                pvOptions.show();
                break;
        }
    }

    /**
     * 设置终点站OptionPicker
     */
    private void setEndPickerView() {
        // The first station is never offered as an end, since the loop starts at index 1.
        options1Items.clear();
        for (int i = 1; i < lstStations.size(); i++) {
            // When a start was picked, only stations whose StaId exceeds startPosition + 1 remain;
            // for startPosition 2, a station with StaId 3 is dropped and one with StaId 4 is kept.
            // The test compares a station id against a picker index.
            if (startPosition != 0) {
                //如果出发站不是第一站，终点站至少为下一站
                if (lstStations.get(i).getStaId() > startPosition + 1) {
                    options1Items.add(lstStations.get(i).getStaName());
                }
            } else {
                options1Items.add(lstStations.get(i).getStaName());
            }

        }
        //选项1
        pvOptions.setPicker(options1Items);
        pvOptions.setTitle(getResources().getString(R.string.regularbus_select_end));
        pvOptions.setCyclic(false);
        //设置默认选中的项目
        pvOptions.setSelectOptions(0);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            // Looks up the picked name in lstStations to get its id; if several stations share
            // that name, the last match in the list is written to gbo.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                mTvEnd.setText(options1Items.get(options1));
                for (int i = 0; i < lstStations.size(); i++) {
                    if (lstStations.get(i).getStaName().equals(options1Items.get(options1))) {
                        gbo.setdStaId(lstStations.get(i).getStaId());
                        gbo.setdStaName(lstStations.get(i).getStaName());
                    }
                }
            }
        });
    }

    /**
     * 设置起始站OptionPicker
     */
    private void setOptionsPickerView() {
        // Every station except the last may be a start; an empty station list gives an empty
        // picker because the loop bound is then -1.
        options1Items.clear();
        for (int i = 0; i < lstStations.size() - 1; i++) {
            options1Items.add(lstStations.get(i).getStaName());
        }
        //选项1
        pvOptions.setPicker(options1Items);
        pvOptions.setTitle(getResources().getString(R.string.regularbus_select_start));
        pvOptions.setCyclic(false);
        //设置默认选中的项目
        pvOptions.setSelectOptions(0);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            // The chosen index is kept in startPosition so the next end picker filters by it;
            // picking a new start does not clear an end chosen earlier.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                startPosition = options1;
                mTvStart.setText(options1Items.get(options1));
                // As in the end picker, a duplicated station name resolves to the last matching
                // entry.
                for (int i = 0; i < lstStations.size(); i++) {
                    if (lstStations.get(i).getStaName().equals(options1Items.get(options1))) {
                        gbo.setsStaId(lstStations.get(i).getStaId());
                        gbo.setsStaName(lstStations.get(i).getStaName());
                    }
                }
            }
        });
    }


    private void initDatePicker() {
        // Multiple selection lets one order cover several days, each becoming its own ticket.
        widget.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
        // The first decorator uses whatever tmp holds at this point, which is the ticket extra
        // from onCreate or empty.
        widget.addDecorator(new EnableOneToTenDecorator());
        widget.setOnMonthChangedListener(new OnMonthChangedListener() {
            // CalendarDay months are zero-based, so +1 gives the 1-12 month that
            // requestGetResidualTicket pads into yyyyMM.
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                //请求当前月份余票
                requestGetResidualTicket(new CustomDate(date.getYear(), date.getMonth() + 1, date.getDay()));
            }
        });
        widget.setSelectionColor(getResources().getColor(R.color.bg_title_bar));

        // Today at midnight, set once here; the screen keeps this value even if it stays open past
        // midnight.
        cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
    }

    /**
     * 禁用今天之前的日期以及没有余票信息的日期
     */
    class EnableOneToTenDecorator implements DayViewDecorator {

        /**
         * Returns true for days to disable: any day before cal by year, then month, then day of
         * month, and, when tmp is non-empty, any later day missing from tmp.
         */
        @Override
        public boolean shouldDecorate(CalendarDay calendarDay) {
            // Reset first because the field is shared by every decorator instance and keeps the
            // previous day's answer.
            isOldDay = false;
            // Compares year, then month, then day of month in turn; a later year or later month
            // stops the test early as not past.
            if (calendarDay.getCalendar().get(Calendar.YEAR) < cal.get(Calendar.YEAR)) {
                isOldDay = true;
            } else if (calendarDay.getCalendar().get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
                if (calendarDay.getCalendar().get(Calendar.MONTH) < cal.get(Calendar.MONTH)) {
                    isOldDay = true;
                } else if (calendarDay.getCalendar().get(Calendar.MONTH) == cal.get(Calendar.MONTH)) {
                    if (calendarDay.getCalendar().get(Calendar.DAY_OF_MONTH) < cal.get(Calendar.DAY_OF_MONTH)) {
                        isOldDay = true;
                    } else {
                        isOldDay = false;
                    }
                } else {
                    isOldDay = false;
                }
            } else {
                isOldDay = false;
            }
            // Past days stay disabled; for the rest, a non-empty tmp starts from disabled and a
            // match on year, month and day re-enables the day. An empty tmp leaves all days from
            // today onward enabled.
            if (!isOldDay) {
                if (tmp != null && tmp.size() != 0) {
                    isOldDay = true;
                    for (int i = 0; i < tmp.size(); i++) {
                        if (tmp.get(i).get(Calendar.YEAR) == calendarDay.getCalendar().get(Calendar.YEAR) && tmp.get(i).get(Calendar.MONTH) == calendarDay.getCalendar().get(Calendar.MONTH) && tmp.get(i).get(Calendar.DAY_OF_MONTH) == calendarDay.getCalendar().get(Calendar.DAY_OF_MONTH)) {
                            isOldDay = false;
                        }
                    }
                }
            }

            return isOldDay;
        }

        /**
         * Every day that shouldDecorate picks is made unselectable rather than restyled.
         */
        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(true);
        }
    }

    /**
     * @param requestCode 请求码
     * @param result      各请求结果回调方法返回数据
     */
    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        // Dismissed before any check so that error responses close the dialog too.
        dismissProgressDialog();
        // Request errors end here with no message and no change to state.
        if (requestCode == RequestCode.UI_REQUEST_ERROR)
            return;
        switch (requestCode) {
            // A non-zero ErrNo shows a load error and leaves tmp and the calendar as they were.
            case BUS_REQUEST_GETRESIDUALTICKET:
                LoggerUtil.LogI(getString(R.string.getresidualticket) + result);
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errNo = jsonObject.getInt("ErrNo");
                    if (errNo == 0) {
                        lstTicket.clear();
                        // A missing Tickets array or a missing field throws, is caught below and
                        // leaves tmp as it was; lstTicket may already have been cleared.
                        JSONArray jsonArray = jsonObject.getJSONArray("Tickets");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject ticketJSONObject = jsonArray.getJSONObject(i);
                            ticket = new SellTicket();
                            ticket.setRemainNum(ticketJSONObject.getInt("RemainNum"));
                            ticket.setCanSell(ticketJSONObject.getInt("CanSell"));
                            String data = ticketJSONObject.getString("Data");
                            // Keeps only the part before "T", so a timestamp like
                            // "yyyy-MM-ddThh:mm:ss" becomes its date. A Data value without "T"
                            // makes indexOf return -1 and substring throw, which aborts the loop
                            // through the outer catch.
                            String tmp = data.substring(0, data.indexOf("T"));
                            ticket.setData(tmp);
                            //将请求的剩余票数添加的集合里
                            lstTicket.add(ticket);
                        }
                        //日期转换
                        tmp.clear();
                        // The local tmp string above shadows the field only inside the loop; here
                        // tmp is the shared Calendar list the decorator reads.
                        for (int i = 0; i < lstTicket.size(); i++) {
                            try {
                                Date date = fomart.parse(lstTicket.get(i).getData());
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(date);
                                tmp.add(calendar);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        // Adding a new decorator makes the calendar apply it with the rebuilt tmp;
                        // since every instance reads the same shared fields, instances added
                        // earlier give the same answer.
                        widget.addDecorator(new EnableOneToTenDecorator());
                    } else {
                        UiUtils.show(this, getResources().getString(R.string.regularbus_load_ticket_err));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The order result is shown as a message; 0 means success, 240 a blocked phone,
            // anything else a generic error.
            case BUS_REQUEST_GENERATEBUSORDER:
                LoggerUtil.LogI(getString(R.string.generatebusorder) + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errNo = jsonObject.getInt("ErrNo");
                    if (errNo == 0) {
                        UiUtils.show(this, getResources().getString(R.string.generate_success));
                    } else if (errNo == 240) {
                        UiUtils.show(this, getResources().getString(R.string.phone_forbidden));
                    } else {
                        UiUtils.show(this, getResources().getString(R.string.generate_err));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //finish掉AllBusRouteActivity,BusRouteDetailActivity这两个页面
                if (AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.AllBusRouteActivity")) {
                    Activity activity = AppManager.getAppManager().getActivity(AllBusRouteActivity.class);
                    if (activity != null) {
                        AppManager.getAppManager().finishActivity(activity);
                    }
                }
                if (AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.BusRouteDetailActivity")) {
                    Activity activity = AppManager.getAppManager().getActivity(BusRouteDetailActivity.class);
                    if (activity != null) {
                        AppManager.getAppManager().finishActivity(activity);
                    }
                }
                // Finishing here, after the other two screens are closed, ends the whole booking
                // flow.
                OfficalCarOrderActivity.this.finish();
                break;
        }
    }
}
