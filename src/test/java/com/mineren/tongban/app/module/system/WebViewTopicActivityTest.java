/*
 * Tests the topic detail screen against a stub server that is started before each test and stopped
 * after it. The screen is opened through MFGT.gotoTopicDetail from a bare host activity, and the
 * test checks its title and the URL it loads. Two taps on the favourite icon should flip the
 * server-side favourite, which shows in the toast and the icon, and the share icon should open a
 * chooser. Last, a screen opened while logged out should send the token obtained by a later login.
 */
package com.mineren.tongban.app.module.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mineren.tongban.R;
import com.mineren.tongban.TestSupport;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebViewTopicActivityTest {

    /**
     * Each test gets a fresh stub server, and tearDown stops it so the next setUp can start
     * another.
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

    private static int icon(ImageView v) {
        // Gives the drawable resource the icon was created from, so the test can compare icons
        // against R.drawable ids instead of pixels.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsFavouriteStateTogglesItAndShares() {
        // Logging in first gives the page a token, which the loaded URL is expected to carry after
        // the topic id.
        TestSupport.login("alice", "alice123");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MFGT.gotoTopicDetail(host, "t01", "周末去哪儿,带娃", "亲子出游", "http://img.example/t01.png", "话题详情");
        // The intent built by gotoTopicDetail is taken from the host and started as the real
        // screen.
        WebViewTopicActivity page = TestSupport.start(WebViewTopicActivity.class, TestSupport.nextStarted(host));
        assertEquals("话题详情", ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
        assertTrue(shadowOf((WebView) page.findViewById(R.id.mwebview)).getLastLoadedUrl().contains("id=t01&token="));

        // t01 is alice's favourite: CheckFav shows it, each tap toggles it on the server.
        ImageView fav = page.findViewById(R.id.img_right1);
        // The icon is checked only after the tag reaches "1", because the favourite state arrives
        // asynchronously from the server.
        TestSupport.waitFor("favourite state", () -> "1".equals(fav.getTag()));
        assertEquals(R.drawable.ic_find_faved, icon(fav));
        // Since t01 starts as a favourite, the first tap removes it and the second adds it back.
        fav.performClick();
        TestSupport.waitFor("removed", () -> "取消收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_find_fav, icon(fav));
        fav.performClick();
        TestSupport.waitFor("added", () -> "添加收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_find_faved, icon(fav));

        page.findViewById(R.id.img_right).performClick();
        Intent chooser = TestSupport.nextStarted(page);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected subject has a full-width comma, though the title passed to gotoTopicDetail
        // above has an ASCII comma.
        assertEquals("周末去哪儿，带娃", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the summary, a newline and the public topic link, which carries only
        // the id and not the token in the loaded URL.
        assertEquals("亲子出游\nhttp://api.kidsapp.example/home/Topic?id=t01", send.getStringExtra(Intent.EXTRA_TEXT));

        // opened logged out, the favourite tap after a login goes with the new token
        PreferenceUtils.putString(host, "AccessToken", "");
        MFGT.gotoTopicDetail(host, "t01", "周末去哪儿", "亲子出游", "", "话题详情");
        WebViewTopicActivity later = TestSupport.start(WebViewTopicActivity.class, TestSupport.nextStarted(host));
        TestSupport.login("alice", "alice123");
        // After the two taps above, t01 is a favourite again on the server, so this tap is
        // expected to remove it, and that only succeeds with the token from the new login.
        later.findViewById(R.id.img_right1).performClick();
        TestSupport.waitFor("removed with the new token", () -> "取消收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
