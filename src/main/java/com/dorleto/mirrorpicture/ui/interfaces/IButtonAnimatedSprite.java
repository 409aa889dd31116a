/*
 * Touch callbacks for an AndEngine AnimatedSprite used as a button: down, up, move, move out and
 * click, each given the sprite and returning one.
 */
package com.dorleto.mirrorpicture.ui.interfaces;

import org.andengine.entity.sprite.AnimatedSprite;

public interface IButtonAnimatedSprite {
    public AnimatedSprite onDown(AnimatedSprite sprite);

    public AnimatedSprite onUp(AnimatedSprite sprite);

    public AnimatedSprite onMove(AnimatedSprite sprite);

    public AnimatedSprite onMoveOut(AnimatedSprite sprite);

    public AnimatedSprite onClick(AnimatedSprite sprite);
}
