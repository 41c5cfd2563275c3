// Replacement for the photofilters library (its native code cannot load on the JVM): plain Java on the bitmap's pixels.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.SubFilter;

/** Darkens towards the corners, by up to alpha (of 255) there. */
public class VignetteSubfilter extends SubFilter {

    private final int mAlpha;

    public VignetteSubfilter(Context context, int alpha) {
        mAlpha = alpha;
    }

    @Override
    protected void apply(float[] rgb, int x, int y, int width, int height) {
        float dx = x - (width - 1) / 2f;
        float dy = y - (height - 1) / 2f;
        float corner = ((width - 1) * (width - 1) + (height - 1) * (height - 1)) / 4f;
        float dark = corner == 0 ? 0 : mAlpha / 255f * (dx * dx + dy * dy) / corner;
        for (int i = 0; i < 3; i++) {
            rgb[i] *= 1 - dark;
        }
    }
}
