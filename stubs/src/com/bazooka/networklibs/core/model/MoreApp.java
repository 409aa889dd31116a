// Stand-in for the maker's network library (com.bazooka.networklibs), which is not served:
// Retrofit 2 + Gson against the more-apps server.
package com.bazooka.networklibs.core.model;

/**
 * One of the developer's other apps: its name, package and an optional web page (urlTarget).
 */
public class MoreApp {
    private String appName;
    private String packageName;
    private String urlTarget;

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrlTarget() {
        return urlTarget;
    }
}
