/*
 * Shows the lease cars available for a rental request and lets the user narrow them with a price
 * and brand filter, then pick one to get a price estimate. The request comes from a sticky
 * GetLeaseCars event. The order draft comes from a sticky GenerateLeaseOrder event, whose fields
 * init copies into the estimate request. The cars response fills an unfiltered list and a sorted
 * display list, and it also builds the brand list for a newly created FilterPopupWindow. Choosing
 * a car sends the estimate request. Its response is posted sticky together with the order draft
 * before GenerateLeaseOrderActivity starts.
 */
package com.cymelio.passenger.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.SelectRentCarAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.Filter;
import com.cymelio.passenger.bean.requestbean.GenerateLeaseOrder;
import com.cymelio.passenger.bean.requestbean.GetLeaseCars;
import com.cymelio.passenger.bean.requestbean.GetLeaseEstimateInfo;
import com.cymelio.passenger.bean.resultbean.GetLeaseCarsResult;
import com.cymelio.passenger.bean.resultbean.GetLeaseEstimateInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.widget.filter.base.PopClickListener;
import com.cymelio.passenger.widget.filter.view.FilterPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectRentCarActivity extends BackableBaseActivity implements OnHttpResponseListener, SelectRentCarAdapter.MyItemClickListener, PopClickListener {
    @BindView(R.id.rlRentCar)
    RecyclerView mRlRentCar;
    public HttpRequestTask mHttpRequestTask;
    private int type = 1;
    /**
     * Cars actually shown; init hands this same list to the adapter, so it is only ever cleared
     * and refilled in place before notifying the adapter. Holds the sorted, possibly filtered
     * view.
     */
    private List<GetLeaseCarsResult.Cars> lstRentCar = new ArrayList<>();
    /**
     * Unfiltered copy of the last successful server result, in server order; each filter run
     * rebuilds lstRentCar from it.
     */
    private List<GetLeaseCarsResult.Cars> lstGetRentCar = new ArrayList<>();
    private SelectRentCarAdapter mSelectRentCarAdapter;
    private GetLeaseCarsResult getLeaseCarsResult;
    private GetLeaseEstimateInfo mGetLeaseEstimateInfo = new GetLeaseEstimateInfo();
    private GenerateLeaseOrder mGenerateLeaseOrder;
    private GetLeaseEstimateInfoResult mGetLeaseEstimateInfoResult;
    /**
     * Shared with the popup. A price of -1 means that bound is unset, and an empty brand means any
     * brand.
     */
    private Filter mFilter;
    private FilterPopupWindow popupWindow;
    @BindView(R.id.main)
    View main;
    /**
     * Orders cars by getRentad ascending; created on the first cars response and reused after.
     */
    private Comparator<GetLeaseCarsResult.Cars> comparator;
    @BindView(R.id.llNoneCar)
    LinearLayout mLlNoneCar;
    /**
     * Distinct getBtype values in first-seen order; empty until cars load, which is what disables
     * the filter button below.
     */
    private List<String> mBrandLst = new ArrayList<>();
    public static final int REQUEST_FILTER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectrentcar);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.rent_selectcar_title));
        setRightTextVisibility(View.VISIBLE);
        setRightTextContent(getResources().getString(R.string.rent_selectcar_filter));
        setRightTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a non-empty cars response arrives there is nothing to filter by, so only
                // an error toast is shown.
                if (mBrandLst == null || mBrandLst.size() == 0) {
                    UiUtils.show(SelectRentCarActivity.this, getResources().getString(R.string.rent_err));
                } else {
                    // The filter is reset to no bounds before each popup, so a previous choice
                    // does not carry over into the next one.
                    mFilter.setMaxprice(-1);
                    mFilter.setMinprice(-1);
                    mFilter.setBrand("");
                    popupWindow.showFilterPopup(main);
                    popupWindow.setPopClickListener(SelectRentCarActivity.this);
                }
            }
        });
        // init must run first because it creates mHttpRequestTask and the adapter that the
        // listener call and the response handler use.
        init();
        mHttpRequestTask.setOnHttpResponseListener(this);
        getLeaseCars();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers this activity for responses each time it returns to the foreground, not
        // only on creation.
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    @Override
    public void onItemClick(int p) {
        if (lstRentCar == null || lstRentCar.size() == 0)
            return;
        // p is a position in lstRentCar, the sorted or filtered list the adapter shows, not in the
        // raw server list. The same car id goes into both the estimate request and the order
        // draft.
        mGetLeaseEstimateInfo.setCartype(lstRentCar.get(p).getId());
        mGenerateLeaseOrder.setCartype(lstRentCar.get(p).getId());
        getLeaseEstimateInfo();
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String response) {
        // Every response closes the progress dialog first, including errors and estimate replies,
        // which never opened one.
        dismissProgressDialog();
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            LoggerUtil.LogI(getResources().getString(R.string.connect_server_failed));
            return;
        }
        switch (requestCode) {
            case BUS_REQUEST_GETLEASECARS:
                LoggerUtil.LogI(getString(R.string.getleasecars) + response);
                getLeaseCarsResult = (GetLeaseCarsResult) JsonUtil.fromJson(response, GetLeaseCarsResult.class);
                // A non-zero error number leaves both lists and the brand list as they were.
                if (getLeaseCarsResult.getErrNo() != 0) {
                    return;
                }
                // Both lists are cleared even when the result has no cars, so an empty result
                // empties the screen.
                lstRentCar.clear();
                lstGetRentCar.clear();
                if (getLeaseCarsResult.getCars() != null && getLeaseCarsResult.getCars().size() != 0) {
                    lstRentCar.addAll(getLeaseCarsResult.getCars());
                    lstGetRentCar.addAll(getLeaseCarsResult.getCars());
                }
                if (comparator == null) {
                    comparator = new Comparator<GetLeaseCarsResult.Cars>() {
                        @Override
                        public int compare(GetLeaseCarsResult.Cars cars, GetLeaseCarsResult.Cars t1) {
                            return Double.compare(cars.getRentad(), t1.getRentad());
                        }
                    };
                }
                // Only the display list is sorted; lstGetRentCar keeps server order and is
                // re-sorted when the filter is cleared.
                Collections.sort(lstRentCar, comparator);
                if (mSelectRentCarAdapter != null)
                    mSelectRentCarAdapter.notifyDataSetChanged();
                mBrandLst.clear();
                if (getLeaseCarsResult.getCars() != null) {
                    for (GetLeaseCarsResult.Cars cars : getLeaseCarsResult.getCars()) {
                        // contains keeps each brand once: btypes X, Y, X give [X, Y].
                        if (!mBrandLst.contains(cars.getBtype())) {
                            mBrandLst.add(cars.getBtype());
                        }
                    }
                }
                // A new popup is built on every successful load so it shows the current brand list
                // and writes into the shared mFilter.
                popupWindow = new FilterPopupWindow(this, mBrandLst, mFilter);
                break;
            case BUS_REQUEST_GETLEASEESTIMATEINFO:
                LoggerUtil.LogI(getString(R.string.getleaseestimateinfo) + response);
                mGetLeaseEstimateInfoResult = (GetLeaseEstimateInfoResult) JsonUtil.fromJson(response, GetLeaseEstimateInfoResult.class);
                // Both objects are posted sticky so they stay on the bus after this screen starts
                // the next one.
                EventBus.getDefault().postSticky(mGetLeaseEstimateInfoResult);
                EventBus.getDefault().postSticky(mGenerateLeaseOrder);
                startActivity(GenerateLeaseOrderActivity.class);
                break;
        }
    }

    @Override
    public void onPopClickListener() {
        if (popupWindow != null)
            popupWindow.dismiss();
        lstRentCar.clear();
        // With no price limits and no brand, the full list is restored and re-sorted.
        if (mFilter.getMinprice() == -1 && mFilter.getMaxprice() == -1 && StringUtil.isEmptyString(mFilter.getBrand())) {
            lstRentCar.addAll(lstGetRentCar);
            if (comparator != null)
                Collections.sort(lstRentCar, comparator);
            if (mSelectRentCarAdapter != null) {
                mSelectRentCarAdapter.notifyDataSetChanged();
                if (lstRentCar.size() == 0) {
                    UiUtils.setVisible(mLlNoneCar);
                    UiUtils.setGone(mRlRentCar);
                } else {
                    UiUtils.setGone(mLlNoneCar);
                    UiUtils.setVisible(mRlRentCar);
                }
            }
            return;
        }
        // Price bounds are inclusive and brand matching is a substring test on getBrand. Example:
        // min 100, max 300 keeps a car at 250 and drops one at 350.
        for (GetLeaseCarsResult.Cars cars : lstGetRentCar) {
            if (!StringUtil.isEmptyString(mFilter.getBrand())) {
                if (mFilter.getMaxprice() == -1) {
                    if (mFilter.getMinprice() == -1) {
                        if (cars.getBrand().contains(mFilter.getBrand())) {
                            lstRentCar.add(cars);
                        }
                    } else {
                        if (cars.getRentad() >= mFilter.getMinprice() && cars.getBrand().contains(mFilter.getBrand())) {
                            lstRentCar.add(cars);
                        }
                    }
                } else {
                    // With a max set but min still -1, the lower test is against -1.
                    if (cars.getRentad() >= mFilter.getMinprice() && cars.getRentad() <= mFilter.getMaxprice()&& cars.getBrand().contains(mFilter.getBrand())) {
                        lstRentCar.add(cars);
                    }
                }
            } else {
                if (mFilter.getMaxprice() == -1) {
                    if (mFilter.getMinprice() == -1) {
                        // Empty brand with both prices unset returned earlier, so this branch is
                        // not reached.
                        continue;
                    } else {
                        if (cars.getRentad() >= mFilter.getMinprice()) {
                            lstRentCar.add(cars);
                        }
                    }
                } else {
                    if (cars.getRentad() >= mFilter.getMinprice() && cars.getRentad() <= mFilter.getMaxprice()) {
                        lstRentCar.add(cars);
                    }
                }
            }
        }
        mSelectRentCarAdapter.notifyDataSetChanged();
        // Swaps in the empty-state layout when nothing passes the filter.
        if (lstRentCar.size() == 0) {
            UiUtils.setVisible(mLlNoneCar);
            UiUtils.setGone(mRlRentCar);
        } else {
            UiUtils.setGone(mLlNoneCar);
            UiUtils.setVisible(mRlRentCar);
        }
    }

    private void init() {
        mFilter = new Filter();
        mFilter.setMaxprice(-1);
        mFilter.setMinprice(-1);
        mFilter.setBrand("");
        mHttpRequestTask = new HttpRequestTask();
        mSelectRentCarAdapter = new SelectRentCarAdapter(this, lstRentCar);
        mSelectRentCarAdapter.setOnItemClickListener(this);
        mRlRentCar.setAdapter(mSelectRentCarAdapter);
        mRlRentCar.setLayoutManager(new LinearLayoutManager(this));
        // Without a sticky order draft, the estimate request keeps its default empty fields.
        mGenerateLeaseOrder = EventBus.getDefault().getStickyEvent(GenerateLeaseOrder.class);
        if (mGenerateLeaseOrder != null) {
            mGetLeaseEstimateInfo.setPhone(mGenerateLeaseOrder.getPhone());
            mGetLeaseEstimateInfo.setToken(mGenerateLeaseOrder.getToken());
            mGetLeaseEstimateInfo.setSig(mGenerateLeaseOrder.getSig());
            mGetLeaseEstimateInfo.setBisType(mGenerateLeaseOrder.getBisType());
            mGetLeaseEstimateInfo.setDriflag(mGenerateLeaseOrder.getDriflag());
            mGetLeaseEstimateInfo.setsTime(mGenerateLeaseOrder.getsTime());
            mGetLeaseEstimateInfo.seteTime(mGenerateLeaseOrder.geteTime());
            mGetLeaseEstimateInfo.setTgtName(mGenerateLeaseOrder.getTgtName());
            mGetLeaseEstimateInfo.setTgtPhone(mGenerateLeaseOrder.getTgtPhone());
            mGetLeaseEstimateInfo.setGetInfo(mGenerateLeaseOrder.getGetInfo());
            mGetLeaseEstimateInfo.setReturnInfo(mGenerateLeaseOrder.getReturnInfo());
            mGetLeaseEstimateInfo.setTime(mGenerateLeaseOrder.getTime());
            mGetLeaseEstimateInfo.setSpeed(mGenerateLeaseOrder.getSpeed());
            mGetLeaseEstimateInfo.setDirection(mGenerateLeaseOrder.getDirection());
            mGetLeaseEstimateInfo.setLat(mGenerateLeaseOrder.getLat());
            mGetLeaseEstimateInfo.setLng(mGenerateLeaseOrder.getLng());
            mGetLeaseEstimateInfo.setAddres(mGenerateLeaseOrder.getAddres());
        }
    }

    private void getLeaseCars() {
        // Without a sticky request no call is made. The list then stays empty and the filter
        // button only shows its error toast.
        if (EventBus.getDefault().getStickyEvent(GetLeaseCars.class) == null) {
            return;
        }
        showProgressDialog(getResources().getString(R.string.loading));
        mHttpRequestTask.requestGetLeaseCars(EventBus.getDefault().getStickyEvent(GetLeaseCars.class));
    }

    private void getLeaseEstimateInfo() {
        // No progress dialog is shown for this request.
        mHttpRequestTask.requestGetLeaseEstimateInfo(mGetLeaseEstimateInfo);
    }
}
