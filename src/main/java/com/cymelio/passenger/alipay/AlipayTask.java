package com.cymelio.passenger.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays one order through the Alipay SDK with the order string the server signed. The SDK call
 * blocks, so it runs on its own thread; its result map comes back on the handler as message 1.
 */
public class AlipayTask {
    public static final int SDK_PAY_FLAG = 1;
    private Context mContext;
    private Handler mHandler;
    private String orderInfo;

    public AlipayTask(Context context, Handler handler, String orderInfo) {
        this.mContext = context;
        this.mHandler = handler;
        this.orderInfo = orderInfo;
    }

    public void pay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask((Activity) mContext).payV2(orderInfo, true);
                Message msg = Message.obtain();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }
}
