/*
 * Robolectric test that opens the terms, help and fare-rule screens. `loadedPage` takes the URL
 * that each screen's WebView last loaded, fetches it again from the stub server over HTTP, and
 * returns the body, so each page is checked for its title text.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Terms, help and fare-estimate rules each load their page from the server. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /** The page the screen's WebView loaded, as the server serves it. */
    static String loadedPage(Activity activity) throws Exception {
        // The shadow only records the URL and renders nothing, so the page content has to be
        // fetched separately.
        String url = shadowOf((WebView) activity.findViewById(R.id.wvContent)).getLastLoadedUrl();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A status other than 200 fails the test here, before the body is read.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            // The body is decoded as UTF-8 so that the Chinese titles can be matched.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void termsHelpAndEstimateRulesLoadFromTheServer() throws Exception {
        String base = TestServer.start().base();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvXieYi).performClick();
        // The terms screen is reached through the link on the login screen, using the intent that
        // the login screen starts.
        Intent terms = shadowOf(login).getNextStartedActivity();
        assertTrue(loadedPage(Robolectric.buildActivity(UserTermsActivity.class, terms).setup().get()).contains("用户协议"));

        // The help screen needs no extras and loads its page by itself.
        assertTrue(loadedPage(Robolectric.buildActivity(HelpActivity.class).setup().get()).contains("常见问题"));

        // The fare-rule screen loads whatever URL it is given in the `url` extra, so the test
        // builds that URL from the server's base address.
        Intent estimate = new Intent().putExtra("url", base + "/EstimateRule.aspx");
        assertTrue(loadedPage(Robolectric.buildActivity(EstimateInfoActivity.class, estimate).setup().get()).contains("计价规则"));
    }
}
