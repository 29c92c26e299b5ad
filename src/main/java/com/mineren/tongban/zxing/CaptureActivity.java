/*
 * Scans QR codes from the camera preview. The camera is opened only after the permission callback
 * reports a grant, and it is released in onPause and opened again in onResume. The preview starts
 * only once both the camera and the surface exist. Each preview frame goes to a single worker
 * thread unless a decode is still running. The first text found is handed to MFGT.smartGo on the
 * UI thread, and then the screen closes.
 */
package com.mineren.tongban.zxing;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mineren.tongban.R;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.utils.CommonUtils;
import com.mineren.tongban.utils.L;
import com.mineren.tongban.utils.PermissionUtils;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫一扫：相机预览逐帧解二维码（工作线程），结果交给 MFGT.smartGo 后关闭
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private SurfaceHolder holder;
    private Camera camera;
    private int previewWidth;
    private int previewHeight;
    /**
     * Set only by the permission callback, so onResume does not open the camera before the user
     * has answered.
     */
    private boolean granted = false;
    /**
     * Tracks the surface callbacks, since setPreviewDisplay needs a live surface.
     */
    private boolean hasSurface = false;
    /** True while a frame is being decoded, and for good once a code was found. */
    private volatile boolean decoding = false;
    /**
     * A single worker, shut down in onDestroy, so frames are decoded one after another off the UI
     * thread.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();

    private PermissionUtils.PermissionGrant grant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            // Code 4 is the one requested in onCreate; code -101 shows the toast and closes the
            // screen.
            if (requestCode == 4) {
                granted = true;
                openCamera();
            } else if (requestCode == -101) {
                CommonUtils.showShortToast("没有赋予Camera权限，请先在设置里，赋予权限。");
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        holder.addCallback(this);
        PermissionUtils.requestPermission(this, 4, grant);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards results so the grant callback above runs.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, grant);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the camera that onPause released; before a grant it does nothing.
        if (granted) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        decoder.shutdownNow();
        super.onDestroy();
    }

    /**
     * Opens the camera once; the preview starts when the surface exists.
     */
    private void openCamera() {
        // Both the grant callback and onResume can call this, so an open camera is never opened a
        // second time.
        if (camera != null || isFinishing()) {
            return;
        }
        try {
            camera = Camera.open();
            // The preview size is stored because frames carry no dimensions and decode needs them.
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            // Only the on-screen preview is rotated; the frame bytes keep the sensor's
            // orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(this);
            // Does nothing until surfaceCreated, which calls startPreview again.
            startPreview();
        } catch (RuntimeException e) {
            L.e(e.getMessage());
            CommonUtils.showShortToast("无法打开相机");
            finish();
        }
    }

    private void startPreview() {
        // Whichever of openCamera and surfaceCreated comes second starts the preview.
        if (camera == null || !hasSurface) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            L.e(e.getMessage());
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared first so no frame reaches this activity for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        hasSurface = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only the flag is cleared, so a reopened camera waits for the next surface.
        hasSurface = false;
    }

    /**
     * One preview frame: decoded on the worker unless a decode is still running (frames in
     * between are dropped).
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // Frames that arrive during a decode are dropped, not queued.
        if (decoding) {
            return;
        }
        decoding = true;
        // Copied into locals so the worker uses the size that applied to this frame.
        final int width = previewWidth;
        final int height = previewHeight;
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height);
                if (text == null) {
                    // A miss reopens decoding for the next frame; a hit leaves the flag set so no
                    // further frames are queued.
                    decoding = false;
                    return;
                }
                // handleDecode releases the camera and starts another screen, which is done on the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleDecode(text);
                    }
                });
            }
        });
    }

    /**
     * Decodes a QR code in one NV21 frame (the luminance plane is its first width*height bytes).
     *
     * @return the code's text, or null when the frame holds none
     */
    public static String decode(byte[] data, int width, int height) {
        try {
            // Uses the whole frame with no crop or mirroring, e.g. 640x480 reads the first 307200
            // bytes.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException | RuntimeException e) {
            // No code, or a frame that does not match the size: the next frame is tried.
            return null;
        }
    }

    /**
     * 扫描结果：交给 smartGo 打开对应页面，然后关闭扫描
     */
    public void handleDecode(String text) {
        // Keeps frame handling shut even if a frame is still in flight.
        decoding = true;
        releaseCamera();
        // A screen already closing opens nothing.
        if (isFinishing()) {
            return;
        }
        try {
            MFGT.smartGo(this, text, "");
        } catch (RuntimeException e) {
            // A screen that fails to open from the code is refused, not a crash.
            L.e(e.getMessage());
            CommonUtils.showShortToast("无法识别的二维码");
        }
        // Reached after success and after a refused code alike.
        finish();
    }
}
