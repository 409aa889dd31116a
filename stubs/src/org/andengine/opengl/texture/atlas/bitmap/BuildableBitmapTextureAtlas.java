// Stand-in for AndEngine's BuildableBitmapTextureAtlas (AndEngine is not served): only the type is used here.
package org.andengine.opengl.texture.atlas.bitmap;

/**
 * A texture atlas that places its sources itself; none is made in this project.
 */
public class BuildableBitmapTextureAtlas {
}
