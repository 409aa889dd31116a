// Stand-in for AndEngine's ScreenOrientation (AndEngine is not served).
package org.andengine.engine.options;

/**
 * Orientation the engine's activity is held in.
 */
public enum ScreenOrientation {
    LANDSCAPE_FIXED, PORTRAIT_FIXED
}
