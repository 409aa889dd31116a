// Stand-in for AndEngine's IBitmapTextureAtlasSource (AndEngine is not served).
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

/**
 * Gives the bitmap of a texture region when its atlas loads.
 */
public interface IBitmapTextureAtlasSource {
    int getTextureWidth();

    int getTextureHeight();

    Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig);
}
