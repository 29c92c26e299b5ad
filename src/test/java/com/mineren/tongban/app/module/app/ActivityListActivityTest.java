/*
 * Exercises the category list opened by MFGT.gotoCategory. The test waits for a first page of ten
 * rows and pages by pull-up until an empty page ends paging. It then switches sub-category tabs,
 * applies the region, sort and age filters through their spinner popups, and opens search from the
 * title bar. Every step waits on the list count because loads arrive asynchronously from the test
 * server. A tab left before its answer arrives checks that a late response adds no rows to the
 * list shown for the newer choice.
 */
package com.mineren.tongban.app.module.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import com.mineren.tongban.R;
import com.mineren.tongban.TestSupport;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.widget.pullableview.PullToRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowListPopupWindow;

import stubserver.StubServer;

/** Job 7: the category list with its sub-category tabs, filters and paging. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")   // a row (16:9 cover) must fit in the list to pull up
public class ActivityListActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String name(ListView list, int i) {
        // Rows are com.mineren.tongban.bean.Activity beans, not android.app.Activity, so the cast
        // uses the full name.
        return ((com.mineren.tongban.bean.Activity) list.getItemAtPosition(i)).getName();
    }

    private static void choose(View spinner, int index) {
        // Opens the spinner's popup, settles the looper, then clicks the row at index. Settling
        // comes first because getChildAt only returns rows that have been laid out.
        spinner.performClick();
        ListView popup = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        TestSupport.settle();
        popup.performItemClick(popup.getChildAt(index), index, index);
    }

    @Test
    public void tabsFiltersAndPaging() {
        ActivityListActivity a = TestSupport.open(ActivityListActivity.class,
                c -> MFGT.gotoCategory(c, "7FE60DE8-7389-4BF8-835A-8ADB94BF3D4C", "", "旅游"));
        ViewGroup tabs = a.findViewById(R.id.llytCategory);
        ListView list = a.findViewById(R.id.lvList);
        PullToRefreshLayout refresh = a.findViewById(R.id.refreshView);
        TestSupport.waitFor("first page", () -> list.getCount() == 10);
        assertEquals("[推荐, 亲子游, 研学营, 户外露营]", TestSupport.texts(tabs).toString());
        assertEquals("主题旅游", ((TextView) a.findViewById(R.id.txt_title)).getText().toString());
        // The first pull-up shows the loading footer and brings one more row: 10 + 1 = 11.
        assertEquals("正在加载…", TestSupport.pullUp(refresh, list));
        assertEquals(11, list.getCount());
        assertEquals("正在加载…", TestSupport.pullUp(refresh, list));          // empty page ends paging
        // After the empty page, a further pull-up shows the no-more footer.
        assertEquals("没有更多了", TestSupport.pullUp(refresh, list));

        tabs.getChildAt(1).performClick();                       // 亲子游, left before it answers
        tabs.getChildAt(3).performClick();                       // 户外露营: a04, a08, a11
        TestSupport.waitFor("sub-category", () -> list.getCount() == 3);
        // Settles after the count reaches three, so a late answer for the first tab would have
        // landed before the recheck.
        TestSupport.settle();
        assertEquals(3, list.getCount());                        // no late 亲子游 rows
        choose(a.findViewById(R.id.nspnRegion), 7);              // 高新区: a04, a11
        TestSupport.waitFor("region", () -> list.getCount() == 2);
        choose(a.findViewById(R.id.nspnSort), 1);                // 最新发布
        TestSupport.waitFor("newest first", () -> list.getCount() == 2 && name(list, 0).equals("高新公园帐篷夜"));
        assertEquals("曲江池星空露营", name(list, 1));
        assertEquals(View.GONE, a.findViewById(R.id.emptyData).getVisibility());
        choose(a.findViewById(R.id.nspnAge), 1);                 // 0-3岁: none
        TestSupport.waitFor("empty view", () -> a.findViewById(R.id.emptyData).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getCount());

        a.findViewById(R.id.img_right).performClick();
        shadowOf(getMainLooper()).idle();   // lets ButterKnife's click debouncer enable clicks again
        // The intent started by the search icon must target SearchActivity.
        Intent search = TestSupport.nextStarted(a);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
    }
}
