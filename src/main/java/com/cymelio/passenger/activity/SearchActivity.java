/*
 * Lets the passenger pick a place and hands it back to the calling screen. The place can come from
 * saved history, a live POI search, the saved home or company address, or a favorites popup. Every
 * path ends in intentMain, which reverse geocodes the point; once the AMap callback reports a
 * city, the screen finishes with RESULT_OK and the entity under "item". Typing drives
 * PoiSearchTask, whose onPoiGet replaces the adapter rows, while an empty box brings back the
 * history filtered to the current city. When home or company is not yet saved, tapping it switches
 * the screen into a capture mode, where the next picked row is sent to the presenter as that
 * address instead of being returned. The current city comes from a sticky City event or the "city"
 * extra and can be changed through ChangeCityActivity.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.reflect.TypeToken;
import com.telnetro.android.activity.BaseActivity;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.telnetro.android.widget.edittext.ClearEditText;
import com.orhanobut.logger.Logger;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.RecomandAdapter;
import com.cymelio.passenger.base.PopWindowsOnClickListener;
import com.cymelio.passenger.bean.requestbean.AddFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.FAddressResult;
import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.resultbean.AddFavoriteAddressResult;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.SearchContract;
import com.cymelio.passenger.event.FaddressEvent;
import com.cymelio.passenger.presenter.SearchPresenterImpl;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.FavoritePopwindows;
import com.mitavia.maplibrary.base.task.PoiSearchTask;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnPoiGetListener;
import com.mitavia.maplibrary.base.util.MapUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view for SearchPresenterImpl and as the listener for text edits, row taps, popup
 * picks and POI results, so all of these callbacks share the fields below.
 */
public class SearchActivity extends BaseActivity implements SearchContract.View, TextWatcher, AdapterView.OnItemClickListener, PopWindowsOnClickListener, OnPoiGetListener {

    /**
     * Created in init from Common.mapType; its search results arrive through onPoiGet.
     */
    private PoiSearchTask      mPoiSearchTask;  //地图搜索选择辅助类
    private RecomandAdapter mRecomandAdapter;
    /**
     * History entries for the current city, newest first after init; shown whenever the input is
     * empty and used for the duplicate check in onItemClick.
     */
    private List<PositionEntity> list = new ArrayList<>();
    /**
     * Full saved history as read from "keyRecentAddress", oldest at index 0; new picks are
     * appended here and the whole list is written back.
     */
    private List<PositionEntity> mList = new ArrayList<>();

