/*
 * Shows the signed-in user's profile page: name, avatar, coupon and unread badges, and per-status
 * order counts, plus entries to other screens. loadMy checks for a stored access token, fetches
 * the profile and fills the bound views in the success callback, and sends a visitor without a
 * token to login. It relies on initView having stored the host activity in baseActivity for the
 * loading indicator. onClick routes each tappable view to a screen by id, and onResume and onPause
 * mark the fragment as a page for Umeng analytics.
 */
package com.mineren.tongban.app.module.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.mineren.tongban.R;
import com.mineren.tongban.app.base.BaseActivity;
import com.mineren.tongban.app.base.BaseFragment;
import com.mineren.tongban.app.module.my.FavActivity;
import com.mineren.tongban.app.module.my.order.OrderListActivity;
import com.mineren.tongban.bean.My.My;
import com.mineren.tongban.bean.UserInfo;
import com.mineren.tongban.common.BaseJsonRes;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.common.NetClient;
import com.mineren.tongban.utils.L;
import com.mineren.tongban.utils.PreferenceUtils;
import com.mineren.tongban.utils.StringUtils;
import com.mineren.tongban.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的
 */

public class Fragment_Profile extends BaseFragment {

    /**
     * Used as the analytics page name. It is the class's simple name, so renaming the class also
     * renames the page in reports.
     */
    private final String TAG = Fragment_Profile.class
            .getSimpleName();

