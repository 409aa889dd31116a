// Stand-in for AndEngine's Camera (AndEngine is not served).
package org.andengine.engine.camera;

/**
 * The part of the scene shown on the view, in scene coordinates.
 */
public class Camera {
    private final float mX, mY, mWidth, mHeight;

    public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getXMin() {
        return mX;
    }

    public float getYMin() {
        return mY;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }
}
