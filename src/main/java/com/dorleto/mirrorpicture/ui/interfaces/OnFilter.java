package com.dorleto.mirrorpicture.ui.interfaces;

/**
 * Reports which filter item was tapped, by its index (1 to N, -1 for none).
 */
public interface OnFilter {
    void onItemFilterClick(int index);
}
