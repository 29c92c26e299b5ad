/*
 * Checks the common web page screen opened through MFGT.gotoCommon and the app's receiver for a
 * refresh broadcast. The first test loads the page in a Robolectric WebView, feeds a title through
 * the chrome client and checks the title bar and back button. The second finds AppRegister among
 * the receivers for the action and delivers the broadcast.
 */
package com.mineren.tongban.app.module.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.mineren.tongban.AppRegister;
import com.mineren.tongban.R;
import com.mineren.tongban.TestSupport;
import com.mineren.tongban.common.MFGT;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CommonActivityTest {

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
    public void gotoCommonLoadsItsUrlAndTitlesThePage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // gotoCommon only starts an intent; the test starts CommonActivity from it by hand.
        MFGT.gotoCommon(host, "http://api.kidsapp.example/home/Help");
        CommonActivity page = TestSupport.start(CommonActivity.class, TestSupport.nextStarted(host));
        WebView view = page.findViewById(R.id.mwebview);
        ShadowWebView web = shadowOf(view);
        assertEquals("http://api.kidsapp.example/home/Help", web.getLastLoadedUrl());
        // The page title reaches txt_title only through onReceivedTitle, which the test calls
        // itself since no page really loads.
        web.getWebChromeClient().onReceivedTitle(view, "帮助中心");
        assertEquals("帮助中心", ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
        page.findViewById(R.id.img_back).performClick();
        assertTrue(page.isFinishing());
    }

    /** WeChat's refresh broadcast reaches AppRegister (its registerApp has no visible effect here). */
    @Test
    public void weChatRefreshBroadcastReachesAppRegister() {
        Application app = RuntimeEnvironment.getApplication();
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        assertTrue(shadowOf(app).getReceiversForIntent(refresh).stream().anyMatch(r -> r instanceof AppRegister));
        app.sendBroadcast(refresh);
        // Idling delivers the broadcast; the test passes as long as handling it throws nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