    @BindView(R.id.ivHome)
    ImageView mIvHome;
    @BindView(R.id.ivCompany)
    ImageView mIvCompany;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.ivSearShouCang)
    ImageView mIvSearShouCang;
    @BindView(R.id.llHomeCompany)
    LinearLayout mLlHomeCompany;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private SearchPresenterImpl mSearchPresenterImpl;
    private LoginInfo mLoginInfo;
    private LenzDialog dialog;
    private FavoritePopwindows mFavoritePopwindows;
    /**
     * Holds home, company and favorites; replaced in onResume by the sticky FaddressEvent when one
     * exists.
     */
    private FaddressEvent mFaddressEvent = new FaddressEvent();
    /**
     * mFaddress is rebuilt from each tapped row, so that when the add-favorite request succeeds it
     * becomes the new home or company.
     */
    private FAddressResult.FAddress home, company, mFaddress = new FAddressResult
            .FAddress();
    private List<FAddressResult.FAddress> lstFavorite;

    /**
     * Hint chosen in init for the entry mode, restored when home or company capture ends.
     */
    private String hint;
    /**
     * Capture-mode flags: while one is true, a tapped row is saved as that address instead of
     * being returned, and the back button leaves the mode rather than the screen.
     */
    private boolean isClickHome = false, isClickCompany = false;

    @BindView(R.id.lvEndPosition)
    ListView lvEndPosition;
    @BindView(com.mirelor.passenger.R.id.etEnd)
    ClearEditText mEtEnd;
    /**
     * Row last tapped; read by initAddFavoriteAddress to fill the request.
     */
    private PositionEntity entity;
    /**
     * Address type sent with the add-favorite request: 1 for home, 2 for company, set in
     * onItemClick just before sending.
     */
    private int aType = -1;
    /**
     * Current city; its name limits the POI search and the history filter and is shown in mTvCity.
     */
    private City provinces;
    private String str;
    /**
     * Set when the tapped row already matches a history entry, so it is not appended again.
     */
    private boolean isInput = false;


    @OnClick({R.id.llCompany, R.id.llHome, com.mirelor.passenger.R.id.tv_back, R
            .id.llShouCang, R
            .id.tv_city})
    @Optional
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                // initGetAreaList opens a loading dialog before the request is made;
                // getAreaListResult closes it.
                mSearchPresenterImpl.loadGetAreaList(initGetAreaList());
                break;
            case com.mirelor.passenger.R.id.tv_back:
                // Outside capture mode, back closes the screen and hides the soft keyboard from
                // the focused view.
                if (!isClickCompany && !isClickHome) {
                    finish();
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager)
                                getSystemService(
                                        INPUT_METHOD_SERVICE);
                        imm
                                .hideSoftInputFromWindow(
                                        getCurrentFocus()
                                                .getApplicationWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } else {
                    // Inside capture mode, back only clears both flags, restores the saved hint,
                    // empties the text and shows the home/company row again.
                    isClickCompany = false;
                    isClickHome = false;
                    mEtEnd.setHint(hint);
                    mEtEnd.setText("");
                    UiUtils.setVisible(mLlHomeCompany);
                }
                break;
            case R.id.llCompany:
                // Home and company need a login; without one the user is sent to LoginActivity.
                if (mLoginInfo != null) {
                    // A saved company goes straight through intentMain; otherwise the screen
                    // switches to company capture, so the next tapped row is saved as the company.
                    if (company != null) {
                        PositionEntity entity = new PositionEntity(company.getALat()
                                , company.getALng(), company.getAName(), "");

                        // Description and adCode are copied after construction so the returned
                        // entity carries the saved address details.
                        entity.setSnippet(company.getADesc());
                        entity.setAdCode(company.getAdCode());
                        intentMain(entity);
                    } else {
                        mEtEnd.setHint(getResources().getString(R.string.company_tip));
                        UiUtils.setGone(mLlHomeCompany);
                        isClickCompany = true;
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.llHome:
                if (mLoginInfo != null) {
                    // Same flow as the company case, switching to home capture when no home is
                    // saved yet.
                    if (home != null) {
                        PositionEntity entity = new PositionEntity(home.getALat()
                                , home.getALng(), home.getAName(), "");
                        entity.setSnippet(home.getADesc());
                        entity.setAdCode(home.getAdCode());
                        intentMain(entity);
                    } else {
                        mEtEnd.setHint(getResources().getString(R.string.home));
                        UiUtils.setGone(mLlHomeCompany);
                        isClickHome = true;
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.llShouCang:
                if (mLoginInfo != null) {
                    // A non-empty favorites list opens the popup anchored at the tapped view,
                    // whose picks come back through onPopItemClick; an empty one asks whether to
                    // open CommomAddressActivity to add addresses.
                    if (lstFavorite != null && lstFavorite.size() != 0) {
                        Utils.hideKeyBoard(this);
                        mFavoritePopwindows = new FavoritePopwindows(this, v);
                        mFavoritePopwindows.setmPopWindowsOnClickListener(SearchActivity.this);
                        mFavoritePopwindows.showPopupWindow();
                    } else {
                        dialog = new LenzDialog
                                (this, new Params().setTitle
                                        (getResources()
                                                .getString
                                                        (R.string.system_tip))
                                        .setContent
                                                (getResources()
                                                        .getString(R
                                                                .string.is_addaddress))
                                        .setNegetiveString
                                                (getResources().getString(R
                                                        .string.cancel))
                                        .setPositiveString
                                                (getResources().getString(R
                                                        .string.confirm)),
                                        R.style.lenzDialog);
                        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Intent intent = new Intent(SearchActivity.this, CommomAddressActivity
                                        .class);
                                // Passes "from" as "favorite", the same extra key this screen
                                // reads in init.
                                intent.putExtra("from","favorite");
                                startActivity(intent);
                            }
                        });
                        dialog.show();
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSetTitleBar(false);
        setContentView(R.layout.activity_search);
        // Views must be bound before init, which sets hints, listeners and the adapter on them.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Stays null if creation fails in init; intentMain then tries to create it again.
     */
    private GeocodeSearch geocodeSearch; // 逆地理编码搜索对象

    private void init() {
        //共享偏好设置
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mSearchPresenterImpl = new SearchPresenterImpl(this);

        // Loads saved history; when nothing is stored, both lists start empty.
        if (mSharedPreferencesUtil.getObjectWithGson("keyRecentAddress", new TypeToken<List<PositionEntity>>() {
        }.getType()) != null) {
            list = (List<PositionEntity>) mSharedPreferencesUtil.getObjectWithGson("keyRecentAddress", new TypeToken<List<PositionEntity>>() {
            }.getType());
            // mList keeps the full history, while list is narrowed to the current city further
            // down.
            mList.addAll(list);
        }
        //根据来源设置输入框提示
        switch (getIntent().getExtras().getString
                ("from")) {
            case "start":
                mEtEnd.setHint(getResources().getString(R.string.from));
                break;
            case "end":
                mEtEnd.setHint(getResources().getString(R.string.to));
                break;
            case "home":
                mEtEnd.setHint(getResources().getString(R.string.home));
                UiUtils.setGone(mLlHomeCompany);
                break;
            case "company":
                mEtEnd.setHint(getResources().getString(R.string.company_tip));
                UiUtils.setGone(mLlHomeCompany);
                break;
            case "favorite":
                mEtEnd.setHint(getResources().getString(R.string.favorite));
                UiUtils.setGone(mLlHomeCompany);
                break;
            case "rent_start":
                mEtEnd.setHint(getResources().getString(R.string.rent_from));
                UiUtils.setGone(mLlHomeCompany);
                break;
            case "rent_end":
                mEtEnd.setHint(getResources().getString(R.string.rent_to));
                UiUtils.setGone(mLlHomeCompany);
                break;
        }

        // Read after the switch so it captures the mode-specific hint, which the end of capture
        // mode puts back.
        hint = mEtEnd.getHint().toString();
        //设置adpater
        mRecomandAdapter = new RecomandAdapter(this);
        mRecomandAdapter.setPositionEntities(list);
        //初始化地图搜索选择辅助类
        mPoiSearchTask = MapUtil.getPoiSearchTask(Common.mapType, this);
        mPoiSearchTask.setOnPoiGetListener(this);
        mEtEnd.addTextChangedListener(this);
        lvEndPosition.setAdapter(mRecomandAdapter);
        lvEndPosition.setOnItemClickListener(this);

        // The sticky City event gives the default city; a "city" extra in the intent overrides it.
        provinces = EventBus.getDefault().getStickyEvent(City.class);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.getSerializable("city") != null) {
                    provinces = (City) bundle.getSerializable("city");
                }
            }
        }
        // An empty city name hides the city button instead of showing a blank label.
        if (StringUtil.isEmptyString(provinces.name)) {
            UiUtils.setGone(mTvCity);
        } else {
            UiUtils.setVisible(mTvCity);
            mTvCity.setText(provinces.name);
        }

        //只保留当前城市的历史地址，按最近顺序排列
        List<PositionEntity> mPositionEntities = new ArrayList<>();
        // Walks the history from the end, so the filtered list is newest first; an entry stays if
        // its snippet contains the city name or its adCode equals the city's. For saved [A, B, C]
        // where A and C match, list becomes [C, A].
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getSnippet().contains(provinces.name) ||
                    list.get(i).getAdCode().equals(provinces.adcode)) {
                mPositionEntities.add(list.get(i));
            }
        }
        list.clear();
        list.addAll(mPositionEntities);
        mRecomandAdapter.notifyDataSetChanged();

        // The privacy settings are applied before GeocodeSearch is built; any exception is printed
        // and leaves geocodeSearch null.
        try {
            //高德隐私合规设置
            ServiceSettings.updatePrivacyShow(this, true, true);
            ServiceSettings.updatePrivacyAgree(this, true);
            geocodeSearch = new GeocodeSearch(this);
            setOnGeocodeSearchLister();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing searcher is only logged here; intentMain retries creating it on the next pick.
        if (geocodeSearch == null) {
            Logger.d("初始化错误");
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPoiGet(List<PositionEntity> entities) {
        // update adapter UI
        mRecomandAdapter.setPositionEntities(entities);
        // Search results replace the history rows until the box is emptied, when onTextChanged
        // puts list back.
        mRecomandAdapter.notifyDataSetChanged();
    }
    /**
     * 方法必须重写
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty box shows the city's history again instead of searching.
        if (s.toString().isEmpty()) {
            mRecomandAdapter.setPositionEntities(list);
            mRecomandAdapter.notifyDataSetChanged();
        } else {
            if (provinces != null) {
                // Text longer than two characters has every 市 removed before searching, e.g. "北京市"
                // (three characters) searches "北京", while a two-character input is sent unchanged.
                // The search is limited to provinces.name.
                if (s.toString().length() > 2) {
                    if (s.toString().contains("市")) {
                        str = s.toString().replace("市", "");
                    } else {
                        str = s.toString();
                    }
                } else {
                    str = s.toString();
                }
                mPoiSearchTask.search(str, provinces.name);
            } else {
                // Same trimming as above, but with an empty city because provinces is null.
                if (s.toString().length() > 2) {
                    if (s.toString().contains("市")) {
                        str = s.toString().replace("市", "");
                    } else {
                        str = s.toString();
                    }
                } else {
                    str = s.toString();
                }
                mPoiSearchTask.search(str, "");
            }
        }
    }

    @Override
    public void showLoadFailMsg(RequestCode requestCode) {

    }

    /**
     * Only onTextChanged is used from TextWatcher; this callback and beforeTextChanged are left
     * empty.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 设置搜索回调
     */
    private void setOnGeocodeSearchLister() {
        // Called from init and intentMain right after building geocodeSearch; does nothing while
        // it is null.
        if (geocodeSearch == null) {
            return;
        }
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            /**
             * 经纬度转地址回调
             */
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                //1000 表示查询成功
                if (rCode == 1000) {
                    // A result without an address, or without a city, is reported as an address
                    // error and the screen stays open.
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                        if (StringUtil.isEmptyString(regeocodeResult.getRegeocodeAddress().getCity())) {
                            UiUtils.show(SearchActivity.this, getResources().getString(R.string.address_err));
                        } else {
                            // intentPos, set in intentMain before the query, gets the city and is
                            // returned to the caller under "item" with RESULT_OK.
                            intentPos.setCity(regeocodeResult.getRegeocodeAddress().getCity());

                            Intent intent = new Intent();
                            intent.putExtra("item", intentPos);
                            setResult(RESULT_OK, intent);
                            finish();
                            View view = getWindow().peekDecorView();
                            if (view != null) {
                                InputMethodManager imm =
                                        (InputMethodManager) getSystemService(
                                                INPUT_METHOD_SERVICE);
                                imm
                                        .hideSoftInputFromWindow(
                                                getCurrentFocus()
                                                        .getApplicationWindowToken(),
                                                InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }
                    } else {
                        UiUtils.show(SearchActivity.this, getResources().getString(R.string.address_err));
                    }
                } else {
                    // Any other result code shows the same address error.
                    UiUtils.show(SearchActivity.this, getResources().getString(R.string.address_err));
                }
            }

            // Forward geocoding is never requested here; only getFromLocationAsyn queries are
            // made.
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
            }
        });
    }

    //截取adCode
    private String getAdCode(String adCode) {
        // Keeps the first four characters of an adCode, e.g. "123456" gives "1234"; shorter codes
        // and null are returned as given.
        if (adCode != null) {
            if (adCode.length() > 4) {
                return adCode.substring(0, 4);
            }
            return adCode;
        } else {
            return adCode;
        }
    }

    private PositionEntity intentPos;

    private void intentMain(PositionEntity entity) {
        // Stored before the asynchronous query because onRegeocodeSearched reads intentPos to
        // build the result; a newer call replaces it.
        intentPos = entity;
        // A zero latitude or longitude is treated as a missing position and rejected.
        if (entity.latitue == 0 || entity.longitude == 0) {
            UiUtils.show(this, getResources().getString(R.string.address_err));
        } else {
            if (Utils.isNetworkAvailable(this)) {
                LatLonPoint latLonPoint = new LatLonPoint(entity.latitue, entity.longitude);
                // Reverse geocodes within a 50-metre radius in AMap coordinates; the answer
                // arrives in onRegeocodeSearched, which finishes the screen on success.
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 50f, GeocodeSearch.AMAP);
                if (geocodeSearch != null) {
                    geocodeSearch.getFromLocationAsyn(query);
                } else {
                    // If init failed to create the searcher, creation is retried with the same
                    // privacy settings before querying.
                    try {
                        //高德隐私合规设置
                        ServiceSettings.updatePrivacyShow(this, true, true);
                        ServiceSettings.updatePrivacyAgree(this, true);
                        geocodeSearch = new GeocodeSearch(this);
                        setOnGeocodeSearchLister();
                        geocodeSearch.getFromLocationAsyn(query);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Without a network no query is sent and the screen stays open.
                UiUtils.show(this, getResources().getString(R.string.net_err));
            }
        }
    }

    @Override
    public void getAreaListResult(GetAreaListResult getAreaListResult) {
        // Closes the loading dialog opened by initGetAreaList.
        dismissProgressDialog();
        // errNo 0 with at least one area opens ChangeCityActivity with the whole result under
        // "city", using request code 40, which onActivityResult checks; an empty area list and a
        // non-zero errNo show different messages.
        if (getAreaListResult.getErrNo() == 0) {
            if (getAreaListResult.getAreas() != null && getAreaListResult.getAreas().size() != 0) {
                Intent intent = new Intent(this, ChangeCityActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("city", getAreaListResult);
                intent.putExtras(bundle);
                startActivityForResult(intent, 40);
            } else {
                UiUtils.show(this, getResources().getString(R.string.none_city_tip));
            }
        } else {
            UiUtils.show(this, getResources().getString(R.string.connect_server_failed));
        }
    }

    private GetAreaList initGetAreaList() {
        showProgressDialog(getResources().getString(R.string.loading));
        GetAreaList mAreaList = new GetAreaList();
        // Phone and token come from the login read in onResume; both are empty strings when logged
        // out.
        if (mLoginInfo != null) {
            mAreaList.setPhone(mLoginInfo.getPhone());
            mAreaList.setToken(mLoginInfo.getToken());
        } else {
            mAreaList.setPhone("");
            mAreaList.setToken("");
        }
        mAreaList.setBistype(0);
        mAreaList.setOptcode(Api.OptCode);
        mAreaList.setSig("");
        mAreaList.setTime(Utils.getUTCTimeStr());
        mAreaList.setSpeed("");
        mAreaList.setDirection(1);
        mAreaList.setLat(0f);
        mAreaList.setLng(0f);
        mAreaList.setAddress("");
        return mAreaList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 40, the city picker, is handled; the picked City replaces provinces and the
        // label, so later searches use it.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 40:
                    if (((City) data.getExtras().get("city")) != null) {
                        provinces = ((City) data.getExtras().get("city"));
                        mTvCity.setText(provinces.name);
                    }
                    break;
            }
        }
    }

    //添加常用地址的回调
    @Override
    public void getAddFavoriteAddressResult(AddFavoriteAddressResult addFavoriteAddressResult) {
        // errNo 241 clears the stored login info and opens LoginActivity.
        if (addFavoriteAddressResult.getErrNo() == 241) {
            UiUtils.show(this, getString(R.string.token_err));
            Utils.removeInfo(mSharedPreferencesUtil);
            startActivity(LoginActivity.class);
        } else if (addFavoriteAddressResult.getErrNo() == 0) {
            mFaddress.setAId(addFavoriteAddressResult.getAId());
            if (isClickCompany) {
                company = mFaddress;
                mFaddressEvent.setCompany(company);
                UiUtils.setVisible(mLlHomeCompany);
                mIvCompany.setBackgroundResource(R.drawable.company_sel);
                mEtEnd.setText("");
                mEtEnd.setHint(hint);
                isClickCompany = false;
            } else if (isClickHome) {
                home = mFaddress;
                mFaddressEvent.setHome(home);
                UiUtils.setVisible(mLlHomeCompany);
                mIvHome.setBackgroundResource(R.drawable.home_sel);
                mEtEnd.setText("");
                mEtEnd.setHint(hint);
                isClickHome = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login and saved addresses are reloaded on every resume, so changes made on the login or
        // address screens show up when returning.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo
                .class);
        // The sticky FaddressEvent, when present, replaces the local one; otherwise the existing
        // object, including any address added here, is kept.
        if (EventBus.getDefault().getStickyEvent(FaddressEvent.class) != null) {
            mFaddressEvent = EventBus.getDefault().getStickyEvent(FaddressEvent.class);
        }
        if (mFaddressEvent != null) {
            home = mFaddressEvent.getHome();
            company = mFaddressEvent.getCompany();
            lstFavorite = mFaddressEvent.getLstFavorite();
        }
        // Selected or normal icons reflect whether home, company and favorites are saved, matching
        // what a tap on each will do.
        if (company != null) {
            mIvCompany.setBackgroundResource(R.drawable.company_sel);
        } else {
            mIvCompany.setBackgroundResource(R.drawable.company_nor);
        }
        if (home != null) {
            mIvHome.setBackgroundResource(R.drawable.home_sel);
        } else {
            mIvHome.setBackgroundResource(R.drawable.home_nor);
        }
        if (lstFavorite == null || lstFavorite.size() == 0) {
            mIvSearShouCang.setBackgroundResource(R.drawable.shoucang_nor);
        } else {
            mIvSearShouCang.setBackgroundResource(R.drawable.shoucang_sel);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows with a zero coordinate are rejected before any state changes.
        if (mRecomandAdapter.getPositionEntities().get(position).latitue == 0
                ||
                mRecomandAdapter.getPositionEntities().get(position).longitude == 0) {
            UiUtils.show(this, getResources().getString(R.string.address_err));
        } else {
            // A fresh FAddress copies the row for a possible home/company save, and entity keeps
            // the row for initAddFavoriteAddress.
            mFaddress = new FAddressResult.FAddress();
            mFaddress.setALat(mRecomandAdapter.getPositionEntities().get(position).latitue);
            mFaddress.setALng(mRecomandAdapter.getPositionEntities().get(position).longitude);
            mFaddress.setAName(mRecomandAdapter.getPositionEntities().get(position).getAddress());
            mFaddress.setADesc(mRecomandAdapter.getPositionEntities().get(position).getSnippet());
            mFaddress.setAdCode(mRecomandAdapter.getPositionEntities().get(position).getAdCode());
            entity = mRecomandAdapter.getPositionEntities().get(position);
            // In capture mode the row is sent to the presenter as the company (aType 2) or home
            // (aType 1), and the screen stays open until getAddFavoriteAddressResult.
            if (isClickCompany) {
                aType = 2;
                mSearchPresenterImpl.loadAddFavoriteAddress(initAddFavoriteAddress());
            } else if (isClickHome) {
                aType = 1;
                mSearchPresenterImpl.loadAddFavoriteAddress(initAddFavoriteAddress());
            } else {
                // Otherwise the row is recorded in history unless list already has an entry with
                // the same address and snippet.
                isInput = false;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getAddress().equals(entity.getAddress()) &&
                            list.get(i).getSnippet().equals(entity.getSnippet())) {
                        isInput = true;
                        break;
                    }
                }
                if (!isInput) {
                    // Once mList holds more than 15 entries, the oldest at index 0 is dropped
                    // before appending, so with 16 saved a new pick still leaves 16.
                    if (mList.size() > 15) {
                        mList.remove(0);
                        mList.add(entity);
                    } else {
                        mList.add(entity);
                    }
                }
                LoggerUtil.LogI("Entity : " + entity.toString());
                // The full mList is saved even when nothing was added, then the row goes through
                // intentMain.
                mSharedPreferencesUtil.putObjectWithGson("keyRecentAddress", mList);
                intentMain(entity);
            }
        }
    }

    private AddFavoriteAddress initAddFavoriteAddress() {
        // Without a login or a tapped row, an empty request is returned.
        if (mLoginInfo != null && entity != null) {
            AddFavoriteAddress mFavoriteAddress = new AddFavoriteAddress();
            mFavoriteAddress.setPhone(mLoginInfo.getPhone());
            mFavoriteAddress.setToken(mLoginInfo.getToken());
            mFavoriteAddress.setSig("");
            // aType was set in onItemClick just before this call.
            mFavoriteAddress.setaType(aType);
            mFavoriteAddress.setAdcode(entity.getAdCode());
            mFavoriteAddress.setaLat(entity.latitue);
            mFavoriteAddress.setaLng(entity.longitude);
            mFavoriteAddress.setaName(entity.getAddress());
            mFavoriteAddress.setaDesc(entity.getSnippet());
            mFavoriteAddress.setTime(Utils.getUTCTimeStr());
            mFavoriteAddress.setSpeed("");
            mFavoriteAddress.setDirection(1);
            mFavoriteAddress.setLat(0f);
            mFavoriteAddress.setLng(0f);
            mFavoriteAddress.setAddress("");
            return mFavoriteAddress;
        } else {
            return new AddFavoriteAddress();
        }
    }

    //PopWindowsOnClickListener
    @Override
    public void onPopItemClick(FAddressResult.FAddress fAddress) {
        // A favorite picked in the popup is turned into a PositionEntity the same way as home and
        // company, and returned through intentMain.
        PositionEntity entity = new PositionEntity(fAddress.getALat()
                , fAddress.getALng(), fAddress.getAName(), "");
        entity.setSnippet(fAddress.getADesc());
        entity.setAdCode(fAddress.getAdCode());
        intentMain(entity);
    }

}
