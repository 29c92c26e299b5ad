/*
 * Reads the "id" string extra from the launching Intent into id, logs it under the kr_debug tag
 * and shows a short toast when it is empty; onCreate only sets the layout, and initData and
 * setListener have empty bodies.
 */
package com.mineren.tongban.app.module.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.mineren.tongban.R;
import com.mineren.tongban.app.base.BaseActivity;
import com.mineren.tongban.utils.CommonUtils;
import com.mineren.tongban.utils.StringUtils;

/**
 * 功能描述：
 *          活动详情
 */
public class ActivityDetailsActivity extends BaseActivity {

    String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_details);
    }

    @Override
    protected void initView() {
        //获取Intent传递过来的值

        Intent intent=getIntent();
        // getStringExtra gives null when no "id" extra was put, replacing the "" default.
        id=intent.getStringExtra("id");
        Log.d("kr_debug","Id:"+id);
        if(StringUtils.isEmpty(id)){
            CommonUtils.showShortToast("没有传递参数过来！");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }
}
