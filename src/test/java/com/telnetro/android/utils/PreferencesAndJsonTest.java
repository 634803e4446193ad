/*
 * Round-trips objects through SharedPreferencesUtil, which stores them as Gson JSON in a named
 * preferences file, and through JsonUtil. Reads work by class or by a TypeToken type for generic
 * lists, a different file name yields nothing, and storing null makes the key read back as null.
 * JsonUtil gives null for truncated or empty JSON rather than throwing.
 */
package com.telnetro.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreferencesAndJsonTest {

    /**
     * Plain fields with no accessors; Gson reads and writes them by reflection.
     */
    static class Login {
        String phone;
        int userType;
    }

    @Test
    public void objectsComeBackFromTheNamedFileByClassAndByType() {
        Login login = new Login();
        login.phone = "13912345678";
        login.userType = 1;
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger").putObjectWithGson("LOGINFO", login);
        // Writes and reads use separate instances, so values must pass through the "passenger"
        // file rather than any one instance.
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger")
                .putObjectWithGson("keyRecent", Arrays.asList("厦门", "福州"));

        SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger");
        Login read = prefs.getObjectWithGson("LOGINFO", Login.class);
        assertEquals("13912345678", read.phone);
        assertEquals(1, read.userType);
        // The anonymous TypeToken subclass keeps the List<String> element type that a plain class
        // literal would lose.
        List<String> recent = prefs.getObjectWithGson("keyRecent", new TypeToken<List<String>>() {}.getType());
        assertEquals(Arrays.asList("厦门", "福州"), recent);
        // Same key in a file named "other" reads as null.
        assertNull(new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "other").getObjectWithGson("LOGINFO", Login.class));

        prefs.putObjectWithGson("LOGINFO", null);
        assertNull(prefs.getObjectWithGson("LOGINFO", Login.class));
    }

    @Test
    public void jsonRoundTripsAndMalformedRepliesGiveNull() {
        Login login = new Login();
        login.phone = "13912345678";
        Login back = JsonUtil.fromJson(JsonUtil.toJson(login), Login.class);
        assertEquals("13912345678", back.phone);
        // Truncated JSON and an empty string both give null.
        assertNull(JsonUtil.fromJson("{\"phone\":", Login.class));
        assertNull(JsonUtil.fromJson("", Login.class));
    }
}
