/*
 * Lets the user pick a city from a server-supplied list and hands the chosen CityBean back to the
 * calling activity. onCreate requests the list through BusHttpRequestTask, and the reply arrives
 * in OnHttpResponse. That handler rebuilds lstAllCity, which always starts with a "locate"
 * placeholder row, sorts it by first pinyin letter, and rebuilds the letter sidebar. Typing in the
 * search box filters lstAllCity into lstCityResult. onLocationChanged stores the device position
 * so the locate row can be matched against the server list. Every successful pick ends in
 * changeUrlDialog, which sets RESULT_OK and finishes.
 */
package com.mitavia.busquery.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogConfirmListener;
import com.mitavia.baselibrary.ui.widget.edittext.ClearEditText;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.baselibrary.util.net.NetworkUtils;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.busbaselibrary.net.bean.cityserinfo.GetCitySerInfo;
import com.mitavia.busbaselibrary.net.bean.cityserinfo.GetCitySerInfoResult;
import com.mitavia.busbaselibrary.net.task.BusHttpRequestTask;
import com.mitavia.busbaselibrary.ui.activity.NetBackableBaseActivity;
import com.mitavia.busquery.R;
import com.mitavia.busquery.ui.widgets.letterView.adapter.CityListAdapter;
import com.mitavia.busquery.ui.widgets.letterView.adapter.ResultListAdapter;
import com.mitavia.busquery.ui.widgets.letterView.bean.CityBean;
import com.mitavia.busquery.ui.widgets.letterView.view.LetterListView;
import com.cymelio.passenger.utils.PingYinUtil;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc：切换网络
 */

public class ChangeNetUrlActivity extends NetBackableBaseActivity {
    private ClearEditText mEtSearch;
    private ListView mCityContainer;
    private ListView mSearchResult;
    private LetterListView mLetterContainer;
    private TextView mTvNoResult;
    private ResultListAdapter mResultListAdapter;
    private CityListAdapter mCityListAdapter;
    private Dialog mChangeUrlDialog;

