/*
 * Tests DateUtils with the JVM default zone fixed at Asia/Shanghai (UTC+8). The zone is set before
 * each test and the saved one is restored after, so other tests keep the JVM's zone. The first
 * test checks that getUTCTimeStr is the current time in UTC and that UTC2Local converts to local
 * time. The second checks the service-hour window of isInTime, including a window that spans
 * midnight.
 */
package com.mitavia.baselibrary.util.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtilsTest {

    private TimeZone defaultZone;

    @Before
    public void useChinaTime() {
        defaultZone = TimeZone.getDefault();
        // A fixed offset of +8 hours makes the expected local times certain.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(defaultZone);
    }

    @Test
    public void utcTimeIsSentAndShownInLocalTime() throws Exception {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long sent = utc.parse(DateUtils.getUTCTimeStr()).getTime();
        // Parsing the string as UTC and comparing it with the clock, within 5 seconds, shows the
        // string is UTC and not local time.
        assertTrue(Math.abs(sent - System.currentTimeMillis()) < 5000);

        // 02:30 UTC plus 8 hours gives 10:30 on the same day, written in the "MM-dd HH:mm" output
        // pattern.
        assertEquals("03-08 10:30", DateUtils.UTC2Local("2024-03-08 02:30:00", "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
    }

    @Test
    public void inTimeCoversTheServiceHoursAndRunsOverMidnight() {
        // Both ends of "06:00-22:30" count as inside; 22:31 and 05:59 are one minute outside.
        assertTrue(DateUtils.isInTime(at(6, 0), "06:00-22:30"));
        assertTrue(DateUtils.isInTime(at(22, 30), "06:00-22:30"));
        assertFalse(DateUtils.isInTime(at(22, 31), "06:00-22:30"));
        assertFalse(DateUtils.isInTime(at(5, 59), "06:00-22:30"));
        // When the end comes before the start, the window runs over midnight: 23:30 is inside and
        // noon is outside.
        assertTrue(DateUtils.isInTime(at(23, 30), "22:00-05:00"));
        assertFalse(DateUtils.isInTime(at(12, 0), "22:00-05:00"));
    }

    private static Date at(int hour, int minute) {
        // Keeps today's date and the current seconds and milliseconds; only the hour and minute
        // are set.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTime();
    }
}
