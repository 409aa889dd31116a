/*
 * Declares the single callback endTimeAttach, which takes and returns nothing.
 */
package com.dorleto.mirrorpicture.ui.interfaces;

public interface ITimeProgessbar {
    void endTimeAttach();
}
