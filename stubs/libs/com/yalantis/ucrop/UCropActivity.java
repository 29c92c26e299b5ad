// Stand-in for uCrop (com.yalantis:ucrop, not served by any registry): UCropActivity.
// No crop UI: it cuts the centre of the source to the aspect ratio, scales it within the max size,
// writes a JPEG to the destination and returns RESULT_OK (RESULT_CANCELED when that fails).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    private static final String TAG = "UCropActivity";

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(source, destination, in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0),
                    in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
                    in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            // Only the output URI is returned here, while uCrop's result also carries extras such
            // as the output width, height and aspect ratio.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (Exception | OutOfMemoryError e) {
            Log.e(TAG, "crop failed: " + source + " -> " + destination, e);
            // In this stub a failed crop returns RESULT_CANCELED with no data, whereas uCrop
            // reports a failure with its own UCrop.RESULT_ERROR code and an error extra.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void crop(Uri source, Uri destination, float ax, float ay, int maxW, int maxH)
            throws IOException {
        if (source == null || destination == null) {
            throw new IOException("missing source or destination");
        }
        // Size first, rotation applied (camera pictures are often stored sideways).
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        try (InputStream is = open(source)) {
            BitmapFactory.decodeStream(is, null, opts);
        }
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        int degrees = rotation(source);
        boolean sideways = degrees == 90 || degrees == 270;
        int w = sideways ? opts.outHeight : opts.outWidth;
        int h = sideways ? opts.outWidth : opts.outHeight;

        // Centred crop of the aspect ratio, then scale to fit the max size (never enlarged).
        int cropW = w, cropH = h;
        if (ax > 0 && ay > 0) {
            if ((float) w / h > ax / ay) {
                cropW = Math.max(1, Math.round(h * ax / ay));
            } else {
                cropH = Math.max(1, Math.round(w * ay / ax));
            }
        }
        float scale = 1f;
        if (maxW > 0) scale = Math.min(scale, (float) maxW / cropW);
        if (maxH > 0) scale = Math.min(scale, (float) maxH / cropH);
        int outW = Math.max(1, Math.round(cropW * scale));
        int outH = Math.max(1, Math.round(cropH * scale));

        // Decode at the coarsest power-of-two sample that still covers the output.
        int sample = 1;
        while (cropW / (sample * 2) >= outW && cropH / (sample * 2) >= outH) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bmp;
        try (InputStream is = open(source)) {
            bmp = BitmapFactory.decodeStream(is, null, opts);
        }
        if (bmp == null) {
            throw new IOException("cannot decode " + source);
        }
        if (degrees != 0) {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
            if (rotated != bmp) bmp.recycle();
            bmp = rotated;
        }
        // Crop rectangle in the decoded bitmap's pixels.
        float f = (float) bmp.getWidth() / w;
        int cw = Math.min(bmp.getWidth(), Math.max(1, Math.round(cropW * f)));
        int ch = Math.min(bmp.getHeight(), Math.max(1, Math.round(cropH * (float) bmp.getHeight() / h)));
        int left = (bmp.getWidth() - cw) / 2;
        int top = (bmp.getHeight() - ch) / 2;

        Bitmap out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bmp, new Rect(left, top, left + cw, top + ch),
                new Rect(0, 0, outW, outH), new Paint(Paint.FILTER_BITMAP_FLAG));
        bmp.recycle();
        try (OutputStream os = create(destination)) {
            if (!out.compress(Bitmap.CompressFormat.JPEG, 90, os)) {
                throw new IOException("cannot write " + destination);
            }
        } finally {
            out.recycle();
        }
    }

    /** file:// or bare paths are read directly, other schemes through the ContentResolver. */
    private InputStream open(Uri uri) throws IOException {
        if (isFile(uri)) {
            return new FileInputStream(uri.getPath());
        }
        InputStream is = getContentResolver().openInputStream(uri);
        if (is == null) throw new IOException("cannot open " + uri);
        return is;
    }

    private OutputStream create(Uri uri) throws IOException {
        if (isFile(uri)) {
            File file = new File(uri.getPath());
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            return new FileOutputStream(file);
        }
        OutputStream os = getContentResolver().openOutputStream(uri);
        if (os == null) throw new IOException("cannot open " + uri);
        return os;
    }

    private static boolean isFile(Uri uri) {
        return uri.getScheme() == null || "file".equals(uri.getScheme());
    }

    /** Clockwise degrees from the EXIF orientation of a local file, 0 otherwise. */
    private static int rotation(Uri uri) {
        if (!isFile(uri)) return 0;
        try {
            switch (new ExifInterface(uri.getPath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
