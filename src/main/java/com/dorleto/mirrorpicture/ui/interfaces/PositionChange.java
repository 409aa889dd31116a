package com.dorleto.mirrorpicture.ui.interfaces;

/**
 * Reports a position change for item index with its x and y values.
 */
public interface PositionChange {
    public void OnPositionChange(int index, float moveX, float moveY);

}
