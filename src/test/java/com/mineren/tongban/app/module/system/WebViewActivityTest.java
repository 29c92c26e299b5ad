/*
 * Tests WebViewActivity, opened through MFGT from a plain host Activity created before each test,
 * with a StubServer running. A page URL with login=1 goes through the server's token check. With
 * no valid token the screen starts LoginActivity for a result and loads nothing until it returns,
 * then loads the URL with login=1 swapped for token=<token>. The second test drives the
 * WebViewClient callbacks for page finish, error and retry. It then calls each bridge method on
 * the JSInterface registered as androidObj and checks the screen it starts and its extras.
 */
package com.mineren.tongban.app.module.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.mineren.tongban.R;
import com.mineren.tongban.TestSupport;
import com.mineren.tongban.app.module.account.LoginActivity;
import com.mineren.tongban.app.module.app.ActivityListActivity;
import com.mineren.tongban.app.module.main.MainActivity;
import com.mineren.tongban.app.module.my.order.OrderNewActivity;
import com.mineren.tongban.common.JSInterface;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * login=1 marks a page that needs a token; the screen swaps it for token=... once it holds a
     * valid one.
     */
    private static final String PAGE = "http://api.kidsapp.example/My/Coupon?f=android&login=1";
    private StubServer server;
    private Activity host;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * MFGT only starts an intent from the host; the screen is then started from that intent.
     */
    private WebViewActivity open(String title, String url) {
        MFGT.gotoWebView(host, title, url);
        return TestSupport.start(WebViewActivity.class, TestSupport.nextStarted(host));
    }

    private static ShadowWebView web(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.mwebview));
    }

    private static String token() {
        return PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "AccessToken");
    }

    @Test
    public void titleAndTokenCheckLoadNowOrAfterLogin() {
        // No user: CheckToken answers invalid, login opens for 8232 and the page loads after it.
        WebViewActivity page = open("我的优惠券", PAGE);
        assertEquals("我的优惠券", ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_title).getVisibility());
        // The login start is awaited because it follows the token check's answer from the server.
        TestSupport.waitFor("login opened", () -> TestSupport.nextStarted(page) != null);
        ShadowActivity.IntentForResult login = lastForResult(page);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(8232, login.requestCode);
        // Nothing is loaded while the login is open.
        assertNull(web(page).getLastLoadedUrl());
        TestSupport.login("alice", "alice123");
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, null);
        // After an OK result the page loads with the stored token in place of login=1.
        assertEquals(PAGE.replace("login=1", "token=" + token()), web(page).getLastLoadedUrl());

        // Logged in: the token is valid and the page loads with it; an empty title hides the bar.
        WebViewActivity again = open("", PAGE);
        assertEquals(View.GONE, again.findViewById(R.id.layout_title).getVisibility());
        String expected = PAGE.replace("login=1", "token=" + token());
        TestSupport.waitFor("page with token", () -> expected.equals(web(again).getLastLoadedUrl()));
        // A valid token means no login screen is started.
        assertNull(shadowOf(again).getNextStartedActivity());

        // An activity page opened logged out asks for a login itself and reloads with the new token.
        PreferenceUtils.putString(host, "AccessToken", "");
        // With the token cleared just above, the activity detail page opens logged out.
        MFGT.gotoActivityDetail(host, "a01");
        WebViewActivity activity = TestSupport.start(WebViewActivity.class, TestSupport.nextStarted(host));
        ((JSInterface) web(activity).getJavascriptInterface("androidObj")).gotoLogin();
        // The page's own login call goes through the bridge; after login the reloaded URL ends
        // with &token= and the new token.
        login = lastForResult(activity);
        TestSupport.login("alice", "alice123");
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertTrue(web(activity).getLastLoadedUrl().endsWith("&token=" + token()));
    }

    @Test
    public void errorRetryReloadsAndBridgeOpensScreens() {
        String url = "http://api.kidsapp.example/home/About";
        WebViewActivity page = open("关于", url);
        ShadowWebView web = web(page);
        WebView view = page.findViewById(R.id.mwebview);
        assertEquals(url, web.getLastLoadedUrl());
        web.getWebViewClient().onPageFinished(view, url);
        // Once a page finishes, the screen runs setWebViewFlag() in it through a javascript: URL.
        assertEquals("javascript:setWebViewFlag()", web.getLastLoadedUrl());
        // An error callback shows a 重新加载 button over the page, and clicking it loads the same URL
        // again.
        web.getWebViewClient().onReceivedError(view, -2, "offline", url);
        View retry = findButton(page.getWindow().getDecorView(), "重新加载");
        assertTrue(retry.isShown());
        retry.performClick();
        assertEquals(url, web.getLastLoadedUrl());

        // Each bridge call below starts one screen, read back as the newest started intent.
        JSInterface js = (JSInterface) web.getJavascriptInterface("androidObj");
        js.gotoActivityList("c1", "s11", "亲子");
        Intent list = TestSupport.nextStarted(page);
        assertEquals(ActivityListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("c1", list.getStringExtra("categoryID"));
        assertEquals("s11", list.getStringExtra("subCategoryID"));
        assertEquals("亲子", list.getStringExtra("categoryName"));
        js.gotoOrderNew("{\"ActivityID\":\"a01\",\"ActivityStandardID\":\"a01-2\",\"ActivityCount\":1}");
        Intent order = TestSupport.nextStarted(page);
        assertEquals(OrderNewActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("a01", order.getStringExtra("activityID"));
        assertEquals("a01-2", order.getStringExtra("standardID"));
        // gotoLogin starts a login for a result with 8232, the same code the token check uses.
        js.gotoLogin();
        assertEquals(8232, lastForResult(page).requestCode);
        js.gotoCommon("http://api.kidsapp.example/home/Help");
        Intent common = TestSupport.nextStarted(page);
        assertEquals(CommonActivity.class.getName(), common.getComponent().getClassName());
        assertEquals("http://api.kidsapp.example/home/Help", common.getStringExtra("URL"));
        // gotoOrderComfirm opens a web page whose URL carries the order ID in its /home/order/
        // path.
        js.gotoOrderComfirm("1001");
        assertTrue(TestSupport.nextStarted(page).getStringExtra("URL").contains("/home/order/1001?"));
        js.gotoMainActivity();
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(page).getComponent().getClassName());
        // The bridge's finish closes the hosting screen.
        js.finish();
        assertTrue(page.isFinishing());
    }

    /** The newest start (request code -1 for a plain start), forgetting older ones. */
    static ShadowActivity.IntentForResult lastForResult(Activity a) {
        // The first pop is kept and the loop drains the rest, so a later call sees only starts
        // made after this one.
        ShadowActivity.IntentForResult newest = shadowOf(a).getNextStartedActivityForResult();
        while (shadowOf(a).getNextStartedActivityForResult() != null) {
            // older starts
        }
        return newest;
    }

    /** The shown Button with the text under root, or null. */
    static View findButton(View root, String text) {
        // The search is depth-first in child order: the first matching Button wins, and its text
        // must match exactly.
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findButton(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
