/*
 * Opens the share dialog for one item: it trims the title and description, builds the link by
 * putting the id into the URL format, fills the share fields and shows the dialog.
 */
package com.mineren.tongban.common;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.mineren.tongban.R;

public class ShareHelper {

    /**
     * share service
     */
    public static void shareService(Context context, String title, String description, String imgUrl, String shareUrl, String id) {
        // The title keeps at most 30 characters and the description 40; a 45-character description
        // keeps its first 40.
        title = title.length() > 30 ? title.substring(0, 30) : title;
        description = description.length() > 40 ? description.substring(0, 40) : description;

        // shareUrl is a format string, e.g. "/share?id=%s" with id "7" gives "/share?id=7"; the
        // result serves as both title link and share link.
        String url2 = String.format(shareUrl, id);
        ShareSDK.initSDK(context);

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url2);
        // text是分享文本
        oks.setText(description);
        // imageUrl是图片的网络路径
        oks.setImageUrl(imgUrl);
        // url是分享链接
        oks.setUrl(url2);
        // comment是我对这条分享的评论
        oks.setComment("");
        // site是分享此内容的网站名称
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://api.kidtrip.example");

        // 启动分享GUI
        oks.show(context);
    }
}
