/*
 * Click handler for user entries: opens UserDetailsActivity through MFGT.gotoDetail with the text
 * of the clicked view's tag, so every bound view needs a non-null tag.
 */
package com.mineren.tongban.app.module.dyn;

import android.app.Activity;
import android.view.View;

import com.mineren.tongban.app.module.app.UserDetailsActivity;
import com.mineren.tongban.common.MFGT;

public class UserClickListener implements View.OnClickListener {
    Activity context;

    public UserClickListener(Activity context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        MFGT.gotoDetail(context, UserDetailsActivity.class, v.getTag().toString());

    }
}
