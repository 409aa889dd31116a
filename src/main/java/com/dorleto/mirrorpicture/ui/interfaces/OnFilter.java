package com.dorleto.mirrorpicture.ui.interfaces;

/**
 * Reports which filter item was tapped, by its list position.
 */
public interface OnFilter {
    void onItemFilterClick(int position);
}
