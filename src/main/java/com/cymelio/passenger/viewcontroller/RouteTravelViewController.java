/*
 * Shows a paged list of custom routes, filtered by a start area, an optional end area and a travel
 * date, and sends the user on to route details. Area taps, the date arrows, the date picker,
 * pull-to-refresh and load-more all lead to onRefresh or onLoadMore. These build a GetCustomRoutes
 * request from locationCity, endCity, mUseDate and the startPage/endPage window, and hand it to
 * the presenter after a one-second delay. The presenter answers through getCustomRoutesResult or
 * showLoadFailMsg, which fill lstRoutes; setData then replaces or appends adapter rows according
 * to requestType. Area-list replies go to the host listener, and station replies go to
 * CustomRouteDetailActivity through sticky EventBus events.
 */
package com.cymelio.passenger.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.CustomRouteDetailActivity;
import com.cymelio.passenger.adapter.CustomRouteAdapter;
import com.cymelio.passenger.base.OnActivityInteracteViewListener;
import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteStations;
import com.cymelio.passenger.bean.requestbean.GetCustomRoutes;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteStationsResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRoutesResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.RouteViewControllerContract;
import com.cymelio.passenger.presenter.RouteViewControllerPresenterImpl;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.pickerview.OptionsPickerView;
import com.mitavia.maplibrary.base.task.bean.City;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view and as the list's refresh and load-more listener; the String passed
 * to onBindView is ignored.
 */
public class RouteTravelViewController extends ViewController<String> implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, RouteViewControllerContract.View, OnActivityInteracteViewListener {

	@BindView(R.id.iv_down)
	ImageView mIvDown;
	@BindView(R.id.iv_close_end)
	ImageView mIvCloseEnd;
	@BindView(R.id.tv_end_area)
	TextView mTvEndArea;
	@BindView(R.id.tv_start_area)
	TextView mTvStartArea;
	@BindView(R.id.rlRoute)
	EasyRecyclerView mRlRoute;
	@BindView(R.id.tablayout_title)
	TabLayout mTabLayout;

	@BindView(R.id.llBack)
	LinearLayout mLlBack;
	@BindView(R.id.tvDate)
	TextView mTvDate;
	@BindView(R.id.llForward)
	LinearLayout mLlForward;
	@BindView(R.id.include_none)
	LinearLayout mIncludeNone;

	/**
	 * False after a failed load and true again after any routes reply with errNo 0; setData pauses
	 * the load-more footer while it is false.
	 */
	private boolean hasNetWork = true;
	/**
	 * True until the first load-more after a refresh, which moves the window by 11 instead of 10.
	 */
	private boolean isFirst = true;
	/**
	 * Set by the error footer so that the next load-more asks for the same page again.
	 */
	private boolean retryLoad = false;
	/**
	 * Decides in setData whether a reply replaces the rows (REFRESH) or is appended to them
	 * (LOADMORE).
	 */
	private int requestType = 0;
	public final static int REFRESH = 0;
	public final static int LOADMORE = 1;
	/**
	 * Sent as sNum and eNum; a refresh resets them to 0 and 10 and each load-more moves them on,
	 * so the windows run 0–10, 11–20, 21–30.
	 */
	private int startPage = 0;
	private int endPage = 10;

	private CustomRouteAdapter mCustomRouteAdapter;
	private RouteViewControllerPresenterImpl mRouteViewControllerPresenterImpl;
	/**
	 * Formats dates as yyyy-MM-dd, both for the date label and for the request's sdate field.
	 */
	private SimpleDateFormat formart;
	/**
	 * The travel date being browsed; nowDate, set once in init, is the lower bound for the picker
	 * and for the back arrow.
	 */
	private Calendar mUseDate;

	private Calendar nowDate;
	private LoginInfo mLoginInfo;
	private UserPrivilige mUserPrivilige;
	private City locationCity;
	private GetSysCodeResult mGetSysCodeResult;
	private int type;      //0:上车点选择， 1:下车点选择
	private City endCity;
	/**
	 * Read from the system codes in processSysCode and passed to the adapter as its flag; stays 0
	 * until such a code arrives.
	 */
	private int SHOWALLSTATIONFLAG;
	private Context mContext;
	/**
	 * Must be called after onCreatedView, because processSysCode writes to the adapter that init
	 * creates.
	 */
	public void setGetSysCodeResult(GetSysCodeResult mGetSysCodeResult) {
		this.mGetSysCodeResult = mGetSysCodeResult;
		processSysCode();
	}

