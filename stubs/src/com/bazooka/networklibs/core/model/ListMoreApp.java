// Stand-in for the maker's network library (com.bazooka.networklibs), which is not served:
// Retrofit 2 + Gson against the more-apps server.
package com.bazooka.networklibs.core.model;

import java.util.List;

/**
 * The more-apps answer: ad info, the app's own version info and the other apps.
 */
public class ListMoreApp {
    private AdsInfo adsInfo;
    private AppInfo appInfo;
    private List<MoreApp> listMoreApp;

    public AdsInfo getAdsInfo() {
        return adsInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public List<MoreApp> getListMoreApp() {
        return listMoreApp;
    }
}
