package com.zenritec.utils;

import android.graphics.Bitmap;

/**
 * Stack blur: each pixel becomes the average of its neighbours within the radius, weighted by a
 * triangle that peaks at the pixel itself, first along rows and then along columns.
 */
public class StackBlur {

    /** Blurs src in place when it may be reused and is mutable, else a copy of it. */
    public static Bitmap blur(Bitmap src, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap && src.isMutable() ? src : src.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] line = new int[Math.max(w, h)];
        for (int y = 0; y < h; y++) {
            blurLine(pixels, y * w, 1, w, radius, line);
        }
        for (int x = 0; x < w; x++) {
            blurLine(pixels, x, w, h, radius, line);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void blurLine(int[] pixels, int start, int step, int count, int radius, int[] line) {
        for (int i = 0; i < count; i++) {
            line[i] = pixels[start + i * step];
        }
        for (int i = 0; i < count; i++) {
            long a = 0, r = 0, g = 0, b = 0, total = 0;
            for (int k = -radius; k <= radius; k++) {
                int p = line[Math.min(count - 1, Math.max(0, i + k))];
                int weight = radius + 1 - Math.abs(k);
                a += (p >>> 24) * weight;
                r += ((p >> 16) & 0xff) * weight;
                g += ((p >> 8) & 0xff) * weight;
                b += (p & 0xff) * weight;
                total += weight;
            }
            pixels[start + i * step] = (int) (a / total) << 24 | (int) (r / total) << 16
                    | (int) (g / total) << 8 | (int) (b / total);
        }
    }
}
