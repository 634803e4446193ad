package com.amap.api.services.core;

import android.content.Context;

/**
 * Stand-in for AMap search SDK's ServiceSettings. The stand-in searches answer from the place file
 * in any language and need no consent, so these settings are accepted and change nothing.
 */
public class ServiceSettings {
    private static final ServiceSettings instance = new ServiceSettings();

    public static ServiceSettings getInstance() {
        return instance;
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLanguage(String language) {
    }
}
