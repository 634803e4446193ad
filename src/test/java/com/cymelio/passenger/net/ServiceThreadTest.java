/*
 * Tests how QueryThread packs and unpacks the bus channel frames, using the frame format of
 * BusServer. The first test packs a command-84 request, reads it as a BusServer frame, and builds
 * the server's reply from its format and seq. It then feeds the reply back through
 * readAndParseShdFrame and processShdFrameBundle and checks the handler action and the bus
 * position in AppBundle. The other tests cover a reply that arrives over two reads and two kinds
 * of rejected frame.
 */
package com.cymelio.passenger.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.busbean.AppBundle;
import com.cymelio.passenger.busbean.Position;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.bus.BusServer;

/** The TCP frame codec of the real-time bus channel, against the bus server stand-in's frames. */
@RunWith(RobolectricTestRunner.class)
public class ServiceThreadTest {
    /**
     * Requests and replies are encoded and decoded in GBK on both sides, so the JSON body must
     * round-trip byte for byte.
     */
    private static final Charset GBK = Charset.forName("GBK");
    private final List<String> actions = new ArrayList<>();
    /**
     * Each message the thread posts to this main-looper handler has its obj added to actions as a
     * String, in the order the messages arrive.
     */
    private final QueryThread thread = new QueryThread(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            actions.add((String) msg.obj);
        }
    }, 84, null);

    /** A command-84 request as the app packs it, answered by the server and read back. */
    @Test
    public void command84RoundTrip() throws Exception {
        TestServer.start();
        BusServer server = BusServer.CITIES.get("泉州公交");
        byte[] json = "{\"rid\":\"2\",\"upDown\":0,\"staNO\":5,\"number\":0}".getBytes(GBK);
        ByteBuffer request = ByteBuffer.allocate(256);
        // The request goes into a 256-byte buffer, and afterwards its position marks where the
        // frame ends, so only bytes 0 to position are read back.
        thread.packMainBoardNormal(84, json, json.length, request);

        BusServer.Frame asked = BusServer.Frame.read(new ByteArrayInputStream(request.array(), 0, request.position()));
        assertEquals(84, asked.format);
        // The first frame this thread packs carries seq 1.
        assertEquals(1, asked.seq);
        assertEquals(new String(json, GBK), new String(asked.body, GBK));
        // The reply keeps the request's format and seq, and its body is the answer the city server
        // gives.
        byte[] reply = BusServer.Frame.write(asked.format, asked.seq, server.answer(asked));

        // A whole frame in one read is ready at once; processShdFrameBundle then posts its action
        // to the handler.
        assertEquals(ServiceThread.NR_READY_FOR_PROCESS, thread.readAndParseShdFrame(new ByteArrayInputStream(reply)));
        thread.processShdFrameBundle();
        // The handler message is only delivered once the main looper runs, so actions is empty
        // until then.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(ServiceThread.ACTION_RESPONSE_0X54), actions);
        // The request's rid "2" comes back as rid 2 in the parsed bus position.
        assertEquals(2, AppBundle.getBusPosition().getRid());
        List<Position> cars = AppBundle.getBusPosition().getCarPoses();
        assertEquals(2, cars.size());
        for (int i = 0; i < cars.size(); i++) {
            // Each car's latitude and longitude must equal the server's position for the same
            // index, within 1e-9.
            assertEquals(server.busPosition(i)[0], cars.get(i).getLat(), 1e-9);
            assertEquals(server.busPosition(i)[1], cars.get(i).getLng(), 1e-9);
        }
    }

    /** A reply longer than one slice comes in two slices and is joined before it is parsed. */
    @Test
    public void slicedReplyIsJoined() throws Exception {
        // 1500 padding characters make the body longer than one slice, so the reply arrives in two
        // parts.
        char[] pad = new char[1500];
        Arrays.fill(pad, '7');
        String body = "{\"serial\":1,\"rid\":9,\"ndTime\":\"" + new String(pad) + "\",\"carPoses\":[]}";
        byte[] reply = BusServer.Frame.write(84, 1, body.getBytes(GBK));

        ByteArrayInputStream in = new ByteArrayInputStream(reply);
        // Both reads share one stream: the first read gets only the first slice and asks for more,
        // and the second read completes the frame.
        assertEquals(ServiceThread.NR_NEED_MORE, thread.readAndParseShdFrame(in));
        assertEquals(ServiceThread.NR_READY_FOR_PROCESS, thread.readAndParseShdFrame(in));
        thread.processShdFrameBundle();
        assertEquals(9, AppBundle.getBusPosition().getRid());
        // The whole padding string survives, so no bytes are lost or doubled where the two slices
        // join.
        assertEquals(new String(pad), AppBundle.getBusPosition().getNdTime());
    }

    /** A frame that does not start with 0x02, or has an unknown format byte, is a wrong frame. */
    @Test
    public void wrongFramesAreRejected() {
        byte[] frame = BusServer.Frame.write(84, 1, "{}".getBytes(GBK));
        // Only the first byte is changed to 0x03; the rest of the frame is still well formed.
        frame[0] = 0x03;
        assertEquals(ServiceThread.ER_WRONG_FRAME, thread.readAndParseShdFrame(new ByteArrayInputStream(frame)));

        byte[] unknown = BusServer.Frame.write(0x60, 1, "{}".getBytes(GBK));
        // A separate QueryThread with a null handler reads the frame with format 0x60, so the
        // rejection comes from the format byte alone.
        assertEquals(ServiceThread.ER_WRONG_FRAME,
                new QueryThread(null, 84, null).readAndParseShdFrame(new ByteArrayInputStream(unknown)));
    }
}
