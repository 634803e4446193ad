/*
 * Overrides format so each call picks a pattern by comparing the date with the current day, then
 * fills the result into the caller's template.
 */
package com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.util;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A time said the short way, "今天 14:05", "昨天 09:30", "3-8 10:00" or "2023-3-8 10:00", put into
 * the %s of the given text.
 */
public class DynamicTimeFormat extends SimpleDateFormat {

    private final String mFormat;

    public DynamicTimeFormat(String format) {
        // This full pattern serves inherited methods such as parse; format below ignores it.
        super("yyyy-M-d HH:mm", Locale.CHINA);
        mFormat = format;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-M-d HH:mm";
        } else {
            // Example: now on day 100 of the year and the date on day 99 gives 1, so 昨天. A later
            // date in the same year gives a negative value and the month-day pattern.
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            pattern = days == 0 ? "'今天' HH:mm" : days == 1 ? "'昨天' HH:mm" : "M-d HH:mm";
        }
        String time = new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        // A template without %s shows no time.
        return toAppendTo.append(String.format(mFormat, time));
    }
}
