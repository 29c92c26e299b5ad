/*
 * Drives the message list end to end against a test server started before each test and stopped
 * after it. One test reaches the list from the profile tab of MainActivity. It opens an order from
 * the first message, marks the second read and deletes the third through the long-press menu, then
 * checks that the unread count handed back on Back hides the tab's badge. The other test starts
 * the list with no login and checks two outcomes: a cancelled login closes the list, and a
 * successful one loads the three messages.
 */
package com.mineren.tongban.app.module.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.mineren.tongban.R;
import com.mineren.tongban.TestSupport;
import com.mineren.tongban.app.module.account.LoginActivity;
import com.mineren.tongban.app.module.main.MainActivity;
import com.mineren.tongban.app.module.my.order.OrderDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;


import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    /**
     * Assigned in setUp before each test and stopped in tearDown, so no server outlives its test.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Long-presses a row and picks the context menu entry with that text. */
    private static void longPress(ListView list, int row, String entry) {
        list.getChildAt(row).performLongClick();
        // Runs the tasks posted to the main looper, so the dialog the long click shows is in place
        // before getLatestDialog looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = ((AlertDialog) menu).getListView();
        // The menu entry is found by its shown text, so the helper follows the label rather than
        // the menu order.
        int i = TestSupport.texts(items).indexOf(entry);
        items.performItemClick(items.getChildAt(i), i, i);
    }

    @Test
    public void listTapLongPressAndBackCountShownOnMy() {
        TestSupport.login("alice", "alice123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_profile).performClick();
        View my = main.getFragmentManager().findFragmentByTag("tab3").getView();
        View badge = my.findViewById(R.id.tvUnReadNumber);
        // The badge must be showing before the list is opened, so that its later change to GONE
        // comes from the result.
        TestSupport.waitFor("unread badge", badge::isShown);
        my.findViewById(R.id.rlytMessage).performClick();
        IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        // 8201 is the request code the profile tab opens the list with; the list hands the same
        // code back as its result code below.
        assertEquals(8201, opened.requestCode);
        MessageListActivity msgs = TestSupport.start(MessageListActivity.class, opened.intent);
        ListView list = msgs.findViewById(R.id.lvList);
        // The logged-in user has three messages, which the steps below address as rows 0, 1 and 2.
        TestSupport.waitFor("messages", () -> list.getChildCount() == 3);

        // Tapping the first message starts the order detail, with the order id in the long extra
        // "oid", expected to be 1002.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent order = TestSupport.nextStarted(msgs);
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1002L, order.getLongExtra("oid", 0));
        // A read message keeps its row but hides its unread dot as INVISIBLE, not GONE.
        TestSupport.waitFor("m1 read", () -> list.getChildAt(0).findViewById(R.id.iv_unread).getVisibility() == View.INVISIBLE);
        longPress(list, 1, "标为已读");
        TestSupport.waitFor("m2 read", () -> list.getChildAt(1).findViewById(R.id.iv_unread).getVisibility() == View.INVISIBLE);
        longPress(list, 2, "删除");
        // The deleted third row leaves two children, and its text no longer appears anywhere in
        // the list.
        TestSupport.waitFor("m3 deleted", () -> list.getChildCount() == 2);
        assertFalse(TestSupport.texts(list).contains("欢迎加入"));
        // Back is sent as a key event to onKeyDown. The list then finishes with result code 8201
        // and an UnReadCount of 0, since one message was opened, one marked read and one deleted.
        // The default of -1 makes a missing extra fail the check.
        msgs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(msgs.isFinishing());
        assertEquals(8201, shadowOf(msgs).getResultCode());
        assertEquals(0, shadowOf(msgs).getResultIntent().getIntExtra("UnReadCount", -1));
        // Robolectric records the result but does not deliver it, so the test hands it to
        // MainActivity. A count of 0 makes the badge GONE.
        shadowOf(main).receiveResult(opened.intent, 8201, shadowOf(msgs).getResultIntent());
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void withoutLoginOpensLoginThenLoadsOrCloses() {
        // With no logged-in user, the list starts LoginActivity with request code 8193 instead of
        // loading messages.
        MessageListActivity msgs = TestSupport.start(MessageListActivity.class, null);
        IntentForResult login = shadowOf(msgs).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(8193, login.requestCode);
        // A cancelled login with no data makes the list finish itself.
        shadowOf(msgs).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        TestSupport.settle();
        assertTrue(msgs.isFinishing());

        msgs = TestSupport.start(MessageListActivity.class, null);
        login = shadowOf(msgs).getNextStartedActivityForResult();
        // The session is set before RESULT_OK is delivered, so the list's load after the login
        // sees a logged-in user.
        TestSupport.login("alice", "alice123");
        shadowOf(msgs).receiveResult(login.intent, Activity.RESULT_OK, null);
        ListView list = msgs.findViewById(R.id.lvList);
        TestSupport.waitFor("messages", () -> list.getChildCount() == 3);
    }
}
