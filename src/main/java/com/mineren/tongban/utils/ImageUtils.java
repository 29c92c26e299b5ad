package com.mineren.tongban.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageUtils {

    private static final AtomicInteger counter = new AtomicInteger();

    /**
     * A new jpg file name on every call (time to the millisecond plus a counter), so pictures
     * handled in one loop never share a name.
     */
    public static String getPhotoFileName() {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
        return "IMG_" + time + "_" + counter.incrementAndGet() + ".jpg";
    }

    /**
     * Scales the image at srcPath down to fit maxWidth x maxHeight (never up) and writes it as
     * JPEG to destPath. The file is complete when this returns.
     *
     * @return destPath, or null when the source can't be read or the file can't be written
     */
    public static String compressImage(String srcPath, String destPath, int maxWidth, int maxHeight, int quality) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, opts);
        int w = opts.outWidth;
        int h = opts.outHeight;
        if (w <= 0 || h <= 0) {
            L.e("无法读取图片：" + srcPath);
            return null;
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / w, (float) maxHeight / h));
        // Largest power of two that still decodes at least the final size.
        int sample = 1;
        while (sample * 2 * scale <= 1f) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
        if (bitmap == null) {
            L.e("无法读取图片：" + srcPath);
            return null;
        }
        int dw = Math.max(1, Math.round(w * scale));
        int dh = Math.max(1, Math.round(h * scale));
        if (bitmap.getWidth() > dw || bitmap.getHeight() > dh) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, dw, dh, true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(dest)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return destPath;
        } catch (IOException e) {
            L.e(e.getMessage());
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
