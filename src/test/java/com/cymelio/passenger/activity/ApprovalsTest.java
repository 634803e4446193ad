/*
 * Tests the approval flow end to end against the in-JVM server store. request() puts an order and
 * its approval request into the store. Each test then signs in as the approver, acts on
 * ApprovalDetailActivity and checks the request and order states in the store. After that it signs
 * in as the applicant and checks that person's screens. Switching users is done only through
 * TestServer.signIn, which replaces the stored login and the sticky events. Screens are built with
 * Robolectric, and TestServer.waitFor runs the looper until the server replies have been shown.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.gigamole.library.navigationtabstrip.NavigationTabStrip;
import com.google.gson.JsonObject;
import com.telnetro.android.application.AppManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

import stubserver.Json;
import stubserver.Store;
import stubserver.StubServers;
import stubserver.passenger.Approvals;
import stubserver.passenger.Boot;

/**
 * Car-use approvals. The request is set up in the server's store as the order screens would
 * make it (an order with IsApv); the approver decides in ApprovalDetailActivity, the applicant
 * follows it there and in ApplyActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ApprovalsTest {
    /**
     * The field is set when each test instance is created, so TestServer.start runs before every
     * test and cancels any calls still in flight from an earlier one.
     */
    private final StubServers server = TestServer.start();
    /** each test its own pair, as the lists show all of a person's requests */
    private String applicant;
    /**
     * Both fields are set by request() and read later in the same test, when it switches users.
     */
    private String approver;

    @After
    public void tearDown() {
        // Finishing all activities and clearing sticky events keeps one test's screens and login
        // out of the next.
        AppManager.getAppManager().finishAllActivity();
        TestServer.clearStickyEvents();
    }

    /** An express-car order of the applicant, held for the approver; the car is wanted at useTime. */
    private Approvals.Request request(String applicantPhone, String approverPhone, Date useTime) {
        applicant = applicantPhone;
        approver = approverPhone;
        server.store.register(applicant);
        server.store.register(approver);
        // The order belongs to the applicant; its info fields below are the ones the detail screen
        // and the reorder read.
        Store.Order order = server.store.newOrder("T", applicant, 11);
        order.info.addProperty("OTime", Store.utc(useTime));
        order.info.addProperty("SrcAdr", "厦门北站");
        order.info.addProperty("DestAdr", "软件园二期");
        order.info.addProperty("CarType", 2);
        order.info.addProperty("UCReason", "会议用车");
        // There is a single passenger entry, which is why the detail shows a count of one and
        // TgtActivity lists one row.
        order.info.add("Tgtrs", Json.arr(Json.obj("name", "张三", "phone", "13900000001")));
        // The request is opened for the approver under the department name that the list item's
        // title starts with.
        return Approvals.open(server.store, order, "行政部", approver);
    }

    /** The detail screen of the request, for the approver ("approval") or the applicant ("apply"). */
    private static ApprovalDetailActivity detail(String type, Approvals.Request q) {
        return detail(new Intent().putExtra("type", type).putExtra("aId", q.aId), q);
    }

    private static ApprovalDetailActivity detail(Intent intent, Approvals.Request q) {
        ApprovalDetailActivity screen = Robolectric.buildActivity(ApprovalDetailActivity.class, intent).setup().get();
        TextView id = screen.findViewById(R.id.tvId);
        // The screen loads the request from the server asynchronously; once tvId shows the
        // request's aId, the detail fields are filled.
        TestServer.waitFor(() -> q.aId.equals(id.getText().toString()));
        return screen;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static void approve(ApprovalDetailActivity screen) {
        screen.findViewById(R.id.btAgree).performClick();
        // Agree only opens a confirmation dialog; the decision is sent after its yes button is
        // clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_text_yes).performClick();
    }

    @Test
    public void anApproverApprovesAndTheApplicantSeesItApproved() {
        // The use time is 2 × 3,600,000 ms (two hours) ahead, so the approval is on time and the
        // order is kept.
        Approvals.Request q = request("13800017011", "13800017012", new Date(System.currentTimeMillis() + 2 * 3600_000L));
        TestServer.signIn(approver);
        ApprovalActivity approvals = Robolectric.buildActivity(ApprovalActivity.class).setup().get();
        RecyclerView waiting = approvals.findViewById(R.id.recyclerview);
        // Exactly one row is expected, because the approver phone is new to this test.
        TestServer.waitFor(() -> waiting.getChildCount() == 1);
        assertEquals("行政部-" + applicant + "的用车申请", text(waiting.getChildAt(0), R.id.tvInfo));
        waiting.getChildAt(0).performClick();
        // The intent the row click started is reused, so the detail opens with the same extras the
        // list passed.
        Intent open = shadowOf(approvals).getNextStartedActivity();
        assertEquals("approval", open.getStringExtra("type"));

        ApprovalDetailActivity screen = detail(open, q);
        assertEquals(applicant + "的用车申请", text(screen, R.id.tvApprovalTitle));
        assertEquals("软件园二期", text(screen, R.id.tvTo));
        assertEquals("1人", text(screen, R.id.tvPasenger));
        screen.findViewById(R.id.llPassenger).performClick();
        // Idling lets the click's startActivity be recorded before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        TgtActivity tgt = Robolectric.buildActivity(TgtActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView passengers = tgt.findViewById(R.id.lvPassenger);
        // Each passenger row is the name and phone from Tgtrs, joined by two spaces.
        assertEquals("张三  13900000001", passengers.getAdapter().getItem(0));
        View buttons = screen.findViewById(R.id.llApprovalButtom);
        assertEquals(View.VISIBLE, buttons.getVisibility());
        approve(screen);
        // The screen hides its decision buttons once the server has accepted the approval; the
        // request's status in the store must change at the same time.
        TestServer.waitFor(() -> buttons.getVisibility() == View.GONE && q.status == 2);
        assertEquals(1, server.store.order(q.oid).status);

        TestServer.signIn(applicant);
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        ((NavigationTabStrip) apply.findViewById(R.id.nts_top)).setTabIndex(1, true);
        RecyclerView processed = apply.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> processed.getChildCount() == 1);
        assertEquals("已审批", text(processed.getChildAt(0), R.id.tvState));
        ApprovalDetailActivity mine = detail("apply", q);
        assertEquals("我的用车申请", text(mine, R.id.tvApprovalTitle));
        // The bottom bar stays hidden here; in the late-approval test it is visible and offers a
        // new order.
        assertEquals(View.GONE, mine.findViewById(R.id.llFlowBottom).getVisibility());
        ListView flow = mine.findViewById(R.id.lstApproval);
        // getView with no convert view inflates and binds the first flow row directly, without
        // laying out the list.
        assertEquals(approver + "已同意", text(flow.getAdapter().getView(0, null, flow), R.id.tvContent));
    }

    @Test
    public void aRejectionNeedsAReasonCancelsTheOrderAndTellsTheApplicant() {
        Approvals.Request q = request("13800017013", "13800017014", new Date(System.currentTimeMillis() + 2 * 3600_000L));
        TestServer.signIn(approver);
        ApprovalDetailActivity screen = detail("approval", q);
        // Reject opens an input dialog for the reason.
        screen.findViewById(R.id.btDisAgree).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        input.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入拒绝原因", ShadowToast.getTextOfLatestToast());
        // Confirming with an empty reason only shows the toast; the request keeps status 1 because
        // nothing is sent.
        assertEquals(1, q.status);
        ((EditText) input.findViewById(R.id.et_input)).setText("行程已取消");
        input.findViewById(R.id.tv_confirm).performClick();
        TestServer.waitFor(() -> q.status == 3);

        // Rejecting also changes the order's status in the store, and the applicant gets a message
        // of type 5 that ends with the reason.
        assertEquals(102, server.store.order(q.oid).status);
        List<JsonObject> messages = Boot.messageList(server.store.account(applicant));
        assertEquals(5, messages.get(0).get("Type").getAsInt());
        assertTrue(messages.get(0).get("Content").getAsString().endsWith("行程已取消"));
        TestServer.signIn(applicant);
        assertEquals(View.GONE, detail("apply", q).findViewById(R.id.llFlowBottom).getVisibility());
    }

    @Test
    public void anOrderApprovedTooLateIsOrderedAgainAtANewTime() {
        // The use time is an hour in the past, which is the case this test checks.
        Approvals.Request q = request("13800017015", "13800017016", new Date(System.currentTimeMillis() - 3600_000L));
        // The old order id is kept because q.oid is moved to the new order once the request is
        // reordered.
        String late = q.oid;
        TestServer.signIn(approver);
        approve(detail("approval", q));
        TestServer.waitFor(() -> q.status == 2);
        assertEquals(101, server.store.order(late).status);

        TestServer.signIn(applicant);
        ApprovalDetailActivity screen = detail("apply", q);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llFlowBottom).getVisibility());
        screen.findViewById(R.id.bt_reSearch).performClick();
        ViewGroup menu = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The menu's ListView is found by position: the second child of the first child of the
        // dialog content.
        ListView items = (ListView) ((ViewGroup) menu.getChildAt(0)).getChildAt(1);
        // the old time has passed: the app refuses it
        items.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_text_yes).performClick();
        assertEquals("用车时间已过，请选择新的用车时间", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.bt_reSearch).performClick();
        // The second item asks for a new use time and opens the time picker.
        items.performItemClick(null, 1, 1);
        // the picker opens on the earliest time; take the next hour (or the next day) instead
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = picker.findViewById(R.id.options2);
        // A maximum of 0 on the second wheel means it offers a single value, so the first wheel is
        // moved instead.
        if (wheel.getMaxValue() == 0) {
            wheel = picker.findViewById(R.id.options1);
        }
        wheel.setValue(1);
        // setValue does not fire the change listener, so the listener is called by hand to update
        // the picked time.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, 1);
        picker.findViewById(R.id.btnSubmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_text_yes).performClick();
        // The screen finishes after the new order has been placed.
        TestServer.waitFor(screen::isFinishing);

        assertNotEquals(late, q.oid);
        Store.Order again = server.store.order(q.oid);
        assertEquals(applicant, again.phone);
        assertEquals(1, again.status);
        assertEquals("厦门北站", again.info.get("SrcAdr").getAsString());
        // The new order's OTime string must sort after the current time formatted the same way by
        // Store.utc.
        assertTrue(Store.utc(new Date()).compareTo(again.info.get("OTime").getAsString()) < 0);
    }
}
