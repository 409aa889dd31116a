// Stand-in for AndEngine's BaseBitmapTextureAtlasSourceDecorator (AndEngine is not served).
package org.andengine.opengl.texture.atlas.bitmap.source.decorator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * A source whose bitmap is the decorated source's bitmap with onDecorateBitmap drawn over it.
 */
public abstract class BaseBitmapTextureAtlasSourceDecorator implements IBitmapTextureAtlasSource {
    protected final IBitmapTextureAtlasSource mBitmapTextureAtlasSource;
    protected final Paint mPaint = new Paint();

    public BaseBitmapTextureAtlasSourceDecorator(final IBitmapTextureAtlasSource pBitmapTextureAtlasSource) {
        mBitmapTextureAtlasSource = pBitmapTextureAtlasSource;
    }

    protected abstract void onDecorateBitmap(Canvas pCanvas) throws Exception;

    public abstract BaseBitmapTextureAtlasSourceDecorator deepCopy();

    @Override
    public int getTextureWidth() {
        return mBitmapTextureAtlasSource.getTextureWidth();
    }

    @Override
    public int getTextureHeight() {
        return mBitmapTextureAtlasSource.getTextureHeight();
    }

    @Override
    public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
        // The bitmap is decorated as the source returns it, whereas AndEngine first copies an
        // immutable bitmap to a mutable one; Canvas throws on an immutable bitmap.
        final Bitmap bitmap = mBitmapTextureAtlasSource.onLoadBitmap(pBitmapConfig);
        try {
            onDecorateBitmap(new Canvas(bitmap));
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
        return bitmap;
    }
}
