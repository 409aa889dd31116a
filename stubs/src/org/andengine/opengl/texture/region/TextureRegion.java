// Stand-in for AndEngine's TextureRegion (AndEngine is not served).
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * The picture one source gives; its atlas loads and unloads it.
 */
public class TextureRegion implements ITextureRegion {
    private final IBitmapTextureAtlasSource mTextureAtlasSource;
    private volatile Bitmap mBitmap;

    public TextureRegion(final IBitmapTextureAtlasSource pTextureAtlasSource) {
        mTextureAtlasSource = pTextureAtlasSource;
    }

    @Override
    public float getWidth() {
        // Size is the whole source's; an AndEngine region has its own rectangle within a texture.
        return mTextureAtlasSource.getTextureWidth();
    }

    @Override
    public float getHeight() {
        return mTextureAtlasSource.getTextureHeight();
    }

    @Override
    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void load(final Bitmap.Config pBitmapConfig) {
        mBitmap = mTextureAtlasSource.onLoadBitmap(pBitmapConfig);
    }

    public void unload() {
        mBitmap = null;
    }
}
