/*
 * Base for screens that edit one profile field. A subclass passes a display label and a field
 * name, and supplies getValue and setValue for that field of Profile. initView parses the incoming
 * "profile" JSON and pre-fills the input. save() posts the trimmed value under the field name to
 * an address built from it. On success it writes the value into the profile and returns it as JSON
 * with RESULT_OK; the back arrow leaves without setting a result.
 */
package com.mineren.tongban.app.module.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.mineren.tongban.R;
import com.mineren.tongban.app.base.BaseActivity;
import com.mineren.tongban.bean.My.Profile;
import com.mineren.tongban.common.BaseJsonRes;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.utils.CommonUtils;
import com.mineren.tongban.utils.L;
import com.mineren.tongban.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改个人资料的一项：读入 "profile"（JSON，可为 "null"），提交 /My/Update + field，
 * 成功后以 RESULT_OK 返回修改后的 "profile"
 */
public abstract class UpdateFieldActivity extends BaseActivity {

    /** 显示名（昵称、用户名） */
    private final String label;
    /** 接口名与参数名（NickName、UserName） */
    private final String field;

    /**
     * Null when the "profile" extra parses to null, as for "null". In that case save() builds a
     * new Profile on success.
     */
    private Profile profile;
    private EditText etValue;

    /**
     * Subclasses call this from their public no-argument constructors, which is how the system
     * creates activities.
     */
    protected UpdateFieldActivity(String label, String field) {
        this.label = label;
        this.field = field;
    }

    protected abstract String getValue(Profile profile);

    protected abstract void setValue(Profile profile, String value);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update_field);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.txt_title)).setText("修改" + label);
        etValue = (EditText) findViewById(R.id.et_value);
        // When the profile is null, the input starts empty.
        profile = JSON.parseObject(getIntent().getStringExtra("profile"), Profile.class);
        if (profile != null) {
            etValue.setText(getValue(profile));
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MFGT.finish(UpdateFieldActivity.this);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * 提交修改
     */
    private void save() {
        // The value is trimmed, so input made only of spaces counts as empty and is rejected.
        final String value = etValue.getText().toString().trim();
        if (StringUtils.isEmpty(value)) {
            CommonUtils.showShortToast("请输入" + label);
            return;
        }
        RequestParams params = new RequestParams();
        params.put(field, value);
        showLoading();
        // The address and the parameter both use field. For example, "NickName" posts
        // NickName=value to the address ending in UpdateNickName.
        netClient.post("http://api.family-app.example/My/Update" + field, params, new BaseJsonRes(context) {
            @Override
            public void onMySuccess(String data) {
                hidLoading();
                // With no incoming profile, the returned one has only this field set.
                if (profile == null) {
                    profile = new Profile();
                }
                // Only the local copy changes; the caller gets the new value through the "profile"
                // extra.
                setValue(profile, value);
                Intent intent = new Intent();
                intent.putExtra("profile", JSON.toJSONString(profile));
                setResult(RESULT_OK, intent);
                MFGT.finish(UpdateFieldActivity.this);
            }

            @Override
            public void onMyFailure(int code, String msg) {
                // On failure the screen stays open with the input unchanged, so the user can try
                // again.
                L.e(msg);
                hidLoading();
                CommonUtils.showShortToast(msg);
            }
        });
    }
}
