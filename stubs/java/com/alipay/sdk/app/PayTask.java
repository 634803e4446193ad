package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay app-pay SDK ({@code PayTask.payV2}; a vendor jar, not served): a
 * billing service, so nothing is paid. {@link #payV2} answers at once with {@code resultStatus}
 * {@code "6001"} (the user left the cashier) and an empty {@code result}.
 * <p>
 * Test switch: {@link #paidInTests} (default false). Only test code may set it to true; then
 * {@code payV2} answers {@code "9000"} with the order string as {@code result}.
 */
public class PayTask {
    /** Set only by tests: payV2 then reports a payment made. */
    public static boolean paidInTests = false;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paidInTests ? "9000" : "6001");
        result.put("result", paidInTests ? orderInfo : "");
        result.put("memo", paidInTests ? "" : "用户中途取消");
        return result;
    }
}
