package com.dorleto.mirrorpicture.ui.interfaces;

/**
 * Reports that the photo of tile id was moved to the offset x, y.
 */
public interface PositionChange {
    public void OnPositionChange(int id, float offsetX, float offsetY);

}
