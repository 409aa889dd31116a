package com.dorleto.mirrorpicture.ui.components;

import com.dorleto.mirrorpicture.ui.activity.MainActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The clipping twin of RectangleBaseNotClip: its children are drawn inside its own bounds only.
 */
public abstract class RectangleBaseClipping extends RectangleBaseNotClip {

    public RectangleBaseClipping(MainActivity mainActivity, float pX, float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(mainActivity, pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
    }

    @Override
    protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
        // The canvas is in this rectangle's own coordinates here, so the clip follows its position,
        // rotation and scale; it lasts until this rectangle and its children are drawn.
        pGLState.getCanvas().clipRect(0, 0, getWidth(), getHeight());
        super.onManagedDraw(pGLState, pCamera);
    }
}
