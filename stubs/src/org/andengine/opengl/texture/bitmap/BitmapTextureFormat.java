// Stand-in for AndEngine's BitmapTextureFormat (AndEngine is not served).
package org.andengine.opengl.texture.bitmap;

import android.graphics.Bitmap;

/**
 * Pixel format of a texture atlas.
 */
public enum BitmapTextureFormat {
    RGBA_8888(Bitmap.Config.ARGB_8888);

    private final Bitmap.Config mBitmapConfig;

    BitmapTextureFormat(final Bitmap.Config pBitmapConfig) {
        mBitmapConfig = pBitmapConfig;
    }

    public Bitmap.Config getBitmapConfig() {
        return mBitmapConfig;
    }
}
