/*
 * Sends the passenger app's HTTP calls to the backend and returns every reply to one registered
 * listener. Each request method puts a header built by getHeader onto its request bean, turns the
 * bean into JSON and passes it to post. post sends that JSON as a single form field named data to
 * Api.BASE_URL plus a relative path. Replies and failures come back asynchronously through
 * OnHttpResponseListener.OnHttpResponse, tagged with the RequestCode the caller chose, so the
 * listener tells responses apart by code, not by URL. timeOutCount tracks failed privilege
 * requests since the last success, and askAllCity is the one call that skips this path and hands
 * raw bytes to an Android Handler.
 */
package com.cymelio.passenger.task;

import android.os.Handler;

import com.telnetro.android.utils.JsonUtil;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.AddFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.AddMyTicketPersonList;
import com.cymelio.passenger.bean.requestbean.AddPassICEContact;
import com.cymelio.passenger.bean.requestbean.AlarmSignal;
import com.cymelio.passenger.bean.requestbean.BaseRequestBean;
import com.cymelio.passenger.bean.requestbean.CancelBusOrder;
import com.cymelio.passenger.bean.requestbean.CancelCustomRouteOrder;
import com.cymelio.passenger.bean.requestbean.CancelExpressBusOrder;
import com.cymelio.passenger.bean.requestbean.CancelOrder;
import com.cymelio.passenger.bean.requestbean.CancelOrderConfirm;
import com.cymelio.passenger.bean.requestbean.CheckCustomRouteTicket;
import com.cymelio.passenger.bean.requestbean.CheckPhone;
import com.cymelio.passenger.bean.requestbean.CheckTravelTgtrLegal;
import com.cymelio.passenger.bean.requestbean.DelPassICEContact;
import com.cymelio.passenger.bean.requestbean.DeleteFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.DeleteInvoiceSet;
import com.cymelio.passenger.bean.requestbean.DeleteMyTicketPersonList;
import com.cymelio.passenger.bean.requestbean.DrCancelRideOrder;
import com.cymelio.passenger.bean.requestbean.DrConfirmRidePassenger;
import com.cymelio.passenger.bean.requestbean.DrConfrimRideUp;
import com.cymelio.passenger.bean.requestbean.DrGenerateRideOrder;
import com.cymelio.passenger.bean.requestbean.DrGetRideTripInfo;
import com.cymelio.passenger.bean.requestbean.DrGetRideTripList;
import com.cymelio.passenger.bean.requestbean.GenerateBusOrder;
import com.cymelio.passenger.bean.requestbean.GenerateCustomRouteOrder;
import com.cymelio.passenger.bean.requestbean.GenerateExpressBusOrder;
import com.cymelio.passenger.bean.requestbean.GenerateLeaseOrder;
import com.cymelio.passenger.bean.requestbean.GenerateOrder;
import com.cymelio.passenger.bean.requestbean.GetAdmitInvoiceInfo;
import com.cymelio.passenger.bean.requestbean.GetAdvNotice;
import com.cymelio.passenger.bean.requestbean.GetAllBusRoute;
import com.cymelio.passenger.bean.requestbean.GetApvList;
import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.requestbean.GetBusDriverPosition;
import com.cymelio.passenger.bean.requestbean.GetBusOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetBusOrderList;
import com.cymelio.passenger.bean.requestbean.GetBusRoute;
import com.cymelio.passenger.bean.requestbean.GetBusRouteStations;
import com.cymelio.passenger.bean.requestbean.GetBusStation;
import com.cymelio.passenger.bean.requestbean.GetCancelFee;
import com.cymelio.passenger.bean.requestbean.GetCityList;
import com.cymelio.passenger.bean.requestbean.GetConfirmOrderList;
import com.cymelio.passenger.bean.requestbean.GetCuponList;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteBounceCharge;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteCars;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetCustomRoutePremiumList;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteShiftSeats;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteShifts;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteStations;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteTicketState;
import com.cymelio.passenger.bean.requestbean.GetCustomRoutes;
import com.cymelio.passenger.bean.requestbean.GetEstimateInfo;
import com.cymelio.passenger.bean.requestbean.GetEticket;
import com.cymelio.passenger.bean.requestbean.GetExpressBusOrder;
import com.cymelio.passenger.bean.requestbean.GetExpressRoutes;
import com.cymelio.passenger.bean.requestbean.GetFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.GetInvoiceHistoryList;
import com.cymelio.passenger.bean.requestbean.GetInvoiceInfo;
import com.cymelio.passenger.bean.requestbean.GetInvoiceSetList;
import com.cymelio.passenger.bean.requestbean.GetLeaseCars;
import com.cymelio.passenger.bean.requestbean.GetLeaseEstimateInfo;
import com.cymelio.passenger.bean.requestbean.GetLeaseStores;
import com.cymelio.passenger.bean.requestbean.GetMyTicketPersonList;
import com.cymelio.passenger.bean.requestbean.GetNearLeaseStores;
import com.cymelio.passenger.bean.requestbean.GetNotifyMessage;
import com.cymelio.passenger.bean.requestbean.GetOperZoneSite;
import com.cymelio.passenger.bean.requestbean.GetOrder;
import com.cymelio.passenger.bean.requestbean.GetOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetOrderList;
import com.cymelio.passenger.bean.requestbean.GetOrderPayParam;
import com.cymelio.passenger.bean.requestbean.GetOrderPayResult;
import com.cymelio.passenger.bean.requestbean.GetOrderResult;
import com.cymelio.passenger.bean.requestbean.GetOrderTravelTgtr;
import com.cymelio.passenger.bean.requestbean.GetPassICEContact;
import com.cymelio.passenger.bean.requestbean.GetPoints;
import com.cymelio.passenger.bean.requestbean.GetRangeDriverInfo;
import com.cymelio.passenger.bean.requestbean.GetRentEndTime;
import com.cymelio.passenger.bean.requestbean.GetResidualTicket;
import com.cymelio.passenger.bean.requestbean.GetRideEvaluateResult;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.requestbean.GetTripEvaluate;
import com.cymelio.passenger.bean.requestbean.GetUCOrderApvInfo;
import com.cymelio.passenger.bean.requestbean.GetUnfinishOrderList;
import com.cymelio.passenger.bean.requestbean.GetUserInfo;
import com.cymelio.passenger.bean.requestbean.OrderUseCupons;
import com.cymelio.passenger.bean.requestbean.PassCancelCarpoolOrder;
import com.cymelio.passenger.bean.requestbean.PassCancelRideOrder;
import com.cymelio.passenger.bean.requestbean.PassConfirmRideArrive;
import com.cymelio.passenger.bean.requestbean.PassConfirmRideUp;
import com.cymelio.passenger.bean.requestbean.PassGenerateCarpoolOrder;
import com.cymelio.passenger.bean.requestbean.PassGenerateRideOrder;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolDriver;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolEstimateInfo;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolEvaluateResult;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolOrderInfo;
import com.cymelio.passenger.bean.requestbean.PassGetRecommedPlace;
import com.cymelio.passenger.bean.requestbean.PassGetRideDriver;
import com.cymelio.passenger.bean.requestbean.PassGetRideEstimateInfo;
import com.cymelio.passenger.bean.requestbean.PassGetRideOrderInfo;
import com.cymelio.passenger.bean.requestbean.PassGetRideTripList;
import com.cymelio.passenger.bean.requestbean.PassGetUnfinishCarpoolOrderList;
import com.cymelio.passenger.bean.requestbean.PassUpCarpoolEvaluateResult;
import com.cymelio.passenger.bean.requestbean.PassUpRideEvaluateResult;
import com.cymelio.passenger.bean.requestbean.PositionReport;
import com.cymelio.passenger.bean.requestbean.RefundCustomRouteTicket;
import com.cymelio.passenger.bean.requestbean.RequestInvoice;
import com.cymelio.passenger.bean.requestbean.Research;
import com.cymelio.passenger.bean.requestbean.SetPassword;
import com.cymelio.passenger.bean.requestbean.UpApvResult;
import com.cymelio.passenger.bean.requestbean.UpEvaluateResult;
import com.cymelio.passenger.bean.requestbean.UpHeadPicture;
import com.cymelio.passenger.bean.requestbean.UpMessageRead;
import com.cymelio.passenger.bean.requestbean.UpPayResult;
import com.cymelio.passenger.bean.requestbean.UpdateBusOrder;
import com.cymelio.passenger.bean.requestbean.UpdateFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.UpdateInvoiceSet;
import com.cymelio.passenger.bean.requestbean.UpdateMyTicketPersonList;
import com.cymelio.passenger.bean.requestbean.UpdatePassengerPhone;
import com.cymelio.passenger.bean.requestbean.UpdateUserInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.busbean.AppBundle;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.maplibrary.base.task.bean.City;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * okhttputils 请求数据
 */
public class HttpRequestTask {
    /**
     * The single receiver for every reply and error from get and post. The callbacks read this
     * field when a request finishes, not when it starts, so replacing it also redirects replies of
     * requests already in flight. While it is null, replies and errors are dropped, though the
     * exception is still printed.
     */
    private OnHttpResponseListener mOnHttpResponseListener;

    private static HttpRequestTask mHttpRequestTask;

    /**
     * Number of failed privilege requests since the last successful one. Each onError for
     * UI_REQUEST_GETUSERPRIVILIGE adds 1, and each onResponse for that code sets it back to 0, but
     * only while a listener is registered; no other request code changes it. Example: fail, fail,
     * succeed gives 1, then 2, then 0.
     */
    private int timeOutCount;

    /**
     * Builds a client that does not retry on connection failure and allows 30000 ms (30 seconds)
     * each to connect and to read, then hands it to OkHttpUtils.initClient. The static
     * OkHttpUtils.get() and post() builders used below send through the client OkHttpUtils holds.
     * A timeout reaches onError like any other failure, and the counter starts at 0.
     */
    public HttpRequestTask() {
        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(client);
        timeOutCount = 0;
    }


