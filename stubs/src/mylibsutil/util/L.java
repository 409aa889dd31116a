// Stand-in for the maker's utility library (mylibsutil), which is not served.
package mylibsutil.util;

import android.util.Log;

/**
 * Logging through android.util.Log; debug lines only while DEBUG is set.
 */
public class L {
    private static final String TAG = "L";
    private static boolean DEBUG = true;

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
