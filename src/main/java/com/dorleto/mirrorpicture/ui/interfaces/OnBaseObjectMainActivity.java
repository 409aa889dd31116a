/*
 * Two no-argument callbacks, onAttach and onLoadResource, for implementers to provide.
 */
package com.dorleto.mirrorpicture.ui.interfaces;

public interface OnBaseObjectMainActivity {
    void onAttach();
    void onLoadResource();
}
