// Stand-in for the maker's network library (com.bazooka.networklibs), which is not served:
// Retrofit 2 + Gson against the more-apps server.
package com.bazooka.networklibs.core.model;

import java.io.Serializable;

/**
 * The server's house ad (an image and the page it opens); the app only hands it on to the exit
 * dialog, which ignores it.
 */
public class AdsInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String image;
    private String urlTarget;
}
