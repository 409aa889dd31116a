/*
 * A single callback asking the implementer to hide its center view.
 */
package com.dorleto.mirrorpicture.ui.interfaces;

public interface OnManagerViewCenter {
     void onHideViewCenter();
}
