// Stand-in for the maker's utility library (mylibsutil), which is not served.
package mylibsutil.util;

/**
 * Counts the app's opens in SharePrefUtils' preferences: the more-apps list is due again on the
 * first open and then on every RELOAD_EVERY-th.
 */
public class CacheCounter {
    private static final String KEY_COUNT = "CACHE_COUNTER_OPEN_APP";
    private static final int RELOAD_EVERY = 5;
    private static CacheCounter sInstance;

    public static CacheCounter getInstance() {
        if (sInstance == null) sInstance = new CacheCounter();
        return sInstance;
    }

    public void countOpenApp() {
        SharePrefUtils.sPrefs.edit().putInt(KEY_COUNT, getCount() + 1).apply();
    }

    public boolean IsReload() {
        int count = getCount();
        return count <= 1 || count % RELOAD_EVERY == 0;
    }

    private int getCount() {
        return SharePrefUtils.sPrefs.getInt(KEY_COUNT, 0);
    }
}
