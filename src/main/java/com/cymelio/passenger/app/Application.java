package com.cymelio.passenger.app;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;

import com.mitavia.baselibrary.ui.application.LenzApplicationLike;
import com.telnetro.android.application.LenzApplication;
import com.telnetro.android.utils.JsonUtil;
import com.cymelio.passenger.bean.GTBean;
import com.cymelio.passenger.event.ClientIdEvent;
import com.cymelio.passenger.gtservice.PassengerIntentService;
import com.igexin.sdk.PushManager;

import org.greenrobot.eventbus.EventBus;

/**
 * The passenger app: the application named in the manifest. Push messages reach it through
 * {@link #sendMessage(Message)}; the bus screens ask it for arrival reminders.
 */
public class Application extends LenzApplicationLike {

    /** a push pass-through message (obj: its JSON payload) */
    private static final int MSG_PAYLOAD = 0;
    /** the push client id (obj: the id) */
    private static final int MSG_CLIENT_ID = 1;

    /** whether the "GPS is off" tip may still be shown in this run */
    public static boolean isGpsTip = true;
    /** whether a new version is being downloaded */
    public static boolean mUpdating = false;

    private static Handler mHandler;

    public static Application getInstance() {
        return (Application) LenzApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CLIENT_ID:
                        EventBus.getDefault().postSticky(new ClientIdEvent((String) msg.obj));
                        break;
                    case MSG_PAYLOAD:
                        GTBean gtBean = JsonUtil.fromJson((String) msg.obj, GTBean.class);
                        if (gtBean != null) {
                            EventBus.getDefault().post(gtBean);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // 个推：PassengerIntentService 收 cid 和透传消息，经 sendMessage 交到这里
        PushManager.getInstance().registerPushIntentService(this, PassengerIntentService.class);
        PushManager.getInstance().initialize(this);
    }

    /**
     * Hands a message of the push service to the main thread.
     */
    public static void sendMessage(Message message) {
        mHandler.sendMessage(message);
    }

    /**
     * The bus is about to reach the chosen station: rings and/or vibrates.
     */
    public void startRemind(boolean sound, boolean shake) {
        if (sound) {
            Ringtone ringtone = RingtoneManager.getRingtone(this,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        }
        if (shake) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(new long[]{0, 500, 200, 500}, -1);
        }
    }
}
