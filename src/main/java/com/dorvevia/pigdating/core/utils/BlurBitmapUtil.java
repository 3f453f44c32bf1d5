package com.dorvevia.pigdating.core.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap: a box blur over a scaled-down copy, scaled back up.
 */
public final class BlurBitmapUtil {

    private BlurBitmapUtil() {
    }

    public static Bitmap blurBitmap(Context context, Bitmap image, float blurRadius) {
        int width = Math.max(1, Math.round(image.getWidth() * 0.25f));
        int height = Math.max(1, Math.round(image.getHeight() * 0.25f));
        Bitmap small = Bitmap.createScaledBitmap(image, width, height, true);
        int radius = Math.max(1, Math.round(blurRadius / 4));
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    int yy = Math.min(height - 1, Math.max(0, y + dy));
                    for (int dx = -radius; dx <= radius; dx++) {
                        int xx = Math.min(width - 1, Math.max(0, x + dx));
                        int p = pixels[yy * width + xx];
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        count++;
                    }
                }
                out[y * width + x] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
        Bitmap blurred = Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
        return Bitmap.createScaledBitmap(blurred, image.getWidth(), image.getHeight(), true);
    }
}
