package com.dorleto.mirrorpicture.ui.interfaces;

/**
 * Interface can undo item
 */
public interface IUndo {
    /**
     * Is can undo
     */
    void addItem();

    /**
     * Cant undo
     */
    void noItem();
}
