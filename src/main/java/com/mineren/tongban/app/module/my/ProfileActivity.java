/*
 * Shows the signed-in user's nickname, user name and avatar and lets each be changed. The profile
 * is fetched from the UserInfo endpoint; name edits go to separate activities that hand back the
 * updated profile as JSON under request code 8196. An avatar change runs picker (8198), then UCrop
 * crop (8200), then ImageSingleUploadHost, whose upload URL is posted to UpdatePhoto. The shared
 * profile field is rendered by BindProfile, which also writes the photo into the cached "UserInfo"
 * preference. Any successful edit sets hasChanged to "1", so pressing back then sends event 8196
 * before finishing.
 */
package com.mineren.tongban.app.module.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.mineren.tongban.R;
import com.mineren.tongban.app.base.BaseActivity;
import com.mineren.tongban.bean.My.Profile;
import com.mineren.tongban.bean.UserInfo;
import com.mineren.tongban.common.BaseJsonRes;
import com.mineren.tongban.common.CacheHelper;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.common.NetClient;
import com.mineren.tongban.event.EventManager;
import com.mineren.tongban.utils.CommonUtils;
import com.mineren.tongban.utils.ImageUtils;
import com.mineren.tongban.utils.L;
import com.mineren.tongban.utils.PermissionUtils;
import com.mineren.tongban.utils.PhoneUtils;
import com.mineren.tongban.utils.PreferenceUtils;
import com.mineren.tongban.widget.CircleImageView;
import com.mineren.tongban.widget.ImageSingleUploadHost;
import com.mineren.tongban.widget.OnUploadFinishListener;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.UCrop;

import java.util.List;

/**
 * 依赖于Host
 * 处理点击头像，头像上传到静态资源服务器
 */
