// Stand-in for AndEngine's Color (AndEngine is not served).
package org.andengine.util.color;

/**
 * An RGBA colour of floats from 0 to 1.
 */
public class Color {
    public static final Color WHITE = new Color(1, 1, 1);
    public static final Color BLACK = new Color(0, 0, 0);
    public static final Color TRANSPARENT = new Color(0, 0, 0, 0);
    public static final Color RED = new Color(1, 0, 0);
    public static final Color GREEN = new Color(0, 1, 0);
    public static final Color BLUE = new Color(0, 0, 1);

    private final float mRed, mGreen, mBlue, mAlpha;

    public Color(final float pRed, final float pGreen, final float pBlue) {
        this(pRed, pGreen, pBlue, 1);
    }

    public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
        mAlpha = pAlpha;
    }

    public float getRed() {
        return mRed;
    }

    public float getGreen() {
        return mGreen;
    }

    public float getBlue() {
        return mBlue;
    }

    public float getAlpha() {
        return mAlpha;
    }

    /**
     * The colour as an android ARGB int, e.g. red 1, alpha 0.5 gives 0x80FF0000.
     */
    public int getARGBPackedInt() {
        return Math.round(mAlpha * 255) << 24 | Math.round(mRed * 255) << 16
                | Math.round(mGreen * 255) << 8 | Math.round(mBlue * 255);
    }
}
