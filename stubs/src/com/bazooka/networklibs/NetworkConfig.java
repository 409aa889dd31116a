// Stand-in for the maker's network library (com.bazooka.networklibs), which is not served:
// Retrofit 2 + Gson against the more-apps server.
package com.bazooka.networklibs;

/**
 * The server address the RestClient uses, and whether calls are logged.
 */
public class NetworkConfig {
    private static String sEndpoint;
    private static boolean sDebug;

    public static void init(String endpoint, boolean debug) {
        sEndpoint = endpoint;
        sDebug = debug;
    }

    public static String getEndpoint() {
        return sEndpoint;
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
