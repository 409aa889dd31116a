// Stand-in for AndEngine's Engine (AndEngine is not served): it draws its scene on an android Canvas.
package org.andengine.engine;

import android.graphics.Canvas;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Holds the scene, draws it and hands it the touches.
 */
public class Engine {
    private final EngineOptions mEngineOptions;
    private final TextureManager mTextureManager = new TextureManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private volatile Scene mScene;

    public Engine(final EngineOptions pEngineOptions) {
        mEngineOptions = pEngineOptions;
    }

    public Camera getCamera() {
        return mEngineOptions.getCamera();
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(final Scene pScene) {
        mScene = pScene;
    }

    /**
     * Draws the scene (background, then the entity tree) on a canvas of the given size, the
     * camera's part of the scene stretched over all of it. Nothing is drawn before there is a scene.
     */
    public void onDrawFrame(final Canvas pCanvas, final int pWidth, final int pHeight) {
        final Scene scene = mScene;
        if (scene == null) return;
        final Camera camera = getCamera();
        final int save = pCanvas.save();
        pCanvas.scale(pWidth / camera.getWidth(), pHeight / camera.getHeight());
        pCanvas.translate(-camera.getXMin(), -camera.getYMin());
        scene.onDraw(new GLState(pCanvas), camera);
        pCanvas.restoreToCount(save);
    }

    /**
     * Hands a touch in scene coordinates to the scene; without multi-touch only the first
     * pointer's.
     */
    public boolean onTouchEvent(final TouchEvent pSceneTouchEvent) {
        final Scene scene = mScene;
        return scene != null && (mEngineOptions.isNeedsMultiTouch() || pSceneTouchEvent.getPointerID() == 0)
                && scene.onSceneTouchEvent(pSceneTouchEvent);
    }
}
