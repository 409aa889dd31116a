// Stand-in for AndEngine's Scene (AndEngine is not served).
package org.andengine.entity.scene;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

/**
 * Root of the entity tree: draws its background, then its children, and hands scene touches to its
 * touch areas.
 */
public class Scene extends Entity {
    private final List<ITouchArea> mTouchAreas = new CopyOnWriteArrayList<ITouchArea>();
    // Pointer id -> the area that took that pointer's DOWN (touches come on the UI thread only).
    private final SparseArray<ITouchArea> mTouchAreaBindings = new SparseArray<ITouchArea>();
    private volatile Background mBackground = new Background(0, 0, 0);
    private boolean mTouchAreaBindingOnActionDownEnabled;
    private boolean mOnAreaTouchTraversalFrontToBack;

    public void setBackground(final Background pBackground) {
        mBackground = pBackground;
    }

    public void registerTouchArea(final ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public void unregisterTouchArea(final ITouchArea pTouchArea) {
        mTouchAreas.remove(pTouchArea);
    }

    /**
     * With binding on, the area that took a pointer's DOWN gets that pointer's MOVE and UP even
     * outside its bounds, until the UP.
     */
    public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
        mTouchAreaBindingOnActionDownEnabled = pEnabled;
    }

    /**
     * Touch areas are tried last registered first (first registered first otherwise).
     */
    public void setOnAreaTouchTraversalFrontToBack() {
        mOnAreaTouchTraversalFrontToBack = true;
    }

    @Override
    protected void draw(final GLState pGLState, final Camera pCamera) {
        mBackground.onDraw(pGLState, pCamera);
    }

    /**
     * Hands a touch (scene coordinates) to the bound area, then to the visible attached areas under
     * it in traversal order, until one takes it. Returns whether one did.
     */
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final int pointerID = pSceneTouchEvent.getPointerID();
        if (mTouchAreaBindingOnActionDownEnabled && !pSceneTouchEvent.isActionDown()) {
            final ITouchArea boundTouchArea = mTouchAreaBindings.get(pointerID);
            if (boundTouchArea != null) {
                if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
                    mTouchAreaBindings.remove(pointerID);
                }
                if (onAreaTouchEvent(pSceneTouchEvent, boundTouchArea)) return true;
            }
        }
        final List<ITouchArea> touchAreas = new ArrayList<ITouchArea>(mTouchAreas);
        if (mOnAreaTouchTraversalFrontToBack) Collections.reverse(touchAreas);
        for (final ITouchArea touchArea : touchAreas) {
            if (isShown(touchArea) && touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
                    && onAreaTouchEvent(pSceneTouchEvent, touchArea)) {
                if (mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) {
                    mTouchAreaBindings.put(pointerID, touchArea);
                }
                return true;
            }
        }
        return false;
    }

    private boolean onAreaTouchEvent(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea) {
        final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
    }

    /**
     * Whether the area is attached to this scene with itself and all its parents visible.
     */
    private boolean isShown(final ITouchArea pTouchArea) {
        Entity entity = (Entity) pTouchArea;
        while (entity != null && entity != this && entity.isVisible()) {
            entity = entity.getParent();
        }
        return entity == this;
    }
}
