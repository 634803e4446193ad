package stubserver.bus;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServers;

import static stubserver.Json.obj;

/**
 * Stand-in for the real-time bus service of one city (the app's TCP channel): a server on
 * 127.0.0.1, on an ephemeral port, that takes one request frame per connection and answers one
 * frame whose format byte is the request's command. Frames: 0x02 | length word (bits 0-9 body
 * length, bit 10 sliced) | format | sequence word | [slice count, slice index] | GBK body |
 * 0x00 0xFE 0x03. Commands: 81 the stations of a route, 84 the positions of its buses (JSON).
 * The buses move half a station on every {@link stubserver.Store#tick()}. The city list XML the
 * app loads ({@link #CITY_XML_PATH}) names each city's server.
 */
public final class BusServer {

    /** where the HTTP stand-in serves the city list (the app's AppBundle city URL) */
    public static final String CITY_XML_PATH = "/BusCity.xml";
    private static final Charset GBK = Charset.forName("GBK");
    /** the running city servers by city name */
    public static final Map<String, BusServer> CITIES = new LinkedHashMap<>();

    public final String city;
    public final int rid;
    final String routeName;
    /** station names and WGS-84 coordinates, in route order */
    final String[] stations;
    final double[][] coords;
    /** each bus's place: step 2k = at station k, 2k+1 = half way to station k+1 */
    final int[] busSteps;
    private final ServerSocket socket;

