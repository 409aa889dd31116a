// Stand-in for AndEngine's Rectangle (AndEngine is not served).
package org.andengine.entity.primitive;

import android.graphics.Paint;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * A rectangle filled with its colour (white at first).
 */
public class Rectangle extends RectangularShape {
    private final Paint mPaint = new Paint();

    /**
     * The vertex buffer manager is ignored in this stub, unlike AndEngine, which builds the
     * rectangle's vertex buffer from it.
     */
    public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight);
    }

    @Override
    protected void draw(final GLState pGLState, final Camera pCamera) {
        final Color color = getColor();
        mPaint.setColor(color.getARGBPackedInt());
        mPaint.setAlpha(Math.round(255 * color.getAlpha() * pGLState.getAlpha()));
        pGLState.getCanvas().drawRect(0, 0, getWidth(), getHeight(), mPaint);
    }
}
