/*
 * Runs once when the process starts, before any activity, to set up shared helpers: multidex,
 * preference storage, the network client, the analytics tracker, ad display and the debug flag
 * passed to L.
 */
package com.dorleto.mirrorpicture;

import android.app.Application;
import android.support.multidex.MultiDex;

import com.bazooka.networklibs.NetworkConfig;

import dg.admob.AdmobAds;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;

/**
 * Application class for global.
 */
public class GlobalApplication extends Application {

	public final static boolean DEV_MODE = BuildConfig.DEV_MODE;

	@Override
	public void onCreate() {
		super.onCreate();
		MultiDex.install(getApplicationContext());
		T.init(getApplicationContext());
		SharePrefUtils.init(getApplicationContext());
		// A mirrorpicture.server system property overrides the built-in endpoint; without it,
		// BuildConfig.SERVER_ENDPOINT is used.
		NetworkConfig.init(System.getProperty("mirrorpicture.server", BuildConfig.SERVER_ENDPOINT), BuildConfig.DEBUG);

		// Get default Tracker
		AppUtils.getDefaultTracker(this);
		AdmobAds.setIsShow(true);

		L.setDEBUG(BuildConfig.DEBUG);

	}

}
