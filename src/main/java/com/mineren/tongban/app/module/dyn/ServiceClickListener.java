/*
 * Click listener that keeps the Activity it is given; its onClick takes no action on the clicked
 * view.
 */
package com.mineren.tongban.app.module.dyn;

import android.app.Activity;
import android.view.View;

public class ServiceClickListener implements View.OnClickListener {
    Activity context;

    public ServiceClickListener(Activity context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
    }
}