    /**
     * 获取请求URL
     */
    public static String getAbsoluteUrl(String relativeUrl) {
        // Plain concatenation with no separator added, so every relative path passed in must begin
        // with a slash. For example "/Passenger/Login.aspx" becomes Api.BASE_URL immediately
        // followed by that path; a path without the leading slash would be glued onto the last
        // segment of the base.
        return Api.BASE_URL + relativeUrl;
    }

    /**
     * Registers the one listener that receives every reply. A later call replaces it rather than
     * adding a second, and passing null silences all replies and error codes from then on,
     * including those of requests already sent.
     */
    public void setOnHttpResponseListener(OnHttpResponseListener onHttpResponseListener) {
        this.mOnHttpResponseListener = onHttpResponseListener;
    }

    /**
     * The returned count already includes the failure that triggered
     * UI_REQUEST_GETUSERPRIVILIGE_ERROR, because onError increments the counter before notifying
     * the listener.
     */
    public int getTimeOutCount() {
        return timeOutCount;
    }

    /**
     * Lets callers reset or preset the counter. get and post still set it to 0 on the next
     * successful privilege reply and add 1 on each failed one, whatever value was set here.
     */
    public void setTimeOutCount(int timeOutCount) {
        this.timeOutCount = timeOutCount;
    }

