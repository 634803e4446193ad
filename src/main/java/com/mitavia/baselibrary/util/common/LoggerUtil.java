/*
 * Wraps the Logger library in static methods that write debug, error, warning, verbose and JSON
 * output only when the application config reports debug mode. The flag is read through the
 * application instance on every call rather than cached.
 */
package com.mitavia.baselibrary.util.common;

import com.orhanobut.logger.Logger;
import com.mitavia.baselibrary.ui.application.LenzApplicationLike;

public class LoggerUtil {

    public static void LogD(String text) {
        if (LenzApplicationLike.getInstance().getLenzConfig().isDebug()) {
            Logger.d(text);
        }
    }

    public static void LogE(String text) {
        if (LenzApplicationLike.getInstance().getLenzConfig().isDebug()) {
            Logger.e(text);
        }
    }

    public static void LogW(String text) {
        if (LenzApplicationLike.getInstance().getLenzConfig().isDebug()) {
            Logger.w(text);
        }
    }

    public static void LogV(String text) {
        if (LenzApplicationLike.getInstance().getLenzConfig().isDebug()) {
            Logger.v(text);
        }
    }

    /**
     * Unlike the other methods, this one skips the debug check, so it logs in every mode, and it
     * prefixes each message with "AD===".
     */
    public static void LogI(String text) {
        Logger.i("AD===" + text);
    }

    public static void LogJson(String json) {
        if (LenzApplicationLike.getInstance().getLenzConfig().isDebug()) {
            Logger.json(json);
        }
    }
}
