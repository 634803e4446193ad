/*
 * Lets the user pick a site grouped under zones from a two-pane list and returns the choice to the
 * calling activity. On creation it requests the zone and site list through HttpRequestTask, using
 * the phone and token stored in shared preferences. The response is cached in preferences and
 * fills three lists: menuList holds the zone names for the left pane, zonesBeanList holds the
 * zones with their sites for the right pane, and showTitle holds the right-pane row for each left
 * entry. setView links the panes so a zone tap scrolls the right list and a user scroll moves the
 * left highlight. Typing in etEnd refilters from the cached copy, and picking a site starts a
 * reverse geocode and finishes with the site and zone as result extras.
 */
package com.cymelio.passenger.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.EditText

import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.telnetro.android.activity.BaseActivity
import com.telnetro.android.utils.JsonUtil
import com.telnetro.android.utils.SharedPreferencesUtil
import com.telnetro.android.utils.StringUtil
import com.telnetro.android.utils.UiUtils
import com.telnetro.android.widget.edittext.ClearEditText
import com.cymelio.passenger.R
import com.cymelio.passenger.base.OnHttpResponseListener
import com.cymelio.passenger.bean.requestbean.GetOperZoneSite
import com.cymelio.passenger.bean.resultbean.LoginInfo
import com.cymelio.passenger.bean.resultbean.LoginInfoResult
import com.cymelio.passenger.constant.RequestCode
import com.cymelio.passenger.task.HttpRequestTask
import com.mitavia.baselibrary.util.common.LoggerUtil
import com.cymelio.passenger.utils.Utils
import com.cymelio.passenger.widget.linkView.LeftMenuZoneAdapter
import com.cymelio.passenger.widget.linkView.OperZoneSite
import com.cymelio.passenger.widget.linkView.RightMenuSiteAdapter

import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_search_village_kt.*

class SearchVillageKtActivity : BaseActivity(), OnHttpResponseListener, View.OnClickListener, RightMenuSiteAdapter.OnItemClickListener {
    lateinit var mSharedPreferencesUtil: SharedPreferencesUtil
    lateinit var mHttpRequestTask: HttpRequestTask

    // Both ids come from the launching intent, default to 0 when absent, and are passed unchanged
    // into the zone request.
    var siteId: Int = 0
    var zoneId: Int = 0
    var mContext: Context? = null
    var mEtEnd: ClearEditText? = null

    var mLoginInfo: LoginInfo? = null
    lateinit var menuAdapter: LeftMenuZoneAdapter
    lateinit var homeAdapter: RightMenuSiteAdapter
    var sitesBeanNew: OperZoneSite.ZonesBean.SitesBean? = null

    var zoneBeanNew: OperZoneSite.ZonesBean? = null
    // Used only for the reverse geocode started when a site is picked; its listener is set in
    // initView before any site can be clicked.
    lateinit var geocodeSearch: GeocodeSearch
    //当前选中的左侧菜单项
    var currentItem: Int = 0

