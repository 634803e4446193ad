/*
 * Drives the paid custom-route ticket screens in Robolectric against the stub server. Each test
 * signs in, buys and pays an order through CustomRouteTests, then opens the order detail screen
 * and works it. The first test follows a real-name order over two days: its code and QR, the bus
 * map, a scan by the stub scanner, the screen's state polling, and a refund of the second day. The
 * second follows an order without named passengers through self check-in. Assertions read both the
 * screen's views and the stub store's order record, so each step is checked on the client and on
 * the server.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.widget.CheckTicketDialog;
import com.google.gson.JsonObject;
import com.mitavia.maplibrary.base.model.Marker;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telnetro.android.widget.dialog.LenzDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import stubserver.Store;
import stubserver.StubServers;
import stubserver.passenger.CustomRoute;

/** Paid custom-route tickets: code and QR, checking in, the ticket-state polling, refunds. */
@RunWith(RobolectricTestRunner.class)
public class CustomRouteTicketsTest {

    @After
    public void tearDown() {
        // Runs what is still queued on the main looper before the screens are closed, so posts
        // from the test's last step execute while their screens still exist.
        shadowOf(Looper.getMainLooper()).idle();
        PayTests.closeAll();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void click(View view) {
        // Idles the main looper after the click, so work the click posts to the main thread has
        // run before the caller's next check.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject ticket(Store.Order order, int i) {
        // Reads from the stub store's own copy of the order, not from the screen. The tests treat
        // index 0 as the first day passed to buy and index 1 as the next day.
        return order.info.getAsJsonArray("Tickets").get(i).getAsJsonObject();
    }

    private static CommCustomRouteOrderDetailActivity openTickets(LoginInfo login, Store.Order order) {
        // Passes the same bistype, 32, that CustomRouteTests.pay reports for these orders,
        // together with the order id and the login the screen needs.
        return PayTests.open(CommCustomRouteOrderDetailActivity.class,
                new Intent().putExtra("oId", order.oid).putExtra("bistype", 32).putExtra("loginfo", login));
    }

    /** The ticket state label of the passenger row, as the list draws it. */
    private static TextView rowState(CommCustomRouteOrderDetailActivity detail) {
        ListView rows = detail.findViewById(R.id.lvTickets);
        // Asks the adapter for row 0 on each call rather than reading a laid-out child, so every
        // call reflects the adapter's current data; callers call again to see a later state.
        return rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvTicketState);
    }

    @Test
    public void aPaidTicketShowsItsCodeAndQrTheScanIsPolledAndTheNextDayIsRefunded() throws Exception {
        StubServers server = TestServer.start();
        LoginInfo login = CustomRouteTests.signIn("13900001311");
        LocalDate today = LocalDate.now();
        // The order has one named passenger, so people is 0: buy takes the ticket count from the
        // list size. idNumber gives the 17 digits their check character.
        Store.Order order = CustomRouteTests.buy(login, "CR4", "CR4A", Collections.singletonList(CustomRouteTests.passenger("王五",
                CustomRouteTests.idNumber("35020319900101234"), 1)), 0, today, today.plusDays(1));
        CustomRouteTests.pay(login, order);
        assertTrue(order.paid);

        // today's ticket: the code and the QR the server issued
        CommCustomRouteOrderDetailActivity detail = openTickets(login, order);
        String code = ticket(order, 0).get("TkCode").getAsString();
        // The detail loads asynchronously, so the test waits until the code from the store appears
        // instead of reading the view at once.
        TestServer.waitFor(() -> PayTests.text(detail, R.id.tvTicketCode).equals(code));
        Bitmap qr = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.ivQrImage)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // RGBLuminanceSource wants the bitmap as packed ARGB ints, row by row, which is what
        // getPixels fills with a stride of the width.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // read as the generated image it is (a camera's search for the code misses some of them)
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The decoded text must equal the QrCode the stub issued, so the image encodes the
        // server's value and not the ticket code shown above it.
        assertEquals(ticket(order, 0).get("QrCode").getAsString(), text);
        assertEquals(string(R.string.custom_route_uncheck), rowState(detail).getText().toString());

        // on the travel day the map follows the route's buses
        View map = detail.findViewById(R.id.tv_right);
        // The map button is visible because the first ticket is for today.
        assertEquals(View.VISIBLE, map.getVisibility());
        click(map);
        // The click only records an intent; the map screen is built from that intent here.
        CustomRouteOrderMapActivity route = PayTests.open(CustomRouteOrderMapActivity.class, shadowOf(detail).getNextStartedActivity());
        // Reads the screen's private marker list by reflection. The wait then polls that same list
        // object until two bus markers are on it.
        List<Marker> buses = ReflectionHelpers.getField(route, "lstCarMarker");
        TestServer.waitFor(() -> buses.size() == 2);
        assertEquals(2, ReflectionHelpers.<List<Marker>>getField(route, "mStationMarkerLst").size());

