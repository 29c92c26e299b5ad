/*
 * Exercises the first three tabs of MainActivity against the test server. The home test waits for
 * the category blocks, checks how many items the blocks show, then taps a block title and item,
 * the banner, an ad, a category icon and the search field. It checks the screen and extras that
 * each tap starts. The other two tests share pageToEnd, which switches to a tab, finds its
 * fragment by the tag tab plus the index, and pulls up until paging ends, before tapping a row.
 */
package com.mineren.tongban.app.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mineren.tongban.R;
import com.mineren.tongban.TestSupport;
import com.mineren.tongban.app.module.app.ActivityListActivity;
import com.mineren.tongban.app.module.app.SearchActivity;
import com.mineren.tongban.app.module.system.WebViewActivity;
import com.mineren.tongban.app.module.system.WebViewTopicActivity;
import com.mineren.tongban.widget.pullableview.PullToRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Jobs 2-4: the 首页, 发现 and 定制 tabs of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * The categoryID expected from both the first home block and the first banner.
     */
    private static final String CATE1 = "7FE60DE8-7389-4BF8-835A-8ADB94BF3D4C";
    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // MainActivity is built after the server starts, so the home tab's first load has a server
        // to reach.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent next(Class<?> type) {
        // Takes the next started intent, asserts that it targets the given class, and returns it
        // so its extras can be checked.
        Intent i = TestSupport.nextStarted(main);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void homeShowsIndexAndRoutesTaps() {
        ViewGroup blocks = main.findViewById(R.id.llytCategoryAds);
        // Four category blocks mark the index as loaded; the icon row and the ad row are checked
        // after that without further waiting.
        TestSupport.waitFor("home", () -> blocks.getChildCount() == 4);
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.llytCategory)).getChildCount());
        ViewGroup ads = main.findViewById(R.id.llytAds);
        assertEquals(2, ads.getChildCount());
        assertTrue(main.findViewById(R.id.svScroll).getVisibility() == View.VISIBLE);
        View block = blocks.getChildAt(0);
        assertEquals("主题旅游", ((TextView) block.findViewById(R.id.tvTitle)).getText().toString());
        // first category has 11 activities: five slots shown
        assertEquals(View.VISIBLE, block.findViewById(R.id.llytCategory4).getVisibility());
        assertTrue(TestSupport.texts(block).contains("秦岭亲子徒步一日游"));
        assertEquals(View.GONE, blocks.getChildAt(2).findViewById(R.id.llytCategoryRow0).getVisibility());   // one item

        block.findViewById(R.id.llytCategoryTitle).performClick();
        assertEquals(CATE1, next(ActivityListActivity.class).getStringExtra("categoryID"));
        // Slot 0 of the first block opens activity a01 in a web screen.
        block.findViewById(R.id.llytCategory0).performClick();
        assertTrue(next(WebViewActivity.class).getStringExtra("URL").contains("/home/Activity?f=android&id=a01&"));
        // the banner's picture comes from the stand-in, loaded by Picasso directly
        ImageView banner = (ImageView) ((ViewGroup) main.findViewById(R.id.slider)).getChildAt(0);
        // The banner's content description holds its picture URL, which must sit under the
        // server's /img/ path.
        assertTrue(banner.getContentDescription().toString().startsWith(server.baseUrl() + "/img/"));
        // The picture arrives asynchronously, so the test waits for a drawable before tapping.
        TestSupport.waitFor("banner picture", () -> banner.getDrawable() != null);
        // banner 1 is "cate:<id>", ad 1 "activity:a12", category icon 2 "cate:<id2>"
        banner.performClick();
        Intent cate = next(ActivityListActivity.class);
        assertEquals(CATE1, cate.getStringExtra("categoryID"));
        assertEquals("暑期主题旅游", cate.getStringExtra("categoryName"));
        ads.getChildAt(0).performClick();
        assertTrue(next(WebViewActivity.class).getStringExtra("URL").contains("id=a12&"));
        ((ViewGroup) main.findViewById(R.id.llytCategory)).getChildAt(1).performClick();
        assertEquals("46A6523E-D589-40CE-B458-3D2114315A11", next(ActivityListActivity.class).getStringExtra("categoryID"));
        main.findViewById(R.id.tvSearch).performClick();
        shadowOf(getMainLooper()).idle();   // lets ButterKnife's click debouncer enable clicks again
        next(SearchActivity.class);
    }

    /** Loads the tab's list, pages it by pull-up to its end, and returns the list. */
    private ListView pageToEnd(int tab, int tabId) {
        // The tab index and the view id must agree, because the fragment is looked up by the tag
        // tab plus the index.
        main.findViewById(tabId).performClick();
        View root = main.getFragmentManager().findFragmentByTag("tab" + tab).getView();
        ListView list = root.findViewById(R.id.lvList);
        PullToRefreshLayout refresh = root.findViewById(R.id.refreshView);
        TestSupport.waitFor("first page", () -> list.getCount() == 10);
        assertEquals("正在加载…", TestSupport.pullUp(refresh, list));
        // One pull-up brings two more rows: 10 + 2 = 12.
        assertEquals(12, list.getCount());
        assertEquals("正在加载…", TestSupport.pullUp(refresh, list));   // empty page ends paging
        assertEquals("没有更多了", TestSupport.pullUp(refresh, list));  // no request any more
        // The count stays at 12 after the no-more pull-up.
        assertEquals(12, list.getCount());
        assertEquals(View.GONE, root.findViewById(R.id.emptyData).getVisibility());
        return list;
    }

    @Test
    public void findPagesTopicsAndOpensTopic() {
        ListView list = pageToEnd(1, R.id.tab_find);
        // Scrolls back to the top and settles, so the newest topic is a laid-out child at index 0.
        list.setSelection(0);
        TestSupport.settle();
        assertTrue(TestSupport.texts(list).contains("夏天带娃去哪儿"));   // newest first
        list.getChildAt(0).findViewById(R.id.llytBox).performClick();
        Intent topic = next(WebViewTopicActivity.class);
        assertTrue(topic.getStringExtra("URL").contains("/home/Topic?f=android&id=t12&"));
        // The WebTitle starts with a comma-separated label, topic id and topic title.
        assertTrue(topic.getStringExtra("WebTitle").startsWith("听说详情,t12,夏天带娃去哪儿,"));
    }

    @Test
    public void customPagesItemsAndRoutesTap() {
        ListView list = pageToEnd(2, R.id.tab_custom);
        list.setSelection(0);
        TestSupport.settle();
        assertTrue(TestSupport.texts(list).contains("周末去秦岭徒步"));
        list.getChildAt(0).performClick();
        assertTrue(next(WebViewActivity.class).getStringExtra("URL").contains("id=a01&"));
    }
}
