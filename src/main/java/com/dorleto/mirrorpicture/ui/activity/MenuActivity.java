/*
 * Home screen that hosts MenuFragment, a side drawer of promoted apps and a start-up interstitial
 * ad. On create, the more-app list comes either from the server or from a JSON copy cached in
 * shared preferences, and a server response is cached first. Both paths feed updateApp, which may
 * prompt for an update, and setMenuListMoreApp, which fills the drawer with apps not yet
 * installed. pickFile and pickCamera start image pickers, and onActivityResult hands the chosen
 * Uri to MainActivity through its static uriData field before launching it.
 */
package com.dorleto.mirrorpicture.ui.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bazooka.networklibs.core.model.AdsInfo;
import com.bazooka.networklibs.core.model.AppInfo;
import com.bazooka.networklibs.core.model.ListMoreApp;
import com.bazooka.networklibs.core.model.MoreApp;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.dorleto.mirrorpicture.AppConst;
import com.dorleto.mirrorpicture.AppUtils;
import com.dorleto.mirrorpicture.R;
import com.dorleto.mirrorpicture.ui.adapter.ListAppMenuAdapter;
import com.dorleto.mirrorpicture.ui.fragment.MenuFragment;
import com.google.gson.Gson;
import com.libmoreutil.fragment.ExitDialogFragment;

import dg.admob.AdmobAds;

import java.util.ArrayList;
import java.util.List;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.CacheCounter;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;

/**
 * Menu activity with slide menu lib, show home menu and show slide menu lib.
 */
