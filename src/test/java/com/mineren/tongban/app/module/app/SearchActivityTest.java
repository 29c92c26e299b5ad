/*
 * Covers the search screen and its result screen. The first test submits keywords one by one and
 * reads, from the next started intent, which keyword the result screen received. Reopening the
 * search screen then shows the stored history, newest first with the repeat merged. Clearing it
 * empties both the shown list and what a new screen loads. The second test opens results for a
 * keyword, pages them, and switches sort tabs with one tap left before its answer. It then opens a
 * keyword with no matches to check the no-result view.
 */
package com.mineren.tongban.app.module.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mineren.tongban.R;
import com.mineren.tongban.TestSupport;
import com.mineren.tongban.bean.Activity;
import com.mineren.tongban.common.MFGT;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Jobs 8 and 9: the search screen with its history, and the search results. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class SearchActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SearchActivity openSearch() {
        // Each call starts a new search screen through MFGT.gotoSearch, so any history it shows
        // was saved by earlier screens.
        return TestSupport.open(SearchActivity.class, MFGT::gotoSearch);
    }

    /** Searches the keyword; returns the keyword the result screen was opened with, or null. */
    private static String search(SearchActivity s, String keyword) {
        ((EditText) s.findViewById(R.id.etSearch)).setText(keyword);
        s.findViewById(R.id.tvSearchBtn).performClick();
        // A null intent means the click started nothing, as with an empty keyword.
        Intent next = TestSupport.nextStarted(s);
        return next == null ? null : next.getStringExtra("keyword");
    }

    @Test
    public void historyNewestFirstWithoutRepeatsAndCleared() {
        SearchActivity s = openSearch();
        assertEquals("秦岭", search(s, "秦岭"));
        // The semicolon is dropped from the keyword: 露;营 opens the result screen with 露营.
        assertEquals("露营", search(s, "露;营"));
        assertEquals("秦岭", search(s, "秦岭"));
        // An empty keyword starts no screen and raises a toast instead.
        assertNull(search(s, ""));
        assertEquals("不能什么都不搜索哦", ShadowToast.getTextOfLatestToast());

        s = openSearch();
        View history = s.findViewById(R.id.llytSearchHistory);
        // The history has two entries, not three: the repeated keyword appears once, newest first.
        assertEquals("[秦岭, 露营]", TestSupport.texts(history).toString());
        ((android.view.ViewGroup) history).getChildAt(2).performClick();
        // Tapping the child at index 2 reopens results for 露营.
        assertEquals("露营", TestSupport.nextStarted(s).getStringExtra("keyword"));
        s.findViewById(R.id.tvClearSearch).performClick();
        assertEquals("成功清空搜索历史！", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", TestSupport.texts(history).toString());
        // A newly opened search screen also shows no history, so clearing reached the stored
        // history too.
        assertEquals("[]", TestSupport.texts(openSearch().findViewById(R.id.llytSearchHistory)).toString());
    }

    private static String first(ListView list) {
        return ((Activity) list.getItemAtPosition(0)).getName();
    }

    @Test
    public void resultsPagedSortedAndNoResult() {
        SearchResultActivity r = TestSupport.open(SearchResultActivity.class, c -> MFGT.gotoSearchResult(c, "亲子"));
        ListView list = r.findViewById(R.id.lvList);
        TestSupport.waitFor("results", () -> list.getCount() == 10);
        assertEquals("亲子绘本套装", first(list));                   // 时间: newest first
        assertEquals("正在加载…", TestSupport.pullUp(r.findViewById(R.id.refreshView), list));
        // The second page adds two rows (10 + 2 = 12), and the no-result view stays hidden.
        assertEquals(12, list.getCount());
        assertEquals(View.GONE, r.findViewById(R.id.tvNo).getVisibility());

        r.findViewById(R.id.tvHot).performClick();                 // left before it answers
        // Lets the next tap through the click debouncer straight after the previous tap.
        TestSupport.enableClicks();
        r.findViewById(R.id.tvScore).performClick();
        TestSupport.waitFor("by score", () -> list.getCount() == 10 && first(list).equals("秦岭亲子徒步一日游"));
        // Settling after the score order arrives gives a late sales answer time to land; the count
        // staying at ten shows it added nothing.
        TestSupport.settle();
        assertEquals(10, list.getCount());                          // no late rows by sales
        r.findViewById(R.id.tvHot).performClick();
        TestSupport.waitFor("by sales", () -> list.getCount() == 10 && first(list).equals("亲子绘本套装"));

        SearchResultActivity none = TestSupport.open(SearchResultActivity.class, c -> MFGT.gotoSearchResult(c, "火星"));
        // This keyword matches nothing, so the test waits on the no-result view rather than on a
        // row count.
        TestSupport.waitFor("no result", () -> none.findViewById(R.id.tvNo).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) none.findViewById(R.id.lvList)).getCount());
    }
}
