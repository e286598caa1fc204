package com.zenritec.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * PNG bytes of a bitmap, e.g. for a share thumbnail, which must stay small: larger bitmaps are
 * scaled down to 120 px on their longer side first.
 */
public class BitmapPngEncoder {
    private static final int MAX_SIDE = 120;

    public static byte[] toPngBytes(Bitmap bmp, boolean recycle) {
        Bitmap scaled = bmp;
        int longer = Math.max(bmp.getWidth(), bmp.getHeight());
        if (longer > MAX_SIDE) {
            scaled = Bitmap.createScaledBitmap(bmp, bmp.getWidth() * MAX_SIDE / longer,
                    bmp.getHeight() * MAX_SIDE / longer, true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (scaled != bmp) {
            scaled.recycle();
        }
        if (recycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
