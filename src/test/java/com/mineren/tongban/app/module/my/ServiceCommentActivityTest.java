/*
 * Opens the service comment screen for a service id and checks the sale count, the rating, the
 * paging of comments and a store reply under a comment. The first page of service a11 holds ten
 * comments, newest first, and one pull-up loads the eleventh and last. No login is set up for
 * these checks.
 */
package com.mineren.tongban.app.module.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.mineren.tongban.R;
import com.mineren.tongban.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceCommentActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The screen reads its service from the string extra "serviceID".
     */
    private static ServiceCommentActivity open(String serviceID) {
        return TestSupport.start(ServiceCommentActivity.class, new Intent().putExtra("serviceID", serviceID));
    }

    @Test
    public void showsScoreSalesAndPagesComments() {
        ServiceCommentActivity s = open("a11");
        ListView list = s.findViewById(R.id.svScroll);
        TestSupport.waitFor("first page", () -> list.getCount() == 10);
        assertEquals("12成交", ((TextView) s.findViewById(R.id.tvSaleCount)).getText().toString());
        // The rating is read by reflection from the bar's "rating" field and compared as a float
        // within 0.01.
        assertEquals(4.0f, (float) ReflectionHelpers.getField(s.findViewById(R.id.ratingBar), "rating"), 0.01);
        // getView with no convert view builds a fresh row, so the texts of position 0 can be read
        // whether or not the row is laid out.
        List<String> newest = TestSupport.texts(list.getAdapter().getView(0, null, list));
        assertEquals(List.of("爱丽丝", "2024-04-11 21:00", "3.0", "帐篷夜第11次参加。"), newest);

        // A pull-up asks for the next page. The count going from 10 to 11 shows one comment on it,
        // the oldest one.
        TestSupport.pullUp(s.findViewById(R.id.refreshView), list);
        TestSupport.waitFor("second page", () -> list.getCount() == 11);
        assertTrue(TestSupport.texts(list.getAdapter().getView(10, null, list)).contains("帐篷夜第1次参加。"));

        // a store's reply shows under its comment
        ServiceCommentActivity a01 = open("a01");
        ListView replies = a01.findViewById(R.id.svScroll);
        // Service a01 has two rows, and the second carries the store's reply text.
        TestSupport.waitFor("a01 comments", () -> replies.getCount() == 2);
        assertTrue(TestSupport.texts(replies.getAdapter().getView(1, null, replies)).contains("感谢支持，欢迎再来！"));
    }
}
