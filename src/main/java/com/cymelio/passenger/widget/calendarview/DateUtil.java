/*
 * Reads today's year, month and day from a fresh default-zone Calendar on each call.
 * Calendar.MONTH counts from 0, so January gives 0 + 1 = 1.
 */
package com.cymelio.passenger.widget.calendarview;

import java.util.Calendar;

/**
 * 今天的年、月（1-12）、日。
 */
public class DateUtil {
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentMonthDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
