/*
 * Exercises the order detail screen for orders in several states against the test server. A user
 * is logged in and a plain host activity opens the detail the way the app does. An unpaid order
 * fails both pay routes, then disappears after cancel. A paid order shows its QR code and refunds
 * after the confirm dialog, while a detail screen destroyed earlier stays untouched. An order
 * awaiting a comment posts score, text and compressed photos. Static helpers for JPEG files,
 * picking and uploading, tapping stars and fetching server paths are shared with
 * CommentOrderActivityTest.
 */
package com.mineren.tongban.app.module.my.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mineren.tongban.R;
import com.mineren.tongban.TestSupport;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.widget.ImageUploadHost;
import com.mineren.tongban.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    private StubServer server;
    /**
     * A bare Activity built before each test, used only as the caller of MFGT.gotoOrderDetail, so
     * that the detail's intent can be taken from its started queue.
     */
    private Activity host;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login("alice", "alice123");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the detail as the app does (MFGT.gotoOrderDetail) and waits for it to load. */
    private OrderDetailActivity open(long oid) {
        MFGT.gotoOrderDetail(host, oid, "buyer");
        OrderDetailActivity d = TestSupport.start(OrderDetailActivity.class, TestSupport.nextStarted(host));
        // The scroll view becomes VISIBLE only once the order has loaded. An order that cannot be
        // loaded leaves it hidden, as the cancel check relies on.
        TestSupport.waitFor("detail " + oid, () -> d.findViewById(R.id.svScroll).getVisibility() == View.VISIBLE);
        return d;
    }

    /** A real JPEG file of the given size, as a picker would return it. */
    static String jpeg(String name, int w, int h) throws IOException {
        // Files go in the app's cache dir. mkdirs makes sure the dir exists before ImageIO writes
        // into it.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        f.getParentFile().mkdirs();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Red grows with x and green with y while blue stays fixed, so the image is a
                // gradient rather than one flat colour. For a 200-wide image, x = 100 gives red
                // 100 * 255 / 200 = 127.
                img.setRGB(x, y, (x * 255 / w) << 16 | (y * 255 / h) << 8 | 0x40);
            }
        }
        ImageIO.write(img, "jpg", f);
        return f.getAbsolutePath();
    }

    /** Taps the host's add button and answers the picker with the files; waits for all uploads. */
    static List<String> pickAndUpload(Activity a, ImageUploadHost host, String... paths) {
        // The add button is the host's last child, so clicking it opens the multi-image picker.
        host.getChildAt(host.getChildCount() - 1).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("me.nereo.multi_image_selector.MultiImageSelectorActivity", picker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>(java.util.Arrays.asList(paths));
        // The picker answers with all paths in one list under the extra "select_result".
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // The wait ends when the host holds one item per picked path. Those items are what callers
        // use as the uploaded URLs.
        TestSupport.waitFor("uploads", () -> host.GetItems().size() == paths.length);
        return host.GetItems();
    }

    /** Taps the n-th star (1-based) of a RatingBar. */
    static void tapStar(View bar, int n) {
        // Aims three pixels into the n-th fifth of the bar, so the bar is taken to have five equal
        // stars. For a 500-pixel bar, n = 4 gives 3 * 500 / 5 + 3 = 303. A bar of width 0 would
        // put every tap at x = 3.
        float x = (n - 1) * bar.getWidth() / 5f + 3;
        // Both events share one down time, and the up comes 5 ms after the down, making a single
        // tap at y = 5.
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /**
     * Reads a server path as UTF-8 text. It is used to fetch comment lists after posting.
     */
    static String get(StubServer server, String path) throws IOException {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void unpaidOrderContinuePayAnswersUnpaidAndCancelRemovesIt() {
        // Order 1001 is unpaid, so its main button cancels and a continue-pay button is offered.
        OrderDetailActivity d = open(1001);
        assertEquals("待支付", TestSupport.text(d, R.id.activityStatus));
        assertEquals("取消订单", TestSupport.text(d, R.id.btMain));
        d.findViewById(R.id.btContinuePay).performClick();
        // Continue-pay on this order ends in the failure toast.
        TestSupport.waitFor("Alipay answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        d.findViewById(R.id.btMain).performClick();
        TestSupport.waitFor("cancelled", d::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // Opening the cancelled id straight from an intent, the detail never becomes visible.
        OrderDetailActivity gone = TestSupport.start(OrderDetailActivity.class, new Intent().putExtra("oid", 1001L));
        TestSupport.settle();
        assertTrue(gone.findViewById(R.id.svScroll).getVisibility() != View.VISIBLE);

        // WeChat order: the stand-in hands a failed answer to WXPayEntryActivity; the order stays unpaid
        OrderDetailActivity wx = open(1006);
        wx.findViewById(R.id.btContinuePay).performClick();
        // (the queue of started activities also holds the screens' permission requests)
        TestSupport.waitFor("WeChat request", () -> shadowOf(wx).peekNextStartedActivity().getComponent() != null);
        Intent answer = TestSupport.nextStarted(wx);
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // The answer carries errcode -2 in its extra. Starting WXPayEntryActivity with it finishes
        // that activity at once, and the order keeps its unpaid status and its pay button.
        assertEquals(-2, answer.getIntExtra("_wxapi_baseresp_errcode", 0));
        assertTrue(TestSupport.start(WXPayEntryActivity.class, answer).isFinishing());
        assertEquals("待支付", TestSupport.text(wx, R.id.activityStatus));
        assertTrue(wx.findViewById(R.id.btContinuePay).isShown());
    }

    @Test
    public void paidOrderShowsQrCodeAndRefundsAfterConfirm() {
        // a detail screen closed before the refund must neither reload nor show a dialog
        ActivityController<OrderDetailActivity> closed = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("oid", 1010L)).setup();
        TestSupport.settle();
        closed.get().findViewById(R.id.img_back).performClick();
        // Back is clicked, and then the controller pauses, stops and destroys the activity, so any
        // reply for it arrives after destroy.
        closed.pause().stop().destroy();
        TextView closedStatus = closed.get().findViewById(R.id.activityStatus);
        closedStatus.setText("");   // a reload would fill it again
        OrderDetailActivity d = open(1002);
        ImageView qr = d.findViewById(R.id.img_qrcode);
        assertEquals(View.VISIBLE, qr.getVisibility());
        // The QR code is drawn as a bitmap, so the drawable must be a BitmapDrawable that holds
        // one.
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, d.findViewById(R.id.orderRefundNotify).getVisibility());
        assertEquals("申请退款", TestSupport.text(d, R.id.btMain));

        d.findViewById(R.id.btMain).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您确认要退款吗？", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // The first dialog button only closes the dialog. The second, on a freshly opened dialog,
        // confirms the refund.
        dialog.findViewById(R.id.dialog_button1).performClick();
        assertTrue(!dialog.isShowing());
        d.findViewById(R.id.btMain).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();
        // After the refund the status reads the refunded text, and a success toast appears. The QR
        // code also becomes GONE.
        TestSupport.waitFor("refunded", () -> "退款".equals(TestSupport.text(d, R.id.activityStatus)));
        assertEquals("退款成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, d.findViewById(R.id.img_qrcode).getVisibility());
        TestSupport.settle();
        // Every dialog shown during the test must be closed by now, including any loading dialog.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue("no loading dialog left", !shown.isShowing());
        }
        assertEquals("", closedStatus.getText().toString());

        // an activity type that allows no refund shows no refund button
        assertEquals(View.GONE, open(1007).findViewById(R.id.btMain).getVisibility());
    }

    @Test
    public void orderToCommentPostsScoreTextAndCompressedPhotos() throws IOException {
        // Order 1008 awaits a comment, so the comment section shows on the detail screen itself.
        OrderDetailActivity d = open(1008);
        assertEquals(View.VISIBLE, d.findViewById(R.id.orderComment).getVisibility());
        tapStar(d.findViewById(R.id.ratingbar), 4);
        // This screen shows the score as "4", while CommentOrderActivity shows the same tap as
        // "4.0".
        assertEquals("4", TestSupport.text(d, R.id.tvScore));
        ((EditText) d.findViewById(R.id.tvSummary)).setText("孩子玩得很开心");
        List<String> urls = pickAndUpload(d, d.findViewById(R.id.imgHost),
                jpeg("big.jpg", 1600, 1200), jpeg("small.jpg", 120, 90));
        // ImageIO reads the uploaded image back from its URL to check its width against the screen
        // width.
        BufferedImage sent = ImageIO.read(new URL(urls.get(0)));
        assertTrue("compressed to the screen width", sent.getWidth() <= d.getResources().getDisplayMetrics().widthPixels);

        d.findViewById(R.id.btSure).performClick();
        TestSupport.waitFor("commented", d::isFinishing);
        // The comment is expected first in the comment list of service a08.
        JSONObject c = JSON.parseObject(get(server, "/My/ServiceComment?id=a08")).getJSONObject("data")
                .getJSONArray("Comments").getJSONObject(0);
        assertEquals("孩子玩得很开心", c.getString("Comment"));
        assertEquals(4, c.getIntValue("Score"));
        assertEquals(urls, c.getJSONArray("Imgs").toJavaList(String.class));
    }
}
