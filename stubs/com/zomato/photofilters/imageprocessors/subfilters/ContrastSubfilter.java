// Replacement for the photofilters library (its native code cannot load on the JVM): plain Java on the bitmap's pixels.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

/** Scales each channel's distance from mid grey by the contrast. */
public class ContrastSubfilter extends SubFilter {

    private final float mContrast;

    public ContrastSubfilter(float contrast) {
        mContrast = contrast;
    }

    @Override
    protected void apply(float[] rgb, int x, int y, int width, int height) {
        for (int i = 0; i < 3; i++) {
            rgb[i] = 128 + (rgb[i] - 128) * mContrast;
        }
    }
}
