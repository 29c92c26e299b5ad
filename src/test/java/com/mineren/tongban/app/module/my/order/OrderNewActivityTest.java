package com.mineren.tongban.app.module.my.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.mineren.tongban.R;
import com.mineren.tongban.TestSupport;
import com.mineren.tongban.app.module.account.LoginActivity;
import com.mineren.tongban.common.JSInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderNewActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the new-order screen as the activity web page does, through the JS bridge. */
    private static OrderNewActivity openFromWebPage() {
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        new JSInterface(web, null).gotoOrderNew("{\"ActivityID\":\"a01\",\"ActivityStandardID\":\"a01-1\",\"ActivityCount\":1}");
        Intent open = TestSupport.nextStarted(web);
        assertEquals("a01-1", open.getStringExtra("standardID"));
        return TestSupport.start(OrderNewActivity.class, open);
    }

    /** Clicks and idles, as ButterKnife's click debouncing re-enables clicks from the looper. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Places an order for a01-1 through the screen with the given pay choice; the pay-result intent. */
    static Intent placeOrder(int choiceId) {
        OrderNewActivity order = openFromWebPage();
        TestSupport.waitFor("base info", () -> TestSupport.text(order, R.id.tvNeedPay).equals("还需支付88.0元"));
        click(order, choiceId);
        click(order, R.id.tvBuy);
        TestSupport.waitFor("order placed", order::isFinishing);
        return TestSupport.nextStarted(order);
    }

    @Test
    public void withoutLoginOpensLoginAndLoadsAfterItOrClosesOnCancel() {
        OrderNewActivity cancelled = openFromWebPage();
        ShadowActivity.IntentForResult login = shadowOf(cancelled).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(8193, login.requestCode);
        shadowOf(cancelled).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        TestSupport.settle();
        assertTrue(cancelled.isFinishing());

        OrderNewActivity order = openFromWebPage();
        login = shadowOf(order).getNextStartedActivityForResult();
        TestSupport.login("alice", "alice123");
        shadowOf(order).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        TestSupport.waitFor("base info", () -> TestSupport.text(order, R.id.tvName).equals("秦岭亲子徒步一日游"));
    }

    @Test
    public void quantityCouponsPayTypeAndSubmitOpenPayResult() {
        TestSupport.login("alice", "alice123");
        OrderNewActivity order = openFromWebPage();
        TestSupport.waitFor("base info", () -> TestSupport.text(order, R.id.tvName).equals("秦岭亲子徒步一日游"));
        assertEquals("￥88.0元/人", TestSupport.text(order, R.id.tvPrice));
        assertEquals("还需支付88.0元", TestSupport.text(order, R.id.tvNeedPay));
        assertEquals("1张可用", TestSupport.text(order, R.id.tvCoupon));     // 10 off from 50; 30 off needs 200

        click(order, R.id.tvNumMinus);
        assertEquals("1", TestSupport.text(order, R.id.etCount));
        click(order, R.id.tvNumPlus);
        click(order, R.id.tvNumPlus);
        assertEquals("还需支付264.0元", TestSupport.text(order, R.id.tvNeedPay));
        assertEquals("2张可用", TestSupport.text(order, R.id.tvCoupon));
        EditText count = order.findViewById(R.id.etCount);
        count.setText("0");
        assertEquals("1", count.getText().toString());
        count.setText("2");
        assertEquals("还需支付176.0元", TestSupport.text(order, R.id.tvNeedPay));
        assertEquals("1张可用", TestSupport.text(order, R.id.tvCoupon));

        click(order, R.id.tvBuy);
        assertEquals("请选择支付方式！", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(order).peekNextStartedActivity() == null);

        click(order, R.id.rdoWeixin);
        click(order, R.id.tvBuy);
        TestSupport.waitFor("order placed", order::isFinishing);
        Intent finish = TestSupport.nextStarted(order);
        assertEquals(OrderFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals(2, finish.getIntExtra("payType", -1));
        assertEquals(176.0, finish.getDoubleExtra("needPay", 0), 0.001);
        assertEquals("秦岭亲子徒步一日游", finish.getStringExtra("name"));
        assertTrue(finish.getIntExtra("orderID", 0) > 2001);
        assertTrue(finish.getStringExtra("orderNum").startsWith("TB"));
        assertTrue(finish.getStringExtra("payInfo").contains("prepayid"));
    }
}
