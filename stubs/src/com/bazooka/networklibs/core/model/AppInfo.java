// Stand-in for the maker's network library (com.bazooka.networklibs), which is not served:
// Retrofit 2 + Gson against the more-apps server.
package com.bazooka.networklibs.core.model;

/**
 * The newest version of the app on the server: its code, whether updating is forced ("yes"/"no")
 * and where to get it (blank: the store).
 */
public class AppInfo {
    private int versionCode;
    private String forceUpdate;
    private String urlSwitch;

    public int getVersionCode() {
        return versionCode;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getUrlSwitch() {
        return urlSwitch;
    }
}
