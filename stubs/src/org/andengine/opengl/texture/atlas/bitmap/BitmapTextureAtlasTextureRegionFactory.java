// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (AndEngine is not served).
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * Makes texture regions of an atlas.
 */
public class BitmapTextureAtlasTextureRegionFactory {
    /**
     * A region of the atlas showing what the source draws; it has pixels once the atlas is loaded.
     * The position in the atlas is not needed by the stand-in.
     */
    public static TextureRegion createFromSource(final BitmapTextureAtlas pBitmapTextureAtlas,
            final IBitmapTextureAtlasSource pBitmapTextureAtlasSource, final int pTextureX, final int pTextureY) {
        final TextureRegion textureRegion = new TextureRegion(pBitmapTextureAtlasSource);
        pBitmapTextureAtlas.addTextureRegion(textureRegion);
        return textureRegion;
    }
}
