// Stand-in for AndEngine's TextureManager (AndEngine is not served): textures here are bitmaps
// loaded by their atlas, so it is only handed around.
package org.andengine.opengl.texture;

/**
 * Holder the texture atlases are given; it holds nothing.
 */
public class TextureManager {
}
