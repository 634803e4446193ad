/*
 * Tests the time, number and encryption helpers in Utils and AESUtil. The time test fixes the
 * default zone to Asia/Shanghai and restores it afterwards. It checks that server times in UTC are
 * shown in local time, turned back into UTC strings, and that unparseable input gives null. The
 * other tests check number formatting, whole-day counts between calendars, and a password
 * encrypted with the server's key.
 */
package com.cymelio.passenger.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.utils.aes.AESUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import stubserver.passenger.Boot;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void serverTimesAreUtcAndShownInLocalTime() {
        TimeZone saved = TimeZone.getDefault();
        // The default zone is set to UTC+8 so results do not depend on the machine; the finally
        // block puts the old zone back for other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            Date date = Utils.UTC2LocalDate("2026/12/17 01:30:00", "yyyy/MM/dd HH:mm:ss");
            // 01:30 UTC is 09:30 in Shanghai on the same day.
            assertEquals("2026-12-17 09:30", Utils.UTC2Local("2026/12/17 01:30:00"));
            // getUTCTimeStr turns the parsed date back into UTC, with dashes and seconds.
            assertEquals("2026-12-17 01:30:00", Utils.getUTCTimeStr(date));
            assertEquals("12-17 09:30", Utils.UTC2Local("2026/12/17 01:30:00", "yyyy/MM/dd HH:mm:ss",
                    new SimpleDateFormat("MM-dd HH:mm")));
            // Input that cannot be parsed gives null instead of throwing.
            assertNull(Utils.UTC2LocalDate("not a time", "yyyy/MM/dd HH:mm:ss"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void moneyAndDistanceFormats() {
        assertEquals("12.50", Utils.getFloat(12.5f));
        // 3.46 is rounded to one decimal place and gives 3.5.
        assertEquals("3.5", Utils.getSingleDouble(3.46));
        // Calendar months count from 0, so month 0 is January; from 9:00 on the 1st to 10:00 on
        // the 2nd counts as 2 days, and two times on the same day count as 1.
        assertEquals(2, Utils.getDayLeave(calendar(2026, 0, 1, 9), calendar(2026, 0, 2, 10)));
        assertEquals(1, Utils.getDayLeave(calendar(2026, 0, 1, 9), calendar(2026, 0, 1, 10)));
    }

    @Test
    public void passwordEncryptedWithTheSysCodeKeyIsReadByTheServer() throws Exception {
        TestServer.start();
        // The text is encrypted with the key the server gives out as HYDZ_AESKEY, and the server's
        // own decrypt must return the same text.
        String cipher = AESUtil.encrypt("secret-123", Boot.aesKey);
        assertEquals("secret-123", Boot.decryptPassword(cipher));
    }

    private static java.util.Calendar calendar(int year, int month, int day, int hour) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // clear() sets every field to zero first, so minutes, seconds and milliseconds are zero
        // and not taken from the current time.
        c.clear();
        c.set(year, month, day, hour, 0);
        return c;
    }
}
