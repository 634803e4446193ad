package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the Getui push SDK's {@code PushManager} (not served): there is no push server, so
 * an acknowledgement goes nowhere and counts as sent.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return true;
    }
}
