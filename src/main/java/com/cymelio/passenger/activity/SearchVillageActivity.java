/*
 * Lets the user pick a site grouped by zone and returns the pick to the caller, with zone names in
 * a left menu and sites in a right list. initView reads zoneId and siteId from the intent and
 * requests the zone list. OnHttpResponse fills menuList, zonesBeanList and showTitle, caches the
 * parsed result under "operZoneSite" and wires both lists. Each edit of the search box re-reads
 * that cache and rebuilds both lists from the matching sites. Tapping a site starts a reverse
 * geocode, puts the site and its zone into the result intent and finishes.
 */
package com.cymelio.passenger.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.telnetro.android.activity.BaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.edittext.ClearEditText;
import com.orhanobut.logger.Logger;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.RecomandAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetOperZoneSite;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.linkView.LeftMenuZoneAdapter;
import com.cymelio.passenger.widget.linkView.OperZoneSite;
import com.cymelio.passenger.widget.linkView.RightMenuSiteAdapter;
import com.mitavia.maplibrary.base.task.PoiSearchTask;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnPoiGetListener;
import com.mitavia.maplibrary.base.util.MapUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Acts as the listener for the HTTP task, the back button, the search box, site taps and POI
 * results. initView and setView register these.
 */
public class SearchVillageActivity extends BaseActivity implements OnHttpResponseListener,
        View.OnClickListener, TextWatcher, RightMenuSiteAdapter.OnItemClickListener,
        OnPoiGetListener {
    private Context mContext;

    public HttpRequestTask mHttpRequestTask;
    private RecomandAdapter mRecomandAdapter;
    public SharedPreferencesUtil mSharedPreferencesUtil;

    private ClearEditText mEtEnd;

    public LoginInfo mLoginInfo;

    /**
     * Request code for the login screen opened on an expired token. onActivityResult matches it to
     * reload the login and request again.
     */
    public static final int REQUEST_LOGIN = 2;

    private PoiSearchTask mPoiSearchTask;
    /**
     * Index of the zone the scroll listener last highlighted. It starts at 0, which matches the
     * first zone placed in tv_title.
     */
    private int currentItem;
    private LeftMenuZoneAdapter menuAdapter;
    private RightMenuSiteAdapter homeAdapter;
    /**
     * menuList holds zone names and zonesBeanList holds the zones, index for index. The adapters
     * are built on these same lists, which are cleared and refilled in place.
     */
    private List<String> menuList=new ArrayList<>();
    /**
     * For each menu index, holds the lv_home position where that zone starts. It is built as
     * 0..n-1, so menu index i maps to list position i. It stays null until the first response or
     * an emptied search box.
     */
    private List<Integer> showTitle;
    private List<OperZoneSite.ZonesBean> zonesBeanList=new ArrayList<>();
    private LinearLayout ll_zoen_site;
    private TextView tv_back;
    private TextView tv_title;
    private ListView lv_menu,lv_home;
    private TextView tv_empty;
    private int zoneId;
    private int siteId;
    private OperZoneSite.ZonesBean.SitesBean sitesBeanNew;
    private OperZoneSite.ZonesBean zoneBeanNew;
    private GeocodeSearch geocodeSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSetTitleBar(false);
        setContentView(R.layout.activity_search_village);
        initView();
    }

    /**
     * Attaches adapters to the two lists and links them: a menu tap moves the site list, and a
     * user scroll of the site list moves the menu highlight. Both listeners read showTitle, so
     * this runs only after it is built.
     */
    private void setView() {
        menuAdapter = new LeftMenuZoneAdapter(this, menuList);
        lv_menu.setAdapter(menuAdapter);
        homeAdapter = new RightMenuSiteAdapter(this, zonesBeanList);
        lv_home.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(this);

        lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                menuAdapter.setSelectItem(position);
                menuAdapter.notifyDataSetInvalidated();
                // Only with three or more zones does a menu tap move the site list and set the
                // title; with fewer, only the highlight changes. Example: tapping menu row 2
                // selects lv_home position showTitle.get(2) = 2.
                if (zonesBeanList.size() >= 3) {
                    tv_title.setText(menuList.get(position));
                    lv_home.setSelection(showTitle.get(position));
                    // Refreshes the site adapter on the list's next message, after the selection
                    // has been applied.
                    lv_home.post(new Runnable() {
                        @Override
                        public void run() {
                            homeAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        lv_home.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Last state reported by onScrollStateChanged. It starts as 0, which equals
            // SCROLL_STATE_IDLE.
            private int scrollState;
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                scrollState = i;
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // onScroll can also fire from layout and from setSelection while no touch scroll
                // is in progress. Ignoring it while idle keeps those calls from changing the
                // highlight.
                if (scrollState == SCROLL_STATE_IDLE) {
                    return;
                }
                // i is the first visible position. Because showTitle is 0..n-1, indexOf returns i
                // itself, or -1 once i passes the last zone, and the check below skips -1.
                int titleIndex = showTitle.indexOf(i);
                if (currentItem != titleIndex && titleIndex >= 0) {
                    currentItem = titleIndex;
                    tv_title.setText(menuList.get(currentItem));
                    menuAdapter.setSelectItem(currentItem);
                    menuAdapter.notifyDataSetInvalidated();
                }
            }
        });
    }

    /**
     * Only tells both adapters that their lists changed; it does not rebind anything.
     */
    private void setData() {
        menuAdapter.notifyDataSetChanged();
        homeAdapter.notifyDataSetChanged();
    }

    /**
     * Sets up the HTTP task, POI search, stored login, back button and search box. It then sends
     * the zone request, looks up the list views and prepares the reverse geocoder.
     */
    private void initView() {
        this.mContext = this;
        Intent intent = getIntent();
        // Both ids default to 0 when the caller passes no extra.
        zoneId = intent.getIntExtra("zoneId", 0);
        siteId = intent.getIntExtra("siteId", 0);
        //获取到HTTP实例
        this.mHttpRequestTask = new HttpRequestTask();
        this.mHttpRequestTask.setOnHttpResponseListener(this);
        mRecomandAdapter = new RecomandAdapter(this);
        this.mPoiSearchTask = MapUtil.getPoiSearchTask(Common.mapType, this);
        this.mPoiSearchTask.setOnPoiGetListener(this);
        this.mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        // Null when nobody has logged in; getZoneList then sends an empty phone and token.
        this.mLoginInfo = this.mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        tv_back=findViewById(com.mirelor.passenger.R.id.tv_back);
        tv_back.setOnClickListener(this);
        mEtEnd = findViewById(com.mirelor.passenger.R.id.etEnd);
        mEtEnd.addTextChangedListener(this);
        getZoneList(zoneId, siteId);
        lv_menu=findViewById(com.mitavia.busquery.R.id.lv_menu);
        tv_title=findViewById(com.mirelor.passenger.R.id.tv_titile);
        lv_home=findViewById(com.mirelor.passenger.R.id.lv_home);
        ll_zoen_site=findViewById(com.mirelor.passenger.R.id.ll_zoen_site);
        tv_empty=findViewById(com.mirelor.passenger.R.id.tv_empty);

        try {
            // The AMap search SDK checks these privacy flags before GeocodeSearch can be created.
            // Any exception leaves geocodeSearch null.
            ServiceSettings.updatePrivacyShow(this, true, true);
            ServiceSettings.updatePrivacyAgree(this, true);
            geocodeSearch = new GeocodeSearch(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a geocoder there is nothing to attach a listener to, so setup stops here.
        if (geocodeSearch == null) {
            Logger.d("初始化错误");
            return;
        }
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // Acts only for result code 1000 with an address present, and then shows the
                // address error toast if the city is empty. Other codes and the forward-geocode
                // callback do nothing.
                if (i == 1000) {
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                        if (StringUtil.isEmptyString(regeocodeResult.getRegeocodeAddress().getCity())) {
                            UiUtils.show(SearchVillageActivity.this,getResources().getString(R.string.address_err));
                        }
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
    }

    /**
     * Builds the zone/site request from the phone and token of the stored login (or empty
     * strings), the given ids and the current UTC time. Direction is fixed at 1, coordinates at
     * zero, and address and sig are empty.
     */
    private void getZoneList(int zoneId, int siteId){
        GetOperZoneSite getOperZoneSite = new GetOperZoneSite();
        if(!(this.mLoginInfo == null)) {
            getOperZoneSite.setPhone(this.mLoginInfo.getPhone());
            getOperZoneSite.setToken(this.mLoginInfo.getToken());
        }else{
            getOperZoneSite.setPhone("");
            getOperZoneSite.setToken("");
        }
        getOperZoneSite.setZoneId(zoneId);
        getOperZoneSite.setSiteId(siteId);
        getOperZoneSite.setSig("");
        getOperZoneSite.setTime(Utils.getUTCTimeStr());
        getOperZoneSite.setDirection(1);
        getOperZoneSite.setLat(0);
        getOperZoneSite.setLng(0);
        getOperZoneSite.setAddress("");
        this.mHttpRequestTask.requestGetOperZoneSite(getOperZoneSite);
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String response){
        LoggerUtil.LogI("区域信息:" + response);
        // Any transport error shows the network toast and leaves the lists untouched.
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            UiUtils.show(this, getResources().getString(R.string.net_err));
            return;
        } else {
            switch (requestCode) {
                case UI_REQUEST_GETOPERZONESITE: {
                    // Parsed first only for its error number; the same text is parsed again below
                    // as the zone data.
                    LoginInfoResult baseResult = JsonUtil.fromJson(response, LoginInfoResult.class);
                    // 241: token expired, ask the user to log in again
                    if (baseResult.getErrNo() == 241) {
                        UiUtils.show(this, getResources().getString(R.string.token_err));
                        startActivityForResult(LoginActivity.class, REQUEST_LOGIN);
                        return;
                    }
                    OperZoneSite operZoneSite = com.mitavia.baselibrary.util.net.JsonUtil.fromJson(response, OperZoneSite.class);
                    // Cached so that afterTextChanged can rebuild the lists without a new request.
                    this.mSharedPreferencesUtil.putObjectWithGson("operZoneSite", operZoneSite);

                    showTitle=new ArrayList<Integer>();
                    // With no zones, the lists and title are hidden and the empty text is shown.
                    // setView still runs below, on empty lists.
                    if(operZoneSite.getZones().size()<=0){
                        ll_zoen_site.setVisibility(View.GONE);
                        tv_title.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                    // Copies each zone into the menu and site lists and records its index in
                    // showTitle. Example: zones A, B and C give menuList [A, B, C] and showTitle
                    // [0, 1, 2].
                    for (int i = 0; i < operZoneSite.getZones().size(); i++) {
                        OperZoneSite.ZonesBean zonesBean= operZoneSite.getZones().get(i);
                        menuList.add(zonesBean.getZoneName());
                        showTitle.add(i);
                        zonesBeanList.add(zonesBean);
                    }
                    if (!zonesBeanList.isEmpty()) {
                        tv_title.setText(zonesBeanList.get(0).getZoneName());
                    }
                    setView();
                    setData();
                }
                break;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login screen reloads the saved login and resends the
        // request. A cancelled login leaves the screen as it is.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            this.mLoginInfo = this.mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
            getZoneList(zoneId, siteId);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here; it closes the screen without setting a result.
        if (v.getId() == com.mirelor.passenger.R.id.tv_back) {
            finish();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        OperZoneSite operZoneSite = this.mSharedPreferencesUtil.getObjectWithGson("operZoneSite", OperZoneSite.class);
        if (operZoneSite == null) {
            return;
        }
        if (!s.toString().isEmpty()) {
            // match the typed text literally against site names
            Pattern pattern = Pattern.compile(Pattern.quote(s.toString()));
            zonesBeanList.clear();
            menuList.clear();
            for (int i = 0; i < operZoneSite.getZones().size(); i++) {

                List<OperZoneSite.ZonesBean.SitesBean> sitesBeanList = new ArrayList<>();
                boolean tag = false;
                for (int j = 0; j < operZoneSite.getZones().get(i).getSites().size(); j++) {

                    // find() matches anywhere in the name and is case-sensitive. Example: given
                    // zone A with sites "North Park" and "Mall" and zone B with "Station", the
                    // text "Park" keeps only zone A with "North Park", and B is dropped.
                    if (pattern.matcher(operZoneSite.getZones().get(i).getSites().get(j).getSiteName()).find()) {
                        sitesBeanList.add(new OperZoneSite.ZonesBean.SitesBean(operZoneSite.getZones().get(i).getSites().get(j).getSiteId(),
                                operZoneSite.getZones().get(i).getSites().get(j).getSiteName(),
                                operZoneSite.getZones().get(i).getSites().get(j).getLat(),
                                operZoneSite.getZones().get(i).getSites().get(j).getLng(),
                                operZoneSite.getZones().get(i).getSites().get(j).getAreaCode(),
                                operZoneSite.getZones().get(i).getSites().get(j).getPrice()));
                        tag = true;
                    }
                }
                if (tag) {
                    // Matching sites are copied into new beans under a new zone, so the cached
                    // zone data keeps all its sites.
                    OperZoneSite.ZonesBean zonesBean = new OperZoneSite.ZonesBean(operZoneSite.getZones().get(i).getZoneId(),
                            operZoneSite.getZones().get(i).getZoneName(),
                            operZoneSite.getZones().get(i).getAreaCode(), sitesBeanList);
                    zonesBeanList.add(zonesBean);
                }
            }
            // With no matches, the title is cleared and the existing adapters are refreshed
            // against the now-empty lists.
            if (zonesBeanList.size() <= 0) {
                tv_title.setText("");
                if (menuAdapter != null) {
                    menuAdapter.notifyDataSetChanged();
                    homeAdapter.notifyDataSetChanged();
                }
            }
            for (int i = 0; i < zonesBeanList.size(); i++) {
                menuList.add(zonesBeanList.get(i).getZoneName());
            }
            // Returns the site list to the top so the first match is visible.
            lv_home.smoothScrollToPosition(0);
            if (!zonesBeanList.isEmpty()) {
                tv_title.setText(zonesBeanList.get(0).getZoneName());
            }
            // Fresh adapters go onto both lists. The click and scroll listeners that setView put
            // on the list views stay in place.
            menuAdapter = new LeftMenuZoneAdapter(mContext, menuList);
            lv_menu.setAdapter(menuAdapter);
            menuAdapter.notifyDataSetChanged();
            homeAdapter = new RightMenuSiteAdapter(mContext, zonesBeanList);
            lv_home.setAdapter(homeAdapter);
            homeAdapter.setOnItemClickListener(this);
            homeAdapter.notifyDataSetChanged();
        } else {
            // Empty text restores every cached zone and rebuilds showTitle as 0..n-1, as the first
            // response does.
            zonesBeanList.clear();
            menuList.clear();
            showTitle = new ArrayList<Integer>();
            for (int i = 0; i < operZoneSite.getZones().size(); i++) {
                OperZoneSite.ZonesBean zonesBean= operZoneSite.getZones().get(i);
                menuList.add(zonesBean.getZoneName());
                showTitle.add(i);
                zonesBeanList.add(zonesBean);
            }
            menuAdapter = new LeftMenuZoneAdapter(mContext, menuList);
            lv_menu.setAdapter(menuAdapter);
            menuAdapter.notifyDataSetChanged();
            homeAdapter = new RightMenuSiteAdapter(mContext, zonesBeanList);
            lv_home.setAdapter(homeAdapter);
            homeAdapter.setOnItemClickListener(this);
            homeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void OnItemClick(OperZoneSite.ZonesBean.SitesBean item, int position, OperZoneSite.ZonesBean zonesBean) {
        LatLonPoint latLonPoint = new LatLonPoint(item.getLat(), item.getLng());
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 50, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
        sitesBeanNew = item;
        zoneBeanNew = zonesBean;
        Intent intent = new Intent();
        intent.putExtra("itemVillage", sitesBeanNew);
        intent.putExtra("itemVillageZone", zoneBeanNew);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPoiGet(List<PositionEntity> positionEntities) {
        mRecomandAdapter.setPositionEntities(positionEntities);
        mRecomandAdapter.notifyDataSetChanged();
    }
}
