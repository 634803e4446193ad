/*
 * Receives callbacks from the Getui push SDK and passes what it gets to the rest of the app.
 * Pass-through message payloads are turned into strings and posted to Application as Message
 * objects with what = 0. A newly assigned client ID is posted with what = 1, and it also triggers
 * a GetSysCode request built from the login info saved in shared preferences. Command results are
 * sent to a handler chosen by their action code. The preferences helper is created in
 * onReceiveClientId, and getSysCode reads it, so the client-ID callback sets up the state that the
 * request depends on.
 */
package com.cymelio.passenger.gtservice;

import android.content.Context;
import android.os.Build;
import android.os.Message;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class PassengerIntentService extends GTIntentService {
    private static int cnt;
    /**
     * Set to a new HttpRequestTask on every getSysCode call, so it only ever holds the task for
     * the most recent request.
     */
    private HttpRequestTask mHttpRequestTask;
    /**
     * Created lazily the first time a client ID arrives. It opens the "passenger" preferences file
     * and then stays set for the life of this service instance. While it is null, getSysCode sends
     * blank login fields.
     */
    private SharedPreferencesUtil mSharedPreferencesUtil;

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    /**
     * Handles a pass-through message. It first sends the SDK feedback receipt, using the message's
     * task ID and message ID. Then it forwards the payload text to Application. The receipt is
     * sent even when there is no payload.
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        // A message with a null payload still gets its receipt but is not forwarded. The bytes are
        // decoded with the platform default charset.
        if (payload!=null){
            sendMessage(new String(payload),0);
        }
    }

    /**
     * The order matters. The preferences helper must exist before getSysCode runs, because
     * getSysCode reads the stored LoginInfo through it. The client ID is forwarded to Application
     * only after the request has been started.
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LoggerUtil.LogI("clientid-->" + clientid);
        if (mSharedPreferencesUtil == null) {
            mSharedPreferencesUtil = new SharedPreferencesUtil(context,"passenger");
        }
        getSysCode(clientid);
        sendMessage(clientid,1);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    /**
     * The action code decides which SDK message subtype the command is cast to. Actions other than
     * the two handled here are ignored. Each cast assumes the SDK delivers the subclass that
     * matches its code, and a mismatch would throw ClassCastException.
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        int action = cmdMessage.getAction();

        if (action == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if ((action == 10006)) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

    }

    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();
    }

    /**
     *
     * @param type 透传消息为0，cid为1
     */
    private void sendMessage(String msg,int type) {
        // Message.obtain takes an instance from Android's message pool rather than allocating a
        // new one. Its what field tells the receiver how to read obj: what = 0 means a
        // pass-through payload, and what = 1 means a client ID.
        Message message = Message.obtain();
        message.what = type;
        message.obj = msg;
        Application.sendMessage(message);
    }

    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {

    }

    /**
     * Builds a GetSysCode request for user type 1 and sends it through a new HttpRequestTask. The
     * request carries the pushed client ID as the device token, along with OS, package and app
     * version details. If saved login info is available, it also carries that user's phone and
     * token.
     */
    private void getSysCode(String clientId){
        mHttpRequestTask = new HttpRequestTask();
        final GetSysCode getSysCode = new GetSysCode();
        getSysCode.setUserType(1);
        LoginInfo loginInfo = null;
        if (mSharedPreferencesUtil != null) {
            // The login info is read back with Gson from the preferences key "LOGINFO". If nothing
            // is stored there, the request is still sent, with blank user ID and token.
            loginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO",LoginInfo.class);
        }
        if (loginInfo != null) {
            getSysCode.setUserID(loginInfo.getPhone());
            getSysCode.setToken(loginInfo.getToken());
        } else {
            getSysCode.setUserID("");
            getSysCode.setToken("");
        }
        getSysCode.setDeviceToken(clientId);
        getSysCode.setSig("");
        getSysCode.setOs("Android " + Build.VERSION.RELEASE);
        getSysCode.setAssyName(Application.getInstance().
                getApplicationContext().getPackageName());
        getSysCode.setAppVersion(Utils.getAppVersionName(Application.getInstance().
                getApplicationContext()));
        // The server takes the parameter keys as one comma-separated string. Some pieces end with
        // a comma and others start with one, so when adding a key, check that every joint has
        // exactly one comma.
        getSysCode.setParamType("HYDZTOGETHERBIZ,CUSTOMTICKETDAYS,HYDZOTHERSERVICEURL,CUSTOMSERVICETEL," +
                "CHANGESENDTYPETIME,LEASEGETDEFAULT,LEASEGETFLAG,LEASEDRIVERFLAG,LEASEGETDEFAULT_CMP" +
                ",LEASEGETFLAG_CMP,LEASEDRIVERFLAG_CMP,NOTSHOWNUMBUSINESS,UNLOGINBUSINESS,ORDERTYPEDAYS," +
                "ENDTIMEMODIFYFLAG,HYDZTAXIURL,HYDZMOBILEBASEURL,HYDZDTLCARORDERTYPE,BUYTICKETABILITY"
        +",SHOWINVOICEMODULE,SHOWALLSTATIONFLAG,HYDZ_BX_BUYDAYS,HYDZ_H5_URL,HYDZ_APPTOPTH5_URL," +
                "HYDZ_INSURANCENAME,HYDZ_BUYINSURANCE,HYDZ_USECARREASON,APPROVEBUSINESS,HYDZ_STOPBUYCLASSLINE" +
                ",HYDZ_AESKEY," +
                "HYDZ_MAPTYPE,SELLABLEDAYS,HYDZ_MAP_ZOOMLEVEL,HYDZ_PAYDEPOSIT_MEMO,HYDZ_TAXIREMINDERDIS");
        // This is the same comma-joined format as the parameter-type list above. It has one comma
        // between each of the eleven names.
        getSysCode.setCcType("HYDZ_SENDTYPE,HYDZ_CANCELTYPE,USE_CAR_REASON,PASSENGER_APPRAISE,HYDZ_BUSINESSTYPE," +
                "HYDZCYCLECODE,HYDZ_TOG_CANCELTYPE,HYDZ_SELFSTAY_USEREASON," +
                "HYDZ_TOG_PCANCELREASON,HYDZ_PAYTYPE_MEMO,HYDZROUTETYPE");
        getSysCode.setTime(Utils.getUTCTimeStr());
        getSysCode.setSpeed("");
        // The location fields are fixed constants here and are not read from the device.
        getSysCode.setDirection(1);
        getSysCode.setLat(0.0);
        getSysCode.setLng(0.0);
        getSysCode.setAddress("");
        getSysCode.setOptCode(Api.OptCode);
        // EventBus returns null when no Locale has been posted as a sticky event, so
        // Utils.getLanguageString may receive null.
        Locale stickyEvent = EventBus.getDefault().getStickyEvent(Locale.class);
        getSysCode.setLang(Utils.getLanguageString(stickyEvent));
        mHttpRequestTask.requestGetSysCode(getSysCode);
    }
}
