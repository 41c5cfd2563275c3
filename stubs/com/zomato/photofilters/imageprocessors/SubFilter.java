// Replacement for the photofilters library (its native code cannot load on the JVM): plain Java on the bitmap's pixels.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.Color;

/** One step of a Filter: changes each pixel's red, green and blue; alpha stays. */
public abstract class SubFilter {

    /** Changes rgb in place for the pixel at x, y of a width by height image. */
    protected abstract void apply(float[] rgb, int x, int y, int width, int height);

    public void process(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] rgb = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            rgb[0] = Color.red(c);
            rgb[1] = Color.green(c);
            rgb[2] = Color.blue(c);
            apply(rgb, i % width, i / width, width, height);
            pixels[i] = Color.argb(Color.alpha(c), clamp(rgb[0]), clamp(rgb[1]), clamp(rgb[2]));
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    protected static int clamp(float channel) {
        return Math.max(0, Math.min(255, Math.round(channel)));
    }
}
