package com.dorleto.mirrorpicture.ui.interfaces;

/**
 * Tool actions. Rotate and zoom take a step amount, and onShowHide takes a status value.
 */
public interface OnLayoutTools {
     void onShowHide(int status);

     void onRotateL(int min);

     void onRotateR(int plus);

     void onFlipH();

     void onFlipV();

     void onZoomIn(int plus);

     void onZoomOut(int min);

     void onChangePhoto();
}
