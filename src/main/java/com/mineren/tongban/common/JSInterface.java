/*
 * Exposes methods that page scripts call by name. Each one wraps its work in a Runnable posted
 * through the held activity, then calls an MFGT method with that activity. Only gotoOrderNew
 * transforms its input, parsing JSON into an OrderDto first, while the rest forward their strings
 * unchanged.
 */
package com.mineren.tongban.common;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.mineren.tongban.bean.OrderDto;

/**
 * 网页调用 App 的桥（"androidObj"）。JS 调用在后台线程到达，一律转到 UI 线程执行。
 */
public class JSInterface {

    /**
     * The one activity serves both to post work to the UI thread and as the context for every
     * navigation.
     */
    private final Activity activity;

    /**
     * The WebView argument is accepted but neither stored nor used.
     */
    public JSInterface(Activity activity, WebView webView) {
        this.activity = activity;
    }

    /**
     * 下单：orderDtoJson 为 OrderDto 的 JSON
     */
    @JavascriptInterface
    public void gotoOrderNew(final String orderDtoJson) {
        // The parameters are final so that the anonymous Runnable can read them after this call
        // returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OrderDto dto = JSON.parseObject(orderDtoJson, OrderDto.class);
                // When parsing yields null, no page opens and the script gets no signal.
                if (dto != null) {
                    MFGT.gotoOrderNew(activity, dto);
                }
            }
        });
    }

    /**
     * 订单确认页
     */
    @JavascriptInterface
    public void gotoOrderComfirm(final String id) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MFGT.gotoOrderComfirm(activity, id);
            }
        });
    }

    /**
     * 分类活动列表
     */
    @JavascriptInterface
    public void gotoActivityList(final String pid, final String cid, final String cname) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // All three strings are forwarded as given, including null.
                MFGT.gotoActivityList(activity, pid, cid, cname);
            }
        });
    }

    /**
     * 登录（结果 8232 回到宿主页面）
     */
    @JavascriptInterface
    public void gotoLogin() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MFGT.gotoLogin(activity, 8232);
            }
        });
    }

    @JavascriptInterface
    public void gotoMainActivity() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MFGT.gotoMainActivity(activity);
            }
        });
    }

    @JavascriptInterface
    public void gotoCommon(final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MFGT.gotoCommon(activity, url);
            }
        });
    }

    /**
     * 关闭当前页面（向下退出）
     */
    @JavascriptInterface
    public void finish() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MFGT.finishFormBottom(activity);
            }
        });
    }
}
