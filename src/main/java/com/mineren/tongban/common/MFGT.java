/*
 * Static helpers that open the app's screens. Each method builds an Intent for one target
 * activity, puts its extras under fixed keys and starts it, mostly followed by a left-slide
 * transition; the two finish methods instead close the current screen with a right or bottom
 * slide. Several screens are web pages whose URLs join a fixed host, an id and the access token
 * read from preferences, and they all open through gotoWebView or gotoWebViewTopic, which log the
 * URL with the token masked. smartGo turns a link string into one of these calls. Methods using
 * startActivityForResult pass fixed request codes that the caller sees in its result callback.
 */
package com.mineren.tongban.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.mineren.tongban.R;
import com.mineren.tongban.app.module.account.LoginActivity;
import com.mineren.tongban.app.module.app.ActivityListActivity;
import com.mineren.tongban.app.module.app.SearchActivity;
import com.mineren.tongban.app.module.app.SearchResultActivity;
import com.mineren.tongban.app.module.main.MainActivity;
import com.mineren.tongban.app.module.my.MessageListActivity;
import com.mineren.tongban.app.module.my.ProfileActivity;
import com.mineren.tongban.app.module.my.order.OrderDetailActivity;
import com.mineren.tongban.app.module.my.order.OrderNewActivity;
import com.mineren.tongban.app.module.system.CommonActivity;
import com.mineren.tongban.app.module.system.SettingActivity;
import com.mineren.tongban.app.module.system.WebViewActivity;
import com.mineren.tongban.app.module.system.WebViewTopicActivity;
import com.mineren.tongban.bean.My.Profile;
import com.mineren.tongban.bean.OrderDto;
import com.mineren.tongban.utils.L;
import com.mineren.tongban.utils.PreferenceUtils;
import com.mineren.tongban.utils.StringUtils;
import com.mineren.tongban.zxing.CaptureActivity;

