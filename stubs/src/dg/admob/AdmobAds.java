// Stand-in for the maker's ad library (dg.admob), whose ad service is not rebuilt: it shows no ad
// and only logs what would be shown.
package dg.admob;

import android.app.Activity;
import android.widget.LinearLayout;

import mylibsutil.util.L;

/**
 * Ad calls of the app: banners and interstitials are logged, never shown.
 */
public class AdmobAds {
    private static final String TAG = "AdmobAds";
    /**
     * Counter the app keeps of actions since the last interstitial.
     */
    public static int countAds = 0;
    private static boolean sIsShow;

    public static void setIsShow(boolean isShow) {
        sIsShow = isShow;
    }

    public static void addAdView_For_LayoutView(Activity activity, LinearLayout layout, String adUnitId, boolean isSmart) {
        L.d(TAG, "banner " + adUnitId + " (no ad, show=" + sIsShow + ")");
    }

    public static void addAdView_For_LayoutView(Activity activity, int layoutId, String adUnitId, boolean isSmart) {
        L.d(TAG, "banner " + adUnitId + " (no ad, show=" + sIsShow + ")");
    }

    public static void iniInterstitialAd(Activity activity, String adUnitId) {
        L.d(TAG, "interstitial " + adUnitId + " (no ad)");
    }

    public static void iniAdView300x250(Activity activity, String adUnitId) {
        L.d(TAG, "banner 300x250 " + adUnitId + " (no ad)");
    }

    public static void showInterstitialAd() {
        L.d(TAG, "showInterstitialAd (no ad, show=" + sIsShow + ")");
    }

    public static void showInterstitialAdDelay(int delayMillis) {
        L.d(TAG, "showInterstitialAdDelay " + delayMillis + " (no ad, show=" + sIsShow + ")");
    }
}
