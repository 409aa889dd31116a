package com.dorleto.mirrorpicture.ui.interfaces;

/**
 * Reports which frame item was tapped, by its list position.
 */
public interface OnFrame {
    void onItemFrameClick(int position);
}