public class MFGT {
    /**
     * finish
     */
    public static void finish(Activity activity) {
        activity.finish();
        // overridePendingTransition only takes effect when called right after finish or
        // startActivity, so this order must be kept; push_right reverses the push_left slide used
        // when opening screens.
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * finish from bottom
     */
    public static void finishFormBottom(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    /**
     * goto MainActivity
     */
    public static void gotoMainActivity(Activity context) {
        startActivity(context, MainActivity.class);
    }

    /**
     * goto LoginActivity
     */
    public static void gotoLogin(Activity context, int value) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The same value is both the "EventTag" extra and the request code, so the caller's result
        // callback can tell which event asked for login; a negative value makes Android start the
        // screen without delivering a result.
        intent.putExtra("EventTag", value);
        // Launch errors are printed and swallowed, so the caller gets no exception and simply
        // never receives a result.
        try {
            context.startActivityForResult(intent, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * goto WebViewActivity
     */
    public static void gotoWebView(Activity context, String value, String URL) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("WebTitle", value);
        intent.putExtra("URL", URL);
        // Logs the URL with each token value replaced, e.g. "...&token=abc&x=1" becomes
        // "...&token=***&x=1"; a null URL logs null instead of throwing.
        L.d(URL == null ? null : URL.replaceAll("token=[^&]*", "token=***"));
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * goto WebViewTopicActivity
     */
    public static void gotoWebViewTopic(Activity context, String value, String URL) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewTopicActivity.class);
        intent.putExtra("WebTitle", value);
        intent.putExtra("URL", URL);
        // Same masked logging as gotoWebView; the title extra here may be the comma-packed string
        // built by gotoTopicDetail.
        L.d(URL == null ? null : URL.replaceAll("token=[^&]*", "token=***"));
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * goto ProfileActivity
     */
    public static void gotoProfileActivity(Activity context) {
        startActivity(context, ProfileActivity.class);
    }

    /**
     * goto SettingActivity
     */
    public static void gotoSettingActivity(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity.class);
        // This screen's result comes back to the caller's result callback with request code 8230.
        context.startActivityForResult(intent, 8230);
    }

    /**
     * goto CommonActivity
     */
    public static void gotoCommon(Activity context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, CommonActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("URL", url);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * start Activity
     */
    public static void startActivity(Activity context, Class<?> desActivity) {
        // Shared by the screens that need no extras and no result, such as MainActivity and
        // ProfileActivity.
        Intent intent = new Intent();
        intent.setClass(context, desActivity);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    /**
     * smart goto
     */
    public static void smartGo(Activity context, String uri,String title) {
        // Empty links are ignored; any link starting with http or https, in any letter case, opens
        // in the web view with the given title.
        if (StringUtils.isEmpty(uri)) return;
        if (uri.toLowerCase().startsWith("http")) {
            gotoWebView(context, title, uri);
        } else {
            String[] params = new String[]{};
            String uriFlag = uri;
            // Only a colon after the first character splits the link: "profile" keeps params empty
            // and uriFlag equal to the whole link, while ":x" is not split and matches no case.
            if (uri.indexOf(":") > 0) {
                // split drops trailing empty fields, so "cate:" yields a single element and fails
                // the length check below.
                params = uri.split(":");
                uriFlag = params[0];
            }
            int type = -1;
            // Maps the prefix to a type code, leaving -1 for unknown prefixes; e.g.
            // "order:1001:push" gives params {order, 1001, push} and type 2, while
            // "order:abc:push" fails the digit check.
            switch (uriFlag) {
                // A link without the fields its type needs (e.g. "order:1001") opens nothing.
                case "activity":
                    type = params.length > 1 ? 0 : -1;
                    break;
                case "profile":
                    type = 1;
                    break;
                case "order":
                    type = params.length > 2 && params[1].matches("\\d+") ? 2 : -1;
                    break;
                case "cate":
                    type = params.length > 1 ? 3 : -1;
                    break;
            }
            // Activity opens the detail page for params[1], profile opens the profile screen,
            // order opens order detail with the numeric id and params[2] as its source, and cate
            // opens the category list with params[1] and the title as its name; -1 does nothing.
            switch (type) {
                case 0:
                    gotoActivityDetail(context, params[1]);
                    break;
                case 1:
                    gotoProfileActivity(context);
                    break;
                case 2:
                    gotoOrderDetail(context, Long.parseLong(params[1]), params[2]);
                    break;
                case 3:
                    gotoCategory(context, params[1], "",title);
                    break;
            }
        }
    }

    /**
     * goto ProfileUpdate Activity
     */
    public static void gotoProfileUpdateActivity(Activity context, Class<?> desActivity, Profile main) {
        Bundle value = new Bundle();
        // The profile travels as a JSON string under "profile", so the target screen must parse it
        // back; its result returns with request code 8196.
        value.putString("profile", JSON.toJSONString(main));
        Intent intent = new Intent();
        intent.setClass(context, desActivity);
        intent.putExtras(value);
        context.startActivityForResult(intent, 8196);
        context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * goto order detail
     */
    public static void gotoOrderDetail(Activity context, long oid, String from) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        // The order id is a long extra under "oid"; this screen opens without the slide animation.
        intent.putExtra("oid", oid);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }


    /**
     * goto cate
     */
    public static void gotoCategory(Activity context, String pid, String cid, String cname) {
        Intent intent = new Intent(context, ActivityListActivity.class);
        // gotoActivityList puts these same three extras for the same screen.
        intent.putExtra("categoryID",pid);
        intent.putExtra("subCategoryID", cid);
        intent.putExtra("categoryName", cname);
        context.startActivity(intent);
    }

    /**
     * goto detail
     */
    public static void gotoDetail(Activity context, Class<?> cls, String id) {
        // Opens any given screen class with its id as a String extra under "id".
        Intent intent = new Intent(context, cls);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * goto activity detail
     */
    public static void gotoActivityDetail(Activity context, String id) {
        // Longitude, latitude and access token come from preferences and are appended as stored;
        // the page opens with an empty title.
        String lng = PreferenceUtils.getString(context, "PositionLongitude");
        String lat = PreferenceUtils.getString(context, "PositionLatitude");
        String url="http://api.kidtrip.example/home/Activity?f=android&id="+id+"&lng="+lng+"&lat="+lat+"&token="+ PreferenceUtils.getString(context, "AccessToken");
        gotoWebView(context, "", url);
    }

    /**
     * goto order
     */
    public static void gotoOrderComfirm(Activity context, String id) {
        // The order id goes in the path and the access token in the query.
        String url ="http://api.kidtrip.example/home/order/"+id+"?f=android&token="+ PreferenceUtils.getString(context, "AccessToken");
        gotoWebView(context, "", url);
    }

    /**
     * goto topic detail
     */
    public static void gotoTopicDetail(Activity context, String id, String title, String text, String imgUrl, String pushContent) {
        String url="http://api.kidtrip.example/home/Topic?f=android&id="+id+"&token="+ PreferenceUtils.getString(context, "AccessToken");

        // comma-separated title; commas inside fields become full-width commas
        String val="听说详情,"+id+","+title.replace(',','，')+","+text.replace(',','，')+","+imgUrl+","+pushContent.replace(',','，');

        // The packed string travels as the web title extra; id and imgUrl are inserted unchanged,
        // while commas in title, text and pushContent are replaced.
        gotoWebViewTopic(context, val, url);
    }

    /**
     * goto open url which need login
     */
    public static void gotoLoginWebView(Activity context, String url, String title) {
        // The f and token parameters start a new query with "?", so the given url is expected to
        // carry no query of its own.
        url+="?f=android&token="+ PreferenceUtils.getString(context, "AccessToken");
        gotoWebView(context,title, url);
    }

    /**
     * StoreComment
     * @param context
     * @param id
     * @param text
     */
    public static void gotoStoreCommentWebView(Activity context, String id, String text) {
        // The given text becomes the page title; the store id and token go in the query.
        String url="http://api.kidtrip.example/home/StoreComment?f=android&id="+id+"&token="+ PreferenceUtils.getString(context, "AccessToken");
        gotoWebView(context,text, url);
    }

    /**
     * StoreInfo
     * @param context
     * @param id
     * @param text
     */
    public static void gotoStoreInfoWebView(Activity context, String id,String text) {
        String url="http://api.kidtrip.example/home/StoreInfo?f=android&id="+id+"&token="+ PreferenceUtils.getString(context, "AccessToken");
        gotoWebView(context,text, url);
    }


    /**
     * goto orderNew
     */
    public static void gotoOrderNew(Activity context, OrderDto item) {
        Intent intent = new Intent(context, OrderNewActivity.class);
        intent.putExtra("activityID", item.getActivityID());
        intent.putExtra("standardID", item.getActivityStandardID());
        // Services are serialized to a JSON string, while the other order fields are copied as
        // plain extras.
        intent.putExtra("services", JSON.toJSONString(item.getServices()));
        intent.putExtra("date", item.getActivityDate());
        context.startActivity(intent);
    }

    /**
     * goto search
     */
    public static void gotoSearchResult(Activity context, String keyword) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * goto search
     */
    public static void gotoSearch(Activity context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * goto qrcode
     */
    public static void gotoQrCode(Activity context) {
        Intent intent = new Intent(context, CaptureActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * goto message list
     */
    public static void gotoMessageList(Activity context) {
        Intent intent = new Intent(context, MessageListActivity.class);
        // The message list's result returns with request code 8201; no transition is set here.
        context.startActivityForResult(intent, 8201);
    }

    /**
     * goto activity list
     */
    public static void gotoActivityList(Activity context, String pid,String cid, String cname) {
        // Same extras as gotoCategory: pid and cid as category and subcategory ids, cname as the
        // displayed name.
        Intent intent = new Intent(context, ActivityListActivity.class);
        intent.putExtra("categoryID",pid);
        intent.putExtra("subCategoryID",cid);
        intent.putExtra("categoryName", cname);
        context.startActivity(intent);
    }

}