public class ProfileActivity extends BaseActivity implements OnUploadFinishListener {
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.txt_title)
    TextView txtTitle;

    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.tv_userName)
    TextView tvUserName;

    @Bind(R.id.civ_user_avatar)
    CircleImageView civUserAvatar;

    @Bind(R.id.svScroll)
    ScrollView svScroll;

    private final String TAG = ProfileActivity.class.getSimpleName();

    /**
     * Created in initView; setListener dereferences it, so it relies on initView having run first.
     */
    private ImageSingleUploadHost imgHost = null;
    /**
     * A string flag holding "0" or "1"; only the value "1" is checked, when the back button is
     * pressed.
     */
    private String hasChanged = "0";
    /**
     * Stays null until the first load succeeds or an edit activity returns a profile; BindProfile
     * does nothing while it is null.
     */
    private Profile profile = null;
    /**
     * Starts false, becomes true only when the grant callback reports code 4 and goes back to
     * false on code -101; it gates the avatar tap.
     */
    private boolean hasCameraPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_profile);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // umeng
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // umeng
        MobclickAgent.onPause(this);
    }

    /**
     * One callback is given both to the upload host and to PermissionUtils in
     * onRequestPermissionsResult, so every permission outcome updates the same flag. Only codes 4
     * and -101 change state; the other codes are just logged.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 4:
                    L.d("权限赋予CODE_CAMERA");
                    hasCameraPermission = true;
                    break;
                case 7:
                    L.d("权限赋予CODE_READ_EXTERNAL_STORAGE");
                    break;
                case 8:
                    L.d("权限赋予CODE_WRITE_EXTERNAL_STORAGE");
                    break;
                case 6:
                    L.d("权限赋予CODE_ACCESS_COARSE_LOCATION");
                    break;
                case 5:
                    L.d("权限赋予CODE_ACCESS_FINE_LOCATION");
                    break;
                case -101:
                    L.d("权限CODE_CANCEL");
                    hasCameraPermission = false;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        imgBack.setVisibility(View.VISIBLE);
        txtTitle.setText("个人信息");
        // The host receives the avatar view and the shared grant callback, so permission requests
        // it makes report back into hasCameraPermission.
        imgHost = new ImageSingleUploadHost(this, civUserAvatar, mPermissionGrant);
    }

    @Override
    protected void initData() {
        LoadData();
    }

    /**
     * The scroll view is hidden until a successful response has been bound, so on failure the
     * screen keeps only the title bar.
     */
    private void LoadData() {
        //多一个load等待
        showLoading();
        // The request carries no parameters.
        RequestParams id = new RequestParams();
        svScroll.setVisibility(View.INVISIBLE);
        netClient.get("http://api.family-app.example/My/UserInfo",
                id,
                new BaseJsonRes(this) {
                    @Override
                    public void onMySuccess(String jsonResponse) {
                        profile = JSON.parseObject(jsonResponse, Profile.class);
                        BindProfile();
                        hidLoading();
                        svScroll.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onMyFailure(int myCode, String myMsg) {
                        L.e(myMsg);
                        hidLoading();
                    }
                }
        );
    }

    @Override
    protected void setListener() {
        imgHost.setOnUploadFinishListener(this);
    }

    /**
     * Sets both texts, loads the avatar only when the photo string is non-empty, then stores the
     * photo (empty or not) into the cached UserInfo. This relies on the "UserInfo" preference
     * already holding JSON that parses to a UserInfo.
     */
    private void BindProfile() {
        if (profile != null) {
            tvNickname.setText(profile.getNickName());
            tvUserName.setText(profile.getUserName());
            //头像显示
            String photo = profile.getPhoto();
            if (!TextUtils.isEmpty(photo)) {
                NetClient.getIconBitmap(civUserAvatar, photo);
            }

            //保存photo到 preference
            UserInfo userInfo = null;
            // Read, modify, write back: the other UserInfo fields are kept and only the person
            // photo is replaced.
            String str = PreferenceUtils.getString(context, "UserInfo");
            userInfo = JSON.parseObject(str, UserInfo.class);
            userInfo.setPersonPhoto(photo);
            PreferenceUtils.putString(context, "UserInfo", JSON.toJSONString(userInfo));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The nickname and user name editors return the whole updated profile as JSON in the
        // "profile" extra, and it replaces the current one.
        if (requestCode == 8196 && resultCode == RESULT_OK) {
            Bundle b = data.getExtras();
            String profileStr = b.getString("profile");
            profile = JSON.parseObject(profileStr, Profile.class);
            BindProfile();
            hasChanged = "1";
        } else if (requestCode == 8198 && resultCode == RESULT_OK) {
            //得到选中的图片路径
            List<String> images = data.getStringArrayListExtra("select_result");
            // Only a selection of exactly one image goes on to cropping; an empty or multi-image
            // result is ignored.
            if (images.size() == 1) {
                String picPath = images.get(0);
                String fileName = ImageUtils.getPhotoFileName();
                // The picker returns a plain path, so a file scheme is prefixed to make a Uri
                // UCrop can read.
                Uri source = Uri.parse("file:///" + picPath);
                Uri desUri = Uri.parse(CacheHelper.getPhotoCutCacheDir() + "/" + fileName);

                int w = PhoneUtils.getScreenWidth(context);
                // The height is 9/16 of the screen width with integer division, e.g. 1080 →
                // 1080*9/16 = 607, so on that screen the square crop is capped at 1080 by 607.
                int h = w * 9 / 16;
                // The crop result comes back into this method with request code 8200.
                UCrop.of(source, desUri)
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(w, h)
                        .start(context, 8200);
            }
        } else if (resultCode == RESULT_OK && requestCode == 8200) {
            final Uri resultUri = UCrop.getOutput(data);
            // The cropped file's path goes to the host, which uploads it and then calls
            // onUploadFinish with the resulting URL.
            imgHost.SetItem(resultUri.getPath());
        }
    }

    @OnClick({R.id.img_back,
            R.id.re_user_avatar,
            R.id.re_nickname,
            R.id.re_userName})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // The change event goes out only after an edit succeeded, so nothing is sent when
                // the user just looks and leaves.
                if (hasChanged.equals("1"))
                    EventManager.ins().sendEvent(8196, 0, 0, null);
                finish();
                break;
            case R.id.re_user_avatar:
                // Until the grant callback has reported code 4 the tap only shows a toast, even if
                // the permission is already granted in system settings.
                if (hasCameraPermission)
                    imgHost.onClick(civUserAvatar);
                else
                    CommonUtils.showLongToast("没有赋予Camera权限，请先在设置里，赋予权限。");
                break;
            case R.id.re_nickname:
                // The current profile is passed along; the editor's result comes back through
                // onActivityResult with request code 8196.
                MFGT.gotoProfileUpdateActivity(this, UpdateNickNameActivity.class, profile);
                break;
            case R.id.re_userName:

                MFGT.gotoProfileUpdateActivity(this, UpdateUserNameActivity.class, profile);
                break;

            default:
                break;
        }
    }

    /**
     * imgHost的事件监听，上传URL
     *
     * @param url
     */
    @Override
    public void onUploadFinish(final String url) {
        showLoading();
        RequestParams params = new RequestParams();
        final String photo = url;
        params.put("photo", photo);
        netClient.post("http://api.family-app.example/My/UpdatePhoto",
                params,
                new BaseJsonRes(context) {
                    @Override
                    public void onMySuccess(String jsonResponse) {
                        profile.setPhoto(photo);
                        BindProfile();
                        hasChanged = "1";

                        hidLoading();
                    }

                    @Override
                    public void onMyFailure(int myCode, String myMsg) {
                        CommonUtils.showLongToast("更新头像失败！");
                        L.e(myMsg);
                        hidLoading();
                    }
                }
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Delegates to PermissionUtils, which reports each granted code to mPermissionGrant.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }
}
