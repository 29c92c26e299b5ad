/*
 * Tests the QR scanner screen with a stub server started around each test and camera permission
 * granted. The test builds a synthetic NV21 camera frame from a generated QR bitmap and checks the
 * static decoder on it and on an empty frame. It then passes decoded text to handleDecode, expects
 * the screen that the text routes to, and expects the scanner to finish whether or not anything
 * opened.
 */
package com.mineren.tongban.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.mineren.tongban.TestSupport;
import com.mineren.tongban.app.module.system.WebViewActivity;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.utils.QRCodeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // The permission is granted before any scanner opens, and openScanner expects the scanner
        // not to be finishing right after it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static CaptureActivity openScanner() {
        // A plain host activity lets the intent from gotoQrCode be captured and then started as
        // the real scanner.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MFGT.gotoQrCode(host);
        CaptureActivity scan = TestSupport.start(CaptureActivity.class, TestSupport.nextStarted(host));
        assertFalse(scan.isFinishing());
        return scan;
    }

    /** An NV21 camera frame showing the QR code of text (grey plane from the bitmap, neutral chroma). */
    private static byte[] frame(String text, int[] size) {
        Bitmap qr = QRCodeUtils.createQRCode(text);
        int w = qr.getWidth();
        int h = qr.getHeight();
        int[] pixels = new int[w * h];
        qr.getPixels(pixels, 0, w, 0, 0, w, h);
        // NV21 holds a full luma plane plus half as many bytes of interleaved chroma; for example,
        // a 200 by 200 code needs 40000 + 20000 = 60000 bytes.
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int i = 0; i < nv21.length; i++) {
            // Luma bytes take each pixel's red channel, and every byte past the luma plane gets
            // 128, the neutral chroma value.
            nv21[i] = (byte) (i < pixels.length ? Color.red(pixels[i]) : 128);
        }
        // The dimensions go back through the size array because the method returns only the bytes.
        size[0] = w;
        size[1] = h;
        return nv21;
    }

    @Test
    public void decodedCodeOpensItsScreenThroughSmartGo() {
        CaptureActivity scan = openScanner();
        int[] size = new int[2];
        String text = CaptureActivity.decode(frame("activity:a01", size), size[0], size[1]);
        assertEquals("activity:a01", text);
        // A frame of zeros holds no code, so decode gives null.
        assertNull(CaptureActivity.decode(new byte[size[0] * size[1] * 3 / 2], size[0], size[1]));
        scan.handleDecode(text);
        // The started screen and URL match the route smartGo gives for "activity:a01".
        Intent web = TestSupport.nextStarted(scan);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("URL").contains("/home/Activity?f=android&id=a01&"));
        assertTrue(scan.isFinishing());

        // A code smartGo cannot route ("order" without its third field) opens nothing.
        CaptureActivity again = openScanner();
        again.handleDecode("order:1001");
        assertNull(TestSupport.nextStarted(again));
        // The scanner still finishes even when the code opened nothing.
        assertTrue(again.isFinishing());
    }
}
