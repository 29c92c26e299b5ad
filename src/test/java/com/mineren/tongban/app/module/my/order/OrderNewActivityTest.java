/*
 * Covers the new-order screen as the JS bridge opens it from an activity web page: the login gate,
 * quantity and price rules, coupon choice, pay type and balance, up to the intent that opens the
 * pay-result screen. Each test reads its figures from the StubServer started before it: the prices
 * 88 for a01-1 and 1280 for a02-1, the coupons and the starting balance of 500. Toasts and
 * finishing state are checked right after clicks. Effects on the server, such as the used coupon
 * and the balance left, are read back through /My and the order detail endpoint.
 */
package com.mineren.tongban.app.module.my.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.mineren.tongban.R;
import com.mineren.tongban.TestSupport;
import com.mineren.tongban.app.module.account.LoginActivity;
import com.mineren.tongban.common.JSInterface;
import com.mineren.tongban.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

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

    /**
     * The default order body: one place on standard a01-1 of activity a01, whose price the screen
     * shows as 88.0.
     */
    private static final String A01 = "{\"ActivityID\":\"a01\",\"ActivityStandardID\":\"a01-1\",\"ActivityCount\":1}";

    /** Opens the new-order screen as the activity web page does, through the JS bridge. */
    private static OrderNewActivity openFromWebPage() {
        return openFromWebPage(A01);
    }

    private static OrderNewActivity openFromWebPage(String orderDto) {
        // A plain Activity is enough to host the bridge call; the intent it starts must carry
        // ActivityStandardID as standardID before the screen is started from it.
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        new JSInterface(web, null).gotoOrderNew(orderDto);
        Intent open = TestSupport.nextStarted(web);
        assertEquals(JSON.parseObject(orderDto).getString("ActivityStandardID"), open.getStringExtra("standardID"));
        return TestSupport.start(OrderNewActivity.class, open);
    }

    /** The user's data from the stand-in server's /My. */
    private JSONObject my() throws IOException {
        // The token is read from preferences, so this only gives data after a login has stored
        // one.
        String token = PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "AccessToken");
        return JSON.parseObject(OrderDetailActivityTest.get(server, "/My?token=" + token)).getJSONObject("data");
    }

    /** Clicks and idles, as ButterKnife's click debouncing re-enables clicks from the looper. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Places an order for a01-1 through the screen with the given pay choice; the pay-result intent. */
    static Intent placeOrder(int choiceId) {
        OrderNewActivity order = openFromWebPage();
        // The price line must show 88.0 before clicking, as it only reads so once the base info
        // has loaded.
        TestSupport.waitFor("base info", () -> TestSupport.text(order, R.id.tvNeedPay).equals("还需支付88.0元"));
        click(order, choiceId);
        click(order, R.id.tvBuy);
        TestSupport.waitFor("order placed", order::isFinishing);
        return TestSupport.nextStarted(order);
    }

    @Test
    public void withoutLoginOpensLoginAndLoadsAfterItOrClosesOnCancel() {
        OrderNewActivity cancelled = openFromWebPage();
        // Without a stored token the screen at once starts LoginActivity for a result with request
        // code 8193.
        ShadowActivity.IntentForResult login = shadowOf(cancelled).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(8193, login.requestCode);
        // A cancelled login closes the order screen; settling lets the result handling run before
        // the check.
        shadowOf(cancelled).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        TestSupport.settle();
        assertTrue(cancelled.isFinishing());

        OrderNewActivity order = openFromWebPage();
        login = shadowOf(order).getNextStartedActivityForResult();
        TestSupport.login("alice", "alice123");
        // After a login and an OK result the same screen loads the base info, seen here in the
        // activity name.
        shadowOf(order).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        TestSupport.waitFor("base info", () -> TestSupport.text(order, R.id.tvName).equals("秦岭亲子徒步一日游"));
    }

    @Test
    public void quantityCouponsPayTypeAndSubmitOpenPayResult() {
        TestSupport.login("alice", "alice123");
        // Without ActivityStandardID the screen toasts and then ignores both plus and buy, so it
        // never finishes.
        OrderNewActivity unpriced = openFromWebPage("{\"ActivityID\":\"a01\",\"ActivityCount\":1}");   // no standard
        assertEquals("参数传递错误！", ShadowToast.getTextOfLatestToast());
        click(unpriced, R.id.tvNumPlus);
        click(unpriced, R.id.tvBuy);
        assertFalse(unpriced.isFinishing());
        OrderNewActivity order = openFromWebPage();
        TestSupport.waitFor("base info", () -> TestSupport.text(order, R.id.tvName).equals("秦岭亲子徒步一日游"));
        assertEquals("￥88.0元/人", TestSupport.text(order, R.id.tvPrice));
        assertEquals("还需支付88.0元", TestSupport.text(order, R.id.tvNeedPay));
        assertEquals("1张可用", TestSupport.text(order, R.id.tvCoupon));     // 10 off from 50; 30 off needs 200

        // Minus at a count of 1 leaves it at 1, the lowest count the screen accepts.
        click(order, R.id.tvNumMinus);
        assertEquals("1", TestSupport.text(order, R.id.etCount));
        click(order, R.id.tvNumPlus);
        click(order, R.id.tvNumPlus);
        // Two plus taps from 1 give 3 × 88 = 264, which is over 200, so both coupons count as
        // usable.
        assertEquals("还需支付264.0元", TestSupport.text(order, R.id.tvNeedPay));
        assertEquals("2张可用", TestSupport.text(order, R.id.tvCoupon));
        EditText count = order.findViewById(R.id.etCount);
        // Typing 0 is turned back into 1; typing 2 then prices the order at 2 × 88 = 176, under
        // 200, so only the 10-off coupon stays usable.
        count.setText("0");
        assertEquals("1", count.getText().toString());
        count.setText("2");
        assertEquals("还需支付176.0元", TestSupport.text(order, R.id.tvNeedPay));
        assertEquals("1张可用", TestSupport.text(order, R.id.tvCoupon));

        click(order, R.id.tvBuy);
        // Buying with no pay type only toasts and starts nothing.
        assertEquals("请选择支付方式！", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(order).peekNextStartedActivity() == null);

        click(order, R.id.rdoWeixin);
        click(order, R.id.tvBuy);
        TestSupport.waitFor("order placed", order::isFinishing);
        Intent finish = TestSupport.nextStarted(order);
        assertEquals(OrderFinishActivity.class.getName(), finish.getComponent().getClassName());
        // rdoWeixin is sent as payType 2, and needPay is the full 176 since no coupon was chosen.
        assertEquals(2, finish.getIntExtra("payType", -1));
        assertEquals(176.0, finish.getDoubleExtra("needPay", 0), 0.001);
        assertEquals("秦岭亲子徒步一日游", finish.getStringExtra("name"));
        // The asserts need an ID above 2001, a number starting with TB and pay info holding
        // prepayid in the server's order reply.
        assertTrue(finish.getIntExtra("orderID", 0) > 2001);
        assertTrue(finish.getStringExtra("orderNum").startsWith("TB"));
        assertTrue(finish.getStringExtra("payInfo").contains("prepayid"));
    }

    @Test
    public void pageServicesAndDateAndTheChosenCouponGoWithTheOrder() throws IOException {
        TestSupport.login("alice", "alice123");
        OrderNewActivity order = openFromWebPage("{\"ActivityID\":\"a01\",\"ActivityStandardID\":\"a01-1\",\"ActivityCount\":1,"
                + "\"ActivityDate\":\"2024-07-20\",\"Services\":[{\"ServiceID\":\"sv1\",\"ServiceCount\":2},"
                + "{\"ServiceID\":\"SV2\",\"ServiceCount\":1}]}");
        TestSupport.waitFor("base info", () -> TestSupport.text(order, R.id.tvNeedPay).equals("还需支付153.0元"));   // 88 + 2 × 30 + 5
        // Both page services get a row of their own.
        assertEquals(2, ((ViewGroup) order.findViewById(R.id.llytServices)).getChildCount());
        assertTrue(order.findViewById(R.id.rlytCoupon).isEnabled());

        // backing out of the chooser keeps the form
        click(order, R.id.rlytCoupon);
        ShadowActivity.IntentForResult choose = shadowOf(order).getNextStartedActivityForResult();
        // The chooser is started for a result with request code 8212; its result is handed back by
        // hand through receiveResult.
        assertEquals(8212, choose.requestCode);
        CouponSelectActivity chooser = TestSupport.start(CouponSelectActivity.class, choose.intent);
        chooser.findViewById(R.id.img_back).performClick();
        // Going back from the chooser returns whatever result it set, and the order screen must
        // stay open.
        shadowOf(order).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        TestSupport.settle();
        assertFalse(order.isFinishing());

        click(order, R.id.rlytCoupon);
        choose = shadowOf(order).getNextStartedActivityForResult();
        CouponSelectActivity chooser2 = TestSupport.start(CouponSelectActivity.class, choose.intent);
        ListView coupons = chooser2.findViewById(R.id.lvList);
        assertEquals(1, coupons.getAdapter().getCount());   // 30 off needs 200
        assertEquals("10.0元（满50.0元可用)", coupons.getAdapter().getItem(0));
        // Picking the item finishes the chooser; its result then takes 10 off 153, giving 143.
        shadowOf(coupons).performItemClick(0);
        assertTrue(chooser2.isFinishing());
        shadowOf(order).receiveResult(choose.intent, shadowOf(chooser2).getResultCode(), shadowOf(chooser2).getResultIntent());
        assertEquals("还需支付143.0元", TestSupport.text(order, R.id.tvNeedPay));
        assertEquals("10.0元（满50.0元可用)", TestSupport.text(order, R.id.tvCoupon));

        click(order, R.id.rdoAlipay);
        click(order, R.id.tvBuy);
        TestSupport.waitFor("order placed", order::isFinishing);
        Intent finish = TestSupport.nextStarted(order);
        assertEquals(143.0, finish.getDoubleExtra("needPay", 0), 0.001);
        String token = PreferenceUtils.getString(order, "AccessToken");
        // The placed order is fetched from the server: TotalPrice keeps the pre-coupon 153 while
        // CurrentPrice is the 143 paid, and the page's date is stored.
        JSONObject placed = JSON.parseObject(OrderDetailActivityTest.get(server, "/order/Detail/" + finish.getIntExtra("orderID", 0)
                + "?token=" + token)).getJSONObject("data");
        assertEquals(153.0, placed.getDoubleValue("TotalPrice"), 0.001);
        assertEquals(143.0, placed.getDoubleValue("CurrentPrice"), 0.001);
        assertEquals("2024-07-20", placed.getString("ActivityDate"));
        assertEquals(1, my().getIntValue("CouponCount"));   // the chosen coupon is used
    }

    @Test
    public void balanceCoversAllOrPartOfTheOrder() throws IOException {
        TestSupport.login("alice", "alice123");   // balance 500
        OrderNewActivity order = openFromWebPage();
        TestSupport.waitFor("base info", () -> TestSupport.text(order, R.id.tvNeedPay).equals("还需支付88.0元"));
        click(order, R.id.rdoWeixin);
        // With rdoWeixin picked first, ticking balance covers all 88 out of a 500 balance, so the
        // pay types are turned off and the choice is cleared.
        click(order, R.id.chkUseBalance);
        assertEquals("88.0", TestSupport.text(order, R.id.tvBalance));
        assertEquals("还需支付0.0元", TestSupport.text(order, R.id.tvNeedPay));
        assertFalse(order.findViewById(R.id.rdoAlipay).isEnabled());
        assertFalse(((RadioButton) order.findViewById(R.id.rdoWeixin)).isChecked());
        click(order, R.id.tvBuy);
        TestSupport.waitFor("order placed", order::isFinishing);
        Intent paid = TestSupport.nextStarted(order);
        // An order paid wholly from balance goes out with payType 0 and 88 used, leaving 500 − 88
        // = 412 on the server.
        assertEquals(0, paid.getIntExtra("payType", -1));
        assertEquals(88.0, paid.getDoubleExtra("usedBalance", 0), 0.001);
        assertEquals(412.0, my().getDoubleValue("Balance"), 0.001);

        // 1280 for a02: the balance left pays a part, the rest needs a pay type
        OrderNewActivity part = openFromWebPage("{\"ActivityID\":\"a02\",\"ActivityStandardID\":\"a02-1\",\"ActivityCount\":1}");
        TestSupport.waitFor("base info", () -> TestSupport.text(part, R.id.tvNeedPay).equals("还需支付1280.0元"));
        click(part, R.id.chkUseBalance);
        assertEquals("412.0", TestSupport.text(part, R.id.tvBalance));
        // The 412 left is taken in full, so 1280 − 412 = 868 still needs a pay type.
        assertEquals("还需支付868.0元", TestSupport.text(part, R.id.tvNeedPay));
        click(part, R.id.tvBuy);
        assertEquals("请选择支付方式！", ShadowToast.getTextOfLatestToast());
        click(part, R.id.rdoAlipay);
        click(part, R.id.tvBuy);
        TestSupport.waitFor("order placed", part::isFinishing);
        Intent rest = TestSupport.nextStarted(part);
        // rdoAlipay is sent as payType 1 for the 868 rest, and the whole 412 balance is spent.
        assertEquals(1, rest.getIntExtra("payType", -1));
        assertEquals(868.0, rest.getDoubleExtra("needPay", 0), 0.001);
        assertEquals(412.0, rest.getDoubleExtra("usedBalance", 0), 0.001);
        assertEquals(0.0, my().getDoubleValue("Balance"), 0.001);
    }
}