    @Bind(R.id.civ_user_avatar)
    CircleImageView civUserAvatar;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tvUnReadNumber)
    TextView tvUnReadNumber;
    @Bind(R.id.svScroll)
    ScrollView svScroll;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.tvWaitPayCount)
    TextView tvWaitPayCount;
    @Bind(R.id.tvWaitUseCount)
    TextView tvWaitUseCount;
    @Bind(R.id.tvWaitCommentCount)
    TextView tvWaitCommentCount;
    @Bind(R.id.tvPayBackCount)
    TextView tvPayBackCount;

    /**
     * Set in initView by casting the host; a host that is not a BaseActivity throws
     * ClassCastException there.
     */
    private BaseActivity baseActivity = null;

    /**
     * Holds the last successful profile response. It is null until the first success and is
     * replaced on each later one.
     */
    private My myObj = null;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    protected void initView() {
        baseActivity = (BaseActivity) getActivity();
    }

    /**
     * 加载用户信息
     */
    public void loadMy() {
        // A user counts as logged in when the stored AccessToken string is non-empty; nothing here
        // checks the token beyond that.
        boolean logined = !StringUtils.isEmpty(PreferenceUtils.getString(context, "AccessToken"));
        try {
            if (logined) {
                baseActivity.showLoading();
                // INVISIBLE keeps the layout's space while the counts are loading. Success and
                // failure both make the scroll view visible again.
                svScroll.setVisibility(View.INVISIBLE);
                NetClient netClient = new NetClient(getActivity());
                // Both callbacks below end by showing the scroll view again and hiding the loading
                // indicator, so any new branch added to them has to do the same.
                netClient.get("http://api.kidsapp.example/My", null, new BaseJsonRes(getActivity()) {
                    @Override
                    public void onMySuccess(String responseString) {
                        myObj = JSON.parseObject(responseString, My.class);
                        tvUsername.setText(myObj.getNickName());

                        // The nickname is also written back into the cached UserInfo JSON, so
                        // screens reading that preference see the new name. This read-modify-write
                        // expects a stored UserInfo entry to update.
                        UserInfo userInfo = JSON.parseObject(PreferenceUtils.getString(context, "UserInfo"), UserInfo.class);
                        userInfo.setNickName(myObj.getNickName());
                        PreferenceUtils.putString(context, "UserInfo", JSON.toJSONString(userInfo));
                        //根据后台返回值，异步加载个人头像
                        if (!TextUtils.isEmpty(myObj.getPhoto())) {
                            NetClient.getIconBitmap(civUserAvatar, myObj.getPhoto());
                        }

                        // Each badge below shows only for a positive value and otherwise turns
                        // INVISIBLE, which keeps its slot in the layout. For example, a coupon
                        // count of 3 shows 3张优惠券, while 0 hides the label.
                        if (myObj.getCouponCount()> 0) {
                            tvCoupon.setVisibility(View.VISIBLE);
                            tvCoupon.setText(myObj.getCouponCount() + "张优惠券");
                        } else {
                            tvCoupon.setVisibility(View.INVISIBLE);
                        }

                        // This badge shows no number, only whether it is visible; setUnReadNumber
                        // later changes the same view.
                        if (myObj.getMsgCount() > 0) {
                            tvUnReadNumber.setVisibility(View.VISIBLE);
                        } else {
                            tvUnReadNumber.setVisibility(View.INVISIBLE);
                        }

                        int count = myObj.getWaitPayCount();
                        if (count > 0) {
                            tvWaitPayCount.setVisibility(View.VISIBLE);
                            // Appending an empty string turns the count into a String, because
                            // setText with a plain int would look up a string resource with that
                            // id.
                            tvWaitPayCount.setText(count + "");
                        } else {
                            tvWaitPayCount.setVisibility(View.INVISIBLE);
                        }
                        count = myObj.getWaitUseCount();
                        if (count > 0) {
                            tvWaitUseCount.setVisibility(View.VISIBLE);
                            tvWaitUseCount.setText(count + "");
                        } else {
                            tvWaitUseCount.setVisibility(View.INVISIBLE);
                        }
                        count = myObj.getWaitCommentCount();
                        if (count > 0) {
                            tvWaitCommentCount.setVisibility(View.VISIBLE);
                            tvWaitCommentCount.setText(count + "");
                        } else {
                            tvWaitCommentCount.setVisibility(View.INVISIBLE);
                        }
                        count = myObj.getPayBackCount();
                        if (count > 0) {
                            tvPayBackCount.setVisibility(View.VISIBLE);
                            tvPayBackCount.setText(count + "");
                        } else {
                            tvPayBackCount.setVisibility(View.INVISIBLE);
                        }
                        svScroll.setVisibility(View.VISIBLE);
                        baseActivity.hidLoading();
                    }

                    @Override
                    public void onMyFailure(int errorNo, String errorMsg) {
                        // On failure the views keep what they showed before, and only the error
                        // message is logged.
                        L.e(errorMsg);
                        svScroll.setVisibility(View.VISIBLE);
                        baseActivity.hidLoading();
                    }
                });
            } else {
                //未登录，跳转登录界面
                MFGT.gotoLogin(context, 8229);
            }
        } catch (Exception e) {
            // Catches exceptions thrown while starting the request, such as a null baseActivity
            // when initView has not run. The exception is printed and the page stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {

    }

    /**
     * Zero uses GONE, which removes the badge from the layout, unlike the INVISIBLE that loadMy
     * uses for the same view. Any non-zero value, negatives included, shows the badge, and the
     * number itself is never displayed.
     */
    public void setUnReadNumber(int num) {
        if (num == 0) {
            tvUnReadNumber.setVisibility(View.GONE);
        } else {
            tvUnReadNumber.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each id listed here also gets a listener in Fragment_Profile$$ViewBinder, and that listener
     * is what actually calls this method.
     */
    @OnClick({R.id.civ_user_avatar, R.id.img_qrcode, R.id.rlytMessage, R.id.ll_coupon, R.id.llyt_adddress, R.id.ll_fav, R.id.ll_come, R.id.re_orders,
            R.id.rlytWaitPay, R.id.rlytWaitUse, R.id.rlytWaitComment, R.id.rlytFinished, R.id.rlytPayBack, R.id.ll_advice, R.id.img_setting,
            R.id.llytSetting, R.id.llyt_friendadddress})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.civ_user_avatar:
                MFGT.gotoProfileActivity(getActivity());
                break;
            case R.id.img_qrcode:
                MFGT.gotoQrCode(context);
                break;
            case R.id.rlytMessage:
                MFGT.gotoMessageList(context);
                break;
            case R.id.ll_coupon:// 我的优惠券
                // These pages open through gotoLoginWebView. The about page under ll_advice uses
                // gotoWebView instead, which takes the title before the URL.
                MFGT.gotoLoginWebView(context, "http://api.kidsapp.example/My/Coupon", "我的优惠券");
                break;
            case R.id.llyt_adddress: // 我的地址管理
                MFGT.gotoLoginWebView(context, "http://api.kidsapp.example/my/address", getString(R.string.setting_txt_address));
                break;
            case R.id.llyt_friendadddress: // 朋友地址管理
                MFGT.gotoLoginWebView(context, "http://api.kidsapp.example/my/friend", getString(R.string.setting_txt_friendaddress));
                break;
            case R.id.ll_fav:
                MFGT.startActivity(context, FavActivity.class);
                break;
            case R.id.re_orders :
                Intent intent1 = new Intent();
                intent1.setClass(context, OrderListActivity.class);
                // The status comes from the clicked view's tag, so the row needs a numeric tag in
                // the layout. A tag of "2" sends status 2, a missing tag throws
                // NullPointerException, and a non-numeric tag throws NumberFormatException.
                intent1.putExtra("status", Integer.parseInt(v.getTag().toString()));
                context.startActivity(intent1);
                break;
            case R.id.rlytWaitPay:
            case R.id.rlytWaitUse:
            case R.id.rlytWaitComment:
            case R.id.rlytFinished:
            case R.id.rlytPayBack:
                // The five status rows share this path with re_orders and differ only by their
                // tags.
                Intent intent = new Intent();
                intent.setClass(context, OrderListActivity.class);
                intent.putExtra("status", Integer.parseInt(v.getTag().toString()));
                context.startActivity(intent);
                break;
            case R.id.ll_advice:// 关于我们
                MFGT.gotoWebView(getActivity(), getString(R.string.setting_txt_about), "http://api.kidsapp.example/home/About");
                break;
            case R.id.img_setting:
            case R.id.llytSetting:
                MFGT.gotoSettingActivity(context);
                break;

            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause must use the same name so that Umeng pairs
        // them into one page visit.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

}
