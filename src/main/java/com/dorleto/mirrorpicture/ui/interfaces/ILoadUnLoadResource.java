/*
 * Pairs loading an implementer's resources with unloading them again.
 */
package com.dorleto.mirrorpicture.ui.interfaces;

public interface ILoadUnLoadResource {
    public void loadResource();

    public void unLoadResource();
}
