/*
 * Checks the profile screen against the test server, with a user logged in before each test. One
 * test opens the profile from the My tab and edits the nickname and the user name through their
 * edit screens. Each edit includes a refused value, and after Back the My tab must show the new
 * nickname. The other test grants the camera permission, answers the picker with a generated PNG
 * and runs the crop screen. It then waits until the stored user photo is a server upload whose
 * bytes equal the cropped file.
 */
package com.mineren.tongban.app.module.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mineren.tongban.R;
import com.mineren.tongban.TestSupport;
import com.mineren.tongban.app.module.main.MainActivity;
import com.mineren.tongban.bean.UserInfo;
import com.mineren.tongban.utils.PreferenceUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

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
     * Parses the UserInfo JSON stored in preferences and returns its photo. String.valueOf turns a
     * missing photo into the text "null", so the startsWith checks on it fail instead of throwing.
     */
    private static String photo(Activity a) {
        return String.valueOf(JSON.parseObject(PreferenceUtils.getString(a, "UserInfo"), UserInfo.class).getPersonPhoto());
    }

    /**
     * Opens the edit screen from the row, saves each value in turn, hands the result back and gives the
     * value the screen showed first; each value before the last must be refused.
     */
    private static String edit(ProfileActivity profile, int row, Class<? extends UpdateFieldActivity> type,
                               String... values) {
        // Lets pending work from the previous step finish before the row is clicked.
        TestSupport.settle();
        profile.findViewById(row).performClick();
        IntentForResult open = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(type.getName(), open.intent.getComponent().getClassName());
        // Both field edits, nickname and user name, open their screen with request code 8196.
        assertEquals(8196, open.requestCode);
        // The edit screen is built from the intent the profile started, so it gets the same extras
        // the app passes.
        UpdateFieldActivity edit = Robolectric.buildActivity(type, open.intent).setup().get();
        EditText value = edit.findViewById(R.id.et_value);
        // Read before any typing, this is the current value the profile passed to the edit screen.
        String shown = value.getText().toString();
        // Each value is typed and saved in order, with a settle after each save. Only the last
        // save is proven here, by the screen finishing with RESULT_OK. Callers check the earlier
        // refusals through the latest toast.
        for (String v : values) {
            value.setText(v);
            edit.findViewById(R.id.btn_save).performClick();
            TestSupport.settle();
        }
        TestSupport.waitFor("saved", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The result is handed to the profile, since Robolectric does not forward it. The profile
        // then shows the saved value, as the checks after each call show.
        shadowOf(profile).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        return shown;
    }

    @Test
    public void showsUserEditsNamesAndMyReloadsOnBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_profile).performClick();
        View my = main.getFragmentManager().findFragmentByTag("tab3").getView();
        TextView myName = my.findViewById(R.id.tv_username);
        TestSupport.waitFor("my page", () -> myName.getText().toString().equals("爱丽丝"));
        my.findViewById(R.id.civ_user_avatar).performClick();
        ProfileActivity profile = TestSupport.start(ProfileActivity.class, TestSupport.nextStarted(main));
        TestSupport.waitFor("profile", () -> TestSupport.text(profile, R.id.tv_nickname).equals("爱丽丝"));
        assertEquals("alice", TestSupport.text(profile, R.id.tv_userName));

        // An empty nickname is refused with a toast before the second value saves. The helper
        // returns the nickname the edit screen showed at first.
        assertEquals("爱丽丝", edit(profile, R.id.re_nickname, UpdateNickNameActivity.class, "", "小爱"));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertEquals("小爱", TestSupport.text(profile, R.id.tv_nickname));
        // The first user name is refused as already in use, which the toast below shows, and the
        // second is saved.
        assertEquals("alice", edit(profile, R.id.re_userName, UpdateUserNameActivity.class, "bob", "alice2"));
        assertEquals("用户名已被使用", ShadowToast.getTextOfLatestToast());
        assertEquals("alice2", TestSupport.text(profile, R.id.tv_userName));

        TestSupport.settle();
        // Going back from the profile makes the My tab load the user again, so its name label
        // changes to the edited nickname.
        profile.findViewById(R.id.img_back).performClick();
        TestSupport.waitFor("我的 reloaded", () -> myName.getText().toString().equals("小爱"));
    }

    @Test
    public void avatarPickCropUploadAndSave() throws Exception {
        ProfileActivity profile = TestSupport.start(ProfileActivity.class, null);
        TestSupport.waitFor("profile", () -> TestSupport.text(profile, R.id.tv_nickname).equals("爱丽丝"));
        profile.findViewById(R.id.re_user_avatar).performClick();
        // Without the camera permission, the first avatar tap shows a toast and requests the
        // permission with request code 4.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("没有赋予Camera权限"));
        assertEquals(4, shadowOf(profile).getLastRequestedPermission().requestCode);
        // The grant is delivered by calling the callback directly. After that the same tap opens
        // the picker with request code 8198.
        profile.onRequestPermissionsResult(4, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        TestSupport.settle();
        profile.findViewById(R.id.re_user_avatar).performClick();
        IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(8198, pick.requestCode);

        // A real 300 by 200 PNG in the app's external files dir, so the crop screen has an image
        // it can decode.
        File picked = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "pick.png");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picked);
        // The picker answers with a list of paths under the extra "select_result", here holding
        // one path.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(picked.getPath()))));
        IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(8200, crop.requestCode);
        // Built with setup from the profile's crop intent, the crop activity sets RESULT_OK and an
        // output URI, which UCrop.getOutput reads back.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        File cropped = new File(UCrop.getOutput(shadowOf(cropper).getResultIntent()).getPath());
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        // The stored photo changes to a URL under the server's /uploads/ path once the upload and
        // the profile save have both finished.
        TestSupport.waitFor("photo saved", () -> photo(profile).startsWith(server.baseUrl() + "/uploads/"));
        String photo = photo(profile);
        // Downloading the stored URL and comparing bytes shows the server kept the cropped file
        // byte for byte.
        try (InputStream in = new URL(photo).openStream()) {
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), in.readAllBytes());
        }
    }
}