        // the bus's scanner reads it (tomorrow's not yet); the screen's polling shows it checked
        assertEquals(3, CustomRoute.scan(server.store, ticket(order, 1).get("QrCode").getAsString()).get("ErrNo").getAsInt());
        assertEquals(0, CustomRoute.scan(server.store, text).get("ErrNo").getAsInt());
        // Nothing is clicked here: the label changes only through the screen's own polling of the
        // ticket state.
        TestServer.waitFor(() -> string(R.string.custom_route_have_check).equals(PayTests.text(detail, R.id.tvTicketState)));
        // Once the ticket is checked the QR block is hidden, and the list row shows the same state
        // as the header.
        assertEquals(View.GONE, detail.findViewById(R.id.llQrImage).getVisibility());
        assertEquals(string(R.string.custom_route_have_check), rowState(detail).getText().toString());

        // tomorrow's ticket can still be refunded, today's checked one not
        click(detail.findViewById(R.id.btRefund));
        CustomRouteRefundActivity refund = PayTests.open(CustomRouteRefundActivity.class, shadowOf(detail).getNextStartedActivity());
        ListView tickets = refund.findViewById(R.id.lvTickets);
        // Row 0 is today's already checked ticket; choosing it and tapping refund must give the
        // refund error toast, not a dialog.
        shadowOf(tickets).performItemClick(0);
        click(refund.findViewById(R.id.btRefund));
        assertEquals(string(R.string.custom_route_refund_err), ShadowToast.getTextOfLatestToast());
        shadowOf(tickets).performItemClick(1);
        click(refund.findViewById(R.id.btRefund));
        // The confirmation shows up only after an asynchronous step, so the test waits for it. Its
        // text states a fee of 0.00 and 35.00 to be returned.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LenzDialog);
        assertEquals("退票手续费0.00元，35.00元将原路退回，确定退票吗？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_text_context)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_text_yes));
        // The refund screen finishes itself once the refund goes through; the stub store's record
        // of the second ticket is then read directly.
        TestServer.waitFor(refund::isFinishing);
        assertEquals(4, ticket(order, 1).get("TkState").getAsInt());

        // on the ticket screen, tomorrow's date: its state is polled and shows refunded
        ((GridView) detail.findViewById(R.id.gv_date)).performItemClick(null, 1, 1);
        TestServer.waitFor(() -> string(R.string.custom_route_refunded).equals(PayTests.text(detail, R.id.tvTicketState)));
    }

    @Test
    public void passengersCheckThemselvesInOnTheTravelDayOnly() {
        TestServer.start();
        LoginInfo login = CustomRouteTests.signIn("13900001312");
        LocalDate today = LocalDate.now();
        // With no passengers and people set to 2, each of the two shifts is bought for 2 people on
        // a route without QR codes.
        Store.Order order = CustomRouteTests.buy(login, "CR2", "CR2A", Collections.emptyList(), 2, today, today.plusDays(1));
        CustomRouteTests.pay(login, order);

        // no QR on this route: the passengers' row offers the check-in
        CommCustomRouteOrderDetailActivity detail = openTickets(login, order);
        // The row's state label doubles as the check-in button; the test waits for it to read as
        // such.
        TestServer.waitFor(() -> string(R.string.custom_route_check).equals(rowState(detail).getText().toString()));
        assertEquals(View.GONE, detail.findViewById(R.id.llQrImage).getVisibility());
        click(rowState(detail));
        CheckTicketDialog dialog = (CheckTicketDialog) ShadowDialog.getLatestDialog();
        // The dialog shows the ticket count followed by the unit string, here 2 from the people
        // count bought.
        assertEquals("2" + string(R.string.uint1), ((TextView) dialog.findViewById(R.id.tvTicketNum)).getText().toString());
        click(dialog.findViewById(R.id.btCheck));
        // First waits for the stub store to record the check-in, then for the header label to
        // follow through polling. The open dialog's tip is updated to match.
        TestServer.waitFor(() -> ticket(order, 0).get("TkState").getAsInt() == 3);
        TestServer.waitFor(() -> string(R.string.custom_route_have_check).equals(PayTests.text(detail, R.id.tvTicketState)));
        assertEquals(string(R.string.custom_route_have_check), ((TextView) dialog.findViewById(R.id.tvTip)).getText().toString());

        // tomorrow's ticket is refused today and stays as it was
        ((GridView) detail.findViewById(R.id.gv_date)).performItemClick(null, 1, 1);
        click(rowState(detail));
        CheckTicketDialog tomorrow = (CheckTicketDialog) ShadowDialog.getLatestDialog();
        click(tomorrow.findViewById(R.id.btCheck));
        TestServer.waitFor(() -> "只能在乘车当天检票".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, tomorrow.findViewById(R.id.btCheck).getVisibility());
        assertEquals(2, ticket(order, 1).get("TkState").getAsInt());
    }
}
