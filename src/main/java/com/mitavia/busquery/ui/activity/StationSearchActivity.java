/*
 * Lets the user pick one station and returns it to the caller through setResult, with the choice
 * under "item". Typing posts a delayed message to mHandler, which either shows saved history
 * (empty box) or sends a route-list query of type 1; OnHttpResponse fills the result list with
 * routes whose type is not 0. Choosing a result records it in the history table if it is not
 * already there, and choosing a history entry refreshes its time. History can be deleted one entry
 * at a time by long press or all at once, each after a confirm dialog, and refreshHistory redraws
 * it afterwards.
 */
package com.mitavia.busquery.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogConfirmListener;
import com.mitavia.baselibrary.ui.widget.edittext.ClearEditText;
import com.mitavia.baselibrary.ui.widget.statelayout.MultipleStatusView;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.baselibrary.util.display.VisibilityUtils;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.busbaselibrary.database.db.DBHelper;
import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.net.bean.routelist.GetBusRouteList;
import com.mitavia.busbaselibrary.net.bean.routelist.GetBusRouteListResult;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.task.BusHttpRequestTask;
import com.mitavia.busbaselibrary.ui.activity.NetBackableBaseActivity;
import com.mitavia.busquery.R;
import com.mitavia.busquery.ui.adapter.AdapterClickListener;
import com.mitavia.busquery.ui.adapter.HistoryAdapter;
import com.mitavia.busquery.ui.adapter.SearchResultAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选站点搜索页面
 */
public class StationSearchActivity extends NetBackableBaseActivity implements View.OnClickListener {

