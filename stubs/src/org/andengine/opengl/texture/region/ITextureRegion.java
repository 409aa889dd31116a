// Stand-in for AndEngine's ITextureRegion (AndEngine is not served).
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

/**
 * A picture of a texture atlas.
 */
public interface ITextureRegion {
    float getWidth();

    float getHeight();

    /**
     * The region's pixels while its atlas is loaded, else null (stand-in member: sprites draw it).
     */
    Bitmap getBitmap();
}