    /**
     * Last parsed city-list response, null until the first reply arrives; the locate row's click
     * handler reads it again to match the located city.
     */
    private GetCitySerInfoResult mGetCitySerInfoResult;
    /**
     * Null until the first location callback; the locate-row handler checks for this and shows an
     * error toast instead of matching.
     */
    private PositionEntity locationPositionEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.busquery_activity_changeneturl);
        setTitle(getString(R.string.busquery_change_net_url_title));
        // Views must be bound before init, because init attaches listeners and adapters to them.
        findViewById();
        init();
        requestCityList();
    }

    private void findViewById() {
        mEtSearch = (ClearEditText) findViewById(R.id.busquery_et_search);
        mCityContainer = (ListView) findViewById(R.id.busquery_city_container);
        mSearchResult = (ListView) findViewById(R.id.busquery_search_result);
        mLetterContainer = (LetterListView) findViewById(R.id.busquery_letter_container);
        mTvNoResult = (TextView) findViewById(R.id.busquery_tv_noresult);
    }

    //城市搜索结果
    private ArrayList<CityBean> lstCityResult = new ArrayList<>();
    //城市列表全部数据
    private List<CityBean> lstAllCity = new ArrayList<>();
    //根据首字母存放位置
    private Map<String, Integer> letterIndex = new HashMap<>();

    /**
     * The placeholder with pinyin "0" keeps index 0 of lstAllCity reserved for the locate row, and
     * setLetter turns it into the first sidebar label.
     */
    private void init() {
        CityBean mLocateCityBean = new CityBean();
        mLocateCityBean.setName(getString(R.string.busquery_change_net_url_location));
        mLocateCityBean.setPinyi("0");
        lstAllCity.add(mLocateCityBean);
        setLetter();
        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCityList();
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text switches back to the full list and the sidebar, and hides both search
                // views.
                if ((s.toString() == null) || "".equals(s.toString())) {
                    mLetterContainer.setVisibility(View.VISIBLE);
                    mCityContainer.setVisibility(View.VISIBLE);
                    mSearchResult.setVisibility(View.GONE);
                    mTvNoResult.setVisibility(View.GONE);
                } else {
                    // getResultCityList only appends, so results from the previous keystroke must
                    // be cleared first.
                    lstCityResult.clear();
                    mLetterContainer.setVisibility(View.GONE);
                    mCityContainer.setVisibility(View.GONE);
                    getResultCityList(StringUtils.getStringTrim(s.toString()));
                    if (lstCityResult.size() <= 0) {
                        mTvNoResult.setVisibility(View.VISIBLE);
                        mSearchResult.setVisibility(View.GONE);
                    } else {
                        mTvNoResult.setVisibility(View.GONE);
                        mSearchResult.setVisibility(View.VISIBLE);
                        // The result adapter was built on lstCityResult itself, so refilling that
                        // list and notifying is enough to refresh it.
                        mResultListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mCityListAdapter = new CityListAdapter(this, lstAllCity, letterIndex);
        mCityContainer.setAdapter(mCityListAdapter);
        //默认是正在定位
        mCityListAdapter.setLocateProcess(1);
        mCityContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 1) {
                    return;
                }
                // Entries without a URL cannot be switched to, so they only produce an error
                // toast.
                if (StringUtils.isEmptyString(lstAllCity.get(position).getUrl())) {
                    ToastUtils.toast(R.string.busquery_change_net_url_err);
                    return;
                }
                changeUrlDialog(lstAllCity.get(position));
            }
        });

        mCityListAdapter.setItemClickListener(new CityListAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter passes an action code here rather than a list position. Code 2
                // selects the located city, code 3 retries after a failed location, and code 1
                // only redraws.
                switch (position) {
                    case 1:
                        mCityListAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        // Matching needs both a location and a non-empty server list. Any of these
                        // being null or empty ends with a toast.
                        if (null == locationPositionEntity
                                || null == mGetCitySerInfoResult
                                || null == mGetCitySerInfoResult.getResult()
                                || null == mGetCitySerInfoResult.getResult().getResult()
                                || 0 == mGetCitySerInfoResult.getResult().getResult().size()) {
                            ToastUtils.toast(R.string.busquery_change_net_url_err);
                            return;
                        }
                        CityBean mCurrentCity = null;
                        for (GetCitySerInfoResult.ResultBeanX.ResultBean bean : mGetCitySerInfoResult.getResult().getResult()) {
                            // The first server entry whose name appears inside the located city
                            // name wins. For example, a location of "Hangzhou City" matches the
                            // server entry "Hangzhou", and the loop stops there.
                            if (locationPositionEntity.getCity().contains(bean.getName())) {
                                mCurrentCity = new CityBean();
                                // The bean keeps the located city name for display but takes its
                                // group and URL fields from the matched server entry.
                                mCurrentCity.setName(locationPositionEntity.getCity());
                                mCurrentCity.setPinyi(PingYinUtil.getPingYin(locationPositionEntity.getCity()));
                                mCurrentCity.setGroupCode(bean.getGroupCode());
                                mCurrentCity.setGroupId(bean.getGroupId());
                                mCurrentCity.setGroupName(bean.getGroupName());
                                mCurrentCity.setUrl(bean.getUrl());
                                mCurrentCity.setFileUrl(bean.getFileUrl());
                                break;
                            }
                        }
                        if (null != mCurrentCity) {
                            changeUrlDialog(mCurrentCity);
                        } else {
                            ToastUtils.toast(R.string.busquery_change_net_url_no_city);
                        }
                        break;
                    case 3:
                        mCityListAdapter.notifyDataSetChanged();
                        // If GPS is off, the user is offered a jump to the system location
                        // settings, and the dialog is dismissed after the intent starts.
                        if (!NetworkUtils.isGpsEnabled()) {
                            DialogLoader.getInstance().showConfirmDialog(ChangeNetUrlActivity.this, getString(R.string.busquery_no_gps_tip), new OnDialogConfirmListener() {
                                @Override
                                public void onDialogConfirmListener(Dialog dialog, int position) {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        mResultListAdapter = new ResultListAdapter(this, lstCityResult);
        mSearchResult.setAdapter(mResultListAdapter);
        mSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result list has no placeholder row, so the position indexes lstCityResult
                // directly.
                if (StringUtils.isEmptyString(lstCityResult.get(position).getUrl())) {
                    ToastUtils.toast(R.string.busquery_change_net_url_err);
                    return;
                }
                changeUrlDialog(lstCityResult.get(position));
            }
        });
    }

    /**
     * 获取匹配列表的城市
     *
     * @param keyword
     */
    private void getResultCityList(String keyword) {
        for (int i = 0; i < lstAllCity.size(); i++) {
            CityBean cityModel = lstAllCity.get(i);
            String name = cityModel.getName();
            // A city matches if its name contains the keyword, or if its first pinyin character
            // equals the lowercased keyword. For example, keyword "B" becomes "b" and matches
            // every city whose pinyin starts with b. The placeholder itself matches a name
            // substring or the keyword "0".
            if (name.contains(keyword)
                    || (!StringUtils.isEmptyString(cityModel.getPinyi()) && StringUtils.isEqualsString(cityModel.getPinyi().substring(0, 1), keyword.toLowerCase()))) {
                lstCityResult.add(cityModel);
            }
        }
        // Results are sorted the same way as the full list, so search hits appear in sidebar
        // order.
        Collections.sort(lstCityResult, comparator);
    }

    /**
     * Only the first pinyin character is compared, and both branches return the same value, so
     * cities sharing a letter compare as equal. Collections.sort is stable, so those cities keep
     * their insertion order. Because '0' sorts before every letter in character order, the
     * placeholder stays at index 0.
     */
    private Comparator comparator = new Comparator<CityBean>() {
        @Override
        public int compare(CityBean lhs, CityBean rhs) {
            String a = lhs.getPinyi().substring(0, 1);
            String b = rhs.getPinyi().substring(0, 1);
            int flag = a.compareTo(b);
            if (flag == 0) {
                return a.compareTo(b);
            } else {
                return flag;
            }
        }
    };

    /**
     * Builds the sidebar labels in list order: the locate label for the placeholder, then each
     * distinct uppercase first letter. For example, pinyin "0", "baoding", "beijing", "changsha"
     * gives [locate label, "B", "C"]. The labels are only alphabetical if lstAllCity was sorted
     * first.
     */
    private void setLetter() {
        List<String> letterList = new ArrayList<>();
        for (int i = 0; i < lstAllCity.size(); i++) {
            //获取拼音首字母
            if (StringUtils.isEqualsString(lstAllCity.get(i).getPinyi(), "0")) {
                letterList.add(ResUtils.getString(R.string.busquery_change_net_url_location));
            } else if (!letterList.contains(lstAllCity.get(i).getPinyi().substring(0, 1).toUpperCase())) {
                letterList.add(lstAllCity.get(i).getPinyi().substring(0, 1).toUpperCase());
            }
        }
        String[] str = new String[letterList.size()];
        // LetterListView.setup takes an array, so the collected labels are copied into one.
        for (int i = 0; i < letterList.size(); i++) {
            str[i] = letterList.get(i);
        }
        //开始加载城市选择页面的右侧字节表
        mLetterContainer.setup(this, str);
    }

    /**
     * The progress dialog is dismissed in OnHttpResponse whatever the outcome. The same method
     * also serves the retry button.
     */
    private void requestCityList() {
        showProgressDialog(getString(R.string.busquery_loading_data));
        BusHttpRequestTask.requestCityList(mHttpRequestTask, new GetCitySerInfo());
    }

    /**
     * 将所选城市返回并关闭页面
     *
     * @param mCityBean
     */
    public void changeUrlDialog(CityBean mCityBean) {
        Intent intent = new Intent();
        // The caller reads the chosen city under the key "item"; putExtra requires CityBean to be
        // Serializable or Parcelable.
        intent.putExtra("item", mCityBean);
        //设置返回成功并将结果返回给主activity
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void OnHttpResponse(String url, String actionId, String response) {
        super.OnHttpResponse(url, actionId, response);
        // Dismissing before the switch ensures that network errors, server errors and successful
        // replies all hide the dialog.
        dismissProgressDialog();
        switch (actionId) {
            case "UI_REQUEST_NET_ERROR":
                showOffline();
                break;
            case "UI_REQUEST_ERROR":
                showServiceErr();
                break;
            case "BUS_CITYSERINFO":
                LoggerUtil.LogD("城市列表" + response);
                mGetCitySerInfoResult = JsonUtil.fromJson(response, GetCitySerInfoResult.class);
                // A non-zero state is a server-side failure; the server's info text is shown when
                // present, otherwise a generic error.
                if (0 != mGetCitySerInfoResult.getState()) {
                    if (!StringUtils.isEmptyString(mGetCitySerInfoResult.getInfo())) {
                        showGetDataErr(mGetCitySerInfoResult.getInfo());
                    } else {
                        showGetDataErr();
                    }
                    return;
                }
                // The content view is shown before the null check, so a successful reply without a
                // list leaves the previous list on screen.
                showContent();
                if (null == mGetCitySerInfoResult.getResult() || null == mGetCitySerInfoResult.getResult().getResult())
                    return;
                // Clearing and re-adding the placeholder keeps index 0 as the locate row after a
                // retry, and prevents duplicate cities.
                lstAllCity.clear();
                CityBean mLocateCityBean = new CityBean();
                mLocateCityBean.setName(getString(R.string.busquery_change_net_url_location));
                mLocateCityBean.setPinyi("0");
                lstAllCity.add(mLocateCityBean);
                for (GetCitySerInfoResult.ResultBeanX.ResultBean bean : mGetCitySerInfoResult.getResult().getResult()) {
                    CityBean mCityBean = new CityBean();
                    mCityBean.setName(bean.getName());
                    // The pinyin of each name drives sorting, first-letter search and the sidebar
                    // letters.
                    mCityBean.setPinyi(PingYinUtil.getPingYin(bean.getName()));
                    mCityBean.setGroupCode(bean.getGroupCode());
                    mCityBean.setGroupId(bean.getGroupId());
                    mCityBean.setGroupName(bean.getGroupName());
                    mCityBean.setUrl(bean.getUrl());
                    mCityBean.setFileUrl(bean.getFileUrl());
                    lstAllCity.add(mCityBean);
                }
                // The list is sorted before setLetter, because the sidebar order is taken from
                // list order.
                Collections.sort(lstAllCity, comparator);
                setLetter();
                mCityListAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onLocationChanged(PositionEntity locationPositionEntity) {
        super.onLocationChanged(locationPositionEntity);
        // The position is stored even when it has no city name; the locate-row handler then fails
        // to match any server entry and shows the no-city toast.
        this.locationPositionEntity = locationPositionEntity;
        // An empty city name moves the adapter to state 3, the state code 3 retries from.
        // Otherwise the adapter shows the city name in state 2, from which code 2 matches it.
        if (StringUtils.isEmptyString(locationPositionEntity.getCity())) {
            mCityListAdapter.setLocateProcess(3);
        } else {
            mCityListAdapter.setCurrentCity(locationPositionEntity.getCity());
            mCityListAdapter.setLocateProcess(2);
        }
        mCityListAdapter.notifyDataSetChanged();
    }

}
