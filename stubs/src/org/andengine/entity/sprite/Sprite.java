// Stand-in for AndEngine's Sprite (AndEngine is not served).
package org.andengine.entity.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * Draws its texture region's bitmap scaled to its size, tinted by its colour (white leaves it as it
 * is); the flips mirror the picture inside its bounds.
 */
public class Sprite extends RectangularShape {
    private final ITextureRegion mTextureRegion;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private volatile boolean mFlippedHorizontal, mFlippedVertical;

    public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager);
    }

    /**
     * The vertex buffer manager is ignored in this stub, unlike AndEngine, which builds the
     * sprite's vertex buffer from it.
     */
    public Sprite(final float pX, final float pY, final float pWidth, final float pHeight,
            final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight);
        mTextureRegion = pTextureRegion;
    }

    public boolean isFlippedHorizontal() {
        return mFlippedHorizontal;
    }

    public void setFlippedHorizontal(final boolean pFlippedHorizontal) {
        mFlippedHorizontal = pFlippedHorizontal;
    }

    public boolean isFlippedVertical() {
        return mFlippedVertical;
    }

    public void setFlippedVertical(final boolean pFlippedVertical) {
        mFlippedVertical = pFlippedVertical;
    }

    @Override
    protected void draw(final GLState pGLState, final Camera pCamera) {
        final Bitmap bitmap = mTextureRegion.getBitmap();
        // An unloaded texture draws nothing.
        if (bitmap == null) return;
        final Color color = getColor();
        mPaint.setColorFilter(new LightingColorFilter(color.getARGBPackedInt() & 0xFFFFFF, 0));
        mPaint.setAlpha(Math.round(255 * color.getAlpha() * pGLState.getAlpha()));
        final Canvas canvas = pGLState.getCanvas();
        final int save = canvas.save();
        canvas.scale(mFlippedHorizontal ? -1 : 1, mFlippedVertical ? -1 : 1, getWidth() / 2, getHeight() / 2);
        canvas.drawBitmap(bitmap, null, new RectF(0, 0, getWidth(), getHeight()), mPaint);
        canvas.restoreToCount(save);
    }
}
