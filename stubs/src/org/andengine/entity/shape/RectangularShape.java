// Stand-in for AndEngine's RectangularShape (AndEngine is not served).
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

/**
 * An entity with a width and height, rotated and scaled about its centre, that can be a touch area.
 */
public abstract class RectangularShape extends Entity implements ITouchArea {
    private volatile float mWidth, mHeight;

    public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY);
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setWidth(final float pWidth) {
        mWidth = pWidth;
    }

    public void setHeight(final float pHeight) {
        mHeight = pHeight;
    }

    @Override
    protected float getRotationCenterX() {
        return mWidth / 2;
    }

    @Override
    protected float getRotationCenterY() {
        return mHeight / 2;
    }

    /**
     * Whether the scene point lies on this shape, as it is moved, turned and scaled.
     */
    @Override
    public boolean contains(final float pX, final float pY) {
        final float[] local = convertSceneToLocalCoordinates(pX, pY);
        return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return false;
    }
}
