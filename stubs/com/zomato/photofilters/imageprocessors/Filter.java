// Replacement for the photofilters library (its native code cannot load on the JVM): plain Java on the bitmap's pixels.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Filter {

    private final List<SubFilter> mSubFilters = new ArrayList<>();

    public void addSubFilter(SubFilter subFilter) {
        mSubFilters.add(subFilter);
    }

    /** Applies the subfilters in the order they were added to the (mutable) bitmap and returns it. */
    public Bitmap processFilter(Bitmap inputImage) {
        for (SubFilter subFilter : mSubFilters) {
            subFilter.process(inputImage);
        }
        return inputImage;
    }
}