    BusServer(String city, int rid, String routeName, String[] stations, double[][] coords, int... busSteps)
            throws IOException {
        this.city = city;
        this.rid = rid;
        this.routeName = routeName;
        this.stations = stations;
        this.coords = coords;
        this.busSteps = busSteps;
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::accept, "stub-bus-" + rid);
        t.setDaemon(true);
        t.start();
    }

    /** Starts the cities' servers, moves their buses on each tick, serves the city list. */
    public static void register(StubServers s) throws IOException {
        add(new BusServer("厦门公交", 1, "1路", new String[]{"厦门站", "中山路", "厦门大学", "曾厝垵"},
                new double[][]{{24.4712, 118.1118}, {24.4585, 118.0765}, {24.4408, 118.0931},
                        {24.4290, 118.1262}}, 0, 3));
        add(new BusServer("泉州公交", 2, "2路", new String[]{"泉州站", "丰泽广场", "开元寺", "东湖公园", "中山路"},
                new double[][]{{24.9249, 118.6206}, {24.9015, 118.6080}, {24.9134, 118.5828},
                        {24.9230, 118.6032}, {24.9079, 118.5877}}, 1, 4));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<citys updateServer=\"")
                .append(s.base()).append("/download/\" logoUrl=\"").append(s.base()).append("/BusLogo.png\">\n");
        for (BusServer b : CITIES.values()) {
            s.store.addTicker(store -> b.move());
            xml.append("<item><name>").append(b.city).append("</name><serverIP>127.0.0.1</serverIP><serverPort>")
                    .append(b.socket.getLocalPort()).append("</serverPort><logoUrl>").append(s.base())
                    .append("/BusLogo.png</logoUrl><updateServer>").append(s.base())
                    .append("/download/</updateServer><AppStats>1</AppStats></item>\n");
        }
        s.put(CITY_XML_PATH, xml.append("</citys>\n").toString().getBytes(StandardCharsets.UTF_8), "text/xml; charset=utf-8");
    }

    private static void add(BusServer b) {
        CITIES.put(b.city, b);
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** One step on for every bus; after the last station a bus starts its next trip. */
    public synchronized void move() {
        for (int i = 0; i < busSteps.length; i++) {
            busSteps[i] = (busSteps[i] + 1) % (2 * stations.length - 1);
        }
    }

    /** The WGS-84 position of a bus: [lat, lng]. */
    public synchronized double[] busPosition(int bus) {
        int k = busSteps[bus] / 2;
        if (busSteps[bus] % 2 == 0) {
            return coords[k].clone();
        }
        return new double[]{(coords[k][0] + coords[k + 1][0]) / 2, (coords[k][1] + coords[k + 1][1]) / 2};
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread t = new Thread(() -> serve(client), "stub-bus-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One request, one reply; a probe that sends nothing (or no frame) is just closed. */
    private void serve(Socket client) {
        try (Socket c = client) {
            Frame req = Frame.read(c.getInputStream());
            byte[] reply = req == null ? null : answer(req);
            if (reply != null) {
                c.getOutputStream().write(Frame.write(req.format, req.seq, reply));
                c.getOutputStream().flush();
            }
        } catch (IOException ignored) {
            // the app dropped the connection
        }
    }

    /** The reply body of a request frame, or null for a command this service does not answer. */
    public byte[] answer(Frame req) {
        if (req.format != 81 && req.format != 84) {
            return null;
        }
        JsonObject q = JsonParser.parseString(new String(req.body, GBK)).getAsJsonObject();
        boolean ours = q.has("rid") && q.get("rid").getAsString().equals(String.valueOf(rid));
        if (req.format == 81) {
            JsonArray list = new JsonArray();
            for (int i = 0; ours && i < stations.length; i++) {
                list.add(obj("staNO", i, "staName", stations[i],
                        "staLat", Math.round(coords[i][0] * 1e6), "staLng", Math.round(coords[i][1] * 1e6)));
            }
            return obj("rid", ours ? rid : 0, "rname", ours ? routeName : "", "stations", list).toString().getBytes(GBK);
        }
        JsonArray cars = new JsonArray();
        synchronized (this) {
            for (int i = 0; ours && i < busSteps.length; i++) {
                int k = busSteps[i] / 2;
                double[] p = busPosition(i);
                double[] next = coords[Math.min(k + 1, stations.length - 1)];
                cars.add(obj("carID", rid * 100 + i + 1, "inOut", busSteps[i] % 2, "staNO", k,
                        "distance", Math.round(meters(p, next)), "lat", p[0], "lng", p[1]));
            }
        }
        // the next departure: the next full ten minutes
        LocalTime now = LocalTime.now().withSecond(0).withNano(0);
        LocalTime next = now.plusMinutes(10 - now.getMinute() % 10);
        return obj("serial", req.seq, "rid", ours ? rid : 0, "ndTime", next.toString(), "carPoses", cars)
                .toString().getBytes(GBK);
    }

    private static double meters(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]) * Math.cos(Math.toRadians((a[0] + b[0]) / 2));
        return 6371000 * Math.sqrt(dLat * dLat + dLng * dLng);
    }

    /** One frame of the bus channel (all slices joined). */
    public static final class Frame {
        public final int format;
        public final int seq;
        public final byte[] body;

        Frame(int format, int seq, byte[] body) {
            this.format = format;
            this.seq = seq;
            this.body = body;
        }

        /** Reads one frame (its slices joined); null when the stream ends or is not a frame. */
        public static Frame read(InputStream stream) throws IOException {
            DataInputStream in = new DataInputStream(stream);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            int format;
            int seq;
            int count;
            int index;
            do {
                if (in.read() != 0x02) {
                    return null;
                }
                int word = in.readUnsignedShort();
                format = in.readUnsignedByte();
                seq = in.readUnsignedShort();
                count = 1;
                index = 1;
                if ((word & 0x400) != 0) {
                    count = in.readUnsignedShort();
                    index = in.readUnsignedShort();
                }
                byte[] part = new byte[word & 0x3ff];
                in.readFully(part);
                body.write(part);
                byte[] tail = new byte[3];
                in.readFully(tail);
                if (tail[0] != 0 || tail[1] != (byte) 0xfe || tail[2] != 0x03) {
                    return null;
                }
            } while (index < count);
            return new Frame(format, seq, body.toByteArray());
        }

        /** A frame of one slice per 1023 body bytes. */
        public static byte[] write(int format, int seq, byte[] body) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int count = Math.max(1, (body.length + 1022) / 1023);
            for (int i = 0; i < count; i++) {
                int from = i * 1023;
                int len = Math.min(1023, body.length - from);
                int word = len | (count > 1 ? 0x400 : 0);
                out.write(0x02);
                out.write(word >> 8);
                out.write(word);
                out.write(format);
                out.write(seq >> 8);
                out.write(seq);
                if (count > 1) {
                    out.write(count >> 8);
                    out.write(count);
                    out.write((i + 1) >> 8);
                    out.write(i + 1);
                }
                out.write(body, from, len);
                out.write(0);
                out.write(0xfe);
                out.write(0x03);
            }
            return out.toByteArray();
        }
    }
}
