/*
 * Walks the order list from the profile tab through paging, tab switching and a comment made on
 * the detail screen. A StubServer is started and a login made before each test, and the server is
 * stopped after it. The intent from the profile row is inspected and then started by hand, so each
 * screen is driven through TestSupport rather than by a real activity stack. Rows are read through
 * the adapter, and counts are awaited because the list fills from server responses.
 */
package com.mineren.tongban.app.module.my.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mineren.tongban.R;
import com.mineren.tongban.TestSupport;
import com.mineren.tongban.app.module.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login("alice", "alice123");
    }

    @After
    public void tearDown() {
        server.stop();
    }
    /**
     * Builds row i straight from the adapter with no recycled view and collects its texts, so a
     * row can be read whether or not the ListView has laid it out.
     */
    private static List<String> row(ListView list, int i) {
        return TestSupport.texts(list.getAdapter().getView(i, null, list));
    }

    @Test
    public void opensFromProfilePagesSwitchesTabsOpensDetailAndReloadsAfterComment() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_profile).performClick();
        main.findViewById(R.id.re_orders).performClick();
        Intent open = TestSupport.nextStarted(main);
        assertEquals(OrderListActivity.class.getName(), open.getComponent().getClassName());
        // The profile row asks for every status with -1; the 99 default would only show up if the
        // extra were missing.
        assertEquals(-1, open.getIntExtra("status", 99));

        OrderListActivity orders = TestSupport.start(OrderListActivity.class, open);
        ListView list = orders.findViewById(R.id.lvList);
        TestSupport.waitFor("first page", () -> list.getCount() == 10);
        // Pulling up loads the next page, which adds the last 2 orders to the first 10.
        TestSupport.pullUp(orders.findViewById(R.id.refreshView), list);
        TestSupport.waitFor("second page", () -> list.getCount() == 12);

        // 待支付 tab: only the two unpaid orders
        orders.findViewById(R.id.tv_all).performClick();             // left before it answers
        // The 待支付 tap comes right after the 全部 tap, so clicks are re-enabled between the two.
        TestSupport.enableClicks();
        orders.findViewById(R.id.tv_pay_pending).performClick();
        TestSupport.waitFor("unpaid tab", () -> list.getCount() == 2);
        TestSupport.settle();
        assertEquals(2, list.getCount());                           // no late rows of 全部
        assertTrue(row(list, 0).contains("待支付") && row(list, 1).contains("待支付"));

        // 待评价 tab: a row opens its detail; commenting there reloads this list through event 12292
        orders.findViewById(R.id.tv_comment_pedding).performClick();
        TestSupport.waitFor("to comment tab", () -> list.getCount() == 3);
        TestSupport.settle();
        list.getChildAt(0).findViewById(R.id.llActivity).performClick();
        Intent detail = TestSupport.nextStarted(orders);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1003L, detail.getLongExtra("oid", 0));

        OrderDetailActivity d = TestSupport.start(OrderDetailActivity.class, detail);
        TestSupport.waitFor("detail", () -> d.findViewById(R.id.orderComment).getVisibility() == View.VISIBLE);
        d.findViewById(R.id.btSure).performClick();
        TestSupport.waitFor("commented", d::isFinishing);
        // The commented order leaves the 待评价 tab, so its 3 rows drop to 2.
        TestSupport.waitFor("list reloaded", () -> list.getCount() == 2);
        assertTrue(!row(list, 0).contains("待支付") && row(list, 0).contains("待评价"));
    }
}
