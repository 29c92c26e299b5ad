/*
 * Renders text as a QR code bitmap: the ZXing writer encodes it into a module matrix scaled to
 * about SIZE pixels, and each matrix cell becomes one black or white pixel of an ARGB bitmap.
 */
package com.mineren.tongban.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeUtils {

    private static final int SIZE = 400;

    /**
     * A black on white QR code of SIZE x SIZE pixels, or null when content can't be encoded.
     */
    public static Bitmap createQRCode(String content) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 keeps non-ASCII text such as Chinese intact; margin 1 leaves a one-module quiet
        // zone, narrower than the writer's default border.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            // The matrix can come back larger than SIZE when the code needs more modules, so its
            // real size is read rather than assumed.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            // Row-major: pixel (x, y) sits at y * w + x, matching the stride w given to setPixels.
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            L.e(e.getMessage());
            return null;
        }
    }
}
