// Stand-in for AndEngine's Background (AndEngine is not served).
package org.andengine.entity.scene.background;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

/**
 * A plain colour filling the whole view behind the scene.
 */
public class Background {
    private final Color mColor;

    public Background(final float pRed, final float pGreen, final float pBlue) {
        mColor = new Color(pRed, pGreen, pBlue);
    }

    public void onDraw(final GLState pGLState, final Camera pCamera) {
        pGLState.getCanvas().drawColor(mColor.getARGBPackedInt());
    }
}
