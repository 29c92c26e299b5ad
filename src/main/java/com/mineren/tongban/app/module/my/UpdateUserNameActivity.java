/*
 * Edits the user name: label "用户名", field "UserName", read and written through Profile's user name
 * property.
 */
package com.mineren.tongban.app.module.my;

import com.mineren.tongban.bean.My.Profile;

/**
 * 修改用户名
 */
public class UpdateUserNameActivity extends UpdateFieldActivity {

    public UpdateUserNameActivity() {
        super("用户名", "UserName");
    }

    @Override
    protected String getValue(Profile profile) {
        return profile.getUserName();
    }

    @Override
    protected void setValue(Profile profile, String value) {
        profile.setUserName(value);
    }
}
