package com.mineren.tongban.app.base;

import android.os.Bundle;

import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.utils.PreferenceUtils;
import com.mineren.tongban.utils.StringUtils;

/**
 * A screen that needs a logged-in user. With a stored token it gets doHandler(8226) right after
 * onCreate; without one it opens the login screen with request 8193, and the subclass turns that
 * result into 8226 (load) or 8227 (close) itself.
 */
public abstract class BaseAuthActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!StringUtils.isEmpty(PreferenceUtils.getString(this, "AccessToken"))) {
            doHandler(8226);
        } else {
            MFGT.gotoLogin(this, 8193);
        }
    }

    /** 8226: logged in, (re)load; 8227: not logged in, close. */
    protected abstract void doHandler(int eventTag);
}
