package com.cymelio.passenger;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.event.LoginSuccess;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.Store;
import stubserver.StubServers;

/**
 * Test helper: the stand-in servers of this JVM (on the address of the app's setting), and a wait
 * for the app's asynchronous replies, which run the main looper meanwhile.
 */
public final class TestServer {

    private TestServer() {
    }

    private static Object lastApplication;

    /**
     * The servers; on the first call of each test (a new application), requests still in flight
     * from an earlier test are cancelled, so their replies don't reach this test's looper, and an
     * earlier test's sticky login is dropped.
     */
    public static StubServers start() {
        if (lastApplication != RuntimeEnvironment.getApplication()) {
            lastApplication = RuntimeEnvironment.getApplication();
            OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll();
            // a login posted by an earlier test is not this test's (its prefs are new too)
            EventBus.getDefault().removeStickyEvent(LoginInfo.class);
            EventBus.getDefault().removeStickyEvent(LoginSuccess.class);
        }
        try {
            return StubServers.ensureStarted();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A signed-in passenger, as after a successful login: the account exists on the server with a
     * token, and the app holds the login (prefs "LOGINFO", sticky LoginInfo and LoginSuccess).
     */
    public static LoginInfo signIn(String phone) {
        Store store = start().store;
        Store.Account account = store.register(phone);
        account.password = "123456";
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setPhone(phone);
        loginInfo.setToken(store.issueToken(account));
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger").putObjectWithGson("LOGINFO", loginInfo);
        LoginSuccess success = new LoginSuccess();
        success.setSuccess(true);
        EventBus.getDefault().postSticky(success);
        EventBus.getDefault().postSticky(loginInfo);
        return loginInfo;
    }

    /** A login the app still holds (prefs "LOGINFO") whose token the server has never issued. */
    public static void holdExpiredLogin(String phone) {
        start();
        LoginInfo stale = new LoginInfo();
        stale.setPhone(phone);
        stale.setToken("expired");
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger").putObjectWithGson("LOGINFO", stale);
    }

    /** Sticky events outlive a test (EventBus is static): call this after each test that posts them. */
    public static void clearStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Waits until no request of the app is in flight and the replies have been handled. */
    public static void settle() {
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
