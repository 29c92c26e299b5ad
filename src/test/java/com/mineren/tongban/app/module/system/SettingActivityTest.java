/*
 * Exercises the settings screen with a StubServer per test: the version line, the profile row,
 * clearing the cache, dialing the service line, logging out, and the update check with its
 * download and install. The first test reaches SettingActivity from the profile tab of
 * MainActivity and hands its logout result back to MainActivity to check the app drops the user.
 * The second starts the screen alone and changes the installed versionCode in the shadow package
 * manager to steer the update check against the server's version.
 */
package com.mineren.tongban.app.module.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.mineren.tongban.R;
import com.mineren.tongban.TestSupport;
import com.mineren.tongban.app.module.account.LoginActivity;
import com.mineren.tongban.app.module.main.MainActivity;
import com.mineren.tongban.app.module.my.ProfileActivity;
import com.mineren.tongban.common.CacheHelper;
import com.mineren.tongban.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Clicks a settings row (ButterKnife ignores a click until the previous one has settled). */
    private static void click(Activity a, int id) {
        // Settling comes before the click, so an assert right after a click sees only its
        // immediate effects; anything asynchronous is awaited with waitFor.
        TestSupport.settle();
        a.findViewById(id).performClick();
    }

    @Test
    public void versionProfileCacheDialAndLogout() throws Exception {
        TestSupport.login("alice", "alice123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_profile).performClick();
        // The profile tab's fragment is found by its tag tab3; its name line fills once the user
        // data arrives.
        View my = main.getFragmentManager().findFragmentByTag("tab3").getView();
        TestSupport.waitFor("my page", () -> ((TextView) my.findViewById(R.id.tv_username)).getText().toString().equals("爱丽丝"));
        my.findViewById(R.id.llytSetting).performClick();
        // Settings is started for a result, which is later fed back to MainActivity.
        IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        SettingActivity setting = TestSupport.start(SettingActivity.class, open.intent);
        assertEquals("当前版本：1.0", ((TextView) setting.findViewById(R.id.tv_version)).getText().toString());

        click(setting, R.id.ll_profile);
        assertEquals(ProfileActivity.class.getName(), TestSupport.nextStarted(setting).getComponent().getClassName());
        // A file one directory deep under the cache root shows that clearing removes nested
        // content while the root itself survives.
        File cached = new File(CacheHelper.getHJYCacheDir(), "a/b.txt");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1});
        click(setting, R.id.ll_cache);
        assertEquals("清除缓存成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.getParentFile().exists());
        assertTrue(CacheHelper.getHJYCacheDir().exists());
        // The phone row opens the dialer with the number rather than placing the call.
        click(setting, R.id.llytTel);
        Intent dial = TestSupport.nextStarted(setting);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        click(setting, R.id.btn_exit);
        TestSupport.waitFor("logout", setting::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        // Logout blanks each of the four stored account keys to an empty string.
        for (String key : new String[]{"AccessToken", "UserID", "UserName", "UserInfo"}) {
            assertEquals("", PreferenceUtils.getString(setting, key));
        }
        // Handing the OK result to MainActivity switches it to the first tab, tab0.
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(setting).getResultIntent());
        assertTrue(main.getFragmentManager().findFragmentByTag("tab0").getView().isShown());
        // With no token, the profile tab now starts LoginActivity, and its page no longer shows
        // the old name.
        main.findViewById(R.id.tab_profile).performClick();
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
        // 我的 no longer shows the user who logged out
        View after = main.getFragmentManager().findFragmentByTag("tab3").getView();
        assertFalse(TestSupport.texts(after).contains("爱丽丝"));
    }

    @Test
    public void updateCheckNoneOrDownloadAndInstall() throws Exception {
        SettingActivity setting = TestSupport.start(SettingActivity.class, null);
        String pkg = setting.getPackageName();
        // the installed app as new as the server's version: nothing to update
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionCode = 2;
        click(setting, R.id.ll_update);
        TestSupport.waitFor("no update", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // No dialog of any kind opens when there is nothing to update.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Dropping versionCode to 1, below the server's 2, makes an update available; storage is
        // reported mounted for the download.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionCode = 1;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(setting, R.id.ll_update);
        TestSupport.waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("软件更新", ((TextView) notice.findViewById(R.id.dialog_title)).getText().toString());
        // dialog_button2 goes ahead with the update: the notice closes and a download dialog takes
        // its place.
        notice.findViewById(R.id.dialog_button2).performClick();
        assertFalse(notice.isShowing());
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download.isShowing());
        TestSupport.waitFor("install", () -> shadowOf(setting).peekNextStartedActivity() != null);
        Intent install = TestSupport.nextStarted(setting);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at the downloaded file, 16 × 1024 = 16384 bytes long.
        assertEquals(16 * 1024, new File(install.getData().getPath()).length());
        // The download dialog closes on its own after the install intent is sent.
        TestSupport.waitFor("download dialog closed", () -> !download.isShowing());
    }
}
