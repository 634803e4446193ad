/*
 * Tests the passenger's invoicing screens under Robolectric against the stub server's Store. trip
 * seeds orders with a chosen status, paid flag and amount. fromMenu opens the InvoiceActivity menu
 * to get the intent one of its rows starts, and each later screen is built from the intent the
 * previous screen started, so the chain trips → info → confirm runs as it does in the app. laidOut
 * gives a RecyclerView a size so its rows get view holders to click. tearDown finishes every
 * activity AppManager tracks and clears sticky events, so nothing carries into the next test.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.requestbean.RequestInvoice;
import com.cymelio.passenger.bean.resultbean.GetInvoiceSetListResult;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.Store;
import stubserver.StubServers;

/** Invoicing trips, invoice headers, invoice history. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceActivityTest {

    @After
    public void tearDown() {
        // Screens built here are never destroyed by a controller, so they are finished through
        // AppManager instead.
        AppManager.getAppManager().finishAllActivity();
        TestServer.clearStickyEvents();
    }

    /**
     * Adds an order to the store for the phone; only status, paid flag and amount vary, and the
     * fixed addresses give each row text to show.
     */
    static Store.Order trip(Store store, String phone, double amount, int status, boolean paid) {
        Store.Order o = store.newOrder("T", phone, 1);
        o.status = status;
        o.paid = paid;
        o.amount = amount;
        o.info.addProperty("SrcAdr", "软件园二期");
        o.info.addProperty("DestAdr", "厦门北站");
        return o;
    }

    /** What a menu row of InvoiceActivity opens. */
    static Intent fromMenu(int row) {
        // A fresh menu is built on each call; idling after the click lets the row record the
        // activity it starts.
        InvoiceActivity menu = Robolectric.buildActivity(InvoiceActivity.class).setup().get();
        menu.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(menu).getNextStartedActivity();
    }

    static RecyclerView laidOut(RecyclerView list) {
        // Measured and laid out at an exact 1080×1920, the list binds its rows; without this
        // findViewHolderForAdapterPosition returns null because no child views exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static InvoiceTripActivity openTrips(int expectedRows) {
        InvoiceTripActivity trips = Robolectric.buildActivity(InvoiceTripActivity.class, fromMenu(R.id.rlInvoiceTrip)).setup().get();
        RecyclerView list = trips.findViewById(R.id.rlTrip);
        // Waits until the list holds exactly expectedRows rows, the count the server should send
        // for the account's invoiceable trips.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == expectedRows);
        return trips;
    }

    @Test
    public void twoPaidTripsInvoicedForACompanyShowInHistoryAndLeaveTheInvoiceableList() {
        Store store = TestServer.start().store;
        String phone = "13900001601";
        TestServer.signIn(phone);
        // Only the three paid trips at status 100 for this phone are invoiceable. The unpaid one,
        // the one at status 3 and the other phone's trip are left out, so the total is 30.5 + 20 +
        // 12 = 62.50.
        Store.Order first = trip(store, phone, 30.5, 100, true);
        Store.Order second = trip(store, phone, 20, 100, true);
        Store.Order third = trip(store, phone, 12, 100, true);
        trip(store, phone, 40, 100, false);
        trip(store, phone, 40, 3, false);
        trip(store, "13900001699", 40, 100, true);

        InvoiceTripActivity trips = openTrips(3);
        assertEquals("¥62.50", text(trips, R.id.tvAmount));
        RecyclerView list = laidOut(trips.findViewById(R.id.rlTrip));
        // Rows 1 and 2 are the 30.5 and 20 trips, giving 50.50, as the InvoiceId checks below
        // confirm; the list is laid out again because the first click can rebind rows.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        click(laidOut(list).findViewHolderForAdapterPosition(2).itemView);
        assertEquals("¥50.50", text(trips, R.id.tvTotalInvoice));
        click(trips.findViewById(R.id.btInvoice));
        // The next screen is started only after the server replies, so the test peeks, without
        // consuming the intent, until it appears.
        TestServer.waitFor(() -> shadowOf(trips).peekNextStartedActivity() != null);

        InvoiceInfoActivity info = Robolectric.buildActivity(InvoiceInfoActivity.class,
                shadowOf(trips).getNextStartedActivity()).setup().get();
        assertEquals("¥50.50", text(info, R.id.tvTotalInvoice));
        type(info, R.id.etInvoiceTitle, "厦门云途科技有限公司");
        // Typed in lower case; the confirm screen shows it upper-cased.
        type(info, R.id.etTaxpayer, "91350200ma2y3k4p0j");
        type(info, R.id.etEmail, "fapiao@example.com");
        click(info.findViewById(R.id.btInvoice));
        Intent toConfirm = shadowOf(info).getNextStartedActivity();
        // Type 1 is the company form; the personal form in the next test sends 0.
        assertEquals(1, toConfirm.getIntExtra("type", -1));

        InvoiceConfirmActivity confirm = Robolectric.buildActivity(InvoiceConfirmActivity.class, toConfirm).setup().get();
        assertEquals("50.50", text(confirm, R.id.tv_invoice_amount));
        assertEquals("91350200MA2Y3K4P0J", text(confirm, R.id.tv_invoice_taxpayer));
        click(confirm.findViewById(R.id.btInvoice));
        TestServer.waitFor(confirm::isFinishing);
        // Finishing the confirm screen also finishes the info and trip screens behind it.
        assertTrue(info.isFinishing() && trips.isFinishing());
        assertTrue(first.info.has("InvoiceId") && second.info.has("InvoiceId"));
        assertFalse(third.info.has("InvoiceId"));
        // The company header used is saved under "ioes" in the "passenger" preferences.
        GetInvoiceSetListResult.Ioes saved = new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger")
                .getObjectWithGson("ioes", GetInvoiceSetListResult.Ioes.class);
        assertEquals("厦门云途科技有限公司", saved.getTitle());

        // Only the 12.00 trip is still invoiceable.
        assertEquals("¥12.00", text(openTrips(1), R.id.tvAmount));

        InvoiceHistoryActivity history = Robolectric.buildActivity(InvoiceHistoryActivity.class,
                fromMenu(R.id.rlInvoiceHistory)).setup().get();
        // One simulated second lets the history screen's delayed work run before its list is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rows = ((EasyRecyclerView) history.findViewById(R.id.recyclerView)).getRecyclerView();
        TestServer.waitFor(() -> ((RecyclerArrayAdapter<?>) rows.getAdapter()).getAllData().size() == 1);
        View row = laidOut(rows).findViewHolderForAdapterPosition(0).itemView;
        // One history entry covers both trips: total 50.50 with a count of one invoice.
        assertEquals("50.50(1张)", ((TextView) row.findViewById(R.id.tvInvoiceNum)).getText().toString());
        click(row);

        InvoiceHistoryDetailActivity detail = Robolectric.buildActivity(InvoiceHistoryDetailActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        ListView detailTrips = detail.findViewById(R.id.lvTripInfo);
        // The detail screen lists both invoiced trips.
        TestServer.waitFor(() -> detailTrips.getAdapter().getCount() == 2);
        assertEquals("厦门云途科技有限公司", text(detail, R.id.tvTitle));
        assertEquals("¥50.50(1张)", text(detail, R.id.tvTotal));
        assertEquals(detail.getString(R.string.invoice_status1), text(detail, R.id.tvStatus));
    }

    @Test
    public void aTripIsInvoicedOnlyOnce() {
        StubServers server = TestServer.start();
        String phone = "13900001602";
        TestServer.signIn(phone);
        trip(server.store, phone, 18, 100, true);
        InvoiceTripActivity trips = openTrips(1);
        click(laidOut(trips.findViewById(R.id.rlTrip)).findViewHolderForAdapterPosition(0).itemView);
        click(trips.findViewById(R.id.btInvoice));
        TestServer.waitFor(() -> shadowOf(trips).peekNextStartedActivity() != null);
        InvoiceInfoActivity info = Robolectric.buildActivity(InvoiceInfoActivity.class,
                shadowOf(trips).getNextStartedActivity()).setup().get();
        ((RadioButton) info.findViewById(R.id.rbPerson)).setChecked(true);
        type(info, R.id.etInvoiceTitle, "张三");
        type(info, R.id.etEmail, "zhangsan@example.com");
        click(info.findViewById(R.id.btInvoice));
        Intent toConfirm = shadowOf(info).getNextStartedActivity();
        // The personal form sends type 0 and no taxpayer number.
        assertEquals(0, toConfirm.getIntExtra("type", -1));
        assertNull(((RequestInvoice) toConfirm.getSerializableExtra("info")).getRecv().getTaxpayer());

        InvoiceConfirmActivity once = Robolectric.buildActivity(InvoiceConfirmActivity.class, toConfirm).setup().get();
        click(once.findViewById(R.id.btInvoice));
        TestServer.waitFor(once::isFinishing);
        // Clearing toasts means the wait below can only see the second attempt's toast.
        ShadowToast.reset();
        // The same intent carries the same trip ids, so the server refuses it; the toast text ends
        // with a fixed suffix and the screen stays open.
        InvoiceConfirmActivity twice = Robolectric.buildActivity(InvoiceConfirmActivity.class, toConfirm).setup().get();
        click(twice.findViewById(R.id.btInvoice));
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("不可开票"));
        assertFalse(twice.isFinishing());
        // After a personal invoice and a refused repeat, nothing is saved under "ioes", unlike the
        // company invoice in the test above.
        assertNull(new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger")
                .getObjectWithGson("ioes", GetInvoiceSetListResult.Ioes.class));
    }

    @Test
    public void invoiceHeaderIsAddedEditedAndDeleted() {
        StubServers server = TestServer.start();
        String phone = "13900001603";
        TestServer.signIn(phone);
        Intent toSet = fromMenu(R.id.rlInvoiceSet);
        // Opened from the menu, the header list is for managing headers, not for choosing one.
        assertFalse(toSet.getBooleanExtra("isChoose", true));
        ActivityController<InvoiceSetActivity> setController = Robolectric.buildActivity(InvoiceSetActivity.class, toSet).setup();
        InvoiceSetActivity set = setController.get();
        TestServer.waitFor(() -> set.findViewById(R.id.llNone).getVisibility() == View.VISIBLE);

        click(set.findViewById(R.id.tv_right));
        Intent toAdd = shadowOf(set).getNextStartedActivity();
        // State 1 opens the edit screen to add; state 2 below opens it to edit an existing header.
        assertEquals(1, toAdd.getIntExtra("state", 0));
        InvoiceEditActivity add = Robolectric.buildActivity(InvoiceEditActivity.class, toAdd).setup().get();
        type(add, R.id.etInvoiceTitle, "厦门云途科技有限公司");
        type(add, R.id.etEmail, "fapiao@example.com");
        type(add, R.id.etTaxpayer, "350203761234567");
        click(add.findViewById(R.id.tv_right));
        TestServer.waitFor(add::isFinishing);

        // Pausing and resuming makes the header list load again after the edit screen closes.
        setController.pause().resume();
        RecyclerView list = set.findViewById(R.id.rlInvoiceSet);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        click(laidOut(list).findViewHolderForAdapterPosition(0).itemView);
        Intent toEdit = shadowOf(set).getNextStartedActivity();
        assertEquals(2, toEdit.getIntExtra("state", 0));
        InvoiceEditActivity edit = Robolectric.buildActivity(InvoiceEditActivity.class, toEdit).setup().get();
        assertEquals("350203761234567", text(edit, R.id.etTaxpayer));
        type(edit, R.id.etInvoiceTitle, "厦门云途科技股份有限公司");
        click(edit.findViewById(R.id.tv_right));
        TestServer.waitFor(edit::isFinishing);

        setController.pause().resume();
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1
                && "厦门云途科技股份有限公司".equals(((TextView) laidOut(list).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tvTitle)).getText().toString()));
        // A long press asks to delete; confirming empties the list, and reloading shows the empty
        // view again.
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.dialog_hint_text_yes));
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 0);
        setController.pause().resume();
        TestServer.waitFor(() -> set.findViewById(R.id.llNone).getVisibility() == View.VISIBLE);
    }

    @Test
    public void taxNumberOfTheWrongLengthIsRefused() {
        // Tax numbers of 16 characters (info screen) and 17 characters (edit screen) are refused;
        // the other tests show 18 and 15 characters accepted.
        StubServers server = TestServer.start();
        TestServer.signIn("13900001604");
        // Built directly with only a total, skipping the trips list; the length check fails before
        // any trip ids are needed.
        Intent toInfo = new Intent(RuntimeEnvironment.getApplication(), InvoiceInfoActivity.class)
                .putExtra("totalinvoice", "18.00");
        InvoiceInfoActivity info = Robolectric.buildActivity(InvoiceInfoActivity.class, toInfo).setup().get();
        type(info, R.id.etInvoiceTitle, "厦门云途科技有限公司");
        type(info, R.id.etEmail, "fapiao@example.com");
        type(info, R.id.etTaxpayer, "9135020012345678");
        click(info.findViewById(R.id.btInvoice));
        assertEquals(info.getString(R.string.input_taxpayer_length_err), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());

        InvoiceEditActivity edit = Robolectric.buildActivity(InvoiceEditActivity.class).setup().get();
        type(edit, R.id.etInvoiceTitle, "厦门云途科技有限公司");
        type(edit, R.id.etEmail, "fapiao@example.com");
        type(edit, R.id.etTaxpayer, "91350200MA2Y3K4P0");
        ShadowToast.reset();
        click(edit.findViewById(R.id.tv_right));
        assertEquals(edit.getString(R.string.input_taxpayer_length_err), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The refused header is never stored in the account's data.
        assertNull(server.store.account("13900001604").data.get("Ioes"));
    }

    @Test
    public void aPaperInvoiceIsRequestedAndShownAsPaper() {
        StubServers server = TestServer.start();
        String phone = "13900001605";
        TestServer.signIn(phone);
        Store.Order order = trip(server.store, phone, 18, 100, true);
        // The oids extra names the one trip to invoice, as the trips list would pass it.
        Intent toInfo = new Intent(RuntimeEnvironment.getApplication(), InvoiceInfoActivity.class)
                .putExtra("totalinvoice", "18.00")
                .putStringArrayListExtra("oids", new ArrayList<>(Collections.singletonList(order.oid)));
        InvoiceInfoActivity info = Robolectric.buildActivity(InvoiceInfoActivity.class, toInfo).setup().get();
        ((RadioButton) info.findViewById(R.id.rbPerson)).setChecked(true);
        // Chooses a paper invoice instead of the default.
        click(info.findViewById(R.id.tvPaperInvoice));
        type(info, R.id.etInvoiceTitle, "张三");
        type(info, R.id.etEmail, "zhangsan@example.com");
        click(info.findViewById(R.id.btInvoice));
        InvoiceConfirmActivity confirm = Robolectric.buildActivity(InvoiceConfirmActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        click(confirm.findViewById(R.id.btInvoice));
        TestServer.waitFor(confirm::isFinishing);

        // The id the server wrote on the order opens the invoice's detail, which shows the paper
        // type as invoice_type2.
        Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), InvoiceHistoryDetailActivity.class)
                .putExtra("id", order.info.get("InvoiceId").getAsString());
        InvoiceHistoryDetailActivity detail = Robolectric.buildActivity(InvoiceHistoryDetailActivity.class, toDetail).setup().get();
        TestServer.waitFor(() -> text(detail, R.id.tvTitle).equals("张三"));
        assertEquals(detail.getString(R.string.invoice_type2), text(detail, R.id.tvType));
    }
}
