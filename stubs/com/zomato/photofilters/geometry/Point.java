// Replacement for the photofilters library (its native code cannot load on the JVM): plain Java on the bitmap's pixels.
package com.zomato.photofilters.geometry;

/** A point of a tone curve: input level x maps to output level y, both 0 to 255. */
public class Point {

    public final float x;
    public final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
