/*
 * Checks the screen shown after an order is placed, for each payment choice.
 * OrderNewActivityTest.placeOrder is called with the id of the option to pick. Balance payment
 * shows paid at once. The other route answers with a failure, and then the show-order link opens
 * the new order as unpaid. For the WeChat route the screen first needs the WeChat package
 * installed in Robolectric's package manager. Answers passed through WXPayEntryActivity then
 * update the finish screen that is still open, first as a failure and then, with errCode 0, as
 * paid.
 */
package com.mineren.tongban.app.module.my.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;

import com.mineren.tongban.R;
import com.mineren.tongban.TestSupport;
import com.mineren.tongban.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderFinishActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login("alice", "alice123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void balancePaidAndAlipayUnpaidShowFailureThenShowOrder() {
        // With the balance checkbox picked, the screen shows the pay type, a paid state and the
        // 88.0 amount straight after start, with no wait.
        OrderFinishActivity paid = TestSupport.start(OrderFinishActivity.class, OrderNewActivityTest.placeOrder(R.id.chkUseBalance));
        assertEquals("余额支付", TestSupport.text(paid, R.id.tvPayType));
        assertEquals("支付成功", TestSupport.text(paid, R.id.tvPayState));
        assertEquals("￥88.0", TestSupport.text(paid, R.id.tvPayMoney));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.tvShowOrder).getVisibility());

        OrderFinishActivity ali = TestSupport.start(OrderFinishActivity.class, OrderNewActivityTest.placeOrder(R.id.rdoAlipay));
        assertEquals("支付宝支付", TestSupport.text(ali, R.id.tvPayType));
        assertEquals("￥88.0", TestSupport.text(ali, R.id.tvPayMoney));
        // The answer arrives later, so the test waits for the failure text in the state label; a
        // failure toast accompanies it.
        TestSupport.waitFor("Alipay answer", () -> "支付失败！".equals(TestSupport.text(ali, R.id.tvPayState)));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        ali.findViewById(R.id.tvShowOrder).performClick();
        // The show-order link starts OrderDetailActivity for the new order, which the test then
        // starts by hand from that intent.
        Intent detail = TestSupport.nextStarted(ali);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        OrderDetailActivity d = TestSupport.start(OrderDetailActivity.class, detail);
        TestSupport.waitFor("the new order, unpaid", () -> "待支付".equals(TestSupport.text(d, R.id.activityStatus)));
    }

    @Test
    public void weChatNotInstalledPromptsAndPayAnswersUpdateTheScreen() {
        OrderFinishActivity none = TestSupport.start(OrderFinishActivity.class, OrderNewActivityTest.placeOrder(R.id.rdoWeixin));
        // With no package named com.tencent.mm installed, the screen asks for the install instead
        // of paying, both in the state label and in a toast.
        assertEquals("请先安装微信", TestSupport.text(none, R.id.tvPayState));
        assertEquals("您还没有安装微信，请先安装微信！", ShadowToast.getTextOfLatestToast());

        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // Registering a PackageInfo with that name makes the next finish screen treat WeChat as
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        OrderFinishActivity f = TestSupport.start(OrderFinishActivity.class, OrderNewActivityTest.placeOrder(R.id.rdoWeixin));
        // While the WeChat payment is pending, the show-order link stays hidden.
        assertEquals(View.GONE, f.findViewById(R.id.tvShowOrder).getVisibility());
        Intent answer = TestSupport.nextStarted(f);
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Starting the answer activity delivers the failure to the finish screen f, which shows
        // the failure text and the link.
        TestSupport.start(WXPayEntryActivity.class, answer);
        assertEquals("支付失败！", TestSupport.text(f, R.id.tvPayState));
        assertEquals(View.VISIBLE, f.findViewById(R.id.tvShowOrder).getVisibility());

        // WeChat's paid answer (errCode 0)
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Bundle extras = new Bundle();
        // PayResp.toBundle writes the response into the extras, so WXPayEntryActivity reads it as
        // it reads any answer.
        resp.toBundle(extras);
        TestSupport.start(WXPayEntryActivity.class, new Intent(f, WXPayEntryActivity.class).putExtras(extras));
        // The still-open screen f switches to the paid text.
        assertEquals("支付成功！", TestSupport.text(f, R.id.tvPayState));
    }
}
