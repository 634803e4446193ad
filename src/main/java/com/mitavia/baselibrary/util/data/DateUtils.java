package com.mitavia.baselibrary.util.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具: the server speaks UTC "yyyy-MM-dd HH:mm:ss".
 */
public final class DateUtils {

    private static final String UTC_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    /**
     * Now, in UTC, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getUTCTimeStr() {
        SimpleDateFormat format = new SimpleDateFormat(UTC_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /**
     * Reads a UTC time in inPattern and writes it in local time in outPattern. Text that does not
     * parse is returned as it is.
     */
    public static String UTC2Local(String utcTime, String inPattern, String outPattern) {
        SimpleDateFormat in = new SimpleDateFormat(inPattern, Locale.getDefault());
        in.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = in.parse(utcTime);
            return new SimpleDateFormat(outPattern, Locale.getDefault()).format(date);
        } catch (ParseException | NullPointerException e) {
            return utcTime;
        }
    }

    /**
     * Whether the time of day of date lies in a "HH:mm-HH:mm" range, ends included. A range whose
     * end is before its start runs over midnight. A range that does not parse gives false.
     */
    public static boolean isInTime(Date date, String range) {
        String[] parts = range.split("-");
        if (parts.length != 2) {
            return false;
        }
        try {
            int start = minuteOfDay(parts[0]);
            int end = minuteOfDay(parts[1]);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
            if (start <= end) {
                return now >= start && now <= end;
            }
            return now >= start || now <= end;
        } catch (ParseException e) {
            return false;
        }
    }

    private static int minuteOfDay(String time) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new SimpleDateFormat("HH:mm", Locale.US).parse(time.trim()));
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }
}
