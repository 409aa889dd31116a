/*
 * The same five touch callbacks for a plain AndEngine Sprite button, each taking and returning a
 * Sprite.
 */
package com.dorleto.mirrorpicture.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

public interface IButtonSprite {
    public Sprite onDown(Sprite sprite);

    public Sprite onUp(Sprite sprite);

    public Sprite onMove(Sprite sprite);

    public Sprite onMoveOut(Sprite sprite);

    public Sprite onClick(Sprite sprite);
}
