package com.ralvalia.dphotospecialeffects;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Follows the mean y of two pointers and tells its listener, on every move with two pointers, how
 * far it moved since the last event. A pointer going down or up starts the gesture afresh.
 */
public class ShoveGestureDetector {

    public static class SimpleOnShoveGestureListener {
        public boolean onShove(ShoveGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnShoveGestureListener mListener;
    private float mShovePixelsDelta;
    private float mPrevY = Float.NaN;

    public ShoveGestureDetector(Context context, SimpleOnShoveGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        float y = Float.NaN;
        if (RotateGestureDetector.hasTwoPointers(event)) {
            y = (event.getY(0) + event.getY(1)) / 2;
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !Float.isNaN(mPrevY)) {
                mShovePixelsDelta = y - mPrevY;
                mListener.onShove(this);
            }
        }
        mPrevY = y;
        return true;
    }

    public float getShovePixelsDelta() {
        return mShovePixelsDelta;
    }
}
