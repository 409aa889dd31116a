// Stand-in for AndEngine's GLState (AndEngine is not served): the drawing state, here an android Canvas.
package org.andengine.opengl.util;

import android.graphics.Canvas;

/**
 * The Canvas a frame is drawn on and the alpha inherited from the entities above the one drawing.
 */
public class GLState {
    private final Canvas mCanvas;
    private float mAlpha = 1;

    public GLState(final Canvas pCanvas) {
        mCanvas = pCanvas;
    }

    public Canvas getCanvas() {
        return mCanvas;
    }

    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(final float pAlpha) {
        mAlpha = pAlpha;
    }
}
