/*
 * Builds and sends the bus service's HTTP POST requests. Each public method takes a request bean,
 * usually attaches a fresh GPS block from getGps, and wraps the bean as the data of a common
 * envelope from getBusConstruction. It then serializes that envelope to JSON and hands it to the
 * caller's HttpRequestTask with a URL and a label string. The base URL comes from the static
 * BusCommonParams.BUS_URL, which requestRangeStation and requestNotices may permanently extend
 * with "/api", so any later request sent through BUS_URL uses the extended base. requestCityList
 * and requestCityListErr use BUS_URL_PUBLIC instead.
 */
package com.mitavia.busbaselibrary.net.task;

import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.busbaselibrary.net.bean.BusConstruction;
import com.mitavia.busbaselibrary.net.bean.Gps;
import com.mitavia.busbaselibrary.net.bean.ad.GetAd;
import com.mitavia.busbaselibrary.net.bean.carposition.GetBusRouteCarPosition;
import com.mitavia.busbaselibrary.net.bean.cityserinfo.GetCitySerInfo;
import com.mitavia.busbaselibrary.net.bean.rangestation.GetRangeStation;
import com.mitavia.busbaselibrary.net.bean.routelist.GetBusRouteList;
import com.mitavia.busbaselibrary.net.bean.routepoint.GetRoutePoint;
import com.mitavia.busbaselibrary.net.bean.routestation.GetBusRouteStation;
import com.mitavia.busbaselibrary.net.bean.stationlist.GetBusStationList;
import com.mitavia.busbaselibrary.net.bean.stationroute.GetStationRoute;
import com.mitavia.busbaselibrary.net.bean.transfer.GetTransfer;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.notice.Notices;
import com.mitavia.netlibrary.net.http.HttpRequestTask;

/**
 * 总线公交具体业务方法出口
 * 
 */
public class BusHttpRequestTask {
	/**
	 * 获取总线部分通用参数构造项
	 * 
	 * @return hr
	 */
	private static BusConstruction getBusConstruction() {

		// A new envelope is made per request, so the timestamp and nonce set below are fresh for
		// every call.
		BusConstruction hr = new BusConstruction();

		hr.setApi_key("1");
		hr.setApi_secret("AAAAA");
		hr.setSign("");
		// The timestamp and a 20-character random nonce are regenerated on each call, so two
		// requests built back to back never share an envelope instance.
		hr.setTimestamp(DateUtils.getUTCTimeStr());
		hr.setNonce(StringUtils.getStringRandom(20));
		hr.setToken("");

		return hr;
	}

	/**
	 * 获取总线部分通用GPS构造项
	 * 
	 * @return gps
	 */
	private static Gps getGps() {

		// The GPS block carries fixed coordinates of 0.0, 0.0 and direction 1; only the time
		// changes from call to call.
		Gps gps = new Gps();
		gps.setLat(0.0);
		gps.setLng(0.0);
		gps.setDirection(1);
		gps.setAddress("");
		gps.setSpeed("");
		gps.setTime(DateUtils.getUTCTimeStr());
		return gps;
	}
	/**
	 * 请求首页广告
	 *
	 * @param task
	 */
	public static void requestGetADList(HttpRequestTask task) {
		// Unlike the other methods, this one creates the request bean itself, so callers pass only
		// the task.
		GetAd getAd = new GetAd();
		getAd.setGps(getGps());

		BusConstruction hr = getBusConstruction();
		hr.setData(getAd);
		String params = JsonUtil.toJson(hr);
		task.postString(BusCommonParams.BUS_URL + "/Banner", params, "BUS_BANNER");
	}
	/**
	 * 获取公交站列表
	 * 
	 * @param task
	 */
	public static void requestRangeStation(HttpRequestTask task, GetRangeStation getRangeStation) {

		// No GPS block is attached for this request.
		BusConstruction hr = getBusConstruction();
		hr.setData(getRangeStation);
		String params = JsonUtil.toJson(hr);
		if (!BusCommonParams.BUS_URL.contains("/api")) {
			BusCommonParams.BUS_URL = BusCommonParams.BUS_URL + "/api";
			task.postString(BusCommonParams.BUS_URL + "/RangeStations", params, "BUS_RANGESTATION");
		}else {
			task.postString(BusCommonParams.BUS_URL + "/RangeStations", params, "BUS_RANGESTATION");
		}
	}

	/**
	 * 获取线路详情信息
	 * 
	 * @param task
	 */
	public static void requestRouteList(HttpRequestTask task, GetBusRouteList getBusRouteList) {

		// The GPS block is set on the caller's own bean, not on a new one.
		getBusRouteList.setGps(getGps());

		BusConstruction hr = getBusConstruction();
		hr.setData(getBusRouteList);
		String params = JsonUtil.toJson(hr);
		
		// Posted to BUS_URL as it currently stands; whether it carries "/api" depends on whether
		// requestRangeStation or requestNotices ran earlier.
		task.postString(BusCommonParams.BUS_URL + "/RouteWorkV2", params, "BUS_ROUTEWORK");
	}

