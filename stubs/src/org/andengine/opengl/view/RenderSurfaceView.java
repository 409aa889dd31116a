// Stand-in for AndEngine's RenderSurfaceView (AndEngine is not served): a plain View, no GL surface.
package org.andengine.opengl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

/**
 * Shows the engine's scene, the camera stretched over the view, redrawn continuously as a game
 * view is, and turns its MotionEvents into scene TouchEvents, one per pointer.
 */
public class RenderSurfaceView extends View {
    private Engine mEngine;

    public RenderSurfaceView(final Context pContext) {
        super(pContext);
    }

    public void setRenderer(final Engine pEngine, final IRendererListener pRendererListener) {
        // The listener is ignored here, unlike AndEngine, which hands it to the renderer it
        // creates for the engine.
        mEngine = pEngine;
    }

    @Override
    protected void onDraw(final Canvas pCanvas) {
        mEngine.onDrawFrame(pCanvas, getWidth(), getHeight());
        // Asks for another frame each vsync; AndEngine's GL view renders continuously on its own
        // thread.
        postInvalidateOnAnimation();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent pMotionEvent) {
        final int action = pMotionEvent.getActionMasked();
        final Camera camera = mEngine.getCamera();
        for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
            final int touchAction;
            if (action == MotionEvent.ACTION_MOVE) {
                touchAction = TouchEvent.ACTION_MOVE;
            } else if (i != pMotionEvent.getActionIndex()) {
                continue;
            } else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
                touchAction = TouchEvent.ACTION_DOWN;
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                touchAction = TouchEvent.ACTION_UP;
            } else if (action == MotionEvent.ACTION_CANCEL) {
                touchAction = TouchEvent.ACTION_CANCEL;
            } else {
                continue;
            }
            mEngine.onTouchEvent(new TouchEvent(touchAction, pMotionEvent.getPointerId(i),
                    camera.getXMin() + pMotionEvent.getX(i) * camera.getWidth() / getWidth(),
                    camera.getYMin() + pMotionEvent.getY(i) * camera.getHeight() / getHeight(), pMotionEvent));
        }
        return true;
    }
}
