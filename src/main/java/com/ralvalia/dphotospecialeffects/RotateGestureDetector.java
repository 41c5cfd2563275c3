package com.ralvalia.dphotospecialeffects;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Follows the angle of the line between two pointers and tells its listener, on every move with
 * two pointers, how far it turned since the last event. A pointer going down or up starts the
 * gesture afresh.
 */
public class RotateGestureDetector {

    public static class SimpleOnRotateGestureListener {
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnRotateGestureListener mListener;
    private float mRotationDegreesDelta;
    private float mPrevAngle = Float.NaN;

    public RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener) {
        mListener = listener;
    }

    /** True when the event is a move, or a second pointer going down, with just two pointers. */
    static boolean hasTwoPointers(MotionEvent event) {
        int action = event.getActionMasked();
        return event.getPointerCount() == 2
                && (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_POINTER_DOWN);
    }

    public boolean onTouchEvent(MotionEvent event) {
        float angle = Float.NaN;
        if (hasTwoPointers(event)) {
            angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0),
                    event.getX(1) - event.getX(0)));
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !Float.isNaN(mPrevAngle)) {
                // Previous minus current: Imageselection subtracts this to turn with the fingers.
                mRotationDegreesDelta = mPrevAngle - angle;
                mListener.onRotate(this);
            }
        }
        mPrevAngle = angle;
        return true;
    }

    public float getRotationDegreesDelta() {
        return mRotationDegreesDelta;
    }
}
