/*
 * Click handler for activity entries: reads the id stored under the R.id.ID tag of the clicked
 * view and passes it with the host Activity to MFGT.gotoActivityDetail.
 */
package com.mineren.tongban.app.module.dyn;

import android.app.Activity;
import android.view.View;

import com.mineren.tongban.R;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.utils.PreferenceUtils;

public class ActivityClickListener implements View.OnClickListener {
    Activity context;

    public ActivityClickListener(Activity context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        // The view must carry a tag under R.id.ID; without one, toString() throws a
        // NullPointerException.
        String id = v.getTag(R.id.ID).toString();
        String url = "http://api.kidsapp.example/home/Activity?f=android&id=" + id + "&token=" + PreferenceUtils.getString(context, "AccessToken");
        MFGT.gotoActivityDetail(context, id);

    }
}
