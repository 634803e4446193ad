/*
 * Robolectric test for the rating screen that follows payment. The order is seeded as paid, its
 * details are posted, and a sticky `PayWay` is posted before the screen opens. A rating, one good
 * tag, one bad tag and free text are submitted. The test then checks the fields stored on the
 * server and reads the rating back through the trip-evaluation request.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.PayWay;
import com.cymelio.passenger.bean.requestbean.GetTripEvaluate;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.mirelor.passenger.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServers;

/** Rating a paid trip on the screen the pay flow opens. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @After
    public void tearDown() {
        // Closes the screens opened through `PayTests.open`, which includes the rating screen.
        PayTests.closeAll();
    }

    @Test
    public void theRatingReachesTheServer() throws Exception {
        StubServers server = TestServer.start();
        LoginInfo login = PayTests.signIn("13900000931");
        Store.Order order = PayTests.taxiOrder(server, login.getPhone(), 20);
        // Status 100 together with `paid` marks the order as paid, and that is the state the
        // rating applies to.
        order.status = 100;
        order.paid = true;
        PayTests.postOrderDetails(login, order.oid);
        PayWay payWay = new PayWay();
        payWay.setBisType(1);
        payWay.setPayWay(2);
        // The screen takes its business type (1) and pay way (2) from this sticky event, so it has
        // to be posted before the screen opens.
        EventBus.getDefault().postSticky(payWay);
        WXPayEntryActivity rating = PayTests.open(WXPayEntryActivity.class,
                new Intent().putExtra("ispay", true).putExtra("payway", 2));

        ((RatingBar) rating.findViewById(R.id.rabevaluation)).setRating(4);
        // A rating of 4 shows the `evaluation_tip1` message.
        assertEquals(rating.getString(R.string.evaluation_tip1), PayTests.text(rating, R.id.tvInfo));
        ((GridView) rating.findViewById(R.id.gvGood)).performItemClick(null, 0, 0);
        ((GridView) rating.findViewById(R.id.gvBad)).performItemClick(null, 1, 1);
        ((EditText) rating.findViewById(R.id.etEvaluation)).setText("车很干净");
        // Submitting sends the rating and closes the screen, which is why the test waits for the
        // screen to finish.
        rating.findViewById(R.id.btEvaluation).performClick();
        TestServer.waitFor(rating::isFinishing);

        // The description is built from the good tag at index 0, the bad tag at index 1 and the
        // typed text. Each part is labelled, and the parts are joined with ";\n".
        assertEquals(1, order.evaluate);
        assertEquals(4.0, order.info.get("Level").getAsDouble(), 0.001);
        assertEquals("好评：准时到达;\n差评：车内脏乱;\n其他：车很干净", order.info.get("EDesc").getAsString());
        GetTripEvaluate ask = new GetTripEvaluate();
        ask.setUserType(1);
        ask.setUserID(login.getPhone());
        ask.setToken(login.getToken());
        ask.setoId(order.oid);
        // The rating is read back through the app's own evaluation request, which checks what the
        // server returns and not only what it stored; the level comes back as the string "4.0".
        JSONObject evaluation = new JSONObject(PayTests.call(t -> t.requestGetTripEvaluate(ask)));
        assertEquals("4.0", evaluation.getString("Level"));
        assertTrue(order.info.has("PayReports"));
    }
}
