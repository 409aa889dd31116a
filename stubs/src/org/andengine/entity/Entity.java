// Stand-in for AndEngine's Entity (AndEngine is not served): a node of the scene tree, drawn on an android Canvas.
package org.andengine.entity;

import android.graphics.Canvas;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

/**
 * A node of the scene. Its position is its top-left in its parent's coordinates (y down); rotation
 * (degrees, clockwise) and scale are about its rotation centre. Its colour is its own tint, its alpha
 * multiplies down the tree. Children are drawn in attach order; an invisible entity and its children
 * are not drawn. The scene may be changed on one thread while another draws it.
 */
public class Entity {
    private volatile float mX, mY, mRotation, mScaleX = 1, mScaleY = 1, mAlpha = 1;
    private volatile boolean mVisible = true;
    private volatile Color mColor = Color.WHITE;
    private volatile Entity mParent;
    private final List<Entity> mChildren = new CopyOnWriteArrayList<Entity>();

    public Entity() {
    }

    public Entity(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public void setPosition(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    public Color getColor() {
        return mColor;
    }

    public void setColor(final Color pColor) {
        mColor = pColor;
    }

    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        mColor = new Color(pRed, pGreen, pBlue, mColor.getAlpha());
    }

    public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        mColor = new Color(pRed, pGreen, pBlue, pAlpha);
    }

    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(final float pAlpha) {
        mAlpha = pAlpha;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(final boolean pVisible) {
        mVisible = pVisible;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    public void setScale(final float pScale) {
        mScaleX = pScale;
        mScaleY = pScale;
    }

    public float getRotation() {
        return mRotation;
    }

    public void setRotation(final float pRotation) {
        mRotation = pRotation;
    }

    /**
     * Point that rotation and scale turn about, in own coordinates (the origin for a plain entity).
     */
    protected float getRotationCenterX() {
        return 0;
    }

    protected float getRotationCenterY() {
        return 0;
    }

    public Entity getParent() {
        return mParent;
    }

    public void attachChild(final Entity pEntity) {
        pEntity.mParent = this;
        mChildren.add(pEntity);
    }

    public boolean detachChild(final Entity pEntity) {
        final boolean removed = mChildren.remove(pEntity);
        if (removed) pEntity.mParent = null;
        return removed;
    }

    public boolean detachSelf() {
        final Entity parent = mParent;
        return parent != null && parent.detachChild(this);
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public Entity getChildByIndex(final int pIndex) {
        return mChildren.get(pIndex);
    }

    /**
     * Applies the modifier; the stand-in brings it to its end at once.
     */
    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        pEntityModifier.onUpdate(pEntityModifier.getDuration(), this);
    }

    public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
        final float cx = getRotationCenterX(), cy = getRotationCenterY();
        final double angle = Math.toRadians(mRotation);
        final float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
        final float dx = (pX - cx) * mScaleX, dy = (pY - cy) * mScaleY;
        final float x = mX + cx + dx * cos - dy * sin, y = mY + cy + dx * sin + dy * cos;
        return mParent == null ? new float[]{x, y} : mParent.convertLocalToSceneCoordinates(x, y);
    }

    public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
        final float[] p = mParent == null ? new float[]{pX, pY} : mParent.convertSceneToLocalCoordinates(pX, pY);
        final float cx = getRotationCenterX(), cy = getRotationCenterY();
        final double angle = Math.toRadians(mRotation);
        final float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
        final float dx = p[0] - mX - cx, dy = p[1] - mY - cy;
        return new float[]{(dx * cos + dy * sin) / mScaleX + cx, (dy * cos - dx * sin) / mScaleY + cy};
    }

    /**
     * Draws this entity and its children in its parent's coordinates, unless it is invisible.
     */
    public void onDraw(final GLState pGLState, final Camera pCamera) {
        if (!mVisible) return;
        final Canvas canvas = pGLState.getCanvas();
        final int save = canvas.save();
        final float cx = getRotationCenterX(), cy = getRotationCenterY();
        canvas.translate(mX + cx, mY + cy);
        canvas.rotate(mRotation);
        canvas.scale(mScaleX, mScaleY);
        canvas.translate(-cx, -cy);
        final float alpha = pGLState.getAlpha();
        pGLState.setAlpha(alpha * mAlpha);
        onManagedDraw(pGLState, pCamera);
        pGLState.setAlpha(alpha);
        canvas.restoreToCount(save);
    }

    /**
     * Draws this entity, then its children. The canvas is in this entity's own coordinates here,
     * and a clip set on it lasts until this entity is drawn.
     */
    protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
        draw(pGLState, pCamera);
        for (final Entity child : mChildren) {
            child.onDraw(pGLState, pCamera);
        }
    }

    /**
     * Draws this entity's own picture; a plain entity has none.
     */
    protected void draw(final GLState pGLState, final Camera pCamera) {
    }
}
