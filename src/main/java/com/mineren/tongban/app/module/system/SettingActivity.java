/*
 * Shows the settings screen and handles its entries: going back, opening the profile screen,
 * clearing the cache directory, checking for an update, dialling support and logging out. initView
 * and initData fill the title and the version label. Every click arrives in one onClick that
 * switches on the view id. Logout posts to the server and, only on success, removes the stored
 * user keys and finishes with RESULT_OK; the back arrow finishes with RESULT_CANCELED instead.
 */
package com.mineren.tongban.app.module.system;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mineren.tongban.R;
import com.mineren.tongban.app.base.BaseActivity;
import com.mineren.tongban.common.BaseJsonRes;
import com.mineren.tongban.common.CacheHelper;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.utils.CommonUtils;
import com.mineren.tongban.utils.L;
import com.mineren.tongban.utils.PreferenceUtils;
import com.mineren.tongban.utils.UpdateUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

/**
 * 系统设置
 */
public class SettingActivity extends BaseActivity {

    @Bind(R.id.img_back)
    ImageView img_back;
    @Bind(R.id.txt_title)
    TextView txt_title;

    @Bind(R.id.tv_version)
    TextView tv_version;

    private final String TAG= SettingActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume here and onPause below are paired, so the analytics session
        // covers the time this screen is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        img_back.setVisibility(View.VISIBLE);
        txt_title.setText(getString(R.string.profile_txt_setting));
    }

    @Override
    protected void initData() {
        tv_version.setText("当前版本："+CommonUtils.getVersionName(context));
    }

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.img_back,
            R.id.ll_profile,
            R.id.ll_cache,
            R.id.ll_update,
            R.id.llytTel,
            R.id.btn_exit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                Intent data = new Intent();
                // RESULT_CANCELED lets the caller tell a plain back from a logout, which finishes
                // with RESULT_OK.
                setResult(RESULT_CANCELED, data);
                finish();
                break;
            case R.id.ll_profile://个人设置
                MFGT.gotoProfileActivity(this);;
                break;
            case R.id.ll_cache://清除缓存
                try {
                    // The false argument is passed straight to deleteCacheDirFile. An IOException
                    // shows its own message as a toast in place of the success text.
                    CacheHelper.deleteCacheDirFile(CacheHelper.getHJYCacheDir(), false);
                    CommonUtils.showShortToast("清除缓存成功！");
                } catch (IOException e) {
                    CommonUtils.showShortToast(e.getMessage());
                }
                break;
            case R.id.ll_update://版本更新
                // A new UpdateUtils is built on each tap with this screen's context and network
                // client.
                new UpdateUtils(context,netClient).checkUpdate(true);
                break;
            case R.id.llytTel://客服
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intentTel = new Intent(Intent.ACTION_DIAL);
                Uri data_tel = Uri.parse("tel:4000000000");
                intentTel.setData(data_tel);
                startActivity(intentTel);
                break;
            case R.id.btn_exit://退出登录
                Logout();
                break;
        }

    }

    /**
     * 退出登录
     */
    private void Logout() {
        final String url= "http://api.service.example/auth/Logoff";
        // The post carries no parameters. The local session is cleared only in onMySuccess, so a
        // failed request leaves the user logged in on the device and only logs the error.
        netClient.post(url, null, new BaseJsonRes(context) {
            @Override
            public void onMySuccess(String result) {
                // All four keys, including the access token, are removed before finishing, so
                // later screens read no leftover session.
                PreferenceUtils.removeItem(SettingActivity.this.context,"UserInfo");
                PreferenceUtils.removeItem(SettingActivity.this.context,"UserID");
                PreferenceUtils.removeItem(SettingActivity.this.context,"UserName");
                PreferenceUtils.removeItem(SettingActivity.this.context,"AccessToken");

                Intent data = new Intent();
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onMyFailure(int statusCode, String error) {
                L.e(error);
            }
        });
    }

}