	/**
	 * 获取公交线路列表
	 * 
	 * @param task
	 */
	public static void requestRouteStation(HttpRequestTask task, GetBusRouteStation getBusRouteStation) {

		getBusRouteStation.setGps(getGps());

		BusConstruction hr = getBusConstruction();
		hr.setData(getBusRouteStation);
		String params = JsonUtil.toJson(hr);
		
		task.postString(BusCommonParams.BUS_URL + "/SearchRoutes", params, "BUS_ROUTESTATION");
	}

	/**
	 * 获取线路车辆位置
	 * 
	 * @param task
	 */
	public static void requestRouteCarLocation(HttpRequestTask task, GetBusRouteCarPosition getBusRouteCarPosition) {

		getBusRouteCarPosition.setGps(getGps());

		BusConstruction hr = getBusConstruction();
		hr.setData(getBusRouteCarPosition);
		String params = JsonUtil.toJson(hr);
		task.postString(BusCommonParams.BUS_URL + "/RouteCarLocation", params, "BUS_ROUTECARLOCATION");
	}

	/**
	 * 获取途径站点线路信息
	 * 
	 * @param task
	 */
	public static void requestStationRoute(HttpRequestTask task, GetStationRoute getStationRoute) {

		getStationRoute.setGps(getGps());

		BusConstruction hr = getBusConstruction();
		hr.setData(getStationRoute);
		String para = JsonUtil.toJson(hr);
		task.postString(BusCommonParams.BUS_URL + "/StationRoutes", para, "BUS_STATIONROUTE");
	}

	/**
	 * 公交站列表
	 * 
	 * @param task
	 */
	public static void requestStationList(HttpRequestTask task, GetBusStationList getBusStationList) {

		// Like requestRangeStation, this request sends no GPS block.
		BusConstruction hr = getBusConstruction();
		hr.setData(getBusStationList);
		String params = JsonUtil.toJson(hr);
		
		task.postString(BusCommonParams.BUS_URL + "/SearchStationName", params, "BUS_STATIONLIST");
	}

	/**
	 * 换乘方案
	 * 
	 * @param task
	 */
	public static void requestTransfer(HttpRequestTask task, GetTransfer getTransfer) {

		getTransfer.setGps(getGps());

		BusConstruction hr = getBusConstruction();
		hr.setData(getTransfer);
		String para = JsonUtil.toJson(hr);
		task.postString(BusCommonParams.BUS_URL + "/PointTravelScheme", para, "BUS_TRANSFER");
	}

	/**
	 * 获取城市站点信息列表
	 * 
	 * @param task
	 */
	public static void requestCityList(HttpRequestTask task, GetCitySerInfo getCitySerInfo) {

		getCitySerInfo.setGps(getGps());

		BusConstruction hr = getBusConstruction();
		hr.setData(getCitySerInfo);
		String para = JsonUtil.toJson(hr);
		// Uses BUS_URL_PUBLIC, so the "/api" extension of BUS_URL does not affect it.
		task.postString(BusCommonParams.BUS_URL_PUBLIC + "/CitySerInfo", para, "BUS_CITYSERINFO");
	}

	/**
	 * 获取城市站点信息列表-->只用于服务错误请求
	 *
	 * @param task
	 */
	public static void requestCityListErr(HttpRequestTask task, GetCitySerInfo getCitySerInfo) {

		getCitySerInfo.setGps(getGps());
		BusConstruction hr = getBusConstruction();
		hr.setData(getCitySerInfo);
		String para = JsonUtil.toJson(hr);
		// Same endpoint and body as requestCityList; only the label BUS_CITYSERINFO_ERR and this
		// debug log differ.
		LoggerUtil.LogD("服务异常请求城市列表");
		task.postString(BusCommonParams.BUS_URL_PUBLIC + "/CitySerInfo", para, "BUS_CITYSERINFO_ERR");
	}

	/**
	 * 公交单点附近一定范围内公交的途经信息
	 * 
	 * @param task
	 */
	public static void requestRoutePoint(HttpRequestTask task, GetRoutePoint getRoutePoint) {
		getRoutePoint.setGps(getGps());

		BusConstruction hr = getBusConstruction();
		hr.setData(getRoutePoint);
		String para = JsonUtil.toJson(hr);
		task.postString(BusCommonParams.BUS_URL + "/RoutePoint", para, "BUS_ROUTEPOINT");
	}

	/**
	 * 公告信息列表
	 * 
	 * @param task
	 */
	public static void requestNotices(HttpRequestTask task, Notices getNotices) {
		getNotices.setGps(getGps());
		
		BusConstruction hr = getBusConstruction();
		hr.setData(getNotices);
		String para = JsonUtil.toJson(hr);
		// Logs the base URL before any "/api" extension below is applied.
		LoggerUtil.LogI("===="+"requestNotices"+"====="+BusCommonParams.BUS_URL);
		// Same one-time extension of the shared BUS_URL as in requestRangeStation.
		if (!BusCommonParams.BUS_URL.contains("/api")) {
			BusCommonParams.BUS_URL = BusCommonParams.BUS_URL + "/api";
			task.postString(BusCommonParams.BUS_URL + "/NoticeV2", para, "BUS_NOTICES");
		}else {
			task.postString(BusCommonParams.BUS_URL + "/NoticeV2", para, "BUS_NOTICES");
		}
	}

}
