package com.dorleto.mirrorpicture.ui.interfaces;

/**
 * Tool actions. Rotate and zoom take the button action (0 press, 1 release), and onShowHide the
 * toolbar's new visibility.
 */
public interface OnLayoutTools {
     void onShowHide(int visible);

     void onRotateL(int action);

     void onRotateR(int action);

     void onFlipH();

     void onFlipV();

     void onZoomIn(int action);

     void onZoomOut(int action);

     void onChangePhoto();
}
