/*
 * Builds request payloads for a bus-information service and hands each one, with a numeric command
 * code, to a QueryThread that reports back through mHandler. Most request methods store a JSON
 * string in a field and call tcpRequest, which re-encodes that field as GBK into the shared
 * 256-byte mFrameBuf. The others (codes 2, 5, 6 and 163) fill mFrameBuf themselves before calling
 * it. Replies arrive as Handler messages: string commands go to the registered onReceiveListener,
 * while byte payloads are parsed as XML into routes, stations or buses, stored in AppBundle and
 * announced with a command string. A loading dialog may be shown and is closed when a reply or
 * failure arrives.
 */
package com.cymelio.passenger.task;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.orhanobut.logger.Logger;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.onReceiveListener;
import com.cymelio.passenger.busbean.AppBundle;
import com.cymelio.passenger.busbean.Bus;
import com.cymelio.passenger.busbean.OperatingLine;
import com.cymelio.passenger.busbean.Route;
import com.cymelio.passenger.busbean.Station;
import com.cymelio.passenger.net.QueryThread;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.utils.XmlParser;

import java.io.ByteArrayInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TcpRequestTask implements onReceiveListener{
    public static final int UI_RECEIVE_DATA  = 1;
    public static final int UI_QUERY_BUS_POSITION = 2;
    public static final int UI_HTTP_OBTAIN_ROUTE = 3;
    public static final int UI_HTTP_OBTAIN_ROUTE_STATION = 4;
    public static final int UI_HTTP_OBTAIN_BUS = 5;
    /**
     * Set by getInstance on its first call; every later call returns the same object, so the
     * buffer and stored payloads below are shared by all callers.
     */
    public static TcpRequestTask                  sInstance;
    // 请求类型
    private int                                   mCmdType;
    /**
     * One buffer reused by every request: each request path clears it before writing, so a new
     * request overwrites the previous payload. Its 256-byte capacity bounds any payload.
     */
    private ByteBuffer                            mFrameBuf    = ByteBuffer.allocate(256);
    /**
     * Routes gathered across result pages; emptied when a new route search starts and published to
     * AppBundle once the total reported with the results is reached.
     */
    private List<Route>                           mHttpRouteList = new ArrayList<>();
    /**
     * Reset to 1 by a new route search and advanced by HttpResponseRoute while more pages remain.
     */
    private int                                   mPageIndex;
    private boolean                               mIsShowSpecialLine;
    /**
     * Non-null only between dlgShow and dlgDismiss.
     */
    private LenzDialog mSyncDialog = null;
    /**
     * Receives command strings for finished requests; when null, replies are still parsed but
     * nobody is notified, and UI_RECEIVE_DATA for other commands leaves the dialog open.
     */
    private onReceiveListener mOnReceiveListener;

    public static TcpRequestTask getInstance() {
        if (sInstance == null) {
            sInstance = new TcpRequestTask();
        }
        return sInstance;
    }

    public onReceiveListener getmOnReceiveListener() {
        return mOnReceiveListener;
    }

    public void setmOnReceiveListener(onReceiveListener mOnReceiveListener) {
        this.mOnReceiveListener = mOnReceiveListener;
    }

    /**
     * Shows a single-button loading dialog on the activity AppManager reports as current; nothing
     * is shown when there is none, and any failure while building it is only printed. The button
     * just dismisses the dialog.
     */
    protected void dlgShow() {
        try {
            Activity activity = AppManager.getAppManager().currentActivity();
            if(activity==null){
                return;
            }
            String title = activity.getResources().getString(R.string.system_tip);
            String content = activity.getResources().getString(R.string.loading);
            Params parmas = new Params()
                    .setTitle(title)
                    .setContent(content)
                    .setPositiveString(activity.getResources().getString(R.string.cancel))
                    .setMode(DefaultParams.Mode.SINGLE);
            mSyncDialog = new LenzDialog(activity, parmas, R.style.lenzDialog);
            mSyncDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                @Override
                public void onClick(View v) {
                    mSyncDialog.dismiss();
                }
            });
            mSyncDialog.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Can be called more than once: it nulls mSyncDialog, so later calls do nothing until dlgShow
     * runs again.
     */
    protected  void dlgDismiss(){
        if(mSyncDialog!=null){
            if(mSyncDialog.isShowing()){
                mSyncDialog.dismiss();
            }
            mSyncDialog=null;
        }
    }
    private int mConnectTimes = 0;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates this instance, and every case below runs there. Exceptions from any case are printed
     * rather than propagated.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // The tcp0x101 and tcp0x102 commands only close the dialog; any other command
                    // is forwarded to the listener, and the dialog closes only if a listener
                    // exists.
                    case UI_RECEIVE_DATA:
                        String command = (String) msg.obj;
                        if(command.equals("com.telnetro.app.tcp0x101")){
                            dlgDismiss();
                        } else if(command.equals("com.telnetro.app.tcp0x102")){
                            dlgDismiss();
                        } else {
                            if(mOnReceiveListener!=null){
                                mOnReceiveListener.onReceive((String)msg.obj);
                                dlgDismiss();
                            }
                        }
                        break;
                    // Posted by tcpRequestBusPosition, so the position request is built and sent
                    // from this handler's thread rather than the caller's.
                    case UI_QUERY_BUS_POSITION:
                        try {
                            if (msg.obj != null ) {
                                PositionParam paramData = (PositionParam) msg.obj;
                                requestBusPosition(paramData);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // An empty or missing body closes the dialog at once; otherwise paging and
                    // dialog handling are left to HttpResponseRoute.
                    case UI_HTTP_OBTAIN_ROUTE:
                        byte[] lineBuf = (byte[])msg.obj;
                        if(lineBuf != null && lineBuf.length > 0){
                            HttpResponseRoute(lineBuf);
                        }else{
                            dlgDismiss();
                        }
                        break;
                    case UI_HTTP_OBTAIN_ROUTE_STATION:
                        byte[] RouteStationBuf = (byte[])msg.obj;
                        if(RouteStationBuf != null && RouteStationBuf.length > 0){
                            httpResponseRouteStation(RouteStationBuf);
                        }else{
                            dlgDismiss();
                        }
                        break;
                    // Unlike the other byte replies, an empty bus body leaves the dialog as it is.
                    case UI_HTTP_OBTAIN_BUS:
                        byte[] btBus = (byte[])msg.obj;
                        if(btBus != null && btBus.length > 0){
                            httpResponseLineStatus(btBus);
                        }
                        break;
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            super.handleMessage(msg);
        };
    };

    /**
     * Searches routes by name with command 83. The type is 1 only when the name is not all digits
     * or empty, is not a letter followed by digits, consists solely of CJK ideographs and lacks
     * "线"; every other name gets type 0. For example "火车站" gives 1, while "12", "B12", "1路" and
     * "火车站线" give 0. Paging state is reset first so HttpResponseRoute starts a fresh list.
     */
    public boolean tcpRequestRoute(String routeName) {
        Map map = new HashMap();
        mPageIndex = 1;
        mHttpRouteList.clear();
        Pattern p = Pattern.compile("[0-9]*");
        Pattern p1 = Pattern.compile("^[\u4e00-\u9fa5\uf900-\ufa2d]+$");
        Pattern p2 = Pattern.compile("[a-zA-Z][0-9]*");
        Matcher m = p.matcher(routeName);
        Matcher m1 = p1.matcher(routeName);
        Matcher m2 = p2.matcher(routeName);
        mIsShowSpecialLine = AppBundle.isShowSpecialline();
        if (!m.matches() && !m2.matches()) {
            if (m1.matches() && !routeName.contains("线")) {
                map.put("type",1);
            } else {
                if (mIsShowSpecialLine) {
                    map.put("type",0);
                } else {
                    map.put("type", 0);
                }
            }
        } else {
            map.put("type",0);
        }

        map.put("content",routeName);

        // Stored rather than sent directly: tcpRequest(83) reads mapClassInfo to fill the buffer.
        mapClassInfo = JsonUtil.toJson(map);
        String city = AppBundle.getDefaultCityName();
        if(routeName.isEmpty() && city!=null){
            city.equals("厦门公交");
        }
        return tcpRequest(83);
    }

    /**
     * Sends command 163 with a payload of byte 0x01 followed by the GBK name, with no terminator.
     * The loading dialog is shown only for an empty name.
     */
    public boolean tcpRequestByStationName(String stationName){
        mFrameBuf.clear();
        mFrameBuf.put((byte)0x01);
        // The name is copied as is. An over-long name overflows mFrameBuf here, before tcpRequest
        // is reached.
        byte[] staName = stationName.getBytes(Charset.forName("GBK"));
        mFrameBuf.put(staName);
        if(stationName.isEmpty()){
            dlgShow();
        }
        return tcpRequest(163);
    }

    private String mNearbyStation;
    /**
     * Stores lat, lng and range as JSON in mNearbyStation for command 91; the clear here is
     * repeated by tcpRequest when it copies that JSON into the buffer.
     */
    public boolean tcpRequestNearbyStation(LatLng latLng,int range){
        mFrameBuf.clear();
        Map map = new HashMap();
        map.put("lat",latLng.latitude);
        map.put("lng",latLng.longitude);
        map.put("range",range);
        mNearbyStation = JsonUtil.toJson(map);
        return tcpRequest(91);
    }

    /**
     * Command 2 carries only the GBK bytes of the given string, unterminated.
     */
    public boolean tcpRequestStation(String busPosition) {
        mFrameBuf.clear();
        byte[] busId = busPosition.getBytes(Charset.forName("GBK"));
        mFrameBuf.put(busId);
        return tcpRequest(2);
    }

    private String reqRouteStation;
    /**
     * The route id and direction are stored as JSON for tcpRequest to encode under command 81.
     */
    public boolean tcpRequestRouteStation(Route route) {
        Map map = new HashMap();
        map.put("rid",route.getRouteId());
        map.put("updown",route.getUpAndDown());
        reqRouteStation = JsonUtil.toJson(map);

        Logger.d("查询线路站点:" + reqRouteStation);
        return tcpRequest(81);
    }

    /**
     * Command 5 sends both names GBK-encoded, each ending in a zero byte so the two can be told
     * apart; "A" and "B" become the four bytes 'A', 0, 'B', 0.
     */
    public boolean tcpRequestTansferSolution(String src, String dest) {
        mFrameBuf.clear();
        byte[] srcBT = (src + '\0').getBytes(Charset.forName("GBK"));
        mFrameBuf.put(srcBT);

        byte[] dstBT = (dest + '\0').getBytes(Charset.forName("GBK"));
        mFrameBuf.put(dstBT);

        return tcpRequest(5);
    }

    /**
     * Only queues the request: the parameters are posted to mHandler and requestBusPosition runs
     * later on the handler's thread. With a null route the route id stays null and the direction
     * 0.
     */
    public void tcpRequestBusPosition(Route route, byte stationNumber, String busNumber, int curStationId) {
        PositionParam posParam = new PositionParam();
        posParam.stationId = curStationId;
        if (route != null) {
            posParam.routeId = route.getRouteId();
            posParam.upOrDown = (byte) route.getUpAndDown();
        }
        posParam.stationCount = stationNumber;
        posParam.busNumber = busNumber;
        mHandler.sendMessage(mHandler.obtainMessage(UI_QUERY_BUS_POSITION, posParam));
    }

    private String map2Json;
    /**
     * The list is serialized with Gson and parsed back into a new List of OperatingLine, then
     * wrapped under the key "routes" and sent as command 89.
     */
    public boolean tcpRequestRunningLine(List<OperatingLine> map){
        mFrameBuf.clear();
        Map map1 = new HashMap();
        Gson gson = new Gson();
        String strJson = gson.toJson(map);
        map1.put("routes", (List<OperatingLine>)gson.fromJson(strJson, new TypeToken<List<OperatingLine>>() {}.getType()));
        map2Json = JsonUtil.toJson(map1);
        return tcpRequest(89);
    }
    private String mapClassInfo;
    /**
     * Same command 83 and paging reset as tcpRequestRoute, but the caller's type is sent unchanged
     * instead of being derived from the name.
     */
    public boolean tcpRequestClassInfo(String routeName, int type) {
        Map map = new HashMap();
        mPageIndex = 1;
        mHttpRouteList.clear();
        Pattern p = Pattern.compile("[0-9]*");
        Pattern p1 = Pattern.compile("^[\u4e00-\u9fa5\uf900-\ufa2d]+$");
        Pattern p2 = Pattern.compile("[a-zA-Z][0-9]*");
        Matcher m = p.matcher(routeName);
        Matcher m1 = p1.matcher(routeName);
        Matcher m2 = p2.matcher(routeName);
        mIsShowSpecialLine = AppBundle.isShowSpecialline();
        map.put("type",type);
        map.put("content",routeName);
        mapClassInfo = JsonUtil.toJson(map);
        String city = AppBundle.getDefaultCityName();
        if(routeName.isEmpty() && city!=null){
            city.equals("厦门公交");
        }
        return tcpRequest(83);
    }

    /**
     * Carries bus-position arguments from tcpRequestBusPosition to the handler.
     */
    private class PositionParam {
        int stationId;
        String busNumber;
        String routeId;
        byte upOrDown;
        byte stationCount;
    }

    /**
     * With no bus number, sends JSON with rid, upDown, staNO and number 0 as command 84. Otherwise
     * sends command 6 with a flag byte, 1 when the number is all digits and 0 otherwise, followed
     * by the GBK number: "1234" goes out as 1 then its bytes, "A123" as 0 then its bytes. Any
     * exception yields false.
     */
    private boolean requestBusPosition(PositionParam positionParam) {
        try {
            mFrameBuf.clear();
            Map map = new HashMap();
            // 请求位置优先bus number,线路id只有在bus number为空的情况下才有意义
            if (positionParam.busNumber == null || positionParam.busNumber.isEmpty()) {
                map.put("rid",positionParam.routeId);
                map.put("upDown",positionParam.upOrDown);
                map.put("staNO",positionParam.stationCount);
                map.put("number",0);
                mRequestJson = JsonUtil.toJson(map);
                return tcpRequest(84);
            } else {
                if (positionParam.busNumber.matches("[0-9]+")) {
                    mFrameBuf.put((byte) 1);
                } else {
                    mFrameBuf.put((byte) 0);
                }
                byte [] busNumber =  positionParam.busNumber.getBytes(Charset.forName("GBK"));
                mFrameBuf.put(busNumber);

                return tcpRequest(6);
            }
        } catch (Exception e) {
            return false;
        }
    }

    private String mRequestJson;


    private String mAdStr;


    /**
     * Collects city, UTC time, map type, OS release and device model as JSON for command 90. The
     * city comes from the current city info when present and is left out if that info has no name;
     * the fixed fallback is used only when there is no city info. If building the JSON throws,
     * mAdStr keeps its earlier value.
     */
    public boolean tcpRequestAdContent(){
        try {
            Map map = new HashMap();
            if(AppBundle.getCurrentCityInfo() != null){
                String city = AppBundle.getCurrentCityInfo().getName();
                if(city != null){
                    map.put("city",city);
                }
            }else {
                map.put("city","路安机电");
            }
            map.put("time", Utils.getUTCTimeStr());
            map.put("maptype","Amap");
            map.put("os", Build.VERSION.RELEASE);
            map.put("brand",Build.MODEL);

            mAdStr = JsonUtil.toJson(map);
        } catch (Exception e){
            e.printStackTrace();
        }
        return tcpRequest(90);
    }

    private String mTransSolus;

    /**
     * JSON counterpart of tcpRequestTansferSolution: the start and end station names are sent as
     * command 85.
     */
    public boolean tcpRequestTransferSolution(String src, String dest){
        Map map = new HashMap();
        map.put("sstaName",src);
        map.put("estaName",dest);
        mTransSolus = JsonUtil.toJson(map);
        return tcpRequest(85);
    }

    /**
     * Records the command in mCmdType and, for the JSON-based commands 81, 83, 84, 85, 89, 90 and
     * 91, replaces the buffer contents with the GBK bytes of the matching stored string; any other
     * code sends what its caller already wrote. The buffer goes to QueryThread with mHandler,
     * which receives the replies. The caller must store the matching field first, since a
     * still-null field throws here.
     */
    private boolean tcpRequest(int cmdType) {
        try {
            mCmdType = cmdType;
            if ( mCmdType == 81 ) {
                mFrameBuf.clear();
                mFrameBuf.put(reqRouteStation.getBytes("GBK"));
            }

            else if( mCmdType == 84 ) {
                mFrameBuf.clear();
                mFrameBuf.put(mRequestJson.getBytes("GBK"));
            }  else if (mCmdType == 89){
                mFrameBuf.clear();
                mFrameBuf.put(map2Json.getBytes("GBK"));
            } else if(mCmdType == 83){
                mFrameBuf.clear();
                mFrameBuf.put(mapClassInfo.getBytes("GBK"));
            }else if ( mCmdType == 90) {
                mFrameBuf.clear();
                mFrameBuf.put(mAdStr.getBytes("GBK"));
            } else if ( mCmdType == 85) {
                mFrameBuf.clear();
                mFrameBuf.put(mTransSolus.getBytes("GBK"));
            }else if(mCmdType == 91){
                mFrameBuf.clear();
                mFrameBuf.put(mNearbyStation.getBytes("GBK"));
            }
            new QueryThread(mHandler, cmdType, mFrameBuf).start();
        } catch (Exception e) {
            e.printStackTrace();
            dlgDismiss();
            return false;
        }

        // Encoding and overflow errors are printed, close the dialog and return false.
        return true;

    }


    /**
     * Parses one XML page of routes; pageNum receives the total route count. While the gathered
     * list is shorter than that total, only mPageIndex advances and the dialog stays open; once it
     * is reached and a listener exists, the list goes to AppBundle and the listener gets
     * "com.telnetro.app.tcp0xA3". For a total of 25 and a first page of 10 routes, 10 < 25 moves
     * the index to 2. An empty page or a non-numeric total closes the dialog.
     */
    private void HttpResponseRoute(byte[] lineBuf) {
        try {
            ByteArrayInputStream stream = new ByteArrayInputStream(lineBuf);
            StringBuffer pageNum = new StringBuffer();
            List<Route> routeList = new ArrayList<>();
            routeList = XmlParser.parseLine(stream, pageNum);
            if (routeList != null && routeList.size() > 0) {
                mHttpRouteList.addAll(routeList);
                Integer count = Integer.valueOf(pageNum.toString());
                if (mHttpRouteList.size() < count) {
                    mPageIndex++;
                } else {
                    if(mOnReceiveListener!=null){
                        AppBundle.setLstLine(mHttpRouteList);
                        mOnReceiveListener.onReceive("com.telnetro.app.tcp0xA3");
                        dlgDismiss();
                    }
                }
            } else {
                dlgDismiss();
            }
        } catch (Exception e) {
            dlgDismiss();
            e.printStackTrace();
        }

    }

    /**
     * Stores the parsed stations in AppBundle and sends "com.telnetro.app.tcp0x01" only when at
     * least one station was parsed and a listener is set; the dialog is closed in every case,
     * including parse failures.
     */
    private void httpResponseRouteStation(byte[] lnstBuf) {
        try {
            ByteArrayInputStream stream = new ByteArrayInputStream(lnstBuf);
            List<Station> stationsList = new ArrayList<>();
            stationsList = XmlParser.parseStation(stream);
            if (stationsList != null && stationsList.size() > 0) {
                if(mOnReceiveListener!=null){
                    AppBundle.setLstStation((List)stationsList);
                    mOnReceiveListener.onReceive("com.telnetro.app.tcp0x01");
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        dlgDismiss();
    }

    /**
     * Parsed buses go to AppBundle with "com.telnetro.app.tcp0x04" under the same conditions; this
     * path never touches the dialog.
     */
    private void httpResponseLineStatus(byte[] lineBuf) {
        try {
            ByteArrayInputStream stream = new ByteArrayInputStream(lineBuf);
            List<Bus> lineList = new ArrayList<>();
            lineList = XmlParser.parseBus(stream);

            if(lineList != null && lineList.size() > 0){
                if(mOnReceiveListener!=null){
                    AppBundle.setLstBus(lineList);
                    mOnReceiveListener.onReceive("com.telnetro.app.tcp0x04");
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Required by onReceiveListener; replies are passed to mOnReceiveListener instead, and calls
     * made on this object do nothing.
     */
    @Override
    public void onReceive(String message) {

    }
}
