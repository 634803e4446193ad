/*
 * Checks the message list against messages placed in the stub server's store for one signed-in
 * account. The list shows the newest message first. Tapping a row opens its text in a dialog, and
 * the server sets that message's IsRead field. Switching the drop-down to the unread filter
 * reloads the list. loaded() moves the main looper clock past the delayed first request and past
 * the follow-up page, so each call must be given the count the server will return.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.resultbean.GetNotifyMessageResult;
import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.widget.dropdownmenu.DropDownMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import stubserver.Store;
import stubserver.StubServers;
import stubserver.passenger.Messages;

/** The message list; reading a message marks it read on the server, the unread filter drops it. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @After
    public void tearDown() {
        AppManager.getAppManager().finishAllActivity();
        TestServer.clearStickyEvents();
    }

    /**
     * The messages the list holds once the delayed request (1 s) has been answered, and the next
     * page that the list's footer then asks for (1 s later) has come back empty.
     */
    @SuppressWarnings("unchecked")
    static List<GetNotifyMessageResult.Messages> loaded(RecyclerView list, int count) {
        // Idling for a duration runs delayed tasks whose time has come, which a plain idle() would
        // leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerArrayAdapter<GetNotifyMessageResult.Messages> adapter = (RecyclerArrayAdapter<GetNotifyMessageResult.Messages>) list.getAdapter();
        // Waiting for the exact count means a wrong filter or an extra page makes the wait time
        // out here, rather than causing a later index error.
        TestServer.waitFor(() -> adapter.getAllData().size() == count);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.waitFor(() -> {
            // The footer is the last child laid out. Its first child shows the no-more text once
            // the empty next page has come back, which is when paging has stopped.
            ViewGroup footer = (ViewGroup) list.getChildAt(list.getChildCount() - 1);
            return footer.getChildAt(0) instanceof TextView
                    && "没有更多了".equals(((TextView) footer.getChildAt(0)).getText().toString());
        });
        return adapter.getAllData();
    }

    @Test
    public void readingAMessageMarksItReadAndTheUnreadFilterDropsIt() {
        StubServers server = TestServer.start();
        Store.Account account = server.store.account(TestServer.signIn("13800017001").getPhone());
        JsonObject older = Messages.send(server.store, account, 1, "系统通知", "平台将于今晚升级", "", "");
        // This message is sent after the first one and is expected at the top of the list, with
        // its type shown as the label checked below.
        JsonObject newer = Messages.send(server.store, account, 5, "用车申请未通过", "您的用车申请被拒绝", "A1", "T1");

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = ((EasyRecyclerView) activity.findViewById(R.id.recyclerView)).getRecyclerView();
        assertEquals("用车申请未通过", loaded(list, 2).get(0).getTitle());
        assertEquals("审批消息", ((TextView) list.getChildAt(0).findViewById(R.id.tvMsgType)).getText().toString());

        // Tapping the row opens its content in a dialog and sends the read mark to the server
        // asynchronously.
        list.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("您的用车申请被拒绝", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_text_context)).getText().toString());
        // The test holds the same JsonObject the store keeps, so it sees the server's change to
        // IsRead directly.
        TestServer.waitFor(() -> newer.get("IsRead").getAsInt() == 1);
        // Only the message that was tapped is marked as read.
        assertEquals(0, older.get("IsRead").getAsInt());

        // the title bar's drop-down: 未读消息
        ((DropDownMenu) activity.findViewById(R.id.menu)).getChildAt(0).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        // Choosing item 1 in the popup reloads the list with the filter applied, and only the
        // older, still unread message comes back.
        List<GetNotifyMessageResult.Messages> unread = loaded(list, 1);
        assertEquals(older.get("MsgId").getAsString(), unread.get(0).getMsgId());
    }
}
