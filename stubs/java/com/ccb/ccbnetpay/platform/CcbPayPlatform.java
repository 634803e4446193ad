package com.ccb.ccbnetpay.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the CCB (China Construction Bank) pay SDK (a vendor jar, not served): a billing
 * service, so nothing is paid. {@link #pay()} answers on the main thread, after it returns:
 * {@code onFailed} (not paid).
 * <p>
 * Test switch: {@link #paidInTests} (default false). Only test code may set it to true; then
 * {@code pay()} answers {@code onSuccess} with the pay parameters ({@code key=value&...}) and
 * {@code SUCCESS=Y}.
 */
public class CcbPayPlatform extends Platform {
    /** Set only by tests: pay() then reports a payment made. */
    public static boolean paidInTests = false;

    private final CcbPayResultListener mListener;
    private final String mParams;

    private CcbPayPlatform(Builder builder) {
        mListener = builder.mListener;
        mParams = builder.mParams;
    }

    public void pay() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!paidInTests) {
                    mListener.onFailed("未支付：建行支付在此不可用");
                    return;
                }
                Map<String, String> result = new HashMap<>();
                for (String pair : mParams == null ? new String[0] : mParams.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        result.put(pair.substring(0, eq), pair.substring(eq + 1));
                    }
                }
                result.put("SUCCESS", "Y");
                mListener.onSuccess(result);
            }
        });
    }

    public static class Builder {
        private CcbPayResultListener mListener;
        private String mParams;

        /** The page the SDK would return to; the stand-in opens no page. */
        public Builder setActivity(Activity activity) {
            return this;
        }

        public Builder setListener(CcbPayResultListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setParams(String params) {
            mParams = params;
            return this;
        }

        /** Only the app-or-H5 style exists. */
        public Builder setPayStyle(PayStyle payStyle) {
            return this;
        }

        public CcbPayPlatform build() {
            return new CcbPayPlatform(this);
        }
    }
}
