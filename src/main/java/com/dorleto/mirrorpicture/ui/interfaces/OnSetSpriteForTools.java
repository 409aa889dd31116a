package com.dorleto.mirrorpicture.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

/**
 * Hands a sprite and its type (AppConst.TYPE_PHOTO, TYPE_STICKER or TYPE_TEXT) to the tools, or
 * reports that the sprite was deleted.
 */
public interface OnSetSpriteForTools {
    void onSetSpriteForTools(Sprite sprite, int type);

    void onDeleteSprite();
}
