package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for QQ Connect's {@code Tencent} (QQ open SDK 3.x, not served): a sign-in and share
 * service, so nothing is shared. {@link #shareToQQ} and {@link #shareToQzone} return at once and
 * then report {@code onCancel} on the main thread (the share screen's only use of the outcome is
 * a toast, so its flow needs no {@code onComplete}).
 */
public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        cancel(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        cancel(listener);
    }

    private static void cancel(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }
}
