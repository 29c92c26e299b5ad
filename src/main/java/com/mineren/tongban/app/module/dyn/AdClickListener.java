/*
 * Click handler for ad items: the clicked view's plain tag holds an AdActivity, whose URL and
 * title are handed to MFGT.smartGo.
 */
package com.mineren.tongban.app.module.dyn;

import android.app.Activity;
import android.view.View;

import com.mineren.tongban.bean.AdActivity;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.utils.CommonUtils;

public class AdClickListener implements View.OnClickListener {
    Activity context;

    public AdClickListener(Activity context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        // A tag of another type throws ClassCastException here; a missing tag leads to the error
        // toast instead.
        AdActivity model = (AdActivity) v.getTag();

        if (model != null) {
            MFGT.smartGo(context, model.getURL(), model.getTitle());
        } else {
            CommonUtils.showShortToast("错误的参数!");
        }

    }
}
