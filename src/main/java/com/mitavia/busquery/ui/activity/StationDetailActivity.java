/*
 * Shows the routes that serve one station and keeps them fresh while the screen is in front. A
 * Timer started in onResume fires at once and then every 10 seconds, posting a message that
 * mHandler turns into a station-route request on the main thread; onPause cancels it.
 * OnHttpResponse replaces the adapter's list when a non-empty result arrives, and an error on the
 * first response stops polling until retry restarts it. Tapping a route opens its stop list, and
 * the from and to rows start a transfer search with this station filled in.
 */
package com.mitavia.busquery.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.mitavia.baselibrary.util.app.ActivityLifecycleHelper;
import com.mitavia.baselibrary.util.app.ActivityUtils;
import com.mitavia.baselibrary.util.common.CollectionUtils;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.bean.stationroute.GetStationRoute;
import com.mitavia.busbaselibrary.net.bean.stationroute.GetStationRouteResult;
import com.mitavia.busbaselibrary.net.task.BusHttpRequestTask;
import com.mitavia.busbaselibrary.ui.activity.NetBackableBaseActivity;
import com.mitavia.busquery.R;
import com.mitavia.busquery.ui.adapter.AdapterClickListener;
import com.mitavia.busquery.ui.adapter.StationDetailAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 站点详情
 */
