// Replacement for the photofilters library (its native code cannot load on the JVM): plain Java on the bitmap's pixels.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

/** Adds depth times each factor to its channel. */
public class ColorOverlaySubfilter extends SubFilter {

    private final float[] mAdd;

    public ColorOverlaySubfilter(int depth, float red, float green, float blue) {
        mAdd = new float[] {depth * red, depth * green, depth * blue};
    }

    @Override
    protected void apply(float[] rgb, int x, int y, int width, int height) {
        for (int i = 0; i < 3; i++) {
            rgb[i] += mAdd[i];
        }
    }
}
