/*
 * Posts through HttpRequestTask to a local HttpServer and checks both what the server received and
 * what the listener got back. The server records the request body and Content-Type in fields and
 * answers with JSON whose Result is the body's length, so each reply can be tied to its request.
 * Replies arrive on the main looper, so awaitReply alternates short sleeps with draining the
 * looper until one shows up.
 */
package com.mitavia.netlibrary.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTaskTest {

    /**
     * Stopped in stopServer; a test that stops it early sets it to null so it is not stopped
     * twice.
     */
    private HttpServer server;
    /**
     * Each listener call is stored as a tag, type and body triple.
     */
    private final List<String[]> replies = new ArrayList<>();
    private String receivedBody;
    private String receivedType;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * A server on an ephemeral port that answers with the number of characters it got, or with
     * the given HTTP status.
     */
    private String startServer(final int status) throws Exception {
        // Port 0 lets the system pick a free port; the URL returned is built from the port
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", exchange -> {
            // The \A delimiter makes Scanner return the whole request body as a single token.
            receivedBody = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            receivedType = exchange.getRequestHeaders().getFirst("Content-Type");
            // For the body {"data":{"page":1}}, 19 characters long, the reply is
            // {"State":0,"Result":19}.
            byte[] reply = ("{\"State\":0,\"Result\":" + receivedBody.length() + "}").getBytes(StandardCharsets.UTF_8);
            // The status comes from the test, so the same body is also sent with 500.
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    private HttpRequestTask newTask() {
        HttpRequestTask task = new HttpRequestTask(RuntimeEnvironment.getApplication());
        task.setOnHttpResponseListener((tag, type, body) -> replies.add(new String[]{tag, type, body}));
        return task;
    }

    /**
     * The reply reaches the listener on the main thread.
     */
    private String[] awaitReply() throws InterruptedException {
        // At most 500 rounds of 20 ms, about ten seconds, before the assertion below fails.
        for (int i = 0; i < 500 && replies.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one reply is expected; removing it leaves the list empty for the next
        // awaitReply.
        assertEquals(1, replies.size());
        return replies.remove(0);
    }

    @Test
    public void postStringSendsJsonAndHandsReplyToListenerWithTag() throws Exception {
        String url = startServer(200);
        newTask().postString(url + "/Banner", "{\"data\":{\"page\":1}}", "BUS_BANNER");

        String[] reply = awaitReply();
        assertEquals("{\"data\":{\"page\":1}}", receivedBody);
        assertTrue(receivedType, receivedType.startsWith("application/json"));
        assertEquals("BUS_BANNER", reply[0]);
        // On success the listener gets the request's tag as both tag and type.
        assertEquals("BUS_BANNER", reply[1]);
        assertEquals("{\"State\":0,\"Result\":19}", reply[2]);
    }

    @Test
    public void serverErrorOrDownGivesErrorTagAndEmptyBody() throws Exception {
        String url = startServer(500);
        HttpRequestTask task = newTask();
        task.postString(url + "/Banner", "{}", "BUS_BANNER");
        // On HTTP 500 the listener gets the tag, type UI_REQUEST_ERROR and an empty body, joined
        // here as BUS_BANNER,UI_REQUEST_ERROR, with a trailing comma.
        assertEquals("BUS_BANNER,UI_REQUEST_ERROR,", String.join(",", awaitReply()));

        // With the server stopped the connection fails, which gives the same error triple under
        // the new tag.
        server.stop(0);
        server = null;
        task.postString(url + "/NoticeV2", "{}", "BUS_NOTICES");
        assertEquals("BUS_NOTICES,UI_REQUEST_ERROR,", String.join(",", awaitReply()));
    }
}
