/*
 * Walks the favourites screen of a logged-in user through its two tabs. It starts on activity
 * favourites, moves to topic favourites, which are paged and deleted from, then returns to
 * activities and deletes until none remain. Eleven topic favourites are added through the server's
 * AddFavorite path before the screen opens, so the topic tab has more than one page. Every change
 * is awaited by polling adapter and child counts because loads and deletes are answered
 * asynchronously.
 */
package com.mineren.tongban.app.module.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mineren.tongban.R;
import com.mineren.tongban.TestSupport;
import com.mineren.tongban.app.module.system.WebViewActivity;
import com.mineren.tongban.app.module.system.WebViewTopicActivity;
import com.mineren.tongban.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FavActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }
    @Test
    public void tabsPagingDeleteReloadAndRowOpensDetail() throws Exception {
        TestSupport.login("alice", "alice123");
        String token = PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "AccessToken");
        for (int i = 2; i <= 12; i++) {   // alice then has 12 topic favourites, t12 newest
            // Ids are padded to two digits: i = 2 gives t02, and i = 12 gives t12.
            try (InputStream in = new URL(server.baseUrl() + "/app/AddFavorite?favType=2&id=t" + (i < 10 ? "0" : "") + i
                    + "&token=" + token).openStream()) {
                // The body is read to the end so that each request finishes before the next one is
                // sent.
                in.readAllBytes();
            }
        }
        FavActivity fav = TestSupport.start(FavActivity.class, null);
        // The favourites list has the id svScroll, and its pull layout has the id refreshView.
        ListView list = fav.findViewById(R.id.svScroll);
        ViewGroup layout = fav.findViewById(R.id.refreshView);
        // The activity tab shows first, with two rows.
        TestSupport.waitFor("activities", () -> list.getAdapter().getCount() == 2);
        list.getChildAt(0).findViewById(R.id.rltyBox).performClick();
        Intent detail = TestSupport.nextStarted(fav);
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("URL").contains("id=a04&"));

        fav.findViewById(R.id.tvFind).performClick();
        TestSupport.waitFor("first page of topics", () -> list.getAdapter().getCount() == 10);
        assertEquals("正在加载…", TestSupport.pullUp(layout, list));
        // The second page brings the total to 10 + 2 = 12 rows.
        TestSupport.waitFor("second page", () -> list.getAdapter().getCount() == 12);
        TestSupport.pullUp(layout, list);   // an empty page ends the paging
        // The footer is the layout's third child.
        TextView footer = (TextView) layout.getChildAt(2);
        // Waits until the loading text is replaced, which shows the empty page has been handled.
        TestSupport.waitFor("empty page", () -> !"正在加载…".contentEquals(footer.getText()));
        assertEquals("没有更多了", TestSupport.pullUp(layout, list));
        assertEquals(12, list.getAdapter().getCount());
        list.setSelection(0);
        // Idles one second of looper time so that the scroll to the top takes effect before child
        // 0 is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        // After t12 is deleted the list reloads from its first page: 10 rows, with t11 now first.
        TestSupport.waitFor("reload without the deleted one", () -> list.getAdapter().getCount() == 10);
        list.getChildAt(0).findViewById(R.id.rltyBox).performClick();
        detail = TestSupport.nextStarted(fav);
        assertEquals(WebViewTopicActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("URL").contains("id=t11&"));

        // deleting the last activity favourite leaves no row beside 暂无收藏
        fav.findViewById(R.id.tvActivity).performClick();
        TestSupport.waitFor("activities again", () -> list.getAdapter().getCount() == 2);
        for (int left = 1; left >= 0; left--) {
            TestSupport.settle();
            list.getChildAt(0).findViewById(R.id.imgDelete).performClick();
            final int count = left;
            // Waits until both the adapter count and the visible children drop to left, so the
            // next click lands on an existing row.
            TestSupport.waitFor("deleted", () -> list.getAdapter().getCount() == count && list.getChildCount() == count);
        }
        TestSupport.waitFor("暂无收藏", () -> fav.findViewById(R.id.tvNo).getVisibility() == View.VISIBLE);
        TestSupport.settle();
        // No row remains shown beside the no-favourites text.
        assertEquals(0, list.getChildCount());
    }
}
