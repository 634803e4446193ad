/*
 * Robolectric tests for the app's `Application` class. The first test checks that creating the
 * manifest's application registers it as the shared instance for the libraries it uses and sets up
 * a ref watcher. The second calls `onCreate` again to check that a saved locale is posted as a
 * sticky `EventBus` event, and that nothing is posted once `isAuto` is set. After each test the
 * sticky `Locale` is removed.
 */
package com.cymelio.passenger.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.mitavia.baselibrary.LenzUI;
import com.telnetro.android.application.LenzApplication;
import com.telnetro.android.config.LenzConfigHelper;
import com.telnetro.android.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @After
    public void clearLocale() {
        // A sticky event outlives the test, so a leftover locale would be seen by later tests.
        EventBus.getDefault().removeStickyEvent(Locale.class);
    }

    @Test
    public void manifestApplicationStartsItsInitChain() {
        // Robolectric creates the manifest's application and runs its `onCreate` before each test.
        Application app = (Application) RuntimeEnvironment.getApplication();
        assertSame(app, Application.getInstance());
        assertSame(app, LenzApplication.getInstance());
        assertNotNull(LenzConfigHelper.getInstance().getRefWatcher());
        assertSame(app, LenzUI.getContext());
    }

    @Test
    public void savedLocaleIsPostedUnlessLanguageIsAuto() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(app, "passenger");
        // The locale is stored under `language` in the `passenger` preferences, which is where
        // `onCreate` reads it from.
        prefs.putObjectWithGson("language", Locale.ENGLISH);

        app.onCreate();
        assertEquals(Locale.ENGLISH, EventBus.getDefault().getStickyEvent(Locale.class));

        // The sticky event is removed first, so that a null below can only mean `onCreate` posted
        // nothing.
        EventBus.getDefault().removeStickyEvent(Locale.class);
        prefs.putBoolean("isAuto", true);
        // With `isAuto` true, `onCreate` leaves the saved locale unposted even though it is still
        // stored.
        app.onCreate();
        assertNull(EventBus.getDefault().getStickyEvent(Locale.class));
    }
}
