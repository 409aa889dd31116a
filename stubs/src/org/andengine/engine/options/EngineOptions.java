// Stand-in for AndEngine's EngineOptions (AndEngine is not served).
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;

/**
 * Orientation, camera and whether touches of more than the first finger are handed on.
 */
public class EngineOptions {
    private final ScreenOrientation mScreenOrientation;
    private final Camera mCamera;
    private boolean mNeedsMultiTouch;

    public EngineOptions(final ScreenOrientation pScreenOrientation, final Camera pCamera) {
        mScreenOrientation = pScreenOrientation;
        mCamera = pCamera;
    }

    public ScreenOrientation getScreenOrientation() {
        return mScreenOrientation;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public boolean isNeedsMultiTouch() {
        return mNeedsMultiTouch;
    }

    public void setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
        mNeedsMultiTouch = pNeedsMultiTouch;
    }
}