public class MenuActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "MenuActivity";

	@Bind(R.id.list_slider_menu)
	ListView mDrawerList;
	@Bind(R.id.drawer_layout)
	DrawerLayout mDrawerLayout;
	@Bind(R.id.loading_ads)
	LinearLayout mLoadingAds;

	private ListAppMenuAdapter mMenuAdapter;

	/**
	 * Ads data from the last loaded list, passed to the exit dialog; it stays null until a list
	 * has loaded.
	 */
	private AdsInfo mAdsInfo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		ButterKnife.bind(this);

		AppUtils.requestAllPermission(this);

		L.d(TAG, "LOCALE: " + getLocale());
		CacheCounter.getInstance().countOpenApp();
		L.d(TAG, "RELOAD RELOAD: " + CacheCounter.getInstance().IsReload());
		// The server is queried only when the counter asks for a reload and a network is
		// available. Otherwise the cached JSON is used, and that path itself falls back to the
		// server when nothing is cached.
		if (CacheCounter.getInstance().IsReload()) {
			if (UtilLib.haveNetworkConnection(this)) {
				getMenuListApp();
			} else {
				loadDataFromCache();
			}
		} else {
			loadDataFromCache();
		}

		addFragment(R.id.frame_container, new MenuFragment(this), BackStack.NONE);


		showAds();
	}

	private void showAds() {
		AdmobAds.iniInterstitialAd(this, AppConst.KEY_ADMOB_FULL_BANNER);
		AdmobAds.iniAdView300x250(this, AppConst.KEY_ADMOB_BANNER);
		mLoadingAds.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// consume clicks while the ad is loading
			}
		});
		// A fixed 3000 ms delay, not tied to ad loading: the overlay is hidden and detached from
		// the drawer layout, then the interstitial is shown.
		UtilLib.handlerDelay(new IHandler() {
			@Override
			public void doWork() {
				mLoadingAds.setVisibility(View.GONE);
				mDrawerLayout.removeView(mLoadingAds);
				AdmobAds.showInterstitialAd();
			}
		}, 3000);
	}

	private void loadDataFromCache() {
		// Reads the Gson JSON written by cacheData; a missing or empty value makes the method
		// fetch from the server instead.
		String jsonMoreApp = SharePrefUtils.getString(AppConst.SHARE_PREFS_MORE_APP, "");

		if (TextUtils.isEmpty(jsonMoreApp)) {
			getMenuListApp();
		} else {
			// Parsed with the same Gson shape that getMenuListApp serialised, so ListMoreApp must
			// stay round-trippable through Gson.
			ListMoreApp moreApp = new Gson().fromJson(jsonMoreApp, ListMoreApp.class);
			mAdsInfo = moreApp.getAdsInfo();
			updateApp(moreApp.getAppInfo());
			setMenuListMoreApp(moreApp.getListMoreApp());
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open drawer; only with the drawer closed does it show the exit
		// dialog, which gets mAdsInfo (possibly null) and the banner key.
		if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
			toggleSlideMenu();
		} else {
			Bundle bundle = new Bundle();
			bundle.putSerializable("ADS_INFO", mAdsInfo);
			bundle.putSerializable("ADMOB_BANNER", AppConst.KEY_ADMOB_BANNER);
			showDialog(ExitDialogFragment.newInstance(bundle));
		}
	}

	private void toggleSlideMenu() {
		if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
			mDrawerLayout.closeDrawer(Gravity.START);
		} else {
			mDrawerLayout.openDrawer(Gravity.START);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.image_menu: {
				toggleSlideMenu();
				break;
			}
		}
	}

	private void openDownloadApp(String appPackage) {
		ExtraUtils.openMarket(this, appPackage);
	}

	/**
	 * get App, Ads from server and then init menu for activity.
	 */
	private void getMenuListApp() {
		// Asynchronous request keyed by package name and locale. On failure the error is only
		// logged, with no fallback to the cache, so the drawer and mAdsInfo stay as they were.
		getWebService().getListMoreApp(getPackageName(), getLocale()).enqueue(new NetworkCallback<NetResponse<ListMoreApp>>() {
			@Override
			public void onSuccess(NetResponse<ListMoreApp> response) {
				ListMoreApp moreApp = response.getData();
				mAdsInfo = moreApp.getAdsInfo();
				Gson gson = new Gson();
				String json = gson.toJson(moreApp);
				// Stored before the UI steps, so later launches that skip the server can rebuild
				// the same menu in loadDataFromCache.
				cacheData(json);
				updateApp(moreApp.getAppInfo());
				setMenuListMoreApp(moreApp.getListMoreApp());

			}

			@Override
			public void onFailed(NetworkError error) {

				AppUtils.printLogServerError(TAG, error);
			}

		});
	}

	/**
	 * cache data from server
	 */
	private void cacheData(String json) {
		SharePrefUtils.putString(AppConst.SHARE_PREFS_MORE_APP, json);
	}

	/**
	 * update new version app
	 */
	private void updateApp(AppInfo appInfo) {
		if (appInfo == null)
			return;

		final int newVersionCode = appInfo.getVersionCode();

		// Prompts only when the server's version code is strictly greater, e.g. server 2 against
		// installed 1 prompts, while 1 against 1 does nothing.
		if (newVersionCode > AppUtils.getVersionCode()) {
			// Matches yes in any letter case, e.g. YES or Yes; any other value gives the optional
			// dialog.
			final boolean isForce = appInfo.getForceUpdate().equalsIgnoreCase("yes");
			showUpdateDialog(appInfo.getUrlSwitch(), isForce);
		}
	}

	/**
	 * show dialog update new version
	 */
	private void showUpdateDialog(final String urlSwitch, boolean isForceUpdate) {
		final DialogInterface.OnClickListener onUpdate = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// A blank urlSwitch opens this app's own store page; otherwise the given URL opens
				// in a browser.
				if (ExtraUtils.isBlank(urlSwitch)) {
					ExtraUtils.openMarket(MenuActivity.this, getPackageName());
				} else {
					ExtraUtils.openBrowser(MenuActivity.this, urlSwitch);
				}
			}
		};

		if (isForceUpdate) {
			AppUtils.showForceUpdateDialog(this, onUpdate);
		} else {
			AppUtils.showUpdateDialog(this, onUpdate, null);
		}
	}

	private void setMenuListMoreApp(List<MoreApp> data) {
		// A null list leaves the drawer untouched; otherwise a new adapter and click listener
		// replace any earlier ones.
		if (data != null) {
			mMenuAdapter = new ListAppMenuAdapter(this, getAppNotInstalled(data));
			mDrawerList.setOnItemClickListener(new SlideClickListener());
			mDrawerList.setAdapter(mMenuAdapter);
		}
	}

	private List<MoreApp> getAppNotInstalled(List<MoreApp> inData) {
		List<MoreApp> newData = new ArrayList<>();
		for (int i = 0; i < inData.size(); i++) {
			MoreApp item = inData.get(i);
			// Keeps only apps not found on the device, e.g. five listed with two installed leaves
			// three in the drawer.
			if (!UtilLib.appInstalledOrNot(item.getPackageName(), this)) {
				newData.add(item);
			}
		}
		return newData;
	}

	private class SlideClickListener implements android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The item comes from the adapter, which holds the filtered list, so the position maps
			// to a not-installed app.
			MoreApp item = (MoreApp) parent.getAdapter().getItem(position);
			String targetUrl;
			if (item != null) {
				targetUrl = item.getUrlTarget();
				if (ExtraUtils.isBlank(targetUrl)) {
					openDownloadApp(item.getPackageName());
				} else {
					ExtraUtils.openBrowser(MenuActivity.this, targetUrl);
				}
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picks are ignored, so MainActivity is not started.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case AppConst.REQUEST_CODE_CHOOSE_PHOTO_VIA_CAMERA:
				case AppConst.REQUEST_CODE_CHOOSE_PHOTO_VIA_FILE:
					// A camera result uses the Uri that pickCamera created, since the camera wrote
					// the image there through EXTRA_OUTPUT; a file pick uses the Uri returned in
					// data.
					Uri uri = requestCode == AppConst.REQUEST_CODE_CHOOSE_PHOTO_VIA_CAMERA ? MainActivity.uriCamera : data.getData();
					MainActivity.uriData = uri;
					nextMainActivity();
					break;
				default:
					break;
			}
		}
	}

	void nextMainActivity() {
		Intent mIntent = new Intent(this, MainActivity.class);
		startActivity(mIntent);
	}

	public void pickFile(int requestCode) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, "Select Photo"), requestCode);

	}

	public void pickCamera(int requestCode) {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// An empty MediaStore image entry is inserted first so the camera writes into it. Its Uri
		// must survive in the static field until onActivityResult reads it.
		MainActivity.uriCamera = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, MainActivity.uriCamera);
		startActivityForResult(cameraIntent, requestCode);
	}

}
