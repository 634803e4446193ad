package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import stubserver.passenger.Account;
import stubserver.passenger.Approvals;
import stubserver.passenger.CustomRoute;
import stubserver.passenger.EmergencyContacts;
import stubserver.passenger.Messages;
import stubserver.passenger.OnlineSale;
import stubserver.passenger.ServicePages;
import stubserver.bus.BusServer;
import stubserver.busquery.BusQuery;
import stubserver.passenger.Boot;
import stubserver.passenger.Carpool;
import stubserver.passenger.Invoice;
import stubserver.passenger.Lease;
import stubserver.passenger.Profile;
import stubserver.passenger.Pickers;
import stubserver.passenger.Hailing;
import stubserver.passenger.Home;
import stubserver.passenger.Payment;
import stubserver.passenger.RegularBus;
import stubserver.passenger.Ride;

/**
 * Stand-in for the app's servers, for runs and tests on this machine. One HTTP server on
 * 127.0.0.1 answers the passenger API (POST with form field {@code data} = JSON, replies with
 * {@code ErrNo}) and serves the plain pages and files the app opens by URL. Its address is the
 * app's setting, the system property {@code passenger.server} (default http://127.0.0.1:18080).
 * State lives in memory ({@link Store}); a dispatcher ticks every {@code passenger.stub.tick}
 * milliseconds (default 3000, 0 = only when {@link Store#tick()} is called).
 *
 * <p>Run on its own: {@code java stubserver.StubServers}.
 */
public final class StubServers {

    /** Answers one API request. */
    public interface Handler {
        JsonObject handle(Req req) throws Exception;
    }

    private static StubServers running;

    public final Store store = new Store();
    private final Map<String, Handler> api = new ConcurrentHashMap<>();
    /** the last request body each API path received, for a look at what the app sent */
    public final Map<String, JsonObject> lastBodies = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();
    private HttpServer http;
    private ScheduledExecutorService dispatcher;
    private String base;

    /** The servers of this JVM, started once on the address of the setting. */
    public static synchronized StubServers ensureStarted() throws IOException {
        if (running == null) {
            URI uri = URI.create(System.getProperty("passenger.server", "http://127.0.0.1:18080"));
            running = new StubServers();
            running.start(uri.getPort(), Long.getLong("passenger.stub.tick", 3000));
        }
        return running;
    }

    public void start(int port, long tickMillis) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        Boot.register(this);
        Home.register(this);
        CustomRoute.register(this);
        OnlineSale.register(this);
        Carpool.register(this);
        Lease.register(this);
        Ride.register(this);
        Invoice.register(this);
        Pickers.register(this);
        Hailing.register(this);
        Payment.register(this);
        RegularBus.register(this);
        Messages.register(this);
        Approvals.register(this);
        EmergencyContacts.register(this);
        ServicePages.register(this);
        Account.register(this);
        Profile.register(this);
        BusServer.register(this);
        BusQuery.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        if (tickMillis > 0) {
            dispatcher = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "stub-dispatcher");
                t.setDaemon(true);
                return t;
            });
            dispatcher.scheduleAtFixedRate(store::tick, tickMillis, tickMillis, TimeUnit.MILLISECONDS);
        }
    }

    public void stop() {
        http.stop(0);
        if (dispatcher != null) {
            dispatcher.shutdownNow();
        }
    }

    /** http://127.0.0.1:port */
    public String base() {
        return base;
    }

    /** The last body the path received (any case), or null. */
    public JsonObject lastBody(String path) {
        return lastBodies.get(path.toLowerCase(Locale.ROOT));
    }

    /** Registers an API path (matched without regard to case). */
    public void on(String path, Handler handler) {
        api.put(path.toLowerCase(Locale.ROOT), handler);
    }

    /** Serves a file or page at a path; returns its absolute URL. */
    public String put(String path, byte[] content, String contentType) {
        files.put(path.toLowerCase(Locale.ROOT), content);
        types.put(path.toLowerCase(Locale.ROOT), contentType);
        return base + path;
    }

    public String page(String path, String html) {
        return put(path, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT);
        byte[] out;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            Handler h = api.get(path);
            if (h != null) {
                JsonObject reply;
                JsonObject body = body(ex);
                lastBodies.put(path, body);
                try {
                    reply = h.handle(new Req(path, body, store));
                } catch (Req.Answer a) {
                    reply = a.reply;
                }
                out = reply.toString().getBytes(StandardCharsets.UTF_8);
            } else if (files.containsKey(path)) {
                out = files.get(path);
                type = types.get(path);
            } else {
                code = 404;
                out = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            }
        } catch (Exception e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        // one request a connection: the server drops idle connections, which a client's pool would reuse and see reset
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The request JSON: the form field "data" (or query "data"), else the raw body. */
    private static JsonObject body(HttpExchange ex) throws IOException {
        String raw = read(ex.getRequestBody());
        String query = ex.getRequestURI().getRawQuery();
        String data = field(raw, "data");
        if (data == null && query != null) {
            data = field(query, "data");
        }
        if (data == null) {
            data = raw;
        }
        data = data.trim();
        return data.startsWith("{") ? JsonParser.parseString(data).getAsJsonObject() : new JsonObject();
    }

    private static String field(String form, String name) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toString(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        StubServers s = ensureStarted();
        System.out.println("stand-in servers on " + s.base());
        Thread.currentThread().join();
    }
}
