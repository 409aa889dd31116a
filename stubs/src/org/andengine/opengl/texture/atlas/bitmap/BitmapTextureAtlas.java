// Stand-in for AndEngine's BitmapTextureAtlas (AndEngine is not served).
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * A texture holding regions made from sources. load() has each region's source draw its bitmap,
 * unload() drops them. The stand-in keeps each region's bitmap apart instead of packing them.
 */
public class BitmapTextureAtlas {
    private final BitmapTextureFormat mBitmapTextureFormat;
    private final List<TextureRegion> mTextureRegions = new CopyOnWriteArrayList<TextureRegion>();
    private volatile boolean mLoaded;

    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
            final BitmapTextureFormat pBitmapTextureFormat, final TextureOptions pTextureOptions) {
        mBitmapTextureFormat = pBitmapTextureFormat;
    }

    public void addTextureRegion(final TextureRegion pTextureRegion) {
        mTextureRegions.add(pTextureRegion);
        // As on AndEngine, a source added to a loaded atlas is shown too.
        if (mLoaded) pTextureRegion.load(mBitmapTextureFormat.getBitmapConfig());
    }

    public void load() {
        mLoaded = true;
        for (final TextureRegion textureRegion : mTextureRegions) {
            textureRegion.load(mBitmapTextureFormat.getBitmapConfig());
        }
    }

    public void unload() {
        mLoaded = false;
        for (final TextureRegion textureRegion : mTextureRegions) {
            textureRegion.unload();
        }
    }
}
