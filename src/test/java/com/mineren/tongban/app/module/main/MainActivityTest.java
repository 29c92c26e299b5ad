/*
 * Checks MainActivity's tab switching and the login gate on the profile tab. The first test sees
 * the home fragment (tag tab0) shown at start and waits for its blocks. It then shows the find and
 * custom fragments in turn while home is hidden. The second test taps the profile tab without
 * logging in, expects LoginActivity to start, and feeds back a cancelled result, after which home
 * must be shown again.
 */
package com.mineren.tongban.app.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mineren.tongban.R;
import com.mineren.tongban.TestSupport;
import com.mineren.tongban.app.module.account.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void opensOnHomeAndSwitchesTabs() {
        assertEquals("首页", ((TextView) main.findViewById(R.id.tab_home)).getText().toString());
        // The home view is kept so the test can later confirm it is hidden after the switch.
        View home = main.getFragmentManager().findFragmentByTag("tab0").getView();
        assertTrue(home.isShown());
        TestSupport.waitFor("home blocks", () -> ((android.view.ViewGroup) main.findViewById(R.id.llytCategoryAds)).getChildCount() == 4);

        main.findViewById(R.id.tab_find).performClick();
        assertTrue(main.getFragmentManager().findFragmentByTag("tab1").getView().isShown());
        assertTrue(!home.isShown());
        main.findViewById(R.id.tab_custom).performClick();
        assertTrue(main.getFragmentManager().findFragmentByTag("tab2").getView().isShown());
    }

    @Test
    public void profileTabWithoutLoginOpensLoginAndCancelGoesHome() {
        main.findViewById(R.id.tab_profile).performClick();
        Intent login = TestSupport.nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Delivers RESULT_CANCELED for the login intent directly, as if the login screen had been
        // closed without logging in.
        org.robolectric.Shadows.shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(main.getFragmentManager().findFragmentByTag("tab0").getView().isShown());
    }
}
