package com.ccb.ccbnetpay.message;

import java.util.Map;

/**
 * Stand-in for the CCB pay SDK's result listener (a vendor jar, not served); see
 * {@link com.ccb.ccbnetpay.platform.CcbPayPlatform}.
 */
public interface CcbPayResultListener {
    void onSuccess(Map<String, String> result);

    void onFailed(String message);
}