    // setSetTitleBar(false) runs before setContentView, and initView must follow setContentView
    // because it touches tv_back, lv_menu and lv_home.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSetTitleBar(false)
        setContentView(R.layout.activity_search_village_kt)
        initView()
    }

    /**
     * 初始化界面
     */
    private fun initView() {
        mContext = this
        val intent = intent
        zoneId = intent.getIntExtra("zoneId", 0)
        siteId = intent.getIntExtra("siteId", 0)
        mSharedPreferencesUtil = SharedPreferencesUtil(mContext, "passenger")
        mHttpRequestTask = HttpRequestTask()
        mHttpRequestTask.setOnHttpResponseListener(this)
        tv_back.setOnClickListener(this)
        // The request is sent before the geocoder and the text watcher exist, but its result is
        // delivered later through OnHttpResponse.
        getZoneList(zoneId, siteId)

        geocodeSearch = GeocodeSearch(mContext)
        geocodeSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, rCode: Int) {
                // Only a result with rCode 1000 is inspected; a reply with an empty city shows the
                // address error toast, even though the activity may already be finishing.
                if (rCode == 1000) {
                    if (regeocodeResult != null && regeocodeResult.regeocodeAddress != null) {
                        val addressName = regeocodeResult.regeocodeAddress
                        if (StringUtil.isEmptyString(addressName.city))      //城市为空时提示地址错误
                            UiUtils.show(this@SearchVillageKtActivity, resources.getString(R.string.address_err))
                    }
                }
            }

            override fun onGeocodeSearched(geocodeResult: GeocodeResult, rCode: Int) {
            }
        })
        val mEtEnd = findViewById<ClearEditText>(R.id.etEnd)
        mEtEnd.handlerText {
            // Filtering reads the list cached by OnHttpResponse, so typing before the first
            // response arrives does nothing.
            var operZoneSite = mSharedPreferencesUtil.getObjectWithGson("operZoneSite", OperZoneSite::class.java) as OperZoneSite? ?: return@handlerText
            // Clearing the box restores every zone and every site from the cache and rebuilds both
            // adapters.
            if (it.isEmpty()) {
                zonesBeanList.clear()
                menuList.clear()
                for (i in operZoneSite.zones.indices) {
                    zonesBeanList.add(operZoneSite.zones[i])
                    menuList.add(operZoneSite.zones[i].zoneName)
                    showTitle.add(i)
                }
                menuAdapter = LeftMenuZoneAdapter(mContext, menuList)
                lv_menu.adapter = menuAdapter
                menuAdapter.notifyDataSetChanged()
                homeAdapter = RightMenuSiteAdapter(mContext, zonesBeanList)
                lv_home.adapter = homeAdapter
                homeAdapter.setOnItemClickListener(this)
                homeAdapter.notifyDataSetChanged()
            } else {
                //输入内容按普通文字匹配
                val p = Pattern.compile(Pattern.quote(it.toString()))
                zonesBeanList.clear()
                menuList.clear()
                for (i in operZoneSite.zones.indices) {       //遍历隆州所有地区
                    var b: Boolean = false
                    // Each zone is copied with only its matching sites, so the cached OperZoneSite
                    // is never changed; zones with no match are dropped. For example, typing "山"
                    // with zone A (山村, 河村) and zone B (河口) leaves only zone A holding 山村.
                    var sitesBeanList = ArrayList<OperZoneSite.ZonesBean.SitesBean>()
                    for (j in operZoneSite.zones[i].sites.indices) {        //遍历这个地区中所有的村庄集合
                        val m = p.matcher(operZoneSite.zones[i].sites[j].siteName)
                        if (m.find()) {
                            b = true
                            //查询相同的地点字段
                            sitesBeanList.add(OperZoneSite.ZonesBean.SitesBean(operZoneSite.zones[i].sites[j].siteId,
                                    operZoneSite.zones[i].sites[j].siteName, operZoneSite.zones[i].sites[j].lat, operZoneSite.zones[i].sites[j].lng,
                                    operZoneSite.zones[i].sites[j].areaCode, operZoneSite.zones[i].sites[j].price))
                        }
                    }
                    if (b) {
                        zonesBeanList.add(OperZoneSite.ZonesBean(operZoneSite.zones[i].zoneId, operZoneSite.zones[i].zoneName, operZoneSite.zones[i].areaCode, sitesBeanList))
                    }
                }
                for (k in zonesBeanList.indices) {
                    menuList.add(zonesBeanList[k].zoneName)
                }

                // Scrolls to the top and titles the header with the first remaining zone; with no
                // matches the title keeps its previous text.
                lv_home.smoothScrollToPosition(0)
                if (zonesBeanList.isNotEmpty()) {
                    tv_titile.text = zonesBeanList[0].zoneName
                }
                menuAdapter = LeftMenuZoneAdapter(mContext, menuList)
                lv_menu.adapter = menuAdapter
                menuAdapter.notifyDataSetChanged()
                homeAdapter = RightMenuSiteAdapter(mContext, zonesBeanList)
                lv_home.adapter = homeAdapter
                homeAdapter.setOnItemClickListener(this)
                homeAdapter.notifyDataSetChanged()
            }
        }
    }


    // Any request error shows the network toast and stops here, before the response body is
    // parsed.
    override fun OnHttpResponse(statusCode: RequestCode?, response: String?) {
        var loginInfo: LoginInfoResult?
        LoggerUtil.LogI("区域信息:" + response)
        if (statusCode == RequestCode.UI_REQUEST_ERROR) {
            UiUtils.show(mContext, mContext?.resources?.getString(R.string.net_err))
            return
        }
        when (statusCode) {
            RequestCode.UI_REQUEST_GETOPERZONESITE -> {
                // The body is parsed twice: first as LoginInfoResult to read errNo, then as
                // OperZoneSite for the data.
                loginInfo = JsonUtil.fromJson(response, LoginInfoResult::class.java) as LoginInfoResult
                //token失效，重新登录
                if (loginInfo.errNo == 241) {
                    UiUtils.show(mContext, mContext?.resources?.getString(R.string.token_err))
                    startActivityForResult(LoginActivity::class.java, REQUEST_LOGIN)
                    return
                }
                var operZoneSite = JsonUtil.fromJson(response, OperZoneSite::class.java) as OperZoneSite
                //存储隆州地区地址
                mSharedPreferencesUtil.putObjectWithGson("operZoneSite", operZoneSite)
                // An empty zone list swaps the panes and title for tv_empty, but setView still
                // runs with the empty lists.
                if (operZoneSite.zones.isEmpty()) {
                    ll_zoen_site.visibility = View.GONE
                    tv_titile.visibility = View.GONE
                    tv_empty.visibility = View.VISIBLE
                }
                for (i in operZoneSite.zones.indices) {
                    zonesBeanList.add(operZoneSite.zones[i])
                    menuList.add(operZoneSite.zones[i].zoneName)
                    // showTitle gets one entry per zone, so showTitle[i] is i and right-pane row i
                    // is zone i.
                    showTitle.add(i)
                }
                if (zonesBeanList.isNotEmpty()) {
                    tv_titile.text = zonesBeanList[0].zoneName
                }
                setView()
            }

        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.mirelor.passenger.R.id.tv_back -> {
                //返回
                finish()
            }

        }
    }

    // A null sitesBean gives a null point to the geocode query. The lookup is asynchronous, so the
    // activity finishes right away and any address toast comes from the listener in initView.
    override fun OnItemClick(sitesBean: OperZoneSite.ZonesBean.SitesBean?, position: Int, zonesBean: OperZoneSite.ZonesBean?) {
        var ll: LatLonPoint? = null
        if (null != sitesBean) {
            ll = LatLonPoint(sitesBean.lat, sitesBean.lng)
        }
        val query = RegeocodeQuery(ll, 50f, GeocodeSearch.AMAP)
        geocodeSearch.getFromLocationAsyn(query)
        sitesBeanNew = sitesBean
        zoneBeanNew = zonesBean
        val intent = Intent()
        intent.putExtra("itemVillage", sitesBeanNew)
        intent.putExtra("itemVillageZone", zoneBeanNew)
        // -1 is Activity.RESULT_OK; the caller reads the choice from the "itemVillage" and
        // "itemVillageZone" extras.
        setResult(-1, intent)
        finish()
    }

    //筛选地点
    fun EditText.handlerText(handlerText: (text: String) -> Unit) {
        this.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(deitable: Editable?) {
                handlerText.invoke(deitable.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    //设置资源
    fun setView() {
        // Called once after the first response; later search edits replace the adapters but keep
        // the listeners attached here.
        menuAdapter = LeftMenuZoneAdapter(mContext, menuList)
        if (null != lv_menu) {
            lv_menu.adapter = menuAdapter
        }
        homeAdapter = RightMenuSiteAdapter(this, zonesBeanList)
        lv_home.adapter = homeAdapter
        homeAdapter.setOnItemClickListener(this)
        //设置item点击事件
        lv_menu.onItemClickListener = AdapterView.OnItemClickListener { _, _, pos, _ ->
            menuAdapter.setSelectItem(pos)
            menuAdapter.notifyDataSetInvalidated()
            tv_titile.text = menuList[pos]
            lv_home.setSelection(showTitle[pos])
            // notifyDataSetChanged is posted to run after the selection change is handled.
            lv_home.post(object : Runnable {
                override fun run() {
                    homeAdapter.notifyDataSetChanged()
                }
            })
        }
        //右侧list滑动时同步左侧选中项
        lv_home.setOnScrollListener(object : AbsListView.OnScrollListener {
            // Stores the last state from onScrollStateChanged, so onScroll can tell a user drag or
            // fling from other scroll callbacks.
            private var scrollState: Int = 0
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                this.scrollState = scrollState
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // State 0 is AbsListView.SCROLL_STATE_IDLE, so calls made while the list is idle,
                // such as after setSelection from a zone tap, change nothing.
                if (scrollState == 0) {
                    return
                }
                // indexOf maps the top visible row back to a zone position; -1 means no zone
                // starts at that row, and the highlight then stays.
                var mItem = showTitle.indexOf(firstVisibleItem)
                if (currentItem != mItem && mItem >= 0) {
                    currentItem = mItem
                    tv_titile.text = menuList[currentItem]
                    menuAdapter.setSelectItem(currentItem)
                    menuAdapter.notifyDataSetInvalidated()
                }
            }
        })
        menuAdapter.notifyDataSetChanged()
        homeAdapter.notifyDataSetChanged()
    }

    //获取城区站点列表
    fun getZoneList(zoneId: Int, siteId: Int) {
        // Uses the login saved under "LOGINFO"; without one the request is sent with an empty
        // phone and token.
        mLoginInfo = mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo::class.java) as LoginInfo?
        val getOperZoneSite = GetOperZoneSite()
        if (mLoginInfo != null) {
            getOperZoneSite.phone = mLoginInfo?.phone
            getOperZoneSite.token = mLoginInfo?.token
        } else {
            getOperZoneSite.phone = ""
            getOperZoneSite.token = ""
        }
        getOperZoneSite.zoneId = zoneId
        getOperZoneSite.siteId = siteId
        getOperZoneSite.sig = ""
        getOperZoneSite.time = Utils.getUTCTimeStr()
        getOperZoneSite.direction = 1
        getOperZoneSite.lat = 0.0
        getOperZoneSite.lng = 0.0
        getOperZoneSite.address = ""
        // The reply comes back through OnHttpResponse as RequestCode.UI_REQUEST_GETOPERZONESITE.
        mHttpRequestTask.requestGetOperZoneSite(getOperZoneSite)
    }

    //左边列表数据
    var menuList: MutableList<String> = ArrayList()
    //显示title的position
    var showTitle: MutableList<Int> = ArrayList()
    //隆州所有地址数据
    var zonesBeanList: MutableList<OperZoneSite.ZonesBean> = ArrayList()
    // Request code passed with LoginActivity when the server reports errNo 241.
    final val REQUEST_LOGIN = 2
}