    /**
     * Sends json as the query value data of a GET to the absolute URL and returns at once. The
     * outcome arrives later through the callback below, which captures msgCode to tag the result.
     * None of the request methods in this class call get; they all go through post, whose
     * callbacks behave the same way.
     */
    public void get(String url, String json, final RequestCode msgCode) {
        String keyUrl = getAbsoluteUrl(url);
        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder.url(keyUrl);
        // The JSON travels URL-encoded as one query value named data, so a large bean makes a long
        // URL.
        getBuilder.addParams("data", json);
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // The body string is forwarded untouched under the original msgCode; parsing it
                // and checking any status fields the server puts inside it is left to the
                // listener.
                if (mOnHttpResponseListener != null) {
                    // A successful privilege reply clears the failure counter before the listener
                    // runs, so a listener reading getTimeOutCount already sees 0.
                    if (msgCode == RequestCode.UI_REQUEST_GETUSERPRIVILIGE) {
                        timeOutCount = 0;
                    }
                    mOnHttpResponseListener.OnHttpResponse(msgCode, response);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures map to error codes in three ways. Login, order generation, system code,
                // custom route order generation and privilege failures send only their own error
                // code and return. SMS, pay-success and cancel-fee failures send their own code
                // and then fall through to the generic UI_REQUEST_ERROR, so the listener is called
                // twice. Every other code gets UI_REQUEST_ERROR alone, always with an empty string
                // as the payload.
                if (mOnHttpResponseListener != null) {
                    if (msgCode == RequestCode.UI_REQUEST_LOGIN) {
                        mOnHttpResponseListener.OnHttpResponse(RequestCode.UI_REQUEST_LOGIN_ERROR, "");
                        // Returning here also skips e.printStackTrace at the end, so the five
                        // early-return codes leave no stack trace.
                        return;
                    } else if (msgCode == RequestCode.UI_REQUEST_GENERATEORDER) {
                        mOnHttpResponseListener.OnHttpResponse(RequestCode.UI_REQUEST_GENERATE_ERROR, "");
                        return;
                    } else if (msgCode == RequestCode.UI_REQUEST_GETSYSCODE) {
                        mOnHttpResponseListener.OnHttpResponse(RequestCode.UI_REQUEST_GETSYSCODE_ERR, "");
                        return;
                    } else if (msgCode == RequestCode.UI_REQUEST_GENERATECUSTOMROUTEORDER) {
                        mOnHttpResponseListener.OnHttpResponse(RequestCode.UI_REQUEST_GENERATECUSTOMROUTEORDER_ERROR, "");
                        return;
                    } else if (msgCode == RequestCode.UI_REQUEST_GETUSERPRIVILIGE) {
                        // Incremented before the listener is called, so a handler for
                        // UI_REQUEST_GETUSERPRIVILIGE_ERROR that reads getTimeOutCount sees this
                        // failure included: after the third failure in a row it reads 3.
                        timeOutCount++;
                        mOnHttpResponseListener.OnHttpResponse(RequestCode.UI_REQUEST_GETUSERPRIVILIGE_ERROR, "");
                        return;
                    } else if (msgCode == RequestCode.UI_REQUEST_SMS) {
                        // No return follows: the listener gets UI_REQUEST_SMS_ERROR and then
                        // UI_REQUEST_ERROR, so a listener handling both codes reacts twice to one
                        // failed request.
                        mOnHttpResponseListener.OnHttpResponse(RequestCode.UI_REQUEST_SMS_ERROR, "");
                    } else if (msgCode == RequestCode.UI_REQUEST_PAYSUCCESS) {
                        mOnHttpResponseListener.OnHttpResponse(RequestCode.UI_REQUEST_PAYSUCCESS_ERROR, "");
                    } else if (msgCode == RequestCode.UI_REQUEST_GETCANCELFEE) {
                        mOnHttpResponseListener.OnHttpResponse(RequestCode.UI_REQUEST_GETCANCELFEE_ERR, "");
                    }
                    // Reached by every code that did not return above, which includes SMS,
                    // pay-success, cancel-fee and all codes without their own error mapping.
                    mOnHttpResponseListener.OnHttpResponse(RequestCode.UI_REQUEST_ERROR, "");
                }
                // Printed whether or not a listener is registered, except for the five codes that
                // returned early.
                e.printStackTrace();
            }
        });
    }

    /**
     * Same flow as get, but data is sent as a form field in the POST body, so the JSON stays out
     * of the URL. Every request method below goes through here. The callbacks repeat get's
     * exactly, so a change to the error mapping in one has to be copied to the other to keep GET
     * and POST failures reported alike.
     */
    public void post(String url, String json, final RequestCode msgCode) {
        String keyUrl = getAbsoluteUrl(url);
        OkHttpUtils
                .post()
                .url(keyUrl)
                .addParams("data", json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (mOnHttpResponseListener != null) {
                            // Same counter reset as in get, so a success by either method clears
                            // the count built up by both.
                            if (msgCode == RequestCode.UI_REQUEST_GETUSERPRIVILIGE) {
                                timeOutCount = 0;
                            }
                            // The reply reaches the listener tagged with the RequestCode the
                            // calling method chose. Two methods that post to the same path with
                            // different codes are therefore routed separately.
                            mOnHttpResponseListener.OnHttpResponse(msgCode, response);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mOnHttpResponseListener != null) {
                            // Same mapping as in get: these five codes send only their own error
                            // and return. SMS, pay-success and cancel-fee send their own error
                            // plus UI_REQUEST_ERROR, and all others send UI_REQUEST_ERROR alone.
                            if (msgCode == RequestCode.UI_REQUEST_LOGIN) {
                                mOnHttpResponseListener.OnHttpResponse(RequestCode.UI_REQUEST_LOGIN_ERROR, "");
                                return;
                            } else if (msgCode == RequestCode.UI_REQUEST_GENERATEORDER) {
                                mOnHttpResponseListener.OnHttpResponse(RequestCode.UI_REQUEST_GENERATE_ERROR, "");
                                return;
                            } else if (msgCode == RequestCode.UI_REQUEST_GETSYSCODE) {
                                mOnHttpResponseListener.OnHttpResponse(RequestCode.UI_REQUEST_GETSYSCODE_ERR, "");
                                return;
                            } else if (msgCode == RequestCode.UI_REQUEST_GENERATECUSTOMROUTEORDER) {
                                mOnHttpResponseListener.OnHttpResponse(RequestCode.UI_REQUEST_GENERATECUSTOMROUTEORDER_ERROR, "");
                                return;
                            } else if (msgCode == RequestCode.UI_REQUEST_GETUSERPRIVILIGE) {
                                // Counter update and ordering match get, so failures through
                                // either method add to the same count.
                                timeOutCount++;
                                mOnHttpResponseListener.OnHttpResponse(RequestCode.UI_REQUEST_GETUSERPRIVILIGE_ERROR, "");
                                return;
                            } else if (msgCode == RequestCode.UI_REQUEST_SMS) {
                                mOnHttpResponseListener.OnHttpResponse(RequestCode.UI_REQUEST_SMS_ERROR, "");
                            } else if (msgCode == RequestCode.UI_REQUEST_PAYSUCCESS) {
                                mOnHttpResponseListener.OnHttpResponse(RequestCode.UI_REQUEST_PAYSUCCESS_ERROR, "");
                            } else if (msgCode == RequestCode.UI_REQUEST_GETCANCELFEE) {
                                mOnHttpResponseListener.OnHttpResponse(RequestCode.UI_REQUEST_GETCANCELFEE_ERR, "");
                            }
                            // Reached by every code that did not return above; the empty string
                            // payload carries no detail of the exception.
                            mOnHttpResponseListener.OnHttpResponse(RequestCode.UI_REQUEST_ERROR, "");
                        }
                        e.printStackTrace();
                    }
                });
    }


    /**
     * 获取所有城市信息
     */
    public void askAllCity(final Handler handler, final int msgType) {
        // The URL comes from AppBundle rather than getAbsoluteUrl, so this request can go to a
        // host other than Api.BASE_URL. No header, data field or listener is involved; the result
        // goes to the given handler instead.
        String url = AppBundle.getCityUrl();
        // A raw Callback is used because the whole body is wanted as bytes, which
        // parseNetworkResponse can read straight from the Response.
        OkHttpUtils.get().url(url).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read fully into a byte array and posted as the obj of a Message
                // whose what is msgType, so the data is handled on the handler's own thread. The
                // handler must not be null.
                handler.sendMessage(handler.obtainMessage(msgType, response.body().bytes()));
                // Returning null means onResponse receives null and ignores it; the handler
                // message is the only result of a successful call.
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Object response, int id) {
            }

        });
    }

    //申请订单支付参数
    public void requestGetOrderPayParams(GetOrderPayParam getOrderPayParam) {
        // Every request method follows this order: set a fresh header on the caller's bean, turn
        // it into JSON, then post. The header must be set before toJson, because the JSON is built
        // from the bean as it stands at that moment. The caller's bean keeps the new header
        // afterwards.
        getOrderPayParam.setHeader(getHeader());
        // The RequestCode is the only thing the listener uses to recognise this reply. Each
        // endpoint's code therefore needs to stay distinct unless two calls are meant to share
        // handling.
        post("/Pay/GetOrderPayParam.aspx", JsonUtil.toJson(getOrderPayParam), RequestCode.UI_REQUEST_GETORDERPAYPARAMS);
    }

    //获取订单支付结果
    public void requestGetOrderPayResult(GetOrderPayResult getOrderPayResult) {
        getOrderPayResult.setHeader(getHeader());
        // Failures here have no dedicated error code, so the listener sees only UI_REQUEST_ERROR
        // if the result query itself cannot reach the server.
        post("/Pay/GetOrderPayResult.aspx", JsonUtil.toJson(getOrderPayResult), RequestCode.UI_REQUEST_GETORDERPAYRESULT);
    }

    // 获取订金支付参数
    public void requestGetDepositPayParam(GetOrderPayParam getOrderPayParam) {
        getOrderPayParam.setHeader(getHeader());
        // Takes the same GetOrderPayParam type as requestGetOrderPayParams. The deposit variant
        // differs only in path and RequestCode, so the listener tells the two apart by code.
        post("/Pay/GetOrderDepositPayParam.aspx", JsonUtil.toJson(getOrderPayParam), RequestCode.UI_REQUEST_GETDEPOSITPAYPARAM);
    }

    //获取订金支付结果
    public void requestGetDepositPayResult(GetOrderPayResult getOrderPayResult) {
        getOrderPayResult.setHeader(getHeader());
        // Reuses the GetOrderPayResult type of requestGetOrderPayResult with a deposit path and
        // its own code.
        post("/Pay/GetOrderDepositPayResult.aspx", JsonUtil.toJson(getOrderPayResult), RequestCode.UI_REQUEST_GETDEPOSITPAYRESULT);
    }

    // 获取系统常规编码
    public void requestGetSysCode(GetSysCode getSysCode) {
        getSysCode.setHeader(getHeader());
        // A network failure here is reported as UI_REQUEST_GETSYSCODE_ERR alone, without the
        // generic UI_REQUEST_ERROR.
        post("/GetSysCode.aspx", JsonUtil.toJson(getSysCode), RequestCode.UI_REQUEST_GETSYSCODE);
    }

    //获取短信验证码
    public void requestSmsCode(String tel, String locale, int smsCodeType) {
        // Built as a map instead of a request bean, so the keys written here are exactly the JSON
        // field names the server receives.
        HashMap requestMap = new HashMap<>();
        // time is the current UTC time as text from Utils, and sig is sent as an empty string.
        requestMap.put("time", Utils.getUTCTimeStr());
        requestMap.put("sig", "");
        requestMap.put("phone", tel);
        // optCode at the top level uses Api.OptCode, while the nested head gets Api.HeadOptCode
        // from getHeader, so the request carries two separate operator codes.
        requestMap.put("optCode", Api.OptCode);
        // appType is "2" only when Api.VERSION equals 18; every other version sends "5".
        if (Api.VERSION != 18) {
            requestMap.put("appType", "5");
        } else {
            requestMap.put("appType", "2");
        }
        requestMap.put("lang", locale);
        requestMap.put("head", getHeader());
        // smstype is stored as an int, so it goes out as a JSON number, unlike the string values
        // above.
        requestMap.put("smstype", smsCodeType);
        // A failure is reported twice, first as UI_REQUEST_SMS_ERROR and then as UI_REQUEST_ERROR.
        post("/getsmscode.aspx", JsonUtil.toJson(requestMap), RequestCode.UI_REQUEST_SMS);
    }

    //登录
    public void requestLogin(LoginInfo loginInfo) {
        loginInfo.setHeader(getHeader());
        // A login failure yields UI_REQUEST_LOGIN_ERROR alone, with no generic error after it.
        post("/Passenger/Login.aspx", JsonUtil.toJson(loginInfo), RequestCode.UI_REQUEST_LOGIN);
    }

    //获取范围内司机信息
    public void requestRangeDriverInfo(GetRangeDriverInfo getRangeDriverInfo) {
        getRangeDriverInfo.setHeader(getHeader());
        // Failures get no dedicated code and arrive only as UI_REQUEST_ERROR.
        post("/Passenger/GetDriverInfo.aspx", JsonUtil.toJson(getRangeDriverInfo), RequestCode.UI_REQUEST_GETRANGEDRIVER);
    }

    //获取预估信息
    public void requestGetEstimateInfo(GetEstimateInfo getEstimateInfo) {
        getEstimateInfo.setHeader(getHeader());
        post("/Passenger/GetEstimateInfo.aspx", JsonUtil.toJson(getEstimateInfo), RequestCode.UI_REQUEST_GETESTIMATEINFO);
    }

    //获取用户权限
    public void requestGetUserPrivilige(LoginInfo loginInfo) {
        // Also built as a raw map. With a null loginInfo the phone and token keys are still sent,
        // as empty strings, so the JSON always has the same set of keys.
        HashMap requestInfo = new HashMap();
        if (loginInfo != null) {
            requestInfo.put("phone", loginInfo.getPhone());
            requestInfo.put("token", loginInfo.getToken());
        } else {
            requestInfo.put("phone", "");
            requestInfo.put("token", "");
        }
        requestInfo.put("sig", "");
        requestInfo.put("time", Utils.getUTCTimeStr());
        requestInfo.put("speed", "");
        // The position fields carry fixed values: direction is the number 1, lat and lng are the
        // string "0", and speed and address are empty.
        requestInfo.put("direction", 1);
        requestInfo.put("lat", "0");
        requestInfo.put("lng", "0");
        requestInfo.put("address", "");
        requestInfo.put("head", getHeader());
        // On success timeOutCount drops to 0. Each failure adds 1 and sends
        // UI_REQUEST_GETUSERPRIVILIGE_ERROR alone, as handled in get and post.
        post("/Passenger/GetPrivilige.aspx", JsonUtil.toJson(requestInfo), RequestCode.UI_REQUEST_GETUSERPRIVILIGE);
    }

    //获取当前订单
    public void requestGetCurrentOrder(GetOrderList getOrderList) {
        getOrderList.setHeader(getHeader());
        // Takes GetOrderList, the same type requestGetAllOrderInfo posts to
        // /Passenger/GetOrderList.aspx. This path sits at the base rather than under /Passenger.
        post("/GetCurrentOrder.aspx", JsonUtil.toJson(getOrderList), RequestCode.UI_REQUEST_GETCURRENTORDER);
    }


    //获取乘客未完成订单列表
    public void requestGetUnfinishOrderList(GetUnfinishOrderList getUnfinishOrderList) {
        getUnfinishOrderList.setHeader(getHeader());
        post("/Passenger/GetUnfinishOrderList.aspx", JsonUtil.toJson(getUnfinishOrderList), RequestCode.UI_REQUEST_GETUNFINISHORDERLIST);
    }

    //获取收藏地址
    public void requestGetFavoriteAddress(GetFavoriteAddress getFavoriteAddress) {
        getFavoriteAddress.setHeader(getHeader());
        // Reading favourites posts the same way as adding, updating and deleting them below; each
        // has its own code, so a listener refreshing its list can react to the three changes
        // alike.
        post("/Passenger/GetFavoriteAddress.aspx", JsonUtil.toJson(getFavoriteAddress), RequestCode.UI_REQUEST_GETFAVORITEADDRESS);
    }

    //获取取消费用
    public void requestGetCancelFee(GetCancelFee cancelFee) {
        cancelFee.setHeader(getHeader());
        // A failure sends UI_REQUEST_GETCANCELFEE_ERR followed by the generic UI_REQUEST_ERROR.
        post("/Passenger/GetCancelFee.aspx", JsonUtil.toJson(cancelFee), RequestCode.UI_REQUEST_GETCANCELFEE);
    }


    //获取用户信息
    public void requestGetUserInfo(GetUserInfo getUserInfo) {
        getUserInfo.setHeader(getHeader());
        // Any user info in the reply reaches the listener as the raw string; nothing is cached
        // here.
        post("/Passenger/GetUserInfo.aspx", JsonUtil.toJson(getUserInfo), RequestCode.UI_REQUEST_GETUSERINFO);
    }

    //生成订单
    public void requestGenerateOrder(GenerateOrder generateOrder) {
        generateOrder.setHeader(getHeader());
        // A failure is reported as UI_REQUEST_GENERATE_ERROR alone; the error code's name does not
        // repeat the request code's name.
        post("/Passenger/GenerateOrder.aspx", JsonUtil.toJson(generateOrder), RequestCode.UI_REQUEST_GENERATEORDER);
    }

    //获取订单信息
    public void requestGetOrder(GetOrder getOrder) {
        getOrder.setHeader(getHeader());
        post("/Passenger/GetOrder.aspx", JsonUtil.toJson(getOrder), RequestCode.UI_REQUEST_GETORDER);
    }

    //取消订单
    public void requestCancelOrder(CancelOrder cancelOrder) {
        cancelOrder.setHeader(getHeader());
        // CancelOrder is also the bean of requestCancelLeaseOrder; only the path and code keep the
        // two calls apart.
        post("/Passenger/CancelOrder.aspx", JsonUtil.toJson(cancelOrder), RequestCode.UI_REQUEST_CANCELORDER);
    }

    //乘客获取订单结果
    public void requestGetOrderResult(GetOrderResult getOrderResult) {
        getOrderResult.setHeader(getHeader());
        // GetOrderResult is reused by requestGetLeaseOrderResult and
        // requestGetCustomRouteOrderCharge, so a field added to this bean goes out on all three
        // endpoints.
        post("/Passenger/GetOrderResult.aspx", JsonUtil.toJson(getOrderResult), RequestCode.UI_REQUEST_GetOrderResult);
    }

    //乘客获取租赁订单结果
    public void requestGetLeaseOrderResult(GetOrderResult getLeaseOrderResult) {
        getLeaseOrderResult.setHeader(getHeader());
        post("/Passenger/GetLeaseOrderResult.aspx", JsonUtil.toJson(getLeaseOrderResult), RequestCode.UI_REQUEST_GetLeaseOrderResult);
    }

    //上传支付结果
    public void requestPaySuccess(UpPayResult upPayResult) {
        upPayResult.setHeader(getHeader());
        // A failure sends UI_REQUEST_PAYSUCCESS_ERROR and then UI_REQUEST_ERROR, so both handlers
        // run for one failed upload.
        post("/Passenger/UpPayResult.aspx", JsonUtil.toJson(upPayResult), RequestCode.UI_REQUEST_PAYSUCCESS);
    }

    //乘客上传评论结果
    public void requestUpEvaluateResult(UpEvaluateResult upEvaluateResult) {
        upEvaluateResult.setHeader(getHeader());
        post("/Passenger/UpEvaluateResult.aspx", JsonUtil.toJson(upEvaluateResult), RequestCode.UI_REQUEST_UPEVALUATERESULT);
    }

    //上送定位信息
    public void requestPositionReport(PositionReport positionReport) {
        positionReport.setHeader(getHeader());
        // The report is posted to GetUpLocationInfo.aspx, whose name differs from this method's
        // name.
        post("/Passenger/GetUpLocationInfo.aspx", JsonUtil.toJson(positionReport), RequestCode.UI_REQUEST_POSITIONREPORT);
    }

    //获取订单列表信息
    public void requestGetAllOrderInfo(GetOrderList getOrderList) {
        getOrderList.setHeader(getHeader());
        // Tagged UI_REQUEST_GetALLORDERINFO, not UI_REQUEST_GETCURRENTORDER, although both calls
        // send a GetOrderList bean.
        post("/Passenger/GetOrderList.aspx", JsonUtil.toJson(getOrderList), RequestCode.UI_REQUEST_GetALLORDERINFO);
    }

    //上传头像
    public void requestUpHeadPicture(UpHeadPicture upHeadPicture) {
        upHeadPicture.setHeader(getHeader());
        // Posted at the base path rather than under /Passenger, like the approval, evaluation,
        // notification and advert calls in this class.
        post("/UpHeadPicture.aspx", JsonUtil.toJson(upHeadPicture), RequestCode.UI_REQUEST_UPHEADPICTURE);
    }

    //上传修改过的用户信息
    public void requestUpdateUserInfo(UpdateUserInfo updateUserInfo) {
        updateUserInfo.setHeader(getHeader());
        post("/Passenger/UpdateUserInfo.aspx", JsonUtil.toJson(updateUserInfo), RequestCode.UI_REQUEST_UPDATEUSERINFO);
    }

    //获取审批列表
    public void requestGetApvList(GetApvList getApvList) {
        getApvList.setHeader(getHeader());
        // requestGetApvList and requestMyApvList post the same bean type to the same endpoint.
        // Only the RequestCode differs (UI_REQUEST_GETAVLIST here, UI_REQUEST_MYAVLIST below),
        // which lets the listener route otherwise identical replies separately.
        post("/GetApvList.aspx", JsonUtil.toJson(getApvList), RequestCode.UI_REQUEST_GETAVLIST);
    }

    //获取审批列表
    public void requestMyApvList(GetApvList getApvList) {
        getApvList.setHeader(getHeader());
        post("/GetApvList.aspx", JsonUtil.toJson(getApvList), RequestCode.UI_REQUEST_MYAVLIST);
    }

    //获取审批订单信息
    public void requestGetUCOrderApvInfo(GetUCOrderApvInfo getUCOrderApvInfo) {
        getUCOrderApvInfo.setHeader(getHeader());
        post("/GetUCOrderApvInfo.aspx", JsonUtil.toJson(getUCOrderApvInfo), RequestCode.UI_REQUEST_GETUCORDERAPVINFO);
    }

    //上传审批结果
    public void requestUpApvResult(UpApvResult upApvResult) {
        upApvResult.setHeader(getHeader());
        // Uploading the approval result uses its own code; the listener decides whether to
        // re-request the approval list afterwards, since nothing here chains the calls.
        post("/UpApvResult.aspx", JsonUtil.toJson(upApvResult), RequestCode.UI_REQUEST_UPAPVRESULT);
    }

    //获取评论列表
    public void requestGetTripEvaluate(GetTripEvaluate tripEvaluate) {
        tripEvaluate.setHeader(getHeader());
        post("/GetTripEvaluate.aspx", JsonUtil.toJson(tripEvaluate), RequestCode.UI_REQUEST_GETTTIPEVALUATE);
    }

    //获取订单信息
    public void requestGetOrderInfo(GetOrderInfo getOrderInfo) {
        getOrderInfo.setHeader(getHeader());
        post("/GetOrderInfo.aspx", JsonUtil.toJson(getOrderInfo), RequestCode.UI_REQUEST_GetORDERINFO);
    }

    //获取通知消息
    public void requestGetNotifyMessage(GetNotifyMessage getNotifyMessage) {
        getNotifyMessage.setHeader(getHeader());
        post("/GetNotifyMessage.aspx", JsonUtil.toJson(getNotifyMessage), RequestCode.UI_REQUEST_GETNOTIFYMESSAGE);
    }

    //上传消息已读
    public void requestUpMessageRead(UpMessageRead upMessageRead) {
        upMessageRead.setHeader(getHeader());
        // Marking a message as read is a separate post from fetching messages, and no ordering
        // between them is enforced here.
        post("/UpMessageRead.aspx", JsonUtil.toJson(upMessageRead), RequestCode.UI_REQUEST_UPMESSAGEREAD);
    }

    //重新搜索
    public void requestReSearch(Research research) {
        research.setHeader(getHeader());
        // Failures arrive only as the generic UI_REQUEST_ERROR.
        post("/Passenger/Research.aspx", JsonUtil.toJson(research), RequestCode.UI_REQUEST_RESEARCH);
    }

    //添加收藏地址
    public void requestAddFavoriteAddress(AddFavoriteAddress addFavoriteAddress) {
        addFavoriteAddress.setHeader(getHeader());
        post("/Passenger/AddFavoriteAddress.aspx", JsonUtil.toJson(addFavoriteAddress), RequestCode.UI_REQUEST_ADDFAVORITEADDRESS);
    }

    //更新收藏地址
    public void requestUpdateFavoriteAddress(UpdateFavoriteAddress updateFavoriteAddress) {
        updateFavoriteAddress.setHeader(getHeader());
        post("/Passenger/UpdateFavoriteAddress.aspx", JsonUtil.toJson(updateFavoriteAddress), RequestCode.UI_REQUEST_UPDATEFAVORITEADDRESS);
    }

    //删除收藏地址
    public void requestDeleteFavoriteAddress(DeleteFavoriteAddress deleteFavoriteAddress) {
        deleteFavoriteAddress.setHeader(getHeader());
        post("/Passenger/DeleteFavoriteAddress.aspx", JsonUtil.toJson(deleteFavoriteAddress), RequestCode.UI_REQUEST_DELETEFAVORITEADDRESS);
    }

    //获取优惠券列表
    public void requestGetCuponList(GetCuponList getCuponList) {
        getCuponList.setHeader(getHeader());
        // Fetching coupons and applying them with requestOrderUseCupons are independent posts. Any
        // ordering, such as applying only a coupon that was listed, is up to the caller.
        post("/Passenger/GetCuponList.aspx", JsonUtil.toJson(getCuponList), RequestCode.UI_REQUEST_GETCUPONLIST);
    }

    //使用优惠券
    public void requestOrderUseCupons(OrderUseCupons orderUseCupons) {
        orderUseCupons.setHeader(getHeader());
        post("/Passenger/OrderUseCupons.aspx", JsonUtil.toJson(orderUseCupons), RequestCode.UI_REQUEST_ORDERUSECUPONS);
    }

    //获取班车站点
    public void requestGetBusStation(GetBusStation getBusStation) {
        getBusStation.setHeader(getHeader());
        // The bus calls here and the lease calls below use RequestCode values prefixed
        // BUS_REQUEST_, while most other calls use UI_REQUEST_; the listener must handle both
        // families.
        post("/Passenger/GetBusStation.aspx", JsonUtil.toJson(getBusStation), RequestCode.BUS_REQUEST_GETBUSSTATION);
    }

    //获取班车路线
    public void requestGetBusRoute(GetBusRoute getBusRoute) {
        getBusRoute.setHeader(getHeader());
        post("/Passenger/GetBusRoute.aspx", JsonUtil.toJson(getBusRoute), RequestCode.BUS_REQUEST_GETBUSROUTE);
    }

    //获取班车订单列表
    public void requestGetBusOrderList(GetBusOrderList getBusOrderList) {
        getBusOrderList.setHeader(getHeader());
        post("/Passenger/GetBusOrderList.aspx", JsonUtil.toJson(getBusOrderList), RequestCode.BUS_REQUEST_GETBUSORDERLIST);
    }

    //获取班车班次余票
    public void requestGetResidualTicket(GetResidualTicket getResidualTicket) {
        getResidualTicket.setHeader(getHeader());
        post("/Passenger/GetResidualTicket.aspx", JsonUtil.toJson(getResidualTicket), RequestCode.BUS_REQUEST_GETRESIDUALTICKET);
    }

    //生成班车订单
    public void requestGenerateBusOrder(GenerateBusOrder generateBusOrder) {
        generateBusOrder.setHeader(getHeader());
        // A failure here reaches the listener only as the generic UI_REQUEST_ERROR, since
        // BUS_REQUEST_GENERATEBUSORDER has no dedicated error mapping in get or post.
        post("/Passenger/GenerateBusOrder.aspx", JsonUtil.toJson(generateBusOrder), RequestCode.BUS_REQUEST_GENERATEBUSORDER);
    }

    //获取班车电子票信息
    public void requestGetEticket(GetEticket getEticket) {
        getEticket.setHeader(getHeader());
        post("/Passenger/GetEticket.aspx", JsonUtil.toJson(getEticket), RequestCode.BUS_REQUEST_GETETICKET);
    }

    //获取班车路线到站信息
    public void requestGetBusRouteStations(GetBusRouteStations getBusRouteStations) {
        getBusRouteStations.setHeader(getHeader());
        post("/Passenger/GetBusRouteStations.aspx", JsonUtil.toJson(getBusRouteStations), RequestCode.BUS_REQUEST_GETBUSROUTESTATION);
    }

    //班车订单取消；
    public void requestCancelBusOrder(CancelBusOrder cancelBusOrder) {
        cancelBusOrder.setHeader(getHeader());
        post("/Passenger/CancelBusOrder.aspx", JsonUtil.toJson(cancelBusOrder), RequestCode.BUS_REQUEST_CANCELBUSORDER);
    }

    //更新班车订单
    public void requestUpdateBusOrder(UpdateBusOrder updateBusOrder) {
        updateBusOrder.setHeader(getHeader());
        post("/Passenger/UpdateBusOrder.aspx", JsonUtil.toJson(updateBusOrder), RequestCode.BUS_REQUEST_UPDATEBUSORDER);
    }

    /**
     * Posts to GetBusOrderInfo.aspx under BUS_REQUEST_GETBUSORDERINFO, setting the header on the
     * given bean first like the other request methods.
     */
    public void requestGetBusOrderInfo(GetBusOrderInfo getBusOrderInfo) {
        getBusOrderInfo.setHeader(getHeader());
        post("/Passenger/GetBusOrderInfo.aspx", JsonUtil.toJson(getBusOrderInfo), RequestCode.BUS_REQUEST_GETBUSORDERINFO);
    }

    /**
     * Posts a GetAllBusRoute bean to its own endpoint, separate from requestGetBusRoute. Failures
     * arrive only as UI_REQUEST_ERROR.
     */
    public void requestGetAllBusRoute(GetAllBusRoute getAllBusRoute) {
        getAllBusRoute.setHeader(getHeader());
        post("/Passenger/GetAllBusRoute.aspx", JsonUtil.toJson(getAllBusRoute), RequestCode.BUS_REQUEST_GETALLBUSROUTE);
    }

    //获取班车实时位置地址
    public void requestGetBusDriverPosition(GetBusDriverPosition getBusDriverPosition) {
        getBusDriverPosition.setHeader(getHeader());
        // Each call is a single request; repeated position updates need the caller to call this
        // again.
        post("/Passenger/GetBusDriverPosition.aspx", JsonUtil.toJson(getBusDriverPosition), RequestCode.BUS_REQUEST_GETBUSDRIVERPOSITION);
    }

    //获取范围内具有车辆的租赁点
    public void requestGetNearLeaseStores(GetNearLeaseStores getNearLeaseStores) {
        getNearLeaseStores.setHeader(getHeader());
        // Like its neighbours it is tagged with a BUS_REQUEST_ code even though it concerns lease
        // stores.
        post("/Passenger/GetNearLeaseStores.aspx", JsonUtil.toJson(getNearLeaseStores), RequestCode.BUS_REQUEST_GETNEARLEASESTORES);
    }

    //获取范围内具有租赁点
    public void requestGetLeaseStores(GetLeaseStores getLeaseStores) {
        getLeaseStores.setHeader(getHeader());
        post("/Passenger/GetLeaseStores.aspx", JsonUtil.toJson(getLeaseStores), RequestCode.BUS_REQUEST_GETLEASESTORES);
    }

    //获取租赁网点内租赁车辆的信息
    public void requestGetLeaseCars(GetLeaseCars getLeaseCars) {
        getLeaseCars.setHeader(getHeader());
        post("/Passenger/GetLeaseCars.aspx", JsonUtil.toJson(getLeaseCars), RequestCode.BUS_REQUEST_GETLEASECARS);
    }

    //获取租赁车预估信息
    public void requestGetLeaseEstimateInfo(GetLeaseEstimateInfo getLeaseEstimateInfo) {
        getLeaseEstimateInfo.setHeader(getHeader());
        post("/Passenger/GetLeaseEstimateInfo.aspx", JsonUtil.toJson(getLeaseEstimateInfo), RequestCode.BUS_REQUEST_GETLEASEESTIMATEINFO);
    }

    //生成租赁订单
    public void requestGenerateLeaseOrder(GenerateLeaseOrder generateLeaseOrder) {
        generateLeaseOrder.setHeader(getHeader());
        // The RequestCode constant is spelled BUS_REQUEST_GENERATELEASEORDR and must be matched
        // exactly by the listener.
        post("/Passenger/GenerateLeaseOrder.aspx", JsonUtil.toJson(generateLeaseOrder), RequestCode.BUS_REQUEST_GENERATELEASEORDR);
    }

    //获取租赁订单信息
    public void requestGetLeaseOrderInfo(GetOrder getOrder) {
        getOrder.setHeader(getHeader());
        // Reuses the GetOrder type that requestGetOrder and the ride and carpool status calls also
        // take; only path and code tell them apart.
        post("/Passenger/GetLeaseOrderInfo.aspx", JsonUtil.toJson(getOrder), RequestCode.BUS_REQUEST_GETLEASEORDERINFO);
    }

    //获取所有用车城市列表
    public void requestGetCityList(GetCityList getCityList) {
        getCityList.setHeader(getHeader());
        // Carries a UI_REQUEST_ code even though it sits among the lease calls.
        post("/Passenger/GetCityList.aspx", JsonUtil.toJson(getCityList), RequestCode.UI_REQUEST_GETCITYLIST);
    }

    //租赁订单取消
    public void requestCancelLeaseOrder(CancelOrder cancelOrder) {
        cancelOrder.setHeader(getHeader());
        // Shares the CancelOrder bean with requestCancelOrder but is tagged
        // BUS_REQUEST_CANCELLEASEORDER.
        post("/Passenger/CancelLeaseOrder.aspx", JsonUtil.toJson(cancelOrder), RequestCode.BUS_REQUEST_CANCELLEASEORDER);
    }

    //获取预计结束租赁时间
    public  void requestGetRentEndTime(GetRentEndTime getRentEndTime) {
        getRentEndTime.setHeader(getHeader());
        post("/Passenger/GetRentEndTime.aspx", JsonUtil.toJson(getRentEndTime), RequestCode.UI_REQUEST_GETRENTENDTIME);
    }
    //获取等待完成的确认单
    public void requestGetConfirmOrderList(GetConfirmOrderList getConfirmOrderList) {
        getConfirmOrderList.setHeader(getHeader());
        // The RequestCode constant is spelled UI_REQUEST_GETCONFRIMORDERLIST and must be matched
        // exactly.
        post("/Passenger/GetConfirmOrderList.aspx", JsonUtil.toJson(getConfirmOrderList), RequestCode.UI_REQUEST_GETCONFRIMORDERLIST);
    }

    //订单确认取消
    public void requestCancelOrderConfirm(CancelOrderConfirm cancelOrderConfirm) {
        cancelOrderConfirm.setHeader(getHeader());
        post("/Passenger/CancelOrderConfirm.aspx", JsonUtil.toJson(cancelOrderConfirm), RequestCode.UI_REQUEST_CANCELORDERCONFIRM);
    }

    //获取开票信息
    public void requestGetAdmitInvoiceInfo(GetAdmitInvoiceInfo getAdmitInvoiceInfo) {
        getAdmitInvoiceInfo.setHeader(getHeader());
        // The RequestCode constant is spelled UI_REQUEST_GETADMITINVIOCEINFO, so a listener
        // switching on it must use that spelling.
        post("/Passenger/GetAdmitInvoiceInfo.aspx", JsonUtil.toJson(getAdmitInvoiceInfo), RequestCode.UI_REQUEST_GETADMITINVIOCEINFO);
    }

    //获取开票申请历史
    public void requestGetInvoiceHistoryList(GetInvoiceHistoryList getInvoiceHistoryList) {
        getInvoiceHistoryList.setHeader(getHeader());
        post("/Passenger/GetInvoiceHistoryList.aspx", JsonUtil.toJson(getInvoiceHistoryList), RequestCode.UI_REQUEST_GETINVOICEHISTORYLIST);
    }

    //发起开票申请
    public void requestInvoice(RequestInvoice requestInvoice) {
        requestInvoice.setHeader(getHeader());
        // Each invoice call carries its own code, so the listener can tell a submitted request
        // from a history or settings reply.
        post("/Passenger/RequestInvoice.aspx", JsonUtil.toJson(requestInvoice), RequestCode.UI_REQUEST_INVOICE);
    }

    //获取发票信息
    public void requestGetInvoiceInfo(GetInvoiceInfo getInvoiceInfo) {
        getInvoiceInfo.setHeader(getHeader());
        post("/Passenger/GetInvoiceInfo.aspx", JsonUtil.toJson(getInvoiceInfo), RequestCode.UI_REQUEST_GETINVOICEINFO);
    }

    //获取发票配置信息列表
    public void requestGetInvoiceSetList(GetInvoiceSetList getInvoiceSetList) {
        getInvoiceSetList.setHeader(getHeader());
        post("/Passenger/GetInvoiceSetList.aspx", JsonUtil.toJson(getInvoiceSetList), RequestCode.UI_REQUEST_GETINVOICESETLIST);
    }

    //修改发票配置信息
    public void requestUpdateInvoiceSet(UpdateInvoiceSet updateInvoiceSet) {
        updateInvoiceSet.setHeader(getHeader());
        post("/Passenger/UpdateInvoiceSet.aspx", JsonUtil.toJson(updateInvoiceSet), RequestCode.UI_REQUEST_UPDATEINVOICESET);
    }

    //删除发票配置信息
    public void requestDeleteInvoiceSet(DeleteInvoiceSet deleteInvoiceSet) {
        deleteInvoiceSet.setHeader(getHeader());
        // Deleting an invoice setting does not refresh the list; a later requestGetInvoiceSetList
        // is needed for that.
        post("/Passenger/DeleteInvoiceSet.aspx", JsonUtil.toJson(deleteInvoiceSet), RequestCode.UI_REQUEST_DELETEINVOICESET);
    }

    //获取专线路线信息
    public void requestGetExpressRoutes(GetExpressRoutes getExpressRoutes) {
        getExpressRoutes.setHeader(getHeader());
        post("/Passenger/GetExpressRoutes.aspx", JsonUtil.toJson(getExpressRoutes), RequestCode.UI_REQUEST_GETEXPRESSROUTES);
    }

    //生成专线班车订单
    public void requestGenerateExpressBusOrder(GenerateExpressBusOrder generateExpressBusOrder) {
        generateExpressBusOrder.setHeader(getHeader());
        // Failures of this order have no dedicated error code, unlike order generation for taxis
        // and custom routes, and arrive only as UI_REQUEST_ERROR.
        post("/Passenger/GenerateExpressBusOrder.aspx", JsonUtil.toJson(generateExpressBusOrder), RequestCode.UI_REQUEST_GENERATEEXPRESSBUSORDER);
    }

    //专线班车订单取消
    public void requestCancelExpressBusOrder(CancelExpressBusOrder cancelExpressBusOrder) {
        cancelExpressBusOrder.setHeader(getHeader());
        post("/Passenger/CancelExpressBusOrder.aspx", JsonUtil.toJson(cancelExpressBusOrder), RequestCode.UI_REQUEST_CANCELEXPRESSBUSORDER);
    }

    //专线班车订单信息获取
    public void requestGetExpressBusOrder(GetExpressBusOrder getExpressBusOrder) {
        getExpressBusOrder.setHeader(getHeader());
        post("/Passenger/GetExpressBusOrder.aspx", JsonUtil.toJson(getExpressBusOrder), RequestCode.UI_REQUEST_GETEXPRESSBUSORDER);
    }

    //获取定制线路路由
    public void requestGetCustomRoutes(GetCustomRoutes getCustomRoutes) {
        getCustomRoutes.setHeader(getHeader());
        // The custom route calls from here to requestCheckCustomRouteTicket all post under
        // /Passenger with UI_REQUEST_ codes.
        post("/Passenger/GetCustomRoutes.aspx", JsonUtil.toJson(getCustomRoutes), RequestCode.UI_REQUEST_GETCUSTOMROUTES);
    }

    //获取指定路由的有效站点信息
    public void requestGetCustomRouteStations(GetCustomRouteStations getCustomRouteStations) {
        getCustomRouteStations.setHeader(getHeader());
        post("/Passenger/GetCustomRouteStations.aspx", JsonUtil.toJson(getCustomRouteStations), RequestCode.UI_REQUEST_GETCUSTOMROUTESTATIONS);
    }

    //获取定制车辆与车辆司机信息
    public void requestGetCustomRouteCars(GetCustomRouteCars getCustomRouteCars) {
        getCustomRouteCars.setHeader(getHeader());
        post("/Passenger/GetCustomRouteCars.aspx", JsonUtil.toJson(getCustomRouteCars), RequestCode.UI_REQUEST_GETCUSTOMROUTECARS);
    }

    //获取定制路线车辆班次信息
    public void requestGetCustomRouteShifts(GetCustomRouteShifts getCustomRouteShifts) {
        getCustomRouteShifts.setHeader(getHeader());
        post("/Passenger/GetCustomRouteShifts.aspx", JsonUtil.toJson(getCustomRouteShifts), RequestCode.UI_REQUEST_GETCUSTOMROUTESHIFTS);
    }

    //获取定制路线班次座位信息
    public void requestGetCustomRouteShiftSeats(GetCustomRouteShiftSeats getCustomRouteShiftSeats) {
        getCustomRouteShiftSeats.setHeader(getHeader());
        post("/Passenger/GetCustomRouteShiftSeats.aspx", JsonUtil.toJson(getCustomRouteShiftSeats), RequestCode.UI_REQUEST_GETCUSTOMROUTESHIFTSEATS);
    }

    //获取乘客联系人
    public void requestGetMyTicketPersonList(GetMyTicketPersonList getMyTicketPersonList) {
        getMyTicketPersonList.setHeader(getHeader());
        post("/Passenger/GetMyTicketPersonList.aspx", JsonUtil.toJson(getMyTicketPersonList), RequestCode.UI_REQUEST_GETMYTICKETPERSONLIST);
    }

    //添加乘客联系人
    public void requestAddMyTicketPersonList(AddMyTicketPersonList addMyTicketPersonList) {
        // Unlike its neighbours this call sets no header, so the JSON carries whatever header the
        // caller's bean already holds, possibly none.
        post("/Passenger/AddMyTicketPersonList.aspx", JsonUtil.toJson(addMyTicketPersonList), RequestCode.UI_REQUEST_ADDMYTICKETPERSONLIST);
    }

    //删除乘客联系人
    public void requestDeleteMyTicketPersonList(DeleteMyTicketPersonList deleteMyTicketPersonList) {
        deleteMyTicketPersonList.setHeader(getHeader());
        post("/Passenger/DeleteMyTicketPersonList.aspx", JsonUtil.toJson(deleteMyTicketPersonList), RequestCode.UI_REQUEST_DELETEMYTICKETPERSONLIST);
    }

    //编辑乘客联系人
    public void requestUpdateMyTicketPersonList(UpdateMyTicketPersonList updateMyTicketPersonList) {
        updateMyTicketPersonList.setHeader(getHeader());
        // The RequestCode constant is spelled UI_REQUEST_UPDATEMTICKETPERSONLIST and must be
        // matched exactly.
        post("/Passenger/UpdateMyTicketPersonList.aspx", JsonUtil.toJson(updateMyTicketPersonList), RequestCode.UI_REQUEST_UPDATEMTICKETPERSONLIST);
    }

    //获取定制路线附加服务
    public void requestGetCustomRoutePremiumList(GetCustomRoutePremiumList getCustomRoutePremiumList) {
        getCustomRoutePremiumList.setHeader(getHeader());
        post("/Passenger/GetCustomRoutePremiumList.aspx", JsonUtil.toJson(getCustomRoutePremiumList), RequestCode.UI_REQUEST_GETCUSTOMROUTEPREMIUMLIST);
    }

    //生成定制线路订单
    public void requestGenerateCustomRouteOrder(GenerateCustomRouteOrder generateCustomRouteOrder) {
        generateCustomRouteOrder.setHeader(getHeader());
        // A failure is reported as UI_REQUEST_GENERATECUSTOMROUTEORDER_ERROR alone, with no
        // generic UI_REQUEST_ERROR after it.
        post("/Passenger/GenerateCustomRouteOrder.aspx", JsonUtil.toJson(generateCustomRouteOrder), RequestCode.UI_REQUEST_GENERATECUSTOMROUTEORDER);
    }

    //获取定制路线订单信息
    public void requestGetCustomRouteOrderInfo(GetCustomRouteOrderInfo getCustomRouteOrderInfo) {
        getCustomRouteOrderInfo.setHeader(getHeader());
        // The path begins with lowercase getCustomRouteOrderInfo, unlike the other custom route
        // paths; URL paths can be case-sensitive on the server, so the exact spelling matters.
        post("/Passenger/getCustomRouteOrderInfo.aspx", JsonUtil.toJson(getCustomRouteOrderInfo), RequestCode.UI_REQUEST_GETCUSTOMROUTEORDERINFO);
    }

    //获取定制路线订单费用
    public void requestGetCustomRouteOrderCharge(GetOrderResult getOrderResult) {
        getOrderResult.setHeader(getHeader());
        // Takes GetOrderResult, the type used for order and lease results, rather than a custom
        // route bean.
        post("/Passenger/GetCustomRouteOrderCharge.aspx", JsonUtil.toJson(getOrderResult), RequestCode.UI_REQUEST_GETCUSTOMROUTEORDERCHARGE);
    }

    //获取定制路线车票状态
    public void requestGetCustomRouteTicketState(GetCustomRouteTicketState getCustomRouteTicketState) {
        getCustomRouteTicketState.setHeader(getHeader());
        post("/Passenger/GetCustomRouteTicketState.aspx", JsonUtil.toJson(getCustomRouteTicketState), RequestCode.UI_REQUEST_GETCUSTOMROUTETICKETSTATE);
    }

    //获取定制线路退款费用
    public void requestGetCustomRouteBounceCharge(GetCustomRouteBounceCharge getCustomRouteBounceCharge) {
        getCustomRouteBounceCharge.setHeader(getHeader());
        post("/Passenger/GetCustomRouteBounceCharge.aspx", JsonUtil.toJson(getCustomRouteBounceCharge), RequestCode.UI_REQUEST_GETCUSTOMROUTEBOUNCECHARGE);
    }

    //取消定制线路订单
    public void requestCanceCusRoutelOrder(CancelCustomRouteOrder cancelCustomRouteOrder) {
        cancelCustomRouteOrder.setHeader(getHeader());
        // Posts to CancelCusRouteOrder.aspx, a shorter name than the bean type
        // CancelCustomRouteOrder.
        post("/Passenger/CancelCusRouteOrder.aspx", JsonUtil.toJson(cancelCustomRouteOrder), RequestCode.UI_REQUEST_CANCELCUSTOMROUTEORDER);
    }

    //定制线路车票退票
    public void requestRefundCustomRouteTicket(RefundCustomRouteTicket refundCustomRouteTicket) {
        refundCustomRouteTicket.setHeader(getHeader());
        // Refunding a ticket and querying its charge with requestGetCustomRouteBounceCharge are
        // independent posts; this class does not chain them.
        post("/Passenger/RefundCustomRouteTicket.aspx", JsonUtil.toJson(refundCustomRouteTicket), RequestCode.UI_REQUEST_REFUNDCUSTOMROUTETICKET);
    }

    //验票
    public void requestCheckCustomRouteTicket(CheckCustomRouteTicket checkCustomRouteTicket) {
        // Like requestAddMyTicketPersonList, this call sends the bean without setting a header
        // first.
        post("/Passenger/CheckCustomRouteTicket.aspx", JsonUtil.toJson(checkCustomRouteTicket), RequestCode.UI_REQUEST_CHECKCUSTOMROUTETICKET);
    }

    //获取城市区域列表
    public void requestGetAreaList(GetAreaList getAreaList) {
        getAreaList.setHeader(getHeader());
        post("/Passenger/GetAreaList.aspx", JsonUtil.toJson(getAreaList), RequestCode.UI_REQUEST_GETAREALIST);
    }

    //获取电子行程凭证
    public void requestGetOraderTravelTgtr(GetOrderTravelTgtr getOrderTravelTgtr) {
        getOrderTravelTgtr.setHeader(getHeader());
        // The method name and the path both spell GetOraderTravelTgtr while the bean type is
        // GetOrderTravelTgtr; the path string has to match the server exactly.
        post("/Passenger/GetOraderTravelTgtr.aspx", JsonUtil.toJson(getOrderTravelTgtr), RequestCode.UI_REQUEST_GETORDERTRAVELTGTR);
    }

    //验证电子行程凭证
    public void requestCheckTravelTgtrLegal(CheckTravelTgtrLegal checkTravelTgtrLegal) {
        checkTravelTgtrLegal.setHeader(getHeader());
        post("/Passenger/CheckTravelTgtrLegal.aspx", JsonUtil.toJson(checkTravelTgtrLegal), RequestCode.UI_REQUEST_CHECKTRAVELTGTRLEGAL);
    }

    //行程获取预估信息
    public void requestPassGetRideEstimateInfo(PassGetRideEstimateInfo passGetRideEstimateInfo) {
        passGetRideEstimateInfo.setHeader(getHeader());
        // The calls from here through requestGetRideEvaluateResult use the /Ride path group. Both
        // the Pass-prefixed and the Dr-prefixed endpoints report to this same listener.
        post("/Ride/PassGetRideEstimateInfo.aspx", JsonUtil.toJson(passGetRideEstimateInfo), RequestCode.UI_REQUEST_PassGetRideEstimateInfo);
    }

    //生成行程订单
    public void requestPassGenerateRideOrder(PassGenerateRideOrder passGenerateRideOrder) {
        passGenerateRideOrder.setHeader(getHeader());
        // Failures of ride order generation have no dedicated error code and arrive only as
        // UI_REQUEST_ERROR.
        post("/Ride/PassGenerateRideOrder.aspx", JsonUtil.toJson(passGenerateRideOrder), RequestCode.UI_REQUEST_PassGenerateRideOrder);
    }

    //司机生成行程订单
    public void requestDrGenerateRideOrder(DrGenerateRideOrder drGenerateRideOrder) {
        drGenerateRideOrder.setHeader(getHeader());
        post("/Ride/DrGenerateRideOrder.aspx", JsonUtil.toJson(drGenerateRideOrder), RequestCode.UI_REQUEST_DrGenerateRideOrder);
    }

    //司机行程列表
    public void requestDrGetRideTripList(DrGetRideTripList drGetRideTripList) {
        drGetRideTripList.setHeader(getHeader());
        post("/Ride/DrGetRideTripList.aspx", JsonUtil.toJson(drGetRideTripList), RequestCode.UI_REQUEST_DrGetRideTripList);
    }

    //司机未完成行程
    public void requestDrGetUnfinishRideTripList(DrGetRideTripList drGetRideTripList) {
        drGetRideTripList.setHeader(getHeader());
        // Uses the same DrGetRideTripList bean as requestDrGetRideTripList; only the path and code
        // separate the full list from the unfinished one.
        post("/Ride/DrGetUnfinishRideTripList.aspx", JsonUtil.toJson(drGetRideTripList), RequestCode.UI_REQUEST_DrGetUnfinishRideTripList);
    }

    //获取乘客未完成的行程订单列表
    public void requestPassGetUnfinishRideOrderList(PassGetRideTripList passGetRideTripList) {
        passGetRideTripList.setHeader(getHeader());
        // Takes a PassGetRideTripList bean and posts to the unfinished ride order list endpoint.
        post("/Ride/PassGetUnfinishRideOrderList.aspx", JsonUtil.toJson(passGetRideTripList), RequestCode.UI_REQUEST_PassGetUnfinishRideOrderList);
    }

    //获取行程订单信息
    public void requestPassGetRideOrderInfo(PassGetRideOrderInfo passGetRideOrderInfo) {
        passGetRideOrderInfo.setHeader(getHeader());
        post("/Ride/PassGetRideOrderInfo.aspx", JsonUtil.toJson(passGetRideOrderInfo), RequestCode.UI_REQUEST_PassGetRideOrderInfo);
    }

    //司机获取行程信息
    public void requestDrGetRideTripInfo(DrGetRideTripInfo drGetRideTripInfo) {
        drGetRideTripInfo.setHeader(getHeader());
        post("/Ride/DrGetRideTripInfo.aspx", JsonUtil.toJson(drGetRideTripInfo), RequestCode.UI_REQUEST_DrGetRideTripInfo);
    }

    //乘客发起取消
    public void requestPassCancelRideOrder(PassCancelRideOrder passCancelRideOrder) {
        passCancelRideOrder.setHeader(getHeader());
        // The Pass and Dr cancellations post to separate endpoints with separate codes, so the
        // listener can tell which side cancelled.
        post("/Ride/PassCancelRideOrder.aspx", JsonUtil.toJson(passCancelRideOrder), RequestCode.UI_REQUEST_PassCancelRideOrder);
    }

    //司机发起取消
    public void requestDrCancelRideOrder(DrCancelRideOrder drCancelRideOrder) {
        drCancelRideOrder.setHeader(getHeader());
        post("/Ride/DrCancelRideOrder.aspx", JsonUtil.toJson(drCancelRideOrder), RequestCode.UI_REQUEST_DrCancelRideOrder);
    }

    //获取司机信息
    public void requestPassGetRideDriver(PassGetRideDriver passGetRideDriver) {
        passGetRideDriver.setHeader(getHeader());
        post("/Ride/PassGetRideDriver.aspx", JsonUtil.toJson(passGetRideDriver), RequestCode.UI_REQUEST_PassGetRideDriver);
    }

    //司机获取乘客信息
    public void requestDrGetRidePassenger(PassGetRideDriver passGetRideDriver) {
        passGetRideDriver.setHeader(getHeader());
        // Reuses the PassGetRideDriver bean type for the Dr-side passenger lookup, so the server
        // gets the same JSON shape as requestPassGetRideDriver, only at another path.
        post("/Ride/DrGetRidePassenger.aspx", JsonUtil.toJson(passGetRideDriver), RequestCode.UI_REQUEST_DrGetRidePassenger);
    }

    //订单状态获取
    public void requestPassGetRideOrderStatus(GetOrder getOrder) {
        getOrder.setHeader(getHeader());
        // The Pass and Dr status queries both take GetOrder and differ only in path and code.
        post("/Ride/PassGetRideOrderStatus.aspx", JsonUtil.toJson(getOrder), RequestCode.UI_REQUEST_PassGetRideOrderStatus);
    }

    //司机获取订单状态
    public void requestDrGetRideOrderStatus(GetOrder getOrder) {
        getOrder.setHeader(getHeader());
        post("/Ride/DrGetRideOrderStatus.aspx", JsonUtil.toJson(getOrder), RequestCode.UI_REQUEST_DrGetRideOrderStatus);
    }

    //乘客确认上车
    public void requestPassConfirmRideUp(PassConfirmRideUp passConfirmRideUp) {
        passConfirmRideUp.setHeader(getHeader());
        post("/Ride/PassConfirmRideUp.aspx", JsonUtil.toJson(passConfirmRideUp), RequestCode.UI_REQUEST_PassConfirmRideUp);
    }

    //乘客确认到达
    public void requestPassConfirmRideArrive(PassConfirmRideArrive passConfirmRideArrive) {
        passConfirmRideArrive.setHeader(getHeader());
        post("/Ride/PassConfirmRideArrive.aspx", JsonUtil.toJson(passConfirmRideArrive), RequestCode.UI_REQUEST_PassConfirmRideArrive);
    }

    //司机确认乘客
    public void requestDrConfirmRidePassenger(DrConfirmRidePassenger drConfirmRidePassenger) {
        drConfirmRidePassenger.setHeader(getHeader());
        // Each confirmation step is a single post; any required order of confirmations is enforced
        // by the server and the caller, not here.
        post("/Ride/DrConfirmRidePassenger.aspx", JsonUtil.toJson(drConfirmRidePassenger), RequestCode.UI_REQUEST_DrConfirmRidePassenger);
    }

    //司机确认上车
    public void requestDrConfirmRideUp(DrConfrimRideUp drConfrimRideUp) {
        drConfrimRideUp.setHeader(getHeader());
        // The bean type is spelled DrConfrimRideUp while the path is DrConfirmRideUp.aspx.
        post("/Ride/DrConfirmRideUp.aspx", JsonUtil.toJson(drConfrimRideUp), RequestCode.UI_REQUEST_DrConfirmRideUp);
    }

    //乘客上传评论结果
    public void requestPassUpRideEvaluateResult(PassUpRideEvaluateResult passUpRideEvaluateResult) {
        passUpRideEvaluateResult.setHeader(getHeader());
        post("/Ride/PassUpRideEvaluateResult.aspx", JsonUtil.toJson(passUpRideEvaluateResult), RequestCode.UI_REQUEST_PassUpRideEvaluateResult);
    }

    //获取评价结果
    public void requestGetRideEvaluateResult(GetRideEvaluateResult getRideEvaluateResult) {
        getRideEvaluateResult.setHeader(getHeader());
        post("/Ride/GetRideEvaluateResult.aspx", JsonUtil.toJson(getRideEvaluateResult), RequestCode.UI_REQUEST_GetRideEvaluateResult);
    }

    //乘客获取推荐地点
    public void requestPassGetRecommedPlace(PassGetRecommedPlace passGetRecommedPlace) {
        passGetRecommedPlace.setHeader(getHeader());
        // The calls from here through requestPassGetCarpoolEvaluateResult use the /Carpool path
        // group, with UI_REQUEST_ codes named after each endpoint.
        post("/Carpool/PassGetRecommedPlace.aspx", JsonUtil.toJson(passGetRecommedPlace), RequestCode.UI_REQUEST_PassGetRecommedPlace);
    }

    //乘客获取参乘预估信息
    public void requestPassGetCarpoolEstimateInfo(PassGetCarpoolEstimateInfo passGetCarpoolEstimateInfo) {
        passGetCarpoolEstimateInfo.setHeader(getHeader());
        post("/Carpool/PassGetCarpoolEstimateInfo.aspx", JsonUtil.toJson(passGetCarpoolEstimateInfo), RequestCode.UI_REQUEST_PassGetCarpoolEstimateInfo);
    }

    //生成参乘订单
    public void requestPassGenerateCarpoolOrder(PassGenerateCarpoolOrder passGenerateCarpoolOrder) {
        passGenerateCarpoolOrder.setHeader(getHeader());
        post("/Carpool/PassGenerateCarpoolOrder.aspx", JsonUtil.toJson(passGenerateCarpoolOrder), RequestCode.UI_REQUEST_PassGenerateCarpoolOrder);
    }

    //参乘订单信息获取
    public void requestPassGetCarpoolOrderInfo(PassGetCarpoolOrderInfo passGetCarpoolOrderInfo) {
        passGetCarpoolOrderInfo.setHeader(getHeader());
        post("/Carpool/PassGetCarpoolOrderInfo.aspx", JsonUtil.toJson(passGetCarpoolOrderInfo), RequestCode.UI_REQUEST_PassGetCarpoolOrderInfo);
    }

    //参乘订单未完成列表获取
    public void requestPassGetUnfinishCarpoolOrderList(PassGetUnfinishCarpoolOrderList passGetUnfinishCarpoolOrderList) {
        passGetUnfinishCarpoolOrderList.setHeader(getHeader());
        post("/Carpool/PassGetUnfinishCarpoolOrderList.aspx", JsonUtil.toJson(passGetUnfinishCarpoolOrderList), RequestCode.UI_REQUEST_PassGetUnfinishCarpoolOrderList);
    }

    //乘客获取司机信息
    public void requestPassGetCarpoolDriver(PassGetCarpoolDriver passGetCarpoolDriver) {
        passGetCarpoolDriver.setHeader(getHeader());
        post("/Carpool/PassGetCarpoolDriver.aspx", JsonUtil.toJson(passGetCarpoolDriver), RequestCode.UI_REQUEST_PassGetCarpoolDriver);
    }

    //乘客获取参乘订单状态
    public void requestPassGetCarpoolOrderStatus(GetOrder getOrder) {
        getOrder.setHeader(getHeader());
        // Carpool status reuses the GetOrder bean, as the ride status calls do.
        post("/Carpool/PassGetCarpoolOrderStatus.aspx", JsonUtil.toJson(getOrder), RequestCode.UI_REQUEST_PassGetCarpoolOrderStatus);
    }

    //乘客发起取消参乘订单
    public void requestPassCancelCarpoolOrder(PassCancelCarpoolOrder passCancelCarpoolOrder) {
        passCancelCarpoolOrder.setHeader(getHeader());
        // Failures of carpool cancellation arrive only as the generic UI_REQUEST_ERROR.
        post("/Carpool/PassCancelCarpoolOrder.aspx", JsonUtil.toJson(passCancelCarpoolOrder), RequestCode.UI_REQUEST_PassCancelCarpoolOrder);
    }

    //上传乘客参乘评价结果
    public void requestPassUpCarpoolEvaluateResult(PassUpCarpoolEvaluateResult passUpCarpoolEvaluateResult) {
        passUpCarpoolEvaluateResult.setHeader(getHeader());
        post("/Carpool/PassUpCarpoolEvaluateResult.aspx", JsonUtil.toJson(passUpCarpoolEvaluateResult), RequestCode.UI_REQUEST_PassUpCarpoolEvaluateResult);
    }

    //获取参乘评价结果
    public void requestPassGetCarpoolEvaluateResult(PassGetCarpoolEvaluateResult passGetCarpoolEvaluateResult) {
        passGetCarpoolEvaluateResult.setHeader(getHeader());
        post("/Carpool/PassGetCarpoolEvaluateResult.aspx", JsonUtil.toJson(passGetCarpoolEvaluateResult), RequestCode.UI_REQUEST_PassGetCarpoolEvaluateResult);
    }

    //发起报警
    public void requestAlarmSignal(AlarmSignal alarmSignal) {
        alarmSignal.setHeader(getHeader());
        // An alarm that fails to send reaches the listener only as the generic UI_REQUEST_ERROR,
        // so its code does not set it apart from other failed calls.
        post("/Passenger/AlarmSignal.aspx", JsonUtil.toJson(alarmSignal), RequestCode.UI_REQUEST_AlarmSignal);
    }

    //获取紧急联系人
    public void requestGetPassICEContact(GetPassICEContact getPassICEContact) {
        getPassICEContact.setHeader(getHeader());
        post("/Passenger/GetPassICEContact.aspx", JsonUtil.toJson(getPassICEContact), RequestCode.UI_REQUEST_GetPassICEContact);
    }

    //添加紧急联系人
    public void requestAddPassICEContact(AddPassICEContact addPassICEContact) {
        addPassICEContact.setHeader(getHeader());
        // Adding and deleting emergency contacts are separate posts; the listener decides whether
        // to re-read the list with requestGetPassICEContact.
        post("/Passenger/AddPassICEContact.aspx", JsonUtil.toJson(addPassICEContact), RequestCode.UI_REQUEST_AddPassICEContact);
    }

    //删除紧急联系人
    public void requestDelPassICEContact(DelPassICEContact delPassICEContact) {
        delPassICEContact.setHeader(getHeader());
        post("/Passenger/DelPassICEContact.aspx", JsonUtil.toJson(delPassICEContact), RequestCode.UI_REQUEST_DelPassICEContact);
    }

    //检测手机号码是否占用
    public void requestCheckPhone(CheckPhone checkPhone) {
        checkPhone.setHeader(getHeader());
        // requestCheckPhone and requestUpdatePassengerPhone are independent posts; this class does
        // not chain them, so the caller decides their order.
        post("/Passenger/CheckPhone.aspx", JsonUtil.toJson(checkPhone), RequestCode.UI_REQUEST_CheckPhone);
    }

    //更新乘客手机号码
    public void requestUpdatePassengerPhone(UpdatePassengerPhone updatePassengerPhone) {
        updatePassengerPhone.setHeader(getHeader());
        post("/Passenger/UpdatePassengerPhone.aspx", JsonUtil.toJson(updatePassengerPhone), RequestCode.UI_REQUEST_UpdatePassengerPhone);
    }

    //获取APP广告消息
    public void requestGetAdvNotice(GetAdvNotice getAdvNotice) {
        getAdvNotice.setHeader(getHeader());
        // Posted at the base path rather than under /Passenger.
        post("/GetAdvNotice.aspx", JsonUtil.toJson(getAdvNotice), RequestCode.UI_REQUEST_GetAdvNotice);
    }

    //获取用户积分
    public void requestGetPoints(GetPoints getPoints) {
        getPoints.setHeader(getHeader());
        post("/Passenger/GetPoints.aspx", JsonUtil.toJson(getPoints), RequestCode.UI_REQUEST_GetPoints);
    }

    //设置登录密码
    public void requestSetPassword(SetPassword setPassword) {
        setPassword.setHeader(getHeader());
        // Failures arrive only as UI_REQUEST_ERROR, with an empty payload.
        post("/Passenger/SetPassword.aspx", JsonUtil.toJson(setPassword), RequestCode.UI_REQUEST_SetPassword);
    }

    //获取运营区域的站点列表
    public void requestGetOperZoneSite(GetOperZoneSite getOperZoneSite) {
        getOperZoneSite.setHeader(getHeader());
        // The last request method; like the others it returns before the reply, which comes back
        // under UI_REQUEST_GETOPERZONESITE.
        post("/Passenger/GetOperZoneSite.aspx", JsonUtil.toJson(getOperZoneSite), RequestCode.UI_REQUEST_GETOPERZONESITE);
    }

    /**
     * 构建请求头，adcode 为 6 位时只取前 4 位
     */
    private BaseRequestBean.Header getHeader() {
        // A new Header is built on every call, so beans never share one header object, and a later
        // city change does not alter a header that is already set.
        BaseRequestBean.Header mHeader = new BaseRequestBean.Header();
        // The city comes from the sticky City event on the default EventBus, that is, the last
        // City posted as sticky. If none has been posted, the adcode stays unset and only optcode
        // is filled.
        if (EventBus.getDefault().getStickyEvent(City.class) != null) {
            // The sticky event is looked up a second time here. Its adcode must not be null, since
            // length() is called on it directly.
            String  adcode = EventBus.getDefault().getStickyEvent(City.class).getAdcode();
            // Example: "123456" gives "1234", while a four-character value such as "1234", or any
            // other length, passes through unchanged.
            if (adcode.length() == 6) {
                mHeader.setAdcode(adcode.substring(0, 4));
            } else {
                mHeader.setAdcode(adcode);
            }
        }
        // Set on every header whether or not a city is known, so requests sent before any City
        // exists still carry the operator code.
        mHeader.setOptcode(Api.HeadOptCode);
        return mHeader;
    }
}
