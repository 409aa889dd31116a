package com.dorleto.mirrorpicture.ui.components;

/**
 * Bounds of one photo tile inside the editing square: top-left corner and size.
 */
public class ItemFrame {
    private final float pXStart, pYStart, pWidth, pHeight;

    public ItemFrame(float pXStart, float pYStart, float pWidth, float pHeight) {
        this.pXStart = pXStart;
        this.pYStart = pYStart;
        this.pWidth = pWidth;
        this.pHeight = pHeight;
    }

    public float getpXStart() {
        return pXStart;
    }

    public float getpYStart() {
        return pYStart;
    }

    public float getpWidth() {
        return pWidth;
    }

    public float getpHeight() {
        return pHeight;
    }
}
