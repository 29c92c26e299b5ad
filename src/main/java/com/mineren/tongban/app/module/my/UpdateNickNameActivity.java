/*
 * Edits the nick name: label "昵称", field "NickName", read and written through Profile's nick name
 * property.
 */
package com.mineren.tongban.app.module.my;

import com.mineren.tongban.bean.My.Profile;

/**
 * 修改昵称
 */
public class UpdateNickNameActivity extends UpdateFieldActivity {

    public UpdateNickNameActivity() {
        super("昵称", "NickName");
    }

    @Override
    protected String getValue(Profile profile) {
        return profile.getNickName();
    }

    @Override
    protected void setValue(Profile profile, String value) {
        profile.setNickName(value);
    }
}
