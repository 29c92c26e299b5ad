/*
 * Signs the user in. initView finds the two inputs and setListener wires the back arrow and the
 * login button. login() checks the input, posts it and, on success, stores the returned user in
 * preferences and finishes with RESULT_OK. Every exit from the screen sets a result first, so
 * whichever screen opened it can tell a login from a cancel.
 */
package com.mineren.tongban.app.module.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.mineren.tongban.R;
import com.mineren.tongban.app.base.BaseActivity;
import com.mineren.tongban.bean.UserInfo;
import com.mineren.tongban.common.BaseJsonRes;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.utils.CommonUtils;
import com.mineren.tongban.utils.L;
import com.mineren.tongban.utils.PreferenceUtils;
import com.mineren.tongban.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录：成功后保存用户并返回 RESULT_OK，返回键或标题栏返回为 RESULT_CANCELED
 */
public class LoginActivity extends BaseActivity {

    private EditText etUserName;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before super.onCreate, because BaseActivity.onCreate binds views
        // and calls initView, which looks up views in this layout.
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics: each onResume call to the analytics agent is paired with the onPause
        // call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.txt_title)).setText("登录");
        etUserName = (EditText) findViewById(R.id.et_username);
        etPassword = (EditText) findViewById(R.id.et_password);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar arrow goes through onBackPressed, so it returns the same
                // RESULT_CANCELED as the hardware back key.
                onBackPressed();
            }
        });
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An explicit cancel tells the opener that no login happened, so it can close or switch
        // away instead of loading user data.
        setResult(RESULT_CANCELED);
        MFGT.finish(this);
    }

    /**
     * 登录：用户名、密码都不能为空
     */
    private void login() {
        // The user name is trimmed but the password is sent as typed, so leading or trailing
        // spaces count as part of the password.
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (StringUtils.isEmpty(userName)) {
            CommonUtils.showShortToast("请输入用户名");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            CommonUtils.showShortToast("请输入密码");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("UserName", userName);
        params.put("Password", password);
        // The loading dialog stays up until one of the two callbacks below calls hidLoading.
        showLoading();
        netClient.post("http://api.service.example/auth/Login", params, new BaseJsonRes(context) {
            @Override
            public void onMySuccess(String data) {
                hidLoading();
                UserInfo user = JSON.parseObject(data, UserInfo.class);
                // A non-empty "AccessToken" is what BaseAuthActivity treats as logged in. The
                // whole response JSON is also kept under "UserInfo" beside the three single
                // values.
                PreferenceUtils.putString(context, "AccessToken", user.getAccessToken());
                PreferenceUtils.putString(context, "UserID", user.getUserID());
                PreferenceUtils.putString(context, "UserName", user.getUserName());
                PreferenceUtils.putString(context, "UserInfo", data);
                setResult(RESULT_OK);
                MFGT.finish(LoginActivity.this);
            }

            @Override
            public void onMyFailure(int code, String msg) {
                // On failure the screen stays open so the user can retry. The server's message is
                // both logged and shown.
                L.e(msg);
                hidLoading();
                CommonUtils.showShortToast(msg);
            }
        });
    }
}
