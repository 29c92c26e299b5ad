/*
 * Drives the login screen through its checks in a fixed order: a click with both fields empty,
 * then with only a user name, then with a wrong password, then with the right one. Each toast is
 * read from ShadowToast right after its click, so the order of the steps decides which message is
 * checked. A refused login must leave the activity open with no token stored. A good login must
 * finish with RESULT_OK and write the user JSON as well as separate token, ID and name
 * preferences.
 */
package com.mineren.tongban.app.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mineren.tongban.R;
import com.mineren.tongban.TestSupport;
import com.mineren.tongban.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        // A fresh server is started for each test and stopped in tearDown.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void refusesEmptyAndWrongInputAndStoresTheUser() {
        Context app = RuntimeEnvironment.getApplication();
        LoginActivity login = TestSupport.start(LoginActivity.class, null);
        EditText user = login.findViewById(R.id.et_username);
        EditText pass = login.findViewById(R.id.et_password);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        user.setText("alice");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        pass.setText("bob123");
        login.findViewById(R.id.btn_login).performClick();
        // The answer to the wrong password arrives asynchronously, so the test polls until the
        // refusal toast shows instead of asserting at once.
        TestSupport.waitFor("refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // An empty string here means the refused attempt saved no token.
        assertEquals("", PreferenceUtils.getString(app, "AccessToken"));

        pass.setText("alice123");
        login.findViewById(R.id.btn_login).performClick();
        // Success is seen only through the activity finishing after the server answers.
        TestSupport.waitFor("login", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        JSONObject info = JSON.parseObject(PreferenceUtils.getString(app, "UserInfo"));
        assertEquals("爱丽丝", info.getString("NickName"));
        assertTrue(info.getString("AccessToken").length() > 0);
        // The token inside the stored user JSON must equal the standalone AccessToken preference.
        assertEquals(info.getString("AccessToken"), PreferenceUtils.getString(app, "AccessToken"));
        assertEquals("u1", PreferenceUtils.getString(app, "UserID"));
        assertEquals("alice", PreferenceUtils.getString(app, "UserName"));
    }
}