    private MultipleStatusView mMultipleStatusView;
	private ClearEditText mEtSearch;
	private RecyclerView mRlSearchResult;
	private LinearLayout mLlSearchTip;
	private RelativeLayout mRLHistory;
	private RecyclerView mRvHistory;
	private LinearLayout mLlDel;
	private RelativeLayout mRlPosition;
	/**
	 * Holds the raw box text, updated on every edit without waiting for the delay; OnHttpResponse
	 * drops route-list replies while it is empty.
	 */
	private String searchKey;
	private SearchResultAdapter mSearchResultAdapter;
	private List<Route> lstSearchResult;
	private DBHelper mDBHelper;
	private HistoryAdapter mHistoryAdapter;
	private List<BusHistory> lstHistory;
	/**
	 * Set from the "isincludelocation" extra; when true the "my position" row is shown.
	 */
	private boolean isIncludeLocation;
	/**
	 * Becomes true after the first edit of the box and decides whether back returns an empty
	 * choice.
	 */
	private boolean isClickEditText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.busquery_activity_stationsearch);
		setTitle(ResUtils.getString(R.string.app_name));
		findViewById();
		setOnClickListener();
		init();
	}

	private void findViewById() {
	    mMultipleStatusView = (MultipleStatusView) findViewById(R.id.ms_view);
		mEtSearch = (ClearEditText) findViewById(R.id.busquery_et_search);
		mRlSearchResult = (RecyclerView) findViewById(R.id.busquery_rl_search);
		mLlSearchTip = (LinearLayout) findViewById(R.id.busquery_ll_search_tip);
		mRLHistory = (RelativeLayout) findViewById(R.id.busquery_rl_history);
		mRvHistory = (RecyclerView) findViewById(R.id.busquery_history_rv);
		mLlDel = (LinearLayout) findViewById(R.id.busquery_ll_delall);
		mRlPosition = (RelativeLayout) findViewById(R.id.busquery_rl_position);
	}

	private void setOnClickListener() {
	    mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats whatever the box currently asks for: history when it is empty,
                // otherwise a trimmed query.
                if (StringUtils.isEmptyString(mEtSearch.getText().toString())) {
                    refreshHistory();
                } else {
                    VisibilityUtils.setGone(mLlSearchTip, mRlSearchResult);
                    requestRouteList(StringUtils.getStringTrim(mEtSearch.getText().toString()));
                }
            }
        });
		mLlDel.setOnClickListener(this);
		mRlPosition.setOnClickListener(this);
	}

	private void init() {
	    mDBHelper = DBHelper.getInstance(this);
		lstSearchResult = new ArrayList<>();
		lstHistory = new ArrayList<>();
		// initAdapter has to run before refreshHistory, which calls
		// mHistoryAdapter.notifyDataSetChanged.
		initAdapter();
		if (getIntent() != null) {
			// A "station" extra pre-fills the box and queries at once; the text watcher is
			// attached later in init, so this setText posts no delayed message and isClickEditText
			// stays false.
			if (!StringUtils.isEmptyString(getIntent().getStringExtra("station"))) {
				mEtSearch.setText(getIntent().getStringExtra("station"));
				// Puts the cursor after the last character, e.g. index 7 for a seven-letter name.
				mEtSearch.setSelection(getIntent().getStringExtra("station").length());
				VisibilityUtils.setGone(mLlSearchTip, mRlSearchResult);
				searchKey = getIntent().getStringExtra("station");
				requestRouteList(StringUtils.getStringTrim(getIntent().getStringExtra("station")));
			}

			if (!StringUtils.isEmptyString(getIntent().getStringExtra("hint"))) {
				mEtSearch.setHint(getIntent().getStringExtra("hint"));
			}
			isIncludeLocation = getIntent().getBooleanExtra("isincludelocation", false);
		}

		if (isIncludeLocation) {
			VisibilityUtils.setVisible(mRlPosition);
		} else {
			VisibilityUtils.setGone(mRlPosition);
		}

		refreshHistory();

		mEtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				searchKey = s.toString();
				isClickEditText = true;
				// 编辑框的内容发生改变之后的回调方法
				Message message = new Message();
				message.what = 0;
				message.obj = s.toString();
				// Each edit posts its own message carrying that moment's text, 250 ms later.
				// Earlier pending messages are removed, so only the last edit within that time
				// leads to a request or history refresh.
				mHandler.removeMessages(0);
				mHandler.sendMessageDelayed(message, 250);
			}
		});
	}

	private void refreshHistory() {
		lstHistory.clear();
		// Only history rows whose saved route is of type 1 or 2 are listed; rows with no route or
		// another type stay in the database but are not shown.
		for (BusHistory entity : mDBHelper.queryRouteByType(0)) {
			if (entity.getRoute() != null && (entity.getRoute().getType() == 1 || entity.getRoute().getType() == 2)) {
				lstHistory.add(entity);
			}
		}

		mHistoryAdapter.notifyDataSetChanged();
		// With no history the search tip replaces the history panel; in both branches the result
		// list is hidden.
		if (lstHistory.size() == 0) {
			VisibilityUtils.setVisible(mLlSearchTip);
			VisibilityUtils.setGone(mRlSearchResult, mRLHistory);
		} else {
			VisibilityUtils.setVisible(mRLHistory);
			VisibilityUtils.setGone(mLlSearchTip, mRlSearchResult);
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj carries the text as it was when the edit happened, not the box's current
			// text.
			String key = msg.obj.toString();
			if (StringUtils.isEmptyString(key)) {
				// Resets the status view from any earlier empty or error state before history is
				// shown again.
				mMultipleStatusView.showContent();
				refreshHistory();
			} else {
				VisibilityUtils.setGone(mLlSearchTip, mRlSearchResult);
				requestRouteList(StringUtils.getStringTrim(key));
			}
		}
	};

	private void initAdapter() {
		mSearchResultAdapter = new SearchResultAdapter(this, lstSearchResult);
		mSearchResultAdapter.setOnItemClickListener(new AdapterClickListener() {

			@Override
			public void onItemClick(View view, int postion) {
			    try {
                    // Adds the route to history with dataType 0 and type 1 only if isExitRoute
                    // reports it absent; a database failure is printed and does not stop the
                    // selection from being returned.
                    if (!mDBHelper.isExitRoute(0, lstSearchResult.get(postion))) {
                        BusHistory routeEntity = new BusHistory();
                        routeEntity.setCreateTime(DateUtils.getUTCTimeStr());
                        routeEntity.setDataType(0);
                        routeEntity.setType(1);
                        routeEntity.setRoute(lstSearchResult.get(postion));
                        routeEntity.setUrl(BusCommonParams.BUS_URL);
                        routeEntity.setCity(BusCommonParams.BUS_CITY);
                        mDBHelper.insertHistory(routeEntity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("item", lstSearchResult.get(postion));
				intent.putExtras(bundle);
				// Returns the chosen route and closes, so the caller receives it as its activity
				// result.
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		mRlSearchResult.setAdapter(mSearchResultAdapter);
		mRlSearchResult.setLayoutManager(new LinearLayoutManager(this));

		mHistoryAdapter = new HistoryAdapter(lstHistory, this);
		mHistoryAdapter.setListener(new HistoryAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int postion) {
				// Re-picking a history entry updates its stored time and returns its saved route.
				mDBHelper.updateHistoryTime(lstHistory.get(postion));
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("item", lstHistory.get(postion).getRoute());
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}

			@Override
			public void onItemLongClick(View view, int postion) {
				// Long press asks to delete just this entry (delType 0).
				delHisRecordDialog(lstHistory.get(postion), 0);
			}

		});
		mRvHistory.setAdapter(mHistoryAdapter);
		mRvHistory.setLayoutManager(new LinearLayoutManager(this));
	}

	/**
	 * 历史记录删除提示框
	 * 
	 * @param history
	 *            当前的条目
	 * @param delType
	 *            0：单条记录删除 1：查询所有记录删除
	 */
	public void delHisRecordDialog(final BusHistory history, final int delType) {
		// Closes any dialog already held in the inherited dialog field before deciding what to
		// show.
		if (dialog != null) {
			dialog.dismiss();
		}

		String message;
		if (0 == delType) {
			message = getString(R.string.busquery_sure_delete);
		} else {
			message = getString(R.string.busquery_sure_deleteall);
		}

		// With no history there is nothing to delete, so a toast replaces the dialog; this check
		// applies to both delete types.
		if (lstHistory != null && lstHistory.size() == 0) {
			ToastUtils.toast(R.string.busquery_no_history);
			return;
		}

		dialog = DialogLoader.getInstance().showConfirmDialog(this, message, new OnDialogConfirmListener() {
			@Override
			public void onDialogConfirmListener(Dialog dialog, int which) {
				dialog.dismiss();
				if (0 == delType) {
					mDBHelper.deleteHistory(history);
				} else {
					// delType 1 calls deleteAllRouteStationAddress; history is then reloaded from
					// the database so the panel and tip match its new contents.
					mDBHelper.deleteAllRouteStationAddress();
				}
				refreshHistory();

				if (0 == delType) {
					ToastUtils.toast(R.string.busquery_delete_sucess);
				} else {
					ToastUtils.toast(R.string.busquery_clear_sucess);
				}
			}
		});
		dialog.show();
	}

    @Override
    public void onBackPressed() {
        // Once the user has edited the box and left it empty, back finishes with RESULT_OK and a
        // null "item", so the caller can tell a cleared choice from a cancel; otherwise back
        // behaves normally.
        if (isClickEditText) {
            // 编辑框为空时返回空结果
            if (StringUtils.isEmptyString(mEtSearch.getText().toString())) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", null);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.busquery_ll_delall) {
			// Delete-all passes no history entry, since delType 1 does not use it.
			delHisRecordDialog(null, 1);
		} else if (id == R.id.busquery_rl_position) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The position row returns a Route carrying only the localized "my position" name,
			// with no id or type set here.
			Route route = new Route();
			route.setName(ResUtils.getString(R.string.busquery_my_position));
			bundle.putSerializable("item", route);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onDestroy() {
		// Removes pending delayed messages so no query or history refresh runs after the activity
		// is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void OnHttpResponse(String url, String requestCode, String entityData) {
		super.OnHttpResponse(url, requestCode, entityData);
		switch (requestCode) {
		case "BUS_ROUTEWORK":
			// A reply that arrives after the box was cleared is ignored, so it cannot cover the
			// history view.
			if (StringUtils.isEmptyString(searchKey)) {
				break;
			}
			GetBusRouteListResult getResult = JsonUtil.fromJson(entityData, GetBusRouteListResult.class);
			if (getResult.getState() == 0) {
				// State 0 with zero routes shows the empty view; otherwise the list is rebuilt
				// without type-0 routes. A failed state shows the server's info text, or a generic
				// error when that text is empty.
				if (getResult.getResult().getResult().size() == 0) {
                    mMultipleStatusView.showEmpty();
				} else {
				    mMultipleStatusView.showContent();
					VisibilityUtils.setVisible(mRlSearchResult);
					lstSearchResult.clear();
					for (Route route : getResult.getResult().getResult()) {
					    if (route.getType() != 0) {
                            lstSearchResult.add(route);
                        }
                    }
                    mSearchResultAdapter.notifyDataSetChanged();
				}
			} else {
				if (!StringUtils.isEmptyString(getResult.getInfo())) {
				    mMultipleStatusView.showEmpty(getResult.getInfo());
				} else {
				    mMultipleStatusView.showEmpty(ResUtils.getString(com.mitavia.busbaselibrary.R.string.getdata_err));
				}
			}
			break;
		case "UI_REQUEST_ERROR":
			// Both network error codes are handled the same way: close any progress dialog and
			// offer a retry through the status view.
			dismissProgressDialog();
			mMultipleStatusView.showNoNetwork(ResUtils.getString(com.mitavia.busbaselibrary.R.string.net_err_refresh));
			break;
		case "UI_REQUEST_NET_ERROR":
			dismissProgressDialog();
			mMultipleStatusView.showNoNetwork(ResUtils.getString(com.mitavia.busbaselibrary.R.string.net_err_refresh));
			break;
		default:
			break;
		}
	}

	@Override
	public void onDialogConfirmListener(Dialog dialog, int which) {
		super.onDialogConfirmListener(dialog, which);
		// When the base class's confirm dialog belongs to a route-list request, confirming sends
		// the query again with the current searchKey.
		if (StringUtils.isEqualsString(requestCode, "BUS_ROUTEWORK")) {
			requestRouteList(searchKey);
		}
	}

	private void requestRouteList(String key) {
		GetBusRouteList data = new GetBusRouteList();
		data.setContent(key);
		// Queries always use type 1 with the given text as content.
		data.setType(1);
		BusHttpRequestTask.requestRouteList(mHttpRequestTask, data);
	}
}
