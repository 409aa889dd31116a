// Stand-in for AndEngine's TouchEvent (AndEngine is not served).
package org.andengine.input.touch;

import android.view.MotionEvent;

/**
 * One pointer's touch in scene coordinates; pointer ids as the MotionEvent gives them.
 */
public class TouchEvent {
    public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
    public static final int ACTION_UP = MotionEvent.ACTION_UP;
    public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
    public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;

    private final int mAction, mPointerID;
    private final float mX, mY;
    private final MotionEvent mMotionEvent;

    /**
     * Built directly and fixed at construction in this stub, unlike AndEngine, which pools touch
     * events through obtain and recycle.
     */
    public TouchEvent(final int pAction, final int pPointerID, final float pX, final float pY, final MotionEvent pMotionEvent) {
        mAction = pAction;
        mPointerID = pPointerID;
        mX = pX;
        mY = pY;
        mMotionEvent = pMotionEvent;
    }

    public int getAction() {
        return mAction;
    }

    public boolean isActionDown() {
        return mAction == ACTION_DOWN;
    }

    public boolean isActionUp() {
        return mAction == ACTION_UP;
    }

    public boolean isActionMove() {
        return mAction == ACTION_MOVE;
    }

    public boolean isActionCancel() {
        return mAction == ACTION_CANCEL;
    }

    public int getPointerID() {
        return mPointerID;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public MotionEvent getMotionEvent() {
        return mMotionEvent;
    }
}
