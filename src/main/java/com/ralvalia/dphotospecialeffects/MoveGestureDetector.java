package com.ralvalia.dphotospecialeffects;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Follows the mean position of all pointers and tells its listener, on every move, how far it
 * moved since the last event. A pointer going down or up starts it afresh from the pointers then down.
 */
public class MoveGestureDetector {

    public static class SimpleOnMoveGestureListener {
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnMoveGestureListener mListener;
    private final PointF mFocusDelta = new PointF();
    private PointF mPrevFocus;

    public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A pointer going up is left out, so the focus goes on from the pointers that stay.
        int up = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int count = event.getPointerCount() - (up < 0 ? 0 : 1);
        PointF focus = null;
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            focus = new PointF();
            for (int i = 0; i < event.getPointerCount(); i++) {
                if (i != up) {
                    focus.offset(event.getX(i) / count, event.getY(i) / count);
                }
            }
        }
        if (action == MotionEvent.ACTION_MOVE && mPrevFocus != null) {
            mFocusDelta.set(focus.x - mPrevFocus.x, focus.y - mPrevFocus.y);
            mListener.onMove(this);
        }
        mPrevFocus = focus;
        return true;
    }

    public PointF getFocusDelta() {
        return mFocusDelta;
    }
}
