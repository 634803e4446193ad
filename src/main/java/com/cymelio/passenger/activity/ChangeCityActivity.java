/*
 * Lets the user pick a city and returns it to the caller through setResult before finishing. The
 * list is three header rows (locate, hot, history) followed by the cities from the launching
 * intent, sorted by pinyin. Typing in the search box swaps the lettered list for a name-substring
 * results list. Touching the side letter index or scrolling shows a floating letter window, which
 * a Runnable posted on the Handler hides one second later. Location is started in onCreate and
 * reported through onLocationGet to the shared CityListAdapter, and every pick is saved as one of
 * the three most recent cities under "recentCity".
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

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.google.gson.reflect.TypeToken;
import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ChangeCityActivity extends BackableBaseActivity
        implements OnLocationGetListener, LetterListView.OnTouchingLetterChangedListener, AbsListView.OnScrollListener
{

    /**
     * 搜索框
     */
    @BindView(R.id.sh)
    EditText        sh;
    /**
     * 城市列表
     */
    @BindView(R.id.city_container)
    ListView        city_container;
    /**
     * 搜索城市列表
     */
    @BindView(R.id.search_result)
    ListView        search_result;
    /**
     * 字母选择列表
     */
    @BindView(R.id.letter_container)
    LetterListView  letter_container;
    /**
     * 没有匹配的城市
     */
    @BindView(R.id.tv_noresult)
    TextView        tv_noresult;
    /**
     * 城市列表的数据源
     */
    private List<City>                       allCities    = new ArrayList<>();
    /**
     * Only the real cities, without the three header rows. Search runs over this list, while
     * allCities is headers plus these, so an allCities position is this list's index plus 3.
     */
    private List<City>                       citiesdata;
    /**
     * 历史城市列表
     */
    private List<City>                       historyCities = new ArrayList<>();
    /**
     * 城市列表适配器
     */
    private CityListAdapter  cityListAdapter;
    /**
     * 城市搜索列表适配器
     */
    private ResultListAdapter                resultListAdapter;
    /**
     * 城市搜索结果的数据源
     */
    private ArrayList<City>  city_result    = new ArrayList<>();
    /**
     * Set by a touch scroll or fling and cleared only in onTouchingLetterChanged. While false,
     * onScroll shows nothing, so scrolling caused by the letter index does not replace the touched
     * letter.
     */
    private boolean          isScroll;
    /**
     * 城市列表首字母录 作用：用于点击右面字母表时直接跳转到该字母所在城市列表的位置
     */
    private Map<String, Integer>             letterIndex = new HashMap<>();
    /**
     * Window parameters for letterOverlay, which initOverlay adds straight to the WindowManager
     * rather than to the layout, and onDestroy removes.
     */
    private WindowManager.LayoutParams       lp;
    private WindowManager                    windowManager;
    private TextView                         letterOverlay;
    private Handler                          handler;
    private OverlayThread                    overlayThread;
    private LocationTask mLocationTask;

    private SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Set in initOverlay, so onScroll does not touch letterOverlay before it exists.
     */
    private boolean               isOverlayReady;
    /**
     * Last fix from onLocationGet; item case 2 builds the returned city from it.
     */
    private PositionEntity       locationEntity;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changecity);
        // Binding needs the views that setContentView has just inflated.
        ButterKnife.bind(this);
        // 用于存储
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        // 获取定位工具类
        mLocationTask = MapUtil.getLocationTask(Common.mapType, this);

        // The listener is registered here, before InitLocation calls startLocate.
        mLocationTask.setOnLocationGetListener(this);
        setTitle(getResources().getString(R.string.changecity_title));
        // 核心代码：为sh添加监听事件
        sh.addTextChangedListener(new TextWatcher()
        {
            /**
             * beforeTextChanged：在某个时间段必定触发一次逻辑。
             * 该具体时间段是：在搜索框内容改变之前
             */
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            /**
             * onTextChanged：在某个时间段必定触发一次逻辑。
             * 该具体时间段是：在搜索框内容改变时
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
				/*
				 * 判断输入内容是否为空
				 */
                if (s.toString() != null && !"".equals(s.toString()))
                {
                    // 输入内容不为空
                    city_result.clear();
                    // 搜索框里的内容不为空时，把城市列表设为不可见，而显示搜索结果的列表
                    letter_container.setVisibility(View.GONE);
                    city_container.setVisibility(View.GONE);
                    // 获取被搜索条件合适的城市
                    getResultCityList(s.toString());
                    // city_result was cleared above and refilled by getResultCityList, so its size
                    // reflects only the current keyword.
                    if (city_result.size() <= 0)
                    {
                        tv_noresult.setVisibility(View.VISIBLE);
                        search_result.setVisibility(View.GONE);
                    }
                    else
                    {
                        tv_noresult.setVisibility(View.GONE);
                        search_result.setVisibility(View.VISIBLE);
                        // The adapter was built on this same city_result instance, so notifying it
                        // is enough to refresh.
                        resultListAdapter.notifyDataSetChanged();
                    }
                }
                else
                {
                    // 输入内容为空
                    // 搜索框里的内容为空时，把城市列表设为可见，而显示搜索结果的列表为不可见
                    letter_container.setVisibility(View.VISIBLE);
                    // Clearing the box restores the lettered list; city_result keeps its old
                    // matches but stays hidden.
                    city_container.setVisibility(View.VISIBLE);
                    search_result.setVisibility(View.GONE);
                    tv_noresult.setVisibility(View.GONE);
                }
            }

            /**
             * afterTextChanged：在某个时间段必定触发一次逻辑。
             * 该具体时间段是：在搜索框内容改变之后
             */
            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        handler = new Handler();// 作用：用于在onScroll里延迟隐藏当前屏幕中心显示字母的TextView
        // Must run before initCity, because getCityList calls Pinyin.toPinyin using the city
        // dictionary set here.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));
        InitLocation();
        initCity();
        initHistoryCity();
        // setupView creates cityListAdapter, which onLocationGet and onScroll use, and the adapter
        // starts in locate state 1.
        setupView();
        initOverlay();
    }

    @Override
    protected void onStop()
    {
        // Location is restarted only by onCreate or by the adapter's case-1 click, not when the
        // activity becomes visible again.
        if (mLocationTask != null)
            mLocationTask.stopLocate();
        super.onStop();
    }

    @Override
    public void onLocationGet(PositionEntity location)
    {
        this.locationEntity = location;
        // A fix without a city counts as failure (state 3). Otherwise the district is shown as the
        // current city and the state becomes 2.
        if(location.getCity()==null){
            // 定位失败
            cityListAdapter.setLocateProcess(3);
            cityListAdapter.notifyDataSetChanged();
        }else {
            // 定位成功
            cityListAdapter.setCurrentCity(location.getDistrict());
            cityListAdapter.setLocateProcess(2);
            cityListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Going idle does not reset isScroll; after any finger scroll, later scroll events keep
        // showing the overlay until a letter is touched.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
        {
            isScroll = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (!isScroll) return;
        if (isOverlayReady)
        {
            // 获取当前显示的item的最靠前的那个item所对应的city对象
            String str = allCities.get(firstVisibleItem).getName();
            // 获取当前显示的item的最靠前的那个item的pinying
            String pinying = allCities.get(firstVisibleItem).getPinyi();
            if(firstVisibleItem >= 3){
                // For real cities, the overlay shows the first character of
                // converterToFirstSpell(pinyin), upper-cased; for example, a result starting with
                // "b" shows "B".
                str = PingYinUtil.converterToFirstSpell(pinying).substring(0, 1).toUpperCase();//获取汉字首字母，并转大写
            }
            // 若str是纯英文字母串
            if (Pattern.compile("^[A-Za-z]+$").matcher(str).matches())
            {
                letterOverlay.setTextSize(40);
            }
            else
            {
                letterOverlay.setTextSize(20);
            }
            letterOverlay.setText(str);// 在当前正在显示的Item上显示该Item所对应的字母
            letterOverlay.setVisibility(View.VISIBLE);// 显示该TextView
            handler.removeCallbacks(overlayThread);// 移除要实现隐藏该TextView的任务
            // Removing and then reposting restarts the timer, so steady scrolling keeps the
            // overlay up, and it hides one second after the last event.
            handler.postDelayed(overlayThread, 1000);// 将该TextView的显示状态设为不可见的任务延迟一秒执行
        }
    }

    @Override
    public void onTouchingLetterChanged(String letter)
    {
        // Stops the onScroll caused by setSelection from overwriting the letter just touched.
        isScroll = false;
        // 在城市所对应的字母字典中获取该字母在city_container中的起始位置
        if (letterIndex.get(letter) != null)
        {
            int pos = letterIndex.get(letter);
            city_container.setSelection(pos);// 滚动到对应位置
            if (Pattern.compile("^[A-Za-z]+$").matcher(letter).matches())
            {
                letterOverlay.setTextSize(40);
            }
            else
            {
                letterOverlay.setTextSize(20);
            }
            letterOverlay.setText(letter);// 在当前正在显示的Item上显示该Item所对应的字母
            letterOverlay.setVisibility(View.VISIBLE);// 显示该TextView
            handler.removeCallbacks(overlayThread);// 移除要实现隐藏该TextView的任务
            handler.postDelayed(overlayThread, 1000);// 将该TextView的显示状态设为不可见的任务延迟一秒执行
        }
    }

    private void InitLocation()
    {
        if (mLocationTask != null)
            mLocationTask.startLocate();
    }

    private void initCity()
    {
        // Header rows whose pinyin is "0", "1" and "2" fill positions 0–2. They are added before
        // the sorted cities, so they are never sorted, and position >= 3 marks a real city.
        City localcity = new City(getResources().getString(R.string.changecity_tip2), "0");
        allCities.add(localcity);
        City hotcity = new City(getResources().getString(R.string.changecity_tip3), "1");
        allCities.add(hotcity);
        City historycity = new City(getResources().getString(R.string.changecity_tip5), "2");
        allCities.add(historycity);
        citiesdata = getCityList();
        allCities.addAll(citiesdata);
    }

    private ArrayList<City> getCityList()
    {
        // 存储城市的数据列表
        ArrayList <City> cityList = new ArrayList<City>();

        if (getIntent() != null)
        {
            // Expects a GetAreaListResult under the "city" extra; each of its areas becomes one
            // City.
            GetAreaListResult bean = (GetAreaListResult) getIntent().getSerializableExtra("city");

            for (GetAreaListResult.Areas areas : bean.getAreas())
            {
                // Syllables are joined with no separator; this string drives sorting and the
                // overlay letter.
                String pinyi = Pinyin.toPinyin(areas.getAdName(), "");
                City city = new City(areas.getAdName(), pinyi);
                city.setDistrict(areas.getAdName());
                city.setAdcode(areas.getAdCode());
                city.setLat(areas.getLat());
                city.setLng(areas.getLng());
                cityList.add(city);
            }
            // 对城市列表按照字母表顺序进行排序
            Collections.sort(cityList, comparator);
        }
        return cityList;
    }

    private void initHistoryCity()
    {
        // The list is stored oldest-first (InsertCity appends); it is reversed below so
        // historyCities is newest-first.
        List <City> cities = (List <City>) mSharedPreferencesUtil.getObjectWithGson("recentCity", new TypeToken<List <City>>()
        {
        }.getType());
        if (cities != null)
        {
            // The stored list is read a second time, and this second result is the one copied.
            List <City> his = (List <City>) mSharedPreferencesUtil.getObjectWithGson("recentCity", new TypeToken<List <City>>()
            {
            }.getType());
            historyCities.clear();
            historyCities.addAll(his);
            Collections.reverse(historyCities);
        }
    }

    // Comparator为“城市列表”中的城市按照字母表的顺序进行排序。
    private Comparator comparator = new Comparator <City>()
    {

        @Override
        public int compare(City city1, City city2)
        {
            // Comparing the first character and then the whole pinyin gives the same order as
            // comparing the whole strings. Every pinyin must be non-empty, or substring(0, 1)
            // throws.
            String target1 = city1.getPinyi().substring(0, 1);
            String target2 = city2.getPinyi().substring(0, 1);
            int compare = target1.compareTo(target2);
            if (compare == 0)
            {// 在同一个首字母的情况下
                return city1.getPinyi().compareTo(city2.getPinyi());
            }
            return compare;
        }
    };

    private void intentMain(City city)
    {
        // The pick is persisted before the result is set and the activity finishes, so the next
        // visit lists it in history.
        InsertCity(city);
        Intent intent = new Intent();
        intent.putExtra("city", city);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setupView()
    {
        resultListAdapter = new ResultListAdapter(this, city_result);
        search_result.setAdapter(resultListAdapter);
        search_result.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
            {
                // Result rows map one-to-one onto city_result.
                intentMain(city_result.get(position));
            }
        });
        city_container.setOnScrollListener(this);
        letter_container.setOnTouchingLetterChangedListener(this);
        // The adapter gets the same list and map instances, so changes here need only
        // notifyDataSetChanged.
        cityListAdapter = new CityListAdapter(ChangeCityActivity.this, allCities, historyCities, letterIndex);
        city_container.setAdapter(cityListAdapter);
        // 正在定位
        cityListAdapter.setLocateProcess(1);
        city_container.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView <?> parent, View view, int position, long id)
            {
                // Clicks on header rows 0–2 are left to the adapter's own listeners below.
                if (position >= 3)
                    intentMain(allCities.get(position));
            }
        });
        cityListAdapter.setHistoryItemClickListener(new CityListAdapter.HistoryItemClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                // historyCities is newest-first, so position 0 is the most recent pick.
                intentMain(historyCities.get(position));
            }
        });

        cityListAdapter.setItemClickListener(new CityListAdapter.MyItemClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                // Position codes come from CityListAdapter. 1 stops and restarts location, 2
                // returns the located city, 3 does nothing, and 4 stops location.
                switch (position)
                {
                    case 1:
                        cityListAdapter.notifyDataSetChanged();
                        if (mLocationTask != null)
                            mLocationTask.stopLocate();
                        InitLocation();
                        break;
                    case 2:

                        // locationEntity is set only by onLocationGet, so this case relies on a
                        // fix having arrived. The adcode, district and coordinates come from that
                        // fix.
                        City localcity = new City(locationEntity.getCity(), PingYinUtil.getPingYin(locationEntity.getCity()));
                        localcity.setAdcode(locationEntity.getAdCode());
                        localcity.setDistrict(locationEntity.getDistrict());
                        localcity.setLat(locationEntity.latitue);
                        localcity.setName(locationEntity.getCity());
                        localcity.setLng(locationEntity.longitude);
                        intentMain(localcity);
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

    //点击城市保存到缓存
    public void InsertCity(City city)
    {
        // Duplicates are detected by name only; a repeated city is not re-added and keeps its
        // place.
        boolean isNew = true;
        for (City city1 : historyCities)
        {
            if (StringUtil.isEqualsString(city.getName(), city1.getName()))
            {
                isNew = false;
                break;
            }
        }
        List <City> cities = new ArrayList <>();
        // Reverses historyCities in place back to oldest-first, matching the stored order, so the
        // new city goes at the end as newest.
        Collections.reverse(historyCities);
        cities.addAll(historyCities);
        if (isNew == true)
        {
            cities.add(city);
        }

        // Keeps the newest three. For example, stored [A,B,C] plus new D gives [A,B,C,D]; the loop
        // runs i = 1..3 and saves [B,C,D].
        int sum = 3;
        List <City> recentPosToList = new ArrayList <>();
        if (cities.size() <= sum)
        {
            recentPosToList.addAll(cities);
        }
        else
        {
            for (int i = cities.size() - sum; i < cities.size(); i++)
            {
                recentPosToList.add(cities.get(i));
            }
        }
        mSharedPreferencesUtil.putObjectWithGson("recentCity", recentPosToList);
    }

    /**
     * 根据字符串搜索城市列表内容，实现城市搜索功能
     */
    private void getResultCityList(String keyword)
    {
        // Only real cities are searched, with a case-sensitive contains on the name; an empty
        // keyword never reaches here.
        for (City city : citiesdata)
        {
            // Plain substring match on the display name. Only real cities are searched, not the
            // header rows.
            if (city.getName().contains(keyword))
            {
                // 被搜索内容符合被搜索对象
                city_result.add(city);
            }
        }
        // 对所有满足搜索条件的城市进行排序，依照字母表顺序
        Collections.sort(city_result, comparator);
    }

    /**
     * 隐藏屏幕中心显示字母的TextView。
     */
    private class OverlayThread implements Runnable
    {
        @Override
        public void run()
        {
            // Hides the overlay when the delayed task runs.
            letterOverlay.setVisibility(View.GONE);
        }
    }

    private void initOverlay()
    {
        overlayThread = new OverlayThread();
        // The flag is set before letterOverlay is assigned. All of this runs in one main-thread
        // call, so no scroll callback can run in between.
        isOverlayReady = true;
        // Inflated with no parent, because it lives in its own window rather than in the layout.
        letterOverlay = (TextView) LayoutInflater.from(this).inflate(R.layout.v_letter_overlay, null);
        letterOverlay.setVisibility(View.INVISIBLE);
        int wh = Utils.Dp2Px(this, 65);
        // The overlay is a 65dp square. Not focusable and not touchable, so touches pass through
        // to the list below.
        lp = new WindowManager.LayoutParams(wh, wh, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(letterOverlay, lp);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The overlay window was added by hand, so it must be removed here or it would outlive the
        // activity.
        if (windowManager != null)
            windowManager.removeViewImmediate(letterOverlay);
    }
}
