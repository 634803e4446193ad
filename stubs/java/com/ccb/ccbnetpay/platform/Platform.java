package com.ccb.ccbnetpay.platform;

/**
 * Stand-in for the CCB pay SDK's {@code Platform} (a vendor jar, not served): the pay styles; see
 * {@link CcbPayPlatform}.
 */
public class Platform {

    public enum PayStyle {
        APP_OR_H5_PAY
    }
}
