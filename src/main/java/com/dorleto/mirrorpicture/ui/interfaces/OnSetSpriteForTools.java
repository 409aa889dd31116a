package com.dorleto.mirrorpicture.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

/**
 * Hands a sprite and its z-index to the tools, or reports that the sprite was deleted.
 */
public interface OnSetSpriteForTools {
    void onSetSpriteForTools(Sprite sprite, int zIndex);

    void onDeleteSprite();
}
