// Replacement for the photofilters library (its native code cannot load on the JVM): plain Java on the bitmap's pixels.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

/** Adds the brightness to each channel. */
public class BrightnessSubfilter extends SubFilter {

    private final int mBrightness;

    public BrightnessSubfilter(int brightness) {
        mBrightness = brightness;
    }

    @Override
    protected void apply(float[] rgb, int x, int y, int width, int height) {
        for (int i = 0; i < 3; i++) {
            rgb[i] += mBrightness;
        }
    }
}
