// Stand-in for AndEngine's AnimatedSprite (AndEngine is not served): only the type is used here.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite of a tiled texture; the stand-in draws it as a plain sprite.
 */
public class AnimatedSprite extends Sprite {
    public AnimatedSprite(final float pX, final float pY, final ITextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    }
}
