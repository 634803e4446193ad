/*
 * Opens the notice list against the server returned by BusTestSupport.reset. The test waits for
 * the list to fill, checks the first page and opens the first notice. The detail screen is built
 * from the intent the click recorded, and its WebView is checked for the notice URL. The page at
 * that URL is then read over HTTP to check its text.
 */
package com.mitavia.busquery.ui.activity;

import static com.mitavia.busquery.BusTestSupport.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cymelio.passenger.TestServer;
import com.mitavia.busquery.BusTestSupport;
import com.mitavia.busquery.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServers;

/** Notices: the first page of the city's notices, and one opened. */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {
    /**
     * Kept so the expected notice URL can be built from the server's base address.
     */
    private StubServers server;

    @Before
    public void setUp() {
        server = BusTestSupport.reset();
    }

    @After
    public void tearDown() {
        // Resets again afterwards so statics changed by the screens do not carry into the next
        // test.
        BusTestSupport.reset();
    }

    @Test
    public void aNoticeOpensItsPage() throws Exception {
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        RecyclerView list = notices.findViewById(R.id.interactive_rv_notice);
        // The list is filled from a network response, so the test polls until rows exist.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(10, list.getAdapter().getItemCount());
        // rowTexts measures and lays out the list at a fixed size first, so its rows exist to be
        // read.
        assertEquals("【公告】1路中山路段临时改道", rowTexts(list, R.id.interactive_news_content).get(0));

        list.getChildAt(0).performClick();
        // Robolectric records the started activity instead of launching it, so the test fetches
        // the intent and builds the detail screen from it.
        Intent intent = shadowOf(notices).getNextStartedActivity();
        String url = intent.getStringExtra("url");
        assertEquals(server.base() + "/notice/1.html", url);
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();
        // The WebView shadow records the last URL passed to loadUrl but does not render the page,
        // which is why the page text is fetched directly below.
        assertEquals(url, shadowOf((android.webkit.WebView) detail.findViewById(R.id.interactive_webview)).getLastLoadedUrl());
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("1路往返均绕行思明南路"));
        }
    }
}
