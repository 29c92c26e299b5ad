/*
 * Posts an order comment through CommentOrderActivity and reads it back from the server's comment
 * list. Order 1012 is rated four stars and given a text and three uploaded JPEGs, after a missing
 * file is rejected. The posted comment must then match the text, the score and the image URLs.
 * Order 1004 is refused by the server, and the screen stays open with the reason in a toast. The
 * star, image and fetch helpers come from OrderDetailActivityTest.
 */
package com.mineren.tongban.app.module.my.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mineren.tongban.R;
import com.mineren.tongban.TestSupport;
import com.mineren.tongban.widget.ImageUploadHost;
import com.mineren.tongban.widget.RatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CommentOrderActivityTest {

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
     * The order id goes in as the long extra "oid".
     */
    private static CommentOrderActivity open(long oid) {
        return TestSupport.start(CommentOrderActivity.class, new Intent().putExtra("oid", oid));
    }

    @Test
    public void postsTextScoreAndThreeUploadedPhotos() throws IOException, ReflectiveOperationException {
        CommentOrderActivity c = open(1012);
        // RatingBar here is the app's own widget, and its private rating field is read by
        // reflection.
        java.lang.reflect.Field rating = RatingBar.class.getDeclaredField("rating");
        rating.setAccessible(true);
        assertEquals(5f, rating.getFloat(c.findViewById(R.id.ratingbar)), 0);   // the stars match the starting score
        assertEquals("5", ((TextView) c.findViewById(R.id.tvScore)).getText().toString());
        // Tapping the fourth star sets the score label to "4.0", while the starting score showed
        // as "5".
        OrderDetailActivityTest.tapStar(c.findViewById(R.id.ratingbar), 4);
        assertEquals("4.0", ((TextView) c.findViewById(R.id.tvScore)).getText().toString());
        ((EditText) c.findViewById(R.id.tvSummary)).setText("火箭真的飞起来了");
        ImageUploadHost host = c.findViewById(R.id.imgHost);
        host.AddItem("/sdcard/gone.jpg");                    // a file that is gone takes no cell
        assertEquals("本地图片不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1, host.getChildCount());
        // Three generated JPEGs of different sizes are picked at once. The returned URLs, in the
        // host's order, are compared later with the posted image list.
        List<String> urls = OrderDetailActivityTest.pickAndUpload(c, host, OrderDetailActivityTest.jpeg("a.jpg", 800, 600),
                OrderDetailActivityTest.jpeg("b.jpg", 300, 300), OrderDetailActivityTest.jpeg("c.jpg", 200, 400));
        assertEquals(View.INVISIBLE, host.getChildAt(3).getVisibility());   // the add button, at most three

        c.findViewById(R.id.btSure).performClick();
        TestSupport.waitFor("commented", c::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The new comment is expected first in the comment list of service a13, fetched straight
        // from the server.
        JSONObject posted = JSON.parseObject(OrderDetailActivityTest.get(server, "/My/ServiceComment?id=a13"))
                .getJSONObject("data").getJSONArray("Comments").getJSONObject(0);
        assertEquals("火箭真的飞起来了", posted.getString("Comment"));
        // The 4.0 the screen showed is stored as the whole number 4.
        assertEquals(4, posted.getIntValue("Score"));
        assertEquals(urls, posted.getJSONArray("Imgs").toJavaList(String.class));

        // a finished order can't be commented: the screen stays with the server's reason
        CommentOrderActivity done = open(1004);
        done.findViewById(R.id.btSure).performClick();
        // The refusal is a toast with the server's reason after the failure prefix. The screen
        // does not finish.
        TestSupport.waitFor("refused", () -> "评价失败：该订单不能评价".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!done.isFinishing());
    }
}