public class StationDetailActivity extends NetBackableBaseActivity implements
		View.OnClickListener {

	private RecyclerView mRlRoute;
	private LinearLayout mLlFrom;
	private LinearLayout mLlTo;
	/**
	 * The station passed in under the "item" extra; its name is both the title and the query sent
	 * to the server, so the starting intent must carry it.
	 */
	private Route mRoute;
	/**
	 * Shared with the adapter: updates clear and refill this same list object, so the adapter sees
	 * them after notifyDataSetChanged.
	 */
	private List<GetStationRouteResult.ResultBean.RoutesBean> lstRoute;
	private StationDetailAdapter mStationDetailAdapter;
	private Timer mTimer;
	private TimerTask taskFlushRoute;// 10秒刷新一次
	/**
	 * True until the first response of any kind arrives; OnHttpResponse clears it at the end, so
	 * only an error on the very first reply stops polling.
	 */
	private boolean isFirstGet = true;// 区分自动请求

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.busquery_activity_stationdetail);
		findViewById();
		setOnClickListener();
		init();
	}

	private void findViewById() {
		mRlRoute = (RecyclerView) findViewById(R.id.busquery_rl_route);
		mLlFrom = (LinearLayout) findViewById(R.id.busquery_ll_from);
		mLlTo = (LinearLayout) findViewById(R.id.busquery_ll_to);
	}

	private void setOnClickListener() {
		mLlFrom.setOnClickListener(this);
		mLlTo.setOnClickListener(this);
	}

	private void init() {
		setOnRetryClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry restarts polling, which sends a request straight away because the first
				// timer run has no delay.
				startTimer();
			}
		});

		mRoute = (Route) getIntent().getSerializableExtra("item");
		setTitle(mRoute.getName());
		lstRoute = new ArrayList<>();
		mStationDetailAdapter = new StationDetailAdapter(this, lstRoute);
		mStationDetailAdapter.setOnItemClickListener(new AdapterClickListener() {
			@Override
			public void onItemClick(View view, int postion) {
				// Converts the clicked server row into a Route of type 0 carrying name, id,
				// direction and end-point names, which RouteStationActivity receives under "item";
				// the station name goes along as "searchstationname".
				Route route = new Route();
				route.setType(0);
				route.setName(lstRoute.get(postion).getRname());
				route.setRid(lstRoute.get(postion).getRid());
				route.setUpDown(lstRoute.get(postion).getUpDown());
				route.setFstName(lstRoute.get(postion).getFstName());
				route.setLstName(lstRoute.get(postion).getLstName());
				Intent intent = new Intent(StationDetailActivity.this,
						RouteStationActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("item", route);
				bundle.putString("searchstationname", mRoute.getName());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		mRlRoute.setAdapter(mStationDetailAdapter);
		mRlRoute.setLayoutManager(new LinearLayoutManager(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Polling runs only between onResume and onPause, so no requests go out while the screen
		// is hidden.
		startTimer();
	}

	@Override
	public void onPause() {
		super.onPause();
		stopTimer();
	}

	/**
	 * 请求站点路线
	 */
	private void requestStationRoute() {
		GetStationRoute data = new GetStationRoute();
		data.setStaName(mRoute.getName());
		BusHttpRequestTask.requestStationRoute(mHttpRequestTask, data);
	}

	public void startTimer() {
		// The null check keeps onResume and retry from scheduling a second timer; stopTimer nulls
		// both fields, so a later call builds a fresh Timer, since a cancelled one cannot be
		// scheduled again.
		if (mTimer == null) {
			mTimer = new Timer();
			taskFlushRoute = new TimerTask() {

				@Override
				public void run() {
					// TimerTask.run runs on the Timer's own thread, so the request is handed to
					// mHandler instead of being made here.
					Message message = new Message();
					message.what = 0;
					mHandler.sendMessage(message);
				}
			};
			mTimer.scheduleAtFixedRate(taskFlushRoute, 0, 10 * 1000);
		}
	}

	private void stopTimer() {
		if (taskFlushRoute != null) {
			taskFlushRoute.cancel();
			taskFlushRoute = null;
		}

		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * Created with no Looper argument while the activity is built on the main thread, so
	 * handleMessage runs there; what 0 is the only message it acts on.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				requestStationRoute();
			}
		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.busquery_ll_from) {
			// 关闭已打开的搜索界面
			if (ActivityLifecycleHelper.getActivityLifecycleHelper()
					.isExitActivity(
							ActivityUtils.getClassPackage(SearchActivity.class))) {
				if (ActivityLifecycleHelper.getActivityLifecycleHelper().getActivity(SearchActivity.class) != null) {
					Activity activity = ActivityLifecycleHelper.getActivityLifecycleHelper().getActivity(SearchActivity.class);
					ActivityLifecycleHelper.getActivityLifecycleHelper().finishActivity(activity);
				}
			}

			Intent intent = new Intent(this, TransferSearchActivity.class);
			Bundle bundle = new Bundle();
			// This station becomes the trip's start under "start"; the "to" branch passes it as
			// "end" instead.
			bundle.putSerializable("start", mRoute);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (id == R.id.busquery_ll_to) {
			// 关闭已打开的搜索界面
			if (ActivityLifecycleHelper.getActivityLifecycleHelper()
					.isExitActivity(
							ActivityUtils.getClassPackage(SearchActivity.class))) {
				if (ActivityLifecycleHelper.getActivityLifecycleHelper().getActivity(SearchActivity.class) != null) {
					Activity activity = ActivityLifecycleHelper.getActivityLifecycleHelper().getActivity(SearchActivity.class);
					ActivityLifecycleHelper.getActivityLifecycleHelper().finishActivity(activity);
				}
			}

			Intent intent1 = new Intent(this, TransferSearchActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("end", mRoute);
			intent1.putExtras(bundle1);
			startActivity(intent1);
		}
	}

	@Override
	public void OnHttpResponse(String url, String requestCode, String entityData) {
		super.OnHttpResponse(url, requestCode, entityData);
		dismissProgressDialog();
		switch (requestCode) {
		case "BUS_STATIONROUTE":
			GetStationRouteResult getResult = JsonUtil.fromJson(entityData,
					GetStationRouteResult.class);
			// The list is replaced only for state 0 with a non-empty route list; any other reply
			// leaves the previous routes on screen.
			if (getResult.getState() == 0
					&& getResult.getResult() != null
					&& !CollectionUtils.isEmpty(getResult.getResult()
							.getRoutes())) {
				showContent();
				lstRoute.clear();
				lstRoute.addAll(getResult.getResult().getRoutes());
				mStationDetailAdapter.notifyDataSetChanged();
			}
			break;
		case "UI_REQUEST_NET_ERROR":
			// Both error codes stop polling only when they answer the first request, so a later
			// failed refresh leaves the timer running.
			if (isFirstGet) {
				stopTimer();
			}
			break;
		case "UI_REQUEST_ERROR":
			if (isFirstGet) {
				stopTimer();
			}
			break;
		default:
			break;
		}
		isFirstGet = false;
	}
}
