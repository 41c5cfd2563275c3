// Replacement for the photofilters library (its native code cannot load on the JVM): plain Java on the bitmap's pixels.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

/** Scales each channel's distance from the pixel's grey by the level. */
public class SaturationSubfilter extends SubFilter {

    private final float mLevel;

    public SaturationSubfilter(float level) {
        mLevel = level;
    }

    @Override
    protected void apply(float[] rgb, int x, int y, int width, int height) {
        float grey = 0.299f * rgb[0] + 0.587f * rgb[1] + 0.114f * rgb[2];
        for (int i = 0; i < 3; i++) {
            rgb[i] = grey + (rgb[i] - grey) * mLevel;
        }
    }
}
