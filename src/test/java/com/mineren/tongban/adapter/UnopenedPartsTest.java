/*
 * Builds rows from several adapters, an option popup and resource lookups by name, using a bare
 * Activity as context, and checks the texts, visibility and click results they produce. A fresh
 * stub server runs around each test.
 */
package com.mineren.tongban.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mineren.tongban.R;
import com.mineren.tongban.TestSupport;
import com.mineren.tongban.bean.MessageGroup;
import com.mineren.tongban.bean.SearchResult;
import com.mineren.tongban.dialog.TitleMenu.OptionPopup;
import com.mineren.tongban.utils.RUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** Parts nothing opens yet: each builds its rows or menu from its layout. */
@RunWith(RobolectricTestRunner.class)
public class UnopenedPartsTest {

    private StubServer server;

    @Before
    public void setUp() {
        // A new server per test, so no state carries over between tests.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void adaptersPopupAndRUtilsBuildFromTheirLayouts() {
        // A plain Activity is enough here because each part only needs a context to inflate its
        // layout.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();

        SearchResult r = new SearchResult();
        r.setId("a01");
        r.setNickName("爱丽丝");
        r.setName("陶艺体验");
        r.setCateID(1);
        r.setSex(2);
        r.setPrice(50);
        r.setUnit("h");
        r.setTags(Arrays.asList("手工", "亲子"));
        // getView with null convertView and parent inflates a new row from the layout.
        View row = new SearchResultAdapter(a, Collections.singletonList(r)).getView(0, null, null);
        assertEquals("爱丽丝", text(row, R.id.tvNickName));
        // The price of 50 shows as 50.0 followed by 元/ and the unit.
        assertEquals("50.0元/h", text(row, R.id.tvPrice));
        // One child view for each of the two tags.
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.llytTags)).getChildCount());

        MessageGroup g = new MessageGroup();
        g.setGroup("系统消息");
        g.setMsg("订单已支付");
        g.setUnread(3);
        View msg = new MessageGroupAdapter(a, Collections.singletonList(g)).getView(0, null, null);
        assertEquals("系统消息", text(msg, R.id.tv_msg));
        assertEquals("3", text(msg, R.id.tv_unread_number));
        assertEquals(View.VISIBLE, msg.findViewById(R.id.tv_unread_number).getVisibility());

        ImageGridAdapter grid = new ImageGridAdapter(a, 3);
        // A real path and an empty string; only the path's row shows the delete icon.
        grid.setData(new ArrayList<>(Arrays.asList("/sdcard/none.jpg", "")));
        assertEquals(View.VISIBLE, grid.getView(0, null, null).findViewById(R.id.iv_del).getVisibility());
        assertEquals(View.INVISIBLE, grid.getView(1, null, null).findViewById(R.id.iv_del).getVisibility());
        grid.setData(new ArrayList<>(Arrays.asList("/a", "/b", "/c", "/d", "/e", "/f", "/g", "")));
        assertEquals(View.INVISIBLE, grid.getView(7, null, null).findViewById(R.id.iv_del).getVisibility());   // the add button

        List<View> clicked = new ArrayList<>();
        // Records each clicked view so the test can check which button reached the listener.
        OptionPopup popup = new OptionPopup(a, clicked::add);
        popup.SetOptionsViewType(2, 0, null);
        View menu = popup.getContentView();
        // With these arguments the edit button is hidden.
        assertEquals(View.GONE, menu.findViewById(R.id.btnEdit).getVisibility());
        menu.findViewById(R.id.btnShare).performClick();
        assertEquals(R.id.btnShare, clicked.get(0).getId());

        assertEquals(R.layout.item_image, RUtils.getLayout(a, "item_image"));
        assertEquals(R.id.iv_del, RUtils.getId(a, "iv_del"));
        // A name with no matching resource gives -1.
        assertEquals(-1, RUtils.getDrawable(a, "no_such_drawable"));
    }
}
