// Replacement for the photofilters library (its native code cannot load on the JVM): plain Java on the bitmap's pixels.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Maps each channel through the rgb curve, then red, green and blue each through their own curve.
 * A curve runs straight between its points (in order of x); a null curve is left out.
 */
public class ToneCurveSubfilter extends SubFilter {

    private final int[][] mCurves;

    public ToneCurveSubfilter(Point[] rgbKnots, Point[] redKnots, Point[] greenKnots, Point[] blueKnots) {
        mCurves = new int[][] {table(rgbKnots), table(redKnots), table(greenKnots), table(blueKnots)};
    }

    private static int[] table(Point[] knots) {
        if (knots == null) {
            return null;
        }
        int[] table = new int[256];
        for (int level = 0, k = 0; level < 256; level++) {
            while (k < knots.length - 2 && level > knots[k + 1].x) {
                k++;
            }
            Point a = knots[k];
            Point b = knots[Math.min(k + 1, knots.length - 1)];
            float t = b.x == a.x ? 0 : Math.max(0, Math.min(1, (level - a.x) / (b.x - a.x)));
            table[level] = clamp(a.y + t * (b.y - a.y));
        }
        return table;
    }

    @Override
    protected void apply(float[] rgb, int x, int y, int width, int height) {
        for (int i = 0; i < 3; i++) {
            int level = clamp(rgb[i]);
            if (mCurves[0] != null) {
                level = mCurves[0][level];
            }
            if (mCurves[i + 1] != null) {
                level = mCurves[i + 1][level];
            }
            rgb[i] = level;
        }
    }
}
