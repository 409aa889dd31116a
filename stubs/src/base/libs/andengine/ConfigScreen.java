// Stand-in for the maker's AndEngine base library (base.libs.andengine), which is not served.
package base.libs.andengine;

import org.andengine.engine.options.ScreenOrientation;

/**
 * Screen size in pixels and orientation of the engine's activity, set by BaseGame.iniConfigScreen.
 */
public class ConfigScreen {
    public static int SCREENWIDTH;
    public static int SCREENHEIGHT;
    public static ScreenOrientation mScreenOrientation;
}
