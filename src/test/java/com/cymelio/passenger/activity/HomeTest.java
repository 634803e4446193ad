package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Timer;

import stubserver.StubServers;
import stubserver.passenger.Boot;
import stubserver.passenger.Home;

/** The app from its launcher to the home screen and its module bar, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The home screens a test opened. */
    private static final java.util.List<ActivityController<MainActivity>> OPENED = new java.util.ArrayList<>();

    /**
     * Starts the app as the launcher does (permissions granted as the user would): SplashActivity,
     * then the MainActivity it opens, until the first fix and the server's privileges are shown.
     */
    static MainActivity launch() {
        TestServer.start();
        // the fast-click guard keeps the last click's uptime in a static field, and each test's clock starts again
        try {
            Field lastClick = MainActivity.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_WIFI_STATE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // (the screens started before, by an earlier home screen, are passed over)
        TestServer.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(MainActivity.class.getName()));
        assertTrue(splash.isFinishing());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        OPENED.add(controller);
        MainActivity home = controller.get();
        TestServer.waitFor(() -> home.findViewById(R.id.llMainBottom).getVisibility() == View.VISIBLE
                && text(home, R.id.tvStart).length() > 0);
        // the city found asks for its privileges again, which picks the default module once more
        TestServer.settle();
        return home;
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Closes the home screens (and their timers) a test opened, with the requests they still wait
     * for (a closed screen gets no more replies), then drops its sticky events.
     */
    static void closeAll() {
        // ButterKnife's click debounce is static: let it re-enable clicks for the next test
        shadowOf(Looper.getMainLooper()).idle();
        OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll();
        for (ActivityController<MainActivity> c : OPENED) {
            MainActivity home = c.get();
            home.stopCallCarTimer();
            home.stopGetOrderTimer();
            home.stopExpressGetOrderTimer();
            release(home, true);
            c.pause().stop().destroy();
        }
        OPENED.clear();
        TestServer.clearStickyEvents();
    }

    /**
     * Cancels the timers the screen holds and those of its view controllers (the bus notices' poll,
     * the ride and carpool polls), which keep posting to the main looper after the screen is closed,
     * and takes its view controllers off the event bus, where they would answer later tests' events.
     */
    private static void release(Object owner, boolean withParts) {
        if (!withParts && EventBus.getDefault().isRegistered(owner)) {
            EventBus.getDefault().unregister(owner);
        }
        for (Class<?> c = owner.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object value = f.get(owner);
                    if (value instanceof Timer) {
                        ((Timer) value).cancel();
                    } else if (withParts && value != null && value.getClass().getName().matches("com\\.(cymelio|mitavia)\\..*ViewController")) {
                        release(value, false);
                    }
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // a field the JVM keeps closed holds no timer of the app's
                }
            }
        }
    }

    @After
    public void tearDown() {
        System.clearProperty("standin.location");
        Home.release(TestServer.start(), "1.0.0", "1.0.0", "");
        closeAll();
    }

    @Test
    public void theLauncherOpensTheHomeScreenWithTheCityOfThePositionAndTheServersModules() {
        StubServers server = TestServer.start();
        Home.release(server, "1.1.0", "1.0.0", "新增分享行程");
        System.setProperty("standin.location", "24.639600,118.074500");
        MainActivity home = launch();

        // the splash screen's sys codes, kept for the home screen; no permission left to ask for
        assertTrue(new SharedPreferencesUtil(home, "passenger").getObjectWithGson("SYSCODE", GetSysCodeResult.class).getParams()
                .stream().anyMatch(p -> p.getKey().equals("HYDZ_AESKEY") && p.getValue().equals(Boot.aesKey)));
        assertNull(shadowOf(home).getNextStartedActivity());
        // the first fix, its reverse geocoding and city
        assertEquals("厦门市", text(home, R.id.tv_title));
        assertEquals("厦门北站", text(home, R.id.tvStart));
        // the module bar: the first four modules of the privileges, the rest behind "others"
        assertEquals("出租车", text(home, R.id.tvModule1));
        assertEquals("专车", text(home, R.id.tvModule2));
        assertEquals("快线", text(home, R.id.tvModule4));
        assertEquals("城际拼车", text(home, R.id.tvModule5));
        assertEquals(home.getString(R.string.others), text(home, R.id.tvCenterModule));

        // the privacy dialog of the first run, and the update offer
        Dialog update = HomePollingTest.prompt(t -> t.startsWith("新增分享行程"));
        assertTrue(update.isShowing());
        Dialog privacy = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_confirm) != null) {
                privacy = d;
            }
        }
        privacy.findViewById(R.id.tv_confirm).performClick();
        assertFalse(new SharedPreferencesUtil(home, "passenger").getBoolean("isClickOk", true));
    }

    /**
     * Each module of the bar and of the "others" popup shows its own view controller (the children of
     * the container in MainActivity's order: map, regular bus, rent, express, route, route travel, bus
     * query, online sale, service, ride, carpool), which asks the stand-ins for its data.
     */
    @Test
    public void eachModuleOfTheBarShowsItsViewController() {
        StubServers server = TestServer.start();
        MainActivity home = launch();
        ViewGroup container = home.findViewById(R.id.ll_container);
        Object[][] bar = {{R.id.llModule2, 0, "/Passenger/GetDriverInfo.aspx"}, {R.id.llModule4, 3, "/Passenger/GetExpressRoutes.aspx"},
                {R.id.llModule5, 10, null}, {R.id.llModule1, 0, "/Passenger/GetDriverInfo.aspx"}};
        for (Object[] slot : bar) {
            server.lastBodies.clear();
            home.findViewById((Integer) slot[0]).performClick();
            assertEquals(slot[1], shown(container));
            TestServer.waitFor(() -> slot[2] == null || server.lastBody((String) slot[2]) != null);
        }
        // the popup: ride, rent, route, regular bus, bus query, online sale, service, village line
        Object[][] rest = {{9, null}, {2, "/Passenger/GetNearLeaseStores.aspx"}, {4, "/Passenger/GetCustomRoutes.aspx"},
                {1, "/Passenger/GetBusRoute.aspx"}, {6, null}, {7, null}, {8, null}, {0, null}};
        for (int i = 0; i < rest.length; i++) {
            Object[] module = rest[i];
            server.lastBodies.clear();
            home.findViewById(R.id.llCenterModule).performClick();
            ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvModule);
            shadowOf(list).performItemClick(i);
            assertEquals(module[0], shown(container));
            TestServer.waitFor(() -> module[1] == null || server.lastBody((String) module[1]) != null);
        }
        assertEquals("村村通", text(home, R.id.tvCenterModule));
    }

    private static int shown(ViewGroup container) {
        int shown = -1;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                assertEquals(-1, shown);
                shown = i;
            }
        }
        return shown;
    }

    /** The screen the home screen opened for a result (waiting for it). */
    static ShadowActivity.IntentForResult opened(MainActivity home, Class<?> screen) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        TestServer.waitFor(() -> {
            ShadowActivity.IntentForResult next;
            while (found[0] == null && (next = shadowOf(home).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the SearchActivity the home screen opened, picks the first place found for the keyword, and hands it back. */
    static void search(MainActivity home, String keyword) {
        ShadowActivity.IntentForResult opened = opened(home, SearchActivity.class);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, opened.intent).setup().get();
        shadowOf(search).setCurrentFocus(search.findViewById(R.id.etEnd));
        ((EditText) search.findViewById(R.id.etEnd)).setText(keyword);
        ListView results = search.findViewById(R.id.lvEndPosition);
        TestServer.waitFor(() -> results.getAdapter().getCount() > 0);
        results.performItemClick(null, 0, 0);
        TestServer.waitFor(search::isFinishing);
        shadowOf(home).receiveResult(opened.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        TestServer.waitFor(() -> true);
    }

    /** Drags the map by (dx, dy) pixels with one finger. */
    private static void drag(MainActivity home, float dx, float dy) {
        View map = ((ViewGroup) ((ViewGroup) home.findViewById(R.id.mapviewcontainer)).getChildAt(0)).getChildAt(0);
        float x = map.getWidth() / 2f;
        float y = map.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
        }
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void theStartFollowsTheMapOrASearchTheDestinationIsSearchedAndTheCitySwitched() {
        StubServers server = TestServer.start();
        MainActivity home = launch();
        String here = text(home, R.id.tvStart);
        assertEquals("厦门市人民政府", here);
        // dragged to a point with no place near: its address; the locate button brings the start back
        drag(home, -250, 0);
        TestServer.waitFor(() -> !text(home, R.id.tvStart).equals(here));
        assertEquals("思明区嘉莲街道湖滨北路61号", text(home, R.id.tvStart));
        home.findViewById(R.id.ivLocation).performClick();
        TestServer.waitFor(() -> text(home, R.id.tvStart).equals(here));

        home.findViewById(R.id.tvStart).performClick();
        search(home, "中山路");
        assertEquals("中山路步行街", text(home, R.id.tvStart));
        home.findViewById(R.id.tvEnd).performClick();
        search(home, "厦门站");
        assertEquals("厦门站", text(home, R.id.tvEnd));
        TestServer.waitFor(() -> text(home, R.id.tvForeInfo).length() > 0);
        assertEquals("出租车", text(home, R.id.tv_title));

        // back to the map, then another city from the server's list
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.findViewById(R.id.ib_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("厦门市", text(home, R.id.tv_title));
        home.findViewById(R.id.ll_title).performClick();
        ShadowActivity.IntentForResult opened = opened(home, ChangeAllCityActivity.class);
        ChangeAllCityActivity change = Robolectric.buildActivity(ChangeAllCityActivity.class, opened.intent).setup().get();
        ((EditText) change.findViewById(R.id.sh)).setText("福州");
        ((ListView) change.findViewById(R.id.search_result)).performItemClick(null, 0, 0);
        server.lastBodies.clear();
        shadowOf(home).receiveResult(opened.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        TestServer.waitFor(() -> server.lastBody("/Passenger/GetPrivilige.aspx") != null && text(home, R.id.tvStart).equals("福州市人民政府"));
        assertEquals("福州市", text(home, R.id.tv_title));
        assertEquals("3501", server.lastBody("/Passenger/GetPrivilige.aspx").getAsJsonObject("head").get("adcode").getAsString());
    }

    @Test
    public void theDrawerOpensTripsWalletAndSettingsAndLogsOut() {
        TestServer.signIn("13900201821");
        MainActivity home = launch();
        // the person button opens the drawer (its slide is not run here: the menu is used as it is)
        home.findViewById(R.id.ib_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = home.findViewById(R.id.lvLeftDrawer);
        Class<?>[] screens = {TripManageActivity.class, null, null, WalletActivity.class, null, null, SettingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] != null) {
                items.performItemClick(null, i, i);
                assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            }
        }

        items.performItemClick(null, 7, 7);
        HomePollingTest.prompt(home.getString(R.string.is_logout)::equals).findViewById(R.id.dialog_hint_text_yes).performClick();
        assertNull(new SharedPreferencesUtil(home, "passenger").getObjectWithGson("LOGINFO", LoginInfo.class));
        assertEquals(home.getString(R.string.login1), text(home, R.id.tvPersonName));
        items.performItemClick(null, 0, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
