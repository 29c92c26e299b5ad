/*
 * Each test here builds its own inputs and needs no server. One test parses payment result strings
 * and one checks money arithmetic for exactness. One checks how the JSON envelope is split into
 * success and failure callbacks, and one checks URL host rewriting from the ApiServer preference.
 * The last two check event dispatch across threads and the routes MFGT.smartGo opens for each link
 * form.
 */
package com.mineren.tongban.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mineren.tongban.app.module.app.ActivityListActivity;
import com.mineren.tongban.app.module.my.ProfileActivity;
import com.mineren.tongban.app.module.my.order.OrderDetailActivity;
import com.mineren.tongban.app.module.system.WebViewActivity;
import com.mineren.tongban.common.alipay.PayResult;
import com.mineren.tongban.config.AppConfig;
import com.mineren.tongban.event.EventListener;
import com.mineren.tongban.event.EventManager;
import com.mineren.tongban.utils.ArithUtils;
import com.mineren.tongban.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Rules the jobs rest on that no screen test reaches on its own. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void payResultReadsStatusAndResultInAnyOrder() {
        // Each field sits in braces, and the result value keeps its inner quotes and ampersand
        // intact.
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={partner=\"2088\"&success=\"true\"}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("partner=\"2088\"&success=\"true\"", paid.getResult());
        // Here resultStatus comes last, so parsing must not depend on field order.
        PayResult pending = new PayResult("memo={处理中};result={};resultStatus={8000}");
        assertEquals("8000", pending.getResultStatus());
        // Empty braces give an empty string, not null.
        assertEquals("", pending.getResult());
        assertEquals("6001", new PayResult("resultStatus={6001};memo={用户中途取消};result={}").getResultStatus());
        // A missing resultStatus field gives null.
        assertNull(new PayResult("memo={}").getResultStatus());
    }

    @Test
    public void arithIsExactForMoney() {
        // A delta of 0 demands exact results: in plain double arithmetic 0.1 + 0.2 is
        // 0.30000000000000004 and 1.0 - 0.9 is 0.09999999999999998.
        assertEquals(0.3, ArithUtils.add(0.1, 0.2), 0);
        assertEquals(210, ArithUtils.sub(230, 20), 0);
        assertEquals(0.1, ArithUtils.sub(1.0, 0.9), 0);
    }

    @Test
    public void baseJsonResUnwrapsTheEnvelope() {
        List<String> got = new ArrayList<>();
        // The anonymous subclass records each callback in call order, so the final list shows
        // which path every response took.
        BaseJsonRes res = new BaseJsonRes(null) {
            @Override
            public void onMySuccess(String data) {
                got.add("ok " + data);
            }

            @Override
            public void onMyFailure(int code, String msg) {
                got.add(code + " " + msg);
            }
        };
        // With code 0, data reaches onMySuccess as raw JSON text whatever its type: object, array,
        // number, or string without its quotes.
        res.onSuccess(200, null, "{\"code\":0,\"msg\":\"\",\"data\":{\"ID\":\"a01\"}}");
        res.onSuccess(200, null, "{\"code\":0,\"msg\":\"\",\"data\":[1,2]}");
        res.onSuccess(200, null, "{\"code\":0,\"msg\":\"\",\"data\":1}");
        res.onSuccess(200, null, "{\"code\":0,\"msg\":\"\",\"data\":\"http://x/1.png\"}");
        // A nonzero code goes to onMyFailure with that code and msg, even though the HTTP status
        // is 200.
        res.onSuccess(200, null, "{\"code\":401,\"msg\":\"请先登录\",\"data\":null}");
        // For a transport failure, the expected message comes from the exception ("服务器错误"), not
        // from the response body "oops".
        res.onFailure(500, null, "oops", new IOException("服务器错误"));
        assertEquals(Arrays.asList("ok {\"ID\":\"a01\"}", "ok [1,2]", "ok 1", "ok http://x/1.png",
                "401 请先登录", "500 服务器错误"), got);
    }

    @Test
    public void rewriteFollowsTheApiServerSetting() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtils.putString(app, "ApiServer", "http://127.0.0.1:18080/");
        // rewrite is checked only after init() has run on the changed preference.
        AppConfig.ins().init();
        // Scheme and host are replaced while path and query are kept, and https input is also sent
        // to the configured http server.
        assertEquals("http://127.0.0.1:18080/app/Index?a=1", AppConfig.ins().rewrite("http://api.x.example/app/Index?a=1"));
        assertEquals("http://127.0.0.1:18080?w=1", AppConfig.ins().rewrite("https://img.x.example?w=1"));
        // A value with no scheme, such as a local file path, passes unchanged.
        assertEquals("/sdcard/a.jpg", AppConfig.ins().rewrite("/sdcard/a.jpg"));
        // Putting back an empty ApiServer and re-running init leaves URLs unchanged, so the
        // singleton does not carry the test server into other tests.
        PreferenceUtils.putString(app, "ApiServer", "");
        AppConfig.ins().init();
        assertEquals("http://api.x.example/app/Index", AppConfig.ins().rewrite("http://api.x.example/app/Index"));
    }

    @Test
    public void eventsReachEveryListenerOfTheirIdOnTheMainThread() throws InterruptedException {
        List<String> got = new CopyOnWriteArrayList<>();
        // Listener a records arg1, obj and whether it ran on the main looper.
        EventListener a = (id, arg1, arg2, obj) -> got.add("a" + arg1 + obj + (Looper.myLooper() == Looper.getMainLooper()));
        EventManager.ins().registListener(91001, a);
        // Registering the same listener twice still gives one call, since "a1xtrue" appears once
        // in the expected list.
        EventManager.ins().registListener(91001, a);
        EventManager.ins().registListener(91001, (id, arg1, arg2, obj) -> got.add("b" + arg1));
        EventManager.ins().registListener(91002, (id, arg1, arg2, obj) -> got.add("other"));
        EventManager.ins().sendEvent(91001, 1, 0, "x");
        // Delivery follows registration order, and the listener for id 91002 is not called.
        assertEquals(Arrays.asList("a1xtrue", "b1"), got);

        got.clear();
        Thread worker = new Thread(() -> EventManager.ins().sendEvent(91001, 2, 0, "y"));
        worker.start();
        worker.join();
        // Nothing has arrived after the worker thread finished, so an event sent off the main
        // thread is posted to the main looper instead of run on the sender.
        assertTrue(got.isEmpty());
        // Idling Robolectric's main looper runs the posted delivery, which then reports running on
        // the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a2ytrue", "b2"), got);
    }

    @Test
    public void smartGoOpensEachForm() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MFGT.smartGo(host, "http://shop.example/p?x=1", "活动");
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("活动", web.getStringExtra("WebTitle"));
        assertEquals("http://shop.example/p?x=1", web.getStringExtra("URL"));
        MFGT.smartGo(host, "activity:a01", "");
        // "activity:<id>" opens the web screen on a /home/Activity URL with f=android, the id and
        // further parameters.
        assertTrue(shadowOf(host).getNextStartedActivity().getStringExtra("URL").contains("/home/Activity?f=android&id=a01&"));
        MFGT.smartGo(host, "profile", "");
        assertEquals(ProfileActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // "order:<id>:<from>" needs all three fields: the id becomes a long extra and the third
        // field becomes "from".
        MFGT.smartGo(host, "order:1001:push", "");
        Intent order = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1001L, order.getLongExtra("oid", 0));
        assertEquals("push", order.getStringExtra("from"));
        // For "cate:<id>", the title argument becomes the category name.
        MFGT.smartGo(host, "cate:c1", "手工");
        Intent cate = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityListActivity.class.getName(), cate.getComponent().getClassName());
        assertEquals("c1", cate.getStringExtra("categoryID"));
        assertEquals("手工", cate.getStringExtra("categoryName"));
        // "coupon" has no route here.
        MFGT.smartGo(host, "coupon:1", "");
        MFGT.smartGo(host, "order:1001", "");          // too few fields, or a bad id: nothing opens
        MFGT.smartGo(host, "order:x:push", "");
        MFGT.smartGo(host, "cate", "");
        MFGT.smartGo(host, "", "");
        // Each earlier getNextStartedActivity call consumed its intent, so null here means none of
        // the last five calls opened anything.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
