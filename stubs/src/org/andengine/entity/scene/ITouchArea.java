// Stand-in for AndEngine's ITouchArea (AndEngine is not served).
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

/**
 * Something a scene hands touches to, see Scene.registerTouchArea.
 */
public interface ITouchArea {
    boolean contains(float pX, float pY);

    float[] convertSceneToLocalCoordinates(float pX, float pY);

    /**
     * Gets a touch with its point in the area's own coordinates; true takes the touch.
     */
    boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
