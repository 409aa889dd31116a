package com.dorleto.mirrorpicture.ui.interfaces;

/**
 * Reports which frame item was tapped, by its style index (1 to N).
 */
public interface OnFrame {
    void onItemFrameClick(int index);
}
