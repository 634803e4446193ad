/*
 * Lets the user pick a city, either from a sorted A–Z list built from the area list passed in the
 * "city" intent extra, from up to three recent picks, from the device's located city, or from a
 * name search, and returns the choice as the "city" result. onCreate fills allCities (three header
 * rows, then the sorted cities) and historyCities before setupView wraps them in CityListAdapter.
 * Typing in sh switches between the indexed list and the search list. Scrolling or touching the
 * letter bar shows a floating letter overlay that hides itself one second after the last update.
 * Every accepted pick goes through intentMain, which records it in SharedPreferences history
 * before finishing.
 */
package com.cymelio.passenger.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.utils.PingYinUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.letterView.adapter.CityListAdapter;
import com.cymelio.passenger.widget.letterView.adapter.ResultListAdapter;
import com.cymelio.passenger.widget.letterView.view.LetterListView;
import com.mitavia.maplibrary.base.task.LocationTask;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnLocationGetListener;
import com.mitavia.maplibrary.base.util.MapUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 切换城市activity
 *
 */
public class ChangeAllCityActivity extends BackableBaseActivity implements OnLocationGetListener, LetterListView.OnTouchingLetterChangedListener, AbsListView.OnScrollListener{

    @BindView(R.id.sh) EditText sh;
    @BindView(R.id.city_container)ListView city_container;
    @BindView(R.id.search_result)ListView search_result;
    @BindView(R.id.letter_container)LetterListView letter_container;
    @BindView(R.id.tv_noresult)TextView tv_noresult;
    private CityListAdapter cityListAdapter;
    private ResultListAdapter resultListAdapter;
    /**
     * Index 0–2 are header rows, so a list position of 3 or more is a real city; onScroll and the
     * list click handler depend on this offset.
     */
    private List<City> allCities=new ArrayList<>();//当前所有的城市
    /**
     * Only the real cities, sorted by comparator; the search looks here so header rows never match
     * a keyword.
     */
    private List<City> citiesData;//A-Z的城市
    /**
     * Newest first for display; the stored form under "recentAllCity" is oldest first.
     */
    private List<City> historyCities=new ArrayList<>();
    private SharedPreferencesUtil mSharedPreferencesUtil;

    /**
     * Backing list shared with resultListAdapter, so refilling it in place and calling
     * notifyDataSetChanged updates the search view.
     */
    private ArrayList<City> city_result = new ArrayList<>();
    /**
     * Handed to CityListAdapter; onTouchingLetterChanged uses it to map a letter to a list
     * position.
     */
    private Map<String, Integer> letterIndex = new HashMap();
    private TextView letterOverlay;
    private OverlayThread overlayThread;
    private boolean isOverlayReady;
    private WindowManager.LayoutParams lp;
    private WindowManager windowManager;
    /**
     * True only while the user drags or flings the list, so programmatic jumps from the letter bar
     * don't rewrite the overlay text.
     */
    private boolean isScroll;
    private Handler handler;

