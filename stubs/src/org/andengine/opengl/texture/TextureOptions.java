// Stand-in for AndEngine's TextureOptions (AndEngine is not served).
package org.andengine.opengl.texture;

/**
 * Texture sampling; sprites always draw with bilinear filtering here.
 */
public class TextureOptions {
    public static final TextureOptions BILINEAR = new TextureOptions();
}