	private void processSysCode(){
		// Only a successful reply that has a parameter list is scanned; any other result leaves
		// the flag unchanged.
		if(mGetSysCodeResult != null && mGetSysCodeResult.getErrNo() == 0 &&
				mGetSysCodeResult.getParams() != null){
			for (int i = 0; i < mGetSysCodeResult.getParams().size(); i++) {
				if(mGetSysCodeResult.getParams().get(i).getKey().equals("SHOWALLSTATIONFLAG")&&
						mGetSysCodeResult.getParams().get(i).getValue() != null &&
						!mGetSysCodeResult.getParams().get(i).getValue().isEmpty()){
					// The value must parse as an integer; a matching entry with a null or empty
					// value is skipped.
					SHOWALLSTATIONFLAG = Integer.parseInt(mGetSysCodeResult.getParams().get(i).getValue());
					mCustomRouteAdapter.setFlag(SHOWALLSTATIONFLAG);
					mCustomRouteAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * The close icon and the down arrow are shown alternately; View.INVISIBLE hides the close icon
	 * but leaves the arrow as it was.
	 */
	public void setEndImageCloseVisible(int visible)
	{
		mIvCloseEnd.setVisibility(visible);

		if(visible == View.GONE)
		{
			mIvDown.setVisibility(View.VISIBLE);
		}else if(visible == View.VISIBLE)
		{
			mIvDown.setVisibility(View.GONE);
		}

	}


	public City getEndCity() {
		return endCity;
	}

	public void setEndCity(City endCity) {
		this.endCity = endCity;
	}

	public City getLocationCity() {
		return locationCity;
	}

	public void setLocationCity(City locationCity) {
		this.locationCity = locationCity;
	}

	public void setLoginInfo(LoginInfo loginInfo)
	{
		mLoginInfo = loginInfo;
	}

	public void setUserPrivilige(UserPrivilige mUserPrivilige) {
		this.mUserPrivilige = mUserPrivilige;
	}

	/**
	 * Keeps the context for resources, toasts and starting the detail activity.
	 */
	public RouteTravelViewController(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected int resLayoutId() {
		return R.layout.include_route_travel;
	}

	@Override
	protected void onCreatedView(View root) {
		// Views must be bound before init, which uses them straight away.
		ButterKnife.bind(this, root);
		init();
	}

	@Override
	public void onActivityInteracteViewListener(int requestCode, String data) {
	}

	@Override
	protected void onBindView(String data) {
	}

	/**
	 * Opens the loading dialog as a side effect; getAreaListResult dismisses it. Without a login,
	 * phone and token are sent as empty strings.
	 */
	private GetAreaList initGetAreaList(){
		showProgressDialog(mContext.getResources().getString(R.string.loading));
		GetAreaList getAreaList = new GetAreaList();
		if(mLoginInfo!=null)
		{
			getAreaList.setPhone(mLoginInfo.getPhone());
			getAreaList.setToken(mLoginInfo.getToken());
		}else{
			getAreaList.setPhone("");
			getAreaList.setToken("");
		}
		getAreaList.setBistype(32);//获取城市区域列表为32
		getAreaList.setOptcode(Api.OptCode);
		getAreaList.setSig("");
		getAreaList.setTime(Utils.getUTCTimeStr());
		getAreaList.setSpeed("");
		getAreaList.setDirection(1);
		getAreaList.setLat(0);
		getAreaList.setLng(0);
		getAreaList.setAddress("");

		return getAreaList;
	}

	/**
	 * Fills the start label and loads routes. With no locationCity, it adopts the sticky City
	 * event from EventBus if one exists; with neither, it only shows the placeholder text and
	 * loads nothing.
	 */
	public void setStartArea(){

		if(locationCity == null){
			if(EventBus.getDefault().getStickyEvent(City.class) == null) {
				mTvStartArea.setText(mContext.getResources().getString(R.string.customroute_start_area));
			} else {
				locationCity = EventBus.getDefault().getStickyEvent(City.class);
				// The sticky City is adopted even when its district is empty; only the label falls
				// back to the placeholder.
				if(StringUtil.isEmptyString(EventBus.getDefault().getStickyEvent(City.class).getDistrict())) {
					mTvStartArea.setText(mContext.getResources().getString(R.string.customroute_start_area));
				} else {
					mTvStartArea.setText(EventBus.getDefault().getStickyEvent(City.class).getDistrict());
				}
				getRouteData();
			}

		}else{
			setStartText();
			// When a city is already set, routes are reloaded only if the list is empty, so
			// returning to this view keeps the pages already loaded.
			if(mCustomRouteAdapter.getAllData().size() == 0)
			{
				getRouteData();
			}
		}

	}




	/**
	 * locationCity must be non-null here; endCity must likewise be non-null in setEndText.
	 */
	public void setStartText() {
		mTvStartArea.setText(locationCity.district);
	}


	public void setEndText() {
		mTvEndArea.setText(endCity.district);
	}

	/**
	 * Area taps only record type and ask for the area list, and the reply decides what follows.
	 * Date changes update the label, recompute the back arrow and refresh from the first window.
	 */
	@Optional
	@OnClick({R.id.iv_close_end,R.id.ll_start, R.id.ll_end, R.id.tvDate, R.id.llForward, R.id.llBack})
	public void onClick(View view){
		switch (view.getId()){
			case R.id.iv_close_end:
				// With endCity cleared, the next request sends an empty destination adcode, so
				// routes to every destination are listed.
				endCity = null;
				setEndImageCloseVisible(View.GONE);
				mIvDown.setVisibility(View.VISIBLE);
				mTvEndArea.setText(mContext.getString(R.string.customroute_end_area));
				getRouteData();
				break;
			case R.id.ll_start:
				// getAreaListResult reads type back to tell the host which label the chosen area
				// belongs to.
				type = 0;
				mRouteViewControllerPresenterImpl.loadGetAreaList(initGetAreaList());
				break;
			case R.id.ll_end:
				type = 1;
				mRouteViewControllerPresenterImpl.loadGetAreaList(initGetAreaList());
				break;
			case R.id.llBack:
				mUseDate.add(Calendar.DAY_OF_YEAR, -1);
				mTvDate.setText(formart.format(mUseDate.getTime()));

				// The arrow stays only while the date is still after today, so stepping back stops
				// at nowDate.
				if(isShowBack()) {
					UiUtils.setVisible(mLlBack);
				} else {
					UiUtils.setInvisible(mLlBack);
				}
				refreshData();
				break;
			case R.id.llForward:
				mUseDate.add(Calendar.DAY_OF_YEAR, 1);
				mTvDate.setText(formart.format(mUseDate.getTime()));
				// After moving forward there is always a later day than today to go back from.
				UiUtils.setVisible(mLlBack);
				refreshData();
				break;
			case R.id.tvDate:

				// The picker lists are rebuilt each time the picker opens, starting from nowDate.
				initTimePicker();
				pvOptions.show();
				break;

		}
	}

	/**
	 * Closes the dialog opened by initGetAreaList. An error or an empty area list ends with a
	 * toast; otherwise the whole result goes to the host as JSON, with code 38 for a start area
	 * (type 0) and 39 for an end area.
	 */
	@Override
	public void getAreaListResult(GetAreaListResult getAreaListResult) {
		dismissProgressDialog();
		if(getAreaListResult.getErrNo() !=0)
		{
			UiUtils.show(mContext,mContext.getResources().getString(R.string.network_err));
			return;
		}
		if(getAreaListResult.getAreas() == null || getAreaListResult.getAreas().size() == 0){
			UiUtils.show(mContext,mContext.getResources().getString(R.string.none_city_tip));
			return;
		}

		if(getOnViewControllerChangeListener() != null){
			if(type == 0){
				getOnViewControllerChangeListener().onViewControllerChangeListener(38,
						JsonUtil.toJson(getAreaListResult));
			}else{
				getOnViewControllerChangeListener().onViewControllerChangeListener(39,
						JsonUtil.toJson(getAreaListResult));
			}
		}
	}

	@Override
	public void getCustomRoutesResult(GetCustomRoutesResult getCustomRoutesResult) {

		dismissProgressDialog();

		// Cleared on every reply so that a waiting pull-to-refresh is accepted again.
		isLoadMore = false;
		// errNo 241 shows a token error and reports code 6 to the host; setData is skipped, so the
		// rows already shown stay.
		if(getCustomRoutesResult.getErrNo() == 241){
			UiUtils.show(mContext, mContext.getResources().getString(R.string.token_err));
			lstRoutes.clear();
			if(getOnViewControllerChangeListener() != null){
				getOnViewControllerChangeListener().onViewControllerChangeListener(6,null);
			}
			return;
		}

		if(getCustomRoutesResult.getErrNo() == 0){
			hasNetWork = true;

			if(lstRoutes == null){
				lstRoutes = new ArrayList<>();
			}
			// lstRoutes holds only the latest page; setData decides whether it replaces or extends
			// the adapter rows.
			lstRoutes.clear();
			lstRoutes.addAll(getCustomRoutesResult.getRoutes());
		}

		// For other error codes lstRoutes is still the list emptied before the request. Unless an
		// earlier failure left hasNetWork false, a refresh then shows the empty view and a
		// load-more adds nothing.
		setData();

	}

	/**
	 * Answer to an item tap. Stations are posted as a sticky event, so the detail activity started
	 * next can read them along with the route posted in onItemClick. errNo 241 is handled as in
	 * getCustomRoutesResult; a failure or an empty station list only shows a toast.
	 */
	@Override
	public void getCustomRouteStationsResult(GetCustomRouteStationsResult getCustomRouteStationsResult) {

		dismissProgressDialog();
		if(getCustomRouteStationsResult.getErrNo() == 241){
			UiUtils.show(mContext, mContext.getResources().getString(R.string.token_err));
			lstRoutes.clear();
			if(getOnViewControllerChangeListener() != null){
				getOnViewControllerChangeListener().onViewControllerChangeListener(6,null);
			}
			return;
		}
		if(getCustomRouteStationsResult.getErrNo() == 0 && getCustomRouteStationsResult.getStations()!= null &&
				getCustomRouteStationsResult.getStations().size() > 0){

			EventBus.getDefault().postSticky(getCustomRouteStationsResult);

			Intent intent = new Intent(mContext, CustomRouteDetailActivity.class);
			mContext.startActivity(intent);
		}else{
			UiUtils.show(mContext, mContext.getResources().getString(R.string.custom_routestations_err));
		}
	}

	/**
	 * Marks the network as down and calls setData with an empty list. requestType is only ever
	 * REFRESH or LOADMORE, so setData then pauses the load-more footer and returns without
	 * touching rows.
	 */
	@Override
	public void showLoadFailMsg(RequestCode requestCode) {

		dismissProgressDialog();
		isLoadMore = false;
		hasNetWork = false;
		lstRoutes = new ArrayList<>();
		setData();
	}

	/**
	 * Restarts paging from the first window. stopMore halts the load-more footer at once; clearing
	 * the adapter and sending the request happen one second later on handler.
	 */
	@Override
	public void onRefresh() {
		// A refresh is ignored while a load-more is pending. getCustomRoutesResult clears
		// isLoadMore on any reply, and showLoadFailMsg clears it on a failure.
		if (isLoadMore) {
			return;
		}

		requestType = REFRESH;
		isFirst = true;
		retryLoad = false;
		startPage = 0;
		endPage = 10;
		lstRoutes.clear();
		mCustomRouteAdapter.stopMore();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mCustomRouteAdapter.clear();
				getRoutes();
			}
		}, 1000);

	}

	/**
	 * Moves the window to the next page, or keeps it when the error footer set retryLoad. Example:
	 * after a refresh (0, 10), the first call gives (11, 20) and the next (21, 30); a retry after
	 * a failed (21, 30) asks for (21, 30) again.
	 */
	@Override
	public void onLoadMore() {

		requestType = LOADMORE;
		// Blocks onRefresh until a reply or failure arrives.
		isLoadMore = true;
		if (retryLoad) {
			retryLoad = false;
		} else if (isFirst) {
			startPage = startPage + 11;
			endPage = endPage + 10;
			isFirst = false;
		} else {
			startPage = startPage + 10;
			endPage = endPage + 10;
		}

		// Emptied so that a reply with an error code does not append the previous page a second
		// time.
		lstRoutes.clear();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getRoutes();
			}
		}, 1000);
	}


	/**
	 * Shows the loading dialog before refreshing. If a load-more is pending, onRefresh returns at
	 * once and the dialog stays up until that reply dismisses it.
	 */
	private void refreshData(){

		showProgressDialog(mContext.getResources().getString(R.string.loading));
		onRefresh();
	}

	/**
	 * Created in init and refilled by initTimePicker; the three lists below hold years, months per
	 * year, and days per month per year, indexed like the picker wheels.
	 */
	private OptionsPickerView pvOptions;
	private ArrayList<String> options1Items = new ArrayList<>();
	private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
	private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
	/**
	 * Runs the delayed list reloads on the thread that created this controller.
	 */
	private Handler handler = new Handler();
	private boolean isLoadMore = false;

	/**
	 * Builds year, month and day lists from nowDate up to 365 days later, so only today and later
	 * dates can be picked. Example: if today is day 10 of month 6 in year Y, the years are Y and
	 * Y+1. Y offers months 6 to 12, with month 6 starting at day 10; Y+1 offers months 1 to 6,
	 * with month 6 ending on the day of month reached 365 days later.
	 */
	private void initTimePicker() {
		// Copies nowDate's year, month and day, then adds 365 days to get the last date that can
		// be picked.
		Calendar nextYearNow = Calendar.getInstance();
		nextYearNow.set(Calendar.YEAR, nowDate.get(Calendar.YEAR));
		nextYearNow.set(Calendar.MONTH, nowDate.get(Calendar.MONTH));
		nextYearNow.set(Calendar.DAY_OF_YEAR, nowDate.get(Calendar.DAY_OF_YEAR));
		nextYearNow.add(Calendar.DAY_OF_YEAR,365);

		options1Items.clear();
		options2Items.clear();
		options3Items.clear();
		// Adding 365 days to the first day of a leap year stays in that year; only one year is
		// offered then.
		if((nextYearNow.get(Calendar.YEAR) - nowDate.get(Calendar.YEAR)) > 0){
			for(int i=0; i<=(nextYearNow.get((Calendar.YEAR)) - nowDate.get(Calendar.YEAR)); i++){
				options1Items.add((nowDate.get(Calendar.YEAR)+i)+"");
			}

		}else{
			options1Items.add(nowDate.get(Calendar.YEAR)+"");
		}

		for(int i=0; i<options1Items.size(); i++){
			ArrayList<String> monthList = new ArrayList<>();
			// The first year starts at the current month (Calendar months are 0-based, hence the
			// +1). The last year ends at the end date's month, and any year between gets all 12;
			// with a single year, only this first branch applies.
			if(i == 0){
				for(int j=0; j<=(12-(nowDate.get(Calendar.MONTH)+1)); j++){
					monthList.add((nowDate.get(Calendar.MONTH)+1+j)+"");
				}

			}else if(i == (options1Items.size()-1)){
				for(int j=0; j<nextYearNow.get(Calendar.MONTH) +1; j++){
					monthList.add((j+1)+"");
				}
			}else{
				for(int j=0; j<12; j++){
					monthList.add((j+1)+"");
				}
			}

			options2Items.add(monthList);
		}

		for(int i=0; i<options2Items.size(); i++){
			ArrayList<ArrayList<String>> dayList = new ArrayList<>();
			if(i == 0){

				for(int j=0; j<options2Items.get(i).size(); j++){
					ArrayList<String> dList = new ArrayList<>();
					// The current month starts at today's day. Later months use their full length
					// from Utils.getMouthDay, called with the same year and the 1-based month.
					if(j == 0) {
						for(int k=nowDate.get(Calendar.DAY_OF_MONTH); k<=Utils.getMouthDay(nowDate.get(Calendar.YEAR), (nowDate.get(Calendar.MONTH)+1)); k++){
							dList.add(k+"");
						}
					}else{
						for(int k=1; k<=Utils.getMouthDay(nowDate.get(Calendar.YEAR), (nowDate.get(Calendar.MONTH)+1+j)); k++){
							dList.add(k+"");
						}
					}
					dayList.add(dList);
				}

				if(dayList.size() != 0){
					options3Items.add(dayList);
				}
			}else if(i == options2Items.size()-1){
				for(int j=0; j<options2Items.get(i).size(); j++){
					ArrayList<String> dList = new ArrayList<>();
					// Only the final month of the last year is cut off at the end date's day.
					if(j == options2Items.get(i).size()-1) {
						for(int k=1; k<=nextYearNow.get(Calendar.DAY_OF_MONTH); k++){
							dList.add(k+"");
						}
					}else{
						int month = Integer.parseInt(options2Items.get(i).get(j));
						for(int k=1; k<=Utils.getMouthDay(nextYearNow.get(Calendar.YEAR), month); k++){
							dList.add(k+"");
						}
					}
					dayList.add(dList);
				}
				if(dayList.size() != 0){
					options3Items.add(dayList);
				}
			}else{
				// Years between the first and last use nowDate's year plus the index when taking
				// month lengths.
				for(int j=0; j<options2Items.get(i).size(); j++){
					ArrayList<String> dList = new ArrayList<>();

					int month = Integer.parseInt(options2Items.get(i).get(j));
					for(int k=1; k<=Utils.getMouthDay(nowDate.get(Calendar.YEAR)+i, month); k++){
						dList.add(k+"");
					}
					dayList.add(dList);
				}
				if(dayList.size() != 0){
					options3Items.add(dayList);
				}
			}

		}

		//三级联动效果
		pvOptions.setPicker(options1Items, options2Items, options3Items, true);
		//设置选择的三级单位
		pvOptions.setLabels(mContext.getResources().getString(R.string.pickerview_year), mContext.getResources().getString(R.string.pickerview_month), mContext.getResources().getString(R.string.pickerview_day));
		pvOptions.setTitle(mContext.getResources().getString(R.string.select_time));

		pvOptions.setTvTitleSize(15);
		// No wheel wraps around, so the ends of the lists bound the range; the default selection
		// 0, 0, 0 is today.
		pvOptions.setCyclic(false, false, false);
		//设置默认选中的三级项目

		pvOptions.setSelectOptions(0, 0, 0);
		//监听确定选择按钮
		pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			// Turns the wheel indexes back into a date through the same lists. Example: with month
			// 6 first, indexes (0, 1, 4) read year Y, month string 7 (set as Calendar month 6) and
			// day 5.
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {

				int year = Integer.parseInt(options1Items.get(options1));
				int month = Integer.parseInt(options2Items.get(options1).get(option2)) - 1;
				int day = Integer.parseInt(options3Items.get(options1).get(option2).get(options3));

				mUseDate.set(Calendar.YEAR,year);
				mUseDate.set(Calendar.MONTH,month);
				mUseDate.set(Calendar.DAY_OF_MONTH,day);

				mTvDate.setText(formart.format(mUseDate.getTime()));

				if(isShowBack()) {
					UiUtils.setVisible(mLlBack);
				} else {
					UiUtils.setInvisible(mLlBack);
				}
				refreshData();
			}
		});

	}


	/**
	 * Creates the presenter, adapter and picker and wires up the list callbacks; the rest of the
	 * class depends on these objects, so it runs once from onCreatedView.
	 */
	private void init() {
		mRouteViewControllerPresenterImpl = new RouteViewControllerPresenterImpl(this);


		mRlRoute.setLayoutManager(new LinearLayoutManager(mContext));
		mCustomRouteAdapter = new CustomRouteAdapter(mContext);
		mCustomRouteAdapter.setFlag(SHOWALLSTATIONFLAG);
		mRlRoute.setLayoutManager(new LinearLayoutManager(mContext));
		mRlRoute.setAdapterWithProgress(mCustomRouteAdapter);
		// The load-more footer calls onLoadMore on this controller.
		mCustomRouteAdapter.setMore(R.layout.view_more, this);
		mCustomRouteAdapter.setError(R.layout.view_error).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the error footer keeps the current window and resumes loading, so
				// onLoadMore asks for the same page again.
				retryLoad = true;
				mCustomRouteAdapter.resumeMore();
			}
		});
		mRlRoute.setRefreshListener(this);

		mCustomRouteAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {

				// The adapter's rows are read at tap time, so the position matches what is on
				// screen; -1 or an out-of-range position is ignored.
				lstAllRoutes = mCustomRouteAdapter.getAllData();
				if (position != -1 && position < lstAllRoutes.size()) {
					showProgressDialog(mContext.getResources().getString(R.string.loading));

					// The route is posted as a sticky event before its stations are requested, so
					// it is already in place when getCustomRouteStationsResult opens the detail
					// activity.
					EventBus.getDefault().postSticky(lstAllRoutes.get(position));

					mRouteViewControllerPresenterImpl.loadGetCustomRouteStations(initGetCustomRouteStations(lstAllRoutes.get(position)));
				}
			}
		});

		formart = new SimpleDateFormat("yyyy-MM-dd");
		mUseDate = Calendar.getInstance();
		// Both start at the current moment; mUseDate moves with the date controls while nowDate
		// stays fixed.
		nowDate = Calendar.getInstance();


		mTvDate.setText(formart.format(mUseDate.getTime()));
		pvOptions = new OptionsPickerView<>(mContext);
		// Five fixed tabs are added, each with the launcher icon; no selection listener is set on
		// mTabLayout here.
		mTabLayout.addTab(mTabLayout.newTab().setText("选项卡一").setIcon(R.drawable.ic_launcher));
		mTabLayout.addTab(mTabLayout.newTab().setText("选项卡二").setIcon(R.drawable.ic_launcher));
		mTabLayout.addTab(mTabLayout.newTab().setText("选项卡三").setIcon(R.drawable.ic_launcher));
		mTabLayout.addTab(mTabLayout.newTab().setText("选项卡四").setIcon(R.drawable.ic_launcher));
		mTabLayout.addTab(mTabLayout.newTab().setText("选项卡五").setIcon(R.drawable.ic_launcher));

	}

	/**
	 * Public way to reload, identical to a pull-to-refresh, so it is ignored while a load-more is
	 * pending.
	 */
	public void getRouteData(){
		onRefresh();
	}

	private void getRoutes(){
		mRouteViewControllerPresenterImpl.loadGetCustomRoutes(initGetCustomRoutes());
	}

	/**
	 * Builds the routes query from the current filters: an empty adcode when no start or end city
	 * is set, mUseDate as the travel date, and the startPage/endPage window.
	 */
	private GetCustomRoutes initGetCustomRoutes()
	{
		GetCustomRoutes getCustomRoutes = new GetCustomRoutes();
		if(mLoginInfo!=null)
		{
			getCustomRoutes.setPhone(mLoginInfo.getPhone());
			getCustomRoutes.setToken(mLoginInfo.getToken());
		}else{
			getCustomRoutes.setPhone("");
			getCustomRoutes.setToken("");
		}


		getCustomRoutes.setSig("");
		if (locationCity != null)
		{
			getCustomRoutes.setSadcode(locationCity.adcode);
		}else
		{
			getCustomRoutes.setSadcode("");
		}

		if(endCity != null){
			getCustomRoutes.setDadcode(endCity.adcode);
		} else {
			getCustomRoutes.setDadcode("");
		}

		getCustomRoutes.setRouteType("5");

		getCustomRoutes.setOptcode(Api.OptCode);
		getCustomRoutes.setSdate(formart.format(mUseDate.getTime()));
		getCustomRoutes.setsNum(startPage);
		getCustomRoutes.seteNum(endPage);

		getCustomRoutes.setTime(Utils.getUTCTimeStr());
		getCustomRoutes.setSpeed("");
		getCustomRoutes.setDirection(1);
		getCustomRoutes.setLat(0);
		getCustomRoutes.setLng(0);
		getCustomRoutes.setAddress("");

		return  getCustomRoutes;
	}

	/**
	 * Builds the stations query for one route from its id and name, with empty login fields when
	 * no one is logged in.
	 */
	private GetCustomRouteStations initGetCustomRouteStations(GetCustomRoutesResult.Routes routes)
	{
		GetCustomRouteStations getCustomRouteStations = new GetCustomRouteStations();
		if(mLoginInfo!=null)
		{
			getCustomRouteStations.setPhone(mLoginInfo.getPhone());
			getCustomRouteStations.setToken(mLoginInfo.getToken());
		}else{
			getCustomRouteStations.setPhone("");
			getCustomRouteStations.setToken("");
		}

		getCustomRouteStations.setOptcode(Api.OptCode);
		getCustomRouteStations.setRid(routes.getRid());
		getCustomRouteStations.setRname(routes.getRName());
		getCustomRouteStations.setSig("");
		getCustomRouteStations.setTime(Utils.getUTCTimeStr());
		getCustomRouteStations.setSpeed("");
		getCustomRouteStations.setDirection(1);
		getCustomRouteStations.setLat(0);
		getCustomRouteStations.setLng(0);
		getCustomRouteStations.setAddress("");

		return getCustomRouteStations;
	}

	/**
	 * Holds only the page being processed; lstAllRoutes below is the adapter snapshot taken at the
	 * last item tap.
	 */
	private List<GetCustomRoutesResult.Routes> lstRoutes = new ArrayList<>();
	private List<GetCustomRoutesResult.Routes> lstAllRoutes = new ArrayList<>();


	/**
	 * Applies lstRoutes to the adapter and then toggles the empty view. A REFRESH replaces all
	 * rows and a LOADMORE appends. After a failed load it only pauses the load-more footer and
	 * leaves the rows as they are.
	 */
	private void setData() {

		if (requestType == REFRESH) {
			if (!hasNetWork) {
				mCustomRouteAdapter.pauseMore();
				return;
			}

			mCustomRouteAdapter.clear();
			mCustomRouteAdapter.addAll(lstRoutes);

		} else if (requestType == LOADMORE) {
			if (!hasNetWork) {
				mCustomRouteAdapter.pauseMore();
				return;
			}
			mCustomRouteAdapter.addAll(lstRoutes);

		}
		// The rows shown, not just the last page, decide between the list and mIncludeNone.
		if(mCustomRouteAdapter.getAllData() == null || mCustomRouteAdapter.getAllData().size() == 0) {
			UiUtils.setVisible(mIncludeNone);
			UiUtils.setGone(mRlRoute);
		} else {
			UiUtils.setVisible(mRlRoute);
			UiUtils.setGone(mIncludeNone);
		}
	}

	/**
	 * Tells whether mUseDate is a later day than nowDate by comparing year, then month, then day
	 * of month; a true result also makes mLlBack visible. Example: same year and month, with
	 * mUseDate on day 12 and today on day 11, gives true; day 11 gives false, so the back arrow
	 * hides on today.
	 */
	private boolean isShowBack() {
		boolean isShowBack = false;
		if(mUseDate.get(Calendar.YEAR) < nowDate.get(Calendar.YEAR)) {
			return isShowBack;
		} else {
			if(mUseDate.get(Calendar.YEAR) > nowDate.get(Calendar.YEAR)) {
				UiUtils.setVisible(mLlBack);
				isShowBack = true;
				return isShowBack;
			}
		}

		if(mUseDate.get(Calendar.MONTH) < nowDate.get(Calendar.MONTH)) {
			return isShowBack;
		}else{
			if(mUseDate.get(Calendar.MONTH) > nowDate.get(Calendar.MONTH)) {
				UiUtils.setVisible(mLlBack);
				isShowBack = true;
				return isShowBack;
			}
		}

		if(mUseDate.get(Calendar.DAY_OF_MONTH) <= nowDate.get(Calendar.DAY_OF_MONTH)) {
			return isShowBack;
		} else {
			if(mUseDate.get(Calendar.DAY_OF_MONTH) > nowDate.get(Calendar.DAY_OF_MONTH)) {
				UiUtils.setVisible(mLlBack);
				isShowBack = true;
				return isShowBack;
			}
		}

		return isShowBack;
	}
}