    private LocationTask mLocationTask;
    private PositionEntity locationEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changecity);
        ButterKnife.bind(this);
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mLocationTask = MapUtil.getLocationTask(Common.mapType, this);
        mLocationTask.setOnLocationGetListener(this);

        setTitle(getResources().getString(R.string.changecity_title));

        // Empty text restores the indexed list and letter bar; any other text clears city_result,
        // refills it by substring search, and shows either the results or the no-result label.
        sh.addTextChangedListener(new TextWatcher() {
            //在刚刚编辑的字符串改变时调用
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString() == null || "".equals(s.toString())){
                    letter_container.setVisibility(View.VISIBLE);
                    city_container.setVisibility(View.VISIBLE);
                    search_result.setVisibility(View.GONE);
                    tv_noresult.setVisibility(View.GONE);
                } else {
                    city_result.clear();
                    letter_container.setVisibility(View.GONE);
                    city_container.setVisibility(View.GONE);
                    getResultCityList(s.toString());
                    if (city_result.size()<=0){
                        tv_noresult.setVisibility(View.VISIBLE);
                        search_result.setVisibility(View.GONE);
                    } else {
                        tv_noresult.setVisibility(View.GONE);
                        search_result.setVisibility(View.VISIBLE);
                        resultListAdapter.notifyDataSetChanged();
                    }
                }
            }

            //在编辑框的字符串改变之前调用
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            //在编辑框的字符串改变之后调用
            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        handler = new Handler();

        // initCity and initHistoryCity must run before setupView, which builds the adapter over
        // those lists; onLocationGet also needs that adapter.
        InitLocation();
        initCity();
        initHistoryCity();
        setupView();
        initOverlay();
    }
    @Override
    protected void onStop() {
        if (mLocationTask != null)
            mLocationTask.stopLocate();
        super.onStop();
    }
    @Override
    public void onLocationGet(PositionEntity location) {
        locationEntity = location;
        if (location.getCity() == null) {
            cityListAdapter.setLocateProcess(3);
            cityListAdapter.notifyDataSetChanged();
        }else{
            cityListAdapter.setCurrentCity(location.getCity());
            cityListAdapter.setLocateProcess(2);
            cityListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
            isScroll = true;
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Ignores scroll events caused by setSelection after a letter-bar touch, since isScroll is
        // cleared there.
        if (!isScroll)
            return;
        if (isOverlayReady) {
            // For rows 0–2 the overlay shows the header text; from row 3 on it shows the
            // upper-cased first letter of the city's pinyin, e.g. a pinyin starting "bei" gives
            // "B".
            String text = allCities.get(firstVisibleItem).getName();
            String pinyi = allCities.get(firstVisibleItem).getPinyi();

            if (firstVisibleItem >= 3)
                text =  PingYinUtil.converterToFirstSpell(pinyi).substring(0, 1).toUpperCase();

            // Plain letters get 40sp text, anything else such as a header name gets 20sp so it
            // fits the 65dp square.
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            if (pattern.matcher(text).matches())
                letterOverlay.setTextSize(40);
            else
                letterOverlay.setTextSize(20);
            letterOverlay.setText(text);
            letterOverlay.setVisibility(View.VISIBLE);
            // Removing the pending hide before posting a new one restarts the one-second timer on
            // every update.
            handler.removeCallbacks(overlayThread);
            handler.postDelayed(overlayThread, 1000);
        }
    }

    @Override
    public void onTouchingLetterChanged(final String s) {
        isScroll = false;

        // Letters with no entry in letterIndex leave the list and overlay untouched.
        if (null == letterIndex.get(s))
            return;

        int position = letterIndex.get(s);
        city_container.setSelection(position);

        String text = s;
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(s).matches())
            letterOverlay.setTextSize(40);
        else
            letterOverlay.setTextSize(20);
        letterOverlay.setText(text);
        letterOverlay.setVisibility(View.VISIBLE);

        handler.removeCallbacks(overlayThread);
        handler.postDelayed(overlayThread, 1000);
    }

    /**
     * Runs on the main-thread handler, not a separate thread, so it may touch the view directly.
     */
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            letterOverlay.setVisibility(View.GONE);
        }

    }

    private void InitLocation() {
        if (mLocationTask != null) {
            mLocationTask.startLocate();
        }
    }

    private void initCity() {
        // The three header rows take "0", "1" and "2" as their pinyin so they stay in front of the
        // sorted cities appended after them.
        City city = new City(getResources().getString(R.string.changecity_tip2), "0");
        allCities.add(city);
        city = new City(getResources().getString(R.string.changecity_tip3), "1");
        allCities.add(city);
        city = new City(getResources().getString(R.string.changecity_tip5), "2");
        allCities.add(city);
        citiesData = getCityList();
        allCities.addAll(citiesData);
    }

    private ArrayList<City> getCityList(){
        ArrayList<City> mCities = new ArrayList<>();
        if (getIntent() != null){
            // Expects a GetAreaListResult under "city"; each area becomes a City named by its area
            // name, with that name's pinyin as the sort key.
            GetAreaListResult result = (GetAreaListResult) getIntent()
                    .getSerializableExtra("city");
            List<GetAreaListResult.Areas> areas = result.getAreas();
            for (GetAreaListResult.Areas ss : areas) {
                City temp = new City(ss.getAdName(),
                        PingYinUtil.getPingYin(ss.getAdName()));
                temp.setDistrict(ss.getAdName());//保存参数
                temp.setAdcode(ss.getAdCode());
                temp.setLat(ss.getLat());
                temp.setLng(ss.getLng());
                mCities.add(temp);
            }
            //通过字母排序
            Collections.sort(mCities, comparator);
        }
        return mCities;
    }

    //初始化历史城市
    private void initHistoryCity(){
        Type type = new TypeToken<List<City>>() {}.getType();
        // History is stored oldest first, so it is reversed to show the newest pick at the top.
        if (mSharedPreferencesUtil.getObjectWithGson("recentAllCity", type)!=null){
            List<City> history = (List<City>) mSharedPreferencesUtil.getObjectWithGson("recentAllCity", type);
            historyCities.clear();
            historyCities.addAll(history);
            Collections.reverse(historyCities);
        }
    }

    private void intentMain(City city){
        // Rejects a pick with an empty area code or with both coordinates at 0, showing the same
        // error either way.
        if (StringUtil.isEmptyString(city.getAdcode())){
            UiUtils.show(ChangeAllCityActivity.this, getString(R.string.select_area_err));
            return;
        }
        if (city.getLat() == 0 && city.getLng() == 0){
            UiUtils.show(ChangeAllCityActivity.this, getString(R.string.select_area_err));
            return;
        }
        // History is written before the result is set, and the activity finishes right after.
        InsertCity(city);
        Intent intent = new Intent();
        intent.putExtra("city", city);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setupView(){
        resultListAdapter = new ResultListAdapter(this, city_result);
        search_result.setAdapter(resultListAdapter);
        search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                intentMain(city_result.get(position));
            }
        });
        city_container.setOnScrollListener(this);
        letter_container.setOnTouchingLetterChangedListener(this);
        cityListAdapter = new CityListAdapter(this, allCities, historyCities, letterIndex);
        city_container.setAdapter(cityListAdapter);
        cityListAdapter.setLocateProcess(1);
        city_container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Clicks on the three header rows are not treated as city picks; those rows use
                // the adapter's own click listeners.
                if (position >= 3)
                    intentMain(allCities.get(position));
            }
        });

        cityListAdapter.setHistoryItemClickListener(new CityListAdapter.HistoryItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // History picks only check coordinates, and return straight away without calling
                // InsertCity, so history order is unchanged.
                if (historyCities.get(pos).getLat() == 0 && historyCities.get(pos).getLng() == 0){
                    UiUtils.show(ChangeAllCityActivity.this, getString(R.string.select_area_err));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("city", (Serializable) historyCities.get(pos));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        cityListAdapter.setItemClickListener(new CityListAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Position 1 restarts location by stopping and starting the task; 2 turns the last
                // located position into a City and sends it through intentMain; 3 does nothing; 4
                // stops locating.
                switch (pos) {
                    case 1:
                        cityListAdapter.notifyDataSetChanged();
                        if (mLocationTask != null) {
                            mLocationTask.stopLocate();
                        }
                        InitLocation();
                        break;
                    case 2:
                        City city = new City(locationEntity.getCity(),
                                PingYinUtil.getPingYin(
                                        locationEntity.getCity()));
                        city.setAdcode(locationEntity.getAdCode());//保存参数
                        city.setDistrict(locationEntity.getDistrict());//保存参数
                        city.setLat(locationEntity.latitue);
                        city.setName(locationEntity.getCity());//保存参数
                        city.setLng(locationEntity.longitude);
                        intentMain(city);
                        break;
                    case 3:
                        break;
                    case 4:
                        if (mLocationTask != null)
                            mLocationTask.stopLocate();
                        break;
                }
            }
        });
    }

    public void InsertCity(City temp) {
        // Matching is by name only; a name already in history is not added again or moved.
        boolean doesInsert = true;
        for (City c : historyCities) {
            if (StringUtil.isEqualsString(temp.getName(), c.getName())) {
                doesInsert = false;
            }
        }
        List<City> cities = new ArrayList<>();
        // Reverses historyCities in place back to stored oldest-first order, then keeps the last
        // three. Example: stored [A,B,C] is shown [C,B,A]; picking D gives [A,B,C,D], trimmed to
        // [B,C,D], shown next time as [D,C,B].
        Collections.reverse(historyCities);
        cities.addAll(historyCities);
        if (doesInsert)
            cities.add(temp);
        List<City> newCities = new ArrayList<>();
        if (cities.size() <= 3){
            newCities.addAll(cities);
        }else{
            for (int i = cities.size()-3; i < cities.size(); i++) {
                newCities.add(cities.get(i));
            }
        }
        mSharedPreferencesUtil.putObjectWithGson("recentAllCity", newCities);
    }

    /**
     * Orders cities by the first letter of their pinyin, then by the whole pinyin string.
     */
    private Comparator comparator = new Comparator<City>() {
        @Override
        public int compare(City lhs, City rhs) {
            String a = lhs.getPinyi().substring(0, 1);
            String b = rhs.getPinyi().substring(0, 1);
            int flag = a.compareTo(b);
            if (flag == 0) {
                return lhs.getPinyi().compareTo(rhs.getPinyi());
            }
            return flag;
        }

    };

    private void getResultCityList(String keyword) {
        // Searches the cities by name, not the header rows.
        for (City city : citiesData) {
            // Plain case-sensitive substring match on the display name, not on the pinyin.
            if (city.getName().contains(keyword)) {
                city_result.add(city);
            }
        }
        Collections.sort(city_result, comparator);
    }

    private void initOverlay() {
        overlayThread = new OverlayThread();
        // Set before the overlay is added to the window; onScroll skips the overlay until it is
        // true.
        isOverlayReady = true;
        LayoutInflater inflater = LayoutInflater.from(this);
        letterOverlay = (TextView) inflater.inflate(R.layout.v_letter_overlay, null);
        letterOverlay.setVisibility(View.INVISIBLE);
        int width = Utils.Dp2Px(this, 65);
        int height = width;

        // A 65dp square application window that takes no focus or touches, so the list under it
        // stays usable.
        lp = new WindowManager.LayoutParams(width, height,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);

        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(letterOverlay, lp);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (windowManager != null) {
            // Removes the overlay window along with the activity so it is not left attached.
            windowManager.removeViewImmediate(letterOverlay);
        }
    }
}
