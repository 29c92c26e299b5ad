/*
 * Logs in through TestSupport, opens MainActivity on its profile tab, and checks the tab's name,
 * badges and avatar and where each entry leads. The field tab holds the profile fragment's view
 * (tag tab3), and every lookup goes through it. Afterwards the test points the ApiServer
 * preference at a server that is already stopped, calls AppConfig init, and switches tabs away and
 * back. The page must be hidden during the reload and shown again once the reload fails.
 */
package com.mineren.tongban.app.module.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mineren.tongban.R;
import com.mineren.tongban.TestSupport;
import com.mineren.tongban.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest {

    private StubServer server;
    private MainActivity main;
    private View tab;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login("alice", "alice123");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_profile).performClick();
        tab = main.getFragmentManager().findFragmentByTag("tab3").getView();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String text(int id) {
        TextView v = tab.findViewById(id);
        // A view that is not visible reads as -, so a hidden count fails the equality with its
        // expected text.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "-";
    }

    @Test
    public void showsNameAvatarCountsAndEachEntryOpensItsScreen() {
        TestSupport.waitFor("my page", () -> text(R.id.tv_username).equals("爱丽丝"));
        assertEquals(Arrays.asList("2张优惠券", "新", "2", "3", "3", "1"), Arrays.asList(text(R.id.tv_coupon),
                text(R.id.tvUnReadNumber), text(R.id.tvWaitPayCount), text(R.id.tvWaitUseCount),
                text(R.id.tvWaitCommentCount), text(R.id.tvPayBackCount)));
        ImageView avatar = tab.findViewById(R.id.civ_user_avatar);
        // The wait requires a bitmap 160 pixels wide, not just any drawable.
        TestSupport.waitFor("avatar", () -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 160);

        String token = PreferenceUtils.getString(main, "AccessToken");
        // The order of these ids matches the expected list below, one for one.
        int[] ids = {R.id.civ_user_avatar, R.id.img_qrcode, R.id.rlytMessage, R.id.ll_coupon, R.id.llyt_adddress,
                R.id.llyt_friendadddress, R.id.ll_fav, R.id.re_orders, R.id.rlytWaitPay, R.id.rlytWaitUse,
                R.id.rlytWaitComment, R.id.rlytFinished, R.id.rlytPayBack, R.id.ll_advice, R.id.img_setting,
                R.id.llytSetting};
        List<String> opened = new ArrayList<>();
        for (int id : ids) {
            tab.findViewById(id).performClick();
            // Idles the main looper after each click so that the started activity is recorded
            // before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
            Intent i = next.intent;
            // Each line holds the short class name without its package, the request code, and then
            // either the status extra or the web title and URL when they are present. The 9 is
            // only a default, and hasExtra already rules it out.
            opened.add(i.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + next.requestCode
                    + (i.hasExtra("status") ? " " + i.getIntExtra("status", 9) : "")
                    + (i.hasExtra("URL") ? " " + i.getStringExtra("WebTitle") + " " + i.getStringExtra("URL") : ""));
        }
        String web = "WebViewActivity -1 ";
        String host = "http://api.kidsapp.example/";
        String login = "?f=android&token=" + token;
        // The orders row and the four order-state rows open OrderListActivity with status -1 to 4
        // in turn. Both settings entries use request code 8230.
        assertEquals(Arrays.asList("ProfileActivity -1", "CaptureActivity -1", "MessageListActivity 8201",
                web + "我的优惠券 " + host + "My/Coupon" + login, web + "我的地址 " + host + "my/address" + login,
                web + "朋友地址 " + host + "my/friend" + login, "FavActivity -1",
                "OrderListActivity -1 -1", "OrderListActivity -1 0", "OrderListActivity -1 1", "OrderListActivity -1 2",
                "OrderListActivity -1 3", "OrderListActivity -1 4", web + "关于我们 " + host + "home/About",
                "SettingActivity 8230", "SettingActivity 8230"), opened);

        // a reload that fails still shows the page
        StubServer gone = StubServer.start();
        // Takes the base URL of a server that is stopped straight after, so requests sent to it
        // cannot be answered.
        PreferenceUtils.putString(main, "ApiServer", gone.baseUrl());
        gone.stop();
        // Called after the preference is written and before the tab reload that is meant to fail.
        com.mineren.tongban.config.AppConfig.ins().init();
        main.findViewById(R.id.tab_home).performClick();
        main.findViewById(R.id.tab_profile).performClick();
        View page = tab.findViewById(R.id.svScroll);
        // Right after the switch the page is INVISIBLE while the reload is pending.
        assertEquals(View.INVISIBLE, page.getVisibility());
        TestSupport.waitFor("page after the failure", () -> page.getVisibility() == View.VISIBLE);
    }
}
