/*
 * Opens a store's detail screen by id through MFGT.gotoDetail and waits until the list has its
 * first ten activities and an 11 shows somewhere in the window. It then checks the header texts
 * and pages the activity list to its end. Finally it taps the comment row, the info row and the
 * last list row, and reads the URL that each started web screen received.
 */
package com.mineren.tongban.app.module.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mineren.tongban.R;
import com.mineren.tongban.TestSupport;
import com.mineren.tongban.common.MFGT;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Job 10: a store's header, its activities paged, and its comment and info pages. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailsActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String openedUrl(UserDetailsActivity u, int id, String title) {
        // Clicks the view, settles, checks the started intent's WebTitle, and returns its URL
        // extra.
        u.findViewById(id).performClick();
        TestSupport.settle();   // also lets ButterKnife's click debouncer enable clicks again
        Intent web = TestSupport.nextStarted(u);
        assertEquals(title, web.getStringExtra("WebTitle"));
        return web.getStringExtra("URL");
    }

    @Test
    public void storeHeaderActivitiesAndPages() {
        UserDetailsActivity u = TestSupport.open(UserDetailsActivity.class,
                c -> MFGT.gotoDetail(c, UserDetailsActivity.class, "st1"));
        ListView list = u.findViewById(R.id.lvList);
        // Waits on two conditions: ten rows in the list, and a text equal to 11 anywhere in the
        // decor view.
        TestSupport.waitFor("store", () -> list.getCount() == 10 && TestSupport.texts(u.getWindow().getDecorView()).contains("11"));
        assertTrue(TestSupport.texts(u.findViewById(android.R.id.content)).containsAll(
                java.util.Arrays.asList("小脚丫亲子乐园", "4.8分", "2656", "专注3-12岁亲子出游与自然教育")));
        assertEquals("正在加载…", TestSupport.pullUp(u.findViewById(R.id.refreshView), list));
        // The first pull-up adds one row (10 + 1 = 11); the next brings an empty page, and the one
        // after that shows the no-more footer.
        assertEquals(11, list.getCount());
        assertEquals("正在加载…", TestSupport.pullUp(u.findViewById(R.id.refreshView), list));
        assertEquals("没有更多了", TestSupport.pullUp(u.findViewById(R.id.refreshView), list));
        assertEquals(View.GONE, u.findViewById(R.id.emptyData).getVisibility());

        assertTrue(openedUrl(u, R.id.rlytUserComment, "商户评论").contains("/home/StoreComment?f=android&id=st1&"));
        assertTrue(openedUrl(u, R.id.rlytStoreInfo, "商户详情").contains("/home/StoreInfo?f=android&id=st1&"));
        // The last visible child is tapped; its intent must point at activity a11.
        list.getChildAt(list.getChildCount() - 1).performClick();
        assertTrue(TestSupport.nextStarted(u).getStringExtra("URL").contains("id=a11&"));
    }
}
